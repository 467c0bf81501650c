/*
 * Loads the cloud printers bound to the current user's union code and deletes a binding. Both
 * calls build sorted request parameters and subscribe to a PrinterData request. Results go to the
 * view or a toast. A rejected list request hides the view and clears the whole SendCloudPrinter
 * cache. A successful delete reloads the list and removes only that printer from the cache.
 */
package com.jaldedor.android.bluetooth.ui.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.bluetooth.SendCloudPrinter;
import com.jaldedor.android.bluetooth.data.PrinterData;
import com.jaldedor.android.bluetooth.data.model.CloudPrinterModel;
import com.jaldedor.android.bluetooth.ui.controller.view.ICloudPrinterHome;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;

import java.util.TreeMap;

public class CloudPrinterHomeController extends BaseController<ICloudPrinterHome> {
    public void loadPrinterList() {
        String stationCode = XNUser.getInstance().getUnionCode();
        // TreeMap keeps the request parameters ordered by key.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", stationCode);
        params.put("platform", "android");
        PrinterData.getPrinterListWithStatus(params).subscribe(new NetworkObserver<BaseListResponse<CloudPrinterModel>>() {
            @Override
            public void handleNext(BaseListResponse<CloudPrinterModel> response) {
                if (response.isSuccess()) {
                    // A successful response without data is shown as an empty list by passing
                    // null.
                    if (response == null || response.data == null) {
                        getView().showList(null);
                    } else {
                        getView().showList(response.data);
                    }
                } else {
                    // On a server rejection the view hides with the server's message, and every
                    // cached cloud printer is cleared.
                    getView().hide(response.errorMsg);
                    SendCloudPrinter.getInstance().clearCache();
                }
            }

            @Override
            public void handleError(Throwable e) {
                // A transport error shows an empty list but, unlike a server rejection, leaves the
                // cache untouched.
                getView().showList(null);
            }
        });
    }

    public void deletePrinter(CloudPrinterModel printer) {
        String stationCode = XNUser.getInstance().getUnionCode();
        TreeMap<String, Object> params = new TreeMap<>();
        // The same union code is sent here under the key "stationCode", not "unionCode" as in the
        // list request.
        params.put("stationCode", stationCode);
        params.put("printerId", printer.getPrinterId());
        PrinterData.deleteBind(params).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse response) {
                if (response.success) {
                    XNToast.show("删除成功");
                    // The reload is asynchronous, so the cache entry is removed before the new
                    // list arrives.
                    loadPrinterList();
                    SendCloudPrinter.getInstance().clearIfCached(printer);
                } else {
                    XNToast.show(response.errorMsg);
                }
            }

            @Override
            public void handleError(Throwable e) {
                // Transport failures get a fixed message; server-side failures show the server's
                // errorMsg.
                XNToast.show("删除失败");
            }
        });
    }
}
