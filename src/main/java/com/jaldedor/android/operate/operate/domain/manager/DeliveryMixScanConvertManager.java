/*
 * Keeps the pending results of a multi-waybill scan for the logged-in user as
 * DeliveryMixScanEntity rows in DeliveryMixScanRepository, converting to and from
 * WaybillResultModel. It shares the single lazily created instance and the ensureRepository step
 * with DeliveryConvertManager. Every repository lookup key here starts from getCurrentUserId, read
 * from XNLogin at call time, instead of a caller-supplied signCodes. Writes are checked against an
 * existing row for the same user and waybill number, the batch number a caller passes always
 * replaces the model's own, and reads parse stored tag JSON back into tag lists. Each method other
 * than the constructor first hands its call to $ipChange when that field is set.
 */
package com.jaldedor.android.operate.operate.domain.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.DeliveryMixScanEntity;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.operate.domain.repository.DeliveryMixScanRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName DeliveryMixScanConvertManager
 * @Description 多单单扫描待转换数据预处理
 */
public final class DeliveryMixScanConvertManager {

    /**
     * Same role as in DeliveryConvertManager: when set, every method other than the constructor
     * forwards its call here and skips its own body.
     */
    public static transient volatile IpChange $ipChange;



    /**
     * Volatile so the unlocked null test in getInstance never sees a partly constructed manager.
     */
    private static volatile DeliveryMixScanConvertManager instance;

    private DeliveryMixScanRepository repository;

    /**
     * 获取DeliveryMixScanConvert的示例
     *
     * @return {@link DeliveryMixScanConvertManager}
     */
    public static DeliveryMixScanConvertManager getInstance() {
        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (DeliveryMixScanConvertManager) $ipChange.ipc$dispatch("511fbf34", new Object[0]);
        }

        // Double-checked locking: the lock is taken only while the instance is still null, and the
        // inner test stops a second thread that waited on the lock from creating another manager.
        if (instance == null) {
            synchronized (DeliveryMixScanConvertManager.class) {
                if (instance == null) {
                    instance = new DeliveryMixScanConvertManager();
                }
            }
        }

        return instance;
    }

    /**
     * 私有化构造器
     */
    private DeliveryMixScanConvertManager() {
        repository = new DeliveryMixScanRepository();
    }

    /**
     * ensure repository
     */
    private void ensureRepository() {
        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }
        // Rebuilds the repository when the field is null; every data method calls this before its
        // first repository access.
        if (repository == null) {
            repository = new DeliveryMixScanRepository();
        }
    }

    /**
     * 多单扫描数据
     *
     * @return java.util.List<com.jaldedor.android.operate.model.WaybillResultModel>
     */
    public List<WaybillResultModel> listResults() {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("627608df", new Object[]{this});
        }

        ensureRepository();
        // Rows are scoped to the logged-in user. If the repository returns null, the result is
        // null as well.
        List<DeliveryMixScanEntity> list = repository.findList(getCurrentUserId());
        return toResultModels(list);
    }

    /**
     * update batch no
     *
     * @param batchNo 批次号
     */
    public void updateBatchNo(String batchNo) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f3a64c32", new Object[]{this, batchNo});
            return;
        }

        // A null or empty batchNo ends the call, so rows are never restamped with an empty batch
        // number.
        if (TextUtils.isEmpty(batchNo)) {
            return;
        }

        ensureRepository();
        List<DeliveryMixScanEntity> oldList = repository.findList(getCurrentUserId());
        if (oldList == null || oldList.size() == 0) {
            return;
        }
        // Null rows are skipped. Each other row of the current user gets the new batchNo and goes
        // back to the repository individually.
        for (DeliveryMixScanEntity o : oldList) {
            if (o == null) {
                continue;
            }
            o.setBatchNo(batchNo);
            repository.removeEntity(o);
        }
    }

    private String getCurrentUserId() {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }

        // Read on every call rather than cached, so after a different login the same shared
        // instance works on that user's rows.
        return XNLogin.getUserId();
    }

    /**
     * 多单扫描待转换数据存储
     *
     * @param model    待转换数据
     * @param batchNo  批次编号
     * @param isUpdate 是否更新到本地库
     */
    public void saveResult(WaybillResultModel model, String batchNo, boolean isUpdate) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("aedfa3df", new Object[]{this, model, batchNo, new Boolean(isUpdate)});
            return;
        }

        if (model == null) {
            return;
        }

        ensureRepository();
        // Overwrites the caller's model unconditionally, unlike DeliveryConvertManager, which
        // keeps a batch number the model already has. A null batchNo therefore clears it.
        model.setBatchNo(batchNo);
        DeliveryMixScanEntity newEntity = toEntity(model, batchNo);
        // Duplicate check by current user and waybill number. For example, scanning waybill W
        // twice with isUpdate false stores W once, and the second call returns early. With
        // isUpdate true, the new entity carries the first row's id. With no match, a new row is
        // saved.
        DeliveryMixScanEntity old = repository.findOne4(getCurrentUserId(), model.getWaybillNo());
        if (old != null) {
            if (!isUpdate) {
                return;
            }
            newEntity.setId(old.getId());
            repository.removeEntity(newEntity);
        } else {
            repository.saveEntity(newEntity);
        }
    }

    /**
     * 合并多单扫描的待转换数据
     *
     * @param model   待转换数据
     * @param batchNo 批次编号
     */
    public void mergeResult(WaybillResultModel model, String batchNo) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9a494195", new Object[]{this, model, batchNo});
            return;
        }

        if (model == null) {
            return;
        }

        ensureRepository();
        // Same conversion as saveResult, but nothing is written when no stored row matches this
        // user and waybill number, so merging only touches waybills already present.
        model.setBatchNo(batchNo);
        DeliveryMixScanEntity newEntity = toEntity(model, batchNo);
        DeliveryMixScanEntity old = repository.findOne4(getCurrentUserId(), model.getWaybillNo());
        if (old != null) {
            newEntity.setId(old.getId());
            repository.removeEntity(newEntity);
        }
    }

    /**
     * 按单删除
     *
     * @param model 待转换数据
     */
    public void removeResult(WaybillResultModel model) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("4cfa048b", new Object[]{this, model});
            return;
        }

        if (model == null) {
            return;
        }

        // Without a waybill number the lookup has no key, so the call ends before touching the
        // repository.
        if (TextUtils.isEmpty(model.getWaybillNo())) {
            return;
        }

        ensureRepository();
        DeliveryMixScanEntity found = repository.findOne4(getCurrentUserId(), model.getWaybillNo());

        if (found != null) {
            repository.updateEntity(found);
        }
    }

    /**
     * 按批次删除转换数据
     *
     * @param batchNo 批次号
     */
    public void removeByBatchNo(String batchNo) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3dd7e573", new Object[]{this, batchNo});
            return;
        }

        // An empty batchNo is ignored, so the user-plus-batch pair below is never sent with an
        // empty batch.
        if (TextUtils.isEmpty(batchNo)) {
            return;
        }

        ensureRepository();
        // User id comes first and batch number second, as in the other two-key repository calls
        // here.
        repository.removeByKeys(getCurrentUserId(), batchNo);
    }

    /**
     * 删除多单扫描的待转换数据
     */
    public void clearResults() {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }

        ensureRepository();
        // Keyed only by the current user id; no batch number is passed, unlike removeByBatchNo.
        repository.deleteByKey(getCurrentUserId());
    }

    /**
     * 获取运单号集合
     *
     * @return java.util.List<java.lang.String>
     */
    public List<String> listWaybillNos() {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("31b9b59d", new Object[]{this});
        }

        ensureRepository();
        // Waybill numbers are listed for the current user only and returned without conversion.
        return repository.listKeys(getCurrentUserId());
    }

    private List<WaybillResultModel> toResultModels(List<DeliveryMixScanEntity> entities) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("b71fabce", new Object[]{this, entities});
        }

        // Null input gives null. Null elements are skipped, so the result may be shorter than the
        // input list, whose size only presets capacity.
        if (entities == null) {
            return null;
        }

        List<WaybillResultModel> resultModels = new ArrayList<>(entities.size());
        for (DeliveryMixScanEntity entity : entities) {
            if (entity == null) {
                continue;
            }
            resultModels.add(toResultModel(entity));
        }
        return resultModels;
    }

    /**
     * DeliveryMixScanEntity --> WaybillResultModel
     *
     * @param entity DeliveryMixScanEntity
     * @return {@link WaybillResultModel}
     */
    private WaybillResultModel toResultModel(DeliveryMixScanEntity entity) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (WaybillResultModel) $ipChange.ipc$dispatch("e25da72c", new Object[]{this, entity});
        }

        WaybillResultModel model = new WaybillResultModel();
        model.setLogId(entity.getLogId());
        model.setWaybillNo(entity.getWaybillNo());
        model.setReceiverPhone(entity.getReceiverPhone());
        model.setCustomerName(entity.getCustomerName());
        model.setCustomerCode(entity.getCustomerCode());
        // Tag JSON written by toEntity is parsed back into WaybillTagsModel objects.
        model.setTagVOList(JSON.parseArray(entity.getTagJson(), WaybillTagsModel.class));
        model.setUpdateCustomerCode(entity.isUpdateCustomerCode());
        model.setDeleteWaybillSwitch(entity.isDeleteWaybillSwitch());
        model.setPickupCode(entity.getPickupCode());
        model.setBatchNo(entity.getBatchNo());
        model.setRfid(entity.getRfid());
        // The entity's isNewReceiver flag maps to the model's newReceiverVoice, the reverse of the
        // mapping in toEntity.
        model.setNewReceiverVoice(entity.getIsNewReceiver());
        model.setMobileSrc(entity.getMobileSrc());
        model.setMobileSrcTag(entity.getMobileSrcTag());
        model.setCornetNum(entity.getCornetNum());
        model.setDistribution(entity.getDistribution());
        model.setMatchUnionCode(entity.getMatchUnionCode());
        model.setMatchUnionName(entity.getMatchUnionName());
        model.setMatchDepartId(entity.getMatchDepartId());
        model.setMatchPostmanId(entity.getMatchPostmanId());
        model.setMatchPostmanName(entity.getMatchPostmanName());
        return model;
    }

    /**
     * WaybillResultModel --> DeliveryMixScanEntity
     *
     * @param model     WaybillResultModel
     * @param packageNo 批次编号
     * @return {@link DeliveryMixScanEntity}
     */
    private DeliveryMixScanEntity toEntity(WaybillResultModel model, String packageNo) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (DeliveryMixScanEntity) $ipChange.ipc$dispatch("8a9522d5", new Object[]{this, model, packageNo});
        }

        // A null model gives null; saveResult and mergeResult both return on a null model before
        // calling this.
        if (model == null) {
            return null;
        }

        DeliveryMixScanEntity entity = new DeliveryMixScanEntity();
        entity.setLogId(model.getLogId());
        entity.setWaybillNo(model.getWaybillNo());
        entity.setReceiverPhone(model.getReceiverPhone());
        entity.setCustomerName(model.getCustomerName());
        entity.setCustomerCode(model.getCustomerCode());
        entity.setTagJson(JSON.toJSONString(model.getTagVOList()));
        entity.setUpdateCustomerCode(model.isUpdateCustomerCode());
        entity.setDeleteWaybillSwitch(model.isDeleteWaybillSwitch());
        entity.setPickupCode(model.getPickupCode());
        // The owner is the user logged in at save time, not a value taken from the model.
        entity.setUserId(getCurrentUserId());
        // packageNo carries the batch number that the public callers pass in.
        entity.setBatchNo(packageNo);
        entity.setRfid(model.getRfid());
        entity.setIsNewReceiver(model.isNewReceiverVoice());
        entity.setMobileSrc(model.getMobileSrc());
        entity.setMobileSrcTag(model.getMobileSrcTag());
        entity.setCornetNum(model.getCornetNum());
        entity.setDistribution(model.getDistribution());
        // The five match fields are copied only when non-empty. A model with matchUnionCode ""
        // leaves the entity's field at DeliveryMixScanEntity's default instead of storing an empty
        // string.
        if (!TextUtils.isEmpty(model.getMatchUnionCode())) {
            entity.setMatchUnionCode(model.getMatchUnionCode());
        }
        if (!TextUtils.isEmpty(model.getMatchUnionName())) {
            entity.setMatchUnionName(model.getMatchUnionName());
        }
        if (!TextUtils.isEmpty(model.getMatchDepartId())) {
            entity.setMatchDepartId(model.getMatchDepartId());
        }
        if (!TextUtils.isEmpty(model.getMatchPostmanId())) {
            entity.setMatchPostmanId(model.getMatchPostmanId());
        }
        if (!TextUtils.isEmpty(model.getMatchPostmanName())) {
            entity.setMatchPostmanName(model.getMatchPostmanName());
        }
        return entity;
    }
}
