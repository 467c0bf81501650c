/*
 * Collects a fixed code, a numeric start code and a label count, validates them, and asks for
 * confirmation before sending a batch label print to the connected Bluetooth printer. Input flows
 * from the print button through onPrintClick to showConfirmDialog; the dialog's confirm callback
 * reaches doPrint through dispatchPrint, which calls the controller. While printing, the button is
 * hidden and a rotating loading image is shown for a fixed 3 seconds. Every time the page resumes,
 * the shared printer instance is asked to reconnect, so the connection check in doPrint sees a
 * fresh state.
 */
package com.jaldedor.android.bluetooth.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.jaldedor.android.bluetooth.ui.controller.PrePrinterController;
import com.jaldedor.android.bluetooth.ui.controller.view.IPrePrinter;
import com.jaldedor.android.bluetooth.ui.dialog.PrePrintConfirmDialogFragment;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.router.internal.PageMeta;

@CreateController(PrePrinterController.class)
@PageMeta(desc = "标签预打印页")
public class PrePrinterActivity extends AbstractMvpActivity<IPrePrinter, PrePrinterController> implements IPrePrinter {
    private EditText editRegularCode;
    private EditText editStartCode;
    private EditText editPrintCount;
    private Button printButton;
    private ImageView loadingImage;
    /**
     * Created lazily by setLoading on first use and then reused for every later show and hide.
     */
    private ObjectAnimator rotationAnimator;
    /**
     * Starts this page with no extras; all values come from the user's input.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PrePrinterActivity.class);
        activity.startActivity(intent);
    }
    @Override
    public int getLayoutResource() {
        return R.layout.activity_pre_print_layout;
    }

    @Override
    public void initView() {
        initTitleBar();
        editRegularCode = findViewById(R.id.et_regular_code);
        editStartCode = findViewById(R.id.et_start_code);
        editPrintCount = findViewById(R.id.et_print_count);
        printButton = findViewById(R.id.btn_print);
        loadingImage = findViewById(R.id.iv_loading);
        // Clicks go through RxViewUtil rather than a plain listener; onPrintClick still checks
        // which view was tapped.
        RxViewUtil.setOnClickListener(this::onPrintClick, printButton);

        //去掉起始编码和打印数量开头的0
        editStartCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 取出输入的内容
                String textStr = s.toString();
                // The length check keeps a lone "0" so it can still be typed. Replacing text
                // inside afterTextChanged runs this watcher again, so "007" loses one zero per
                // pass and ends as "7".
                if (textStr.length() > 1 && textStr.startsWith("0")) {
                    // 删除开头的0
                    s.replace(0, 1, "");
                }
            }
        });

        editPrintCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 取出输入的内容
                String textStr = s.toString();
                // Same leading-zero rule as the start code field, so "05" becomes "5".
                if (textStr.length() > 1 && textStr.startsWith("0")) {
                    // 删除开头的0
                    s.replace(0, 1, "");
                }
            }
        });
    }

    private void onPrintClick(View view) {
        if (view == printButton) {
            Editable regularCode = editRegularCode.getText();
            Editable startCode = editStartCode.getText();
            Editable printCount = editPrintCount.getText();
            // Empty fields are rejected one at a time in field order, and each shows its own
            // toast.
            if (regularCode.length() == 0) {
                XNToast.show("请输入固定编码");
                return;
            }
            if (startCode.length() == 0) {
                XNToast.show("请输入起始编码");
                return;
            }
            if (printCount.length() == 0) {
                XNToast.show("请输入打印数量");
                return;
            }
            String regularCodeStr = regularCode.toString();
            String startCodeStr = startCode.toString();
            String printCountStr = printCount.toString();
            // A value that cannot be parsed comes back as -1, so -1 doubles as the failure marker
            // below.
            int startCodeInt = ParseUtils.parseInt(startCodeStr, -1);
            int printCountInt = ParseUtils.parseInt(printCountStr, -1);
            // Zero is rejected along with an unparsable value, so the start code must be a
            // non-zero number.
            if (startCodeInt == -1 || startCodeInt == 0) {
                XNToast.show("请输入有效起始编码");
                return;
            }
            if (printCountInt == -1 || printCountInt == 0) {
                XNToast.show("请输入有效打印数量");
                return;
            }
            showConfirmDialog(regularCodeStr, startCodeInt, printCountInt);
        }
    }

    private void initTitleBar() {
        ImageView backImage = findViewById(R.id.iv_left_title_back);
        TextView textView = findViewById(R.id.tv_title);
        textView.setText("批量打印标签");
        RxViewUtil.setOnClickListener(this::onBackClick, backImage);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * This is reached only through the confirm dialog. If the printer reports it is disconnected,
     * nothing is sent and the loading state is left untouched.
     */
    private void doPrint(String regularCode, int startCode, int printCount) {
        if (!getController().isPrinterConnected()) {
            XNToast.show("打印机已断开连接，请检查");
            return;
        }
        setLoading(true);
        printButton.setVisibility(View.GONE);
        // The reset is timed rather than tied to the end of printing. The button comes back after
        // 3000 ms even if the printer is still busy or has failed.
        printButton.postDelayed(this::resetPrintState, 3000);
        getController().printLabelPreview(regularCode, startCode, printCount);
        XNToast.show("已开始打印");
    }


    private void resetPrintState() {
        printButton.setVisibility(View.VISIBLE);
        setLoading(false);
    }

    private void setLoading(boolean show) {
        // One full turn takes 800 ms and repeats until cancel is called, so the image keeps
        // spinning until resetPrintState runs.
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0, 360f);
            rotationAnimator.setDuration(800);
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        if (show) {
            ViewUtils.showHideView(loadingImage, true);
            rotationAnimator.start();
        } else {
            rotationAnimator.cancel();
            ViewUtils.showHideView(loadingImage, false);
        }
    }


    /**
     * At most one confirm dialog is kept, tracked by its class name as the fragment tag.
     */
    private void showConfirmDialog(final String regularCode, final int startCode, final int printCount) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        PrePrintConfirmDialogFragment fragment = (PrePrintConfirmDialogFragment)
                fragmentManager.findFragmentByTag(PrePrintConfirmDialogFragment.class.getSimpleName());
        // A new dialog is built with these values only when none is already attached. An existing
        // one, for example after the activity is recreated, keeps the values it was created with.
        if (fragment == null) {
            fragment = PrePrintConfirmDialogFragment.newInstance(regularCode, startCode, printCount);
            transaction.add(fragment, PrePrintConfirmDialogFragment.class.getSimpleName());
            try {
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
            }
        }
        // The listener is set on both the new and the reused dialog, so a dialog restored after
        // recreation still reaches the current activity. Cancel does nothing.
        fragment.setDialogListener(new PrePrintConfirmDialogFragment.PrintConfirmDialogListener() {
            @Override
            public void onConfirm(String regularCode, int startCode, int printCount) {
                dispatchPrint(PrePrinterActivity.this, regularCode, startCode, printCount);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * A static entry point that lets the dialog callback reach the private doPrint on a given
     * activity instance.
     */
    public static void dispatchPrint(PrePrinterActivity activity, String regularCode, int startCode, int printCount) {
        activity.doPrint(regularCode, startCode, printCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnecting on every resume lets returning from another screen restore a dropped
        // printer link before the next print.
        XNBluetoothPrinter.getInstance().reconnect();
    }
}
