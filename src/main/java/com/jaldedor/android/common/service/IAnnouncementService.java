/*
 * Requests announcements of a given type and answers through an OnResponseListener rather than a
 * return value.
 */
package com.jaldedor.android.common.service;

import com.jaldedor.android.common.widget.announcement.OnResponseListener;

public interface IAnnouncementService extends IXNService {
    void requestAnnouncement(String type, OnResponseListener listener);
}
