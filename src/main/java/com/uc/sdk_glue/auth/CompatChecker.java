/*
 * Startup checks that report problems through ErrorCode: the Android API level, the core version
 * range and the app's auth keys; it also schedules AuthInitTask as the "initAt" step.
 * checkFramework accepts API 34 and below at once. Above that it consults string setting 160 and
 * then boolean setting 54 before reporting the version as unsupported.
 */
package com.uc.sdk_glue.auth;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.uc.sdk_glue.extension.StationRequestCreator;
import com.uc.webview.base.EnvInfo;
import com.uc.webview.base.ErrorCode;
import com.uc.webview.base.GlobalSettings;
import com.uc.webview.base.Log;
import com.uc.webview.base.UCKnownException;

public abstract class CompatChecker {
    public static void registerInitAt(Context context) {
        StationRequestCreator.runStep("initAt", new AuthInitTask(context));
    }

    public static void checkFramework() {
        if (Build.VERSION.SDK_INT <= 34) {
            return;
        }
        Log.i("CoreAuth", "checkFramework Current Android [" + Build.VERSION.SDK_INT + "], Acme max support Android [34]");
        // Setting format: the text "<sdk>:" followed by one flag character. For example, with SDK
        // 35 and "35:1,36:0", the character after "35:" is '1', so the check returns early. On SDK
        // 36 it finds '0' and reports.
        String stringValue = GlobalSettings.getStringValue(160);
        if (!TextUtils.isEmpty(stringValue)) {
            String str = Build.VERSION.SDK_INT + ":";
            try {
                int indexOf = stringValue.indexOf(str);
                if (indexOf >= 0) {
                    // If the key sits at the very end of the string, charAt throws
                    // StringIndexOutOfBoundsException, which the Throwable catch logs before the
                    // check moves on to setting 54.
                    char charAt = stringValue.charAt(indexOf + str.length());
                    if ('1' == charAt) {
                        Log.w("CoreAuth", "checkFramework maybe support by setting:" + stringValue + ", please update U4 core as soon as possible!!!");
                        return;
                    } else if ('0' == charAt) {
                        Log.w("CoreAuth", "checkFramework cannot support by setting:" + stringValue + ", please update U4 core as soon as possible!!!");
                        ErrorCode.COMPATIABLE_NOT_SUPPORT_ANDROID_VERSION.report("Please update U4 Core");
                    } else {
                        Log.w("CoreAuth", "checkFramework invalid setting: " + stringValue);
                    }
                }
            } catch (UCKnownException e) {
                // A UCKnownException from the report is passed on rather than logged, so it is not
                // swallowed by the generic catch.
                throw e;
            } catch (Throwable th) {
                Log.w("CoreAuth", "checkFramework handle setting failed: " + stringValue, th);
            }
        }
        // Reached when setting 160 is empty, has no entry for this SDK or has an entry other than
        // '1'. Setting 54 then lets startup continue with only a warning.
        if (GlobalSettings.getBoolValue(54)) {
            Log.w("CoreAuth", ("checkFramework: skip api limitation by setting") + ", please update U4 core as soon as possible!!!");
            return;
        }
        Log.e("CoreAuth", ("Current Android version is not supported") + ", please update U4 core as soon as possible!!!");
        ErrorCode.COMPATIABLE_NOT_SUPPORT_ANDROID_VERSION.report("Please update U4 Core");
    }

    public static void checkCoreVersion(String version, String minVersion) {
        // The caller's version and minimum are checked along with this core's own version and
        // lowest supported version, the same literals CoreVersionImpl returns.
        if (!EnvInfo.isSupportedCoreVersion("CoreAuth", version, minVersion, "5.6.0.9", "5.0.0.4")) {
            ErrorCode.COMPATIABLE_NOT_SUPPORT_CORE_VERSION.report();
        }
    }

    public static void checkAppKeys(Context context, String[] authKeys) {
        if (!AuthChecker.isAuthorized(context, authKeys)) {
            ErrorCode.COMPATIABLE_INVALID_APP_KEY.report();
        }
    }
}
