/*
 * Callback telling whether a fetch left an announcement visible.
 */
package com.jaldedor.android.common.widget.announcement;

public interface OnAnnouncementFetchListener {

    void onFetched(boolean hasAnnouncement);
}
