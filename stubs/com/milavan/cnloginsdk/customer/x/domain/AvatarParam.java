/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.x.domain;

import android.app.Activity;

/** What an avatar upload needs besides the file: the page it runs for. */
public class AvatarParam {
    private Activity activity;

    public Activity getActivity() { return activity; }
    public void setActivity(Activity activity) { this.activity = activity; }
}
