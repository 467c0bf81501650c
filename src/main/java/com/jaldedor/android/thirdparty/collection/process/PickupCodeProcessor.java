/*
 * Keeps the pickup-code settings for third-party collection in one shared instance and syncs the
 * codes with the server. The current PickupModel is loaded lazily from local parcel storage, with
 * a one-time move from an older key and a built-in default as fallbacks. The instance also holds a
 * nextCode flag and a main-thread Handler. checkPickupCode asks the server to verify the start
 * code, and handleCheckResult either applies the returned maximum code or shows a tip dialog whose
 * buttons re-check or apply it; increaseAutoCode moves the stored code past each scanned waybill.
 * scheduleCodeUpdate and modifyPickupCode upload a collected entity's code with a retry budget and
 * delete its database row once the server reports success. When $ipChange holds an IpChange, each
 * named method hands its arguments to ipc$dispatch and returns without running its own body.
 */
package com.jaldedor.android.thirdparty.collection.process;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntity;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.FileUtil;
import com.jaldedor.android.common.util.ParcelableUtils;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.CheckPickupModel;
import com.jaldedor.android.operate.data.model.WaybillInfoModel;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.domain.services.PickupCodeServices;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.thirdparty.collection.dialog.PickCodeWindowDialog;
import com.jaldedor.android.thirdparty.collection.dialog.WindowDialog;
import com.jaldedor.android.thirdparty.collection.window.LightWindowManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class PickupCodeProcessor {
    /**
     * Checked at the start of each method; while it holds no IpChange, the method runs its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "PickupCodeProcessor";
    /**
     * Older storage key, read only when loadPickupModel moves a model saved before the V2 key
     * existed.
     */
    private static final String PICKUP_CACHE_KEY = "third_app_collect_pickup";
    /**
     * Key that savePickupModel writes and that loadPickupModel reads first.
     */
    private static final String PICKUP_CACHE_KEY_V2 = "third_app_collect_pickup_v2";

    private VoiceManager voiceManager;
    private PickCodeWindowDialog pickCodeDialog;
    /**
     * Cached after the first getPickupModel call; setPickupModel replaces it, while applyStartCode
     * and increaseAutoCode change its start code in place.
     */
    private PickupModel pickupModel;

    /**
     * Only ever 1 or 0 here: applyStartCode sets 0 once a server code is applied, and
     * resetNextCode turns it back to 1 on the next increaseAutoCode.
     */
    private int nextCode = 1;
    /**
     * Bound to the main looper, so the delayed upload posted by scheduleCodeUpdate runs on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: INSTANCE is built when this class is first initialised, which the JVM does
     * once and thread-safely, on the first getInstance call.
     */
    public static final class InstanceHolder {
        public static final PickupCodeProcessor INSTANCE = new PickupCodeProcessor();

        private InstanceHolder() {
        }
    }

    private PickupCodeProcessor() {
    }

    public static PickupCodeProcessor getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PickupCodeProcessor) ipChange.ipc$dispatch("68358ad2", new Object[0]);
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * Creates one VoiceManager on first use and reuses it; showCheckTips fills the same field the
     * same way.
     */
    public VoiceManager getVoiceManager() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VoiceManager) ipChange.ipc$dispatch("b54f530e", new Object[]{this});
        }
        if (voiceManager == null) {
            voiceManager = new VoiceManager();
        }
        return voiceManager;
    }

    /**
     * Falls back to the context from ContextUtil when none is given. The dialog is created once
     * and reused, so later calls keep the first context; each call speaks the prompt, calls
     * handlerPickupCodeEdit, swaps in the new back listener and shows the window.
     */
    public void showPickupCodeDialog(Context context, PickCodeWindowDialog.OnBackListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e4a96348", new Object[]{this, context, listener});
            return;
        }
        if (context == null) {
            context = ContextUtil.getContext();
        }
        if (pickCodeDialog == null) {
            pickCodeDialog = new PickCodeWindowDialog(context);
        }
        getVoiceManager().speakMessage("请设置取件码");
        pickCodeDialog.handlerPickupCodeEdit();
        pickCodeDialog.setListener(listener);
        pickCodeDialog.showWindow();
    }

    /**
     * Not null after the first call, because loadPickupModel ends with a default model when
     * nothing is stored.
     */
    public PickupModel getPickupModel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PickupModel) ipChange.ipc$dispatch("2b212f27", new Object[]{this});
        }
        if (pickupModel == null) {
            pickupModel = loadPickupModel();
        }
        return pickupModel;
    }

    /**
     * 0 means applyStartCode has just applied a server code and no increaseAutoCode has run since.
     */
    public int getNextCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("5889b5d", new Object[]{this})).intValue() : nextCode;
    }

    /**
     * Turns the 0 flag left by applyStartCode back into 1; any other value is left as it is.
     */
    public void resetNextCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }
        if (nextCode == 0) {
            nextCode = 1;
        }
    }

    /**
     * Clears the applied-code flag first, then, only for auto-increasing models, advances the
     * stored start code past the waybill's code.
     */
    public void increaseAutoCode(WaybillResultModel waybillModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4cfa048b", new Object[]{this, waybillModel});
            return;
        }
        resetNextCode();
        if (waybillModel == null) {
            return;
        }
        PickupModel model = getPickupModel();
        if (model == null) {
            return;
        }
        if (model.isAutoIncreaseCode()) {
            // Code keeps the stored value unless the waybill's code has reached the stored one.
            // Stored "40" with waybill "41" gives 42. Waybill "12" keeps "40".
            int curCode = ParseUtils.parseInt(waybillModel.getStartCode());
            int remoteCode = ParseUtils.parseInt(model.getStartCode(), 0);
            int code = remoteCode;
            if (curCode >= remoteCode) {
                code = curCode + 1;
            }
            // codes wrap around after 9999
            if (code > 9999) {
                // Example: stored 9999 with waybill 9999 gives 10000, so the code becomes 1.
                code = 1;
            }
            model.setStartCode(code + "");
            // The in-memory model is always updated, but storage is written only when the value
            // changed, so waybill 12 against a stored 40 causes no write.
            if (code != remoteCode) {
                savePickupModel(model);
            }
        }
    }

    /**
     * Ignores null. A model matching the current one in mode, owner code and start code is dropped
     * without a save; TextUtils.equals counts two nulls as equal.
     */
    public void setPickupModel(PickupModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("79ce2682", new Object[]{this, model});
            return;
        }
        if (model == null) {
            return;
        }
        boolean fresh = pickupModel == null
            || model.getMode() != pickupModel.getMode()
            || !TextUtils.equals(model.getOwnerCode(), pickupModel.getOwnerCode())
            || !TextUtils.equals(model.getStartCode(), pickupModel.getStartCode());
        if (fresh) {
            pickupModel = model;
            // Persisted under the V2 key so loadPickupModel finds it after a restart.
            getInstance().savePickupModel(model);
        }
    }

    /**
     * Writes only to local parcel storage; the in-memory pickupModel is not changed here.
     */
    public void savePickupModel(PickupModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd594443", new Object[]{this, model});
            return;
        }
        ParcelableUtils.saveToLocal(PICKUP_CACHE_KEY_V2, model);
    }

    /**
     * Tries the V2 key, then the old key when the stored app-version text names one of the listed
     * versions, then a built-in default. It assigns the field directly, so the result is cached
     * even before getPickupModel stores it.
     */
    private PickupModel loadPickupModel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PickupModel) ipChange.ipc$dispatch("1e2184", new Object[]{this});
        }
        pickupModel = (PickupModel) ParcelableUtils.loadParcel(PICKUP_CACHE_KEY_V2, PickupModel.class);
        if (pickupModel == null) {
            // migrate the model saved under the old key by versions 5.0.1 - 5.0.4
            String lastVersion = FileUtil.readTextFile("/sdcard/last_xn_app_version.log");
            if (!TextUtils.isEmpty(lastVersion)) {
                if (lastVersion.contains("5.0.1") || lastVersion.contains("5.0.2")
                    || lastVersion.contains("5.0.3") || lastVersion.contains("5.0.4")) {
                    pickupModel = (PickupModel) ParcelableUtils.loadParcel(PICKUP_CACHE_KEY, PickupModel.class);
                    if (pickupModel != null) {
                        // Copying the model to the V2 key makes later loads skip this migration.
                        savePickupModel(pickupModel);
                    }
                }
            }
        }
        // Default with start code "0" and an empty owner code; it is not written to storage until
        // something calls savePickupModel.
        if (pickupModel == null) {
            pickupModel = new PickupModel.Builder()
                .mode(999).name("同步三方取件码").startCode("0").ownerCode("").build();
        }
        return pickupModel;
    }

    /**
     * Returns the model cached by PickupCodeServices only when its mode is one of the seven listed
     * values; otherwise, and when nothing is cached, it returns null.
     */
    private PickupModel loadValidCachePickupModel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PickupModel) ipChange.ipc$dispatch("f1c7c7a3", new Object[]{this});
        }
        PickupModel model = PickupCodeServices.loadCachePickupModel(false);
        if (model != null) {
            int type = model.getMode();
            boolean valid = type == 0
                || type == 7
                || type == 8
                || type == 2
                || type == 3
                || type == 10
                || type == 6;
            if (valid) {
                return model;
            }
        }
        return null;
    }

    /**
     * Sends the model's mode, owner code and start code with the user's union code and
     * initiateType; the TreeMap keeps the keys sorted. A null response becomes an error through
     * checkResponseNotNull, and the request is wrapped with RetryWithDelay(1, 300). After one
     * second on the main thread the chain switches to a fallback that only logs. Only a successful
     * response reaches handleCheckResult; failures are logged and change nothing.
     */
    public void checkPickupCode(PickupModel model, int initiateType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bff71cc1", new Object[]{this, model, initiateType});
            return;
        }
        if (model == null) {
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("pickupModel", model.getMode());
        params.put("ownerCode", model.getOwnerCode());
        params.put("startCode", model.getStartCode());
        params.put("manual", initiateType);
        OperateData.postCheckCollectPickCode(params)
            .map(response -> checkResponseNotNull(response))
            .retryWhen(new RetryWithDelay(1, 300))
            .timeout(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse<CheckPickupModel>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void subscribeActual(Observer<? super BaseResponse<CheckPickupModel>> observer) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("acdb17d3", new Object[]{this, observer});
                        return;
                    }
                    XNLog.i(TAG, "pickupCodeCheck接口超时");
                }
            })
            .subscribe(new NetworkObserver<BaseResponse<CheckPickupModel>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse<CheckPickupModel> response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                        return;
                    }
                    // A response that is not successful is dropped without any change to the
                    // model.
                    if (response != null && response.isSuccess()) {
                        handleCheckResult(response.getData(), initiateType);
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                        return;
                    }
                    XNLog.i(TAG, "pickupCodeCheck接口失败");
                }
            });
    }

    /**
     * Turns a null response into an IllegalStateException, so it travels down the error path
     * instead of reaching handleNext.
     */
    private static <T> BaseResponse<T> checkResponseNotNull(BaseResponse<T> response) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BaseResponse<T>) ipChange.ipc$dispatch("e8bb078e", new Object[]{response});
        }
        if (response == null) {
            throw new IllegalStateException();
        }
        return response;
    }

    /**
     * A maxCode of 0 leaves the model as it is, because applyStartCode ignores 0. With
     * initiateType 2 or 3 and a nonzero maxCode, the code is applied at once. Otherwise a
     * non-empty tip is shown first, and with no tip the code is applied directly. Example:
     * initiateType 1, maxCode 57 and a tip open the dialog; its negative button re-checks with
     * type 2, and if the server again returns 57 it is applied with no second dialog.
     */
    private void handleCheckResult(CheckPickupModel model, int initiateType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("736c87aa", new Object[]{this, model, initiateType});
            return;
        }
        if (model == null) {
            return;
        }
        int maxCode = model.getMaxCode();
        String tips = model.getTips();
        if (maxCode == 0 || (initiateType != 3 && initiateType != 2)) {
            if (TextUtils.isEmpty(tips)) {
                applyStartCode(maxCode);
            } else {
                showCheckTips(tips, maxCode);
            }
        } else {
            applyStartCode(maxCode);
        }
    }

    /**
     * Plays the repeat-code sound and shows the server's tip in a dialog; the negative button
     * re-runs checkPickupCode on the current model with initiateType 2, and the positive button
     * applies the offered code.
     */
    private void showCheckTips(String message, int code) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8123ad11", new Object[]{this, message, code});
            return;
        }
        if (voiceManager == null) {
            voiceManager = new VoiceManager();
        }
        voiceManager.playRepeatPickCode();
        WindowDialog dialog = new WindowDialog(ContextUtil.getContext());
        dialog.setTitle("提示");
        dialog.setMessage(message);
        dialog.showWindow();
        dialog.setNegativeButton("不了", new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Type 2 makes handleCheckResult apply a nonzero result without showing this
                // dialog again.
                checkPickupCode(getPickupModel(), 2);
            }
        });

        dialog.setPositiveButton("好的", new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // code is the maxCode captured when the dialog was built, not a fresh value from
                // the server.
                applyStartCode(code);
            }
        });
    }

    /**
     * Ignores 0. Otherwise sets the nextCode flag to 0 and writes the code into the cached model.
     * The model is saved only when it is auto-increasing, so other modes keep the new code only in
     * memory.
     */
    private void applyStartCode(int code) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, code});
            return;
        }
        if (code == 0) {
            return;
        }
        nextCode = 0;
        PickupModel model = getPickupModel();
        // Compares as strings, so a stored "057" and code 57 count as different and the stored
        // text becomes "57".
        if (!TextUtils.equals(model.getStartCode(), code + "")) {
            model.setStartCode(code + "");
            if (model.isAutoIncreaseCode()) {
                savePickupModel(getPickupModel());
            }
        }
    }

    /**
     * Dispatches the bound move to LightWindowManager at once, then uploads the code after the
     * configured delay in seconds, multiplied by 1000 for postDelayed. Example: a delay of 3 posts
     * the upload 3000 ms later, and the posted lambda holds the entity until then.
     */
    public void scheduleCodeUpdate(ThirdPartyCollectionEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("93f7183f", new Object[]{this, entity});
            return;
        }
        LightWindowManager.getInstance().dispatchBoundMove(entity.getWaybillNo(), entity.getCourierName());
        handler.postDelayed(() -> uploadPickupCode(entity), OrangeConfigHelper.getXnBizConfig().getUpdatePickupCodeDelay() * 1000L);
    }

    /**
     * Starts modifyPickupCode with a retry budget of 5, so up to 6 requests in all.
     */
    private void uploadPickupCode(ThirdPartyCollectionEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8548a7c0", new Object[]{this, entity});
            return;
        }
        modifyPickupCode(entity, 5);
    }

    /**
     * Sends a bound move in mode 5 with the owner and pick code split from the courier name. On
     * success the entity row is deleted; on an error or a 5000 ms timeout the call repeats with
     * retry minus one until it reaches 0.
     */
    private void moveBoundWithRetry(ThirdPartyCollectionEntity entity, int retry) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5cad23e2", new Object[]{this, entity, retry});
            return;
        }
        String waybillNo = entity.getWaybillNo();
        String courier = entity.getCourierName();
        if (TextUtils.isEmpty(courier)) {
            return;
        }
        // value has the form "<ownerCode>-<startCode>"
        int index = courier.lastIndexOf("-");
        // Example: "A1-23" gives owner "A1" and pick code "23", and "A-B-7" splits at the last
        // dash into "A-B" and "7". A dash at index 0, or no dash at all, sends nothing.
        if (index > 0) {
            String pickCode = courier.substring(index + 1);
            String owner = courier.substring(0, index);
            Map<String, Object> params = new HashMap<>();
            params.put("unionCode", XNUser.getInstance().getUnionCode());
            params.put("waybillNo", waybillNo);
            params.put("pickupModel", 5);
            params.put("resetStartCode", "0");
            params.put("startCode", pickCode);
            params.put("ownerCode", owner);
            params.put("isMsgRepeat", "1");
            OperateData.doMoveBound(params)
                .timeout(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), observer -> {
                    retryMoveBound(retry, entity, observer);
                })
                .subscribe(new NetworkObserver<BaseResponse<WaybillInfoModel>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<WaybillInfoModel> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            XNDBFactory.getInstance().getThirdPartyCollectionDao().delete(entity);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                            return;
                        }
                        if (retry > 0) {
                            moveBoundWithRetry(entity, retry - 1);
                        }
                    }
                });
        }
    }

    /**
     * Called from the timeout fallback; starts a new attempt with one fewer retry and does nothing
     * once retry is 0.
     */
    private void retryMoveBound(int retry, ThirdPartyCollectionEntity entity, Observer observer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6eae5402", new Object[]{this, retry, entity, observer});
            return;
        }
        if (retry > 0) {
            moveBoundWithRetry(entity, retry - 1);
        }
    }

    /**
     * Uploads the entity's code: the courier name is sent as pickUpCode, the shelf number as
     * customerCode and the entity's pickup code as systemType. Success deletes that entity from
     * the third-party collection table. An error or a 5000 ms timeout retries with retry minus
     * one, so a budget of n allows at most n + 1 requests, and the row stays stored if the last
     * one fails.
     */
    public void modifyPickupCode(ThirdPartyCollectionEntity entity, int retry) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eaec62a4", new Object[]{this, entity, retry});
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("waybillNo", entity.getWaybillNo());
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("customerCode", entity.getShelfNo());
        params.put("pickUpCode", entity.getCourierName());
        params.put("systemType", entity.getPickupCode());
        OperateData.modifyPickupCode(params)
            .timeout(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), observer -> {
                retryModifyPickupCode(retry, entity, observer);
            })
            .subscribe(new NetworkObserver<BaseResponse<Object>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse<Object> response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                        return;
                    }
                    if (response != null && response.isSuccess()) {
                        XNDBFactory.getInstance().getThirdPartyCollectionDao().delete(entity);
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                        return;
                    }
                    if (retry > 0) {
                        modifyPickupCode(entity, retry - 1);
                    }
                }
            });
    }

    /**
     * Reached from the timeout fallback; once retry is 0, nothing more is sent.
     */
    private void retryModifyPickupCode(int retry, ThirdPartyCollectionEntity entity, Observer observer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8902f781", new Object[]{this, retry, entity, observer});
        } else if (retry > 0) {
            modifyPickupCode(entity, retry - 1);
        }
    }

    /**
     * Uses the same request and retry rules as modifyPickupCode, but on success it deletes through
     * deleteByWaybillNo with the waybill number instead of passing the entity object.
     */
    public void modifyPickupCodeAndDelete(ThirdPartyCollectionEntity entity, int retry) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23ccc343", new Object[]{this, entity, retry});
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("waybillNo", entity.getWaybillNo());
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("customerCode", entity.getShelfNo());
        params.put("pickUpCode", entity.getCourierName());
        params.put("systemType", entity.getPickupCode());
        OperateData.modifyPickupCode(params)
            .timeout(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), observer -> {
                retryModifyAndDelete(retry, entity, observer);
            })
            .subscribe(new NetworkObserver<BaseResponse<Object>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse<Object> response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                        return;
                    }
                    if (response != null && response.isSuccess()) {
                        XNDBFactory.getInstance().getThirdPartyCollectionDao().deleteByWaybillNo(entity.getWaybillNo());
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                        return;
                    }
                    if (retry > 0) {
                        modifyPickupCodeAndDelete(entity, retry - 1);
                    }
                }
            });
    }

    private void retryModifyAndDelete(int retry, ThirdPartyCollectionEntity entity, Observer observer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a3579b00", new Object[]{this, retry, entity, observer});
        } else if (retry > 0) {
            modifyPickupCodeAndDelete(entity, retry - 1);
        }
    }

    /**
     * Checks a third-party pickup code for a waybill, sending an empty customerCode. The caller's
     * observer receives the result or the error directly, with no retry, timeout or null check
     * added here.
     */
    public void checkThirdPickupCode(String pickupCode, String waybillNo, NetworkObserver<BaseResponse<Boolean>> observer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e85bb8af", new Object[]{this, pickupCode, waybillNo, observer});
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("pickUpCode", pickupCode);
        params.put("waybillNo", waybillNo);
        params.put("customerCode", "");
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.postCheckThirdPickupCode(params).subscribe(observer);
    }

}
