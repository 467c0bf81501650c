/*
 * Keeps a single static boolean that the server reports for the feature name
 * "hasOperationInRecentMonth", and fills it from a network query. queryHasOperation sends the user
 * id with that feature name through OperateData.checkIsNewStation and retries through
 * RetryWithDelay. On success, it writes the response's flag through setHasOperationInRecentMonth,
 * and hasOperationInRecentMonth reads it back from anywhere. Until a query succeeds, or after one
 * fails, the flag keeps its previous value, which is false at start.
 */
package com.jaldedor.android.operate.operate.helper;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.StationHasOperateModel;

import java.util.HashMap;
import java.util.Map;

public class StationHasOperateHelper {
    public static transient volatile IpChange $ipChange;

    /**
     * Shared by all instances and static callers and not tied to the userId that set it, so a
     * later query for another user overwrites it.
     */
    private static boolean recentMonthOperated = false;


    /**
     * Returns its argument unchanged so the write can be used inline.
     */
    public static boolean setHasOperationInRecentMonth(boolean operated) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a821d370", new Object[]{new Boolean(operated)})).booleanValue();
        }
        recentMonthOperated = operated;
        return operated;
    }

    public static boolean hasOperationInRecentMonth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e4ff1a9e", new Object[0])).booleanValue();
        }
        return recentMonthOperated;
    }


    /**
     * Fire-and-forget: nothing is returned and the subscription is not kept, so the request cannot
     * be cancelled from here.
     */
    public void queryHasOperation(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, userId});
            return;
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("id", userId);
        params.put("featureName", "hasOperationInRecentMonth");
        // checkResponse runs inside map, so a rejected response becomes a stream error that
        // retryWhen handles the same way as a request failure.
        OperateData.checkIsNewStation(params)
                .<BaseResponse<StationHasOperateModel>>map(response -> {
                    return checkResponse(response);
                })
                .retryWhen(new RetryWithDelay(2, 300))
                .subscribe(new NetworkObserver<BaseResponse<StationHasOperateModel>>() {
                    @Override
                    public void handleNext(BaseResponse<StationHasOperateModel> response) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        // A null response or null data leaves the stored flag as it was.
                        if (response == null) {
                            return;
                        }
                        StationHasOperateModel data = response.getData();
                        if (data != null) {
                            setHasOperationInRecentMonth(data.getHasOperationInRecentMonth());
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                        }
                    }
                });
    }

    /**
     * Turns a null response into IllegalStateException, so the stream fails instead of passing
     * null on.
     */
    private static BaseResponse checkResponse(BaseResponse response) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BaseResponse) ipChange.ipc$dispatch("e8bb078e", new Object[]{response});
        }
        if (response == null) {
            throw new IllegalStateException();
        }
        return response;
    }
}
