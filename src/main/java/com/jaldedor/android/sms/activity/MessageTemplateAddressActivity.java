/*
 * Manages a list of address entries. initView reads a bill scene from the intent, sets up a
 * RecyclerView with an address adapter and asks the controller to load the configuration for that
 * scene. Adding goes through an input dialog: an entered name shows a loading dialog and is sent
 * to the controller. Deleting goes through a confirmation dialog that is reused across deletes.
 * The controller answers through showAddressList or showAddressError, which hide the loading
 * dialog and close open dialogs before updating the rows or showing a toast.
 */
package com.jaldedor.android.sms.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.adapter.MessageTemplateAddressAdapter;
import com.jaldedor.android.sms.controller.TemplateAddressController;
import com.jaldedor.android.sms.controller.view.TemplateAddressView;
import com.jaldedor.android.sms.dialog.MessageDialogHelper;
import com.jaldedor.android.sms.dialog.MessageTemplateAddAddressDialog;
import com.jaldedor.android.sms.model.MessageConfigModel;

import java.util.List;

@CreateController(TemplateAddressController.class)
@PageMeta(desc = "模板修改地址页面")
@Route(path = "/sms/template/address")
public class MessageTemplateAddressActivity extends AbstractMvpActivity<TemplateAddressView, TemplateAddressController> implements TemplateAddressView {
    /**
     * When set, each method passes its call and arguments to this object and returns without
     * running its own body; the nested listener and runnable keep their own copies of this field.
     */
    public static transient volatile IpChange $ipChange;
    private MessageTemplateAddressAdapter addressAdapter;
    private RecyclerView addressList;
    /**
     * Replaced each time the add dialog is shown; it is used only to check visibility and to
     * dismiss.
     */
    private MessageTemplateAddAddressDialog addAddressDialog;
    /**
     * The scene key from the launching intent, null if the caller omitted it; it is passed to the
     * controller as is.
     */
    private String billScene;
    /**
     * Built on the first delete and reused afterwards; only its listener changes from one address
     * to the next.
     */
    private XNSelectAlertDialog deleteDialog;

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.activity_message_template_adderss;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        this.billScene = getIntent().getStringExtra("sendMessageBillScene");
        findViewById(R.id.rv_address_manage_back).setOnClickListener(view -> onBackClick(view));
        findViewById(R.id.add_tmp_button).setOnClickListener(view -> onAddClick(view));
        this.addressList = (RecyclerView) findViewById(R.id.address_manage_rv);
        this.addressList.setLayoutManager(new LinearLayoutManager(this));
        this.addressAdapter = new MessageTemplateAddressAdapter(true);
        this.addressList.setAdapter(this.addressAdapter);
        // Child clicks arrive with the adapter position, which onItemChildClick uses to pick the
        // address.
        this.addressAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> onItemChildClick(baseQuickAdapter, view, i));
        // Loading starts only after the adapter is attached, so a result can go straight into it
        // through showAddressList.
        getController().loadMessageConfig(this.billScene);
    }

    private void onBackClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("91037249", new Object[]{this, view});
            return;
        }
        // Routes through onBackPressed so that the back view and the system back key share the
        // same result logic.
        onBackPressed();
    }

    private void onAddClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
            return;
        }
        showAddAddressDialog();
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4c183b24", new Object[]{this, baseQuickAdapter, view, new Integer(i)});
            return;
        }
        // Other child views of a row are ignored; only the delete area opens the confirmation.
        if (view.getId() == R.id.template_delete_layout) {
            // Position i indexes the adapter's current data, so it refers to the list last given
            // to setNewData.
            confirmDelete((MessageConfigModel.FeatureDTO.AddressDTO) this.addressAdapter.getData().get(i));
        }
    }

    private void showAddAddressDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        // The returned dialog is kept so that later callbacks can test whether it is visible and
        // dismiss it.
        this.addAddressDialog = MessageDialogHelper.showAddAddressDialog(this, new MessageTemplateAddAddressDialog.AddAddress() {
            public static transient volatile IpChange $ipChange;

            @Override // com.jaldedor.android.sms.dialog.MessageTemplateAddAddressDialog.AddAddress
            public void onAddressEntered(String addressName) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f3a64c32", new Object[]{this, addressName});
                    return;
                }
                // The loading dialog stays up until the controller answers through showAddressList
                // or showAddressError, and both of them hide it.
                MessageTemplateAddressActivity.this.showXNLoadingDialog();
                MessageTemplateAddressActivity.this.getController().addAddress(addressName);
            }

            @Override // com.jaldedor.android.sms.dialog.MessageTemplateAddAddressDialog.AddAddress
            public void onDismissed() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                } else if (DeviceUtils.isShowKeyboard(MessageTemplateAddressActivity.this)) {
                    DeviceUtils.hideKeyboard(MessageTemplateAddressActivity.this);
                }
            }
        });
        // The keyboard is requested 300 ms later through a post on the list view, not at once, so
        // the request follows the dialog being shown.
        this.addressList.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    // Uses the application context, not the activity.
                    DeviceUtils.showKeyboard(MessageTemplateAddressActivity.this.getApplicationContext());
                }
            }
        }, 300);
    }

    private void confirmDelete(final MessageConfigModel.FeatureDTO.AddressDTO address) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5266e2f4", new Object[]{this, address});
            return;
        }
        // Creating the dialog once means repeated deletes reuse one fragment instead of building a
        // new one each time.
        if (this.deleteDialog == null) {
            this.deleteDialog = XNSelectAlertDialog.Builder.createDialog().setTitle2("删除所选地址").setLeftText("取消").setRightText("确认删除").build();
        }
        // Replaced on every call so that confirming acts on the address from the latest click, not
        // on the one the dialog was first built for.
        this.deleteDialog.setSelectListener(() -> deleteAddress(address));
        // Adding a fragment that is already added throws, so a dialog that is still attached is
        // left in place and only its listener is updated.
        if (!this.deleteDialog.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(this.deleteDialog, XNSelectAlertDialog.TAG);
            // The commit is allowed even after state is saved, at the cost that the transaction
            // may be lost if state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    private void deleteAddress(MessageConfigModel.FeatureDTO.AddressDTO address) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("947e1053", new Object[]{this, address});
            return;
        }
        // No loading dialog is shown here; the outcome comes back through showAddressList or
        // showAddressError.
        getController().deleteAddress(address);
    }

    @Override // com.jaldedor.android.sms.controller.view.TemplateAddressView
    public void showAddressList(List<MessageConfigModel.FeatureDTO.AddressDTO> addresses) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7052959", new Object[]{this, addresses});
            return;
        }
        // Both the load result and the add result end here, so the loading dialog and the add
        // dialog are cleared before the rows change.
        hideXNLoadingDialog();
        dismissAddAddressDialog();
        // A null list keeps the current rows, while an empty list clears them.
        if (addresses != null) {
            this.addressAdapter.setNewData(addresses);
        }
    }

    @Override // com.jaldedor.android.sms.controller.view.TemplateAddressView
    public void showAddressError(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, msg});
            return;
        }
        hideXNLoadingDialog();
        dismissAddAddressDialog();
        // Unlike showAddressList, an error also closes the delete confirmation.
        dismissDeleteDialog();
        // The message is shown exactly as the controller gives it.
        XNToast.show(msg);
    }

    public void dismissAddAddressDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        MessageTemplateAddAddressDialog messageTemplateAddAddressDialog = this.addAddressDialog;
        // Only a dialog that exists and is visible is dismissed, so calling this when nothing is
        // open does nothing.
        if (messageTemplateAddAddressDialog != null && messageTemplateAddAddressDialog.isVisible()) {
            this.addAddressDialog.dismiss();
        }
    }

    public void dismissDeleteDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        XNSelectAlertDialog xNSelectAlertDialog = this.deleteDialog;
        // Same guard as for the add dialog: a dialog that is absent or hidden is left alone.
        if (xNSelectAlertDialog != null && xNSelectAlertDialog.isVisible()) {
            this.deleteDialog.dismiss();
        }
    }

    @Override // android.support.v4.app.FragmentActivity
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88afc63", new Object[]{this});
            return;
        }
        // A back press while either dialog is visible sets no result. With neither open, an empty
        // intent is set with -1, which is RESULT_OK.
        MessageTemplateAddAddressDialog messageTemplateAddAddressDialog = this.addAddressDialog;
        boolean deleteDialogVisible = false;
        boolean addDialogVisible = messageTemplateAddAddressDialog != null && messageTemplateAddAddressDialog.isVisible();
        XNSelectAlertDialog xNSelectAlertDialog = this.deleteDialog;
        if (xNSelectAlertDialog != null && xNSelectAlertDialog.isVisible()) {
            deleteDialogVisible = true;
        }
        if (!addDialogVisible && !deleteDialogVisible) {
            setResult(-1, new Intent());
        }
        // Runs in every case, after the result decision above.
        super.onBackPressed();
    }

    // Hot-patch entry point for invoking super methods.
    public static Object ipc$super(MessageTemplateAddressActivity activity, String s, Object... os)
            throws InstantReloadException {
        // Any name whose hash differs throws; a match always runs the parent onBackPressed and
        // returns null.
        if (s.hashCode() != 143326307) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/activity/MessageTemplateAddressActivity"));
        }
        activity.super$onBackPressed();
        return null;
    }

    /**
     * Gives the static ipc$super a path to the parent onBackPressed.
     */
    private void super$onBackPressed() {
        super.onBackPressed();
    }
}
