/*
 * Checks system-alert permission for an Activity and accepts the arguments of the
 * permission-result callback.
 */
package com.jaldedor.android.common.service;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * 功能描述：debug subService
 *
 */
public interface IDebugService extends IXNService {

    boolean checkSystemAlertPermission(Activity activity);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
