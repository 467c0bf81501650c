package com.jaldedor.android.app.util;

/**
 * @description: appsharepref  常量类
 */
public class AppPrefConstants {

    /**
     * jv机构编辑用户
     */
    public static final String STATION_PAGE_JV = "jv";

    /**
     * 履约经理编辑用户
     */
    public static final String STATION_PAGE_FULFIL_DISTRIBUTION = "fulfilDistribution";

    /**
     * 管理员/充电员/派件员编辑用户
     */
    public static final String STATION_PAGE_COMMON_STATION = "commonStation";

    /**
     * 行政运营-无站点数据
     */
    public static final String STATION_PAGE_NO_STATION = "noStationData";

    /**
     * 运营总监
     */
    public static final String STATION_PAGE_DISTRIBUTION = "distribution";

    /**
     * 站点网格经理
     */
    public static final String STATION_PAGE_GRID_MASTER = "gridMaster";

    /**
     * 快递配送中心经理
     */
    public static final String STATION_PAGE_DELIVERY_DEPARTMENT = "deliverDepartment";

}
