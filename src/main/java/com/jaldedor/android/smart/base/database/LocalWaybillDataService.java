/*
 * Keeps one shared access point to the local waybill table, running greenDAO queries and writes
 * through a DAO that must be injected with setDao before any other method runs, or each call fails
 * on a null dao. Lookups match by waybill number, receiver phone, pickup code or the tail of a
 * phone or waybill number, and every list comes back newest row id first. Writes either insert
 * rows as given or go through save, which also moves an RFID tag off older records of other
 * waybills.
 */
package com.jaldedor.android.smart.base.database;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.smart.base.database.gen.LocalWaybillDataDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class LocalWaybillDataService {
    /**
     * While this static hook is non-null, every method passes its receiver and arguments to it
     * under a fixed key and returns or ignores its result instead of running its own body; while
     * null the instanceof test fails and the normal body runs.
     */
    public static transient volatile IpChange $ipChange;
    private static LocalWaybillDataService instance;
    /**
     * Set by SmartDatabaseFactory.init; every query and write below reads it without a null check.
     */
    private LocalWaybillDataDao dao;

    public void setDao(LocalWaybillDataDao dao) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("991a523c", new Object[]{this, dao});
        } else {
            this.dao = dao;
        }
    }

    /**
     * The method lock already serialises callers, so the inner check only guards the first
     * creation; after that the same instance is returned each time.
     */
    public static synchronized LocalWaybillDataService getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LocalWaybillDataService) ipChange.ipc$dispatch("15473bf6", new Object[0]);
        }
        if (instance == null) {
            synchronized (LocalWaybillDataService.class) {
                if (instance == null) {
                    instance = new LocalWaybillDataService();
                }
            }
        }
        return instance;
    }

    public List<LocalWaybillData> queryByWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("287b5bd5", new Object[]{this, waybillNo});
        }
        // No RFID filter applies here, so records whose tag was cleared by save are still
        // returned.
        return dao.queryBuilder().where(LocalWaybillDataDao.Properties.WaybillNo.eq(waybillNo)).orderDesc(LocalWaybillDataDao.Properties.Id).list();
    }

    public List<LocalWaybillData> queryByReceiverPhone(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("89cdf874", new Object[]{this, receiverPhone});
        }
        return dao.queryBuilder().where(LocalWaybillDataDao.Properties.ReceiverPhone.eq(receiverPhone)).orderDesc(LocalWaybillDataDao.Properties.Id).list();
    }

    public List<LocalWaybillData> queryRfidByReceiverPhone(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("eb209513", new Object[]{this, receiverPhone});
        }
        // isNotNull drops rows with no tag and notEq("") drops rows holding an empty string, so
        // only records with a real tag remain.
        return dao.queryBuilder().where(LocalWaybillDataDao.Properties.ReceiverPhone.eq(receiverPhone)).where(LocalWaybillDataDao.Properties.Rfid.isNotNull()).where(LocalWaybillDataDao.Properties.Rfid.notEq("")).orderDesc(LocalWaybillDataDao.Properties.Id).list();
    }

    public List<LocalWaybillData> queryByPickupCode(String pickupCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("4c7331b2", new Object[]{this, pickupCode});
        }
        // Unlike the plain phone lookup, this one also requires a non-empty RFID, so a pickup code
        // whose tag was released in save yields an empty list.
        return dao.queryBuilder().where(LocalWaybillDataDao.Properties.PickupCode.eq(pickupCode)).where(LocalWaybillDataDao.Properties.Rfid.isNotNull()).where(LocalWaybillDataDao.Properties.Rfid.notEq("")).orderDesc(LocalWaybillDataDao.Properties.Id).list();
    }

    public List<LocalWaybillData> queryByReceiverPhoneSuffix(String phoneSuffix) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("adc5ce51", new Object[]{this, phoneSuffix});
        }
        // The leading % makes LIKE match any phone ending with the argument, for example "1234"
        // matches "13800001234"; a % or _ inside the argument also acts as a SQL wildcard.
        return dao.queryBuilder().where(LocalWaybillDataDao.Properties.ReceiverPhone.like("%" + phoneSuffix)).where(LocalWaybillDataDao.Properties.Rfid.isNotNull()).where(LocalWaybillDataDao.Properties.Rfid.notEq("")).orderDesc(LocalWaybillDataDao.Properties.Id).list();
    }

    public List<LocalWaybillData> queryByWaybillNoSuffix(String waybillNoSuffix) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("f186af0", new Object[]{this, waybillNoSuffix});
        }
        return dao.queryBuilder().where(LocalWaybillDataDao.Properties.WaybillNo.like("%" + waybillNoSuffix)).where(LocalWaybillDataDao.Properties.Rfid.isNotNull()).where(LocalWaybillDataDao.Properties.Rfid.notEq("")).orderDesc(LocalWaybillDataDao.Properties.Id).list();
    }

    public void insert(LocalWaybillData waybillData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b92d40a1", new Object[]{this, waybillData});
        } else {
            // A plain insert, unlike save, does no RFID release and does not replace a row with
            // the same key.
            dao.insert(waybillData);
        }
    }

    public void insertAll(List<LocalWaybillData> dataList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7052959", new Object[]{this, dataList});
            return;
        }
        // Null or empty lists are ignored, and any failure in the batch insert is passed on to
        // the caller.
        try {
            if (dataList != null) {
                if (!dataList.isEmpty()) {
                    // insertInTx writes the whole list inside one database transaction.
                    dao.insertInTx(dataList);
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    public void saveAll(List<LocalWaybillData> dataList) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d39e1eda", new Object[]{this, dataList});
        } else if (dataList != null && !dataList.isEmpty()) {
            // Each record is saved separately, so if one save throws, the ones before it stay
            // written and the rest are skipped.
            for (final LocalWaybillData data : dataList) {
                save(data);
            }
        }
    }

    public void save(LocalWaybillData data) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4d6bb040", new Object[]{this, data});
        } else if (data != null && !TextUtils.isEmpty(data.getWaybillNo())) {
            if (!TextUtils.isEmpty(data.getRfid())) {
                // An RFID tag belongs to one waybill: release it from older records of other waybills
                List<LocalWaybillData> list = dao.queryBuilder().where(LocalWaybillDataDao.Properties.Rfid.eq(data.getRfid())).where(LocalWaybillDataDao.Properties.WaybillNo.notEq(data.getWaybillNo())).where(LocalWaybillDataDao.Properties.LastModifiedTimestamp.lt(data.getLastModifiedTimestamp())).list();
                // Example: saving waybill A with tag X stamped 200 clears X on waybill B's record
                // stamped 100 but leaves it on waybill C's record stamped 300, since only strictly
                // older rows match; each cleared record is updated on its own, outside any
                // transaction.
                if (list != null && list.size() > 0) {
                    for (LocalWaybillData item : list) {
                        item.setRfid(null);
                        dao.update(item);
                    }
                }
            }
            // insertOrReplace overwrites any row with the same primary key, so saving an already
            // stored record updates it instead of failing.
            dao.insertOrReplace(data);
        }
    }

    public void deleteExpired(long expireTimestamp, int limit) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c11c727", new Object[]{this, Long.valueOf(expireTimestamp), Integer.valueOf(limit)});
        } else if (expireTimestamp > 0) {
            QueryBuilder<LocalWaybillData> builder = dao.queryBuilder().where(LocalWaybillDataDao.Properties.LastModifiedTimestamp.lt(Long.valueOf(expireTimestamp)));
            try {
                // Up to limit rows older than the cutoff are fetched; the query sets no order, so
                // which rows are picked when more qualify is left to SQLite, and later calls
                // remove the rest.
                List<LocalWaybillData> list = builder.limit(limit).list();
                if (list != null && !list.isEmpty()) {
                    // The batch is deleted in one transaction; any exception from fetching or
                    // deleting is caught and ignored.
                    dao.deleteInTx(list);
                }
            } catch (Exception e) {
            }
        }
    }
}
