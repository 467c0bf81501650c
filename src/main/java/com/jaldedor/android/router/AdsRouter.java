/*
 * Holds the ads module's route path strings, each built by prefixing the "/ads/" base path; the
 * class adds no methods of its own.
 */
package com.jaldedor.android.router;

import com.jaldedor.android.router.internal.BaseRouter;

public class AdsRouter extends BaseRouter {
    private static final String BASE_PATH = "/ads/";

    /**
     * Resolves to "/ads/ads_service"; the two lifecycle paths below follow the same prefix
     * pattern.
     */
    public static final String URL_SERVICE = BASE_PATH + "ads_service";
    public static final String PROXY_APP_LIFECYCLE_URL = BASE_PATH + "ApplicationLifecycle";
    public static final String PROXY_MAIN_LIFECYCLE_URL = BASE_PATH + "MainLifecycle";
}
