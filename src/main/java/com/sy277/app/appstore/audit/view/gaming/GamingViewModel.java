/*
 * View model for the gaming screen with no data of its own, built on the App.instance application.
 */
package com.sy277.app.appstore.audit.view.gaming;

import android.app.Application;

import com.sy277.app.App;
import com.sy277.app.core.vm.BaseViewModel;

public final class GamingViewModel extends BaseViewModel<Object> {

    public GamingViewModel() {
        super((Application) App.instance);

    }
}
