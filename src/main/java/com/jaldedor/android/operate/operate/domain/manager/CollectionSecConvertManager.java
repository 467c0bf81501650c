/*
 * Stores two kinds of collection data for the logged-in user. Node pickup settings go through
 * CollectionLocalRepository, keyed by node code. Waybills tied to a secondary user go through
 * CollectionSecRepository. Each public repository method first calls ensureRepositories and reads
 * the user id from XNLogin, and the private builders below convert between models and entities.
 * Saves are upserts: query the existing row, copy its id onto a newly built entity and update it,
 * otherwise insert. Callers share one instance from getInstance.
 */
package com.jaldedor.android.operate.operate.domain.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.CollectionLocalEntity;
import com.jaldedor.android.common.db.entity.CollectionSecEntity;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.collection.model.CollectionLocalModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.operate.domain.repository.CollectionLocalRepository;
import com.jaldedor.android.operate.operate.domain.repository.CollectionSecRepository;

import java.util.ArrayList;
import java.util.List;

public class CollectionSecConvertManager {
    /**
     * When this is set, each method passes this object and its arguments to ipc$dispatch under a
     * fixed key and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile CollectionSecConvertManager instance;
    private CollectionLocalRepository localRepository;
    private CollectionSecRepository secRepository;

    public static CollectionSecConvertManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CollectionSecConvertManager) ipChange.ipc$dispatch("7a399706", new Object[0]);
        }
        // The outer check avoids locking once the instance exists. The inner check stops two
        // racing threads from each creating an instance.
        if (instance == null) {
            synchronized (CollectionSecConvertManager.class) {
                if (instance == null) {
                    instance = new CollectionSecConvertManager();
                }
            }
        }
        return instance;
    }

    private CollectionSecConvertManager() {
        this.secRepository = new CollectionSecRepository();
        this.localRepository = new CollectionLocalRepository();
    }

    /**
     * Re-creates either repository if it is null, so the following code can use both fields.
     */
    private void ensureRepositories() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        if (this.localRepository == null) {
            this.localRepository = new CollectionLocalRepository();
        }
        if (this.secRepository == null) {
            this.secRepository = new CollectionSecRepository();
        }
    }

    private String currentUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return XNLogin.getUserId();
    }

    /**
     * Returns the current user's saved settings for nodeCode, or null when none are stored.
     */
    public CollectionLocalModel getLocalCollection(String nodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CollectionLocalModel) ipChange.ipc$dispatch("f46914f2", new Object[]{this, nodeCode});
        }
        ensureRepositories();
        CollectionLocalEntity data = this.localRepository.queryByNodeCode(currentUserId(), nodeCode);
        if (data == null) {
            return null;
        }
        return toLocalCollectionModel(data);
    }

    /**
     * Upserts the settings row for the current user and data's node code. A null data argument
     * does nothing.
     */
    public void saveLocalCollection(CollectionLocalModel data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("507a376", new Object[]{this, data});
        } else if (data == null) {
        } else {
            ensureRepositories();
            CollectionLocalEntity entity = buildLocalEntity(data);
            CollectionLocalEntity origin = this.localRepository.queryByNodeCode(currentUserId(), data.getNodeCode());
            if (origin != null) {
                entity.setId(origin.getId());
                this.localRepository.update(entity);
                return;
            }
            this.localRepository.insert(entity);
        }
    }

    /**
     * Queries by both the logged-in user and the given secondary userId. An empty or null result
     * becomes null rather than an empty list, so callers must check for null.
     */
    public List<WaybillResultModel> getSecWaybillResults(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("89cdf874", new Object[]{this, userId});
        }
        ensureRepositories();
        List<CollectionSecEntity> data = this.secRepository.queryList(currentUserId(), userId);
        return toSecWaybillResultModels(data);
    }

    /**
     * Works like the primary save: batchNo is written onto model, and an existing row with the
     * same waybill number is overwritten only when updateVersionCode is true; otherwise a new row
     * is inserted. The lookup uses the logged-in user and waybill number; userId only fills the
     * entity's secondary user field. Count is not set here and comes from the model unchanged.
     */
    public void saveSecWaybill(WaybillResultModel model, String batchNo, String userId, boolean updateVersionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("597a695", new Object[]{this, model, batchNo, userId, Boolean.valueOf(updateVersionCode)});
        } else if (model == null) {
        } else {
            ensureRepositories();
            model.setBatchNo(batchNo);
            CollectionSecEntity entity = buildSecEntity(model, batchNo, userId);
            CollectionSecEntity data = this.secRepository.queryByWaybillNo(currentUserId(), model.getWaybillNo());
            if (data != null) {
                if (!updateVersionCode) {
                    return;
                }
                entity.setId(data.getId());
                this.secRepository.update(entity);
                return;
            }
            this.secRepository.insert(entity);
        }
    }

    /**
     * Updates an existing row only; a waybill that is not yet stored is not inserted.
     */
    public void updateSecWaybillBatch(WaybillResultModel model, String batchNo, String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("73cb101f", new Object[]{this, model, batchNo, userId});
        } else if (model == null) {
        } else {
            ensureRepositories();
            model.setBatchNo(batchNo);
            CollectionSecEntity entity = buildSecEntity(model, batchNo, userId);
            CollectionSecEntity data = this.secRepository.queryByWaybillNo(currentUserId(), model.getWaybillNo());
            if (data != null) {
                entity.setId(data.getId());
                this.secRepository.update(entity);
            }
        }
    }

    /**
     * Deletes after a lookup by logged-in user and waybill number. A null model, an empty waybill
     * number or no matching row leaves storage unchanged.
     */
    public void removeSecWaybill(WaybillResultModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4cfa048b", new Object[]{this, model});
        } else if (model == null) {
        } else {
            if (TextUtils.isEmpty(model.getWaybillNo())) {
                return;
            }
            ensureRepositories();
            CollectionSecEntity entity = this.secRepository.queryByWaybillNo(currentUserId(), model.getWaybillNo());
            if (entity != null) {
                this.secRepository.delete(entity);
            }
        }
    }

    /**
     * Deletes straight through the repository by user and waybill number, with no lookup first.
     */
    public void removeSecWaybillByNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, waybillNo});
        } else if (TextUtils.isEmpty(waybillNo)) {
        } else {
            ensureRepositories();
            this.secRepository.deleteByWaybillNo(currentUserId(), waybillNo);
        }
    }

    /**
     * Stores fewer fields than the primary collection builder. Mobile source tag, cornet number,
     * country, names, user tags, third-app mark, union code and package type are not stored.
     * Contracted area name and the secondary user id are stored.
     */
    private CollectionSecEntity buildSecEntity(WaybillResultModel model, String batchNo, String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CollectionSecEntity) ipChange.ipc$dispatch("d9dd0df1", new Object[]{this, model, batchNo, userId});
        }
        if (model == null) {
            return null;
        }
        CollectionSecEntity entity = new CollectionSecEntity();
        entity.setLogId(model.getLogId());
        entity.setWaybillNo(model.getWaybillNo());
        entity.setReceiverPhone(model.getReceiverPhone());
        entity.setSecondaryUserId(userId);
        entity.setCustomerName(model.getCustomerName());
        entity.setCustomerCode(model.getCustomerCode());
        // The tag list is stored as fastjson text, and toSecWaybillResultModel parses it back with
        // JSON.parseArray.
        entity.setTagListJson(JSON.toJSONString(model.getTagVOList()));
        entity.setUpdateCustomerCode(model.isUpdateCustomerCode());
        entity.setDeleteWaybillSwitch(model.isDeleteWaybillSwitch());
        entity.setPickupCode(model.getPickupCode());
        entity.setCount(model.getCount());
        entity.setUserId(currentUserId());
        entity.setBatchNo(batchNo);
        entity.setMobileSrc(model.getMobileSrc());
        entity.setRfid(model.getRfid());
        entity.setNewReceiverVoice(model.isNewReceiverVoice());
        entity.setDistribution(model.getDistribution());
        entity.setContractedAreaName(model.getContractedAreaName());
        return entity;
    }

    /**
     * Copies the fields straight across, including the stored user id. The row id is not carried
     * into the model.
     */
    private CollectionLocalModel toLocalCollectionModel(CollectionLocalEntity data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CollectionLocalModel) ipChange.ipc$dispatch("d2f6dbc3", new Object[]{this, data});
        }
        CollectionLocalModel model = new CollectionLocalModel();
        model.setUserId(data.getUserId());
        model.setNodeCode(data.getNodeCode());
        model.setNodeName(data.getNodeName());
        model.setSelectNodeCode(data.getSelectNodeCode());
        model.setSelectNodeName(data.getSelectNodeName());
        model.setPickupMode(data.getPickupMode());
        model.setOwnerCode(data.getOwnerCode());
        model.setStartCode(data.getStartCode());
        model.setPickupName(data.getPickupName());
        model.setResetStartCode(data.getResetStartCode());
        return model;
    }

    private CollectionLocalEntity buildLocalEntity(CollectionLocalModel data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CollectionLocalEntity) ipChange.ipc$dispatch("37bd48d0", new Object[]{this, data});
        }
        CollectionLocalEntity entity = new CollectionLocalEntity();
        // The user id comes from the login, not from data, so the settings are stored under the
        // current user.
        entity.setUserId(currentUserId());
        entity.setNodeCode(data.getNodeCode());
        entity.setNodeName(data.getNodeName());
        entity.setSelectNodeCode(data.getSelectNodeCode());
        entity.setSelectNodeName(data.getSelectNodeName());
        entity.setPickupMode(data.getPickupMode());
        entity.setOwnerCode(data.getOwnerCode());
        entity.setStartCode(data.getStartCode());
        entity.setPickupName(data.getPickupName());
        entity.setResetStartCode(data.getResetStartCode());
        return entity;
    }

    private List<WaybillResultModel> toSecWaybillResultModels(List<CollectionSecEntity> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("b71fabce", new Object[]{this, data});
        }
        // Both null and empty inputs return null. Example: a query with no rows makes
        // getSecWaybillResults return null, not an empty list.
        if (data == null || data.size() == 0) {
            return null;
        }
        List<WaybillResultModel> models = new ArrayList<>(data.size());
        for (CollectionSecEntity entity : data) {
            if (entity != null) {
                models.add(toSecWaybillResultModel(entity));
            }
        }
        return models;
    }

    /**
     * Reverses most of buildSecEntity. Contracted area name, count and the secondary user id are
     * stored but not copied back into the model.
     */
    private WaybillResultModel toSecWaybillResultModel(CollectionSecEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (WaybillResultModel) ipChange.ipc$dispatch("7774ffbe", new Object[]{this, entity});
        }
        WaybillResultModel model = new WaybillResultModel();
        model.setLogId(entity.getLogId());
        model.setWaybillNo(entity.getWaybillNo());
        model.setReceiverPhone(entity.getReceiverPhone());
        model.setCustomerName(entity.getCustomerName());
        model.setCustomerCode(entity.getCustomerCode());
        model.setTagVOList(JSON.parseArray(entity.getTagListJson(), WaybillTagsModel.class));
        model.setUpdateCustomerCode(entity.isUpdateCustomerCode());
        model.setDeleteWaybillSwitch(entity.isDeleteWaybillSwitch());
        model.setPickupCode(entity.getPickupCode());
        model.setBatchNo(entity.getBatchNo());
        model.setMobileSrc(entity.getMobileSrc());
        model.setRfid(entity.getRfid());
        model.setNewReceiverVoice(entity.isNewReceiverVoice());
        model.setDistribution(entity.getDistribution());
        return model;
    }
}
