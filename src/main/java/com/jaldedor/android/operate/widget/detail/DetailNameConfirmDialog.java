/*
 * A dialog that slides up from the bottom and shows a waybill number, a carrier logo and an OCR
 * picture, and lets the user edit the receiver name before confirming it. newInstance puts the
 * values in the arguments bundle, and initBundle reads them at the end of onCreateView, once the
 * views are bound, so the update helpers can write into them. Tapping complete trims the edited
 * name, rejects an empty one with a toast, and passes it to the callback set through setCallBack.
 * onStart sizes the window to full width and 90 percent of the screen height, anchored at the
 * bottom.
 */
package com.jaldedor.android.operate.widget.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.widget.XNEditText;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

/**
 * 详情收件人确认弹窗
 */
public class DetailNameConfirmDialog extends XNDialogFragment {
    private String waybillNo;
    private String cpCode;
    private String receiverName;
    private String imageUrl;

    private PhotoView mPhotoView;
    private TextView mTvComplete;
    private ImageView mIvCustomer;
    private TextView mTvWaybill;
    private XNEditText mEditName;

    private IConfirmReceiverCallBack mCallBack;

    public void setCallBack(IConfirmReceiverCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * 创建一个新的实例
     */
    public static DetailNameConfirmDialog newInstance(String waybillNo, String cpCode,
                                                      String name, String imageUrl) {
        // Values travel in the fragment's arguments Bundle, which the framework keeps when it
        // recreates the fragment; the keys must match the ones read in initBundle.
        DetailNameConfirmDialog bottomSheetDialog = new DetailNameConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("waybillNo", waybillNo);
        bundle.putString("cpCode", cpCode);
        bundle.putString("receiverName", name);
        bundle.putString("imageUrl", imageUrl);
        bottomSheetDialog.setArguments(bundle);
        return bottomSheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_detail_receiver_confirm_dialog, container, false);
        ImageButton btnClose = view.findViewById(R.id.btn_close);
        mPhotoView = view.findViewById(R.id.iv_ocr_image);
        mTvComplete = view.findViewById(R.id.tv_complete);
        mIvCustomer = view.findViewById(R.id.pv_customer);
        mTvWaybill = view.findViewById(R.id.tv_waybill_no);
        mEditName = view.findViewById(R.id.et_receiver_name);
        // Filters run in array order, so text passes SpecialInputFilter first and then a
        // 16-character cap; a longer paste is cut to its first 16 characters.
        mEditName.setFilters(new InputFilter[]{
                new SpecialInputFilter(),
                new InputFilter.LengthFilter(16)
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // Complete clicks go through RxViewUtil, while the close button above uses a plain
        // listener and dismisses with state loss allowed.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                onOptionClick((View) o);
            }

            public void onOptionClick(View view) {
                if (view == mTvComplete) {
                    doComplete();
                }
            }
        }, mTvComplete);
        // This must run after the findViewById calls above, because updateWaybillInfo and
        // showDetailOcrImage write into those views.
        initBundle();
        return view;
    }

    private void initBundle() {
        Bundle arguments = getArguments();
        // Without arguments every field stays null, and the helpers below take their empty
        // branches, because TextUtils.isEmpty treats null as empty.
        if (arguments != null) {
            waybillNo = arguments.getString("waybillNo", "");
            cpCode = arguments.getString("cpCode", "");
            receiverName = arguments.getString("receiverName", "");
            imageUrl = arguments.getString("imageUrl", "");
        }
        updateWaybillInfo(waybillNo, cpCode, receiverName);
        showDetailOcrImage(imageUrl);
    }

    private void doComplete() {
        // With no callback set, the name is not checked and the dialog just closes. With a
        // callback, an empty or blank name shows a toast and keeps the dialog open: for example, "
        // " trims to "" and the method returns early. The second argument is always an empty
        // string.
        if (mCallBack != null) {
            String receiverName = mEditName.getText().toString().trim();
            if(TextUtils.isEmpty(receiverName)){
                XNToast.show("请输入正确的收件人姓名");
                return;
            }
            mCallBack.onConfirm(receiverName, "");
        }
        dismissAllowingStateLoss();
    }

    private void updateWaybillInfo(String waybillNo, String cpCode, String receiverName) {
        if (!TextUtils.isEmpty(waybillNo)) {
            mTvWaybill.setText(waybillNo);
        }
        ViewUtils.setCustomerLogo(mIvCustomer, cpCode);
        // A prefilled name puts the cursor at its end; with no name, the field takes focus so the
        // user can type straight away.
        if (!TextUtils.isEmpty(receiverName)) {
            mEditName.setText(receiverName);
            mEditName.setSelection(receiverName.length());
        } else {
            mEditName.setFocusable(true);
            mEditName.requestFocus();
        }
    }

    /**
     * 显示详情页ocr图片
     */
    private void showDetailOcrImage(String ocrPicUrl) {
        if (mPhotoView == null) {
            return;
        }
        // An empty or null URL shows a placeholder drawable instead of loading an image.
        if (TextUtils.isEmpty(ocrPicUrl)) {
            mPhotoView.setImageDrawable(getResources().getDrawable(R.drawable.icon_ocr_picture_none));
        } else {
            ViewUtils.showHideView(mPhotoView, true);
            ImageLoaderCompat.loadImage(mPhotoView, ocrPicUrl);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null != window) {
            // A transparent background and zero decor padding let the layout fill the window from
            // edge to edge; for example, on a screen 2000 pixels high the height becomes
            // (int)(2000 * 0.90) = 1800.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = (int) (XNSizeUtil.getScreenHeight() * 0.90);
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setPadding(0, 0, 0, 0);
            }
            window.setAttributes(params);
            window.setWindowAnimations(R.style.DialogBottomAnimation);

        }
    }
}
