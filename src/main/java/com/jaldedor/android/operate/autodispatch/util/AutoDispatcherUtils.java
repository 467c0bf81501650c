/*
 * Reconciles the employee name and id stored in a dispatch context with a list of employee models.
 * A match on either field fills in the other field from the list, and no match clears both.
 */
package com.jaldedor.android.operate.autodispatch.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.autodispatch.AutoDispatcherContext;
import com.jaldedor.android.operate.model.EmployeeItemModel;

import java.util.Iterator;
import java.util.List;

public class AutoDispatcherUtils {

    public static transient volatile IpChange $ipChange;

    public static void checkOperateInfo(AutoDispatcherContext context, List<EmployeeItemModel> modelList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c5f48edc", new Object[]{context, modelList});
            return;
        }

        String nodeName = context.getEmployeeName();
        String nodeNo = context.getEmployeeId();
        // An empty name or id leaves the context untouched, so only fully set pairs are checked
        // against the list.
        if (TextUtils.isEmpty(nodeName) || TextUtils.isEmpty(nodeNo)) {
            return;
        }

        boolean result = false;
        // The first entry that matches by name or by id wins, and name is tested before id within
        // each entry. E.g. context name A with id 7, checked against an entry with name A and id
        // 9, gets id 9 and the loop stops.
        for (EmployeeItemModel childModel : modelList) {
            if (nodeName.equals(childModel.getEmployeeName())) {
                result = true;
                if (!nodeNo.equals(childModel.getEmployeeId())) {
                    context.setEmployeeId(childModel.getEmployeeId());
                }
                break;
            }

            if (nodeNo.equals(childModel.getEmployeeId())) {
                result = true;
                if (!nodeName.equals(childModel.getEmployeeName())) {
                    context.setEmployeeName(childModel.getEmployeeName());
                }
                break;
            }
        }

        // Nothing matched, so both fields become empty strings.
        if (!result) {
            context.setEmployeeId("");
            context.setEmployeeName("");
        }
    }

}
