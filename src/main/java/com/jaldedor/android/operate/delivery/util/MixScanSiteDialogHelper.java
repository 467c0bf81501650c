/*
 * Converts waybill and person records into the models the pickers use, and shows two pickers: a
 * site picker kept as a tagged DialogFragment and a delivery-person dialog. setSiteList and
 * setDefaultModel only store state; showSiteSelectDialog reads those fields on each call, so they
 * must be set before showing for the dialog to see them. The person dialog is kept in a field so
 * that dismissPersonSelectDialog can close the last one shown. When $ipChange holds an IpChange,
 * each method passes its arguments to ipc$dispatch and skips its own body.
 */
package com.jaldedor.android.operate.delivery.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.delivery.internel.IMixSiteCallback;
import com.jaldedor.android.operate.delivery.model.MixSiteDefaultModel;
import com.jaldedor.android.operate.delivery.model.MixSitePersonModel;
import com.jaldedor.android.operate.delivery.widget.MixScanSiteSelectDialog;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.widget.dialog.DeliveryPersonSelectDialog;
import com.jaldedor.android.smart.base.widget.IDialogListener;

import java.util.List;

public class MixScanSiteDialogHelper {

    /**
     * Static and shared by every instance; while it is null, the instanceof checks fail and each
     * method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Null until setDefaultModel is called; it is passed to the site dialog on every show.
     */
    private MixSiteDefaultModel defaultModel;
    private DeliveryPersonSelectDialog personSelectDialog;
    /**
     * Stored as given, without copying, so later changes to the caller's list are seen by the next
     * show.
     */
    private List<SiteModel> siteList;

    public void setSiteList(List<SiteModel> siteList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7052959", new Object[]{this, siteList});
        } else {
            this.siteList = siteList;
        }
    }

    public void setDefaultModel(MixSiteDefaultModel defaultModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5aa9d1d", new Object[]{this, defaultModel});
        } else {
            this.defaultModel = defaultModel;
        }
    }

    /**
     * Copies only node code, node name and department id, so the employee fields of the person
     * model are dropped; a null model throws NullPointerException.
     */
    public SiteModel toSiteModel(MixSitePersonModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SiteModel) ipChange.ipc$dispatch("678de404", new Object[]{this, model});
        }
        SiteModel siteModel = new SiteModel();
        siteModel.setNodeCode(model.getNodeCode());
        siteModel.setNodeName(model.getNodeName());
        siteModel.setDepartId(model.getDepartId());
        return siteModel;
    }

    /**
     * Takes the waybill's matched union code and name, matched department and matched postman id
     * and name; a null model throws NullPointerException.
     */
    public MixSitePersonModel toPersonModel(WaybillResultModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MixSitePersonModel) ipChange.ipc$dispatch("48d0999a", new Object[]{this, model});
        }
        MixSitePersonModel personModel = new MixSitePersonModel();
        personModel.setNodeCode(model.getMatchUnionCode());
        personModel.setNodeName(model.getMatchUnionName());
        personModel.setDepartId(model.getMatchDepartId());
        personModel.setEmployeeId(model.getMatchPostmanId());
        personModel.setEmployeeName(model.getMatchPostmanName());
        return personModel;
    }

    public void showSiteSelectDialog(FragmentManager supportFragmentManager, MixSitePersonModel currentModel, boolean showAutoItem, final IMixSiteCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8c0e9289", new Object[]{this, supportFragmentManager, currentModel, new Boolean(showAutoItem), callback});
        } else if (supportFragmentManager != null && !supportFragmentManager.isStateSaved()) {
            MixScanSiteSelectDialog dialog = null;
            // Looks up a dialog already registered under the tag, so repeated calls reuse it
            // instead of stacking a second one; a reused dialog gets its callback, listener and
            // data replaced.
            Fragment fragment = supportFragmentManager.findFragmentByTag("MixScanSiteDialog");
            if (fragment instanceof MixScanSiteSelectDialog) {
                dialog = (MixScanSiteSelectDialog) fragment;
            }
            if (dialog == null) {
                dialog = new MixScanSiteSelectDialog();
            }
            dialog.setCallback(callback);
            // The listener is replaced on every call and reports each dismissal to the callback as
            // onCancel.
            dialog.setOnDismissListener(new IDialogListener.OnDismissListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
                    } else if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
            // Data comes from the stored fields at the moment of this call, together with the
            // caller's current selection.
            dialog.setMixSiteData(this.defaultModel, this.siteList, currentModel);
            dialog.setShowAutoMatchItem(showAutoItem);
            try {
                // A reused dialog that is already added only gets its data refreshed and is not
                // shown again. Any exception from show is caught and dropped, so it never reaches
                // the caller.
                if (!dialog.isAdded()) {
                    dialog.show(supportFragmentManager, "MixScanSiteDialog");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing for a null or finishing activity. Each call builds a new dialog and overwrites
     * the field, so a dialog shown earlier can no longer be closed through
     * dismissPersonSelectDialog. The employee id is set as the dialog's search keyword.
     */
    public void showPersonSelectDialog(Activity activity, String siteDepartId, String employeeId, DeliveryPersonSelectDialog.ISelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c660a3a3", new Object[]{this, activity, siteDepartId, employeeId, listener});
        } else if (activity != null && !activity.isFinishing()) {
            this.personSelectDialog = new DeliveryPersonSelectDialog(activity);
            this.personSelectDialog.applyPeekHeight();
            this.personSelectDialog.setDepartmentId(siteDepartId);
            this.personSelectDialog.setKeyword(employeeId);
            this.personSelectDialog.setSelectListener(listener);
            this.personSelectDialog.show();
        }
    }

    /**
     * Safe to call before any dialog exists, and it only dismisses a dialog that is still showing.
     */
    public void dismissPersonSelectDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
        } else if (this.personSelectDialog != null && this.personSelectDialog.isShowing()) {
            this.personSelectDialog.dismiss();
        }
    }
}
