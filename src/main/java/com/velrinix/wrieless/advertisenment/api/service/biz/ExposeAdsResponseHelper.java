/*
 * Keeps tracking records for ad exposures that failed to send and resends them later.
 * processExposeFailed stores the records from a holder's utArgs. checkAndRetryAdUT reads up to ten
 * stored records and posts them to one of two endpoints, and only a successful reply deletes
 * exactly those rows. All database work runs on the queue named "ExposeAdsResponseHelper". The
 * static canRetry flag keeps a single resend round in flight: it is cleared when a round starts
 * and set again after the delete on success, on either error callback, or when nothing is stored.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoAdsExposeMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.response.MtopMilavanGuoguoNbnetflowAdsMshowResponse;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.thread.AdsThreadHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.MtopUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class ExposeAdsResponseHelper {

    public static int batchSize = 10;
    /**
     * Shared by the caller thread, the queue and the network callbacks; while it is false,
     * checkAndRetryAdUT returns immediately.
     */
    public static boolean canRetry = true;

    /**
     * Does nothing for a null holder or a null or empty utArgs. Otherwise the insert runs on the
     * queue and a failure is only logged.
     */
    public static void processExposeFailed(final ClazzAndListener listener) {
        if (null == listener || null == listener.utArgs || listener.utArgs.isEmpty()) {
            return;
        }

		AdsThreadHelper.excuteQueue("ExposeAdsResponseHelper", new Runnable() {
            @Override
            public void run() {
                try {
                    LogHelper.debug("", "ExposeAdsResponseHelper processExposeFailed :" + JSON.toJSONString(listener.utArgs));
                    DBHelper.insertAdUTArgs(listener.utArgs);
                } catch (Exception e) {
                    LogHelper.error("ExposeAdsResponseHelper", "process Exception:" + e);
                }
            }
        });
    }

    public static void checkAndRetryAdUT(final int types) {
        if (!canRetry) {
            return;
        }
        // The flag is cleared on the caller's thread before the task is queued, so a second call
        // arriving in the meantime is dropped rather than queued twice.
        canRetry = false;
        AdsThreadHelper.excuteQueue("ExposeAdsResponseHelper", new Runnable() {
            @Override
            public void run() {
                try {
                    // 一次放10条过去
                    final List<AdUTArgs> records = DBHelper.getAdUTDataFromDBLimit(10);
                    if (null != records && !records.isEmpty()) {
                        List<String> utArgsList = new ArrayList<String>();
                        for (AdUTArgs adUTArgs:records) {
                            utArgsList.add(adUTArgs.adUtArgs);
                        }
                        // 17 selects the serve-record endpoint; every other value uses the
                        // exposure endpoint.
                        if (types == 17) {
                            sendServeRecords(utArgsList, records);
                        } else {
                            sendExposeRecords(utArgsList, records);
                        }
                    } else {
                        // Reopens the gate when the table is empty, since no send callback will
                        // do it.
                        canRetry = true;
                    }
                } catch (Exception e) {
                    LogHelper.error("checkAndRetryAdUT", "Exception:" + e);
                }
            }
        });
    }

    /**
     * Sends the batch as one JSON array string of the stored argument strings, so three records
     * give a three-element array.
     */
    private static void sendServeRecords(List<String> utArgsList,
            final List<AdUTArgs> records) {
        MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest request = new MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest();
        request.setServeRecordArgs(JSON.toJSONString(utArgsList));

        MtopUtil.request(request, 0, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new IRemoteBaseListener() {

            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                AdsThreadHelper.excuteQueue("ExposeAdsResponseHelper", new Runnable() {
                    @Override
                    public void run() {
                        // Deletion is queued on the same queue as the inserts and removes only the
                        // rows just sent, so records stored in the meantime wait for the next
                        // round.
                        DBHelper.deleteAdUTData(records);
                        canRetry = true;
                        LogHelper.debug("", "ExposeAdsResponseHelper sendStationExposeMtop :" + JSON.toJSONString(records));
                    }
                });
            }

            // A failed send keeps the rows, so a later round picks up the same batch again.
            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                canRetry = true;
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response,
                    Object context) {
                canRetry = true;
            }
        });
    }

    /**
     * Same flow as sendServeRecords, but the strings go into the utArgsList field of the exposure
     * request.
     */
    private static void sendExposeRecords(List<String> utArgsList,
            final List<AdUTArgs> records) {
        MtopMilavanGuoguoAdsExposeMreplyRequest request = new MtopMilavanGuoguoAdsExposeMreplyRequest();
        request.setUtArgsList(JSON.toJSONString(utArgsList));

        MtopUtil.request(request, 0, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new IRemoteBaseListener() {

            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                AdsThreadHelper.excuteQueue("ExposeAdsResponseHelper", new Runnable() {
                    @Override
                    public void run() {
                        DBHelper.deleteAdUTData(records);
                        canRetry = true;
                        LogHelper.debug("", "ExposeAdsResponseHelper sendExposeMtop :" + JSON.toJSONString(records));
                    }
                });
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                canRetry = true;
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response,
                    Object context) {
                canRetry = true;
            }
        });
    }

}
