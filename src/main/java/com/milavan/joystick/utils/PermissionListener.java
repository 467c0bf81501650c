/*
 * Callback pair reporting which requested permissions were granted and which were denied.
 */
package com.milavan.joystick.utils;

import android.support.annotation.NonNull;

public interface PermissionListener {

    void permissionGranted(@NonNull String[] permissions);

    void permissionDenied(@NonNull String[] permissions);
}
