/*
 * Lists the label print templates, each with a numeric code, a display title and a preview
 * drawable, grouped by paper size (40*30, 60*40, 60*60); fetch turns a stored code back into a
 * template.
 */
package com.jaldedor.android.bluetooth.internal;

import android.support.annotation.DrawableRes;

import com.jaldedor.android.bluetooth.R;

/**
 * 描述：打印机打印模板枚举
 */
public enum PrinterTemplate {
    /**
     * Placeholder entry with code -1 and image 0, meaning it has no preview drawable; fetch never
     * returns it.
     */
    UNKNOWN(-1, "未知模板", 0),

    NORMAL40X30(1, "40*30标准版", R.drawable.bt_template_img_40x30),
    ENLARGE_40X30(7, "40*30放大版", R.drawable.bt_template_img_40x30_enlarge),
    ENLARGE_PLUS_40X30(8, "40*30放大升级版", R.drawable.bt_template_img_40x30_enlarge_plus),

    NORMAL60x40(0, "60*40标准版", R.drawable.bt_template_img_60x40),
    ENLARGE_60x40(9, "60*40放大版", R.drawable.bt_template_img_60x40_enlarge),
    ENLARGE_PLUS_60x40(10, "60*40放大升级版", R.drawable.bt_template_img_60x40_enlarge_plus),

    PROMOTE60x40(6, "60*40推广版", R.drawable.bt_template_img_60x40ad),
    PROMOTE_ENLARGE_60x40(11, "60*40推广放大版", R.drawable.bt_template_img_60x40ad_enlarge),

    AD60x60_NORMAL(3, "60*60广告版", R.drawable.bt_template_img_60x60ad_normal),
    AD60x60_COLORFUL(4, "60*60彩纸版", R.drawable.bt_template_img_60x60ad_colorful);

    private int code;
    private String title;

    @DrawableRes
    private int simpleImage;

    /**
     * Arguments are taken in the order code, title, preview image, and each entry passes them in
     * that order.
     */
    PrinterTemplate(@DrawableRes int code, String title, int simpleImage) {
        this.code = code;
        this.title = title;
        this.simpleImage = simpleImage;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }


    public int getSimpleImage() {
        return simpleImage;
    }

    /**
     * Compares the value against each template's code in turn. Any code that matches nothing falls
     * back to NORMAL60x40, not UNKNOWN: fetch(5) and fetch(-1) both return NORMAL60x40, while
     * fetch(9) returns ENLARGE_60x40.
     */
    public static PrinterTemplate fetch(int value) {
        if (value == NORMAL40X30.getCode()) return NORMAL40X30;
        if (value == ENLARGE_40X30.getCode()) return ENLARGE_40X30;
        if (value == ENLARGE_PLUS_40X30.getCode()) return ENLARGE_PLUS_40X30;
        if (value == NORMAL60x40.getCode()) return NORMAL60x40;
        if (value == ENLARGE_60x40.getCode()) return ENLARGE_60x40;
        if (value == ENLARGE_PLUS_60x40.getCode()) return ENLARGE_PLUS_60x40;
        if (value == PROMOTE60x40.getCode()) return PROMOTE60x40;
        if (value == PROMOTE_ENLARGE_60x40.getCode()) return PROMOTE_ENLARGE_60x40;
        if (value == AD60x60_NORMAL.getCode()) return AD60x60_NORMAL;
        if (value == AD60x60_COLORFUL.getCode()) return AD60x60_COLORFUL;
        return NORMAL60x40;
    }
}
