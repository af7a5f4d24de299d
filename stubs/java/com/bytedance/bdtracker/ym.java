// Stand-in for the Alipay helper's result listener (renamed ym), part of the Alipay SDK wrapper no registry serves.
package com.bytedance.bdtracker;

/** a() paid, b() cancelled, a(String) failed with the SDK's message. */
public interface ym {
    void a();

    void b();

    void a(String info);
}
