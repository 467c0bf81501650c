/*
 * A plain model that pairs a tab's display name with an integer type; TabLayoutHelper.fillTabViews
 * reads tabName to label each tab.
 */
package com.jaldedor.android.common.widget.helper;

import com.jaldedor.android.common.data.model.BaseModel;

public class TabInfo extends BaseModel {

    public String tabName;//tab名称

    public int tabType;//tab类型

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

}
