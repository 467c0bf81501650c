/*
 * Stores and reads delivery home rows through DeliveryHomeRepository, mapping DeliveryHomeModel to
 * DeliveryHomeEntity on the way in and back on the way out. Unlike the two convert managers, it is
 * not a shared singleton: each instance builds its own repository in the constructor and uses that
 * field directly. toEntity turns the tag list into JSON and records the model's batch number, the
 * caller's batchNo and signCodes, while toModel parses the tags back. Each method other than the
 * constructor first hands its call to $ipChange when that field is set.
 */
package com.jaldedor.android.operate.operate.domain.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.DeliveryHomeEntity;
import com.jaldedor.android.operate.data.model.DeliveryHomeModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.operate.domain.repository.DeliveryHomeRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName DeliveryHomeDataManager
 * @Description 公共领域处理接单扫描分区
 */
public class DeliveryHomeDataManager {

    /**
     * When set, this receives each call as a string key plus an Object array of this and the
     * arguments, and the method's own body is skipped.
     */
    public static transient volatile IpChange $ipChange;


    private DeliveryHomeRepository repository;

    /**
     * 构造函数
     */
    public DeliveryHomeDataManager() {
        repository = new DeliveryHomeRepository();
    }

    /**
     * 查询分表编号
     *
     * @param userId 当前用户id
     * @return java.lang.String
     */
    public String queryBatchInfo(String userId) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("9f352ae", new Object[]{this, userId});
        }

        // The repository value found for userId is returned as is.
        return repository.findValue(userId);
    }

    /**
     * 查询订单信息
     *
     * @param batchNo 批次编号
     * @return java.util.List<com.jaldedor.android.operate.data.model.DeliveryHomeModel>
     */
    public List<DeliveryHomeModel> listHomeModels(String batchNo) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("89cdf874", new Object[]{this, batchNo});
        }

        List<DeliveryHomeEntity> homeEntityList = repository.findAll(batchNo);
        // A null result and an empty list both give null, never an empty list, so callers must
        // check for null. Otherwise entities are converted in repository order.
        if (homeEntityList != null && homeEntityList.size() > 0) {
            List<DeliveryHomeModel> result = new ArrayList<>();
            for (int i = 0; i < homeEntityList.size(); i++) {
                result.add(toModel(homeEntityList.get(i)));
            }
            return result;
        }
        return null;
    }

    /**
     * 保存订单信息
     *
     * @param model     订单数据
     * @param batchNo   批次编号
     */
    public void saveHomeData(DeliveryHomeModel model, String batchNo, String signCodes) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ff124b30", new Object[]{this, model, batchNo, signCodes});
            return;
        }

        // Each call saves a newly built entity. Unlike DeliveryConvertManager, there is no lookup
        // for an existing row with the same waybill number first.
        DeliveryHomeEntity entity = toEntity(model, batchNo, signCodes);
        repository.saveEntity(entity);
    }

    /**
     * 按批次号删除
     *
     * @param batchNo 批次号
     */
    public void removeHomeData(String batchNo) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("88097eb4", new Object[]{this, batchNo});
            return;
        }

        // batchNo is passed through with no empty check.
        repository.removeByKey(batchNo);
    }

    /**
     * domain entity to real entity.
     *
     * @param model     领域实体
     * @param batchNo   批次编号
     * @return {@link DeliveryHomeEntity}
     */
    private DeliveryHomeEntity toEntity(DeliveryHomeModel model, String batchNo, String signCodes) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (DeliveryHomeEntity) $ipChange.ipc$dispatch("d9917088", new Object[]{this, model, batchNo, signCodes});
        }

        DeliveryHomeEntity entity = new DeliveryHomeEntity();
        // The two batch fields come from different sources: batchNo from the model and batchKey
        // from the caller's batchNo argument, so the two can differ.
        entity.setBatchNo(model.getBatchNo());
        entity.setCustomerCode(model.getCustomerCode());
        entity.setCustomerName(model.getCustomerName());
        entity.setWaybillId(model.getWaybillId());
        entity.setWaybillNo(model.getWaybillNo());
        entity.setReceiverPhone(model.getReceiverPhone());
        // Tags are kept as JSON text, which toModel parses back into WaybillTagsModel objects.
        entity.setTagJson(JSON.toJSONString(model.getTagVOList()));
        entity.setBatchKey(batchNo);
        entity.setSignCodes(signCodes);
        return entity;
    }

    /**
     * real entity to domain entity
     *
     * @param entity 持久化实体
     * @return {@link DeliveryHomeModel}
     */
    private DeliveryHomeModel toModel(DeliveryHomeEntity entity) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            return (DeliveryHomeModel) $ipChange.ipc$dispatch("8082117d", new Object[]{this, entity});
        }

        DeliveryHomeModel model = new DeliveryHomeModel();
        model.setWaybillId(entity.getWaybillId());
        model.setWaybillNo(entity.getWaybillNo());
        model.setCustomerCode(entity.getCustomerCode());
        model.setCustomerName(entity.getCustomerName());
        model.setReceiverPhone(entity.getReceiverPhone());
        // deliveryMan and relationTag are read here but never set by toEntity, so rows it creates
        // carry DeliveryHomeEntity's defaults for them. batchKey and signCodes are not copied
        // back.
        model.setDeliveryMan(entity.getDeliveryMan());
        model.setBatchNo(entity.getBatchNo());
        model.setRelationTag(entity.getRelationTag());
        model.setTagVOList(JSONObject.parseArray(entity.getTagJson(), WaybillTagsModel.class));
        return model;
    }

    /**
     * clear data
     */
    public void clearHomeData(String signCodes) {

        if ($ipChange != null
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d23b17f5", new Object[]{this, signCodes});
            return;
        }

        // Clears by signCodes, a different key from the batchNo that removeHomeData uses.
        repository.clearKey(signCodes);
    }
}
