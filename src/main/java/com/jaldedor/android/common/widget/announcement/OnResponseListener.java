/*
 * Callback that receives one announcement model per response.
 */
package com.jaldedor.android.common.widget.announcement;

public interface OnResponseListener {

    void onResponse(AnnouncementModel model);
}
