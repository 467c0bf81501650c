package com.jaldedor.android.operate.model;

import java.io.Serializable;

/**
 * A label shown on a waybill: name and its colours.
 */
public class TagsModel implements Serializable {
    private String type;
    private String name;
    private String fontColor;
    private String bgColor;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
