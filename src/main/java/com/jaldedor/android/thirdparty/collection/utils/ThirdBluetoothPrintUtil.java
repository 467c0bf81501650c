/*
 * Gatekeeps the scan-and-print flow for third-party collection. checkBluetoothConnect checks the
 * print switch and a connected printer, then either resumes the connection or sends the user to
 * the Bluetooth manager page. checkStartBluetoothPrintPer builds a PrinterModel from a collection
 * entity and hands it to PrinterHelper. All methods are static and keep no state of their own,
 * since printer state lives in PrinterHelper.
 */
package com.jaldedor.android.thirdparty.collection.utils;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.milavan.umbra.activity.ActivityStack;
import com.milavan.umbra.activity.UmbraActivity;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntity;
import com.jaldedor.android.common.printer.PrinterModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.printer.PrinterHelper;
import com.jaldedor.android.router.IotRouter;

public class ThirdBluetoothPrintUtil {
    private static final String LOG_TAG = "ThirdBluetoothPrint";

    /**
     * 跳转到蓝牙设备管理界面，当前已在蓝牙页面时不跳转
     */
    public static void launchBluetoothManagerPage(Activity activity) {
        if (activity == null) {
            XNLog.e(LOG_TAG, "Activity空拦截跳转");
            return;
        }
        // The jump happens only when a top activity exists and its toString text lacks
        // "Bluetooth", so a null top activity also suppresses the launch and repeated calls do not
        // stack manager pages.
        UmbraActivity curActivity = ActivityStack.getTopActivity();
        if (curActivity != null && !curActivity.toString().contains("Bluetooth")) {
            IotRouter.launchBluetoothManagerActivity(activity);
        }
    }

    public static void checkBluetoothConnect(Context context) {
        if (!BizPrefUtils.isOrdinaryThirdCollectPrinterAllowed()) {
            return;
        }
        BluetoothDevice device = PrinterHelper.getConnectedDevice();
        boolean isPer = PrinterHelper.isCollectionPrinterPer();
        // Both the scan-and-print switch and a connected device are required; if either is
        // missing, control falls through to the prompt below.
        if (isPer && device != null) {
            PrinterHelper.resumeConnect();
            return;
        }

        XNLog.i(LOG_TAG, "没有开启边扫边打印");
        // With a non-Activity context only the log line is written, and no toast or navigation
        // happens.
        if (context instanceof Activity) {
            XNToast.show("请开启边扫边打印&连接打印机!");
            launchBluetoothManagerPage((Activity) context);
        }
    }

    public static void checkStartBluetoothPrintPer(final ThirdPartyCollectionEntity collectionEntity) {
        boolean printerPer = PrinterHelper.isCollectionPrinterPer();
        if (collectionEntity == null || !printerPer) {
            XNLog.i(LOG_TAG, "没有开启边扫边打印");
            return;
        }
        // The courier name serves as the pickup code, as the log text says, so an empty value
        // cancels printing before any model is built.
        if (TextUtils.isEmpty(collectionEntity.getCourierName())) {
            XNLog.i(LOG_TAG, "三方取件码空，不走打印！");
            return;
        }
        String billId = collectionEntity.getWaybillNo();
        XNLog.i(LOG_TAG, "开始打印:" + billId);
        String station = XNUser.getInstance().getNodeName();
        PrinterModel printModel = new PrinterModel.Builder(billId, collectionEntity.getCourierName())
                .station(station)
                .phone(collectionEntity.getCompany())
                .isDistribution(true)
                .build();
        PrinterHelper.print(printModel, "三方入库边扫边打");
    }


}
