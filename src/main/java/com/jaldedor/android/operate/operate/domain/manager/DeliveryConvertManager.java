/*
 * Converts scanned waybill results between WaybillResultModel and the DeliveryEntity rows kept by
 * DeliveryRepository, through one lazily created instance that all callers share. Writes build an
 * entity with toEntity, which turns the tag list into JSON and stamps the caller's signCodes. They
 * then look for an existing row by signCodes and waybill number to decide whether to skip, reuse
 * that row's id, or save a new row. Reads pass repository lists through toResultModels, which
 * drops null rows and parses the tag JSON back. Every method that uses the repository calls
 * ensureRepository first, and each method other than the constructor first hands its call to
 * $ipChange when that field is set.
 */
package com.jaldedor.android.operate.operate.domain.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.DeliveryEntity;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.operate.domain.repository.DeliveryRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName DeliveryConvertManager
 * @Description 接单扫描分表数据处理
 */
public final class DeliveryConvertManager {

    /**
     * When this field is set, each method other than the constructor passes a string key and an
     * Object array of its receiver and arguments to ipc$dispatch, returns or discards the result,
     * and skips its own body.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully
     * constructed manager, repository included, and not a partly published one.
     */
    private static volatile DeliveryConvertManager instance;

    /**
     * 数据库访问接口
     */
    private DeliveryRepository repository;

    /**
     * 获取接单扫描DeliveryConvert的示例
     *
     * @return {@link DeliveryConvertManager}
     */
    public static DeliveryConvertManager getInstance() {
        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            // This is a static method, so the forwarded argument array is empty instead of
            // starting with this.
            return (DeliveryConvertManager) $ipChange.ipc$dispatch("1aa6015", new Object[0]);
        }

        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test under the class lock stops two threads that both saw null from each creating
        // a manager.
        if (instance == null) {
            synchronized (DeliveryConvertManager.class) {
                if (instance == null) {
                    instance = new DeliveryConvertManager();
                }
            }
        }

        return instance;
    }

    /**
     * 私有化构造器
     */
    private DeliveryConvertManager() {
        repository = new DeliveryRepository();
    }

    /**
     * ensure repository
     */
    private void ensureRepository() {
        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }

        // Recreates the repository if the field is null, so each data method can call this first
        // and then use repository without a check of its own.
        if (repository == null) {
            repository = new DeliveryRepository();
        }
    }

    /**
     * 根据当前用户批次获取接单扫描分表数据
     *
     * @param batchNo 批次号
     * @return {@link WaybillResultModel}
     */
    public List<WaybillResultModel> findWaybillResults(String batchNo) {
        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("287b5bd5", new Object[]{this, batchNo});
        }

        ensureRepository();
        // If findList returns null, toResultModels passes null on rather than an empty list, so
        // callers must handle both.
        List<DeliveryEntity> list = repository.findList(batchNo);
        return toResultModels(list);
    }

    /**
     * update batch no
     *
     * @param batchNo 批次号
     */
    public void updateBatchNo(String batchNo, String signCodes) {
        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d9378d7c", new Object[]{this, batchNo, signCodes});
            return;
        }

        // A null or empty batchNo ends the call, so rows are never stamped with an empty batch
        // number.
        if (TextUtils.isEmpty(batchNo)) {
            return;
        }

        ensureRepository();
        // Rows are fetched by signCodes, and a null or empty result leaves nothing to change.
        List<DeliveryEntity> oldList = repository.findList(signCodes);
        if (oldList == null || oldList.size() == 0) {
            return;
        }
        // Null entries are skipped. Each remaining row gets the new batchNo and is passed back to
        // the repository one at a time.
        for (DeliveryEntity o : oldList) {
            if (o == null){
                continue;
            }
            o.setBatchNo(batchNo);
            repository.removeEntity(o);
        }
    }

    /**
     * 接单扫描分表保存，避免运单号重复扫描
     *
     * @param model 待转换数据
     * @param batchNo 批次编号
     * @param currentCount 当前订单在单次传输集合中的总数量
     * @param isUpdate 是否更新到本地库
     */
    public void saveWaybillResult(WaybillResultModel model, String batchNo, int currentCount, boolean isUpdate, String signCodes) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d2e24d0", new Object[]{this, model, batchNo, new Integer(currentCount), new Boolean(isUpdate), signCodes});
            return;
        }

        if (model == null) {
            return;
        }

        ensureRepository();

        // The model's own batch number takes priority, and batchNo only fills a gap. A model with
        // no batch and batchNo "B1" ends up with "B1", while a model already holding "A" keeps
        // "A". This changes the caller's model object.
        if (TextUtils.isEmpty(model.getBatchNo())
                && !TextUtils.isEmpty(batchNo)) {
            model.setBatchNo(batchNo);
        }

        // Count is written onto the caller's model before conversion so that toEntity copies
        // currentCount into the new entity.
        model.setCount(currentCount);
        DeliveryEntity newEntity = toEntity(model, signCodes);
        // The lookup by signCodes and waybill number is what keeps a repeated scan from being
        // stored twice. With a match and isUpdate false, the call returns without writing. With
        // isUpdate true, the new entity takes the matched row's id before going to the repository.
        // With no match, it is saved as a new row.
        DeliveryEntity old = repository.findOne5(signCodes, model.getWaybillNo());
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
     * merge existing result
     *
     * @param model 待转换数据
     * @param batchNo 批次编号
     */
    public void mergeExistingResult(WaybillResultModel model, String batchNo, String signCodes) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("73cb101f", new Object[]{this, model, batchNo, signCodes});
            return;
        }

        if (model == null) {
            return;
        }

        ensureRepository();

        if (TextUtils.isEmpty(model.getBatchNo())
                && !TextUtils.isEmpty(batchNo)) {
            model.setBatchNo(batchNo);
        }

        // Unlike saveWaybillResult, this keeps the model's existing count and writes nothing when
        // no row matches. It only ever acts on a waybill already stored under these signCodes,
        // reusing that row's id.
        DeliveryEntity newEntity = toEntity(model, signCodes);
        DeliveryEntity old = repository.findOne5(signCodes, model.getWaybillNo());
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
    public void removeWaybillResult(WaybillResultModel model, String signCodes) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9a494195", new Object[]{this, model, signCodes});
            return;
        }

        if (model == null) {
            return;
        }

        // With no waybill number there is no key for the lookup, so a null or empty value ends the
        // call.
        if (TextUtils.isEmpty(model.getWaybillNo())) {
            return;
        }

        ensureRepository();
        DeliveryEntity found = repository.findOne5(signCodes, model.getWaybillNo());
        if (found != null) {
            repository.updateEntity(found);
        }
    }

    /**
     * remove by batch no
     *
     * @param batchNo 批次号
     */
    public void removeByBatchNo(String batchNo, String signCodes) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("65d7b87d", new Object[]{this, batchNo, signCodes});
            return;
        }

        // An empty batchNo is ignored, so the key pair below never carries an empty batch number.
        if (TextUtils.isEmpty(batchNo)) {
            return;
        }

        ensureRepository();
        // signCodes goes first and batchNo second in this call, the reverse of this method's
        // parameter order.
        repository.removeByKeys(signCodes, batchNo);
    }

    /**
     * 获取运单号集合
     *
     * @param batchNo 批次号
     * @return 运单号集合
     */
    public List<String> listWaybillNos(String batchNo) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("89cdf874", new Object[]{this, batchNo});
        }

        ensureRepository();
        // The repository result is returned unchanged, with no conversion from null to an empty
        // list.
        return repository.listKeys(batchNo);
    }

    private List<WaybillResultModel> toResultModels(List<DeliveryEntity> entities) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("b71fabce", new Object[]{this, entities});
        }

        // Null input gives null, not an empty list. Null elements are dropped, so a list like [a,
        // null, b] yields two models; the result can be shorter than the input, whose size only
        // presets capacity.
        if (entities == null) {
            return null;
        }

        List<WaybillResultModel> ret = new ArrayList<>(entities.size());
        for (DeliveryEntity entity : entities) {
            if (entity == null){
                continue;
            }
            ret.add(toResultModel(entity));
        }
        return ret;
    }

    private WaybillResultModel toResultModel(DeliveryEntity entity) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (WaybillResultModel) $ipChange.ipc$dispatch("b0798acb", new Object[]{this, entity});
        }

        WaybillResultModel model = new WaybillResultModel();
        model.setLogId(entity.getLogId());
        model.setWaybillNo(entity.getWaybillNo());
        model.setReceiverPhone(entity.getReceiverPhone());
        model.setCustomerName(entity.getCustomerName());
        model.setCustomerCode(entity.getCustomerCode());
        // Parses the JSON text written by toEntity back into a WaybillTagsModel list.
        model.setTagVOList(JSON.parseArray(entity.getTagJson(), WaybillTagsModel.class));
        model.setCount(entity.getCount());
        model.setBatchNo(entity.getBatchNo());
        model.setUpdateCustomerCode(entity.isUpdateCustomerCode());
        model.setDeleteWaybillSwitch(entity.isDeleteWaybillSwitch());
        model.setOperationUnionCode(entity.getOperationUnionCode());
        model.setMobileSrc(entity.getMobileSrc());
        model.setMobileSrcTag(entity.getMobileSrcTag());
        model.setCornetNum(entity.getCornetNum());
        model.setNewReceiverVoice(entity.isNewReceiverVoice());

        // 是否配送直达件
        if (!TextUtils.isEmpty(entity.getDirectStationName())) {
            model.setDirectStationName(entity.getDirectStationName());
            model.setSecThreeCode(entity.getSecThreeCode());
        }

        return model;
    }

    private DeliveryEntity toEntity(WaybillResultModel model, String signCodes) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (DeliveryEntity) $ipChange.ipc$dispatch("19ae22", new Object[]{this, model, signCodes});
        }

        // A null model gives null; the public callers here already return on a null model before
        // calling this.
        if (model == null) {
            return null;
        }

        DeliveryEntity entity = new DeliveryEntity();
        entity.setLogId(model.getLogId());
        // The model's id goes into waybillId, not id. The entity's own id stays unset here, and
        // callers copy it from an existing row when a lookup finds one.
        entity.setWaybillId(model.getId());
        entity.setWaybillNo(model.getWaybillNo());
        entity.setReceiverPhone(model.getReceiverPhone());
        entity.setCustomerName(model.getCustomerName());
        entity.setCustomerCode(model.getCustomerCode());
        entity.setTagJson(JSON.toJSONString(model.getTagVOList()));
        entity.setUpdateCustomerCode(model.isUpdateCustomerCode());
        entity.setDeleteWaybillSwitch(model.isDeleteWaybillSwitch());
        entity.setOperationUnionCode(model.getOperationUnionCode());
        entity.setCount(model.getCount());
        entity.setSignCodes(signCodes);
        entity.setBatchNo(model.getBatchNo());
        entity.setMobileSrc(model.getMobileSrc());
        entity.setMobileSrcTag(model.getMobileSrcTag());
        entity.setCornetNum(model.getCornetNum());
        entity.setNewReceiverVoice(model.isNewReceiverVoice());
        entity.setDirectStationName(model.getDirectStationName());
        entity.setSecThreeCode(model.getSecThreeCode());

        return entity;
    }
}
