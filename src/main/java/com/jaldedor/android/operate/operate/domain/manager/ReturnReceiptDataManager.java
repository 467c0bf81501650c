/*
 * Converts return-receipt scans between ReturnReceiptScanModel and ReturnReceiptEntity and passes
 * them to ReturnReceiptRepository. Each instance builds and owns its own repository. The list,
 * save and clear operations are scoped by an employee id that the caller passes in, while the
 * receipt-number lookup and single deletion go by a waybill argument only. Saving always inserts
 * and never looks for an existing row first.
 */
package com.jaldedor.android.operate.operate.domain.manager;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.ReturnReceiptEntity;
import com.jaldedor.android.operate.data.model.ReturnReceiptScanModel;
import com.jaldedor.android.operate.operate.domain.repository.ReturnReceiptRepository;

import java.util.ArrayList;
import java.util.List;

public class ReturnReceiptDataManager {
    /**
     * When set, every method except the constructor passes its arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private ReturnReceiptRepository repository;

    public ReturnReceiptDataManager() {
        repository = new ReturnReceiptRepository();
    }

    public String findReceiptNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9f352ae", new Object[]{this, waybillNo});
        }
        return repository.queryReceiptNo(waybillNo);
    }


    /**
     * Returns null, not an empty list, when the repository returns null or no rows, so callers
     * must check for null. Otherwise models are built in the order the repository returns them.
     */
    public List<ReturnReceiptScanModel> getReturnReceipts(String employeeId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("89cdf874", new Object[]{this, employeeId});
        }
        List<ReturnReceiptEntity> entities = repository.queryAll(employeeId);
        if (entities != null && entities.size() > 0) {
            List<ReturnReceiptScanModel> waybills = new ArrayList<>();
            for (int i = 0; i < entities.size(); i++) {
                waybills.add(toScanModel(entities.get(i)));
            }
            return waybills;
        }
        return null;
    }

    /**
     * Unlike the scan managers in this package, there is no lookup and no update here: every call
     * goes straight to insert.
     */
    public void saveReturnReceipt(ReturnReceiptScanModel waybill, String employeeId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3621b824", new Object[]{this, waybill, employeeId});
            return;
        }
        ReturnReceiptEntity entity = toReturnReceiptEntity(waybill, employeeId);
        repository.insert(entity);
    }

    public void removeReturnReceipt(String waybillId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, waybillId});
            return;
        }
        repository.delete(waybillId);
    }

    /**
     * The waybill must be non-null, because its getters are called without a check. The employee
     * id is the only value that does not come from the model.
     */
    private ReturnReceiptEntity toReturnReceiptEntity(ReturnReceiptScanModel waybill, String employeeId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ReturnReceiptEntity) ipChange.ipc$dispatch("e1640f23", new Object[]{this, waybill, employeeId});
        }
        ReturnReceiptEntity entity = new ReturnReceiptEntity();
        entity.setBatchNo(waybill.getBatchNo());
        entity.setCustomerCode(waybill.getCustomerCode());
        entity.setLogId(waybill.getLogId());
        entity.setWaybillNo(waybill.getWaybillNo());
        entity.setEmployeeId(employeeId);
        entity.setRejectReason(waybill.getRejectReason());
        entity.setRejectSiteName(waybill.getRejectSiteName());
        return entity;
    }

    /**
     * Copies back the same six fields that toReturnReceiptEntity wrote; the stored employee id is
     * not carried into the model.
     */
    private ReturnReceiptScanModel toScanModel(ReturnReceiptEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ReturnReceiptScanModel) ipChange.ipc$dispatch("9a1fc422", new Object[]{this, entity});
        }
        ReturnReceiptScanModel waybill = new ReturnReceiptScanModel();
        waybill.setBatchNo(entity.getBatchNo());
        waybill.setCustomerCode(entity.getCustomerCode());
        waybill.setLogId(entity.getLogId());
        waybill.setWaybillNo(entity.getWaybillNo());
        waybill.setRejectReason(entity.getRejectReason());
        waybill.setRejectSiteName(entity.getRejectSiteName());
        return waybill;
    }

    /**
     * Removes every row stored for the given employee id through a single repository call.
     */
    public void clearReturnReceipts(String employeeId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, employeeId});
            return;
        }
        repository.deleteAll(employeeId);
    }
}
