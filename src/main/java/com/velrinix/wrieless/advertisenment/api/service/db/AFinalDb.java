package com.velrinix.wrieless.advertisenment.api.service.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.db.table.MtopRouter;
import com.velrinix.wrieless.advertisenment.api.service.db.table.base.TableInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告SDK的小型ORM：按注解建表，批量保存（主键冲突时替换），按条件查询与删除
 */
public class AFinalDb {
    private static final String TAG = "AFinalDb";

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteOpenHelper helper;
    private final boolean debug;

    private AFinalDb(Context context, String dbName, boolean debug, int version, final DbUpdateListener listener) {
        this.debug = debug;
        this.helper = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
    }

    public static AFinalDb create(Context context, String dbName, boolean debug, int version, DbUpdateListener listener) {
        return new AFinalDb(context, dbName, debug, version, listener);
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    private void exec(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
        db().execSQL(sql);
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == boolean.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    public boolean tableIsExist(TableInfo info) {
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{info.tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private TableInfo ensureTable(Class<?> clazz) {
        TableInfo info = TableInfo.get(clazz);
        if (!tableIsExist(info)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(info.tableName).append("\" (");
            sql.append(info.id != null ? "\"" + info.id.getName() + "\" INTEGER PRIMARY KEY" : "\"_rowid\" INTEGER PRIMARY KEY");
            for (Field f : info.columns) {
                sql.append(", \"").append(f.getName()).append("\" ").append(columnType(f.getType()));
            }
            exec(sql.append(")").toString());
        }
        return info;
    }

    private static void put(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short) {
            values.put(name, ((Number) value).longValue());
        } else if (value instanceof Double || value instanceof Float) {
            values.put(name, ((Number) value).doubleValue());
        } else {
            values.put(name, String.valueOf(value));
        }
    }

    /** 同一事务内保存，主键相同的行被替换；主键为0时由数据库分配 */
    private void saveBatch(Class<?> clazz, List<?> list) throws Exception {
        if (list == null || list.isEmpty()) {
            return;
        }
        TableInfo info = ensureTable(clazz);
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Object bean : list) {
                ContentValues values = new ContentValues();
                if (info.id != null) {
                    Object key = info.id.get(bean);
                    if (!(key instanceof Number) || ((Number) key).longValue() != 0) {
                        put(values, info.id.getName(), key);
                    }
                }
                for (Field f : info.columns) {
                    put(values, f.getName(), f.get(bean));
                }
                db.insertWithOnConflict("\"" + info.tableName + "\"", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void saveBatchAds(List<? extends BaseAdsBean> list) throws Exception {
        saveBatch(BaseAdsBean.class, list);
    }

    public void saveBatchStationAds(List<? extends BaseStationAdsBean> list) throws Exception {
        saveBatch(BaseStationAdsBean.class, list);
    }

    public void saveBatchUTArgs(List<AdUTArgs> list) throws Exception {
        saveBatch(AdUTArgs.class, list);
    }

    public void saveBatchMtopRouter(List<MtopRouter> list) throws Exception {
        saveBatch(MtopRouter.class, list);
    }

    public void dropTable(Class<?> clazz) {
        exec("DROP TABLE IF EXISTS \"" + TableInfo.get(clazz).tableName + "\"");
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return findAllByWhere(clazz, where, null);
    }

    /** where与orderBy为调用方拼好的条件；表不存在时返回空列表 */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
        List<T> result = new ArrayList<>();
        TableInfo info = ensureTable(clazz);
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(info.tableName).append("\"");
        if (!TextUtils.isEmpty(where)) {
            sql.append(" WHERE ").append(where);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (debug) {
            Log.d(TAG, sql.toString());
        }
        Cursor cursor = db().rawQuery(sql.toString(), null);
        try {
            while (cursor.moveToNext()) {
                T bean = clazz.newInstance();
                if (info.id != null) {
                    read(cursor, info.id, bean);
                }
                for (Field f : info.columns) {
                    read(cursor, f, bean);
                }
                result.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void read(Cursor cursor, Field f, Object bean) throws IllegalAccessException {
        int index = cursor.getColumnIndex(f.getName());
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> type = f.getType();
        if (type == long.class || type == Long.class) {
            f.set(bean, cursor.getLong(index));
        } else if (type == int.class || type == Integer.class) {
            f.set(bean, cursor.getInt(index));
        } else if (type == short.class || type == Short.class) {
            f.set(bean, cursor.getShort(index));
        } else if (type == boolean.class || type == Boolean.class) {
            f.set(bean, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            f.set(bean, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            f.set(bean, cursor.getFloat(index));
        } else if (type == String.class) {
            f.set(bean, cursor.getString(index));
        }
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        TableInfo info = ensureTable(clazz);
        db().delete("\"" + info.tableName + "\"", TextUtils.isEmpty(where) ? null : where, null);
    }

    /** 删除这些广告位下已存的广告，随后批量写入新数据 */
    public void deleteBatchAds(List<Long> pitIds) {
        TableInfo info = ensureTable(BaseAdsBean.class);
        SQLiteDatabase db = db();
        for (Long pitId : pitIds) {
            db.delete("\"" + info.tableName + "\"", "pitId = ?", new String[]{String.valueOf(pitId)});
        }
    }

    /** 删除这些车站展位（及广告位，pitId为0时不限）的车站广告 */
    public void deleteStationBatchAdsByIds(List<StationBooth> booths) {
        TableInfo info = ensureTable(BaseStationAdsBean.class);
        SQLiteDatabase db = db();
        for (StationBooth booth : booths) {
            if (booth.pitId > 0) {
                db.delete("\"" + info.tableName + "\"", "boothId = ? AND pitId = ?",
                        new String[]{String.valueOf(booth.boothId), String.valueOf(booth.pitId)});
            } else {
                db.delete("\"" + info.tableName + "\"", "boothId = ?", new String[]{String.valueOf(booth.boothId)});
            }
        }
    }

    /** 按展位与车站广告类型删除旧数据 */
    public void deleteStationBatchAds(List<BaseStationAdsBean> beans) {
        TableInfo info = ensureTable(BaseStationAdsBean.class);
        SQLiteDatabase db = db();
        for (BaseStationAdsBean bean : beans) {
            db.delete("\"" + info.tableName + "\"", "boothId = ? AND stationAdType = ?",
                    new String[]{String.valueOf(bean.boothId), String.valueOf(bean.stationAdType)});
        }
    }
}
