/*
 * Builds enlarged variants of the 40x30, 60x40 and 60x40 ad labels from templates in the enlarge
 * asset folder, ignoring the model's mode. Build methods load a template, insert logo flags when a
 * label flag is set, and then fill it. The fill methods replace the bare "stashelfcode" token. A
 * shelf code with a dash that is not its last character is split at the last dash: the part up to
 * and including the dash fills the "ragular" token, and the rest fills the shelf code token. Short
 * top parts make the methods call adjustShelfCodeOffset.
 */
package com.jaldedor.android.bluetooth.xmlparse;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.common.printer.PrinterModel;

/**
 * 打印模版管理类、处理xml模版文件的解析（数据绑定等）
 * 增大模版字体
 */

public class EnlargeXmlParser extends PrinterXmlParser {

    /**
     * One fixed template is loaded whatever the mode; logo positions still come from NORMAL40X30.
     */
    public String build4x3Content(@NonNull PrinterModel printerModel) {
        String insertContent = null;
        String content = loadTemplate("enlarge/template_4x3.xml");

        boolean guoguoLabel = printerModel.isGuoguoLabel();
        boolean taoteLabel = printerModel.isTaoteLabel();

        if (guoguoLabel || taoteLabel) {
            insertContent = PrinterXmlHelper.insertLabelLogoContent(guoguoLabel, taoteLabel, content, PrinterTemplate.NORMAL40X30);
        }

        return fillTemplate4x3(printerModel, insertContent == null ? content : insertContent);
    }

    public String build6x4Content(@NonNull PrinterModel printerModel) {
        String content = loadTemplate("enlarge/template_6x4.xml");

        String insertContent = null;

        boolean guoguoLabel = printerModel.isGuoguoLabel();
        boolean taoteLabel = printerModel.isTaoteLabel();

        if (guoguoLabel || taoteLabel) {
            insertContent = PrinterXmlHelper.insertLabelLogoContent(guoguoLabel, taoteLabel, content, PrinterTemplate.NORMAL60x40);
        }


        return fillTemplate6x4(printerModel, insertContent == null ? content : insertContent);
    }

    /**
     * Same flow as the custom ad build, only the template comes from the enlarge folder.
     */
    public String buildAd6x4Content(@NonNull PrinterModel printerModel, PrinterTemplate template) {
        String insertContent = null;
        final String content = loadTemplate("enlarge/template_6x4_ad.xml");

        boolean guoguoLabel = printerModel.isGuoguoLabel();
        boolean taoteLabel = printerModel.isTaoteLabel();

        if (guoguoLabel || taoteLabel) {
            insertContent = PrinterXmlHelper.insertLabelLogoContent(guoguoLabel, taoteLabel, content, template);
        }

        //过滤模板数据
        insertContent = PrinterLabelHelper.checkLabelAdvertisementStyle(insertContent == null ? content : insertContent, template);

        String adUrl = "file:///android_asset/image/xn_printer_6x4_ad_img.jpg";
        if (template == PrinterTemplate.PROMOTE60x40 || template == PrinterTemplate.PROMOTE_ENLARGE_60x40) {
            String promote6x4AdUrl = PrinterLabelHelper.getPromote6x4Adurl();
            if (!TextUtils.isEmpty(promote6x4AdUrl)) {
                adUrl = promote6x4AdUrl;
            }
        }

        return fillTemplate6x4(printerModel, fillAdImage(insertContent, adUrl));
    }


    /**
     * Returns an empty string for a null model or content; a missing barcode becomes an empty
     * string.
     */
    public String fillTemplate4x3(PrinterModel printerModel, String content) {
        if (printerModel == null || content == null) {
            return "";
        }

        String station = printerModel.getStation();
        String phone = printerModel.getPhone();
        String barcode = printerModel.getBarcode();
        String fullShelfCode = printerModel.getShelfCode();

        if (TextUtils.isEmpty(barcode)) {
            barcode = "";
        }
        content = content.replace("code128content", barcode);

        // With no shelf code, a fixed text with an SC2- prefix goes in and "ragular" is cleared
        // further down.
        if (TextUtils.isEmpty(fullShelfCode)) {
            content = content.replace("stashelfcode", "SC2-" + "无取件码");
        } else if (fullShelfCode.contains("-")) {
            int position = fullShelfCode.lastIndexOf("-");
            // A trailing dash means nothing follows it to split off, so the whole code stays on
            // one token: SC2- above 9 characters, otherwise SC3-, after applyShelfCodeSize4x3 is
            // called with 35.0f.
            if (position == fullShelfCode.length() - 1) {
                String prefix = fullShelfCode.length() > 9 ? "SC2-" : "SC3-";
                content = applyShelfCodeSize4x3(content, 35.0f).replace("stashelfcode", prefix + fullShelfCode);
            } else {
                // Example "A-12-3456": the last dash is at 4, middle is 5, the top is "A-12-" and
                // the bottom is "3456". The top fills "ragular" with SL2- and the bottom fills the
                // shelf code token with SL4-.
                int middle = position + 1;
                String topShelfCode = fullShelfCode.substring(0, middle);
                String bottomShelfCode = fullShelfCode.substring(middle, fullShelfCode.length());
                content = content.replace("ragular", "SL2-" + topShelfCode);
                content = content.replace("stashelfcode", "SL4-" + bottomShelfCode);
                // This branch returns early, so print time has to be filled here as well.
                content = content.replace("printTime", formatPrintTime(printerModel.getPrintTime()));
                int topLen = topShelfCode.length();
                // "A-12-" is 5 characters, so adjust is (6-5)*2.0 = 2.0; top parts of 6 or more
                // characters skip the offset call.
                if (topLen < 6) {
                    float adjust = (6 - topLen) * 2.0f;
                    content = adjustShelfCodeOffset(content, adjust);
                }
                return content;
            }
        } else {
            int length = fullShelfCode.length();
            String prefix = length > 9 ? "SC2-" : "SC3-";
            content = applyShelfCodeSize4x3(content, 35.0f).replace("stashelfcode", prefix + fullShelfCode);
        }
        // In the paths that do not split, the "ragular" token is removed so it never prints.
        content = content.replace("ragular", "");
        content = content.replace("printTime", formatPrintTime(printerModel.getPrintTime()));
        return content;

    }

    /**
     * Mirrors fillTemplate4x3 with 55.0f, prefixes SC3- above 9 characters or SC4-, an SL5- bottom
     * prefix and 3.0 per missing character: a top "B-1-" of 4 characters gives (6-4)*3.0 = 6.0. An
     * empty code still yields SC2-.
     */
    public String fillTemplate6x4(PrinterModel printerModel, String content){
        if (printerModel == null || content == null){
            return "";
        }

        String station = printerModel.getStation();
        String phone = printerModel.getPhone();
        String barcode = printerModel.getBarcode();
        String fullShelfCode = printerModel.getShelfCode();

        if (TextUtils.isEmpty(barcode)){
            barcode = "";
        }
        content = content.replace("code128content", barcode);

        if (TextUtils.isEmpty(fullShelfCode)){
            content = content.replace("stashelfcode", "SC2-" + "无取件码");
        }else if (fullShelfCode.contains("-")){
            int position = fullShelfCode.lastIndexOf("-");
            if (position == fullShelfCode.length() -1){
                String prefix = fullShelfCode.length() > 9 ? "SC3-" : "SC4-";
                content = applyShelfCodeSize6x4(content, 55.0f).replace("stashelfcode", prefix + fullShelfCode);
            }else {
                int middle = position + 1;
                String topShelfCode = fullShelfCode.substring(0, middle);
                String bottomShelfCode = fullShelfCode.substring(middle, fullShelfCode.length());
                content = content.replace("ragular", "SL2-" + topShelfCode);
                content = content.replace("stashelfcode", "SL5-" + bottomShelfCode);
                content = content.replace("printTime", formatPrintTime(printerModel.getPrintTime()));

                int topLen = topShelfCode.length();
                if (topLen < 6){
                    float adjust = (6 - topLen) * 3.0f;
                    content = adjustShelfCodeOffset(content, adjust);
                }
                return content;
            }
        }else {
            int length = fullShelfCode.length();
            String prefix = length > 9 ? "SC3-" : "SC4-";
            content = applyShelfCodeSize6x4(content, 55.0f).replace("stashelfcode", prefix + fullShelfCode);
        }
        content = content.replace("ragular", "");
        content = content.replace("printTime", formatPrintTime(printerModel.getPrintTime()));
        return content;
    }

    public String fillExtraTemplate(PrinterModel printerModel, String content){
        return null;
    }
}
