/*
 * Shows one Bluetooth printer device fragment in a container and adds back and disconnect buttons.
 * The intent extra "source" picks the fragment: "normal" gets SendPrinterHomeFragment opened at
 * the "tab" index, and any other value, or no value, gets PrinterLabelDeviceFragment. The
 * disconnect button passes the request to whichever fragment is active through the IPrinterDevice
 * interface.
 */
package com.jaldedor.android.bluetooth.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.ui.controller.PrinterDeviceManagerController;
import com.jaldedor.android.bluetooth.ui.controller.view.IPrinterDeviceManager;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.router.internal.PageMeta;

@PageMeta(desc = "蓝牙打印机设备页")
@CreateController(PrinterDeviceManagerController.class)
@Route(path = "/bluetooth/deviceList")
public class PrinterDeviceManagerActivity extends AbstractMvpActivity<IPrinterDeviceManager, PrinterDeviceManagerController>
        implements IPrinterDeviceManager {

    private static final String SOURCE_NORMAL = "normal";
    private View disconnectButton;

    public IPrinterDevice deviceFragment;
    /**
     * True only when the "source" extra equals "normal". It decides both whether the tab index is
     * read and which fragment is created.
     */
    private boolean normalSource;
    /**
     * Stays 0 unless the source is normal; the "tab" extra also defaults to 0.
     */
    private int tabIndex;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PrinterDeviceManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_printer_device;
    }

    @Override
    public void initView() {
        ImageView backButton = findViewById(R.id.iv_back);
        disconnectButton = findViewById(R.id.btn_disconnect);
        if (getIntent() != null) {
            normalSource = TextUtils.equals(SOURCE_NORMAL, getIntent().getStringExtra("source"));
            if (normalSource) {
                tabIndex = getIntent().getIntExtra("tab", 0);
            }
        }
        // Both buttons share one handler. The back view is passed in so the handler can tell the
        // two apart.
        RxViewUtil.setOnClickListener((v) -> onViewClick(backButton, v), disconnectButton, backButton);
        initFragment();
    }

    private void onViewClick(ImageView backButton, View v) {
        if (v == disconnectButton) {
            Pop.showQuietly(v);
            // Relies on initFragment having set deviceFragment, which initView always calls before
            // clicks can arrive.
            deviceFragment.disconnect();
        } else if (v == backButton) {
            finish();
        }
    }


    private void initFragment() {
        // After the activity is recreated, the container already holds the earlier fragment.
        // Reusing it avoids adding a second fragment on top and still gives the disconnect button
        // its target.
        Object restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (restored instanceof IPrinterDevice) {
            deviceFragment = (IPrinterDevice) restored;
            return;
        }
        if (normalSource) {
            SendPrinterHomeFragment fragment = SendPrinterHomeFragment.newInstance(tabIndex);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
            deviceFragment = fragment;
        } else {
            PrinterLabelDeviceFragment fragment = PrinterLabelDeviceFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
            deviceFragment = fragment;
        }
    }
}
