/*
 * Result callback for a permission request; only the granted case must be implemented, and denial
 * does nothing by default.
 */
package com.jaldedor.android.common.permission;

public interface IPermissionCallback {
    /**
     * 权限同意回调
     */
    void onPermissionGranted();

    /**
     * 权限拒绝回调
     */
    default void onPermissionDenied() {

    }
}
