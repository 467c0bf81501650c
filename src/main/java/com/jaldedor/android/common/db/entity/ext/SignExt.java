/*
 * Fulfils the AbstractExt JSON contract only through the static $ipChange hook. When that field is
 * null, parseJson stores nothing and toJsonString reads nothing.
 */
package com.jaldedor.android.common.db.entity.ext;

import com.android.alibaba.ip.runtime.IpChange;

public class SignExt implements AbstractExt {
    public static transient volatile IpChange $ipChange;

    @Override
    public void parseJson(String extJson) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if (isSwitch) {
            ipChange.ipc$dispatch("parseJson.(Ljava/lang/String;)V", new Object[]{this, extJson});
        }
    }

    @Override
    public String toJsonString() {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        // Without a dispatcher this yields null rather than JSON text.
        return isSwitch ? (String) ipChange.ipc$dispatch("toJsonString.()Ljava/lang/String;", new Object[]{this}) : null;
    }
}
