package com.jaldedor.android.windvane.model;

import com.jaldedor.android.windvane.model.base.WvBaseModel;

/**
 * 导航栏按钮：文字/图标，是否显示，点击是否交给JS(actionId)
 */
public class WvBarModel extends WvBaseModel {
    private String text;
    private String icon;
    private String color;
    private boolean show = true;
    private boolean nativeIcon;
    private boolean control;
    private String actionId;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public boolean isShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
    public boolean isNativeIcon() { return nativeIcon; }
    public void setNativeIcon(boolean nativeIcon) { this.nativeIcon = nativeIcon; }
    public boolean isControl() { return control; }
    public void setControl(boolean control) { this.control = control; }
    public String getActionId() { return actionId; }
    public void setActionId(String actionId) { this.actionId = actionId; }
}
