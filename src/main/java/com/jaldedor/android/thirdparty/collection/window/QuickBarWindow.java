/*
 * Shows a small floating toolbar whose buttons lead to other floating windows, the parcel manager,
 * a pickup-code dialog, a Bluetooth printer page or a redo page. BaseWindow calls the size, layout
 * and dock-margin overrides, and initWindowView wires every button to onClick, which dispatches by
 * view id. Both the print button and the bar width follow
 * BizPrefUtils.isOrdinaryThirdCollectPrinterAllowed(), so onStationChanged must be called whenever
 * that setting may change to keep them in step.
 */
package com.jaldedor.android.thirdparty.collection.window;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.FloatWindowType;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.thirdparty.collection.R;
import com.jaldedor.android.thirdparty.collection.handler.ThirdPartyHandler;
import com.jaldedor.android.thirdparty.collection.process.PickupCodeProcessor;
import com.jaldedor.android.thirdparty.collection.shell.RootShell;
import com.jaldedor.android.thirdparty.collection.utils.ThirdBluetoothPrintUtil;

public class QuickBarWindow extends BaseWindow implements View.OnClickListener {

    public QuickBarWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getWindowLayout() {
        return R.layout.window_quick_bar;
    }

    @Override
    public int getWindowWidth() {
        // The bar is 32 dp wider (204 instead of 172) when the printer is allowed, which makes
        // room for the print button; the dp value is converted to pixels and truncated to an int.
        return (int) XNSizeUtil.dp2Pixel(
                BizPrefUtils.isOrdinaryThirdCollectPrinterAllowed() ? 204.0F : 172.0F);
    }

    @Override
    public int getWindowHeight() {
        return (int) XNSizeUtil.dp2Pixel(40.0F);
    }

    @Override
    public int getRightDockMargin() {
        return (int) XNSizeUtil.dp2Pixel(5.0F);
    }

    /**
     * Held as a field so onStationChanged can toggle it later; it stays null until initWindowView
     * has run.
     */
    private View mPrintBtn;

    @Override
    public void initWindowView(FrameLayout frameLayout) {
        frameLayout.findViewById(R.id.bar_close_btn).setOnClickListener(this);
        frameLayout.findViewById(R.id.bar_open_btn).setOnClickListener(this);
        frameLayout.findViewById(R.id.bar_manage_btn).setOnClickListener(this);
        frameLayout.findViewById(R.id.bar_pick_code_btn).setOnClickListener(this);
        frameLayout.findViewById(R.id.bar_collect_redo).setOnClickListener(this);
        mPrintBtn = frameLayout.findViewById(R.id.bar_print_btn);
        // The click listener is attached even while the button is hidden, so it works once
        // onStationChanged shows it.
        mPrintBtn.setOnClickListener(this);
        if (BizPrefUtils.isOrdinaryThirdCollectPrinterAllowed()) {
            mPrintBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-reads the printer setting, shows or hides the button to match, then calls
     * updateWindowManagerLayout so the window can be laid out again now that the width rule gives
     * a different value.
     */
    public void onStationChanged() {
        ViewUtils.showHideView(mPrintBtn, BizPrefUtils.isOrdinaryThirdCollectPrinterAllowed());
        updateWindowManagerLayout();
    }

    @Override
    public void onClick(View v) {
        // Matches the view id against each wired button; a click from any other id does nothing.
        int id = v.getId();
        if (id == R.id.bar_close_btn) {
            // Closing swaps the bar for the small stop-state marker, whose tap switches back to
            // QUICK_BAR.
            LightWindowManager.getInstance().switchWindow(FloatWindowType.STOP_STATE);
        } else if (id == R.id.bar_open_btn) {
            LightWindowManager.getInstance().switchWindow(FloatWindowType.LIGHT_SCAN_PANEL);
        } else if (id == R.id.bar_manage_btn) {
            LightWindowManager.getInstance().launchParcelManager();
        } else if (id == R.id.bar_pick_code_btn) {
            // A null second argument is passed to the pickup-code dialog, which is shown with this
            // window's context.
            PickupCodeProcessor.getInstance().showPickupCodeDialog(getContext(), null);
        } else if (id == R.id.bar_print_btn) {
            // The window is built with the application context, so the manager page is opened
            // from this app's top activity.
            ThirdBluetoothPrintUtil.launchBluetoothManagerPage(ActivityStack.getTopActivity());
        } else if (id == R.id.bar_collect_redo) {
            // Stop the scanner app via root shell, then open the redo page
            ThirdPartyHandler.runOnShellThread(() -> {
                RootShell.exec("am force-stop com.sunmi.scanner");
                RootShell.launchActivity("com.jaldedor.andriod.xnapp/com.jaldedor.android.thirdparty.collection.activity.CollectionRedoActivity", null);
            });
        }
    }
}
