/*
 * Declares only the third-party app collection service path, and does not extend BaseRouter.
 */
package com.jaldedor.android.router;

/**
 * 第三应用采集
 */

public class ThirdCollectRouter {
    private static final String URL_PREFIX = "/thirdAppCollect/";

    public static final String THIRD_SERVICE = URL_PREFIX + "thirdAppService";

}
