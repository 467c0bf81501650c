package com.jaldedor.android.windvane.model;

import com.jaldedor.android.windvane.model.base.WvBaseModel;

import java.util.List;

public class WvDialogModel extends WvBaseModel {
    public String title;
    public String message;
    public String logo;
    public String contentBackground;
    public boolean isNoTitleBar;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside;
    public List<WvBeanButton> buttons;
}
