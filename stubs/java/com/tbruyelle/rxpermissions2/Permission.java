// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2), under the app's renamed field names.
package com.tbruyelle.rxpermissions2;

public class Permission {
    /** granted */
    public final boolean b;
    /** shouldShowRequestPermissionRationale */
    public final boolean c;

    /**
     * Unlike RxPermissions' Permission, this takes no permission name and keeps none.
     */
    Permission(boolean granted, boolean showRationale) {
        this.b = granted;
        this.c = showRationale;
    }
}
