/*
 * Shows the user's bound cloud printers in a list and lets the user pick one or unbind one.
 * initView wires the list and buttons, then asks CloudPrinterHomeController for the printers,
 * which come back through showList or hide. Tapping an online printer caches it in
 * SendCloudPrinter and marks it as the selected row. A row's delete button opens a confirm dialog
 * whose left button asks the controller to unbind that printer. The add button opens a web page
 * and sets needRefresh, so the list is reloaded once when the fragment resumes.
 */
package com.jaldedor.android.bluetooth.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.SendCloudPrinter;
import com.jaldedor.android.bluetooth.data.model.CloudPrinterModel;
import com.jaldedor.android.bluetooth.ui.adapter.CloudPrinterDeviceAdapter;
import com.jaldedor.android.bluetooth.ui.controller.CloudPrinterHomeController;
import com.jaldedor.android.bluetooth.ui.controller.view.ICloudPrinterHome;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.ArrayList;
import java.util.List;

@PageMeta(desc = "寄件打印机页")
@CreateController(CloudPrinterHomeController.class)
public class CloudPrinterFragment extends AbstractMvpFragment<ICloudPrinterHome, CloudPrinterHomeController> implements ICloudPrinterHome {


    private static final String TAG = "CloudPrinterFragment";

    private CloudPrinterDeviceAdapter adapter;
    private TextView mEmptyTv;

    private View bottomLayout;

    /**
     * Set when the add-printer web page is launched. onResume consumes it to reload the list
     * exactly once.
     */
    private boolean needRefresh;

    public static CloudPrinterFragment newInstance() {
        CloudPrinterFragment fragment = new CloudPrinterFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_cloud_printer;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bottomLayout = mRootView.findViewById(R.id.bottom_layout);
        RecyclerView cloudPrinterDeviceRv = mRootView.findViewById(R.id.rv);
        mEmptyTv = mRootView.findViewById(R.id.tv_empty);
        cloudPrinterDeviceRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Handles clicks on a row's child views. Only the delete view carrying a CloudPrinterModel
        // tag starts an unbind; other views and tags are ignored.
        adapter = new CloudPrinterDeviceAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.delete_tv && v.getTag() != null) {
                    if (v.getTag() instanceof CloudPrinterModel) {
                        CloudPrinterModel cloudPrinterModel = (CloudPrinterModel) v.getTag();
                        handleDelete(cloudPrinterModel);
                    }
                }
            }
        });
        cloudPrinterDeviceRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CloudPrinterModel model = (CloudPrinterModel) CloudPrinterFragment.this.adapter.getData().get(position);
                // Only rows whose status is exactly ONLINE can be chosen. Taps on offline rows or
                // rows with a null status do nothing.
                if (model != null && "ONLINE".equals(model.getPrinterStatus())) {
                    // Cached before the selection update, so a model with an empty printer id is
                    // still cached even though no row gets marked.
                    SendCloudPrinter.getInstance().cacheModel(model);
                    hadnleChooseStatus(model);
                }
            }
        });

        mRootView.findViewById(R.id.tv_add_cloud_printer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needRefresh = true;
                WindvaneRouter.launchWebActivity(getContext(), Constants.getCloudPrinterUrl());
            }
        });

        getController().loadPrinterList();
    }

    /**
     * Marks the rows whose id equals the tapped model's id and clears all others. It then hands a
     * new list holding the same model objects to the adapter, so the rows redraw. For example,
     * with ids A, B and C and B tapped, only B ends up selected.
     */
    private void hadnleChooseStatus(CloudPrinterModel model) {
        if (TextUtils.isEmpty(model.getPrinterId())) {
            return;
        }
        List<CloudPrinterModel> temp = new ArrayList<>();
        temp.addAll(adapter.getData());
        for (CloudPrinterModel cloudPrinterModel : temp) {
            if (!model.getPrinterId().equals(cloudPrinterModel.getPrinterId())) {
                cloudPrinterModel.setSelected(false);
            } else {
                cloudPrinterModel.setSelected(true);
            }
        }
        adapter.setNewData(temp);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needRefresh) {
            needRefresh = false;
            if (getController() != null) {
                getController().loadPrinterList();
            }
        }
    }

    private void handleDelete(CloudPrinterModel model) {
        FragmentManager fm = getChildFragmentManager();
        // Showing a dialog after the state has been saved would throw, so the unbind prompt is
        // skipped then.
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        // Reuses a dialog already added under TAG instead of stacking a second one.
        Fragment fragment = fm.findFragmentByTag(TAG);
        XNSelectAlertDialog dialog = null;
        if (fragment instanceof XNSelectAlertDialog) {
            dialog = (XNSelectAlertDialog) fragment;
        }
        if (dialog == null) {
            dialog = XNSelectAlertDialog.Builder.createDialog()
                    .setTitle2("是否要与该云打印机解绑")
                    .setContent("")
                    .setLeftText("确认解绑")
                    .setRightText("返回")
                    .setLeftColor(0)
                    .setRightColor(0)
                    .setClickBackCanDismiss(false)
                    .setClickOutSideCanDismiss(false)
                    .build();
        }
        // Set on every call, including for a reused dialog, so the confirm button unbinds the row
        // that was just tapped.
        dialog.setSelectListener(new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onLeftSelect() {
                getController().deletePrinter(model);
            }

            @Override
            public void onRightSelect() {

            }
        });
        try {
            // A dialog that is already added is not shown again.
            if (!dialog.isAdded()) {
                dialog.show(fm, TAG);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void hide(String message) {
        // Puts the message in the empty-text slot and hides the bottom bar.
        mEmptyTv.setText(message);
        mEmptyTv.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void showList(List<CloudPrinterModel> list) {
        // Without an adapter the result is ignored.
        if (adapter == null) {
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);

        if (list != null && list.size() > 0) {
            adapter.setNewData(list);
            mEmptyTv.setVisibility(View.GONE);
        } else {
            // An empty or null list also clears the printer cached in SendCloudPrinter, so no
            // previously chosen printer stays cached.
            SendCloudPrinter.getInstance().clearCache();
            adapter.setNewData(new ArrayList<CloudPrinterModel>());
            mEmptyTv.setText("暂未绑定寄件打印机!");
            mEmptyTv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
