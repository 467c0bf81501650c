/*
 * String constants whose values are identical to their own identifiers, so a constant's name and
 * the text it carries can be used interchangeably as one key.
 */
package com.jaldedor.android.sms.utils;

/**
 * Implementing classes inherit these constants unqualified, since every interface field is
 * implicitly public, static and final.
 */
public interface SmsTemplateTags {

    /**
     * 派件员电话
     */
    String postmanPhone = "postmanPhone";
    /**
     * 站点联系电话
     */
    String siteContactPhone = "siteContactPhone";
    /**
     * 第一个单号尾号
     */
    String firstWaybillTailNo = "firstWaybillTailNo";
    /**
     * 包裹编号
     */
    String parcelNumber = "parcelNumber";
    /**
     * 收件人手机号尾号
     */
    String receiverPhoneTail = "receiverPhoneTail";
    /**
     * 营业时间
     */
    String businessHours = "businessHours";
    /**
     * 链接
     */
    String linkUrl = "linkUrl";
    /**
     * 单量
     */
    String waybillCount = "waybillCount";
    /**
     * 快递公司名
     */
    String expressCompanyName = "expressCompanyName";
    /**
     * 单号尾号
     */
    String waybillTailNos = "waybillTailNos";
    /**
     * 网点地址
     */
    String networkAddress = "networkAddress";
}
