/*
 * Keeps per-user outbound waybill counts in local storage, mapping WaybillResultModel objects to
 * and from the OutboundEntity rows of OutBoundRepository. A single lazily created instance owns
 * the repository. saveCount adds a row, listWaybills returns the current user's rows, and
 * clearOutbound removes them; each uses the user id read from XNLogin when called. The round trip
 * keeps only the waybill number, customer name and code, tags and count. Every method except the
 * constructor first hands the call to $ipChange when that hook is set.
 */
package com.jaldedor.android.operate.operate.domain.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.OutboundEntity;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.operate.domain.repository.OutBoundRepository;

import java.util.ArrayList;
import java.util.List;

public final class OutBoundConvertManager {

    // Hot-patch hook; when set, calls are redirected through it.
    public static transient volatile IpChange $ipChange;
    /**
     * Volatile so a thread reading it outside the lock in getInstance sees a fully constructed
     * instance.
     */
    private static volatile OutBoundConvertManager instance;

    private OutBoundRepository outBoundRepository;

    private OutBoundConvertManager() {
        outBoundRepository = new OutBoundRepository();
    }

    public static OutBoundConvertManager getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (OutBoundConvertManager) change.ipc$dispatch("9b1e6db9", new Object[0]);
        }

        // The second null check inside the lock keeps two threads that both saw null from building
        // two instances.
        if (instance == null) {
            synchronized (OutBoundConvertManager.class) {
                if (instance == null) {
                    instance = new OutBoundConvertManager();
                }
            }
        }
        return instance;
    }

    private void ensureRepository() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }

        if (outBoundRepository == null) {
            outBoundRepository = new OutBoundRepository();
        }
    }

    /**
     * A null repository result stays null. Null rows are dropped, so two stored rows with one null
     * give one model.
     */
    public List<WaybillResultModel> listWaybills() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List<WaybillResultModel>) change.ipc$dispatch("627608df", new Object[]{this});
        }

        ensureRepository();
        List<OutboundEntity> entities = outBoundRepository.findList(currentUserId());
        return convertEntitiesToModels(entities);
    }

    private String currentUserId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("43881515", new Object[]{this});
        }

        return XNLogin.getUserId();
    }

    /**
     * Each call inserts a fresh row, even for a waybill number already stored. The count is also
     * written onto the caller's model before conversion.
     */
    public void saveCount(WaybillResultModel model, int count) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5246ffd8", new Object[]{this, model, new Integer(count)});
            return;
        }

        if (model == null) {
            return;
        }
        ensureRepository();
        model.setCount(count);
        OutboundEntity entity = convertModelToEntity(model);
        if (entity != null) {
            outBoundRepository.insertEntity(entity);
        }
    }

    /**
     * Skips the delete when the current user id is null or empty, so the repository is never asked
     * to delete under an empty key.
     */
    public void clearOutbound() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }

        ensureRepository();
        if (TextUtils.isEmpty(currentUserId())) {
            return;
        }
        // The user id is fetched from XNLogin again here instead of reusing the value checked
        // above.
        outBoundRepository.deleteByKey(currentUserId());
    }

    private List<WaybillResultModel> convertEntitiesToModels(List<OutboundEntity> entities) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List<WaybillResultModel>) change.ipc$dispatch("b71fabce", new Object[]{this, entities});
        }

        if (entities == null) {
            return null;
        } else {
            List<WaybillResultModel> list = new ArrayList<>(entities.size());
            for (OutboundEntity entity : entities) {
                if (entity == null) {
                    continue;
                }
                list.add(convertEntityToModel(entity));
            }
            return list;
        }
    }

    /**
     * Restores only the fields convertModelToEntity wrote; other model fields keep their defaults.
     */
    private WaybillResultModel convertEntityToModel(OutboundEntity entity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (WaybillResultModel) change.ipc$dispatch("9b105d4f", new Object[]{this, entity});
        }

        WaybillResultModel model = new WaybillResultModel();
        model.setWaybillNo(entity.getWaybillNo());
        model.setCustomerName(entity.getCustomerName());
        model.setCustomerCode(entity.getCustomerCode());
        model.setTagVOList(JSON.parseArray(entity.getTagsJson(), WaybillTagsModel.class));
        model.setCount(entity.getCount());
        return model;
    }

    private OutboundEntity convertModelToEntity(WaybillResultModel model) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (OutboundEntity) change.ipc$dispatch("83cfa4af", new Object[]{this, model});
        }

        if (model == null) {
            return null;
        }
        OutboundEntity entity = new OutboundEntity();
        entity.setWaybillNo(model.getWaybillNo());
        entity.setCustomerName(model.getCustomerName());
        entity.setCustomerCode(model.getCustomerCode());
        entity.setTagsJson(JSON.toJSONString(model.getTagVOList()));
        entity.setCount(model.getCount());
        // Rows are stamped with the current login's id, which is the key listWaybills and
        // clearOutbound use.
        entity.setUserId(currentUserId());
        return entity;
    }

}
