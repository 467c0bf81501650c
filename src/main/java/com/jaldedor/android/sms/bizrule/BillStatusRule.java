/*
 * Reads two display settings from a Bundle: whether a scheduled time is shown and which scene
 * applies. The getters return what the last bindBundle call set, and a null bundle leaves both
 * unchanged.
 */
package com.jaldedor.android.sms.bizrule;

import android.os.Bundle;
import android.text.TextUtils;

public class BillStatusRule {
    private boolean showScheduledTime;
    private String scene;

    public BillStatusRule() {

    }

    public void bindBundle(Bundle bundle) {
        if (bundle != null) {
            final String status = bundle.getString("status");
            // Status 2100 turns the scheduled time on even when the showScheduledTime flag is
            // absent or false.
            this.showScheduledTime = bundle.getBoolean("showScheduledTime", false) || "2100".equals(status);
            final String scene;
            // An explicit scene wins. Otherwise status 2200 or 2100 becomes the scene and any
            // other non-empty status sets it to empty. An empty status leaves the previous scene,
            // which is null on a new instance.
            if (!TextUtils.isEmpty(scene = bundle.getString("scene"))) {
                this.scene = scene;
            }else if(!TextUtils.isEmpty(status)){
                if("2200".equals(status) || "2100".equals(status)) {
                    this.scene = status;
                }else {
                    this.scene = "";
                }
            };
        }
    }

    public String getScene() {
        return scene;
    }

    public boolean getShowScheduledTime() {
        return showScheduledTime;
    }
}
