/*
 * Keeps one DeliveryPersonSelectDialog per helper, creating it on the first showSelectDialog call
 * with a non-null model and reusing it afterwards. showSelectDialog loads the model's employees
 * into the dialog as page 1, along with the department id and time. It also wraps the caller's
 * listener and then shows the dialog. showDialog only reopens that existing dialog without
 * reloading data, and it does nothing until a dialog has been built.
 */
package com.jaldedor.android.operate.utils;

import android.content.Context;

import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.widget.dialog.DeliveryPersonSelectDialog;

import java.util.List;

/**
 * 配送员选择 辅助类
 */
public class DeliveryPersonSelectHelper {

    /**
     * Created lazily, so the Context from the first building call stays with the dialog for every
     * later show.
     */
    private DeliveryPersonSelectDialog dialog;

    public DeliveryPersonSelectHelper() {
    }

    /**
     * 显示dialog
     *
     * @param model 数据
     */
    public void showSelectDialog(Context context, DeliveryPersonModel model, String departmentId, String time, DeliveryPersonSelectDialog.ISelectListener selectListener) {
        // Returning here, before the dialog exists, leaves a later showDialog call as a no-op.
        if (model == null) {
            return;
        }

        List<EmployeeItemModel> employeeInfoList = model.getEmployeeInfoList();
        if (dialog == null) {
            dialog = new DeliveryPersonSelectDialog(context);
        }

        dialog.applyPeekHeight();
        dialog.setDepartmentId(departmentId);
        dialog.setCanDeselect(true);
        dialog.onPersonsLoaded(employeeInfoList, 1, model.isLastPage(), time);
        // A fresh wrapper replaces the previous listener on every call; selections pass through
        // only when the caller gave a listener, and dismissal is ignored.
        dialog.setSelectListener(new DeliveryPersonSelectDialog.ISelectListener() {
            @Override
            public void onPersonSelected(EmployeeItemModel person) {
                if (selectListener != null) {
                    selectListener.onPersonSelected(person);
                }
            }

            @Override
            public void onDismissed() {

            }
        });

        dialog.show();
    }

    public void showDialog(){
        if(dialog == null){
            return;
        }
        dialog.show();
    }
}
