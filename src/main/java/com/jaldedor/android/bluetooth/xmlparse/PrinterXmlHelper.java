/*
 * Inserts extra layout blocks into label XML: logo flag images for the guoguo and taote labels,
 * and a QR code image for ads. Each insert builds a layout string for the given PrinterTemplate
 * and places it directly before the last "</page>", which puts it inside the page element. A
 * template with no layout of the requested kind gets nothing inserted.
 */
package com.jaldedor.android.bluetooth.xmlparse;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jaldedor.android.bluetooth.internal.PrinterTemplate;

/**
 * 打印xml模版工具类：xml模版区块数据填充工具
 *
 */

public class PrinterXmlHelper {

    /**
     * 插入广告二维码布局
     */
    public static String insertAdvertisementQRContent(String content, String qrlink, PrinterTemplate template) {
        // A null layout, for a template with no QR position, leaves the content as it is.
        String qlayout = buildQrCodeLayout(template, qrlink);

        StringBuilder builder = new StringBuilder(content);
        if (!TextUtils.isEmpty(qlayout)) {
            try {
                // Without "</page>", lastIndexOf gives -1, so insert throws
                // StringIndexOutOfBoundsException; the catch swallows it and the unchanged content
                // is returned.
                builder.insert(content.lastIndexOf("</page>"), qlayout);
            } catch (Exception e) {
            }
        }
        return builder.toString();
    }

    /**
     * @param insertContent 需要被插入的的约定好的模版文件的布局文件字符串
     */
    public static String insertLabelLogoContent(boolean guoguoLabel, boolean taoteLabel, String insertContent, PrinterTemplate template) {

        String flayout = buildLogoFlagLayout(guoguoLabel, taoteLabel, template);

        StringBuilder builder = new StringBuilder(insertContent);
        // flayout is null when neither flag is set or the template has no logo position, and the
        // content then passes through untouched.
        if (!TextUtils.isEmpty(flayout)) {
            try {
                builder.insert(insertContent.lastIndexOf("</page>"), flayout);
            } catch (Exception e) {
            }
        }
        return builder.toString();
    }

    /**
     * Starts from the 40x30 positions and overrides them for 60x40 and promote templates; all flag
     * images are local asset files. When both labels are set, a two-layout block with zIndex 9 and
     * 10 replaces either single layout.
     */
    @Nullable
    private static String buildLogoFlagLayout(boolean guoguoLabel, boolean taoteLabel, PrinterTemplate template) {
        String guoguoFlag = "    <layout style=\"zIndex:9;\" height=\"5.00\" left=\"16.25\" top=\"2.00\" width=\"5.00\">\n" +
                "        <image src=\"file:///android_asset/image/xn_printer_guoguo_flag.jpg\" />\n" +
                "    </layout>";
        String taoteFlag = "    <layout style=\"zIndex:9;\" height=\"5.00\" left=\"16.25\" top=\"2.00\" width=\"5.00\">\n" +
                "        <image src=\"file:///android_asset/image/xn_printer_taote_flag.jpg\" />\n" +
                "    </layout>";
        String dubleFag = " <layout style=\"zIndex:9;\" height=\"5.00\" left=\"13.25\" top=\"2.00\" width=\"5.00\">\n" +
                "        <image src=\"file:///android_asset/image/xn_printer_guoguo_flag.jpg\" />\n" +
                "    </layout>\n" +
                "\n" +
                "    <layout style=\"zIndex:10;\" height=\"5.00\" left=\"19.25\" top=\"2.00\" width=\"5.00\">\n" +
                "        <image src=\"file:///android_asset/image/xn_printer_taote_flag.jpg\" />\n" +
                "    </layout>";


        String layout = null;
        // The 40x30 group keeps the defaults declared above. Templates not listed, such as the
        // 60x60 ad ones, return null at once.
        switch (template) {
            case NORMAL40X30:
            case ENLARGE_40X30:
            case ENLARGE_PLUS_40X30:
                break;
            case NORMAL60x40:
            case ENLARGE_60x40:
            case ENLARGE_PLUS_60x40: {
                guoguoFlag = "    <layout style=\"zIndex:9;\" height=\"5.25\" left=\"25.25\" top=\"2.00\" width=\"5.25\">\n" +
                        "        <image src=\"file:///android_asset/image/xn_printer_guoguo_flag.jpg\" />\n" +
                        "    </layout>";
                taoteFlag = "    <layout style=\"zIndex:9;\" height=\"5.25\" left=\"25.25\" top=\"2.00\" width=\"5.25\">\n" +
                        "        <image src=\"file:///android_asset/image/xn_printer_taote_flag.jpg\" />\n" +
                        "    </layout>";
                dubleFag = "<layout style=\"zIndex:9;\" height=\"5.25\" left=\"22.25\" top=\"2.00\" width=\"5.25\">\n" +
                        "        <image src=\"file:///android_asset/image/xn_printer_guoguo_flag.jpg\" />\n" +
                        "    </layout>\n" +
                        "\n" +
                        "    <layout style=\"zIndex:10;\" height=\"5.25\" left=\"28.25\" top=\"2.00\" width=\"5.25\">\n" +
                        "        <image src=\"file:///android_asset/image/xn_printer_taote_flag.jpg\" />\n" +
                        "    </layout>";
            }
            break;
            case PROMOTE60x40:
            case PROMOTE_ENLARGE_60x40: {
                guoguoFlag = "    <layout style=\"zIndex:9;\" height=\"5.25\" left=\"2.0\" top=\"8.17\" width=\"5.25\">\n" +
                        "        <image src=\"file:///android_asset/image/xn_printer_guoguo_flag.jpg\" />\n" +
                        "    </layout>";
                taoteFlag = "    <layout style=\"zIndex:9;\" height=\"5.25\" left=\"2.0\" top=\"8.17\" width=\"5.25\">\n" +
                        "        <image src=\"file:///android_asset/image/xn_printer_taote_flag.jpg\" />\n" +
                        "    </layout>";
                dubleFag = "<layout style=\"zIndex:9;\" height=\"5.25\" left=\"2.00\" top=\"8.17\" width=\"5.25\">\n" +
                        "        <image src=\"file:///android_asset/image/xn_printer_guoguo_flag.jpg\" />\n" +
                        "    </layout>\n" +
                        "\n" +
                        "    <layout style=\"zIndex:10;\" height=\"5.25\" left=\"50.25\" top=\"8.17\" width=\"5.25\">\n" +
                        "        <image src=\"file:///android_asset/image/xn_printer_taote_flag.jpg\" />\n" +
                        "    </layout>";
            }
            break;
            default:
                // 其他模版不插入标识
                return null;
        }

        // Both flags together take precedence; with neither set, layout stays null even for a
        // supported template.
        if (taoteLabel && guoguoLabel) {
            layout = dubleFag;
        } else if (guoguoLabel) {
            layout = guoguoFlag;
        } else if (taoteLabel) {
            layout = taoteFlag;
        }

        return layout;
    }

    /**
     * Only the two promote 60x40 templates and the two 60x60 ad templates have a QR position; any
     * other template yields null. The "QRLink" placeholder in the image source is replaced with
     * the given link.
     */
    private static String buildQrCodeLayout(PrinterTemplate template, String qrLink) {
        String layout = null;

        switch (template) {
            case PROMOTE60x40:
            case PROMOTE_ENLARGE_60x40: {
                layout = "    <layout style=\"zIndex:10\" height=\"15.18\" width=\"15.18\" top=\"22.65\" left=\"40.85\">\n" +
                        "        <image src=\"QRLink\" />\n" +
                        "    </layout>";
            }
            break;
            case AD60x60_NORMAL: {
                layout = "    <layout style=\"zIndex:10\" height=\"18.58\" width=\"18.58\" top=\"38.85\" left=\"35.5\">\n" +
                        "        <image src=\"QRLink\" />\n" +
                        "    </layout>";
            }
            break;
            case AD60x60_COLORFUL: {
                layout = "    <layout style=\"zIndex:10\" height=\"18.58\" width=\"18.58\" top=\"36.85\" left=\"34.5\">\n" +
                        "        <image src=\"QRLink\" />\n" +
                        "    </layout>";
            }
            break;
        }

        if (layout != null) {
            layout = layout.replace("QRLink", qrLink);
        }

        return layout;
    }

}
