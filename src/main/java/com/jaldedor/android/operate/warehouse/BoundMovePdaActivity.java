/*
 * Runs the PDA variant of the warehouse-move screen, driven by the device scanner instead of the
 * camera. It uses the same find-or-add pattern to host BoundMoveFragment in R.id.container. PDA
 * scan mode is switched on for both new and reused fragments. A "设置" action in the title bar opens
 * a settings dialog. When a setting changes, the scan hint is rebuilt from the stored RFID
 * preference and the fragment refreshes its code chooser. RFID, submitted text, location codes and
 * the SMS result are forwarded to the fragment as in the camera version.
 */
package com.jaldedor.android.operate.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.widget.dialog.BoundMoveSettingDialog;
import com.jaldedor.android.router.internal.PageMeta;

/**
 * 移库页面 - PDA 视图
 */
@PageMeta(desc = "移库PDA界面")
@Route(path = "/operate/PDAWarehouseMove")
public class BoundMovePdaActivity extends BasePdaActivity implements MvpView {

    /**
     * Assigned in initData during onCreateProcess.
     */
    private BoundMoveFragment moveFragment;
    /**
     * Created on the first tap of the settings action and reused for later taps.
     */
    private BoundMoveSettingDialog settingDialog;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_container;
    }

    /**
     * Called by the base PDA activity to set the page title.
     */
    @Override
    public void refreshScanPage() {
        showCenterTitle("移库");
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        initData();
    }

    @Override
    public void onRfidScanned(String rfidCode) {
        moveFragment.handleRfid(rfidCode);
    }

    private void initData() {
        setRfidEnabled(true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment f = fm.findFragmentByTag(BoundMoveFragment.FRAGMENT_TAG);
        if (f instanceof BoundMoveFragment) {
            moveFragment = (BoundMoveFragment) f;
        }
        // The hint listener is attached only to a newly created fragment, not to one found by tag.
        if (moveFragment == null) {
            moveFragment = BoundMoveFragment.newInstance();
            // 设置 PDA 专用的 hint 回调
            moveFragment.setHintListener(this::processScanInput);
            ft.add(R.id.container, moveFragment, BoundMoveFragment.FRAGMENT_TAG);
            try {
                ft.commitAllowingStateLoss();
            } catch (Exception ignore) {
            }
        }
        // 传递语音管理器给 fragment 使用
        moveFragment.setVoiceManager(getVoiceManager());
        // 设置为 PDA 扫描模式
        moveFragment.setPdaScanMode(true);

        TextView rightText = getRightText();
        rightText.setText("设置");
        rightText.setVisibility(View.VISIBLE);

        // Tapping the "设置" text opens the settings dialog through onDeliveryHintClicked.
        rightText.setOnClickListener(this::onDeliveryHintClicked);

        // Sets the initial scan hint from the stored preference.
        initOcrCallbacks();
    }

    /**
     * 将 fragment 给出的提示显示为扫描提示
     *
     * @param code 提示文字
     */
    private void processScanInput(String code) {
        setScanHint(code);
    }

    private void onDeliveryHintClicked(View v) {
        if (settingDialog == null) {
            // The dialog is anchored on the right-hand title text, and its change listener is
            // registered once, at construction.
            settingDialog = new BoundMoveSettingDialog(getRightText());
            settingDialog.setSettingChangeListener(this::updateLocationState);
        }
        settingDialog.show();
    }

    private void updateLocationState(boolean openLocation) {
        // Re-reads the hint from the stored preference and then has the fragment redraw its code
        // chooser to match the new setting.
        initOcrCallbacks();
        moveFragment.refreshCodeChooserLayout();
    }

    private void initOcrCallbacks() {
        // With RFID enabled the prompt asks for a light-bar code; otherwise it asks for a waybill.
        String hint = BizPrefUtils.isBoundMoveRfidEnabled() ? "请扫描灯条码" : "请扫描运单";
        setScanHint(hint);
    }

    @Override
    public void onScanSubmit(String text) {
        if (moveFragment != null) {
            moveFragment.onBarcodeScanResult(text);
        }
    }

    @Override
    public void onKwCodeScanned(String kwCode) {
        // The base class handles the location code first, and only then does the fragment receive
        // it.
        super.onKwCodeScanned(kwCode);
        if (moveFragment != null) {
            moveFragment.handleKwCode(kwCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 9 is passed on, with its "messageFinalParams"
        // extra going to the fragment's batch SMS handling.
        if(resultCode == RESULT_OK && requestCode == 9){
            MessageSendFinalParams messageFinalParams = (MessageSendFinalParams) data.getSerializableExtra("messageFinalParams");
            if (moveFragment != null) {
                moveFragment.handleBatchSendSMS(messageFinalParams);
            }
        }
    }

    @Override
    public String getPageCode() {
        // Identifies this page with the same "warehouseMove" code as the camera-based screen.
        return "warehouseMove";
    }
}
