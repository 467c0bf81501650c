/*
 * Decides whether a scanned waybill should print right away, and sends print jobs to
 * PrinterHelper. checkStartBluetoothPrintPer needs a non-null result,
 * PrinterHelper.isCollectionPrinterPer() true and light-bar check-in mode off, then picks a rule
 * by type and calls the single-item startBluetoothPrint. Both print methods build each
 * PrinterModel from the waybill number, pickup code, XNUser node name, receiver phone and a
 * distribution flag. Each method first reads the static $ipChange and, when it is set, forwards
 * its arguments to ipc$dispatch instead of running its body.
 */
package com.jaldedor.android.operate.collection.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.printer.PrinterModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.printer.PrinterHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OperateBluetoothPrintUtil {
    /**
     * When non-null, every method here hands its call and boxed arguments to this object and skips
     * its own logic.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * type picks the rule: 1 prints when the pickup code is non-empty (phone-end mode also needs a
     * receiver phone), 2 prints only in phone-end mode with a non-empty code, 3 only in phone-end
     * mode with a null code, and any other value prints nothing.
     */
    public static void checkStartBluetoothPrintPer(WaybillResultModel scanResultModel, int pickupModel, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (scanResultModel != null && PrinterHelper.isCollectionPrinterPer()) {
                if (!BizPrefUtils.isLightbarCheckinMode()) {
                    // Starts true so that type 1 outside phone-end mode with a null pickup code is
                    // treated as empty and skipped.
                    boolean isEmpty = true;
                    if (type == 1) {
                        boolean isPhoneEndMode = PickupModel.isPhoneEndMode(pickupModel);
                        String pickupCode = scanResultModel.getPickupCode();
                        if (isPhoneEndMode) {
                            // Example: phone-end mode with code "A1" but an empty receiver phone
                            // gives true, so nothing prints.
                            isEmpty = TextUtils.isEmpty(scanResultModel.getReceiverPhone()) || TextUtils.isEmpty(pickupCode);
                        } else if (pickupCode != null) {
                            isEmpty = pickupCode.isEmpty();
                        }
                        if (!isEmpty) {
                            startBluetoothPrint(scanResultModel);
                            return;
                        }
                        return;
                    } else if (type == 2) {
                        boolean isPhoneEndMode2 = PickupModel.isPhoneEndMode(pickupModel);
                        String pickupCode2 = scanResultModel.getPickupCode();
                        if (isPhoneEndMode2 && !TextUtils.isEmpty(pickupCode2)) {
                            startBluetoothPrint(scanResultModel);
                            return;
                        }
                        return;
                    } else if (type == 3 && PickupModel.isPhoneEndMode(pickupModel) && scanResultModel.getPickupCode() == null) {
                        startBluetoothPrint(scanResultModel);
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("38a495c8", new Object[]{scanResultModel, new Integer(pickupModel), new Integer(type)});
        }
    }

    public static void startBluetoothPrint(WaybillResultModel scanResultModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ad96334b", new Object[]{scanResultModel});
        } else if (scanResultModel == null) {
        } else {
            String stationName = XNUser.getInstance().getNodeName();
            // The label passed to print depends on isCollectionPrinterPer, and the distribution
            // flag is true only when getDistribution() equals 1.
            PrinterHelper.print(new PrinterModel.Builder(scanResultModel.getWaybillNo(), scanResultModel.getPickupCode()).station(stationName).phone(scanResultModel.getReceiverPhone()).isDistribution(scanResultModel.getDistribution() == 1).build(), PrinterHelper.isCollectionPrinterPer() ? "代收入库边扫边打" : "代收入库");
        }
    }

    public static void startBluetoothPrint(List<WaybillResultModel> scanResultModelList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("626bc299", new Object[]{scanResultModelList});
        } else if (scanResultModelList == null || scanResultModelList.size() == 0) {
        } else {
            // Reverses the caller's list in place, so the caller sees the new order too; given [a,
            // b, c], jobs are built and printed as c, b, a.
            Collections.reverse(scanResultModelList);
            XNToast.show("已开始打印");
            String stationName = XNUser.getInstance().getNodeName();
            // Sized to the input, but null entries are skipped below, so it may end up shorter.
            ArrayList<PrinterModel> printerModels = new ArrayList<>(scanResultModelList.size());
            for (WaybillResultModel scanResultModel : scanResultModelList) {
                if (scanResultModel != null) {
                    printerModels.add(new PrinterModel.Builder(scanResultModel.getWaybillNo(), scanResultModel.getPickupCode()).station(stationName).phone(scanResultModel.getReceiverPhone()).isDistribution(scanResultModel.getDistribution() == 1).build());
                }
            }
            // The whole batch goes to PrinterHelper in one call with a single label.
            PrinterHelper.print(printerModels, PrinterHelper.isCollectionPrinterPer() ? "代收入库边扫边打" : "代收入库");
        }
    }
}
