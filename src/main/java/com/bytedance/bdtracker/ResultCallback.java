/*
 * The four hooks a request reports through; T is the parsed reply type.
 */
package com.bytedance.bdtracker;

/**
 * 请求结果回调：onBefore，然后 onAfter，再 onSuccess 或 onFailure
 */
public interface ResultCallback<T> {
    void onBefore();

    void onAfter();

    void onFailure(String message);

    void onSuccess(T data);
}
