/*
 * Model for the empty row: the image resource is fixed, while layout (default 1) and top padding
 * (default 0) can be chained, as in new EmptyDataVo(res).setLayout(n).setPaddingTop(p).
 */
package com.sy277.app.core.data.model.nodata;

/**
 * The "nothing here" row of a list.
 */
public class EmptyDataVo {
    private final int imageRes;
    private int layout = 1;
    private int paddingTop;

    public EmptyDataVo(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getLayout() {
        return layout;
    }

    public EmptyDataVo setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public EmptyDataVo setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }
}
