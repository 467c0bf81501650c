/*
 * Runs the camera and RFID warehouse-move screen by hosting a single BoundMoveFragment that holds
 * the working list. On creation it reuses the fragment found under its tag, or adds a new one. It
 * then hands the fragment the voice manager and a camera-control adapter. Each scan event (RFID,
 * waybill barcode, location code, manual input) and each SMS result is forwarded to the fragment.
 * The activity reads the list only when the user exits, to decide between closing the screen and
 * showing a leave-or-send dialog.
 */
package com.jaldedor.android.operate.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.util.PreferencesUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.warehouse.controller.WarehouseMoveController;
import com.jaldedor.android.operate.warehouse.controller.view.IBoundMoveView;
import com.jaldedor.android.router.internal.PageMeta;

@CreateController(WarehouseMoveController.class)
@PageMeta(desc = "移库界面")
@Route(path = "/operate/WarehouseMove")
public class BoundMoveActivity extends BaseScanActivity<IBoundMoveView, WarehouseMoveController> implements IBoundMoveView {

    /**
     * Assigned in initScanner during onCreateProcess, so the forwarding methods below see it only
     * after creation has run.
     */
    public BoundMoveFragment moveFragment;

    @Override
    public int getContentLayoutRes() {
        return R.layout.opetate_activity_bound_move;
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        adjustStatusBarHeight();
        // Stores the preference flag as true every time this screen is created.
        PreferencesUtils.setValue("prefHasClickMoveBound", true);
        showAnnouncement("movePackage");
    }

    /**
     * Does nothing except delegate to initScanner.
     */
    private void adjustStatusBarHeight() {
        initScanner();
    }

    private void initScanner() {
        setRfidMode(true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looking up by tag means a fragment that the FragmentManager restored after recreation is
        // reused, instead of a second copy being added on top.
        Fragment f = fm.findFragmentByTag(BoundMoveFragment.FRAGMENT_TAG);
        if (f instanceof BoundMoveFragment) {
            moveFragment = (BoundMoveFragment) f;
        }
        // A new fragment is created and added to fragment_container only when none was found under
        // the tag.
        if (moveFragment == null) {
            moveFragment = BoundMoveFragment.newInstance();
            ft.add(R.id.fragment_container, moveFragment, BoundMoveFragment.FRAGMENT_TAG);
            try {
                // Any exception from the commit is discarded, and setup continues with the field
                // already pointing at the new instance.
                ft.commitAllowingStateLoss();
            } catch (Exception ignore) {
            }
        }
        // 传递语音管理器给 fragment 使用
        moveFragment.setVoiceManager(getVoiceManager());
        // 绑定相机控制
        bindCameraControl(moveFragment);
    }

    @Override
    public void handleRfidCode(String code) {
        moveFragment.handleRfid(code);
    }

    /**
     * Adapts the fragment's ICameraControl to this activity's base scanning methods: preview
     * toggling goes to setScanEnabled, resume goes to resetScanning, and flash goes to
     * toggleFlashLight.
     */
    private void bindCameraControl(BoundMoveFragment fragment) {
        fragment.setCameraControl(new BoundMoveFragment.ICameraControl() {
            @Override
            public void setPreviewEnabled(boolean enabled) {
                BoundMoveActivity.this.setScanEnabled(enabled);
            }

            @Override
            public void resumePreview() {
                BoundMoveActivity.this.resetScanning();
            }

            @Override
            public void toggleFlash() {
                BoundMoveActivity.this.toggleFlashLight();
            }
        });
    }

    @Override
    public void handleWaybillScan(String code) {
        if (moveFragment != null) {
            moveFragment.onBarcodeScanResult(code);
        }
    }

    @Override
    public void handleKwCode(String kwCode) {
        // The base class handles the location code first, and only then does the fragment receive
        // it.
        super.handleKwCode(kwCode);
        if (moveFragment != null) {
            moveFragment.handleKwCode(kwCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful result for request code 9, reading the "messageFinalParams"
        // extra as MessageSendFinalParams for the fragment's batch SMS handling.
        if(resultCode == RESULT_OK && requestCode == 9){
            MessageSendFinalParams messageFinalParams = (MessageSendFinalParams) data.getSerializableExtra("messageFinalParams");
            if (moveFragment != null) {
                moveFragment.handleBatchSendSMS(messageFinalParams);
            }
        }
    }

    @Override
    public void onExitScan() {
        if(moveFragment == null){
            finish();
        }
        // An empty list closes the screen at once. Otherwise the dialog's left choice finishes the
        // activity and its right choice calls gotoSendSms, leaving the screen open.
        if (moveFragment.isListEmpty()) {
            finish();
        } else {
            OperateDialogHelper.showBackSelectDialog(this, new XNSelectAlertDialog.SelectListener() {
                @Override
                public void onLeftSelect() {
                    BoundMoveActivity.this.finish();
                }

                @Override
                public void onRightSelect() {
                    moveFragment.gotoSendSms();
                }
            }, true, -1, "");
        }
    }

    @Override
    public void startManualInput() {
        if (moveFragment != null) {
            moveFragment.onInputButtonClick();
        }
    }

    @NonNull
    @Override
    public String getOperateCode() {
        // The same code that the PDA variant returns from getPageCode.
        return "warehouseMove";
    }
}
