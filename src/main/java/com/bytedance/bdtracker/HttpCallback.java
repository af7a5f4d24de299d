/*
 * Lets callers implement only onSuccess: onBefore, onAfter and onFailure do nothing, so a failure
 * message goes nowhere unless onFailure is overridden.
 */
package com.bytedance.bdtracker;

import com.sy277.app.core.data.model.BaseVo;

/**
 * 只关心结果的回调
 */
public abstract class HttpCallback<T extends BaseVo> implements ResultCallback<T> {
    @Override
    public void onBefore() {
    }

    @Override
    public void onAfter() {
    }

    @Override
    public void onFailure(String message) {
    }

    /** Declared here too, so that a raw HttpCallback overrides onSuccess(BaseVo). */
    @Override
    public abstract void onSuccess(T data);
}
