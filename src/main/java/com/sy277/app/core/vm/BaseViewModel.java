/*
 * Adds nothing to AbsViewModel beyond the constructor that passes the application through.
 */
package com.sy277.app.core.vm;

import android.app.Application;

import com.mvvm.base.AbsViewModel;

/**
 * 所有 ViewModel 的基类，R 为其仓库类型
 */
public class BaseViewModel<R> extends AbsViewModel<R> {
    public BaseViewModel(Application application) {
        super(application);
    }
}
