/*
 * Displays the printer label templates in a two-column grid and switches the printer to the one
 * the user taps. initView attaches the adapter and asks the controller to load templates.
 * onTemplateReady fills the grid, then highlights the template the shared XNBluetoothPrinter
 * instance currently uses. A tap or the default focus goes through setFocusTemplate, which can
 * stop the switch with a confirm dialog or a notice before switchPrinterTemplate writes the new
 * template to the printer and logs the change. After the fragment has been paused once, each
 * resume asks the controller to fetch the advertisement again.
 */
package com.jaldedor.android.bluetooth.template;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.internal.PrinterLog;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.template.controller.IPrinterTemplate;
import com.jaldedor.android.bluetooth.template.controller.PrinterTemplateController;
import com.jaldedor.android.bluetooth.ui.dialog.PrinterSimpleDialog;
import com.jaldedor.android.bluetooth.util.PrinterSharePrefUtil;
import com.jaldedor.android.bluetooth.util.PrinterUtil;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;

import java.util.List;

@CreateController(PrinterTemplateController.class)
public class PrinterTemplateFragment extends AbstractMvpFragment<IPrinterTemplate, PrinterTemplateController> implements IPrinterTemplate {
    /**
     * When this static field holds an IpChange, each method below hands its receiver and arguments
     * to ipc$dispatch and returns that result instead of running its own body; while it is null
     * the instanceof test fails and the normal code runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The fragment gets an empty argument Bundle; nothing in this class reads values back from it.
     */
    public static PrinterTemplateFragment newInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PrinterTemplateFragment) ipChange.ipc$dispatch("c231af16", new Object[0]);
        }
        PrinterTemplateFragment fragment = new PrinterTemplateFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set in initView and null before it; onTemplateReady and refreshDefaultFocus check the
     * adapter for null, but switchPrinterTemplate and the confirm listener assume it exists.
     */
    private RecyclerView mRecyclerView;

    private PrinterTemplateAdapter mTemplateAdapter;

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.fragment_printer_template;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1de178", new Object[]{this, savedInstanceState});
            return;
        }
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rc_template);
        // Two columns laid out vertically, so items fill two staggered columns and the list
        // scrolls down.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mTemplateAdapter = new PrinterTemplateAdapter();
        mTemplateAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mTemplateAdapter);
        // Header rows and null entries are ignored. The adapter's selected position moves only
        // when setFocusTemplate reports that the switch happened, so a blocked or pending switch
        // leaves the old highlight in place.
        mTemplateAdapter.setOnItemClickListener((adapter, view, position) -> {
            IpChange ipChange1 = $ipChange;
            if (ipChange1 instanceof IpChange) {
                ipChange1.ipc$dispatch("eef3b4f2", new Object[]{this, adapter, view, position});
                return;
            }
            TemplateModelSection section = mTemplateAdapter.getItem(position);
            if (section != null && !section.isHeader && section.t != null) {
                Pop.showSoftly(view);
                if (setFocusTemplate(section.t.getTemplate(), false)) {
                    mTemplateAdapter.setSelectedPosition(position);
                }
            }
        });
        // Loading starts only after the adapter and click listener are attached.
        getController().loadTemplates();
    }

    @Override
    public Activity getHostActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Activity) ipChange.ipc$dispatch("be0669d4", new Object[]{this});
        }
        return getActivity();
    }

    @Override
    public void onTemplateReady(List<TemplateModelSection> templateModels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d6f86822", new Object[]{this, templateModels});
            return;
        }
        // If initView has not run yet, the adapter is null and the delivered list is dropped.
        if (mTemplateAdapter != null) {
            mTemplateAdapter.setNewData(templateModels);
            // refreshDefaultFocus is posted to the list's message queue and runs 50 ms later,
            // after setNewData has returned.
            mRecyclerView.postDelayed(this::refreshDefaultFocus, 50);
        }
    }

    private void refreshDefaultFocus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19593119", new Object[]{this});
            return;
        }
        PrinterTemplate currentTemplate = XNBluetoothPrinter.getInstance().getTemplate();
        if (mTemplateAdapter != null) {
            int position = mTemplateAdapter.findPosition(currentTemplate);
            // findPosition gives -1 when the printer's template is not among the loaded sections.
            // In that case NORMAL60x40 is focused instead, and it is also set on the printer
            // unless a check in setFocusTemplate blocks it.
            if (position == -1) {
                currentTemplate = PrinterTemplate.NORMAL60x40;
            }
            // The highlight follows only a switch that went through; if a dialog or notice stops
            // it, nothing is selected here.
            if (setFocusTemplate(currentTemplate, true)) {
                mTemplateAdapter.selectTemplate(currentTemplate);
            }
        }
    }

    /**
     * Returns true only after switchPrinterTemplate has run. The checks run in order: leaving a
     * promote template, then the QR 40x30 notice, then the enlarge-plus notice; the first one that
     * intervenes returns false and the template stays unchanged. The flag d is passed but not read
     * here.
     */
    private boolean setFocusTemplate(PrinterTemplate printerTemplate, boolean d) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("992d458", new Object[]{this, printerTemplate, new Boolean(d)})).booleanValue();
        }
        // The promote guard is skipped when the target is itself a promote template. For example,
        // with PROMOTE60x40 connected, ad type 1 and target NORMAL60x40, the confirm dialog opens
        // and false is returned; ad type 3 passes straight on to the next checks.
        if(printerTemplate != PrinterTemplate.PROMOTE60x40 && printerTemplate != PrinterTemplate.PROMOTE_ENLARGE_60x40) {
            int adType = getController().getAdType();
            PrinterTemplate connectedTemplate = XNBluetoothPrinter.getInstance().getTemplate();
            // leaving a promote template under ad type 1 or 2 needs confirmation
            if ((connectedTemplate == PrinterTemplate.PROMOTE60x40 || connectedTemplate == PrinterTemplate.PROMOTE_ENLARGE_60x40)
                    && (adType == 1
                    || adType == 2)) {
                showPromoteTemplateSwitchConfirmDialog(printerTemplate);
                return false;
            }
        }
        // Each check that shows its notice returns true, which stops the switch here.
        if (check4x3NotSupportDialog(printerTemplate)) {
            return false;
        }
        if(checkBtpNotSupportEnlargePlusDialog(printerTemplate)) {
            return false;
        }
        switchPrinterTemplate(printerTemplate);
        return true;
    }

    /**
     * The adapter's selection is reset with selectDefault before the printer's template changes.
     * The switch is then logged with the user's node name and the label from the comment below.
     */
    private void switchPrinterTemplate(PrinterTemplate printerTemplate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("99e05fd0", new Object[]{this, printerTemplate});
            return;
        }
        // 手动切换
        mTemplateAdapter.selectDefault();
        XNBluetoothPrinter.getInstance().setTemplate(printerTemplate);
        PrinterLog.SLS.uploadPrinterTemplateSwitchEvent(printerTemplate, XNUser.getInstance().getNodeName(), "手动切换");
    }

    private void showPromoteTemplateSwitchConfirmDialog(PrinterTemplate printerTemplate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3ba75bd9", new Object[]{this, printerTemplate});
            return;
        }
        int adType = getController().getAdType();
        // Ad types above 2 return with no dialog. Ad type 2 picks the second message; 1, 0 or any
        // negative value picks the free-ad message.
        if (adType > 2) {
            return;
        }
        // An existing dialog is looked up by tag and reused, so repeated taps do not stack copies.
        XNSelectAlertDialog dialog = (XNSelectAlertDialog) getChildFragmentManager().findFragmentByTag("PromoteTemplateSwitch");
        if (dialog == null) {
            boolean isFreeAd = adType != 2;
            String content = isFreeAd ? getResources().getString(R.string.bluetooth_promote_free_template_switch_msg) : getResources().getString(R.string.bluetooth_promote_guoguo_template_switch_msg);
            dialog = XNSelectAlertDialog.Builder.createDialog()
                    .setClickBackCanDismiss(true)
                    .setContent(content)
                    .setLeftText("我再想想")
                    .setRightText("确认切换")
                    .build();
        }
        // The listener is replaced on every call, so confirming applies the most recently
        // requested template. Confirming highlights the template and switches directly, without
        // running the 40x30 and enlarge-plus checks.
        dialog.setSelectListener(() -> {
            IpChange ipChange1 = $ipChange;
            if (ipChange1 instanceof IpChange) {
                ipChange1.ipc$dispatch("5cb2dce2", new Object[]{this, printerTemplate});
                return;
            }
            mTemplateAdapter.selectTemplate(printerTemplate);
            switchPrinterTemplate(printerTemplate);
        });
        // The dialog is not shown again if it is already added. Any exception from show is
        // swallowed, so the dialog can fail to appear without an error, while setFocusTemplate has
        // already returned false.
        try {
            if (!dialog.isAdded()) {
                dialog.show(getChildFragmentManager(), "PromoteTemplateSwitch");
            }
        } catch (Exception ignored) {}
    }

    /**
     * Returns true whenever a QR device is connected and the target is NORMAL40X30, even when a
     * notice with the same tag already exists and nothing new is added.
     */
    private boolean check4x3NotSupportDialog(PrinterTemplate printerTemplate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("af27a1e9", new Object[]{this, printerTemplate})).booleanValue();
        }
        if (PrinterUtil.isQRDevice(XNBluetoothPrinter.getInstance().getConnectedDevice())) {
            if (printerTemplate == PrinterTemplate.NORMAL40X30) {
                FragmentManager manager = getChildFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                // All three notices in this class use PrinterSimpleDialog's simple class name as
                // their tag, so while one of them is attached no other is added.
                PrinterSimpleDialog dialog = (PrinterSimpleDialog) manager.findFragmentByTag(PrinterSimpleDialog.class.getSimpleName());
                if (dialog == null) {
                    PrinterSimpleDialog tempDialog = new PrinterSimpleDialog
                            .Bulider()
                            .setContent(getResources().getString(R.string.bluetooth_qr_40_30_not_support_msg))
                            .setConfirmText(getResources().getString(R.string.bluetooth_simple_comfirm_str))
                            .build();
                    ft.add(tempDialog, PrinterSimpleDialog.class.getSimpleName());
                    try {
                        // commitAllowingStateLoss also commits after the state has been saved. An
                        // IllegalStateException is ignored, so the notice may not show while the
                        // switch is still blocked.
                        ft.commitAllowingStateLoss();
                    } catch (IllegalStateException exception) {
                    }
                }
                return true;
            }
        }
        return false;
    }

    private boolean checkBtpNotSupportEnlargePlusDialog(PrinterTemplate printerTemplate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ab8ade52", new Object[]{this, printerTemplate})).booleanValue();
        }
        // Only the two enlarge-plus templates are checked. Off HarmonyOS they always pass with
        // false.
        if (printerTemplate == PrinterTemplate.ENLARGE_PLUS_40X30 || printerTemplate == PrinterTemplate.ENLARGE_PLUS_60x40) {
            if (!PrinterUtil.isHarmonyOs()) {
                return false;
            }
            // On HarmonyOS with a BTP device connected, the notice is shown and true blocks the
            // switch.
            if (PrinterUtil.isBTPDevice(XNBluetoothPrinter.getInstance().getConnectedDevice())) {
                FragmentManager manager = getChildFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                PrinterSimpleDialog dialog = (PrinterSimpleDialog) manager.findFragmentByTag(PrinterSimpleDialog.class.getSimpleName());
                if (dialog == null) {
                    PrinterSimpleDialog tempDialog = new PrinterSimpleDialog
                            .Bulider()
                            .setContent(getResources().getString(R.string.bluetooth_btp_not_support_enlarge_plus_msg))
                            .setConfirmText(getResources().getString(R.string.bluetooth_simple_comfirm_str))
                            .build();
                    ft.add(tempDialog, PrinterSimpleDialog.class.getSimpleName());
                    try {
                        ft.commitAllowingStateLoss();
                    } catch (IllegalStateException exception) {
                    }
                }
                return true;
            } else {
                // With no BTP device connected but "BTP-P39" stored as the last connected type, a
                // different notice is shown. Control then falls through to false, so the switch
                // still goes ahead.
                if (TextUtils.equals("BTP-P39", PrinterSharePrefUtil.getLastConnectDeviceType())) {
                    FragmentManager manager = getChildFragmentManager();
                    FragmentTransaction ft = manager.beginTransaction();
                    PrinterSimpleDialog dialog = (PrinterSimpleDialog) manager.findFragmentByTag(PrinterSimpleDialog.class.getSimpleName());
                    if (dialog == null) {
                        PrinterSimpleDialog tempDialog = new PrinterSimpleDialog
                                .Bulider()
                                .setContent(getResources().getString(R.string.bluetooth_btp_not_support_harmonyos_enlarge_plus_msg))
                                .setConfirmText(getResources().getString(R.string.bluetooth_simple_comfirm_str))
                                .build();
                        ft.add(tempDialog, PrinterSimpleDialog.class.getSimpleName());
                        try {
                            ft.commitAllowingStateLoss();
                        } catch (IllegalStateException exception) {
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Set in onPause and never cleared in this class. The first onResume does not fetch; every
     * resume after the first pause does.
     */
    private boolean isPause = false;

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        // The advertisement is refetched only after a pause, so the first resume does not request
        // it.
        if (isPause) {
            getController().fetchAdvertisement();
        }
    }
}
