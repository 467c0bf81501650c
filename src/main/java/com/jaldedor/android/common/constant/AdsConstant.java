/*
 * Holds the integer ad-position IDs the app uses for its splash, home and workbench slots, plus
 * one check that groups the home carousel positions.
 */
package com.jaldedor.android.common.constant;

/**
 * @description: 广告常量
 */
public class AdsConstant {

    public static final int POSITION_SPLASH = 395;//首页-启动页

    public static final int POSITION_HOME_NOTICE_ADS = 260;//首页-首页公告广告

    public static final int POSITION_HOME_IMAGE_ADS = 263;//首页-首页轮播广告

    public static final int POSITION_HOME_MAIN_IMAGE_ADS = 1443;//首页-首页轮播广告

    public static final int POSITION_HOME_DELIVERY_IMAGE_ADS = 1353;//首页-派件首页轮播广告

    public static final int POSITION_HOME_POP_IMAGE = 291;//首页-弹窗广告

    public static final int POSITION_BUSINESS_IMAGE_BANNER = 368;//工作台-工作台轮播广告

    public static final int POSITION_BUSINESS_POP_IMAGE = 428;//工作台-工作台弹窗广告

    public static final int POSITION_PRINTER_TEMPLATE_BANNER = 578;//工作台-打印模版宣传位广告


    // 首页的广告位
    public static boolean isHomePageAd(int position) {
        // True only for 263, 1353 and 1443, the three carousel slots; home notice 260, home pop-up
        // 291 and splash 395 all return false.
        return position == AdsConstant.POSITION_HOME_IMAGE_ADS || position == AdsConstant.POSITION_HOME_DELIVERY_IMAGE_ADS || position == AdsConstant.POSITION_HOME_MAIN_IMAGE_ADS;
    }


}
