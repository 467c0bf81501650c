/*
 * Keeps one AFinalDb handle on the ad SDK's SQLite file and offers static helpers that save,
 * query, compare and delete pit ads, station ads, tracking records (AdUTArgs) and router entries
 * (MtopRouter). Queries are plain WHERE strings: ids and types go in as double-quoted literals,
 * free text is escaped with DatabaseUtils.sqlEscapeString, and validity windows come from
 * getTimeSQL using the server time. Station sync runs checkIfUpdate, which calls
 * stationAdListCheck once per list type (0 main, 1 backup, 2 white), and that stamps each bean
 * with setStationPrimaryKey. The result is what a caller hands to the station delete and insert
 * methods. Most writing and comparing methods are static synchronized, so they serialize on the
 * DBHelper class lock, and the db field reads AdEngine's context when the class is first
 * initialized.
 */
package com.velrinix.wrieless.advertisenment.api.service.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.AdCache;
import com.velrinix.wrieless.advertisenment.api.service.AdLogger;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.db.table.MtopRouter;
import com.velrinix.wrieless.advertisenment.api.service.db.table.base.TableInfo;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.AdDataUtil;
import com.velrinix.wrieless.advertisenment.api.service.ExposeAdsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Holds no instance state; every member is static and shares the single db handle below.
 */
public class DBHelper {

    public static final String TAG = "DBHelper";

    //数据库版本号
    public static final int DB_VERSION = 2;
    //数据库名称
    public static final String DB_NAME = "ad_sdk.db";

    //数据库实例，升级时删除所有表
    public static final AFinalDb db = AFinalDb.create(AdEngine.getInstance().getContext(), DB_NAME, false, DB_VERSION, new AFinalDb.DbUpdateListener() {
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            Cursor cursor = null;
            // Lists every table the app created, skipping sqlite_sequence, which SQLite keeps for
            // AUTOINCREMENT counters and which cannot be dropped. On any version change all cached
            // ads, tracking rows and routers are lost.
            cursor = sqLiteDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    sqLiteDatabase.execSQL("DROP TABLE " + cursor.getString(0));
                }
            }
            if (cursor != null) cursor.close();
            AdLogger.info(TAG, "onUpgrade ,delete DB_NAME success!-->");
        }
    });

    //获取服务器时间timestamp和数据库中已存数据timestamp比较，然后返回有效时间段
    public static String getTimeSQL(long timestamp) {
        // The fragment starts with " AND", so it must follow another condition. Both bounds are
        // inclusive: a row with start 100 and end 200 matches timestamps 100 through 200.
        return " AND startTimestamp <= \"" + timestamp + "\" AND endTimestamp >= \"" + timestamp + "\"";
    }

    /**
     * 将list存入数据库，同步接口
     */
    public synchronized static boolean insertBatchAds(List<? extends BaseAdsBean> list) throws Exception {
        // On a "no column named" failure the stale table is dropped and the save is retried once
        // outside the try. A failing retry propagates to the caller, and the method returns true
        // when the retry succeeds. The same drop-and-retry pattern is used by the other batch inserts.
        try {
            // A null or empty list saves nothing and returns false without touching the database.
            if (list != null && !list.isEmpty()) {
                db.saveBatchAds(list);
                AdLogger.info(TAG, "save to db success-->" + list.size());
                return true;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "save to db failed-->" + e.getMessage());
            //表缺少列时删除并重建表
            if (e.getMessage().contains("no column named")) {
                // Dropping the table discards every row already stored for this bean type, so
                // after the retry only this list is present.
                db.dropTable(BaseAdsBean.class);
                AdLogger.error(TAG, "has no column named,so dropTable");
                db.saveBatchAds(list);
                AdLogger.error(TAG, "reload : save to db success-->");
                return true;
            }
        }
        return false;
    }

    public static boolean checkTable(Class<?> entityClass) {
        // Maps the entity class to its TableInfo, then asks the db whether that table exists.
        return db.tableIsExist(TableInfo.get(entityClass));
    }

    /**
     * Unlike getStationQuerySQL, the type is always added, even when negative, pitId is added
     * whenever it is nonzero, and the filter is on adsTotalMillisecondLimit instead of the MD5.
     * For example, (12, 0, 1, "", "5000") gives boothId = "12" AND stationAdType = "1" AND
     * adsTotalMillisecondLimit = '5000'.
     */
    public static String getStationQuerySQLEndTime(long boothId, long pitId, int type, String timeSQL, String adsTotalMillisecondLimit) {
        StringBuilder builder = new StringBuilder();
        builder.append("boothId = \"").append(boothId).append("\"");
        builder.append(" AND stationAdType = \"").append(type).append("\"");
        if (pitId != 0) {
            builder.append(" AND pitId = \"").append(pitId).append("\"");
        }
        if (!TextUtils.isEmpty(adsTotalMillisecondLimit)) {
            builder.append(" AND adsTotalMillisecondLimit = ").append(DatabaseUtils.sqlEscapeString(adsTotalMillisecondLimit));
        }
        if (!TextUtils.isEmpty(timeSQL)) {
            builder.append(timeSQL);
        }
        return builder.toString();
    }

    /**
     * A negative type drops the type filter, and a pitId of zero or less drops the pit filter. For
     * example, (12, 3, 1, "", "") gives boothId = "12" AND stationAdType = "1" AND pitId = "3".
     * timeSQL goes last because it starts with AND.
     */
    public static String getStationQuerySQL(long boothId, long pitId, int type, String timeSQL, String materialContentMapperMD5) {
        StringBuilder builder = new StringBuilder();
        builder.append("boothId = \"").append(boothId).append("\"");
        if (type >= 0) {
            builder.append(" AND stationAdType = \"").append(type).append("\"");
        }
        if (pitId > 0) {
            builder.append(" AND pitId = \"").append(pitId).append("\"");
        }
        if (!TextUtils.isEmpty(materialContentMapperMD5)) {
            builder.append(" AND materialContentMapperMD5 = ").append(DatabaseUtils.sqlEscapeString(materialContentMapperMD5));
        }
        if (!TextUtils.isEmpty(timeSQL)) {
            builder.append(timeSQL);
        }
        return builder.toString();
    }

    /**
     * Builds the station key from the decimal text of boothId, pitId, id, materialId and
     * stationAdType joined with "_", e.g. "12_3_45_6_1", hashed to the high 64 bits of its
     * name-based UUID. The same parts always give the same key, parts of any length or sign are
     * taken, and ids 3, 34 with materials 45, 5 give two keys. The id is overwritten in place, so a
     * second call on the same bean folds the composite id in again.
     */
    public static void setStationPrimaryKey(BaseStationAdsBean newBean) {
        newBean.id = UUID.nameUUIDFromBytes((newBean.boothId + "_" + newBean.pitId + "_" + newBean.id
                + "_" + newBean.materialId + "_" + newBean.stationAdType).getBytes()).getMostSignificantBits();
    }

    /**
     * Returns null when the stored rows of this booth and type already match. Otherwise it returns
     * either the whole new list, with type and keys set, or a one-bean marker.
     */
    public static synchronized List<BaseStationAdsBean> stationAdListCheck(long boothId, List<BaseStationAdsBean> newList, int newType) throws Exception {
        List<BaseStationAdsBean> saveList = null;
        if (newList == null || newList.isEmpty()) {
            //如果服务返回为空，删除DB中对应类型的数据
            List<BaseStationAdsBean> oldList = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQL(boothId, 0, newType, "", ""));
            // pitId 0 leaves out the pit filter, so this looks at every pit of the booth for this
            // type.
            if (oldList.isEmpty()) {
                return null;
            }
            AdLogger.info("", "empty server list cause delete station ad DB boothId=" + boothId + " stationAdType=" + newType);
            saveList = new ArrayList<>();
            // The marker carries only boothId and stationAdType, enough to identify which rows to
            // clear when the server sent nothing.
            BaseStationAdsBean newBean = new BaseStationAdsBean();
            newBean.boothId = boothId;
            newBean.stationAdType = newType;
            saveList.add(newBean);
            return saveList;
        }

        // Only the first bean's pitId is used, here and in the lookups below, so the list is
        // treated as belonging to one pit.
        List<BaseStationAdsBean> listForLogCheck = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQL(boothId, newList.get(0).pitId, newType, "", ""));
        // A count mismatch alone counts as a change; no per-bean comparison is done in this case.
        if (listForLogCheck.size() != newList.size()) {
            //如果DB中旧数据条数与新数据不同则更新DB
            if (newType != 0) {//非0类型时为数据设置stationAdType
                // For type 0 the beans keep whatever stationAdType they already carry, whereas the
                // loop below stamps the type on every bean.
                AdDataUtil.setStationAdType(newList, newType);
            }
            for (BaseStationAdsBean adsBean : newList) {
                setStationPrimaryKey(adsBean);
            }
            return newList;
        }

        // With equal counts, every bean gets its type and key in place, which changes the caller's
        // beans too. The first bean is also checked for a changed time limit.
        for (int i = 0; i < newList.size(); i++) {
            BaseStationAdsBean newBean = newList.get(i);
            long bootId = newBean.boothId;
            String materialContentMapperMD5 = newBean.materialContentMapperMD5;
            newBean.stationAdType = newType;
            setStationPrimaryKey(newBean);
            //检测adsTotalMillisecondLimit的变化,若DB中没有相同取值，保存新数据
            if (i == 0) {
                String adsTotalMillisecondLimit = newList.get(0).adsTotalMillisecondLimit;
                List<BaseStationAdsBean> beanList = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQLEndTime(bootId, newList.get(0).pitId, newType, "", adsTotalMillisecondLimit));
                // No stored row has the first bean's limit, so the list changed. The continue
                // skips the MD5 check for that bean, which would only repeat the verdict.
                if (beanList.isEmpty()) {
                    saveList = new ArrayList<>();
                    saveList.add(newBean);
                    continue;
                }
            }
            //计算materialContentMapperMD5取值是否相同
            List<BaseStationAdsBean> result = db.findAllByWhere(BaseStationAdsBean.class, getStationQuerySQL(bootId, newList.get(0).pitId, newType, "", materialContentMapperMD5));
            // Only whether saveList is non-null matters afterwards. For example, stored MD5s a,b
            // and new a,c leave c unmatched, so the whole new list is returned.
            if (result.isEmpty()) {
                if (saveList == null) {
                    saveList = new ArrayList<>();
                }
                saveList.add(newBean);
            }
        }
        // The save first deletes all of the booth's rows of this type, so one changed bean brings
        // the whole new list, or the unchanged ones would be lost.
        return saveList == null ? null : newList;
    }

    /**
     * 检测车站广告数据的更新,若有变化，返回
     */
    public synchronized static List<BaseStationAdsBean> checkIfUpdate(long boothId, StationAdsBean<? extends BaseStationAdsBean> bean) throws Exception {

        // Each type's result is either its full new list or a delete marker. They are joined in
        // the order 0, 1, 2, and null means none of the three changed.
        List<BaseStationAdsBean> saveList = null;
        // Types 0, 1 and 2 match the main, backup and white lists, the same mapping
        // getStationFromDB reads back.
        List<BaseStationAdsBean> adsBeanList = stationAdListCheck(boothId, bean.adsShowDTOList, 0);
        if (adsBeanList != null) {
            saveList = new ArrayList<>();
            saveList.addAll(adsBeanList);
        }

        List<BaseStationAdsBean> backupAdsBeanList = stationAdListCheck(boothId, bean.backupAdsShowDTOList, 1);
        if (backupAdsBeanList != null) {
            if (saveList == null) {
                saveList = new ArrayList<>();
            }
            saveList.addAll(backupAdsBeanList);
        }

        List<BaseStationAdsBean> whiteAdsBeanList = stationAdListCheck(boothId, bean.whiteAdsShowDTOList, 2);
        if (whiteAdsBeanList != null) {
            if (saveList == null) {
                saveList = new ArrayList<>();
            }
            saveList.addAll(whiteAdsBeanList);
        }
        return saveList;
    }

    /**
     * 检测服务端返回的数据和DB中缓存的数据是否匹配,若有变化，返回
     */
    public synchronized static List<BaseAdsBean> checkIfUpdate(long pitId, List<BaseAdsBean> newAdlist) throws Exception {

        // Only null means "no data". An empty list continues, and with rows stored it differs in
        // size and is returned as a change.
        if (newAdlist == null) {
            return null;
        }

        // Compares against every stored row of the pit, regardless of its time window.
        List<BaseAdsBean> oldAdsList = db.findAllByWhere(BaseAdsBean.class, " pitId = \"" + pitId + "\"");

        if (oldAdsList.size() != newAdlist.size()) {
            //如果DB中旧数据条数与新数据不同则更新DB
            return newAdlist;
        } else {
            //遍历比较md5的变化，有一个不同就更新DB
            int count = 0;
            for (BaseAdsBean bean : newAdlist) {
                String md5 = bean.materialContentMapperMD5;
                // String.valueOf turns a null MD5 into the text "null", so the escape never gets
                // null.
                List<BaseAdsBean> result = db.findAllByWhere(BaseAdsBean.class, " pitId = \"" + pitId + "\" AND materialContentMapperMD5 = " + DatabaseUtils.sqlEscapeString(String.valueOf(md5)));
                if (result.isEmpty()) {
                    count++;
                }
            }
            // Each new MD5 only has to exist somewhere in the pit. Stored a,b against new a,a has
            // equal counts and both found, so it reports no change.
            if (count > 0) {
                return newAdlist;
            }
        }

        return null;
    }

    /**
     * 获取广告,优先从缓存中获取，缓存中没有时从数据库中查询当前有效的广告
     */
    public static List<BaseAdsBean> getAdFromDBByPitId(long pitId, Class dataType) throws Exception {
        // A null result is a cache miss. An empty list from the cache is returned as is, without
        // reading the db.
        List<BaseAdsBean> resultList = AdCache.getValidAds(pitId);
        if (null == resultList) {
            long timestamp = AdEngine.getInstance().getServerTime();
            // Only rows whose window contains the server time, ordered by sequence ascending.
            resultList = db.findAllByWhere(BaseAdsBean.class, " pitId = \"" + pitId + "\"" + getTimeSQL(timestamp), "sequence ASC");
        }

        // A null dataType returns the raw beans without conversion.
        if (dataType == null) {
            return resultList;
        }

        //对数据进行通用性处理后返回给调用者
        return AdDataUtil.convertAdsToType(resultList, dataType);
    }

    public static StationAdsBean getStationFromDB(long boothId, long pitId, Class stationAdsType, boolean isCurrentTime) {
        try {
            long timestamp = AdEngine.getInstance().getServerTime();
            StationAdsBean<BaseStationAdsBean> stationAdsBeanList = new StationAdsBean<>();
            // With isCurrentTime false, expired and future rows are read too.
            String timeSQL = isCurrentTime ? getTimeSQL(timestamp) : "";
            // The three queries differ only in type. A pitId of zero or less reads every pit of
            // the booth.
            stationAdsBeanList.adsShowDTOList = db.findAllByWhere(BaseStationAdsBean.class,
                    getStationQuerySQL(boothId, pitId, 0, timeSQL, ""), "sequence ASC");
            stationAdsBeanList.backupAdsShowDTOList = db.findAllByWhere(BaseStationAdsBean.class,
                    getStationQuerySQL(boothId, pitId, 1, timeSQL, ""), "sequence ASC");
            stationAdsBeanList.whiteAdsShowDTOList = db.findAllByWhere(BaseStationAdsBean.class,
                    getStationQuerySQL(boothId, pitId, 2, timeSQL, ""), "sequence ASC");
            // Limit and advertiser are copied onto the wrapper before it is converted to the
            // requested type.
            setStationLimitTime(stationAdsBeanList);
            return AdDataUtil.reparseStationAds(stationAdsBeanList, stationAdsType);
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.error(TAG, "getStationFromDB error:" + e.getMessage());
            return null;
        }
    }

    /**
     * Takes the limit and advertiserId from the first bean of the first non-empty list, checked in
     * the order main, backup, white. If all three are empty, both fields stay unchanged. The lists
     * must not be null.
     */
    public static void setStationLimitTime(StationAdsBean stationAdsBeanList) {
        if (!stationAdsBeanList.adsShowDTOList.isEmpty()) {
            // Long.valueOf parses the stored text and throws NumberFormatException if it is not a
            // number.
            stationAdsBeanList.adsTotalMillisecondLimit = Long.valueOf(((BaseStationAdsBean) stationAdsBeanList.adsShowDTOList.get(0)).adsTotalMillisecondLimit);
            stationAdsBeanList.advertiserId = ((BaseStationAdsBean) stationAdsBeanList.adsShowDTOList.get(0)).advertiserId;
        } else if (!stationAdsBeanList.backupAdsShowDTOList.isEmpty()) {
            stationAdsBeanList.adsTotalMillisecondLimit = Long.valueOf(((BaseStationAdsBean) stationAdsBeanList.backupAdsShowDTOList.get(0)).adsTotalMillisecondLimit);
            stationAdsBeanList.advertiserId = ((BaseStationAdsBean) stationAdsBeanList.backupAdsShowDTOList.get(0)).advertiserId;
        } else if (!stationAdsBeanList.whiteAdsShowDTOList.isEmpty()) {
            stationAdsBeanList.adsTotalMillisecondLimit = Long.valueOf(((BaseStationAdsBean) stationAdsBeanList.whiteAdsShowDTOList.get(0)).adsTotalMillisecondLimit);
            stationAdsBeanList.advertiserId = ((BaseStationAdsBean) stationAdsBeanList.whiteAdsShowDTOList.get(0)).advertiserId;
        }
    }

    /**
     * 将list存入数据库，同步接口
     */
    public synchronized static boolean insertBatchStationAds(List<? extends BaseStationAdsBean> list) throws Exception {
        // Same drop-and-retry as insertBatchAds, except a successful first save is not logged.
        try {
            if (list != null && !list.isEmpty()) {
                db.saveBatchStationAds(list);
                return true;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "save to db failed-->" + e.getMessage());
            //表缺少列时删除并重建表
            if (e.getMessage().contains("no column named")) {
                db.dropTable(BaseStationAdsBean.class);
                AdLogger.error(TAG, "has no column named,so dropTable");
                db.saveBatchStationAds(list);
                AdLogger.error(TAG, "reload : save to db success-->");
                return true;
            }
        }
        return false;
    }

    /**
     * 根据List<adId>删除数据，同步接口
     */
    public synchronized static boolean deleteBatchAds(List<Long> adIdList) throws Exception {
        // Exceptions are logged and reported as false rather than thrown.
        try {
            if (adIdList != null && !adIdList.isEmpty()) {
                db.deleteBatchAds(adIdList);
                AdLogger.info(TAG, "delete db success-->" + adIdList.size());
                return true;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "delete db failed-->" + e.getMessage());
        }
        return false;
    }


    /**
     * 根据List<StationBooth> stationBoothList删除不必要的车站广告数据
     */
    public synchronized static boolean deletaStationAdsByIds(List<StationBooth> stationBoothList) {
        try {
            if (stationBoothList != null && !stationBoothList.isEmpty()) {
                // A null or empty list is logged as an error and returns false, the same result as
                // a failed delete.
                db.deleteStationBatchAdsByIds(stationBoothList);
                AdLogger.debug(TAG, "delete db success-->" + stationBoothList.size());
                return true;
            } else {
                AdLogger.error(TAG, "delete db failed--> stationBoothList is null or empty");
                return false;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "delete db failed-->" + e.getMessage());
        }
        return false;
    }

    /**
     * 根据boothid删除数据，同步接口
     */
    public synchronized static boolean deleteStationBatchAds(List<BaseStationAdsBean> stationAdsBeanList) throws Exception {
        try {
            if (stationAdsBeanList != null && !stationAdsBeanList.isEmpty()) {
                db.deleteStationBatchAds(stationAdsBeanList);
                // Only the first bean's boothId is logged, though the whole list is passed on.
                AdLogger.debug(TAG, "delete db success--> boothId=" + stationAdsBeanList.get(0).boothId);
                return true;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "delete db failed-->" + e.getMessage());
        }
        return false;
    }

    /**
     * 清除数据库中已经过期的广告数据
     */
    public static void deleteInvalidAds() {
        long timestamp = AdEngine.getInstance().getServerTime();
        // Strictly before: a row whose end equals the server time is kept, which agrees with the
        // inclusive getTimeSQL. Station rows are not touched.
        db.deleteByWhere(BaseAdsBean.class, " endTimestamp < \"" + timestamp + "\"");
    }

    /**
     * 清除已存的AdsTable广告数据
     */
    public static void deleteAdsTable(Class clazz) {
        // A null condition removes every row of the given class's table.
        db.deleteByWhere(clazz, null);
    }

    /**
     * 批量插入AdUTArgs
     */
    public synchronized static boolean insertAdUTArgs(List<AdUTArgs> commArgs) throws Exception {
        // Same drop-and-retry as insertBatchAds, applied to the tracking table.
        try {
            if (commArgs != null && !commArgs.isEmpty()) {
                db.saveBatchUTArgs(commArgs);
                AdLogger.info(TAG, "save to db success-->" + commArgs.size());
                return true;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "save to db failed-->" + e.getMessage());
            //表缺少列时删除并重建表
            if (e.getMessage().contains("no column named")) {
                db.dropTable(AdUTArgs.class);
                AdLogger.error(TAG, "has no column named,so dropTable");
                db.saveBatchUTArgs(commArgs);
                AdLogger.error(TAG, "reload : save to db success-->");
                return true;
            }
        }
        return false;
    }

    /**
     * 批量插入MtopRouter
     */
    public synchronized static boolean saveMtopRouter(List<MtopRouter> routerList) throws Exception {
        // Same drop-and-retry as insertBatchAds, applied to the router table.
        try {
            if (routerList != null && !routerList.isEmpty()) {
                db.saveBatchMtopRouter(routerList);
                AdLogger.info(TAG, "save to db success-->" + routerList.size());
                return true;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "save to db failed-->" + e.getMessage());
            //表缺少列时删除并重建表
            if (e.getMessage().contains("no column named")) {
                db.dropTable(MtopRouter.class);
                AdLogger.error(TAG, "has no column named,so dropTable");
                db.saveBatchMtopRouter(routerList);
                AdLogger.error(TAG, "reload : save to db success-->");
                return true;
            }
        }
        return false;
    }

    /**
     * 按时间倒序获取指定条数的AdUTArgs，limit为0时使用默认条数
     */
    public synchronized static List<AdUTArgs> getAdUTDataFromDBLimit(int limit) throws Exception {
        // LIMIT rides on the order clause. Limit 5 gives "timestamp DESC LIMIT 5", 0 falls back to
        // ExposeAdsHelper.batchLimit, and SQLite treats a negative limit as no limit.
        return db.findAllByWhere(AdUTArgs.class, "", "timestamp DESC" + " LIMIT " + (limit == 0 ? ExposeAdsHelper.batchLimit : limit));
    }

    /**
     * 获取AdUTArgs，getAll为false时只获取当天零点之后的数据
     */
    public synchronized static List<AdUTArgs> getAdUTDataFromDB(boolean getAll) throws Exception {
        // getAll true returns every stored record, whatever its time.
        if (getAll) {
            return db.findAll(AdUTArgs.class);
        } else {
            // This reads AdDataUtil.currentServerTime, not AdEngine's server time as the ad
            // queries do.
            long minTimestamp = AdDataUtil.currentServerTime();
            // Takes the local midnight, in the default zone, of the day containing the server time.
            // Daylight saving is taken into account by the calendar.
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            calendar.setTimeInMillis(minTimestamp);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long target = calendar.getTimeInMillis();
            // For a server time of 15:30 local, target is 00:00 that day, and records at or after
            // it are returned.
            return db.findAllByWhere(AdUTArgs.class, "" + " timestamp >= \"" + target + "\"");
        }
    }


    /**
     * 获取mtoprouter
     */
    public static List<MtopRouter> getMtopRouterFromDB(long parameterId, int parameterIdType) throws Exception {
        // Both the id and its type must match, so the same id with another type is not returned.
        return db.findAllByWhere(MtopRouter.class, "parameterId = \"" + parameterId + "\" AND parameterIdType = \"" + parameterIdType + "\"");
    }

    /**
     * 根据AdUTArgs的id删除数据，同步接口
     */
    public synchronized static void deleteAdUTData(List<AdUTArgs> trackUTDataList) {
        // Builds one OR chain over the records' ids. Three records give id = "1" OR id = "2" OR id
        // = "3", and a long list gives a long single statement.
        StringBuilder whereConditionSb = new StringBuilder();
        for (int i = 0; i < trackUTDataList.size(); i++) {
            whereConditionSb.append("id").append(" = \"").append(trackUTDataList.get(i).id).append("\"");
            // Leaves out the separator after the last id so the condition ends cleanly.
            if (i != trackUTDataList.size() - 1) {
                whereConditionSb.append(" OR ");
            }
        }
        db.deleteByWhere(AdUTArgs.class, whereConditionSb.toString());
    }


    /**
     * 清除MtopRouter
     */
    public synchronized static void deleteMtopRouter() {
        // A null condition clears every router row.
        db.deleteByWhere(MtopRouter.class, null);
    }
}
