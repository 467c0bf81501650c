/*
 * Keeps per-user inbound waybill counts in local storage, converting between WaybillResultModel
 * and the InboundEntity rows of InBoundRepository. A single lazily built instance owns the
 * repository. saveCount writes a row, listWaybills reads the current user's rows back, and
 * clearInbound deletes them; each is keyed by the user id read from XNLogin at call time. Only the
 * waybill number, customer name and code, tags and count survive the round trip. Every method
 * except the constructor first hands the call to $ipChange when that hook is set.
 */
package com.jaldedor.android.operate.operate.domain.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.InboundEntity;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.operate.domain.repository.InBoundRepository;

import java.util.ArrayList;
import java.util.List;

public final class InBoundConvertManager {

    // Hot-patch hook; when set, calls are redirected through it.
    public static transient volatile IpChange $ipChange;
    /**
     * Volatile so double-checked locking in getInstance cannot publish a partly built instance.
     */
    private static volatile InBoundConvertManager instance;

    private InBoundRepository inBoundRepository;

    private InBoundConvertManager() {
        inBoundRepository = new InBoundRepository();
    }

    public static InBoundConvertManager getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (InBoundConvertManager) change.ipc$dispatch("9af5d9c0", new Object[0]);
        }

        // The second null test inside the lock stops two threads that both passed the first test
        // from creating separate instances.
        if (instance == null) {
            synchronized (InBoundConvertManager.class) {
                if (instance == null) {
                    instance = new InBoundConvertManager();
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

        if (inBoundRepository == null) {
            inBoundRepository = new InBoundRepository();
        }
    }

    /**
     * A null list from the repository comes back as null. Null rows are skipped, so the result may
     * be shorter than the stored list.
     */
    public List<WaybillResultModel> listWaybills() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List<WaybillResultModel>) change.ipc$dispatch("627608df", new Object[]{this});
        }

        ensureRepository();
        List<InboundEntity> entities = inBoundRepository.findList(currentUserId());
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
     * Always inserts a new row; nothing here looks for an existing row with the same waybill
     * number. The count is set on the caller's model first, so the model itself is changed too.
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
        InboundEntity entity = convertModelToEntity(model);
        if (entity != null) {
            inBoundRepository.insertEntity(entity);
        }
    }

    /**
     * Does nothing when the current user id is null or empty, so no delete is ever issued with an
     * empty key.
     */
    public void clearInbound() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }

        ensureRepository();
        if (TextUtils.isEmpty(currentUserId())) {
            return;
        }
        // The user id is read from XNLogin a second time here rather than reused from the check
        // above.
        inBoundRepository.deleteByKey(currentUserId());
    }

    private List<WaybillResultModel> convertEntitiesToModels(List<InboundEntity> entities) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List<WaybillResultModel>) change.ipc$dispatch("b71fabce", new Object[]{this, entities});
        }

        if (entities == null) {
            return null;
        } else {
            List<WaybillResultModel> list = new ArrayList<>(entities.size());
            for (InboundEntity entity : entities) {
                if (entity == null) {
                    continue;
                }
                list.add(convertEntityToModel(entity));
            }
            return list;
        }
    }

    /**
     * Only the fields that convertModelToEntity stores are restored; every other model field keeps
     * the value a new WaybillResultModel starts with.
     */
    private WaybillResultModel convertEntityToModel(InboundEntity entity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (WaybillResultModel) change.ipc$dispatch("84b01198", new Object[]{this, entity});
        }

        WaybillResultModel model = new WaybillResultModel();
        model.setWaybillNo(entity.getWaybillNo());
        model.setCustomerName(entity.getCustomerName());
        model.setCustomerCode(entity.getCustomerCode());
        model.setTagVOList(JSON.parseArray(entity.getTagsJson(), WaybillTagsModel.class));
        model.setCount(entity.getCount());
        return model;
    }

    private InboundEntity convertModelToEntity(WaybillResultModel model) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (InboundEntity) change.ipc$dispatch("71faa118", new Object[]{this, model});
        }

        if (model == null) {
            return null;
        }
        // The user id comes from the current login, the same value listWaybills and clearInbound
        // pass to the repository.
        InboundEntity entity = new InboundEntity();
        entity.setWaybillNo(model.getWaybillNo());
        entity.setCustomerName(model.getCustomerName());
        entity.setCustomerCode(model.getCustomerCode());
        entity.setTagsJson(JSON.toJSONString(model.getTagVOList()));
        entity.setCount(model.getCount());
        entity.setUserId(currentUserId());
        return entity;
    }
}
