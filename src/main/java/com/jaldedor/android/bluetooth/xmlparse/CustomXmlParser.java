/*
 * Builds printable label XML for 40x30 and 60x40 labels from packaged templates, then fills in
 * barcode, shelf code and print time by plain text replacement, so templates must contain the
 * exact placeholder tokens. The model's mode picks which template set is used. Each build method
 * loads a template and lets PrinterXmlHelper insert logo flag layouts when a label flag is set. It
 * then hands the result to the matching fill method. The ad build also runs PrinterLabelHelper's
 * QR step and sets an image URL through fillAdImage before filling.
 */
package com.jaldedor.android.bluetooth.xmlparse;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.common.printer.PrinterModel;

/**
 * 打印模版管理类、处理xml模版文件的解析（数据绑定等）
 *
 */

public class CustomXmlParser extends PrinterXmlParser {

    /**
     * Mode 1 and mode 2 read from their own asset folders; any other mode falls back to the
     * default 4x3 template.
     */
    public String build4x3Content(@NonNull PrinterModel printerModel) {
        String insertContent = null;
        String content = null;
        if (printerModel.getMode() == 1) {
            content = loadTemplate("shelfcode/template_4x3.xml");
        } else if (printerModel.getMode() == 2) {
            content = loadTemplate("rfidcode/template_4x3.xml");
        } else {
            content = loadTemplate("template_4x3.xml");
        }

        boolean guoguoLabel = printerModel.isGuoguoLabel();
        boolean taoteLabel = printerModel.isTaoteLabel();

        // insertContent stays null when neither flag is set, so the unmodified template is filled
        // instead.
        if (guoguoLabel || taoteLabel) {
            insertContent = PrinterXmlHelper.insertLabelLogoContent(guoguoLabel, taoteLabel, content, PrinterTemplate.NORMAL40X30);
        }

        return fillTemplate4x3(printerModel, insertContent == null ? content : insertContent);
    }

    public String build6x4Content(@NonNull PrinterModel printerModel) {
        String content = null;
        if (printerModel.getMode() == 1) {
            content = loadTemplate("shelfcode/template_6x4.xml");
        } else if (printerModel.getMode() == 2) {
            content = loadTemplate("rfidcode/template_6x4.xml");
        } else {
            content = loadTemplate("template_6x4.xml");
        }

        String insertContent = null;

        boolean guoguoLabel = printerModel.isGuoguoLabel();
        boolean taoteLabel = printerModel.isTaoteLabel();

        if (guoguoLabel || taoteLabel) {
            insertContent = PrinterXmlHelper.insertLabelLogoContent(guoguoLabel, taoteLabel, content, PrinterTemplate.NORMAL60x40);
        }

        return fillTemplate6x4(printerModel, insertContent == null ? content : insertContent);
    }

    /**
     * Uses the one ad template whatever the mode; the template argument decides logo and QR
     * positions and whether a remote ad image may replace the default.
     */
    public String buildAd6x4Content(@NonNull PrinterModel printerModel, PrinterTemplate template) {
        String insertContent = null;
        final String content = loadTemplate("template_6x4_ad.xml");

        boolean guoguoLabel = printerModel.isGuoguoLabel();
        boolean taoteLabel = printerModel.isTaoteLabel();

        if (guoguoLabel || taoteLabel) {
            insertContent = PrinterXmlHelper.insertLabelLogoContent(guoguoLabel, taoteLabel, content, template);
        }

        //过滤模板数据
        insertContent = PrinterLabelHelper.checkLabelAdvertisementStyle(insertContent == null ? content : insertContent, template);

        // The packaged asset image is the default; only the two promote templates may replace it,
        // and only with a non-empty image URL from the cached ad style.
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
     * Returns an empty string for a null model or content. String.replace swaps every literal
     * occurrence, so a placeholder may appear several times.
     */
    public String fillTemplate4x3(PrinterModel printerModel, String content) {
        if (printerModel == null || content == null) {
            return "";
        }

        int mode = printerModel.getMode();
        String station = printerModel.getStation();
        String phone = printerModel.getPhone();
        String barcode = printerModel.getBarcode();
        String shelfCode = printerModel.getShelfCode();

        // A missing barcode becomes an empty string, so the placeholder is removed rather than
        // printed.
        if (TextUtils.isEmpty(barcode)) {
            barcode = "";
        }
        content = content.replace("code128content", barcode);

        // The whole token "SC3-stashelfcode", prefix included, is replaced, so the template's own
        // prefix never survives; with no shelf code a fixed text with an SC2- prefix goes in.
        if (TextUtils.isEmpty(shelfCode)) {
            content = content.replace("SC3-stashelfcode", "SC2-" + "无取件码");
        } else {
            int length = shelfCode.length();
            String prefix;
            // Example: a 9-character code is over 8, so it gets SC3- in mode 1 and SC2- otherwise;
            // an 8-character code gets SC4- or SC3-.
            if(mode == 1){
                prefix = length >8 ? "SC3-" : "SC4-";
            }else{
                prefix = length >8 ? "SC2-" : "SC3-";
            }
            content = content.replace("SC3-stashelfcode", prefix + shelfCode);
        }
        content = content.replace("printTime", formatPrintTime(printerModel.getPrintTime()));
        return content;

    }

    /**
     * Same steps as fillTemplate4x3, but the token is "SC4-stashelfcode" and the threshold is 9: a
     * 10-character code gets SC4- in mode 1 or SC3- otherwise, a shorter one SC5- or SC4-, and an
     * empty one a fixed text with SC3-.
     */
    public String fillTemplate6x4(PrinterModel printerModel, String content){
        if (printerModel == null || content == null){
            return "";
        }

        int mode = printerModel.getMode();
        String station = printerModel.getStation();
        String phone = printerModel.getPhone();
        String barcode = printerModel.getBarcode();
        String shelfCode = printerModel.getShelfCode();

        if (TextUtils.isEmpty(barcode)){
            barcode = "";
        }
        content = content.replace("code128content", barcode);

        if (TextUtils.isEmpty(shelfCode)){
            content = content.replace("SC4-stashelfcode", "SC3-" + "无取件码");
        }else {
            int length = shelfCode.length();
            String prefix;
            if(mode == 1){
                prefix = length >9 ? "SC4-" : "SC5-";
            }else{
                prefix = length >9 ? "SC3-" : "SC4-";
            }
            content = content.replace("SC4-stashelfcode", prefix + shelfCode);
        }
        content = content.replace("printTime", formatPrintTime(printerModel.getPrintTime()));
        return content;
    }

    public String fillExtraTemplate(PrinterModel printerModel, String content) {
        return null;
    }

}
