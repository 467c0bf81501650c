/*
 * Hosts one scan fragment, chosen by the intent's "type" extra, and sends scanner output to it.
 * onCreateProcess runs the base setup, asks for location for three operate codes, then builds and
 * attaches the fragment. The same fragment is kept as the ScanBizApi target, so barcodes and OCR
 * phone numbers from the base callbacks reach it. Subclasses override createFragment and
 * getOperateCode to supply their own page. On every resume after the first, the collect scan
 * rechecks location permission and closes the page if it is denied.
 */
package com.jaldedor.android.operate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.location.Callback;
import com.jaldedor.android.common.location.SensorHelper;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.fragment.BatchMessageFragment;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.operate.intf.ScanBizApi;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.ocr.model.RecognizeResult;

@PageMeta(desc = "扫码基础页")
@Route(path = "/operate/scanRelated")
public class ScanRelatedActivity<V extends MvpView, C extends BaseController<V>> extends BaseScanActivity<V, C> implements MvpView {
    /**
     * Assigned in adjustStatusBarHeight from createFragment, and the same object as scanBizApi.
     */
    private ScanRelatedFragment scanFragment;
    private ScanBizApi scanBizApi;
    public static final String EXTRA_TYPE = "type";
    /**
     * Cleared at the end of each onResume, so only the first resume skips the permission recheck.
     */
    private boolean isFirstResume = true;
    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_scan_related;
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        // getOperateCode is overridden by subclasses, so this uses the concrete page's code; for
        // example, a page returning "bounceScan" makes no location request.
        if (getOperateCode().equals("collectScan") || getOperateCode().equals("autoPhotoSignScan") || getOperateCode().equals("photoSignScan")){ //这几种扫描进入页面时获取定位
            SensorHelper.getLocation(this, new Callback<JSONObject, JSONObject>() {
                @Override
                public void onSuccess(JSONObject o) {
                    Log.d("FoundationPerm","success: " + JSON.toJSONString(o));
                }

                @Override
                public void onFailure(JSONObject o) {
                    if (o != null){
                        Log.d("FoundationPerm",JSON.toJSONString(o));
                    }
                    // A denial closes the page only for users flagged as a new station; other
                    // users go on without location.
                    if(o != null && o.getString("errMsg") != null && o.getString("errMsg").equals("permissionDenied")){
                        if (XNUser.getInstance().getIsNewStation()) {
                            XNToast.show("地理位置授权未通过，禁止操作入库，请授权地理位置定位权限后再行操作。");
                            finish();
                        }
                    }
                }
            });
        }
        // Despite its name, this method creates the scan fragment and attaches it.
        adjustStatusBarHeight();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the check at creation, this recheck runs only for collectScan and closes the page
        // on denial whatever the new-station flag says.
        if (!isFirstResume && getOperateCode().equals("collectScan")){
            SensorHelper.checkLocationPermission(this, new Callback<JSONObject, JSONObject>() {
                @Override
                public void onSuccess(JSONObject o) {

                }

                @Override
                public void onFailure(JSONObject o) {
                    if (o != null){
                        Log.d("FoundationPerm",JSON.toJSONString(o));
                    }
                    if(o != null && o.getString("errMsg") != null && o.getString("errMsg").equals("permissionDenied")){
                        XNToast.show("地理位置授权未通过，禁止操作入库，请授权地理位置定位权限后再行操作。");
                        finish();
                    }
                }
            });
        }
        isFirstResume = false;
    }

    private void adjustStatusBarHeight() {
        // A missing extra becomes an empty string, because a switch on a null String would throw;
        // the empty string simply matches no case.
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        scanFragment = createFragment(type == null ? "" : type);
        scanBizApi = scanFragment;
        // commitAllowingStateLoss lets the commit go through even after the state has been saved,
        // at the cost of possibly losing the transaction on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, scanFragment).commitAllowingStateLoss();
    }

    public ScanRelatedFragment createFragment(String type) {
        ScanRelatedFragment fragment = null;
        // Only "batchMessage" is handled here; any other type returns null, so subclass pages
        // override this method.
        switch (type) {
            case "batchMessage":
                fragment = new BatchMessageFragment();
                showCenterTitle("批量通知");
                break;
        }
        return fragment;
    }

    @Override
    public void onExitScan() {
        // The fragment handles back first; the page finishes only when the fragment returns false.
        if (!scanFragment.onBackPressed())
            finish();
    }

    @Override
    public void setScanEnabled(boolean enabled) {
        super.setScanEnabled(enabled);

    }

    @Override
    public void toggleFlashLight() {
        super.toggleFlashLight();
    }

    @Override
    public void resetScanning() {
        super.resetScanning();
    }

    @Override
    public void onRecognizeResult(String originResult, @NonNull RecognizeResult recognizeResult) {
        super.onRecognizeResult(originResult, recognizeResult);
        // After the base handling, only the receiver phone from the OCR result is passed to the
        // fragment.
        scanBizApi.onGetOcrPhone(recognizeResult.getReceiverPhone());
    }

    @Override
    public void onFoldRecognizeResults(String originResults, @NonNull RecognizeResult originResult, @NonNull RecognizeResult newResult) {
        super.onFoldRecognizeResults(originResults, originResult, newResult);
        // When results are folded, the phone from the original result, not the new one, is
        // forwarded.
        scanBizApi.onGetOcrPhone(originResult.getReceiverPhone());
    }

    @Override
    public void handleWaybillScan(String barCode) {
        // Barcodes bypass the base implementation and go straight to the fragment.
        scanBizApi.onGetBarCode(barCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With request code 9 and RESULT_OK, the data carries a MessageSendFinalParams under
        // "messageFinalParams". The fragment is looked up again in the container, and the
        // instanceof check also passes over a null lookup.
        if (resultCode == Activity.RESULT_OK && requestCode == 9) {
            MessageSendFinalParams messageSendFinalParams = (MessageSendFinalParams) data.getSerializableExtra("messageFinalParams");
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof ScanRelatedFragment)
                ((ScanRelatedFragment) fragment).handleBatchSendSMS(messageSendFinalParams);
        }
    }

    @NonNull
    @Override
    public String getOperateCode() {
        // This code matches none of the codes checked in onCreateProcess or onResume, so this base
        // page makes no location request.
        return "XXXX";
    }
}
