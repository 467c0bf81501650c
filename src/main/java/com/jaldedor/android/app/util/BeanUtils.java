/*
 * Builds fixed menu entries in memory. Each entry gets a Chinese label, the placeholder menu code
 * "unknown", a remote icon image and an in-app route under the operate path. No settings or server
 * data are read.
 */
package com.jaldedor.android.app.util;

import com.jaldedor.android.app.data.model.AppMenuItemModel;

import java.util.ArrayList;
import java.util.List;

public class BeanUtils {

    /**
     * 构造集包操作列表
     */
    public static List<AppMenuItemModel> buildSorterPackageMenu() {

        // Entries are added in the order scan, manage, send, and the returned list keeps that
        // order.
        List<AppMenuItemModel> appMenus = new ArrayList<>();

        AppMenuItemModel putInModel = new AppMenuItemModel();

        putInModel.setText("集包扫描");

        putInModel.setMenuCode("unknown");

        // Icon images are remote and load from the network.
        putInModel.setMobileIcon("https://img.alicdn.com/imgextra/i1/O1CN01KOqOYq2AFHn51NLYv_!!6000000008173-2-tps-78-78.png");

        putInModel.setRedirectUrl("xn://operate/sorterPackageOut");

        AppMenuItemModel manageModel = new AppMenuItemModel();

        manageModel.setText("集包管理");

        manageModel.setMenuCode("unknown");

        manageModel.setMobileIcon("https://img.alicdn.com/imgextra/i1/O1CN01ecp9xY1UsTp64jtrt_!!6000000002573-2-tps-78-78.png");

        manageModel.setRedirectUrl("xn://operate/sorterDepartureManage");

        AppMenuItemModel sendModel = new AppMenuItemModel();

        sendModel.setText("集包发件");

        sendModel.setMenuCode("unknown");

        sendModel.setMobileIcon("https://img.alicdn.com/imgextra/i4/O1CN01cQUGFL1r4Jil1WRRE_!!6000000005577-2-tps-100-88.png");

        sendModel.setRedirectUrl("xn://operate/sorterDepartureSend");

        // The add order here, not the build order above, sets the list order.
        appMenus.add(putInModel);

        appMenus.add(manageModel);

        appMenus.add(sendModel);

        return appMenus;
    }

    /**
     * 构造自动分发入口
     */
    public static AppMenuItemModel buildAutoDispatchMenu() {

        // Every call returns a new model, so a caller can change it without affecting other
        // callers.
        AppMenuItemModel autoDispatch = new AppMenuItemModel();

        autoDispatch.setText("自动分发");

        autoDispatch.setMenuCode("unknown");

        autoDispatch.setMobileIcon("https://img.alicdn.com/imgextra/i3/O1CN01Ww8h9A28Aafy3mOmE_!!6000000007892-2-tps-160-160.png");

        autoDispatch.setRedirectUrl("xn://operate/AutoDispatch");

        return autoDispatch;
    }
}
