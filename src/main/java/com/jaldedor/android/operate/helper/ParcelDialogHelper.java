/*
 * Shows the parcel flow's dialogs: a reusable batch risk dialog whose confirm is forwarded to a
 * callback, a select alert whose buttons depend on an error code, and a one-button notice dialog.
 * The fragment manager is fixed at construction and used only by the alert dialog; the callback is
 * optional and set separately.
 */
package com.jaldedor.android.operate.helper;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.jaldedor.android.common.widget.dialog.CommonKonwDialog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.widget.BatchDeliveryToCollectionRiskDialog;

import org.json.JSONArray;

public class ParcelDialogHelper {

    private BatchDeliveryToCollectionRiskDialog batchDialog;
    private final FragmentManager fragmentManager;
    private ParcelDialogHelperCallback callback;

    public void setCallback(ParcelDialogHelperCallback callback){
        this.callback = callback;
    }

    public ParcelDialogHelper(FragmentManager fragmentManager){
        this.fragmentManager = fragmentManager;
    }

    public interface ParcelDialogHelperCallback {

        void batchToCollectWithRiskCustomerToSendMsg(int realCount , JSONArray ida, String ac);

    }

    public void showBatchRiskDialog(Context context, int count , JSONArray ida, String ac){
        if(batchDialog == null){
            batchDialog = new BatchDeliveryToCollectionRiskDialog(context);

        }
        // The listener is replaced on every call, so confirming reports the count, ida and ac of
        // the latest call; if no callback is set, confirm does nothing here.
        batchDialog.setCallback(new BatchDeliveryToCollectionRiskDialog.BatchDeliveryToCollectionCallback() {
            @Override
            public void onConfirm() {
                if(callback != null){
                    callback.batchToCollectWithRiskCustomerToSendMsg(count , ida, ac);
                }
            }
        });
        // Content is set after show; an ac of signRiskNotify picks the sign-success text, and
        // anything else, null included, picks the inbound count.
        batchDialog.show();
        if("signRiskNotify".equals(ac)){
            batchDialog.showSignSuccess(count);
        }else {
            batchDialog.setInboundCount(count);
        }
    }

    /**
     * 展示交互告警弹窗
     * */
    public void showAlertDialog(String code, String title, final XNSelectAlertDialog.SelectListener selectListener){
        String left = "";
        String right = "好的";
        XNSelectAlertDialog.SelectListener selector = selectListener;
        // Only this code gets the two action labels and the caller's listener; any other code
        // keeps the default labels and passes a null listener, so selectListener is ignored.
        if("XNP-5076".equals(code)){
            left = "返回";
            right = "剔除并继续";
        }else {
            selector = null;
        }
        // Any failure while building or showing the dialog is printed and swallowed, so the caller
        // is not told.
        try {
            XNSelectAlertDialog dialog = XNSelectAlertDialog.Builder.createDialog()
                    .setTitle2(title)
                    .setContent("")
                    .setLeftText(left)
                    .setRightText(right).build();
            dialog.setSelectListener(selector);
            dialog.show(fragmentManager, "YTO_SIGN_ALERT");
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void showKnowDialog(String title , String content, String knowText, FragmentActivity fragmentActivity){
        CommonKonwDialog dialog = new CommonKonwDialog(fragmentActivity);
        dialog.show();
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setKnowText(knowText);

    }

}
