/*
 * Loads a station's detail by union code, reloads it every five minutes on a main-looper Handler,
 * and turns the detail into a QR code bitmap for the view. startRefresh stores the code and
 * schedules tickTask; each tick reloads the detail, records its time and schedules the next one,
 * until stopRefresh removes the pending task. The detail response feeds updateQrCode, which
 * AES-encrypts a JSON payload of department, account and time and renders it into a bitmap.
 * Separate requests fetch alarm contacts and transfer info for the view, and detachView recycles
 * the last bitmap.
 */
package com.jaldedor.android.user.controller;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.AESUtil;
import com.jaldedor.android.common.util.SecretGuardUtils;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.utils.QRCodeUtil;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.controller.view.ISiteDetailView;
import com.jaldedor.android.user.data.UserData;
import com.jaldedor.android.user.model.AlarmContact;
import com.jaldedor.android.user.model.StationDetailModel;
import com.jaldedor.android.user.model.TransferModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SiteDetailController extends BaseController<ISiteDetailView> {

    private static final String TAG = "SiteDetailController";

    /**
     * 5 * 60 * 1000 = 300000 ms between refreshes.
     */
    private static final long REFRESH_INTERVAL_MS = 5 * 60 * 1000L; // 5分钟

    /**
     * Bound to the main looper, so ticks and the requests they start are posted on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by startRefresh and read by every tick.
     */
    private String unionCode;

    // 记录上次触发时间
    private long lastTickTime = 0;

    /**
     * One shared Runnable instance, so removeCallbacks in stopRefresh matches whatever
     * scheduleTick posted.
     */
    private final Runnable tickTask = this::onTick;

    /**
     * The last bitmap built, kept so updateQrCode can resend it after a failure and detachView can
     * recycle it.
     */
    private Bitmap qrCodeBitmap;

    /**
     * Read once at construction and put into every QR payload as userId.
     */
    private final Long accountId;

    public SiteDetailController() {
        accountId = XNLogin.getCNAccountId();
    }

    /**
     * Reloads with the stored unionCode; if that is empty, loadStationDetail only shows a toast,
     * and the next tick is still scheduled.
     */
    private void onTick() {
        long currentTime = System.currentTimeMillis();
        Log.d(TAG, "Tick at: " + currentTime);

        // 执行5分钟任务
        loadStationDetail(unionCode);

        // 更新上次触发时间
        lastTickTime = currentTime;

        // 安排下一次触发
        scheduleTick();
    }

    /**
     * lastTickTime is set only on the first call, so the first load comes a full interval later. A
     * later call after stopRefresh keeps the old time: stopped 2 min after a tick and resumed 1
     * min later gives elapsed 3 min and a tick in 2 min.
     */
    public void startRefresh(String unionCode) {
        // 如果是第一次启动
        if (lastTickTime == 0) {
            lastTickTime = System.currentTimeMillis();
        }


        this.unionCode = unionCode;
        scheduleTick();
    }

    /**
     * Cancels only the pending tick; lastTickTime stays, so the next startRefresh resumes the
     * countdown instead of restarting it.
     */
    public void stopRefresh() {
        (handler).removeCallbacks(tickTask);
        Log.d(TAG, "onPause - timer cleaned up");

    }

    private void scheduleTick() {
        // Example: last tick 240000 ms ago gives delay 300000 - 240000 = 60000, logged as 60
        // seconds.
        long elapsed = System.currentTimeMillis() - lastTickTime;
        long delay = REFRESH_INTERVAL_MS - elapsed;

        // Happens when more than the interval passed since the last tick, such as after a long
        // stop.
        if (delay <= 0) {
            // 如果已经超过时间，立即触发
            handler.post(tickTask);
        } else {
            // 安排下一次触发
            Log.d(TAG, "Next tick in " + (delay/1000) + " seconds");
            handler.postDelayed(tickTask, delay);
        }
    }


    /**
     * An empty code stops with a toast and sends no request; the request is bound to the
     * controller's destroy lifecycle.
     */
    public void loadStationDetail(String unionCode) {
        if (TextUtils.isEmpty(unionCode)) {
            XNToast.show("站点编码为空！退出重试");
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", unionCode);
        UserData.getAppStationDetailInfo(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<StationDetailModel>>() {
            @Override
            public void handleNext(BaseResponse<StationDetailModel> response) {
                // The view may already be detached when the response arrives.
                if (getView() == null) {
                    return;
                }
                if (response != null) {
                    StationDetailModel stationDetailModel = response.getData();
                    if (stationDetailModel != null) {
                        // The QR code is built before the view gets the detail; a null detail
                        // still reaches the view.
                        updateQrCode(stationDetailModel.getQrcodeUrl(), stationDetailModel.getDepartId());
                    }
                    getView().stationDetail(stationDetailModel);
                }
            }

            @Override
            public void handleError(Throwable e) {
            }
        });
    }

    /**
     * An empty url sends the view a null bitmap and leaves the stored one unchanged.
     */
    private void updateQrCode(String qrcodeUrl, String departId) {
        if (TextUtils.isEmpty(qrcodeUrl)) {
            getView().updateStationQrCode(null);
            return;
        }
        try {
            long currentTimeMillis = System.currentTimeMillis();
            JSONObject qrCodeObject = new JSONObject();
            qrCodeObject.put("departmentId", departId);
            qrCodeObject.put("userId", accountId);
            // The same millisecond value goes into the payload and into the URL.
            qrCodeObject.put("generateTime", currentTimeMillis);
            String encryptKey = SecretGuardUtils.getThirdCollectAesKey();
            String content = AESUtil.encrypt(qrCodeObject.toJSONString(), encryptKey);
            // Server base, "app/basic/", qrcodeUrl, then departId, the time and the ciphertext,
            // joined by a fixed literal between parts.
            String qrcode = XNHttpServer.XN_SERVER_HTTP_BASIC + "app/basic/" + qrcodeUrl + "kjjfgksdffk" + departId
                    + "kjjfgksdffk" + currentTimeMillis + "kjjfgksdffk" + content;

            // 600 is the size passed to the QR generator.
            qrCodeBitmap = QRCodeUtil.createQRCode(qrcode, 600);
        } catch (Exception e) {
            // After a failure the view still gets qrCodeBitmap, which is the previous bitmap or
            // null.
            XNLog.e("updateQrCode error", Log.getStackTraceString(e));
        }
        getView().updateStationQrCode(qrCodeBitmap);
    }

    /**
     * Only a successful response is sent to the view; errors do nothing.
     */
    public void loadAlarmContacts(String stationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("stationId", stationId);
        UserData.queryAlarmContacts(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<List<AlarmContact>>>() {
            @Override
            public void handleNext(BaseResponse<List<AlarmContact>> response) {
                if (response.isSuccess()) {
                    getView().onGetAlarmContacts(response.getData());
                }
            }

            @Override
            public void handleError(Throwable e) {
            }
        });
    }

    /**
     * An empty code only logs and sends nothing.
     */
    public void loadTransferInfo(String stationCode) {
        if (TextUtils.isEmpty(stationCode)) {
            //站点code为空，不可转部！
            XNLog.d("node为空");
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("stationCode", stationCode);

        UserData.requestTransferInfo(param)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<TransferModel>>() {
                    @Override
                    public void handleNext(BaseResponse<TransferModel> response) {
                        if (getView() == null || response == null) return;

                        TransferModel transferModel = response.getData();
                        if (transferModel == null) return;
                        // The page opens only when the pre-check passed and a URL is present;
                        // otherwise the server message is toasted, if there is one.
                        if (transferModel.isPreCheckResult() && !TextUtils.isEmpty(transferModel.getTransferUrl())) {
                            getView().jumpTransferPage(transferModel.getTransferUrl());
                        } else if (!TextUtils.isEmpty(transferModel.getMessage())) {
                            XNToast.show(transferModel.getMessage());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Unlike the other requests here, a network error shows a toast.
                        XNToast.show(R.string.network_error);
                    }
                });
    }

    @Override
    public void detachView() {
        // The bitmap is recycled after the base detach.
        super.detachView();
        if (qrCodeBitmap != null) {
            qrCodeBitmap.recycle();
        }
    }
}
