/*
 * Turns XML label templates stored in the app's assets into filled printer labels. Each build
 * method loads a template with loadTemplate, may swap in an advertisement image with fillAdImage,
 * and then fills the barcode, shelf-code and print-time placeholders through fillTemplateShelf2,
 * fillTemplateShelf3 or a subclass's fillExtraTemplate. The abstract methods leave size-specific
 * content to subclasses, and the apply/adjust helpers rewrite attributes of already loaded markup
 * by regex. Every concrete method first checks the static $ipChange field and, when it holds an
 * IpChange, passes its arguments to ipc$dispatch and returns that result instead.
 */
package com.jaldedor.android.bluetooth.xmlparse;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.common.printer.PrinterModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class PrinterXmlParser {
    /**
     * Static, so one non-null value redirects the methods of every instance to ipc$dispatch
     * instead of their own bodies.
     */
    public static transient volatile IpChange $ipChange;

    public abstract String build4x3Content(@NonNull PrinterModel printerModel);

    public abstract String build6x4Content(@NonNull PrinterModel printerModel);

    public abstract String buildAd6x4Content(@NonNull PrinterModel printerModel, PrinterTemplate printerTemplate);

    public abstract String fillTemplate4x3(PrinterModel printerModel, String content);

    public abstract String fillExtraTemplate(PrinterModel printerModel, String content);

    public abstract String fillTemplate6x4(PrinterModel printerModel, String content);

    /**
     * Reads the asset at pathName through the app context and joins its lines with no separator,
     * so the template comes back as one line; this lets the '.' patterns in fillAdImage and
     * adjustShelfCodeOffset match across former line breaks. On any exception the stack trace is
     * printed and whatever was read so far is returned, which is "" when the asset cannot be
     * opened.
     */
    public String loadTemplate(String pathName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9f352ae", new Object[]{this, pathName});
        }
        Context context = ContextUtil.getContext();
        InputStreamReader inputReader = null;
        BufferedReader br = null;
        String line = "";
        try {
            inputReader = new InputStreamReader(context.getResources().getAssets().open(pathName));
            br = new BufferedReader(inputReader);
            while (true) {
                String readText = br.readLine();
                if (readText == null) {
                    break;
                }
                line = line + readText;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        } finally {
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return line;
    }

    public String getCurrentDate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
        }
        // Four-digit year, month and day joined by hyphens, in the default time zone; Locale.US
        // keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis()));
    }

    /**
     * The input is only a flag: exactly "NONE" gives "", and any other value, null included, gives
     * today's month/day, so the model's own time text never reaches the label.
     */
    public String formatPrintTime(String inputStr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6111438d", new Object[]{this, inputStr});
        }
        if (TextUtils.equals("NONE", inputStr)) {
            return "";
        }
        return getCurrentShortDate();
    }

    public String getCurrentShortDate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return new SimpleDateFormat("MM/dd", Locale.US).format(new Date(System.currentTimeMillis()));
    }

    public String buildStock6x4Label(@NonNull PrinterModel printerModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("17c323a8", new Object[]{this, printerModel});
        }
        // The stock 6x4 template carries the SC3-stashelfcode placeholder that fillTemplateShelf2
        // looks for.
        String xml = fillTemplateShelf2(printerModel, loadTemplate("stock/template_stock_6x4.xml"));
        return xml;
    }

    public String buildAd6x4Label(@NonNull PrinterModel printerModel, PrinterTemplate template) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("1aa27e0", new Object[]{this, printerModel, template});
        }
        // After the helper has processed the template, its first image element gets the bundled
        // 6x4 picture unless one of the two 60x40 promote templates supplies a non-empty URL.
        String xml = PrinterLabelHelper.checkLabelAdvertisementStyle(loadTemplate("stock/template_stock_6x4_ad.xml"), template);
        String url = "file:///android_asset/image/xn_printer_6x4_ad_img.jpg";
        if (template == PrinterTemplate.PROMOTE60x40 || template == PrinterTemplate.PROMOTE_ENLARGE_60x40) {
            String tempUrl = PrinterLabelHelper.getPromote6x4Adurl();
            if (!TextUtils.isEmpty(tempUrl)) {
                url = tempUrl;
            }
        }
        // The image is swapped before placeholders are filled, so fillTemplateShelf2 works on the
        // final markup.
        String result = fillTemplateShelf2(printerModel, fillAdImage(xml, url));
        return result;
    }

    public String buildAd6x6Label(@NonNull PrinterModel printerModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("50a38447", new Object[]{this, printerModel});
        }
        // Both 6x6 stock labels use fillTemplateShelf3, whose placeholder has the SC4- prefix.
        String xml = fillTemplateShelf3(printerModel, fillAdImage(loadTemplate("stock/template_stock_6x6_ad.xml"), "file:///android_asset/image/xn_printer_6x6_ad_img.jpg"));
        return xml;
    }

    public String buildAd6x6ColorLabel(@NonNull PrinterModel printerModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("8983e4e6", new Object[]{this, printerModel});
        }
        String xml = fillTemplateShelf3(printerModel, fillAdImage(loadTemplate("stock/template_stock_6x6_ad_color.xml"), "file:///android_asset/image/xn_printer_6x6_ad_colorful_img.jpg"));
        return xml;
    }

    public String buildAd60x60Label(@NonNull PrinterModel printerModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c2644585", new Object[]{this, printerModel});
        }
        // The 60x60 variants read templates from the asset root rather than stock/ and leave
        // placeholder filling to the subclass's fillExtraTemplate.
        String xml = PrinterLabelHelper.checkLabelAdvertisementStyle(loadTemplate("template_6x6_ad.xml"), PrinterTemplate.AD60x60_NORMAL);
        String imageXml = fillAdImage(xml, "file:///android_asset/image/xn_printer_6x6_ad_img.jpg");
        return fillExtraTemplate(printerModel, imageXml);
    }

    public String buildAd60x60ColorLabel(@NonNull PrinterModel printerModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("fb44a624", new Object[]{this, printerModel});
        }
        String xml = PrinterLabelHelper.checkLabelAdvertisementStyle(loadTemplate("template_6x6_ad_color.xml"), PrinterTemplate.AD60x60_COLORFUL);
        String imageXml = fillAdImage(xml, "file:///android_asset/image/xn_printer_6x6_ad_colorful_img.jpg");
        return fillExtraTemplate(printerModel, imageXml);
    }

    /**
     * Returns "" for a null model or template; otherwise substitutes with String.replace, which
     * replaces every literal occurrence and does not treat the text as a regex.
     */
    private String fillTemplateShelf2(PrinterModel printerModel, String Transformedtemplate) {
        String shelfCode;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("3751ebfd", new Object[]{this, printerModel, Transformedtemplate});
        } else if (printerModel == null || Transformedtemplate == null) {
            return "";
        } else {
            String deliveryStation = printerModel.getStation();
            String deliveryTelephone = printerModel.getPhone();
            String waybillCode = printerModel.getBarcode();
            String modelShelfCode = printerModel.getShelfCode();
            // A null or empty barcode becomes "" so the code128content placeholder is removed, and
            // replace is never handed a null, which it would reject.
            if (TextUtils.isEmpty(waybillCode)) {
                waybillCode = "";
            }
            String filledTemplate = Transformedtemplate.replace("code128content", waybillCode);
            if (!TextUtils.isEmpty(modelShelfCode)) {
                // The prefix digit depends on the shelf code length
                if (modelShelfCode.length() <= 9) {
                    // For example "A12345" (6 characters) becomes "SC3-A12345", while a
                    // 10-character code takes the SC2- branch.
                    shelfCode = "SC3-" + modelShelfCode;
                } else {
                    shelfCode = "SC2-" + modelShelfCode;
                }
                filledTemplate = filledTemplate.replace("SC3-stashelfcode", shelfCode);
            } else {
                // Without a shelf code the placeholder gets SC2- followed by a fixed text.
                filledTemplate = filledTemplate.replace("SC3-stashelfcode", "SC2-" + "无取件码");
            }
            return filledTemplate.replace("printTime", formatPrintTime(printerModel.getPrintTime()));
        }
    }

    /**
     * Same steps as fillTemplateShelf2 shifted by one prefix: the placeholder is SC4-stashelfcode,
     * codes of up to 9 characters get SC4- and longer or missing codes get SC3-.
     */
    private String fillTemplateShelf3(PrinterModel printerModel, String Transformedtemplate) {
        String shelfCode;
        IpChange ipChange = $ipChange;
        String empty = "";
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("99ad02dc", new Object[]{this, printerModel, Transformedtemplate});
        } else if (printerModel == null || Transformedtemplate == null) {
            return empty;
        } else {
            String deliveryStation = printerModel.getStation();
            String deliveryTelephone = printerModel.getPhone();
            String waybillCode = printerModel.getBarcode();
            String modelShelfCode = printerModel.getShelfCode();
            if (TextUtils.isEmpty(waybillCode)) {
                waybillCode = empty;
            }
            String filledTemplate = Transformedtemplate.replace("code128content", waybillCode);
            if (!TextUtils.isEmpty(modelShelfCode)) {
                // The prefix digit depends on the shelf code length
                if (modelShelfCode.length() <= 9) {
                    shelfCode = "SC4-" + modelShelfCode;
                } else {
                    shelfCode = "SC3-" + modelShelfCode;
                }
                filledTemplate = filledTemplate.replace("SC4-stashelfcode", shelfCode);
            } else {
                filledTemplate = filledTemplate.replace("SC4-stashelfcode", "SC3-" + "无取件码");
            }
            return filledTemplate.replace("printTime", formatPrintTime(printerModel.getPrintTime()));
        }
    }

    /**
     * Replaces the first <image .../> element with one holding only src="imageUrl", dropping its
     * other attributes; empty markup or an empty URL returns the input unchanged. The lazy .+?
     * stops at the first "/>" after "<image" and needs at least one character between them. Since
     * replaceFirst reads '$' and backslash in the replacement as group references and escapes,
     * imageUrl is expected to contain neither.
     */
    public String fillAdImage(String Oldstr, String imageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b5178ea4", new Object[]{this, Oldstr, imageUrl});
        }
        if (!TextUtils.isEmpty(Oldstr) && !TextUtils.isEmpty(imageUrl)) {
            String imageFormat = "<image src=\"%s\" />";
            Oldstr = Oldstr.replaceFirst("<image(.+?)/>", imageFormat.replace("%s", imageUrl));
            LogUtils.d("PrinterXmlParser", Oldstr);
        }
        return Oldstr;
    }

    /**
     * Rewrites the first left="..." attribute in the whole string, so the shelf-code element must
     * be the first to carry left; zero or empty markup changes nothing. Java's float text is used,
     * e.g. 2.5f gives left="2.5" and 3f gives left="3.0".
     */
    public String adjustShelfCodeOffset(String Oldstr, float offXmmValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bf106892", new Object[]{this, Oldstr, Float.valueOf(offXmmValue)});
        }
        if (!TextUtils.isEmpty(Oldstr) && offXmmValue != 0.0f) {
            Oldstr = Oldstr.replaceFirst("(left=\")(.*?)(\")", "left=\"" + offXmmValue + "\"");
            LogUtils.e("PrinterXmlParser", Oldstr);
        }
        return Oldstr;
    }

    /**
     * Matches only the exact 4x3 shelf-code layout tag with width 22 and rewrites that width; a
     * tag differing in any attribute leaves the markup unchanged. For example 18.5f yields
     * width="18.5".
     */
    public String applyShelfCodeSize4x3(String Oldstr, float widthXmmValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4bb09393", new Object[]{this, Oldstr, Float.valueOf(widthXmmValue)});
        }
        if (!TextUtils.isEmpty(Oldstr) && widthXmmValue != 0.0f) {
            Oldstr = Oldstr.replaceFirst("<layout style=\"zIndex:6;\" height=\"12.10\" left=\"15.10\" top=\"7.45\" width=\"22\">", "<layout style=\"zIndex:6;\" height=\"12.10\" left=\"15.10\" top=\"7.45\" width=\"" + widthXmmValue + "\">");
            LogUtils.e("PrinterXmlParser", Oldstr);
        }
        return Oldstr;
    }

    /**
     * Same as the 4x3 variant for the 6x4 layout tag whose default width is 35.
     */
    public String applyShelfCodeSize6x4(String Oldstr, float widthXmmValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d850be94", new Object[]{this, Oldstr, Float.valueOf(widthXmmValue)});
        }
        if (!TextUtils.isEmpty(Oldstr) && widthXmmValue != 0.0f) {
            Oldstr = Oldstr.replaceFirst("<layout style=\"zIndex:6;\" height=\"22.10\" left=\"20.50\" top=\"10.68\" width=\"35\">", "<layout style=\"zIndex:6;\" height=\"22.10\" left=\"20.50\" top=\"10.68\" width=\"" + widthXmmValue + "\">");
            LogUtils.e("PrinterXmlParser", Oldstr);
        }
        return Oldstr;
    }
}
