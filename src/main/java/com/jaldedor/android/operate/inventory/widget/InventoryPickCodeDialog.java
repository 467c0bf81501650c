/*
 * Bottom-sheet dialog where the user picks an inventory mode: a whole-site count, or a count by
 * shelf with a shelf number typed in or scanned. A host creates it through
 * InventoryPickCodeBuilder, can seed it with an earlier InventoryPickModel, and registers an
 * IPickChooseListener. onCreateView binds the views, wires the listeners and then restores the
 * seeded mode, while the radio listener keeps mPickMode and field visibility in step. Complete
 * reports a new model through onPickChosen, the scan row asks the host for a shelf scan, and every
 * dismissal ends with onPickDismissed.
 */
package com.jaldedor.android.operate.inventory.widget;

import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.inventory.model.InventoryPickModel;

public class InventoryPickCodeDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_inventory_pick_code, container, false);

        mTopTitle = view.findViewById(R.id.tv_top_title);
        mRadioGroup = view.findViewById(R.id.radioGroup);
        mRbAllPickBtn = view.findViewById(R.id.rb_all_pick_code);
        mRbShelvesFloorBtn = view.findViewById(R.id.rb_shelves_floor);
        mTvShelvesFloorDesc = view.findViewById(R.id.tv_shelves_floor_desc);
        mLlScanShelves = view.findViewById(R.id.ll_scan_shelves);
        mEtShelvesNum = view.findViewById(R.id.et_shelves_floor_number);
        mTvComplete = view.findViewById(R.id.tv_complete);

        // Listeners must be attached before initInventoryPickModel, so that its setChecked calls
        // fire the radio listener and show or hide the shelf fields to match the restored mode.
        initListener();

        initInventoryPickModel();
        return view;
    }

    /**
     * Holds PICK_NONE, PICK_ALL or PICK_SHELVES_FLOOR; it stays 0 until a seeded model or a radio
     * choice sets it.
     */
    private int mPickMode;
    private String mPickName;

    /**
     * With no seeded model, or a mode other than 1 or 2, nothing is checked and mPickMode stays 0,
     * so checkComplete will prompt for a choice. A mode 2 model also refills the shelf field with
     * its ownerCode when that is non-empty.
     */
    private void initInventoryPickModel() {
        String ownerCode = "";
        if (mInventoryPickModel != null) {
            mPickMode = mInventoryPickModel.getMode();
            mPickName = mInventoryPickModel.getName();
            ownerCode = mInventoryPickModel.getOwnerCode();
        }
        if (mPickMode == 1) {
            mRbAllPickBtn.setChecked(true);
        } else if (mPickMode == 2) {
            mRbShelvesFloorBtn.setChecked(true);
            if (!TextUtils.isEmpty(ownerCode)) {
                mEtShelvesNum.setText(ownerCode);
            }
        }
    }

    private void initListener() {

        RxViewUtil.setOnClickListener(view -> {
            int id = view.getId();
            if (id == R.id.tv_top_title) {
                this.dismiss();
            } else if (id == R.id.tv_complete) {
                checkComplete();
            } else if (id == R.id.ll_scan_shelves) {
                // Scan row: when the field is empty it first reports a placeholder shelf-mode
                // model with an empty ownerCode, then asks for a scan. A typed value is not
                // reported here. The dialog closes even without a listener.
                String trim = mEtShelvesNum.getText().toString().trim();

                if (mPickChooseListener != null) {
                    if (TextUtils.isEmpty(trim)) {
                        InventoryPickModel pickModel = new InventoryPickModel.Builder()
                                .mode(2)
                                .name("输入货架号")
                                .ownerCode("")
                                .build();
                        mPickChooseListener.onPickChosen(pickModel);
                    }
                    mPickChooseListener.onShelfScanRequested();

                }

                this.dismiss();
            }

        }, mTopTitle, mTvComplete, mLlScanShelves);



        // Shelf mode shows the input field and scan row and hides the description; whole-site mode
        // does the reverse.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.rb_all_pick_code) {
                ViewUtils.showHideView(mTvShelvesFloorDesc, true);
                ViewUtils.showHideView(mEtShelvesNum, false);
                ViewUtils.showHideView(mLlScanShelves, false);

                mPickMode = PICK_ALL;
            } else if (checkedId == R.id.rb_shelves_floor) {
                ViewUtils.showHideView(mTvShelvesFloorDesc, false);
                ViewUtils.showHideView(mEtShelvesNum, true);
                ViewUtils.showHideView(mLlScanShelves, true);

                mPickMode = PICK_SHELVES_FLOOR;
            }
        });
    }


    /**
     * With no mode chosen it only shows a prompt and keeps the dialog open. In shelf mode with an
     * empty field it prompts, asks for a scan and still reports a model named "输入货架号" with an
     * empty ownerCode. Input "A3-2" gives the name "A3-2 货架 " and the ownerCode "A3-2". Whole-site
     * mode reports an empty ownerCode.
     */
    private void checkComplete() {
        String ownerCode = "";
        if (mPickMode == PICK_NONE) {
            XNToast.show("选择盘点类型");
            return;
        } else if (mPickMode == PICK_SHELVES_FLOOR) {
            String trim = mEtShelvesNum.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                XNToast.show("请输入货架号或货架号-层号");
                mPickName = "输入货架号";

               if (mPickChooseListener != null) {
                   mPickChooseListener.onShelfScanRequested();
               }

            } else {
                mPickName = String.format("%s 货架 ", trim);
            }
            ownerCode = trim;
        } else if (mPickMode == PICK_ALL) {
            mPickName = "全站盘点";
        }

        if (mPickChooseListener != null) {
                InventoryPickModel pickModel = new InventoryPickModel.Builder()
                        .mode(mPickMode)
                        .name(mPickName)
                        .ownerCode(ownerCode)
                        .build();

                mPickChooseListener.onPickChosen(pickModel);
        }

        // Dismissing here triggers onDismiss, so the host gets onPickChosen first and then
        // onPickDismissed.
        DeviceUtils.hideKeyboard(getActivity(), mEtShelvesNum);
        this.dismiss();
    }

    /**
     * 控制显示的宽度
     **/
    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so the layout params can be set here. They anchor
        // the sheet to the bottom at full width, with a height from
        // XNSizeUtil.getFitPxFromDp(400f).
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = XNSizeUtil.getFitPxFromDp(400f);
            window.setAttributes(windowParams);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }
    }

    /**
     * Match the mode ints kept in InventoryPickModel; initInventoryPickModel compares the model's
     * mode against 1 and 2 directly.
     */
    private final static int PICK_NONE = 0;
    private final static int PICK_ALL = 1;
    private final static int PICK_SHELVES_FLOOR = 2;

    private TextView mTopTitle, mTvShelvesFloorDesc, mTvComplete;
    public RadioButton mRbAllPickBtn, mRbShelvesFloorBtn;
    private RadioGroup mRadioGroup;
    private LinearLayout mLlScanShelves;
    private EditText mEtShelvesNum;
    private InventoryPickModel mInventoryPickModel;

    /**
     * onShelfScanRequested has an empty default, so a host that does not support scanning can
     * ignore it.
     */
    public interface IPickChooseListener {
        /**
         * 选择盘点模式
         */
        void onPickChosen(InventoryPickModel inventoryPickModel);

        /**
         * 请求扫描货架
         */
        default void onShelfScanRequested() {

        }

        /**
         * 盘点对话框消除
         */
        void onPickDismissed();
    }

    /**
     * Runs on every close, whether from the title, the scan row, complete or any other dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (mPickChooseListener != null) {
            mPickChooseListener.onPickDismissed();
        }
    }

    private IPickChooseListener mPickChooseListener;

    public void setPickChooseListener(IPickChooseListener pickChooseListener) {
        this.mPickChooseListener = pickChooseListener;
    }

    /**
     * The private constructor forces use of fragmentBuilder(). build writes the model straight
     * into the new dialog's field, which initInventoryPickModel reads when the view is created;
     * without a model nothing is preselected.
     */
    public static class InventoryPickCodeBuilder{

        private InventoryPickCodeBuilder(){

        }

        public static InventoryPickCodeBuilder fragmentBuilder() {
            return new InventoryPickCodeBuilder();
        }

        private InventoryPickModel pickModel;

        public InventoryPickCodeBuilder setPickModel(InventoryPickModel inventoryPickModel) {
            pickModel = inventoryPickModel;
            return this;
        }

        public InventoryPickCodeDialog build() {
            InventoryPickCodeDialog inventoryPickCodeDialog = new InventoryPickCodeDialog();
            inventoryPickCodeDialog.mInventoryPickModel = pickModel;
            return inventoryPickCodeDialog;
        }
    }

}
