/*
 * Holds one route constant, the announcement request path, and extends no router base class.
 */
package com.jaldedor.android.router;

public class AnnouncementRouter {

    private static final String BASE_PATH = "/announcement/";

    public static final String URL_REQUEST_ANNOUNCEMENT = BASE_PATH + "request_announcement";
}
