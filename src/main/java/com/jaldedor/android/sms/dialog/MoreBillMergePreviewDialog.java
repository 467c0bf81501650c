/*
 * Shows a centred preview dialog in one of two modes chosen by the dialogType argument: a
 * merged-SMS content preview or a pickup short-link SMS preview. getInstance stores the mode in
 * the arguments. onCreateView reads it back, builds the matching preview layout inside the scroll
 * area and fires the matching network request. The request callback later binds the response into
 * that same layout field, so the layout must exist before its request starts. onStart sizes the
 * window and applies the back-key rule held in clickBackCanDismiss.
 */
package com.jaldedor.android.sms.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.data.SmsData;
import com.jaldedor.android.sms.model.TemplatePreviewModel;
import com.jaldedor.android.sms.widget.SmsLinkPreviewLayout;
import com.jaldedor.android.sms.widget.SmsMergePreviewLayout;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

import java.util.TreeMap;

/**
 * 短信合并 / 取件短链短信预览弹窗
 */
public class MoreBillMergePreviewDialog  extends XNDialogFragment {
    public static final String TAG = "MoreBillMergePreviewDia";
    /**
     * Values for the dialogType argument; any other value gives a dialog with no preview content,
     * no request and a title left as the layout sets it.
     */
    public static final int SMS_MERGE_PREVIEW = 0;
    public static final int SMS_LINK_PREVIEW = 1;
    private SmsMergePreviewLayout mSmsMergePreviewLayout;
    private SmsLinkPreviewLayout mSmsLinkPreviewLayout;
    /**
     * Read only in onStart, so its value when the dialog starts decides whether the back key and
     * the cancel path can close it.
     */
    private boolean clickBackCanDismiss = true;

    /**
     * The mode goes into the arguments bundle so it is kept when the fragment is re-created;
     * onCreateView reads it under the same key.
     */
    public static MoreBillMergePreviewDialog getInstance(int dialogType) {
        MoreBillMergePreviewDialog sHint = new MoreBillMergePreviewDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("dialogType", dialogType);
        sHint.setArguments(bundle);
        return sHint;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View parent = inflater.inflate(R.layout.dialog_morebill_merge_preview,container);
        TextView confirmView = parent.findViewById(R.id.preview_sure);
        ScrollView scrollView = parent.findViewById(R.id.scrollView);

        confirmView.setOnClickListener(v->{
            dismiss();
        });

        FrameLayout contentLayout = parent.findViewById(R.id.scrollview_content);

        TextView titleView =parent.findViewById(R.id.tv_title);

        // If the arguments lack this key, getInt returns 0, which selects the merge preview.
        int type = getArguments().getInt("dialogType");
        if (type ==SMS_MERGE_PREVIEW){
            titleView.setText("短信合并内容预览");
            mSmsMergePreviewLayout = new SmsMergePreviewLayout(getContext());
            // The scroll view height is fixed per mode, 250dp for merge and 300dp for link,
            // converted to pixels; the cast requires the scroll view's parent to be a
            // ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.height = Utils.dp2px(getContext(),250.0F);
            scrollView.setLayoutParams(layoutParams);
            contentLayout.addView(mSmsMergePreviewLayout);
            // Fired only after the layout is created and added, because the callback binds
            // straight into mSmsMergePreviewLayout.
            requestSmsTemplatePreview();
        }else if (type ==SMS_LINK_PREVIEW){
            titleView.setText("取件短链短信预览");
            mSmsLinkPreviewLayout = new SmsLinkPreviewLayout(getContext());
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.height = Utils.dp2px(getContext(),300.0F);
            scrollView.setLayoutParams(layoutParams);
            contentLayout.addView(mSmsLinkPreviewLayout);
            requestSmsLinkPreview();
        }
        return parent;
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        // Returning true consumes the back key so the dialog stays open; when clickBackCanDismiss
        // is true it returns false and the cancelable dialog closes on back.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK){
                return !clickBackCanDismiss;

            }
            return false;
        });
        // Keeps the normal cancel path in line with the key listener above.
        getDialog().setCancelable(clickBackCanDismiss);
        if(win != null){
            // A transparent window background leaves only the inflated layout visible; the width
            // is the dp_270 dimension in pixels and the height follows the content.
            win.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = getActivity().getResources().getDimensionPixelOffset(com.jaldedor.android.common.R.dimen.dp_270);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
    }


    /**
     * 获取短信合并预览文案
     */
    public void requestSmsTemplatePreview(){
        // TreeMap keeps the parameters sorted by key, so templateContent comes before unionCode.
        TreeMap<String,Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("templateContent",getResources().getString(R.string.sms_more_merge_template));
        SmsData.postSmsTemplatePreview(params).subscribe(new NetworkObserver<BaseResponse<TemplatePreviewModel>>() {
            @Override
            public void handleNext(BaseResponse<TemplatePreviewModel> arg0) {
                // Only a successful response is bound; on failure or error the preview layout
                // stays as created, since handleError does nothing.
                if (arg0.isSuccess()){
                    TemplatePreviewModel data = arg0.getData();
                    mSmsMergePreviewLayout.bindData(data);
                }

            }

            @Override
            public void handleError(Throwable e) {

            }
        });
    }

    /**
     * 获取短信取件短链预览
     */
    public void requestSmsLinkPreview(){
        TreeMap<String,Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        SmsData.getSmsLinkPreviewData(params).subscribe(new NetworkObserver<BaseListResponse<TemplatePreviewModel>>() {
            @Override
            public void handleNext(BaseListResponse<TemplatePreviewModel> arg0) {
                // Unlike the merge path, a null data list is also skipped here; errors are ignored
                // in the same way.
                if (arg0.isSuccess() &&arg0.getData()!=null){
                    mSmsLinkPreviewLayout.bindData(arg0.getData());
                }
            }

            @Override
            public void handleError(Throwable e) {

            }
        });
    }
}
