/*
 * Queries the current inventory task for the logged-in user and caches the result in one static
 * field that all callers share. queryInventoryTask sends a fixed first-page query (15 rows, status
 * scan) and waits at most 500 ms. A timeout, error or null response clears the cache and reports
 * false with no model. A missing union code reports the same but leaves the cache untouched.
 * Otherwise the response data is cached, and the callback gets true only when its job status is
 * "shelf", ignoring case.
 */
package com.jaldedor.android.operate.inventory;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.inventory.controller.IInventoryCallback;
import com.jaldedor.android.operate.inventory.model.InventoryResultModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class InventoryManager {

    /**
     * Last query result: overwritten on each response, and cleared on timeout, error or a null
     * response.
     */
    private static InventoryResultModel currentInventoryResult;

    public static InventoryResultModel getInventoryResultModel() {
        return currentInventoryResult;
    }

    /**
     * Lets other code set the cached model directly; the next query result overwrites it.
     */
    public static void setInventoryResultModel(InventoryResultModel model) {
        currentInventoryResult = model;
    }

    //查询盘库任务，500ms 超时
    public static void queryInventoryTask(@NonNull IInventoryCallback callback) {

        // No union code means no request is sent, and the cached result is kept on this path.
        if (TextUtils.isEmpty(XNUser.getInstance().getUnionCode())) {
            callback.onInventoryResult(false, null);
            return;
        }
        // TreeMap keeps the request parameters in key order.
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("unionCode", XNUser.getInstance().getUnionCode());
        param.put("shelf", "");
        param.put("inventoryStatus", "scan");
        param.put("pageNum", "1");
        param.put("pageSize", "15");
        param.put("queryPage", "first");

        Observable<BaseResponse<InventoryResultModel>> observable = OperateData.inventoryQueryTask(param);

        // On timeout the fallback observable is used instead of the response; it clears the cache
        // and reports failure itself without emitting anything.
        observable
                .timeout(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(),
                        new Observable<BaseResponse<InventoryResultModel>>() {
                            @Override
                            public void subscribeActual(
                                    Observer<? super BaseResponse<InventoryResultModel>> observer) {
                                currentInventoryResult = null;
                                callback.onInventoryResult(false, null);
                            }
                        })
                .subscribe(new NetworkObserver<BaseResponse<InventoryResultModel>>() {
                    @Override
                    public void handleNext(
                            BaseResponse<InventoryResultModel> resultModelBaseResponse) {
                        if (null == resultModelBaseResponse) {
                            currentInventoryResult = null;
                            callback.onInventoryResult(false, null);
                            return;
                        }
                        // Data may be null; it is still cached, the job status stays empty and the
                        // result is false.
                        currentInventoryResult = resultModelBaseResponse.getData();

                        String workType = "";
                        if (null != currentInventoryResult) {
                            workType = currentInventoryResult.getJobStatus();
                        }

                        // Compared ignoring case, so "SHELF" or "shelf" gives true and "scan" or
                        // an empty status gives false.
                        boolean isInventoryStatus = "shelf".equalsIgnoreCase(workType);

                        callback.onInventoryResult(isInventoryStatus, currentInventoryResult);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Errors are handled like a timeout: the cache is cleared and failure is
                        // reported with no model.
                        currentInventoryResult = null;
                        callback.onInventoryResult(false, null);
                    }
                });
    }
}
