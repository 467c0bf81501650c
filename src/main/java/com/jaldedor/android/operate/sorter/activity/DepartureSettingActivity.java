/*
 * Lets the user choose a collection device and then a scheme, saving the choice in
 * DepartureTaskHelper. Tapping the row opens a device selector when devices are cached; otherwise
 * it asks the controller for the device list, whose callback only caches devices and shows a
 * toast, so a second tap is needed. Picking a device asks the controller for tasks with the task
 * code "JT". The task callback opens a scheme selector. Picking a scheme stores the scheme id,
 * scheme name, task code and device code, and shows the scheme name. On start, a previously saved
 * scheme name is shown.
 */
package com.jaldedor.android.operate.sorter.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.sorter.controller.DepartureSettingController;
import com.jaldedor.android.operate.sorter.controller.view.IDepartureSettingView;
import com.jaldedor.android.operate.sorter.helper.DepartureTaskHelper;
import com.jaldedor.android.operate.sorter.model.DepartureTaskModel;
import com.jaldedor.android.operate.widget.dialog.BottomSelectorDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

@CreateController(DepartureSettingController.class)
public class DepartureSettingActivity extends AbstractMvpActivity<IDepartureSettingView, DepartureSettingController> implements IDepartureSettingView {

    /**
     * Holds only devices with status 1; an empty list makes the next tap reload instead of opening
     * the selector.
     */
    private List<IoTDeviceModel> devices = new ArrayList<>();
    private DepartureTaskModel selectedTask;
    private TextView schemeNameView;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_departure_setting;
    }

    @Override
    public void initView() {
        schemeNameView = findViewById(R.id.departure_scheme_name_tv);
        findViewById(R.id.iv_left_title_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.departure_setting_jitu).setOnClickListener(this::onJituClick);

        // Restores the scheme saved earlier through DepartureTaskHelper.
        if (!TextUtils.isEmpty(DepartureTaskHelper.getSchemeName())) {
            showSchemeName(DepartureTaskHelper.getSchemeName());
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onJituClick(View view) {
        // For example, on the first tap the list is empty, so a query with toasts runs; a tap
        // after a non-empty load opens the selector.
        if (devices.size() > 0) {
            showDeviceSelector("JT");
        } else {
            getController().queryDevices(true);
        }
    }

    @Override
    public void onDevicesLoaded(boolean showToast, @Nullable List<? extends IoTDeviceModel> deviceList) {
        // Cleared first, so a null list leaves no devices rather than stale ones.
        devices.clear();
        if (deviceList != null) {
            for (IoTDeviceModel device : deviceList) {
                if (device.getStatus() == 1) {
                    devices.add(device);
                }
            }
        }
        // The toast is shown only when the caller asked for one, as the tap path does with true.
        if (showToast) {
            if (devices.size() > 0) {
                XNToast.show("已获取设备列表");
            } else {
                XNToast.show("设备列表为空，无法操作！");
            }
        }
    }

    @Override
    public void onTasksLoaded(String taskCpCode, String deviceCode, @Nullable List<? extends DepartureTaskModel> tasks) {
        List<BottomSelectorDialog.SelectorData> details = new ArrayList<>();
        if (tasks != null) {
            for (DepartureTaskModel task : tasks) {
                // The task is passed as the third argument, which onSchemeSelected later casts
                // back to DepartureTaskModel.
                details.add(new BottomSelectorDialog.SelectorData(task.getSchemeName(), task.getSchemeId(), task));
            }
        }
        if (details.size() > 0) {
            BottomSelectorDialog dialog = new BottomSelectorDialog(this, details);
            dialog.setTitle("选择集包方案");
            // The task code and device code from this callback are captured so they are saved
            // together with the chosen scheme.
            dialog.setListener(selected -> onSchemeSelected(taskCpCode, deviceCode, selected));
            dialog.show();
        } else {
            XNToast.show("集包方案为空");
        }
    }

    /**
     * The Unit return type matches the listener's function type; the value returned is null.
     */
    private Unit onSchemeSelected(String taskCpCode, String deviceCode, Object selected) {
        selectedTask = (DepartureTaskModel) selected;
        // All four values are stored before the label changes, so the screen never shows a scheme
        // that was not saved.
        DepartureTaskHelper.setSchemeId(selectedTask.getSchemeId());
        DepartureTaskHelper.setSchemeName(selectedTask.getSchemeName());
        DepartureTaskHelper.setTaskCpCode(taskCpCode);
        DepartureTaskHelper.setDeviceCode(deviceCode);
        showSchemeName(selectedTask.getSchemeName());
        return null;
    }

    private void showSchemeName(String schemeName) {
        schemeNameView.setText(schemeName);
        // The action color marks that a scheme has been chosen.
        schemeNameView.setTextColor(ContextCompat.getColor(this, R.color.app_action_color));
    }

    private void showDeviceSelector(String taskCpCode) {
        List<BottomSelectorDialog.SelectorData> details = new ArrayList<>();
        // Built from the filtered cache, so only devices with status 1 are offered.
        for (IoTDeviceModel device : devices) {
            details.add(new BottomSelectorDialog.SelectorData(device.getName(), device.getCode(), device));
        }
        BottomSelectorDialog dialog = new BottomSelectorDialog(this, details);
        dialog.setTitle("选择集包设备");
        dialog.setListener(o -> onDeviceSelected(taskCpCode, o));
        dialog.show();
    }

    private Unit onDeviceSelected(String taskCpCode, Object selected) {
        IoTDeviceModel device = (IoTDeviceModel) selected;
        // The tasks for this device and task code come back through onTasksLoaded.
        getController().queryDepartureTasks(taskCpCode, device.getCode());
        return null;
    }

}
