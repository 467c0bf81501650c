/*
 * Lets the user type or scan a lamp-strip code, checks it, and sends it to the connected Bluetooth
 * label printer through RfidCodePrinterController. The label size is either 60x40 or 40x30. It is
 * chosen in a dialog, saved in PrinterSharePrefUtil, restored in initView, and passed to the
 * controller with setTemplate before any print. startPrint hides the print button and runs a
 * spinner for a fixed three seconds. onResume asks XNBluetoothPrinter to reconnect whenever the
 * page comes back to the front.
 */
package com.jaldedor.android.bluetooth.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.ui.controller.RfidCodePrinterController;
import com.jaldedor.android.bluetooth.ui.controller.view.IPrePrinter;
import com.jaldedor.android.bluetooth.ui.controller.view.IRfidCodePrinter;
import com.jaldedor.android.bluetooth.ui.dialog.PrinterSizeChooseDialogFragment;
import com.jaldedor.android.bluetooth.util.PrinterSharePrefUtil;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.util.AllCapTransformationMethod;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.internal.PageMeta;

/**
 * 灯条码打印页
 */

@CreateController(RfidCodePrinterController.class)
@PageMeta(desc = "灯条码打印页")
public class RfidCodePrinterActivity extends AbstractMvpActivity<IRfidCodePrinter,
        RfidCodePrinterController> implements IPrePrinter {
    private EditText etRfidCode;
    private Button btnPrint;
    private ImageView loadingIv;
    private TextView templateTv;
    private ImageView rfidScanBtn;
    private View printTypeLayout;
    /**
     * Created lazily by setLoading on first use and reused for every later print.
     */
    private ObjectAnimator rotationAnimator;

    /**
     * Starts the page with a plain intent carrying no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, RfidCodePrinterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_rfidcode_print_layout;
    }

    @Override
    public void initView() {
        initTitleBar();
        etRfidCode = findViewById(R.id.et_rfid_code);
        btnPrint = findViewById(R.id.btn_print);
        loadingIv = findViewById(R.id.iv_loading);
        templateTv = findViewById(R.id.tv_template);
        rfidScanBtn = findViewById(R.id.rfid_scan_btn);
        printTypeLayout = findViewById(R.id.print_type_layout);
        // Any stored template code other than the 60x40 code falls to the 40x30 template, shown as
        // 30*40mm, so the controller always has a template before the first print.
        if (PrinterSharePrefUtil.getLastPrintRfidCodeTemplate() == PrinterTemplate.NORMAL60x40.getCode()) {
            templateTv.setText("60*40mm");
            getController().setTemplate(PrinterTemplate.NORMAL60x40);
        } else {
            templateTv.setText("30*40mm");
            getController().setTemplate(PrinterTemplate.NORMAL40X30);
        }

        // One handler serves all three views; onClick tells them apart by object identity.
        RxViewUtil.setOnClickListener(view -> onClick(view),btnPrint, rfidScanBtn, printTypeLayout);
        // A transformation method changes only what is displayed, not the stored text, so the raw
        // input may still be lowercase.
        etRfidCode.setTransformationMethod(new AllCapTransformationMethod(true));
    }

    private void onClick(View view) {
        if (view == btnPrint) {
            // Empty input is rejected first, then PatternUtils.isRFID must accept the text; only
            // input passing both checks reaches startPrint.
            if (TextUtils.isEmpty(etRfidCode.getText().toString())) {
                XNToast.show("请输入或扫描的灯条码");
            } else if(PatternUtils.isRFID(etRfidCode.getText().toString())){
                startPrint();
            } else {
                XNToast.show("请输入正确的灯条码");
            }
        } else if (view == rfidScanBtn) {
            // Request code 12 is the one onActivityResult checks to take the scanned value.
            OperateRouter.launchHomeScanActivity(this, 4, false, 12);
        } else if (view == printTypeLayout){
            showSizeDialog();
        }
    }

    private void showSizeDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // An existing dialog is found by its tag and reused; the size listener is attached only
        // when a new instance is created.
        PrinterSizeChooseDialogFragment dialogFragment = (PrinterSizeChooseDialogFragment) fragmentManager.findFragmentByTag(PrinterSizeChooseDialogFragment.class.getSimpleName());
        if (dialogFragment == null) {
            dialogFragment = PrinterSizeChooseDialogFragment.newInstance();
            dialogFragment.setDialogListener(new PrinterSizeChooseDialogFragment.PrinterSizeChooseDialogListener() {
                @Override
                public void onSizeSelected(PrinterTemplate printerTemplate) {
                    getController().setTemplate(printerTemplate);
                    // Any template whose code differs from 60x40 is labelled 30*40mm, matching the
                    // fallback in initView; the choice is saved so the next visit restores it.
                    if (printerTemplate.getCode() == PrinterTemplate.NORMAL60x40.getCode()) {
                        templateTv.setText("60*40mm");
                    } else {
                        templateTv.setText("30*40mm");
                    }
                    PrinterSharePrefUtil.setLastPrintRfidCodeTemplate(printerTemplate.getCode());
                }});
        }
        fragmentTransaction.add(dialogFragment, PrinterSizeChooseDialogFragment.class.getSimpleName());
        try {
            // commitAllowingStateLoss lets the transaction run even after the activity state has
            // been saved, at the cost of the dialog possibly not being restored.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 12 and a data intent is used; the
        // "homeScanResult" extra replaces whatever was typed.
        if (resultCode == Activity.RESULT_OK && requestCode == 12 && data != null) {
            String result = data.getStringExtra("homeScanResult");
            etRfidCode.setText(result);
        }
    }

    private void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.iv_left_title_back);
        TextView tilte =  (TextView) findViewById(R.id.tv_title);
        tilte.setText("灯条码打印");
        RxViewUtil.setOnClickListener(view -> onBackClick(view), back);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void startPrint() {
        // The connection is checked before any UI change, so a disconnected printer leaves the
        // button visible and no spinner starts.
        if (!getController().isDeviceConnected()) {
            XNToast.show("打印机已断开连接，请检查");
            return;
        }
        setLoading(true);
        btnPrint.setVisibility(View.GONE);
        // The button comes back on a fixed 3000 ms timer, not on a print callback; tapping at t=0
        // restores it at t=3 s whatever printLabel does.
        btnPrint.postDelayed(() -> onPrintFinished(), 3000);
        // Upper-cased here because the field only displays capitals.
        getController().printLabel(etRfidCode.getText().toString().toUpperCase());
        // Hides the soft keyboard using the decor view's window token.
        InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        XNToast.show("已开始打印");
    }

    private void onPrintFinished() {
        btnPrint.setVisibility(View.VISIBLE);
        setLoading(false);
    }

    private void setLoading(boolean loading) {
        // Built once: each full 0–360° turn takes 800 ms and repeats until cancel is called.
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(loadingIv, "rotation", 0f, 360.0f);
            rotationAnimator.setDuration(800);
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }

        if (loading) {
            ViewUtils.showHideView(loadingIv, true);
            rotationAnimator.start();
        } else{
            rotationAnimator.cancel();
            ViewUtils.showHideView(loadingIv, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the scan screen.
        XNBluetoothPrinter.getInstance().reconnect();
    }
}
