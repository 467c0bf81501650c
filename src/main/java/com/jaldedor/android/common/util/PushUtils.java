/*
 * Binds the given user id as this device's push alias by passing it, with the app context, to
 * TaobaoRegister.setAlias; an empty or null id is skipped.
 */
package com.jaldedor.android.common.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.TaobaoRegister;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.tlog.XNLog;

public class PushUtils {
    public static transient volatile IpChange $ipChange;

    public PushUtils() {
    }


    public static void binUserId(final String userId) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // TextUtils.isEmpty covers both null and "", so neither reaches the alias call.
            if (!TextUtils.isEmpty(userId)) {
                try {
                    // Both callbacks only log the outcome; nothing is retried or reported back to
                    // the caller.
                    TaobaoRegister.setAlias(ContextUtil.getContext(), userId, new ICallback() {
                        public static transient volatile IpChange $ipChange;

                        public void onSuccess() {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                XNLog.e("TaobaoRegister", "setAlias onSuccess");
                            } else {
                                ipChange.ipc$dispatch("d0e393ab", new Object[]{this});
                            }
                        }

                        public void onFailure(String errorCode, String errorDesc) {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                XNLog.e("TaobaoRegister", "setAlias onFailure " + errorCode + " " + errorDesc);
                            } else {
                                ipChange.ipc$dispatch("cccc2dc6", new Object[]{this, errorCode, errorDesc});
                            }
                        }
                    });
                } catch (Throwable th) {
                    // Any throwable from the registration call is caught and printed, so a failed
                    // bind never reaches the caller.
                    th.printStackTrace();
                }
            }

        } else {
            ipChange.ipc$dispatch("40220fe", new Object[]{userId});
        }
    }
}
