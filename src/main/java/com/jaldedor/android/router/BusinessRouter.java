/*
 * Holds one route constant, the business service path "/business/business_service", built from the
 * module's base path.
 */
package com.jaldedor.android.router;

import com.jaldedor.android.router.internal.BaseRouter;

public class BusinessRouter extends BaseRouter {
    private static final String BASE_PATH = "/business/";

    public static final String BUSINESS_SERVICE = BASE_PATH + "business_service";
}
