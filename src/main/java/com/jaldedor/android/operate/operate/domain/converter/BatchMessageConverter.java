/*
 * Maps batch-message waybill rows between the database entity and the operate-layer model, copying
 * the same seven fields in both directions: id, customer code and name, receiver phone, waybill
 * number, union code and batch number. The list method is built on the single-item method, and the
 * methods share no state apart from the dispatch hook.
 */
package com.jaldedor.android.operate.operate.domain.converter;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.BatchMessageEntity;
import com.jaldedor.android.operate.model.BatchMessageWaybillModel;

import java.util.ArrayList;
import java.util.List;

public class BatchMessageConverter {
    /**
     * When this is set, each method passes its arguments to ipc$dispatch under a fixed key and
     * returns that result instead of running its own body. When it is null, the body runs as
     * written.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Each entity goes through the single-item overload in order, so the result has the same size
     * and order as the input. An empty list gives an empty list, and a null list throws
     * NullPointerException from the for-each.
     */
    public static List<BatchMessageWaybillModel> convertToModel(List<BatchMessageEntity> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("c66bc1b4", new Object[]{data});
        }
        List<BatchMessageWaybillModel> result = new ArrayList<>();
        for (BatchMessageEntity entity : data) {
            result.add(convertToModel(entity));
        }
        return result;
    }

    /**
     * Builds a new model and copies the fields one by one. convertToEntity copies the same fields
     * back, so a round trip keeps all seven values.
     */
    public static BatchMessageWaybillModel convertToModel(BatchMessageEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BatchMessageWaybillModel) ipChange.ipc$dispatch("e3b004a2", new Object[]{entity});
        }
        BatchMessageWaybillModel waybillModel = new BatchMessageWaybillModel();
        waybillModel.setId(entity.getId());
        waybillModel.setCustomerCode(entity.getCustomerCode());
        waybillModel.setCustomerName(entity.getCustomerName());
        waybillModel.setReceiverPhone(entity.getReceiverPhone());
        waybillModel.setWaybillNo(entity.getWaybillNo());
        waybillModel.setUnionCode(entity.getUnionCode());
        waybillModel.setBatchNo(entity.getBatchNo());
        return waybillModel;
    }

    public static BatchMessageEntity convertToEntity(BatchMessageWaybillModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BatchMessageEntity) ipChange.ipc$dispatch("cff61aac", new Object[]{model});
        }
        BatchMessageEntity entity = new BatchMessageEntity();
        entity.setId(model.getId());
        entity.setCustomerCode(model.getCustomerCode());
        entity.setCustomerName(model.getCustomerName());
        entity.setReceiverPhone(model.getReceiverPhone());
        entity.setWaybillNo(model.getWaybillNo());
        entity.setUnionCode(model.getUnionCode());
        entity.setBatchNo(model.getBatchNo());
        return entity;
    }
}
