/*
 * Shows a printer error dialog on an otherwise empty activity and reports the error.
 * enterTransparentActivity puts the device name, address, error code and message into the intent;
 * initView reads them back, shows the dialog and logs a JSON report. Either dialog button or a
 * dismissal finishes the activity, and so does a fragment manager that is missing or has already
 * saved its state.
 */
package com.jaldedor.android.operate.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.printer.PrinterCode;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.printer.PrinterDialogHelper;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.smart.base.widget.IDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

@PageMeta(desc = "蓝鹊全透明页")
public class XNTransparentActivity extends BaseActivity{

    @Override
    public int getLayoutResource() {
        return R.layout.activity_container;
    }

    public static void enterTransparentActivity(@NonNull Context context,
                                                String deviceName,
                                                String deviceAddress,
                                                int errorCode,
                                                String errorMsg) {
        Intent intent = new Intent();
        intent.setClass(context, XNTransparentActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an Activity, which
        // Android otherwise refuses.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("deviceAddress", deviceAddress);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errorMsg", errorMsg);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // These defaults apply only when there is no intent. With an intent, missing string extras
        // become null and a missing code falls back to PrinterCode.UNKNOWN.
        String deviceName = "";
        String deviceAddress = "";
        int errorCode = -1;
        String errorMsg = "";
        Intent intent = getIntent();
        if (intent != null) {
            deviceName = intent.getStringExtra("deviceName");
            deviceAddress = intent.getStringExtra("deviceAddress");
            errorCode = intent.getIntExtra("errorCode", PrinterCode.UNKNOWN.getCode());
            errorMsg = intent.getStringExtra("errorMsg");
        }
        // The report is sent even when showPrintError has already finished the activity.
        showPrintError(errorCode);
        reportPrinterError(deviceName, deviceAddress, errorCode, errorMsg);
    }

    private static void reportPrinterError(String deviceName,
                                           String deviceAddress,
                                           int errorCode,
                                           String errorMsg) {
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the object is still logged with the fields added before the failure.
        try {
            jsonObject.put("deviceName", deviceName);
            jsonObject.put("deviceAddress", deviceAddress);
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("errorMsg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same JSON is written to the error log and also sent as a PrinterErrorEvent with a
        // description of the printer failure.
        XNLog.e("XNPrintError", jsonObject.toString());
        XNLog.sls("PrinterErrorEvent", "蓝牙打印机打印异常", jsonObject);
    }

    private void showPrintError(int errorCode) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Once state is saved, the fragment manager no longer accepts new transactions safely, so
        // the activity closes instead of trying to show the dialog.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            finish();
            return;
        }
        PrinterDialogHelper.showPrintErrorFragment(errorCode,
                getSupportFragmentManager(),
                new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {
                        finish();
                    }

                    @Override
                    public void onRightSelect() {
                        finish();
                    }
                },
                new IDialogListener.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                       finish();
                    }
                });
    }
}
