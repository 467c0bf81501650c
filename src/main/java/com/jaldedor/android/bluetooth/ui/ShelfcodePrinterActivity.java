/*
 * Takes a start shelf number, an end shelf number and a layer count from the user, checks them,
 * and asks the controller to print shelf codes for that range. A tap on the print button runs
 * onPrintClick, which validates the three fields in order and stops with a toast at the first
 * problem. startPrint then checks the printer connection and starts a spinning loading image. It
 * also hides the button for a fixed three seconds and hands the numbers to the controller. Each
 * time the screen resumes, the printer singleton is asked to reconnect.
 */
package com.jaldedor.android.bluetooth.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.ui.controller.ShelfcodePrinterController;
import com.jaldedor.android.bluetooth.ui.controller.view.IPrePrinter;
import com.jaldedor.android.bluetooth.ui.controller.view.IShelfcodePrinter;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.router.internal.PageMeta;

/**
 * 货架码打印界面
 */
@CreateController(ShelfcodePrinterController.class)
@PageMeta(desc = "货架码打印页")
public class ShelfcodePrinterActivity extends AbstractMvpActivity<IShelfcodePrinter, ShelfcodePrinterController> implements
        IPrePrinter {
    private EditText startCodeInput;
    private EditText endCodeInput;
    private EditText shelvesCountInput;
    private Button printButton;
    private ImageView loadingImage;
    private ObjectAnimator rotationAnimator;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ShelfcodePrinterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_shelfcode_print_layout;
    }

    @Override
    public void initView() {
        initTitleBar();

        startCodeInput = findViewById(R.id.et_start_code);
        endCodeInput = findViewById(R.id.et_end_code);
        shelvesCountInput = findViewById(R.id.et_shelves_count);
        printButton = findViewById(R.id.btn_print);

        loadingImage = findViewById(R.id.iv_loading);

        RxViewUtil.setOnClickListener(this::onPrintClick, printButton);
    }

    private void onPrintClick(View view) {
        if (view == printButton) {
            Editable startCodeStr = startCodeInput.getText();
            Editable endCodeStr = endCodeInput.getText();
            Editable shelvesCountStr = shelvesCountInput.getText();

            // Empty fields are checked first, in screen order, so the toast names the first
            // missing field.
            if (startCodeStr.length() == 0) {
                XNToast.show("请输入起始货架号");
                return;
            }
            if (endCodeStr.length() == 0) {
                XNToast.show("请输入结束货架号");
                return;
            }
            if (shelvesCountStr.length() == 0) {
                XNToast.show("请输入货架层数");
                return;
            }

            String start = startCodeStr.toString();
            String end = endCodeStr.toString();
            String shelvesCount = shelvesCountStr.toString();

            // Each value falls back to -1 when given as the default; negative shelf numbers are
            // rejected below, so 0 remains a valid shelf number, while the layer count must be at
            // least 1.
            int startNum = ParseUtils.parseInt(start, -1);
            int endNum = ParseUtils.parseInt(end, -1);
            int shelvesCountNum = ParseUtils.parseInt(shelvesCount, -1);
            if (startNum < 0 || endNum < 0) {
                XNToast.show("请输入有效货架号");
                return;
            }
            // Equal numbers pass, e.g. start 3 and end 3; start 5 with end 3 is refused.
            if (startNum > endNum) {
                XNToast.show("结束货架号不能小于起始货架号");
                return;
            }
            if (shelvesCountNum <= 0) {
                XNToast.show("请输入有效货架层数");
                return;
            }
            startPrint(startNum, endNum, shelvesCountNum);
        }
    }

    private void initTitleBar() {

        ImageView back = findViewById(R.id.iv_left_title_back);

        TextView title = findViewById(R.id.tv_title);
        title.setText("货架层码贴打印");

        RxViewUtil.setOnClickListener(this::onBackClick, back);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void startPrint(int startCode, int endCode, int shelvesCount) {

        // When not connected nothing is shown or hidden, so the button stays usable for a retry.
        if (!getController().isDeviceConnected()) {
            XNToast.show("打印机已断开连接，请检查");
            return;
        }

        showLoading(true);
        printButton.setVisibility(View.GONE);
        // The button returns through onPrintFinished after a fixed 3000 ms, not when the
        // controller reports completion; hiding it blocks repeated taps in the meantime.
        printButton.postDelayed(this::onPrintFinished, 3000);
        getController().printShelfCodes(startCode, endCode, shelvesCount);
        // 隐藏键盘
        InputMethodManager manager = ((InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager != null)
            manager.hideSoftInputFromWindow(getWindow().getDecorView()
                            .getWindowToken(),
                    0);
        XNToast.show("已开始打印");
    }

    private void onPrintFinished() {
        printButton.setVisibility(View.VISIBLE);
        showLoading(false);
    }

    private void showLoading(boolean show) {
        // Created once on first use and reused afterwards; one full turn takes 800 ms and repeats
        // until cancelled.
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0f, 360f);
            rotationAnimator.setDuration(800);
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (show) {
            ViewUtils.showHideView(loadingImage, true);
            rotationAnimator.start();
        } else {
            // Cancelling stops the infinite repeat before the image is hidden.
            rotationAnimator.cancel();
            ViewUtils.showHideView(loadingImage, false);
        }
    }

    @Override
    public void onResume() {
        // Every return to the foreground asks the printer singleton to reconnect, ahead of the
        // connection check in startPrint.
        super.onResume();
        XNBluetoothPrinter.getInstance().reconnect();
    }

}
