/*
 * Holds no state and fetches nothing: loadData has an empty body, so calling it has no effect.
 */
package com.sy277.app.appstore.store;

import android.app.Application;

import com.sy277.app.core.vm.BaseViewModel;

/**
 * The store shell's view model. StoreFragment calls loadData once; nothing reads a result.
 */
public class StoreViewModel extends BaseViewModel<Object> {
    public StoreViewModel(Application application) {
        super(application);
    }

    public void loadData() {
    }
}
