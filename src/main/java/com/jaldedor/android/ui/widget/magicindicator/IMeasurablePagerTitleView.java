package com.jaldedor.android.ui.widget.magicindicator;

/**
 * 能给出文字内容区域的标题，指示器可按内容宽度绘制。
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
