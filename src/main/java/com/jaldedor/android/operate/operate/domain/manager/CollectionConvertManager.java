/*
 * Keeps the logged-in user's collected waybills and each node's list of cooperating postmen in
 * local storage, converting between the UI models and their database entities. Waybill work goes
 * through a CollectionRepository that is re-created on demand, and each call scopes it by the user
 * id read from XNLogin. Postman lists are stored as one JSON string per node code, through the DAO
 * from XNDBFactory. Saves are upserts: the code looks up the existing row by user and waybill
 * number, or by node code, and copies its id onto a newly built entity before updating; if there
 * is no row, it inserts. Callers share the single instance returned by getInstance.
 */
package com.jaldedor.android.operate.operate.domain.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.CollectionEntity;
import com.jaldedor.android.common.db.entity.CollectionPostmanEntity;
import com.jaldedor.android.common.db.impl.CollectionPostmanDaoImpl;
import com.jaldedor.android.common.model.ReceicerTagModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.collection.model.CooperatePostmanModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.operate.domain.repository.CollectionRepository;

import java.util.ArrayList;
import java.util.List;

public final class CollectionConvertManager {
    /**
     * When this is set, each method passes this object and its arguments to ipc$dispatch under a
     * fixed key and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile CollectionConvertManager instance;
    /**
     * Created in the constructor and rebuilt by ensureRepository if it is found null. Each waybill
     * method calls ensureRepository before using it.
     */
    private CollectionRepository collectionRepository;

    public static CollectionConvertManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CollectionConvertManager) ipChange.ipc$dispatch("4ade1a2b", new Object[0]);
        }
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (CollectionConvertManager.class) {
                if (instance == null) {
                    instance = new CollectionConvertManager();
                }
            }
        }
        return instance;
    }

    private CollectionConvertManager() {
        this.collectionRepository = new CollectionRepository();
    }

    private void ensureRepository() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
        } else if (this.collectionRepository == null) {
            this.collectionRepository = new CollectionRepository();
        }
    }

    /**
     * Returns every stored waybill of the current user, whatever its union code. A null query
     * result gives null, and null rows are skipped.
     */
    public List<WaybillResultModel> getWaybillResults() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("627608df", new Object[]{this});
        }
        ensureRepository();
        List<CollectionEntity> data = this.collectionRepository.queryByUserId(currentUserId());
        return toWaybillResultModels(data);
    }

    /**
     * Like getWaybillResults, but keeps only rows whose union code matches the current user's.
     * Example: with current code U, rows coded U, blank and V give two models, and the blank one
     * now carries U.
     */
    public List<WaybillResultModel> getLocalWaybillResults() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("4a17df3e", new Object[]{this});
        }
        ensureRepository();
        List<CollectionEntity> data = this.collectionRepository.queryByUserId(currentUserId());
        // Sized to the query result. If the query returns null the list stays empty, so this
        // method returns an empty list rather than null.
        List<CollectionEntity> entitys = new ArrayList<>(data != null ? data.size() : 0);
        if (data != null) {
            String currentUnionCode = XNUser.getInstance().getUnionCode();
            for (CollectionEntity entity : data) {
                if (entity != null) {
                    String entityUnionCode = entity.getUnionCode();
                    // Entries without a union code are treated as belonging to the current one
                    if (TextUtils.isEmpty(entityUnionCode)) {
                        // The code is set only on the in-memory entity; this method writes nothing
                        // back to the repository.
                        entity.setUnionCode(currentUnionCode);
                        entityUnionCode = currentUnionCode;
                    }
                    if (TextUtils.equals(currentUnionCode, entityUnionCode)) {
                        entitys.add(entity);
                    }
                }
            }
        }
        return toWaybillResultModels(entitys);
    }

    /**
     * Writes newBatchNo onto every stored waybill of the current user, with one repository update
     * per row. An empty or null batch number, or having no rows, leaves storage unchanged.
     */
    public void updateBatchNo(String newBatchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, newBatchNo});
        } else if (TextUtils.isEmpty(newBatchNo)) {
        } else {
            ensureRepository();
            List<CollectionEntity> data = this.collectionRepository.queryByUserId(currentUserId());
            if (data != null && data.size() != 0) {
                for (CollectionEntity entity : data) {
                    if (entity != null) {
                        entity.setBatchNo(newBatchNo);
                        this.collectionRepository.update(entity);
                    }
                }
            }
        }
    }

    /**
     * Read on each call rather than cached, so every query and write uses whichever user is logged
     * in at that moment.
     */
    private String currentUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d71944f2", new Object[]{this});
        }
        return XNLogin.getUserId();
    }

    /**
     * Fetched from the database factory on each call. Each postman method returns early when this
     * is null.
     */
    private CollectionPostmanDaoImpl getPostmanDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CollectionPostmanDaoImpl) ipChange.ipc$dispatch("bb7bc025", new Object[]{this});
        }
        return XNDBFactory.getInstance().getCollectionPostmanDao();
    }

    /**
     * Returns the saved postman list for nodeCode. It returns null when the node code is empty,
     * the DAO is missing, no row exists, the JSON is blank, or the JSON parses to an empty list. A
     * non-empty result is logged with its size.
     */
    public List<CooperatePostmanModel> loadLocalPostmen(String nodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("89cdf874", new Object[]{this, nodeCode});
        } else if (TextUtils.isEmpty(nodeCode)) {
            return null;
        } else {
            CollectionPostmanDaoImpl postmanDao = getPostmanDao();
            if (postmanDao == null) {
                return null;
            }
            CollectionPostmanEntity data = postmanDao.queryByNodeCode(nodeCode);
            if (data != null && !TextUtils.isEmpty(data.getPostmanJson())) {
                List<CooperatePostmanModel> postmanModels = JSON.parseArray(data.getPostmanJson(), CooperatePostmanModel.class);
                if (postmanModels != null && postmanModels.size() != 0) {
                    XNLog.i("ParseLocalPostman", "本地快递员：" + postmanModels.size());
                    return postmanModels;
                }
            }
            return null;
        }
    }

    /**
     * Keeps one row per node code: if a row for nodeCode exists, its id is reused so the update
     * overwrites it instead of adding a duplicate. Saving a null or empty list stores an empty
     * JSON string, which loadLocalPostmen later reports as null.
     */
    public void savePostmen(String nodeCode, List<CooperatePostmanModel> buildPostmenData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c1aa3523", new Object[]{this, nodeCode, buildPostmenData});
        } else if (TextUtils.isEmpty(nodeCode)) {
        } else {
            CollectionPostmanDaoImpl postmanDao = getPostmanDao();
            if (postmanDao == null) {
                return;
            }
            CollectionPostmanEntity entity = buildPostmanEntity(nodeCode, buildPostmenData);
            CollectionPostmanEntity data = postmanDao.queryByNodeCode(nodeCode);
            if (data != null) {
                entity.setId(data.getId());
                postmanDao.update(entity);
                return;
            }
            postmanDao.insert(entity);
        }
    }

    public void clearPostmen() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        CollectionPostmanDaoImpl postmanDao = getPostmanDao();
        if (postmanDao == null) {
            return;
        }
        // Calls deleteAll with no node or user filter.
        postmanDao.deleteAll();
    }

    /**
     * Looks up the row by node code and passes the result to delete. An empty node code or a
     * missing DAO returns without touching storage.
     */
    public void removePostmen(String nodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, nodeCode});
            return;
        }
        if (TextUtils.isEmpty(nodeCode)) {
            return;
        }
        CollectionPostmanDaoImpl postmanDao = getPostmanDao();
        if (postmanDao == null) {
            return;
        }
        CollectionPostmanEntity entity = postmanDao.queryByNodeCode(nodeCode);
        postmanDao.delete(entity);
    }

    /**
     * The node name comes from the current user rather than the caller, so the stored name is the
     * user's node at the time of saving.
     */
    private CollectionPostmanEntity buildPostmanEntity(String nodeCode, List<CooperatePostmanModel> models) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CollectionPostmanEntity) ipChange.ipc$dispatch("e91b700e", new Object[]{this, nodeCode, models});
        }
        CollectionPostmanEntity entity = new CollectionPostmanEntity();
        entity.setNodeCode(nodeCode);
        entity.setNodeName(XNUser.getInstance().getNodeName());
        // An empty string means no postmen; loadLocalPostmen treats it the same as a missing row.
        entity.setPostmanJson((models == null || models.size() <= 0) ? "" : JSON.toJSONString(models));
        return entity;
    }

    /**
     * Stores model as a waybill row of the current user. The batch number and count are set on the
     * caller's model first, so the model matches what is stored. If a row with the same waybill
     * number exists and updateVersionCode is false, that row is left as it is. If
     * updateVersionCode is true, the row is overwritten under its existing id. If no row exists, a
     * new one is inserted. Example: saving waybill W twice with false keeps the first save.
     */
    public void saveWaybill(WaybillResultModel model, String batchNo, int count, boolean updateVersionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2d0dd086", new Object[]{this, model, batchNo, Integer.valueOf(count), Boolean.valueOf(updateVersionCode)});
        } else if (model == null) {
        } else {
            ensureRepository();
            model.setBatchNo(batchNo);
            model.setCount(count);
            CollectionEntity entity = buildCollectionEntity(model, batchNo);
            CollectionEntity data = this.collectionRepository.queryByWaybillNo(currentUserId(), model.getWaybillNo());
            if (data != null) {
                if (!updateVersionCode) {
                    return;
                }
                entity.setId(data.getId());
                this.collectionRepository.update(entity);
                return;
            }
            this.collectionRepository.insert(entity);
        }
    }

    /**
     * Unlike saveWaybill, this only updates: a waybill that is not yet stored is not inserted. The
     * count is taken from the model unchanged.
     */
    public void updateWaybillBatch(WaybillResultModel model, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9a494195", new Object[]{this, model, batchNo});
        } else if (model == null) {
        } else {
            ensureRepository();
            model.setBatchNo(batchNo);
            CollectionEntity entity = buildCollectionEntity(model, batchNo);
            CollectionEntity data = this.collectionRepository.queryByWaybillNo(currentUserId(), model.getWaybillNo());
            if (data != null) {
                entity.setId(data.getId());
                this.collectionRepository.update(entity);
            }
        }
    }

    /**
     * Deletes the current user's row for the model's waybill number. A null model, an empty
     * waybill number or no matching row does nothing.
     */
    public void removeWaybill(WaybillResultModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4cfa048b", new Object[]{this, model});
        } else if (model == null) {
        } else {
            if (TextUtils.isEmpty(model.getWaybillNo())) {
                return;
            }
            ensureRepository();
            CollectionEntity entity = this.collectionRepository.queryByWaybillNo(currentUserId(), model.getWaybillNo());
            if (entity != null) {
                this.collectionRepository.delete(entity);
            }
        }
    }

    /**
     * Deletes by user and waybill number directly in the repository, without the lookup that
     * removeWaybill does first.
     */
    public void removeWaybillByNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, waybillNo});
        } else if (TextUtils.isEmpty(waybillNo)) {
        } else {
            ensureRepository();
            this.collectionRepository.deleteByWaybillNo(currentUserId(), waybillNo);
        }
    }

    /**
     * Only the current user id is passed, so the deletion is scoped by that id.
     */
    public void clearWaybills() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }
        ensureRepository();
        this.collectionRepository.deleteByUserId(currentUserId());
    }

    public List<String> getWaybillNos() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("fd625b", new Object[]{this});
        }
        ensureRepository();
        return this.collectionRepository.queryWaybillNos(currentUserId());
    }

    /**
     * A null list gives null, while an empty list gives an empty list. Null entries are dropped,
     * so the result can be shorter than the input.
     */
    private List<WaybillResultModel> toWaybillResultModels(List<CollectionEntity> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("b71fabce", new Object[]{this, data});
        }
        if (data == null) {
            return null;
        }
        List<WaybillResultModel> models = new ArrayList<>(data.size());
        for (CollectionEntity entity : data) {
            if (entity != null) {
                models.add(toWaybillResultModel(entity));
            }
        }
        return models;
    }

    /**
     * Tag lists are stored as JSON text and parsed back here into typed lists. Count, user id and
     * union code stay on the entity and are not copied to the model.
     */
    private WaybillResultModel toWaybillResultModel(CollectionEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (WaybillResultModel) ipChange.ipc$dispatch("e98c96a1", new Object[]{this, entity});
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
        model.setMobileSrcTag(entity.getMobileSrcTag());
        model.setCornetNum(entity.getCornetNum());
        model.setRfid(entity.getRfid());
        model.setNewReceiverVoice(entity.isNewReceiverVoice());
        model.setDistribution(entity.getDistribution());
        model.setCountryName(entity.getCountryName());
        model.setPostmanName(entity.getPostmanName());
        model.setReceiverName(entity.getReceiverName());
        model.setUserTagList(JSON.parseArray(entity.getUserTagListJson(), ReceicerTagModel.class));
        model.setThirdAppMarkType(entity.getThirdAppMarkType());
        model.setPackageType(entity.getPackageType());
        model.setPackageType(entity.getPackageType());
        return model;
    }

    /**
     * The batch number comes from the argument, the user id from the login, and the union code
     * from the current user, not from the model. Receiver and postman names are set only when
     * non-empty; otherwise the new entity keeps its default.
     */
    private CollectionEntity buildCollectionEntity(WaybillResultModel model, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CollectionEntity) ipChange.ipc$dispatch("299ba0b8", new Object[]{this, model, batchNo});
        }
        if (model == null) {
            return null;
        }
        CollectionEntity entity = new CollectionEntity();
        entity.setLogId(model.getLogId());
        entity.setWaybillNo(model.getWaybillNo());
        entity.setReceiverPhone(model.getReceiverPhone());
        entity.setCustomerName(model.getCustomerName());
        entity.setCustomerCode(model.getCustomerCode());
        // Both tag lists are written as fastjson text, and toWaybillResultModel reads them back
        // with JSON.parseArray.
        entity.setTagListJson(JSON.toJSONString(model.getTagVOList()));
        entity.setUpdateCustomerCode(model.isUpdateCustomerCode());
        entity.setDeleteWaybillSwitch(model.isDeleteWaybillSwitch());
        entity.setPickupCode(model.getPickupCode());
        entity.setCount(model.getCount());
        entity.setUserId(currentUserId());
        entity.setBatchNo(batchNo);
        entity.setMobileSrc(model.getMobileSrc());
        entity.setMobileSrcTag(model.getMobileSrcTag());
        entity.setCornetNum(model.getCornetNum());
        entity.setRfid(model.getRfid());
        entity.setNewReceiverVoice(model.isNewReceiverVoice());
        entity.setDistribution(model.getDistribution());
        entity.setCountryName(model.getCountryName());
        entity.setUserTagListJson(JSON.toJSONString(model.getUserTagList()));
        if (!TextUtils.isEmpty(model.getReceiverName())) {
            entity.setReceiverName(model.getReceiverName());
        }
        if (!TextUtils.isEmpty(model.getPostmanName())) {
            entity.setPostmanName(model.getPostmanName());
        }
        entity.setThirdAppMarkType(model.getThirdAppMarkType());
        entity.setUnionCode(XNUser.getInstance().getUnionCode());
        entity.setPackageType(model.getPackageType());
        return entity;
    }
}
