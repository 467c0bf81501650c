/*
 * Stores problem-scan waybills in a local database through ProblemScanRepository, converting each
 * ProblemScanWaybillModel to and from a ProblemScanEntity. Every read, write and delete is scoped
 * by a user key built from the login user id and the union code, so each operator reaches only
 * their own rows. The model's attribute list, address and reason objects are stored as Gson JSON
 * strings and parsed back on reading. Each write path first looks up a row by user key and waybill
 * number, then inserts, updates or skips it. Callers share one instance.
 */
package com.jaldedor.android.operate.operate.domain.manager;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldedor.android.common.db.entity.ProblemScanEntity;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.model.ProblemAddressParam;
import com.jaldedor.android.operate.model.ProblemScanWaybillModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.operate.domain.repository.ProblemScanRepository;

import java.util.ArrayList;
import java.util.List;

public class ProblemScanConvertManager {
    /**
     * When set, every method except the constructor hands its arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Volatile so that the unlocked check in getInstance sees a fully built instance.
     */
    private static volatile ProblemScanConvertManager instance;
    private ProblemScanRepository repository;

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads that both saw null from creating two.
     */
    public static ProblemScanConvertManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ProblemScanConvertManager) ipChange.ipc$dispatch("21110fd", new Object[0]);
        }
        if (instance == null) {
            synchronized (ProblemScanConvertManager.class) {
                if (instance == null) {
                    instance = new ProblemScanConvertManager();
                }
            }
        }
        return instance;
    }

    private ProblemScanConvertManager() {
        repository = new ProblemScanRepository();
    }

    /**
     * Every public method that touches the repository calls this first, so a null field is
     * replaced before use.
     */
    private void ensureRepository() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        if (repository == null) {
            repository = new ProblemScanRepository();
        }
    }

    /**
     * Returns null, not an empty list, if the repository returns null for the current user key.
     */
    public List<ProblemScanWaybillModel> getProblemScanWaybills() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("627608df", new Object[]{this});
        }
        ensureRepository();
        return toModelList(repository.queryAll(buildUserKey()));
    }

    private String buildUserKey() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("43881515", new Object[]{this});
        }
        // For example, user id "1001" and union code "U7" give "1001_U7". A null part is
        // concatenated as the text "null".
        return XNLogin.getUserId() + "_" + XNUser.getInstance().getUnionCode();
    }

    /**
     * Sets the batch number and count on the caller's model before converting it; toEntity copies
     * no count, so the count reaches only that model. If a row for the waybill exists, it is
     * overwritten only when incremental is true and is otherwise left as is. If no row exists, one
     * is inserted whatever incremental is.
     */
    public void saveProblemScan(ProblemScanWaybillModel model, String batchNo, int count, boolean incremental) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8524211b", new Object[]{this, model, batchNo, new Integer(count), new Boolean(incremental)});
            return;
        }
        if (model == null) {
            return;
        }
        ensureRepository();
        model.setBatchNo(batchNo);
        model.setCount(count);
        ProblemScanEntity entity = toEntity(model, batchNo);
        ProblemScanEntity existing = repository.query(buildUserKey(), model.getWaybillNo());
        if (existing != null) {
            if (!incremental) {
                return;
            }
            entity.setId(existing.getId());
            repository.update(entity);
        } else {
            repository.insert(entity);
        }
    }

    /**
     * Only rewrites an existing row with the new batch number and never inserts. The caller's
     * model still gets the new batch number even when no row matches.
     */
    public void updateProblemScanBatch(ProblemScanWaybillModel model, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8f74b36a", new Object[]{this, model, batchNo});
            return;
        }
        if (model == null) {
            return;
        }
        ensureRepository();
        model.setBatchNo(batchNo);
        ProblemScanEntity entity = toEntity(model, batchNo);
        ProblemScanEntity existing = repository.query(buildUserKey(), model.getWaybillNo());
        if (existing != null) {
            entity.setId(existing.getId());
            repository.update(entity);
        }
    }

    /**
     * A null model or an empty waybill number returns before the repository is touched, so nothing
     * is deleted.
     */
    public void removeProblemScan(ProblemScanWaybillModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e39cb1a0", new Object[]{this, model});
            return;
        }
        if (model == null) {
            return;
        }
        if (TextUtils.isEmpty(model.getWaybillNo())) {
            return;
        }
        ensureRepository();
        ProblemScanEntity existing = repository.query(buildUserKey(), model.getWaybillNo());
        if (existing != null) {
            repository.delete(existing);
        }
    }

    /**
     * Deletes by user key and waybill number in a single repository call, without loading the row
     * first.
     */
    public void removeProblemScanByWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, waybillNo});
            return;
        }
        if (TextUtils.isEmpty(waybillNo)) {
            return;
        }
        ensureRepository();
        repository.deleteByWaybillNo(buildUserKey(), waybillNo);
    }

    /**
     * Deletes only the rows under the current user key; rows stored under other operators' keys
     * remain.
     */
    public void clearProblemScans() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        ensureRepository();
        repository.deleteAll(buildUserKey());
    }

    /**
     * A null list gives null; null elements are skipped, so the result can be shorter than the
     * input.
     */
    private List<ProblemScanWaybillModel> toModelList(List<ProblemScanEntity> entities) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("b71fabce", new Object[]{this, entities});
        }
        if (entities == null) {
            return null;
        }
        List<ProblemScanWaybillModel> list = new ArrayList<>(entities.size());
        for (ProblemScanEntity entity : entities) {
            if (entity == null) {
                continue;
            }
            list.add(toModel(entity));
        }
        return list;
    }

    private ProblemScanWaybillModel toModel(ProblemScanEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ProblemScanWaybillModel) ipChange.ipc$dispatch("75e28c7c", new Object[]{this, entity});
        }
        ProblemScanWaybillModel model = new ProblemScanWaybillModel();
        model.setLogId(entity.getLogId());
        model.setWaybillNo(entity.getWaybillNo());
        model.setReceiverPhone(entity.getReceiverPhone());
        model.setCustomerName(entity.getCustomerName());
        model.setCustomerCode(entity.getCustomerCode());
        model.setUpdateCustomerCode(entity.isUpdateCustomerCode());
        model.setDeleteWaybillSwitch(entity.isDeleteWaybillSwitch());
        model.setBatchNo(entity.getBatchNo());
        model.setExceptionReason(entity.getExceptionReason());
        model.setIssueWaybillUrl(entity.getIssueWaybillUrl());
        model.setIssueDescription(entity.getIssueDescription());
        model.setIssueReason(entity.getIssueReason());
        model.setNeedDes(entity.isNeedDes());
        model.setDescRemind(entity.getDescRemind());
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ParamsDTO objects rather than maps. A stored "null" string reads back as null.
        Gson gson = new Gson();
        model.setAttributes((List) gson.fromJson(entity.getAttributesJson(), new TypeToken<List<ProblemTypeAndReasonModel.ParamsDTO>>() {
        }.getType()));
        model.setAddressInfo(gson.fromJson(entity.getAddressInfoJson(), ProblemAddressParam.class));
        model.setReasonModel(gson.fromJson(entity.getReasonModelJson(), ProblemTypeAndReasonModel.class));
        return model;
    }

    /**
     * The user key is computed again here; it is the same key that save and update use for their
     * lookup, provided the login user does not change in between.
     */
    private ProblemScanEntity toEntity(ProblemScanWaybillModel model, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ProblemScanEntity) ipChange.ipc$dispatch("80de0dd5", new Object[]{this, model, batchNo});
        }
        if (model == null) {
            return null;
        }
        ProblemScanEntity entity = new ProblemScanEntity();
        entity.setLogId(model.getLogId());
        entity.setWaybillNo(model.getWaybillNo());
        entity.setReceiverPhone(model.getReceiverPhone());
        entity.setCustomerName(model.getCustomerName());
        entity.setCustomerCode(model.getCustomerCode());
        entity.setUpdateCustomerCode(model.isUpdateCustomerCode());
        entity.setDeleteWaybillSwitch(model.isDeleteWaybillSwitch());
        entity.setUserKey(buildUserKey());
        entity.setBatchNo(batchNo);
        entity.setExceptionReason(model.getExceptionReason());
        entity.setIssueWaybillUrl(model.getIssueWaybillUrl());
        entity.setIssueDescription(model.getIssueDescription());
        entity.setIssueReason(model.getIssueReason());
        entity.setNeedDes(model.isNeedDes());
        entity.setDescRemind(model.getDescRemind());
        Gson gson = new Gson();
        // Gson writes a null field as the text "null", which toModel reads back as null, so empty
        // parts survive the round trip.
        entity.setAttributesJson(gson.toJson(model.getAttributes()));
        entity.setAddressInfoJson(gson.toJson(model.getAddressInfo()));
        entity.setReasonModelJson(gson.toJson(model.getReasonModel()));
        return entity;
    }
}
