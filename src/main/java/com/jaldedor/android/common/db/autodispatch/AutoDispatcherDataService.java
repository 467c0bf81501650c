/*
 * Stores and loads dispatch records for a user through a DAO, converting between the model objects
 * callers use and the database entity in both directions. Callers get the shared object from
 * getInstance and must pass it a DAO through setEntityDao before any read or write; then they
 * save, remove, query or bulk-delete rows. Every write and every query goes through toEntity or
 * toModel. Queries filter on one column and return new model lists, while bulk deletes first load
 * the matching rows and then remove them together. Each method first checks the static patch hook
 * and, when it is set, returns the patch's result without running its own body.
 */
package com.jaldedor.android.common.db.autodispatch;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.AutoDispatcherEntity;
import com.jaldedor.android.common.db.entity.AutoDispatcherEntityDao;

import java.util.ArrayList;
import java.util.List;

public class AutoDispatcherDataService {

    // Hot-patch hook: when set, each method forwards its call to the patch
    public transient static volatile IpChange $ipChange;

    /**
     * Used by every operation and null until setEntityDao runs, so any insert, delete or query
     * before that throws NullPointerException when it reaches this field.
     */
    private AutoDispatcherEntityDao entityDao;

    /**
     * Created lazily by getInstance; the public constructor still lets other code make separate
     * objects that do not share this object's DAO.
     */
    private static volatile AutoDispatcherDataService instance;

    /**
     * Leaves entityDao null, so setEntityDao must be called before the object is used.
     */
    public AutoDispatcherDataService() {

    }

    /**
     * The last value set wins; passing null makes the next DAO call fail.
     */
    public void setEntityDao(AutoDispatcherEntityDao entityDao) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("82766278", new Object[]{this, entityDao});
            return;
        }

        this.entityDao = entityDao;
    }

    /**
     * The whole method is synchronized on the class and the inner block locks the same monitor
     * again, which is reentrant, so at most one object is created: the first caller builds it and
     * later callers get that same object.
     */
    public static synchronized AutoDispatcherDataService getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherDataService) change.ipc$dispatch("ba8fa3a0", new Object[0]);
        }

        if (instance == null) {
            synchronized (AutoDispatcherDataService.class) {
                if (instance == null) {
                    instance = new AutoDispatcherDataService();
                }
            }
        }
        return instance;
    }

    /**
     * Null models are ignored silently; otherwise the model becomes a new entity and is written
     * through the DAO's insertOrReplace, so a row with the same key is overwritten rather than
     * added twice.
     */
    public void insertOrReplace(AutoDispatcherModel hashModel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("661a3578", new Object[]{this, hashModel});
            return;
        }

        if (hashModel != null) {
            entityDao.insertOrReplace(toEntity(hashModel));
        }
    }

    /**
     * Has the same effect as insertOrReplace and goes through that method's own patch check, so a
     * patch installed for insertOrReplace also applies to save.
     */
    public void save(AutoDispatcherModel hashModel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("28831d7", new Object[]{this, hashModel});
            return;
        }

        if (hashModel != null) {
            insertOrReplace(hashModel);
        }
    }

    /**
     * Null models are ignored; otherwise toEntity rebuilds the model as an entity and passes it to
     * the DAO's delete.
     */
    public void remove(AutoDispatcherModel hashModel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9ef62e36", new Object[]{this, hashModel});
            return;
        }

        if (hashModel != null) {
            entityDao.delete(toEntity(hashModel));
        }
    }

    public List<AutoDispatcherModel> queryByUserId(String userId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List) change.ipc$dispatch("287b5bd5", new Object[]{this, userId});
        }

        List<AutoDispatcherModel> modelList = new ArrayList<>();
        // Matches rows whose UserId equals the argument and sorts them by Id descending; for
        // example, rows with Id 3, 7 and 5 come back as 7, 5, 3.
        List<AutoDispatcherEntity> entityList = entityDao.queryBuilder().where(AutoDispatcherEntityDao.Properties.UserId.eq(userId)).orderDesc(AutoDispatcherEntityDao.Properties.Id).list();
        // A null or empty result leaves modelList empty, so this path never returns null to the
        // caller.
        if (entityList != null && !entityList.isEmpty()){
            for (AutoDispatcherEntity autoDispatcherEntity : entityList) {
                modelList.add(toModel(autoDispatcherEntity));
            }
        }
        return modelList;
    }

    /**
     * Works like queryByUserId but filters on BatchNo, with the same Id-descending order and the
     * same empty-list result when nothing matches.
     */
    public List<AutoDispatcherModel> queryByBatchNo(String batchNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List) change.ipc$dispatch("89cdf874", new Object[]{this, batchNo});
        }

        List<AutoDispatcherModel> modelList = new ArrayList<>();
        List<AutoDispatcherEntity> entityList = entityDao.queryBuilder().where(AutoDispatcherEntityDao.Properties.BatchNo.eq(batchNo)).orderDesc(AutoDispatcherEntityDao.Properties.Id).list();
        if (entityList != null && !entityList.isEmpty()){
            for (AutoDispatcherEntity autoDispatcherEntity : entityList) {
                modelList.add(toModel(autoDispatcherEntity));
            }
        }
        return modelList;
    }

    public void deleteByWaybillNo(String waybillNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("88097eb4", new Object[]{this, waybillNo});
            return;
        }

        // Loads every row with this WaybillNo, in no set order, and then deletes them all in one
        // DAO transaction through deleteInTx; when nothing matches, nothing is written.
        List<AutoDispatcherEntity> entityList = entityDao.queryBuilder().where(AutoDispatcherEntityDao.Properties.WaybillNo.eq(waybillNo)).list();
        if (entityList != null && !entityList.isEmpty()) {
            entityDao.deleteInTx(entityList);
        }
    }

    /**
     * Follows the same load-then-deleteInTx pattern as deleteByWaybillNo, filtered on BatchNo.
     */
    public void deleteByBatchNo(String batchNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d23b17f5", new Object[]{this, batchNo});
            return;
        }

        List<AutoDispatcherEntity> entityList = entityDao.queryBuilder().where(AutoDispatcherEntityDao.Properties.BatchNo.eq(batchNo)).list();
        if (entityList != null && !entityList.isEmpty()) {
            entityDao.deleteInTx(entityList);
        }
    }

    /**
     * Follows the same load-then-deleteInTx pattern, filtered on UserId, so it removes every
     * record held for that user.
     */
    public void deleteByUserId(String userId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1c6cb136", new Object[]{this, userId});
            return;
        }

        List<AutoDispatcherEntity> entityList = entityDao.queryBuilder().where(AutoDispatcherEntityDao.Properties.UserId.eq(userId)).list();
        if (entityList != null && !entityList.isEmpty()) {
            entityDao.deleteInTx(entityList);
        }
    }

    /**
     * The three identity values go to the builder's factory and the other nineteen fields are
     * copied by the chained with calls, so a field added to the model needs a matching call here
     * and in toModel. A null argument throws NullPointerException at the first getter.
     */
    public AutoDispatcherEntity toEntity(@NonNull  AutoDispatcherModel autoDispatcher){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherEntity) change.ipc$dispatch("27eb9f1f", new Object[]{this, autoDispatcher});
        }

        return AutoDispatcherEntityBuilder.instance(autoDispatcher.getUserId(), autoDispatcher.getWaybillNo(), autoDispatcher.getBatchNo())
                .withCustomerCode(autoDispatcher.getCustomerCode())
                .withCustomerName(autoDispatcher.getCustomerName())
                .withJvCode(autoDispatcher.getJvCode())
                .withUnionCode(autoDispatcher.getUnionCode())
                .withUnionName(autoDispatcher.getUnionName())
                .withPlanId(autoDispatcher.getPlanId())
                .withPlanName(autoDispatcher.getPlanName())
                .withAuto(autoDispatcher.getAuto())
                .withMatchUnionCode(autoDispatcher.getMatchUnionCode())
                .withMatchUnionName(autoDispatcher.getMatchUnionName())
                .withMatchDepartId(autoDispatcher.getMatchDepartId())
                .withMatchPostmanId(autoDispatcher.getMatchPostmanId())
                .withMatchPostmanName(autoDispatcher.getMatchPostmanName())
                .withFirstCode(autoDispatcher.getFirstCode())
                .withSecondCode(autoDispatcher.getSecondCode())
                .withThirdCode(autoDispatcher.getThirdCode())
                .withFourthCode(autoDispatcher.getFourthCode())
                .withDoorOpen(autoDispatcher.getDoorOpen())
                .withDoorOpenAddress(autoDispatcher.getDoorOpenAddress())
                .build();
    }

    /**
     * Does the reverse of toEntity, passing the entity's getters into AutoDispatcherModelBuilder
     * in the same order; both query methods call it once for each loaded row.
     */
    public AutoDispatcherModel toModel(@NonNull  AutoDispatcherEntity autoDispatcher){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AutoDispatcherModel) change.ipc$dispatch("1dd80976", new Object[]{this, autoDispatcher});
        }

        return AutoDispatcherModelBuilder.instance(autoDispatcher.getUserId(), autoDispatcher.getWaybillNo(), autoDispatcher.getBatchNo())
                .withCustomerCode(autoDispatcher.getCustomerCode())
                .withCustomerName(autoDispatcher.getCustomerName())
                .withJvCode(autoDispatcher.getJvCode())
                .withUnionCode(autoDispatcher.getUnionCode())
                .withUnionName(autoDispatcher.getUnionName())
                .withPlanId(autoDispatcher.getPlanId())
                .withPlanName(autoDispatcher.getPlanName())
                .withAuto(autoDispatcher.getAuto())
                .withMatchUnionCode(autoDispatcher.getMatchUnionCode())
                .withMatchUnionName(autoDispatcher.getMatchUnionName())
                .withMatchDepartId(autoDispatcher.getMatchDepartId())
                .withMatchPostmanId(autoDispatcher.getMatchPostmanId())
                .withMatchPostmanName(autoDispatcher.getMatchPostmanName())
                .withFirstCode(autoDispatcher.getFirstCode())
                .withSecondCode(autoDispatcher.getSecondCode())
                .withThirdCode(autoDispatcher.getThirdCode())
                .withFourthCode(autoDispatcher.getFourthCode())
                .withDoorOpen(autoDispatcher.getDoorOpen())
                .withDoorOpenAddress(autoDispatcher.getDoorOpenAddress())
                .build();
    }
}
