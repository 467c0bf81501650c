/*
 * Keeps third-party collection records keyed by waybill number, each stamped with its collect time
 * and a success flag. upsert looks for a record of the waybill collected inside the retention
 * window and either inserts a new one or fills in the non-empty values it was given. markSuccess
 * sets the flag, and listUnsuccessfulBetween reads back records still flagged false within a time
 * range. The window decides only which records count as recent; older rows are not removed by it.
 */
package com.jaldedor.android.common.db.impl;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntity;
import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntityDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class ThirdPartyCollectionDaoImpl {

    private final ThirdPartyCollectionEntityDao dao;
    private final Long retentionMillis;

    public ThirdPartyCollectionDaoImpl(DaoSession session) {
        // 30 * 24 * 3,600,000 = 2,592,000,000 ms, which is above the int range; HOUR_IN_MILLIS is
        // a long, so the product is computed in long and does not overflow.
        retentionMillis = 30 * 24 * DateUtils.HOUR_IN_MILLIS;
        this.dao = session.getThirdPartyCollectionEntityDao();
    }

    /**
     * With no recent record, a new one is inserted holding every argument as given. Otherwise only
     * non-empty strings and a positive brush overwrite stored values, so blank input never erases
     * data; pickupCode is stored on insert but not touched on update.
     */
    public void upsert(String waybillNo, String company, final int brush, String brushName, String pickupCode, String shelfNo) {
        ThirdPartyCollectionEntity entity =
                findRecentByWaybillNo(waybillNo);
        if (entity == null) {
            insertEntity(waybillNo, company, brush, brushName, pickupCode, shelfNo);
        } else {
            if (!TextUtils.isEmpty(company)) {
                entity.setCompany(company);
            }
            if (brush > 0) {//brush 大于0才是有效数据
                entity.setBrush(brush);
            }
            if (!TextUtils.isEmpty(brushName)) {
                entity.setBrushName(brushName);
            }
            if (!TextUtils.isEmpty(shelfNo)) {
                entity.setShelfNo(shelfNo);
            }
            dao.update(entity);
        }
    }

    public void markSuccess(final ThirdPartyCollectionEntity entity) {
        if (entity != null) {
            entity.setSuccessFlag(true);
            dao.update(entity);
        }

    }

    private void insertEntity(String waybillNo, String company, final int braush,
                              String brushName, String pickupCode, String shelfNo) {
        ThirdPartyCollectionEntity entity = new ThirdPartyCollectionEntity();
        // New records take the current time as collect time and start with successFlag false.
        entity.setCollectTime(System.currentTimeMillis());
        entity.setWaybillNo(waybillNo);
        entity.setCompany(company);
        entity.setBrush(braush);
        entity.setBrushName(brushName);
        entity.setPickupCode(pickupCode);
        entity.setShelfNo(shelfNo);
        entity.setSuccessFlag(false);

        dao.insert(entity);
    }

    public ThirdPartyCollectionEntity findRecentByWaybillNo(String waybillNo) {
        WhereCondition where1 = ThirdPartyCollectionEntityDao.Properties.WaybillNo.eq(waybillNo);
        // A record counts as recent when collected less than 30 days ago: at now = 3,000,000,000
        // the cut-off is 408,000,000, and a record collected exactly at the cut-off fails gt and
        // is excluded.
        WhereCondition where2 = ThirdPartyCollectionEntityDao.Properties.CollectTime.gt(System.currentTimeMillis() - retentionMillis);

        // Chained where calls are joined with AND; with no order set, which of several matching
        // records comes first is up to the database.
        List<ThirdPartyCollectionEntity> list = dao.queryBuilder().where(where1).where(where2).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Both bounds are exclusive, so a record collected exactly at start or end is left out; only
     * records still flagged false and with a non-null Ext1 are returned.
     */
    public List<ThirdPartyCollectionEntity> listUnsuccessfulBetween(long start, long end) {
        WhereCondition where1 = ThirdPartyCollectionEntityDao.Properties.CollectTime.gt(start);
        WhereCondition where2 = ThirdPartyCollectionEntityDao.Properties.CollectTime.lt(end);
        WhereCondition where3 = ThirdPartyCollectionEntityDao.Properties.SuccessFlag.eq(false);
        WhereCondition where4 = ThirdPartyCollectionEntityDao.Properties.Ext1.isNotNull();

        return dao.queryBuilder()
                .where(where3)
                .where(where1)
                .where(where2)
                .where(where4).list();
    }


    /**
     * Removes the record once its pickup code reached the server.
     */
    public void delete(ThirdPartyCollectionEntity entity) {
        // A null entity is ignored rather than passed to the DAO.
        if (entity != null) {
            dao.delete(entity);
        }
    }

    /**
     * Removes every record of that waybill.
     */
    public void deleteByWaybillNo(String waybillNo) {
        // The delete runs in SQL without touching the identity scope, so detachAll then clears
        // every cached entity of this DAO, keeping objects of the removed rows from being served
        // by later loads.
        dao.queryBuilder().where(ThirdPartyCollectionEntityDao.Properties.WaybillNo.eq(waybillNo))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.detachAll();
    }
}
