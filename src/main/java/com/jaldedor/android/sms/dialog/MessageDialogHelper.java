/*
 * Shows two dialog fragments on a FragmentActivity and reuses an instance already registered under
 * its tag instead of stacking a second copy. Each method looks the fragment up by tag, builds a
 * new one only when none of the right type is found, and then rebinds the caller's listener, so
 * the most recent callback wins. It adds and commits the fragment only when it is not yet added.
 * Commits use commitAllowingStateLoss, so a call after the activity has saved its state does not
 * throw, but the addition may not survive a state restore.
 */
package com.jaldedor.android.sms.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.sms.model.MessageConfigModel;

import java.util.List;

public class MessageDialogHelper {

    /**
     * Hot-patch hook: when it is non-null, each method forwards its arguments to it and skips its
     * own body, returning the dispatcher's result where the method has one.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 显示地址选择框
     */
    public static void showSelectAddressDialog(FragmentActivity activity,
                                               String title,
                                               List<MessageConfigModel.FeatureDTO.AddressDTO> dataList,
                                               SelectAddressDialog.ItemClickListener listener){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f516052", new Object[]{activity, title, dataList, listener});
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SelectAddressDialog selectAddressDialog = null;
        Fragment fragment = fragmentManager.findFragmentByTag("SelectAddressDialog");
        // The instanceof test fails both when no fragment has this tag and when a fragment of
        // another type holds it; either way a fresh dialog is built below.
        if (fragment instanceof SelectAddressDialog){
            selectAddressDialog = (SelectAddressDialog) fragment;
        }

        if (selectAddressDialog == null){
            // The title and dataList are used only here, so an existing dialog found by tag keeps
            // whatever title and list it was created with.
            selectAddressDialog = SelectAddressDialog.getInstance(title, dataList);
        }
        // The listener is set on every call, including on a dialog that is already showing, so it
        // always reports to the latest caller.
        selectAddressDialog.setItemClickListener(listener);
        // When the dialog is already added, the transaction started above is left uncommitted and
        // nothing is shown again.
        if (!selectAddressDialog.isAdded()){
            transaction.add(selectAddressDialog, "SelectAddressDialog");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 显示添加地址dialog
     */
    public static MessageTemplateAddAddressDialog showAddAddressDialog(FragmentActivity activity,
                                                                       MessageTemplateAddAddressDialog.AddAddress addAddress){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MessageTemplateAddAddressDialog) ipChange.ipc$dispatch("29b9b14d", new Object[]{activity, addAddress});
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MessageTemplateAddAddressDialog messageTemplateAddAddressDialog = null;
        Fragment fragment = fragmentManager.findFragmentByTag(MessageTemplateAddAddressDialog.TAG);
        if (fragment instanceof MessageTemplateAddAddressDialog){
            messageTemplateAddAddressDialog = (MessageTemplateAddAddressDialog) fragment;
        }

        if (messageTemplateAddAddressDialog == null){
            messageTemplateAddAddressDialog = MessageTemplateAddAddressDialog.newInstance();
        }
        messageTemplateAddAddressDialog.setAddAddress(addAddress);
        if (!messageTemplateAddAddressDialog.isAdded()){
            transaction.add(messageTemplateAddAddressDialog, MessageTemplateAddAddressDialog.TAG);
            transaction.commitAllowingStateLoss();
        }
        // The instance is returned whether it was newly added or already present, so the caller
        // can hold it, for example to dismiss it later.
        return messageTemplateAddAddressDialog;
    }
}
