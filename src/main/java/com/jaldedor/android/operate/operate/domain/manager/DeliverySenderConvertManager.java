/*
 * Stores the logged-in user's delivery-sender waybills locally. It converts between the
 * WaybillResultModel objects callers use and the DeliverySenderEntity rows kept by
 * DeliverySenderRepository. One lazily created instance owns one repository, and each public
 * method calls ensureRepository before using it. Lookups are scoped to the user id read from
 * XNLogin at the moment of the call. Writes pass through convertModelToEntity and reads through
 * convertEntitiesToModels and convertEntityToModel, with the tag list carried as a fastjson
 * string. Every method except the constructor first hands the call to $ipChange when that hook is
 * set, skipping its own body.
 */
package com.jaldedor.android.operate.operate.domain.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.DeliverySenderEntity;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.operate.domain.repository.DeliverySenderRepository;

import java.util.ArrayList;
import java.util.List;

public final class DeliverySenderConvertManager {

    // Hot-patch hook; when set, calls are redirected through it.
    public static transient volatile IpChange $ipChange;
    /**
     * Volatile so the double-checked locking in getInstance never gives another thread a reference
     * to an instance whose constructor has not finished.
     */
    private static volatile DeliverySenderConvertManager instance;

    /**
     * Not final because ensureRepository may assign it when it is null.
     */
    private DeliverySenderRepository deliverySenderRepository;

    private DeliverySenderConvertManager() {
        deliverySenderRepository = new DeliverySenderRepository();
    }

    public static DeliverySenderConvertManager getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (DeliverySenderConvertManager) change.ipc$dispatch("73850e20", new Object[0]);
        }

        // The unsynchronized test keeps later calls lock-free. The second test inside the lock
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DeliverySenderConvertManager.class) {
                if (instance == null) {
                    instance = new DeliverySenderConvertManager();
                }
            }
        }
        return instance;
    }

    /**
     * Guards every repository use against a null field. The constructor already sets it, so on the
     * normal path this does nothing.
     */
    private void ensureRepository() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }

        if (deliverySenderRepository == null) {
            deliverySenderRepository = new DeliverySenderRepository();
        }
    }

    /**
     * Returns null when the repository returns a null list, and an empty list when it returns no
     * rows.
     */
    public List<WaybillResultModel> listWaybills() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List<WaybillResultModel>) change.ipc$dispatch("627608df", new Object[]{this});
        }

        ensureRepository();
        List<DeliverySenderEntity> entities = deliverySenderRepository.findList(currentUserId());
        return convertEntitiesToModels(entities);
    }

    public void updateBatchNo(String batchNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f3a64c32", new Object[]{this, batchNo});
            return;
        }

        // A null or empty batch number leaves every row untouched.
        if (TextUtils.isEmpty(batchNo)) {
            return;
        }
        ensureRepository();
        List<DeliverySenderEntity> entities = deliverySenderRepository.findList(currentUserId());
        if (entities == null || entities.size() == 0) {
            return;
        }
        // Rows are written back one at a time. If an update throws, the loop stops and the rows
        // already updated keep the new batch number.
        for (DeliverySenderEntity entity : entities) {
            if (entity != null) {
                entity.setBatchNo(batchNo);
                deliverySenderRepository.updateEntity(entity);
            }
        }
    }

    private String currentUserId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("bd025a76", new Object[]{this});
        }

        return XNLogin.getUserId();
    }

    /**
     * Inserts a waybill for the current user. When one with the same waybill number is already
     * stored, it replaces that row only if overwrite is true. For example, saving an already
     * stored waybill with overwrite false writes nothing.
     */
    public void saveWaybill(WaybillResultModel model, String batchNo, boolean overwrite) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("aedfa3df", new Object[]{this, model, batchNo, new Boolean(overwrite)});
            return;
        }

        if (model == null) {
            return;
        }
        ensureRepository();
        // This changes the caller's model before the existing-row check, so the model gets the new
        // batch number even when nothing is saved.
        model.setBatchNo(batchNo);
        DeliverySenderEntity entity = convertModelToEntity(model, batchNo);
        DeliverySenderEntity old = deliverySenderRepository.findByWaybillNo(currentUserId(), model.getWaybillNo());
        if (old != null) {
            if (!overwrite) {
                return;
            }
            // Copying the stored dbId makes updateEntity replace the existing row instead of
            // leaving the new entity without that row's id.
            entity.setDbId(old.getDbId());
            deliverySenderRepository.updateEntity(entity);
        } else {
            deliverySenderRepository.saveEntity(entity);
        }
    }

    /**
     * Behaves like saveWaybill with overwrite on, except that a waybill not yet stored is ignored
     * rather than inserted.
     */
    public void updateWaybill(WaybillResultModel model,String batchNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9a494195", new Object[]{this, model, batchNo});
            return;
        }

        if (model == null) {
            return;
        }
        ensureRepository();
        model.setBatchNo(batchNo);
        DeliverySenderEntity entity = convertModelToEntity(model,batchNo);
        DeliverySenderEntity old = deliverySenderRepository.findByWaybillNo(currentUserId(), model.getWaybillNo());
        if (old != null) {
            entity.setDbId(old.getDbId());
            deliverySenderRepository.updateEntity(entity);
        }
    }

    /**
     * The row is found by the current user and the model's waybill number only; the model's other
     * fields play no part.
     */
    public void deleteWaybill(WaybillResultModel model) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4cfa048b", new Object[]{this, model});
            return;
        }

        if (model == null) {
            return;
        }
        if (TextUtils.isEmpty(model.getWaybillNo())) {
            return;
        }
        ensureRepository();
        DeliverySenderEntity entity = deliverySenderRepository.findByWaybillNo(currentUserId(),model.getWaybillNo());
        if (entity != null) {
            deliverySenderRepository.deleteEntity(entity);
        }
    }

    /**
     * Hands the current user id and the batch number to removeByKeys in a single call.
     */
    public void deleteBatch(String batchNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3dd7e573", new Object[]{this, batchNo});
            return;
        }

        if (TextUtils.isEmpty(batchNo)) {
            return;
        }
        ensureRepository();
        deliverySenderRepository.removeByKeys(currentUserId(), batchNo);
    }

    /**
     * Null input gives null. Null elements are dropped, so three rows with one null give two
     * models.
     */
    private List<WaybillResultModel> convertEntitiesToModels(List<DeliverySenderEntity> entities) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List<WaybillResultModel>) change.ipc$dispatch("b71fabce", new Object[]{this, entities});
        }

        if (entities == null) {
            return null;
        } else {
            List<WaybillResultModel> list = new ArrayList<>(entities.size());
            for (DeliverySenderEntity entity : entities) {
                if (entity == null) {
                    continue;
                }
                list.add(convertEntityToModel(entity));
            }
            return list;
        }
    }

    /**
     * The stored dbId is not carried over. The entity's waybillId becomes the model's id, and
     * isNewReceiver becomes newReceiverVoice.
     */
    private WaybillResultModel convertEntityToModel(DeliverySenderEntity entity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (WaybillResultModel) change.ipc$dispatch("dfd4c656", new Object[]{this, entity});
        }

        WaybillResultModel model = new WaybillResultModel();
        model.setLogId(entity.getLogId());
        model.setId(entity.getWaybillId());
        model.setWaybillNo(entity.getWaybillNo());
        model.setReceiverPhone(entity.getReceiverPhone());
        model.setStatus(entity.getStatus());
        model.setCustomerName(entity.getCustomerName());
        model.setCustomerCode(entity.getCustomerCode());
        // Tags are stored as one JSON string and parsed back into WaybillTagsModel objects on
        // every read.
        model.setTagVOList(JSON.parseArray(entity.getTagsJson(), WaybillTagsModel.class));
        model.setBatchNo(entity.getBatchNo());
        model.setUpdateCustomerCode(entity.isUpdateCustomerCode());
        model.setDeleteWaybillSwitch(entity.isDeleteWaybillSwitch());
        model.setOperationUnionCode(entity.getOperationUnionCode());
        model.setMobileSrc(entity.getMobileSrc());
        model.setNewReceiverVoice(entity.isNewReceiver());
        return model;
    }

    /**
     * The batchNo argument, not the model's own field, decides the stored batch number;
     * saveWaybill and updateWaybill set both to the same value first.
     */
    private DeliverySenderEntity convertModelToEntity(WaybillResultModel model,String batchNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (DeliverySenderEntity) change.ipc$dispatch("1b6ffead", new Object[]{this, model, batchNo});
        }

        if (model == null) {
            return null;
        }
        DeliverySenderEntity entity = new DeliverySenderEntity();
        entity.setLogId(model.getLogId());
        // The userId written here is not copied back in convertEntityToModel.
        entity.setWaybillId(model.getId());
        entity.setWaybillNo(model.getWaybillNo());
        entity.setReceiverPhone(model.getReceiverPhone());
        entity.setStatus(model.getStatus());
        entity.setCustomerName(model.getCustomerName());
        entity.setCustomerCode(model.getCustomerCode());
        // Serialised with fastjson so the whole tag list fits in one string field.
        entity.setTagsJson(JSON.toJSONString(model.getTagVOList()));
        entity.setUpdateCustomerCode(model.isUpdateCustomerCode());
        entity.setDeleteWaybillSwitch(model.isDeleteWaybillSwitch());
        entity.setOperationUnionCode(model.getOperationUnionCode());
        entity.setUserId(currentUserId());
        entity.setBatchNo(batchNo);
        entity.setMobileSrc(model.getMobileSrc());
        entity.setNewReceiver(model.isNewReceiverVoice());
        return entity;
    }
}
