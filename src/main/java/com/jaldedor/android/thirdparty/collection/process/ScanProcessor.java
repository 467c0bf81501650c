package com.jaldedor.android.thirdparty.collection.process;

import android.content.Context;
import android.text.TextUtils;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntity;
import com.jaldedor.android.common.model.BottomSelectedModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.RfidChangeBindModel;
import com.jaldedor.android.thirdparty.collection.window.intf.IPanelController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 灯条扫描面板的扫描处理：先扫灯条，再扫包裹，把包裹绑到这条灯条上(同一灯条可连续绑多件)；
 * 选了大件/文件时绑定后一并标记包裹类型；解绑当前灯条。
 */
public class ScanProcessor {
    private static final String TAG = "ScanProcessor";
    private static final String BIND_SOURCE = "thirdCollect";

    public static final int PACKAGE_TYPE_BIG = 1;
    public static final int PACKAGE_TYPE_FILE = 2;
    public static final int PACKAGE_TYPE_DEFAULT = 4;

    private IPanelController panelController;
    private String currentRfid;
    private int packageType = PACKAGE_TYPE_DEFAULT;

    /**
     * 面板在悬浮窗里新建；提示走应用级 Toast 和语音，不依赖面板的 context。
     */
    public ScanProcessor(Context context) {
    }

    public void setPanelController(IPanelController panelController) {
        this.panelController = panelController;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public List<BottomSelectedModel> getPackageTypeOptions() {
        List<BottomSelectedModel> options = new ArrayList<>();
        options.add(option("普通", PACKAGE_TYPE_DEFAULT));
        options.add(option("大件", PACKAGE_TYPE_BIG));
        options.add(option("文件", PACKAGE_TYPE_FILE));
        return options;
    }

    private BottomSelectedModel option(String title, int type) {
        BottomSelectedModel model = new BottomSelectedModel(title, "", String.valueOf(type));
        model.setSelected(type == packageType
                || (type == PACKAGE_TYPE_DEFAULT && packageType != PACKAGE_TYPE_BIG && packageType != PACKAGE_TYPE_FILE));
        return model;
    }

    /**
     * 扫描枪的一次扫描结果：灯条码换当前灯条，运单号绑到当前灯条。
     */
    public void onScanResult(String code) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) {
            return;
        }
        code = code.trim();
        if (PatternUtils.isRFID(code)) {
            currentRfid = code;
            if (panelController != null) {
                panelController.setTitle(code);
            }
            return;
        }
        if (TextUtils.isEmpty(currentRfid)) {
            tip("请先扫灯条");
            return;
        }
        if (!PatternUtils.isBarcodeRule(code)) {
            tip("单号不合法，请重扫");
            return;
        }
        bind(currentRfid, code);
    }

    private void bind(final String rfid, final String waybillNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("rfid", rfid);
        params.put("waybillNo", waybillNo);
        params.put("source", BIND_SOURCE);
        OperateData.newRfidChangeBinding(params).subscribe(new NetworkObserver<BaseResponse<RfidChangeBindModel>>() {
            @Override
            public void handleNext(BaseResponse<RfidChangeBindModel> response) {
                if (response == null || !response.isSuccess() || response.getData() == null
                        || !response.getData().isSuccess()) {
                    tip(response == null || TextUtils.isEmpty(response.getErrorMsg()) ? "绑定失败" : response.getErrorMsg());
                    return;
                }
                PickupCodeProcessor.getInstance().getVoiceManager().playSuccess();
                ThirdPartyCollectionEntity entity = XNDBFactory.getInstance().getThirdPartyCollectionDao()
                        .findRecentByWaybillNo(waybillNo);
                if (panelController != null) {
                    panelController.setTitleAndMessage(waybillNo, rfid);
                    panelController.setMessageVisible(entity == null ? null : entity.getPickupCode(), false);
                }
                if (packageType == PACKAGE_TYPE_BIG || packageType == PACKAGE_TYPE_FILE) {
                    markPackageType(waybillNo, entity == null ? "" : entity.getCompany(), packageType);
                }
            }

            @Override
            public void handleError(Throwable e) {
                tip("绑定失败，请重扫");
            }
        });
    }

    private void markPackageType(final String waybillNo, String customerCode, int type) {
        OperateData.updatePackageType(waybillNo, customerCode, type).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse response) {
                if (response == null || !response.isSuccess()) {
                    tip(response == null || TextUtils.isEmpty(response.getErrorMsg()) ? "包裹类型标记失败" : response.getErrorMsg());
                }
            }

            @Override
            public void handleError(Throwable e) {
                XNLog.e(TAG, "mark package type " + waybillNo + ": " + e);
                tip("包裹类型标记失败");
            }
        });
    }

    /**
     * 解绑当前灯条上的包裹，面板回到请扫灯条。
     */
    public void unbind() {
        final String rfid = currentRfid;
        if (TextUtils.isEmpty(rfid)) {
            tip("请先扫灯条");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("rfid", rfid);
        params.put("source", BIND_SOURCE);
        OperateData.newRfidChangeBinding(params).subscribe(new NetworkObserver<BaseResponse<RfidChangeBindModel>>() {
            @Override
            public void handleNext(BaseResponse<RfidChangeBindModel> response) {
                if (response == null || !response.isSuccess() || response.getData() == null
                        || !response.getData().isSuccess()) {
                    tip(response == null || TextUtils.isEmpty(response.getErrorMsg()) ? "解绑失败" : response.getErrorMsg());
                    return;
                }
                if (TextUtils.equals(rfid, currentRfid)) {
                    currentRfid = null;
                }
                XNToast.show("灯条已解绑");
                if (panelController != null) {
                    panelController.reset();
                }
            }

            @Override
            public void handleError(Throwable e) {
                tip("解绑失败，请重试");
            }
        });
    }

    private void tip(String message) {
        XNToast.show(message);
        PickupCodeProcessor.getInstance().getVoiceManager().playError();
    }
}
