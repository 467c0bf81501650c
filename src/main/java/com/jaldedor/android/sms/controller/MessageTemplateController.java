/*
 * Builds the tab list for the template screen once per controller. A type 1 tab comes first only
 * when the user's station level differs from the TYPE_3 code, and tabs of type 2 and 3 always
 * follow in that order.
 */
package com.jaldedor.android.sms.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.station.StationType;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.helper.TabInfo;
import com.jaldedor.android.sms.controller.view.MessageTemplateView;

import java.util.ArrayList;
import java.util.List;

public class MessageTemplateController extends BaseController<MessageTemplateView> {

    private List<TabInfo> tabs;

    public List<TabInfo> getTabs() {
        // The list is cached after the first call, so a later change in station level is not
        // picked up, and every caller receives the same mutable list.
        if (tabs == null) {
            tabs = new ArrayList<>();
            if(!StationType.TYPE_3.getCode().equals(XNUser.getInstance().getStationLevel())){
                final TabInfo tab1 = new TabInfo();
                tab1.setTabName("代收");
                tab1.setTabType(1);
                tabs.add(tab1);
            }

            final TabInfo tab2 = new TabInfo();
            tab2.setTabName("派件签收");
            tab2.setTabType(2);

            final TabInfo tab3 = new TabInfo();
            tab3.setTabName("我创建的");
            tab3.setTabType(3);

            tabs.add(tab2);
            tabs.add(tab3);
        }
        return tabs;
    }
}
