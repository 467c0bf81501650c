/*
 * Finds the 60x40 ad style in advertisement data held by TemplateLoader and exposes its image URL
 * and H5 link. It also provides a step that adds a QR code for that link to label markup. Every
 * getter looks the style up again on each call.
 */
package com.jaldedor.android.bluetooth.xmlparse;

import android.text.TextUtils;

import com.jaldedor.android.bluetooth.data.model.LabelAdvertisement;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.template.TemplateLoader;
import com.jaldedor.android.bluetooth.template.TemplateUtil;

/**
 * 快递助手标签处理器
 *
 */

public class PrinterLabelHelper {

    /**
     * 标签广告判断
     */
    public static String checkLabelAdvertisementStyle(String content, PrinterTemplate template) {
        String promote6x4AdH5Link = getPromote6x4AdH5Link();
        if (!TextUtils.isEmpty(promote6x4AdH5Link)) {
            String qrlink = "file://" + TemplateUtil.generateQRFile(TemplateLoader.getIns().getCachedAdCode(), promote6x4AdH5Link);
            content = PrinterXmlHelper.insertAdvertisementQRContent(content, qrlink, template);
        }

        return content;
    }

    /**
     * 获取广告h5链接
     */
    public static  String getPromote6x4AdH5Link(){
        String promote6x4AdH5Link = null;
        LabelAdvertisement.AdvertisementStyle promote6x4AdStyle = getPromote6x4AdStyle();
        if (promote6x4AdStyle != null){
            promote6x4AdH5Link = promote6x4AdStyle.getAdH5Url();
        }
        return promote6x4AdH5Link;
    }

    /**
     * 获取广告图片链接
     */
    public static String getPromote6x4Adurl() {
        String imageUrl = null;
        LabelAdvertisement.AdvertisementStyle promote6x4AdStyle = getPromote6x4AdStyle();
        if (promote6x4AdStyle != null) {
            imageUrl = promote6x4AdStyle.getAdImageUrl();
        }
        return imageUrl;
    }

    /**
     * 获取6x4广告样式
     */
    public static LabelAdvertisement.AdvertisementStyle getPromote6x4AdStyle() {
        LabelAdvertisement.AdvertisementStyle resultStyle = null;
        // The advertisement from peekAdvertisement is preferred; readCachedAdvertisement is only
        // consulted when that returns null.
        LabelAdvertisement advertisement = TemplateLoader.getIns().peekAdvertisement();
        if (advertisement == null) {
            advertisement = TemplateLoader.getIns().readCachedAdvertisement();
        }

        if (advertisement != null && advertisement.getAdStyleList() != null) {
            // Only the first style named "norm6040Material" is used. With no match, no
            // advertisement or no style list, the result is null and both getters return null.
            for (LabelAdvertisement.AdvertisementStyle advertisementStyle : advertisement.getAdStyleList()) {
                if (TextUtils.equals("norm6040Material", advertisementStyle.getAdName())) {
                    resultStyle = advertisementStyle;
                    break;
                }
            }
        }
        return resultStyle;
    }

}
