/*
 * Retrofit interface with three GET endpoints: the home organization tab set, the same set
 * filtered by a deptCode query, and a token refresh taking the current token as a query. Each
 * returns an Observable of the shared response wrapper.
 */
package com.jaldedor.android.windvane.pangu;

import com.jaldedor.android.common.data.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PanGuApi {

    /**
     * With no leading slash, Retrofit resolves this path against the base URL's path; the two
     * paths starting with a slash resolve from the host root instead.
     */
    String METHOD_GET_HOME_ORG_TAB = "alps/app/getHomeOrgTab";

    String METHOD_GET_BUC_TOKEN = "/buc/jwt/refresh";

    String METHOD_GET_HOME_ORG_TAB_BY_DEPT = "/alps/app/getHomeTabByDeptCode";

    @GET(METHOD_GET_HOME_ORG_TAB)
    Observable<BaseResponse<PanguOrgTabModel>> fetchHomeOrgTab();

    @GET(METHOD_GET_BUC_TOKEN)
    Observable<BaseResponse<BucLoginModel>> refreshBucToken(@Query("bucToken") String bucToken);

    @GET(METHOD_GET_HOME_ORG_TAB_BY_DEPT)
    Observable<BaseResponse<PanguOrgTabModel>> fetchHomeOrgTabByDept(@Query("deptCode") String deptCode);

}
