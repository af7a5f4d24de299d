// Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2), under the app's renamed member names: answers from Android's permission check and asks nothing.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    /** requestEach: one Permission per name, as the system holds it now. */
    public Observable<Permission> b(String... permissions) {
        List<Permission> answers = new ArrayList<>();
        for (String name : permissions) {
            // This only reads the current state and never asks the user, whereas RxPermissions'
            // requestEach asks for each permission not yet granted.
            boolean granted = ContextCompat.checkSelfPermission(fragment.requireContext(), name) == PackageManager.PERMISSION_GRANTED;
            answers.add(new Permission(granted, !granted && fragment.shouldShowRequestPermissionRationale(name)));
        }
        return Observable.fromIterable(answers);
    }
}
