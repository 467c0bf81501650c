package com.jaldedor.android.windvane.model;

import com.jaldedor.android.windvane.model.base.WvBaseModel;

/**
 * 标题栏设置：visibility 0显示 1隐藏 2不可见
 */
public class BeanTitlebar extends WvBaseModel {
    public int visibility;
    public String backgroundColor;
    public String text;
    public String color;
    public String imgUrl;
}
