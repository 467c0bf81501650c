/*
 * Saves, reads and deletes sign results grouped by a batch key, converting between SignResultModel
 * and the OperateSignEntity rows of OperateSignRepository. It is not a singleton: each instance
 * builds its own repository in the constructor and keeps it in a final field. No user id is
 * involved. saveSign records the key it is given as the entity's query key, and the read and
 * delete methods pass a key of the same kind to the repository. Every method except the
 * constructor first hands the call to $ipChange when that hook is set.
 */
package com.jaldedor.android.operate.operate.domain.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.OperateSignEntity;
import com.jaldedor.android.operate.model.SignResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.operate.domain.repository.OperateSignRepository;

import java.util.ArrayList;
import java.util.List;

public class OperateSignDataManager {

    // Hot-patch hook; when set, calls are redirected through it.
    public static transient volatile IpChange $ipChange;
    private final OperateSignRepository signRepository;

    public OperateSignDataManager() {
        signRepository = new OperateSignRepository();
    }

    /**
     * Returns whatever text the repository holds for the bill number, with no conversion.
     */
    public String getSignJson(String billNumber) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("9f352ae", new Object[]{this, billNumber});
        }

        return signRepository.findValue(billNumber);
    }

    /**
     * Returns null rather than an empty list when the repository yields null or no rows, so
     * callers must check for null.
     */
    public List<SignResultModel> listSignResults(String batchNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List<SignResultModel>) change.ipc$dispatch("89cdf874", new Object[]{this, batchNo});
        }

        List<OperateSignEntity> entities = signRepository.findListByKey(batchNo);
        if (entities != null && entities.size() > 0) {
            List<SignResultModel> models = new ArrayList<>();
            for (int i = 0; i < entities.size(); i++) {
                SignResultModel model = convertEntityToModel(entities.get(i));
                models.add(model);
            }
            return models;
        } else {
            return null;
        }
    }

    /**
     * The model must be non-null, because convertModelToEntity reads its fields without checking.
     * Each call inserts a new row.
     */
    public void saveSign(SignResultModel model, String batchNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b78c3c8a", new Object[]{this, model, batchNo});
            return;
        }

        OperateSignEntity entity = convertModelToEntity(model, batchNo);
        signRepository.insertEntity(entity);
    }

    /**
     * Reloads the whole list for the key on every call and converts only the entry at index, which
     * must lie between 0 and size minus 1. With three rows, indexes 0, 1 and 2 work and 3 throws
     * IndexOutOfBoundsException. A null or empty result gives null whatever the index.
     */
    public SignResultModel getSignResult(int index, String batchNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (SignResultModel) change.ipc$dispatch("57c1f0a9", new Object[]{this, new Integer(index), batchNo});
        }

        List<OperateSignEntity> entities = signRepository.findListByKey(batchNo);
        if (entities != null && entities.size() > 0) {
            SignResultModel model = convertEntityToModel(entities.get(index));
            return model;
        } else {
            return null;
        }
    }

    /**
     * Passes the key to removeByKey, while deleteSignData below uses deleteByKey.
     */
    public void deleteSigns(String batchNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("88097eb4", new Object[]{this, batchNo});
            return;
        }

        signRepository.removeByKey(batchNo);
    }

    /**
     * Two batch values are kept. The model's own batch number goes to batchNo and the argument
     * goes to queryKey, so the two can differ. The override description is not written here.
     */
    private OperateSignEntity convertModelToEntity(SignResultModel model, String batchNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (OperateSignEntity) change.ipc$dispatch("a4578b0", new Object[]{this, model, batchNo});
        }

        OperateSignEntity entity = new OperateSignEntity();
        entity.setBatchNo(model.getBatchNo());
        entity.setCustomerCode(model.getCustomerCode());
        entity.setLogId(model.getLogId());
        entity.setWaybillNo(model.getWaybillNo());
        entity.setQueryKey(batchNo);
        entity.setAmount(model.getAmount());
        entity.setOperateTime(model.getOperateTime());
        entity.setSignDesc(model.getSignDesc());
        entity.setWeChatUser(model.getWeChatUser());
        entity.setTagsJson(JSON.toJSONString(model.getTagVOList()));
        return entity;
    }

    private SignResultModel convertEntityToModel(OperateSignEntity entity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (SignResultModel) change.ipc$dispatch("325dfa01", new Object[]{this, entity});
        }

        SignResultModel model = new SignResultModel();
        model.setBatchNo(entity.getBatchNo());
        model.setCustomerCode(entity.getCustomerCode());
        model.setLogId(entity.getLogId());
        model.setWaybillNo(entity.getWaybillNo());
        model.setWeChatUser(entity.getWeChatUser());
        model.setAmount(entity.getAmount());
        model.setOperateTime(entity.getOperateTime());
        // Prefer the override description, fall back to the stored one when empty
        model.setSignDesc(TextUtils.isEmpty(entity.getSignDescOverride()) ? entity.getSignDesc() : entity.getSignDescOverride());
        // Parses the JSON tag string written by convertModelToEntity back into WaybillTagsModel
        // objects.
        model.setTagVOList(JSON.parseArray(entity.getTagsJson(), WaybillTagsModel.class));
        return model;
    }

    public void deleteSignData(String batchNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d23b17f5", new Object[]{this, batchNo});
            return;
        }

        signRepository.deleteByKey(batchNo);
    }
}
