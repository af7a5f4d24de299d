// Stand-in for ImageSelector's Image entry (com.donkingliang.imageselector.entry, the app's fork with renamed members).
package com.donkingliang.imageselector.entry;

import java.io.Serializable;

public class Image implements Serializable {
    public int type;
    public String path;
    public String bigUrl;

    /** 0 a local file, 1 a network picture. */
    public void a(int type) {
        this.type = type;
    }

    /** The picture's path or URL. */
    public void b(String path) {
        this.path = path;
    }

    /** The full-size URL of a network picture, shown by the preview when set. */
    public void a(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public String shownUrl() {
        return bigUrl != null ? bigUrl : path;
    }
}
