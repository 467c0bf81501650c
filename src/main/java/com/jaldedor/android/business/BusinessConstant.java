/*
 * Holds string constants for the business module: three HTTPS base hosts and a set of relative
 * page paths for embedded H5 pages, such as the income lists, income detail, fan orders, fan
 * management and fan invites.
 */
package com.jaldedor.android.business;

public class BusinessConstant {


    /**
     * Each host ends with a slash and no link path starts with one, so host plus path joins into a
     * single full URL with no doubled or missing separator.
     */
    public static final String HOST_ONLINE = "https://page.station.example/";
    public static final String HOST_PRE_ONLINE = "https://page-pre.station.example/";
    public static final String HOST_DAILY = "https://page-daily.station.example/";

    /**
     * 裹裹收入列表 h5
     */
    public static final String LINK_GUOGUO_INCOME_URL_BASE = "jaldedor-web/xn-h5-jaldedor-income/index.html?fullScreen=YES#/list/milavan";

    /**
     * 淘宝收入列表 h5
     */
    public static final String LINK_TAOBAO_INCOME_URL_BASE = "jaldedor-web/xn-h5-jaldedor-income/index.html?fullScreen=YES#/list/taote";

    /**
     * 收入明细 h5
     */
    public static final String LINK_INCOME_DETAIL_URL_BASE = "jaldedor-web/xn-h5-station-header/index.html#/income-report?xnbiz=1";

    /**
     * 收入列表 h5
     */
    public static final String LINK_SUPER_CALCULATE_INCOME_URL_BASE = "jaldedor-web/xn-h5-station-header/index.html#/income-report?xnbiz=1";

    /**
     * 粉丝订单 h5
     */
    public static final String LINK_FANS_ORDER_DETAIL_URL_BASE = "jaldedor-web/xn-h5-station-header/index.html#/order";

    /**
     * 粉丝管控 h5
     */
    public static final String LINK_FANS_DETAIL_URL_BASE = "jaldedor-web/xn-h5-station-header/index.html#/fans";

    /**
     * 粉丝邀请 h5
     */
    public static final String LINK_FANS_INVITE_URL_BASE = "jaldedor-web/xn-h5-station-header/index.html#/invite";

}
