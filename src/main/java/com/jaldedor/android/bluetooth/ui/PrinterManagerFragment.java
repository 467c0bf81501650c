/*
 * Shows and controls the Bluetooth printer settings screen: the current print mode, the template,
 * the connected device, and entry points to pre-printing, shelf-code and RFID-code printing and a
 * firmware check. Screen data comes from the controller through getController(), and row taps are
 * routed through RxViewUtil listeners to activities or dialogs. A sticky EventBus subscription
 * records connection state in the static mDeviceState. onResume re-reads that state with the
 * controller data to decide between showing the device name and a grey placeholder. The
 * subscription is registered at the end of initView and released in onDestroyView.
 */
package com.jaldedor.android.bluetooth.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.internal.PrinterUpdateManager;
import com.jaldedor.android.bluetooth.printer.IXNPrinter;
import com.jaldedor.android.bluetooth.template.PrinterTemplateActivity;
import com.jaldedor.android.bluetooth.template.TemplateLoader;
import com.jaldedor.android.bluetooth.ui.controller.BluetoothManagerController;
import com.jaldedor.android.bluetooth.ui.controller.view.IBluetoothManager;
import com.jaldedor.android.bluetooth.ui.dialog.PrinterModeDialogFragment;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IOutPrinter;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.event.BluetoothStateEvent;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.login.internal.Action;
import com.jaldedor.android.router.WindvaneRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The generic parameters type getController() as BluetoothManagerController, and the annotation
 * names that same class. Every mode, template and device lookup below goes through it.
 */
@CreateController(BluetoothManagerController.class)
public class PrinterManagerFragment extends AbstractMvpFragment<IBluetoothManager, BluetoothManagerController> implements IBluetoothManager {

    /**
     * Each method in this class, and in its anonymous listeners with their own $ipChange, first
     * checks this field. When it holds an IpChange, the call is handed to ipc$dispatch with the
     * receiver and arguments, and the normal body is skipped. When it is null, instanceof is false
     * and the body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Text colour for a row that shows a real value: the chosen mode, the template title or the
     * connected device name.
     */
    @ColorInt
    private static final int A_COLOR = Color.parseColor("#0E254D");

    /**
     * Text colour paired with the "请选择" placeholder whenever no connected device is shown.
     */
    @ColorInt
    private static final int B_COLOR = Color.parseColor("#9C9EB9");
    /**
     * Static, so it is shared by every instance and kept after the view is destroyed. It holds the
     * last event.address accepted by onEventMainThread. Starting empty means onResume shows the
     * device name until a disconnect address is recorded.
     */
    private static String mDeviceState = "";

    public static PrinterManagerFragment newInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PrinterManagerFragment)ipChange.ipc$dispatch("c8a02833", new Object[0]);
        }
        return new PrinterManagerFragment();
    }

    private TextView mConnectPrinterNameTv;

    private RelativeLayout mModeLayout;

    private TextView mPrinterModeTv;

    private TextView mPrinterModeDescTv;

    private RelativeLayout mPrePrintLayout;

    private RelativeLayout mTemplateLayout;

    private TextView mTemplateModeTv;

    private RelativeLayout mDeviceLayout;

    private RelativeLayout mVersionCheckLayout;
    private RelativeLayout mShelfcodePrintLayout;
    private RelativeLayout mRfidcodePrintLayout;

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.bt_manager_fragment_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1de178", new Object[]{this, savedInstanceState});
            return;
        }
        initTitle();
        mPrinterModeTv = (TextView)this.mRootView.findViewById(R.id.mode_title);
        mPrinterModeDescTv = (TextView)this.mRootView.findViewById(R.id.tv_print_mode_description);
        mTemplateModeTv = (TextView)this.mRootView.findViewById(R.id.tv_template_mode);
        mModeLayout = (RelativeLayout)this.mRootView.findViewById(R.id.mode_layout);
        mPrePrintLayout = (RelativeLayout)this.mRootView.findViewById(R.id.pre_print_layout);
        mTemplateLayout = (RelativeLayout)this.mRootView.findViewById(R.id.template_layout);
        mDeviceLayout = (RelativeLayout)this.mRootView.findViewById(R.id.device_layout);
        mVersionCheckLayout = (RelativeLayout)this.mRootView.findViewById(R.id.version_check_layout);
        mShelfcodePrintLayout = (RelativeLayout) this.mRootView.findViewById(R.id.shelfcode_print_layout);
        mRfidcodePrintLayout = (RelativeLayout) this.mRootView.findViewById(R.id.rfidcode_print_layout);

        mConnectPrinterNameTv = (TextView)this.mRootView.findViewById(R.id.connected_device_name);
        // One listener serves six rows. An unmatched view does nothing.
        RxViewUtil.setOnClickListener(view -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("82680556", new Object[]{this, view});
                return;
            }
            if (view == mModeLayout) {
                showPrinterModeDialog();
            } else if (view == mPrePrintLayout) {
                // Pre-printing needs both a real template (neither null nor UNKNOWN) and a device
                // from the controller. The template is checked first, so with neither set, only
                // the template toast appears.
                PrinterTemplate template = XNBluetoothPrinter.getInstance().getTemplate();
                if (template != null && template != PrinterTemplate.UNKNOWN) {
                    BluetoothDevice device = getController().getDevice();
                    if (device == null) {
                        XNToast.show("请连接打印机");
                    } else {
                        PrePrinterActivity.launch(getActivity());
                    }

                } else {
                    XNToast.show("请选择打印模板");
                }
            } else if (view == mTemplateLayout) {
                PrinterTemplateActivity.launchActivity(getActivity());
            } else if (view == mDeviceLayout) {
                PrinterDeviceManagerActivity.launch(getActivity());
            } else if (view == mShelfcodePrintLayout) {
                // Shelf-code and RFID-code printing check only for a connected device, not for a
                // template.
                BluetoothDevice device = getController().getDevice();
                if (device == null) {
                    XNToast.show("请连接打印机");
                } else {
                    ShelfcodePrinterActivity.start(getActivity());
                }
            } else if (view == mRfidcodePrintLayout) {
                BluetoothDevice device = getController().getDevice();
                if (device == null) {
                    XNToast.show("请连接打印机");
                } else {
                    RfidCodePrinterActivity.start(getActivity());
                }
            }
        }, mModeLayout, mPrePrintLayout, mTemplateLayout, mDeviceLayout, mShelfcodePrintLayout, mRfidcodePrintLayout);

        // The version-check row gets its own action object, passed with 3000L rather than sharing
        // the lambda above.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onClick(Object v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("63da96cc", new Object[]{this, v});
                    return;
                }
                handleClick((View) v);
            }

            public void handleClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("9501e36a", new Object[]{this, view});
                } else if (view == mVersionCheckLayout) {
                    // Bluetooth permission is checked before the adapter is touched. The firmware
                    // logic runs only from onConfirm.
                    PermissionRequestManager.checkBluetoothPermission(getActivity(), new PermissionRequestManager.PermissionRequestBack() {
                        public transient volatile IpChange $ipChange;

                        @Override
                        public void onConfirm() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                                return;
                            }
                            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            // With the adapter off, scanDevices is called and the firmware check
                            // is skipped for this tap.
                            if (!mBluetoothAdapter.isEnabled()) {
                                XNBluetoothPrinter.getInstance().scanDevices(getActivity());
                                return;
                            }

                            IOutPrinter outPrinter = XNBluetoothPrinter.getInstance().getOutPrinter();
                            // Only an IXNPrinter can be asked about firmware. Any other printer
                            // type, or a null printer (instanceof is false for null), gets the
                            // check-prompt toast instead.
                            if (outPrinter instanceof IXNPrinter) {
                                IXNPrinter printer = (IXNPrinter) outPrinter;//固件升级
                                if (PrinterUpdateManager.needUpdateFirmware(printer)) {
                                    PrinterUpdateManager.showUpdatePromptDialog(printer);
                                } else {
                                    XNToast.show(R.string.printer_update_newest_version_prompt);
                                }
                            } else {
                                XNToast.show(R.string.printer_update_check_prompt_msg);
                            }
                        }
                    });
                }
            }
        }, 3000L, mVersionCheckLayout);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        super.initData();
        mTemplateModeTv.setTextColor(A_COLOR);
        mPrinterModeTv.setTextColor(A_COLOR);
        mPrinterModeTv.setText(this.getController().getPrinterModeContent());
        // Passes -1 instead of a mode code; the dialog listener passes mode.getCode().
        mPrinterModeDescTv.setText(this.getController().getPrinterModeHint(-1));

        String templateTitle = this.getController().getTemplateTitle();
        if (!TextUtils.isEmpty(templateTitle)) {
            mTemplateModeTv.setText(templateTitle);
        }

        String deviceName = this.getController().getDeviceName();
        if (deviceName != null) {
            mConnectPrinterNameTv.setText(deviceName);
            mConnectPrinterNameTv.setTextColor(A_COLOR);
        }

    }

    /**
     * Sets up the shared title bar: the back icon finishes the host activity, and the right-hand
     * text opens the usage guide in a web activity.
     */
    private void initTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dd3a27af", new Object[]{this});
            return;
        }
        ImageView backView = (ImageView)this.mRootView.findViewById(R.id.iv_left_title_back);
        TextView titleView = (TextView)this.mRootView.findViewById(R.id.tv_title);
        TextView rightActionTextTV = (TextView)this.mRootView.findViewById(R.id.tv_right_title_text);
        titleView.setText("蓝牙打印机");
        rightActionTextTV.setVisibility(View.VISIBLE);
        rightActionTextTV.setText("使用说明");
        rightActionTextTV.setTextColor(getContext().getResources().getColor(R.color.app_action_color));
        RxViewUtil.setOnClickListener(view -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("ec45416e", new Object[]{this, view});
                return;
            }
            getActivity().finish();
        }, backView);
        RxViewUtil.setOnClickListener(view -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("e846d04d", new Object[]{this, view});
                return;
            }
            WindvaneRouter.launchWebActivity(getActivity(), "https://docs.example/bluetooth-printer-guide");
        }, rightActionTextTV);
    }

    /**
     * Looks up an existing dialog by its class simple name, so repeated taps reuse it instead of
     * adding a second one.
     */
    private void showPrinterModeDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2affc78f", new Object[]{this});
        } else {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            PrinterModeDialogFragment fragment = (PrinterModeDialogFragment)fragmentManager.findFragmentByTag(PrinterModeDialogFragment.class.getSimpleName());
            if (fragment == null) {
                fragment = PrinterModeDialogFragment.newInstance();
                transaction.add(fragment, PrinterModeDialogFragment.class.getSimpleName());
                // The commit may run after state is saved. An IllegalStateException is swallowed,
                // leaving the dialog unshown while its listener is still set below.
                try {
                    transaction.commitAllowingStateLoss();
                } catch (IllegalStateException ignored) {
                }
            }

            // The listener is attached to both a new and a reused dialog. A chosen mode updates
            // the title from mode.getContent() and the hint from its code.
            fragment.setDialogListener(mode -> {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("e67b8988", new Object[]{this, mode});
                } else {
                    mPrinterModeTv.setText(mode.getContent());
                    mPrinterModeDescTv.setText(this.getController().getPrinterModeHint(mode.getCode()));
                }
            });
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();

        if (mPrinterModeTv != null) {
            mPrinterModeTv.setText(this.getController().getPrinterModeContent());
        }
        if (mPrinterModeDescTv != null) {
            mPrinterModeDescTv.setText(this.getController().getPrinterModeHint(-1));
        }
        if (mTemplateModeTv != null) {
            String templateTitle = this.getController().getTemplateTitle();
            if (!TextUtils.isEmpty(templateTitle)) {
                mTemplateModeTv.setText(templateTitle);
            }
        }

        if (mConnectPrinterNameTv != null) {
            String deviceName = this.getController().getDeviceName();
            // Example: with the device name "P1" and mDeviceState equal to
            // ACTION_ACL_DISCONNECTED, the placeholder is shown even though a name exists. Any
            // other recorded address shows "P1" in A_COLOR.
            if (deviceName != null && !BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(mDeviceState)) {
                mConnectPrinterNameTv.setTextColor(A_COLOR);
                mConnectPrinterNameTv.setText(deviceName);
            } else {
                mConnectPrinterNameTv.setTextColor(B_COLOR);
                mConnectPrinterNameTv.setText("请选择");
            }
        }

        // Requests the advertisement load with a null Action, so no callback is passed.
        TemplateLoader.getIns().loadAdvertisement((Action)null);
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1b8f9ee7", new Object[]{this});
            return;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Sticky, so the last posted BluetoothStateEvent is delivered immediately on registration.
     * MAIN delivers on the UI thread, which the view updates require.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(BluetoothStateEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("362f63b7", new Object[]{this, event});
            return;
        }
        // Events with an empty state, or arriving before the name view exists, are ignored and
        // leave mDeviceState unchanged.
        if (!TextUtils.isEmpty(event.state) && mConnectPrinterNameTv != null) {
            String deviceName = this.getController().getDeviceName();
            // With no device name from the controller, the address is still stored, so a later
            // onResume can already see a disconnect.
            if (TextUtils.isEmpty(deviceName)) {
                mDeviceState = event.address;
                return;
            }
            // An event whose state differs from the current device name belongs to another device
            // and is dropped.
            if (!deviceName.equals(event.state)) {
                return;
            }
            mDeviceState = event.address;
            // Only a disconnect address changes the view here. Any other address is just recorded,
            // and the name reappears on the next onResume.
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(event.address)) {
                mConnectPrinterNameTv.setTextColor(B_COLOR);
                mConnectPrinterNameTv.setText("请选择");
            }
        }

    }
}
