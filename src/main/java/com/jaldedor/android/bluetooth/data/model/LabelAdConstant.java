package com.jaldedor.android.bluetooth.data.model;

/**
 * 推广广告常量
 * */
public class LabelAdConstant {
    /**
     * 广告样式60*40
     * */
    public static final String PROMOTE_AD60X40_TEMPLATE = "norm6040Material";
    /**
     * 广告样式60*60
     * */
    public static final String PROMOTE_AD60X60_TEMPLATE = "norm6060Material";
    /**
     * 彩色广告样式60*60
     * */
    public static final String PROMOTE_COLOR60X60_TEMPLATE = "color6060Material";
    /**
     * 免费60*40
     * */
    public static final int PROMOTE_FREE_6X4AD = 1;
    /**
     * 国国60*40
     * */
    public static final int PROMOTE_GUOGUO_6X4AD = 2;
    /**
     * 集团推广
     * */
    public static final int PROMOTE_CUSTOMER_6X4AD = 3;
}
