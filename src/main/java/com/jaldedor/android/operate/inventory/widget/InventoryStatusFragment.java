/*
 * A bottom dialog fragment whose tip text, button labels and record row are set from a job status
 * string and an operation tip. The builder writes both values into fields and arguments.
 * onCreateView rereads the arguments, binds the views and applies the status texts. It also routes
 * clicks on the two start buttons, the record row and the close button to
 * IInventoryStatusListener. onStart then stretches the window, anchors it at the bottom and makes
 * the dialog non-cancelable.
 */
package com.jaldedor.android.operate.inventory.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;

/**
 * Bottom dialog that offers a full inventory or a per-shelf inventory, with texts chosen by the
 * job status. Create it through InventoryStatusBuilder. jobStatus and operateTip are also kept in
 * the fragment arguments.
 */
public class InventoryStatusFragment extends DialogFragment {
    private TextView mTvInventoryTips;
    private TextView mTvStartAllInventory;
    private TextView mTvStartShelfInventory;
    private LinearLayout mLlInventoryRecode;
    private TextView mTvRecodeTitle;
    private TextView mTvRecordSubDesc;
    /**
     * A plain field, not saved in the arguments: after the fragment is recreated it stays null
     * until set again, and every click handler does nothing while it is null.
     */
    private IInventoryStatusListener mInventoryListener;
    private String jobStatus;
    private String operateTip;

    public void setInventoryListener(IInventoryStatusListener mInventoryListener) {
        this.mInventoryListener = mInventoryListener;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_inventory_status_view,container,false);
        mTvInventoryTips = (TextView) view.findViewById(R.id.tv_inventory_error_tips);
        mTvStartAllInventory = (TextView) view.findViewById(R.id.tv_start_inventory);
        mTvStartShelfInventory = (TextView) view.findViewById(R.id.tv_start_shelf_inventory);
        mLlInventoryRecode = (LinearLayout)view.findViewById(R.id.ll_inventory_record_layout);
        mTvRecodeTitle = (TextView) view.findViewById(R.id.tv_inventory_record_title);
        mTvRecordSubDesc = (TextView) view.findViewById(R.id.tv_inventory_record_desc);
        // Arguments survive fragment recreation, so reading them here restores the status even
        // when the fields set by the builder are gone; a null bundle keeps whatever the fields
        // hold.
        Bundle args = getArguments();
        if (args != null) {
            jobStatus = args.getString("jobStatus");
            operateTip = args.getString("operateTip");
        }
        updateButtonActionWithStatus(jobStatus,operateTip);
        view.findViewById(R.id.base_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // Only notifies the listener; nothing here dismisses the dialog, and since onStart
             // makes it non-cancelable, closing it is up to the listener.
             if (mInventoryListener !=null){
                 mInventoryListener.onCloseClick();
             }
            }
        });
        // One action serves the two start buttons and the record row, told apart by view id.
        RxViewUtil.setOnClickListener((v) -> {
            int id = v.getId();
            if (id == R.id.tv_start_inventory) {
                if (mInventoryListener !=null){
                    mInventoryListener.onStartAllInventory();
                }
            } else if (id == R.id.tv_start_shelf_inventory) {
                if (mInventoryListener !=null){
                    mInventoryListener.onStartShelfInventory();
                }
            } else if (id == R.id.ll_inventory_record_layout) {
                if (mInventoryListener !=null){
                    mInventoryListener.onRecordClick();
                }
            }
        },mTvStartAllInventory,mTvStartShelfInventory,mLlInventoryRecode);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent background with MATCH_PARENT width and height lets the inflated layout
        // draw its own panel over the whole window, with the window gravity set to BOTTOM.
        final Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            // The fullscreen flag is added only when BizPrefUtils.isA25() returns true.
            if (BizPrefUtils.isA25()) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Neither the back key nor a touch outside can dismiss the dialog, so closing depends
            // on the listener reacting to the button callbacks.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Statuses are compared ignoring case, and a null or empty status is treated like "create". A
     * status matching no branch, including "ready", leaves the texts and the record row as
     * inflated from the layout.
     */
    private void updateButtonActionWithStatus(String jobStatus, String operateTip) {
        if (TextUtils.isEmpty(jobStatus) || "create".equalsIgnoreCase(jobStatus)) {
            mTvInventoryTips.setText("为使数据准确，请在入库低峰期使用");
            mTvStartAllInventory.setText(getText(R.string.practical_inventory_all_type));
            mTvStartShelfInventory.setText(getText(R.string.practical_inventory_shelves_floor_type));
            // The record row stays hidden for a job that has not been created yet.
            ViewUtils.showHideView(mLlInventoryRecode, false);
        } else if ("init".equalsIgnoreCase(jobStatus)) {
            mTvInventoryTips.setText("任务准备中，请稍后");
            mTvStartAllInventory.setText(getText(R.string.practical_inventory_all_type));
            mTvStartShelfInventory.setText(getText(R.string.practical_inventory_shelves_floor_type));
            ViewUtils.showHideView(mLlInventoryRecode, false);
        } else if ("ready".equalsIgnoreCase(jobStatus)) {

        } else if ("complete".equalsIgnoreCase(jobStatus)) {
            mTvInventoryTips.setText("");
            mTvStartAllInventory.setText(getText(R.string.practical_inventory_all_type));
            mTvStartShelfInventory.setText(getText(R.string.practical_inventory_shelves_floor_type));
            // Only "complete" shows the record row; its subtitle is operateTip, and the subtitle
            // is hidden when operateTip is null or empty.
            ViewUtils.showHideView(mLlInventoryRecode, true);
            mTvRecodeTitle.setText("查看上次盘点记录");
            if(TextUtils.isEmpty(operateTip)){
                ViewUtils.showHideView(mTvRecordSubDesc, false);
            }else {
                mTvRecordSubDesc.setText(operateTip);
                ViewUtils.showHideView(mTvRecordSubDesc, true);
            }
        }else if("delay".equalsIgnoreCase(jobStatus) || "shelf_delay".equalsIgnoreCase(jobStatus)){
            // For both delay statuses the tip comes from operateTip through
            // StringUtils.getEmptyParams. The two buttons are relabelled to restart the inventory
            // and to continue it.
            mTvInventoryTips.setText(StringUtils.getEmptyParams(operateTip));
            mTvStartAllInventory.setText("重新盘点");
            mTvStartShelfInventory.setText("继续盘点");
            ViewUtils.showHideView(mLlInventoryRecode, false);
        }
    }

    public interface IInventoryStatusListener{
        void onStartAllInventory();
        void onStartShelfInventory();
        void onRecordClick();
        void onCloseClick();
    }

    /**
     * With the private constructor, instances come only from fragmentBuilder(). The setters return
     * the builder for chaining, and any value not set stays null.
     */
    public static class InventoryStatusBuilder {
        private String jobStatus;
        private String operateTip;
        private InventoryStatusBuilder(){}

        public static InventoryStatusBuilder fragmentBuilder(){
            return new InventoryStatusBuilder();
        }

        public InventoryStatusBuilder  setJobStatus(String jobStatus){
            this.jobStatus = jobStatus;
            return this;
        }
        public InventoryStatusBuilder setOperateTip(String operateTip){
            this.operateTip = operateTip;
            return this;
        }

        /**
         * Writes the values into the fields and into the arguments Bundle; onCreateView reads the
         * Bundle and overrides the fields when it is present.
         */
        public InventoryStatusFragment build(){
            InventoryStatusFragment fragment = new InventoryStatusFragment();
            fragment.jobStatus = jobStatus;
            fragment.operateTip = operateTip;
            Bundle args = new Bundle();
            args.putString("jobStatus", jobStatus);
            args.putString("operateTip", operateTip);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
