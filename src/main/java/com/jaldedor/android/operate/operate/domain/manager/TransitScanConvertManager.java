/*
 * Stores transit-scan waybills in a local database through TransitScanRepository, converting each
 * WaybillResultModel to and from a TransitScanEntity. All access is scoped by a user key made of
 * the login user id and the union code. The tag list is stored as fastjson text and parsed back
 * into WaybillTagsModel objects when read. Each write first looks up a row by user key and waybill
 * number, then inserts, updates or skips it. Callers share one instance.
 */
package com.jaldedor.android.operate.operate.domain.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.TransitScanEntity;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.operate.domain.repository.TransitScanRepository;

import java.util.ArrayList;
import java.util.List;

public class TransitScanConvertManager {
    /**
     * When set, every method except the constructor forwards its arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Volatile so that the unlocked null check in getInstance never sees a partly built instance.
     */
    private static volatile TransitScanConvertManager instance;

    private TransitScanRepository repository;

    /**
     * Double-checked locking: the second null check inside the lock stops two racing threads from
     * each creating an instance.
     */
    public static TransitScanConvertManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TransitScanConvertManager) ipChange.ipc$dispatch("f12c8949", new Object[0]);
        }
        if (instance == null) {
            synchronized (TransitScanConvertManager.class) {
                if (instance == null) {
                    instance = new TransitScanConvertManager();
                }
            }
        }
        return instance;
    }

    private TransitScanConvertManager() {
        repository = new TransitScanRepository();
    }

    /**
     * Replaces a null repository; each public method that queries or writes runs this before using
     * the field.
     */
    private void ensureRepository() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        if (repository == null) {
            repository = new TransitScanRepository();
        }
    }

    /**
     * Gives null when the repository returns null for the current user key, and otherwise one
     * model per non-null row.
     */
    public List<WaybillResultModel> getTransitScanWaybills() {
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
        // For example, user id "1001" and union code "U7" give "1001_U7". The same key is written
        // into every entity and used in every query.
        return XNLogin.getUserId() + "_" + XNUser.getInstance().getUnionCode();
    }

    /**
     * Writes the batch number and count onto the caller's model first; toEntity copies no count,
     * so only the model keeps it. If the waybill already has a row, it is overwritten only when
     * incremental is true, and otherwise the method returns without writing. A waybill with no row
     * is always inserted.
     */
    public void saveTransitScan(WaybillResultModel model, String batchNo, int count, boolean incremental) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2d0dd086", new Object[]{this, model, batchNo, new Integer(count), new Boolean(incremental)});
            return;
        }
        if (model == null) {
            return;
        }
        ensureRepository();
        model.setBatchNo(batchNo);
        model.setCount(count);
        TransitScanEntity entity = toEntity(model, batchNo);
        TransitScanEntity existing = repository.query(buildUserKey(), model.getWaybillNo());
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
     * Changes the batch of an already stored waybill only; with no matching row nothing is
     * written, although the model's batch number has still been changed.
     */
    public void updateTransitScanBatch(WaybillResultModel model, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9a494195", new Object[]{this, model, batchNo});
            return;
        }
        if (model == null) {
            return;
        }
        ensureRepository();
        model.setBatchNo(batchNo);
        TransitScanEntity entity = toEntity(model, batchNo);
        TransitScanEntity existing = repository.query(buildUserKey(), model.getWaybillNo());
        if (existing != null) {
            entity.setId(existing.getId());
            repository.update(entity);
        }
    }

    /**
     * Returns early on a null model or an empty waybill number; otherwise deletes the matching row
     * only if the lookup finds one.
     */
    public void removeTransitScan(WaybillResultModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4cfa048b", new Object[]{this, model});
            return;
        }
        if (model == null) {
            return;
        }
        if (TextUtils.isEmpty(model.getWaybillNo())) {
            return;
        }
        ensureRepository();
        TransitScanEntity existing = repository.query(buildUserKey(), model.getWaybillNo());
        if (existing != null) {
            repository.delete(existing);
        }
    }

    /**
     * Deletes by user key and waybill number without first loading the entity.
     */
    public void removeTransitScanByWaybillNo(String waybillNo) {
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
     * Clears only the current user key's rows.
     */
    public void clearTransitScans() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        ensureRepository();
        repository.deleteAll(buildUserKey());
    }

    /**
     * A null input gives null; null entries are dropped, so the output can be shorter than the
     * input.
     */
    private List<WaybillResultModel> toModelList(List<TransitScanEntity> entities) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("b71fabce", new Object[]{this, entities});
        }
        if (entities == null) {
            return null;
        }
        List<WaybillResultModel> list = new ArrayList<>(entities.size());
        for (TransitScanEntity entity : entities) {
            if (entity == null) {
                continue;
            }
            list.add(toModel(entity));
        }
        return list;
    }

    private WaybillResultModel toModel(TransitScanEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WaybillResultModel) ipChange.ipc$dispatch("f50de501", new Object[]{this, entity});
        }
        WaybillResultModel model = new WaybillResultModel();
        model.setLogId(entity.getLogId());
        model.setWaybillNo(entity.getWaybillNo());
        model.setReceiverPhone(entity.getReceiverPhone());
        model.setCustomerName(entity.getCustomerName());
        model.setCustomerCode(entity.getCustomerCode());
        // Parses the stored JSON text back into a list of WaybillTagsModel, the reverse of the
        // toJSONString call in toEntity.
        model.setTagVOList(JSON.parseArray(entity.getTagsJson(), WaybillTagsModel.class));
        model.setUpdateCustomerCode(entity.isUpdateCustomerCode());
        model.setDeleteWaybillSwitch(entity.isDeleteWaybillSwitch());
        model.setBatchNo(entity.getBatchNo());
        model.setTargetStationName(entity.getTargetStationName());
        model.setTargetStationCode(entity.getTargetStationCode());
        model.setMobileSrc(entity.getMobileSrc());
        model.setRfid(entity.getRfid());
        model.setNewReceiverVoice(entity.isNewReceiverVoice());
        model.setDistribution(entity.getDistribution());
        model.setCountryName(entity.getCountryName());
        return model;
    }

    /**
     * Returns null only for a null model. The batch number comes from the argument rather than
     * from the model, although callers set both to the same value.
     */
    private TransitScanEntity toEntity(WaybillResultModel model, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TransitScanEntity) ipChange.ipc$dispatch("5722d6ea", new Object[]{this, model, batchNo});
        }
        if (model == null) {
            return null;
        }
        TransitScanEntity entity = new TransitScanEntity();
        entity.setLogId(model.getLogId());
        entity.setWaybillNo(model.getWaybillNo());
        entity.setReceiverPhone(model.getReceiverPhone());
        entity.setCustomerName(model.getCustomerName());
        entity.setCustomerCode(model.getCustomerCode());
        entity.setTagsJson(JSON.toJSONString(model.getTagVOList()));
        entity.setUpdateCustomerCode(model.isUpdateCustomerCode());
        entity.setDeleteWaybillSwitch(model.isDeleteWaybillSwitch());
        entity.setUserKey(buildUserKey());
        entity.setBatchNo(batchNo);
        entity.setTargetStationName(model.getTargetStationName());
        entity.setTargetStationCode(model.getTargetStationCode());
        entity.setMobileSrc(model.getMobileSrc());
        entity.setRfid(model.getRfid());
        entity.setNewReceiverVoice(model.isNewReceiverVoice());
        entity.setDistribution(model.getDistribution());
        entity.setCountryName(model.getCountryName());
        // The union code is stored in its own field as well as inside the user key built above.
        entity.setUnionCode(XNUser.getInstance().getUnionCode());
        return entity;
    }
}
