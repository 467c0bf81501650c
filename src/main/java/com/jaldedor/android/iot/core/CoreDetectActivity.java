/*
 * Android screen that scans for nearby terminal devices through its controller and lists them for
 * connecting or configuring. Setup posts a Bluetooth permission check 200 ms later, and the scan
 * starts only once that check confirms. The controller reports back through showDetectResults with
 * scan results and showCheckResult with a verification outcome. connectedModel keeps the last row
 * matched by a check, so a later scan that leaves it out still shows it first while the controller
 * treats it as valid. A "from" extra equal to "webiot" changes the title bar, and any RESULT_OK
 * from a launched screen closes this one.
 */
package com.jaldedor.android.iot.core;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.iot.controller.CoreDetectController;
import com.jaldedor.android.iot.controller.view.ICoreDetectView;
import com.jaldedor.android.iot.core.adapter.CoreDetectAdapter;
import com.jaldedor.android.iot.core.adapter.CoreDetectModel;
import com.jaldedor.android.iot.util.LinkProvider;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能终端设备检测Activity
 */
@CreateController(CoreDetectController.class)
@Route(path = "/iot/CoreDetect")
@PageMeta(desc = "智能终端设备检测页面")
public class CoreDetectActivity extends AbstractMvpActivity<ICoreDetectView, CoreDetectController> implements ICoreDetectView {

    /**
     * Intent extra key; only the value "webiot" switches the title bar into its add-device mode.
     */
    private static final String FROM_KEY = "from";
    public ConstraintLayout contentLayout;
    public LinearLayout nvrCreateEntrance, nvr2CreateEntrance, ipcListEntrance, unattendedCreateEntrance;
    public RecyclerView deviceList;
    private CoreDetectAdapter adapter;
    /**
     * Last row matched by detail in showCheckResult, set whether the check passed or failed; null
     * until the first check result arrives.
     */
    private CoreDetectModel connectedModel;

    /**
     * Set in initView before initTitleBar reads it; reversing that order would always build the
     * default title bar.
     */
    private boolean fromWebIot = false;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_core_detect;
    }

    @Override
    public void initView() {
        // A missing extra yields null, which TextUtils.equals treats as unequal, so the flag stays
        // false.
        if (null != getIntent() && TextUtils.equals("webiot", getIntent().getStringExtra(FROM_KEY))) {
            fromWebIot = true;
        }
        initTitleBar();

        contentLayout = findViewById(R.id.content_layout);

        nvrCreateEntrance = findViewById(R.id.nvr_create_entrance);
        nvr2CreateEntrance = findViewById(R.id.nvr2_create_entrance);
        ipcListEntrance = findViewById(R.id.ipc_list_entrance);
        unattendedCreateEntrance = findViewById(R.id.unattended_create_entrance);

        deviceList = findViewById(R.id.rc_device);
        deviceList.addItemDecoration(
                new ItemSpacingDecoration(this)
        );
        deviceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new CoreDetectAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final CoreDetectModel item = (CoreDetectModel) CoreDetectActivity.this.adapter.getItem(position);
                if (null == item) {
                    return;
                }
                // Tapping a row already marked connected does nothing; otherwise the controller
                // verifies the device by its detail string and answers through showCheckResult.
                if (item.isConnected()) {
                    return;
                }
                getController().verifyCore(item.getDetail());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the settings button inside a row is handled; it opens the settings screen
                // with that row's name and detail.
                if (view.getId() == R.id.tv_setting) {
                    CoreDetectModel item = (CoreDetectModel) CoreDetectActivity.this.adapter.getItem(position);
                    if (null == item) {
                        return;
                    }
                    String name = item.getName();
                    String detail = item.getDetail();
                    CoreSettingActivity.launch(CoreDetectActivity.this, name, detail);
                }
            }
        });
        deviceList.setAdapter(adapter);

        // The delayed post runs on the content layout's handler; no scan starts here unless the
        // permission callback confirms.
        contentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionRequestManager.checkBluetoothPermission(CoreDetectActivity.this, new PermissionRequestManager.PermissionRequestBack() {
                    @Override
                    public void onConfirm() {
                        getController().startScan(CoreDetectActivity.this);
                    }
                });
            }
        }, 200);

        // One click action serves all four entrances and tells them apart by view identity; the
        // NVR2 and unattended entrances open the same scan screen with identical arguments.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                handleClick((View) o);
            }

            public void handleClick(View v) {
                if (v == nvrCreateEntrance) {
                    WindvaneRouter.launchWebActivity(CoreDetectActivity.this, LinkProvider.getIotNvrCreateEntranceUrl());
                } else if (v == ipcListEntrance) {
                    WindvaneRouter.launchWebActivity(CoreDetectActivity.this, LinkProvider.getIotIpcListEntrance());
                } else if (v == unattendedCreateEntrance) {
                    OperateRouter.launchHomeScanActivity(CoreDetectActivity.this, 0, false, -1);
                } else if (v == nvr2CreateEntrance) {
                    OperateRouter.launchHomeScanActivity(CoreDetectActivity.this, 0, false, -1);
                }
            }
        }, new View[]{ipcListEntrance, nvrCreateEntrance, nvr2CreateEntrance, unattendedCreateEntrance});

    }

    private void initTitleBar() {
        final ImageView backButton = findViewById(R.id.iv_left_title_back);
        TextView tv_title = findViewById(R.id.tv_title);
        // Web mode shows an add-device title and a scan-to-add action, the default mode a
        // detection title and a refresh action.
        tv_title.setText(fromWebIot ? "添加设备" : "智能终端设备探测");
        final TextView rightTitleView = findViewById(R.id.tv_right_title_text);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText(fromWebIot ? "扫码添加" : "刷新");
        rightTitleView.setTextColor(getResources().getColor(R.color.app_action_color));
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                handleClick((View) o);
            }

            public void handleClick(View v) {
                if (v == backButton) {
                    CoreDetectActivity.this.finish();
                } else if (v == rightTitleView) {
                    // In web mode the right button opens the scan screen instead of starting
                    // another device scan.
                    if (fromWebIot) {
                        OperateRouter.launchHomeScanActivity(CoreDetectActivity.this, 0, false, -1);
                    } else {
                        getController().startScan(CoreDetectActivity.this);
                    }
                }
            }
        }, new View[]{backButton, rightTitleView});
    }

    @Override
    public void showError(String text) {
        showCommonLoading(text);
    }

    @Override
    public void showLoading() {
        hideCommonLoading();
    }

    @Override
    public void showDetectResults(List<CoreDetectModel> newData) {
        // A null result becomes an empty list, so the search and the insertion below still work
        // and the adapter is cleared.
        if (null == newData) {
            newData = new ArrayList<>();
        }


        boolean contains = false;

        // Example: if device A was last checked and a new scan returns [B, C], and the controller
        // still accepts A's detail, the adapter gets [A, B, C]; a scan returning [B, A] is shown
        // unchanged.
        if (null != connectedModel) {
            final String currentDetail = connectedModel.getDetail();
            if (getController().isValidCore(currentDetail)) {
                for (CoreDetectModel datum : newData) {
                    if (TextUtils.equals(datum.getDetail(), currentDetail)) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    // The reinserted model keeps the connected flag from its last check, so it
                    // still shows that state at the top.
                    newData.add(0, connectedModel);
                }
            }
        }

        adapter.setNewData(newData);
    }

    @Override
    public void showCheckResult(String iot, boolean hasConnected) {
        // A null or empty id is ignored, with no toast and no change to any row.
        if (TextUtils.isEmpty(iot)) {
            return;
        }

        XNToast.show(hasConnected ? "连接成功" : "连接失败，请重试");

        // Each row whose detail equals iot takes hasConnected and every other row is reset to
        // unconnected; if several rows match, connectedModel ends as the last one.
        List<CoreDetectModel> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            CoreDetectModel model = data.get(i);
            if (TextUtils.equals(iot, model.getDetail())) {
                model.setConnected(hasConnected);
                connectedModel = model;
            } else {
                model.setConnected(false);
            }
        }
        // A full refresh is used because any row's flag may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so RESULT_OK from any screen launched here closes this
        // page.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
