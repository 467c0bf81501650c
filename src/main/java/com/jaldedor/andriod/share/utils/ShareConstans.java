/*
 * Target and content-kind keys matched against a ShareModel: WxUtils compares TYPE_TIMELINE with
 * the scene, and the SHARE_TYPE values with the type.
 */
package com.jaldedor.andriod.share.utils;

public class ShareConstans {
    public static final String TYPE_WECHAT = "wechat";
    public static final String TYPE_TIMELINE = "timeline";
    public static final String TYPE_DINGTALK = "dingtalk";
    public static final String SHARE_TYPE_TEXT = "text";
    public static final String SHARE_TYPE_IMAGE = "image";
    public static final String SHARE_TYPE_WEB = "web";
}
