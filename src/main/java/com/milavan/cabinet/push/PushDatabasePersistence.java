/*
 * Stores replies (MqttRequest) by request id in an SQLite table. Each reply is written as fastjson
 * JSON and read back through MqttRequest.Builder. open must run before any other method, because
 * every query goes through the writable handle it sets. Each row also carries resp_time, which
 * drives the pruning by age and the removal of the oldest rows.
 */
package com.milavan.cabinet.push;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.alibaba.fastjson.JSON;
import com.milavan.cabinet.mqtt.MqttRequest;

import java.util.HashSet;
import java.util.Set;

public class PushDatabasePersistence implements PushPersistence {
    private static final String TABLE_NAME = "request_ids";

    private PushDatabaseOpenHelper mDBHelper;
    private SQLiteDatabase mWritableDatabase;

    public PushDatabasePersistence(Context context, String filePath) {
        mDBHelper = new PushDatabaseOpenHelper(context, filePath);
    }

    @Override
    public void open() throws PushPersistenceException {
        try {
            // SQLite failures are rethrown as PushPersistenceException carrying only the message
            // text.
            mWritableDatabase = mDBHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            throw new PushPersistenceException(e.getMessage());
        }
    }

    @Override
    public void close() throws PushPersistenceException {
        try {
            mWritableDatabase.close();
        } catch (SQLiteException e) {
            throw new PushPersistenceException(e.getMessage());
        }
    }

    @Override
    public int size() {
        String countQuery = "SELECT COUNT(*) FROM " + TABLE_NAME + ";";
        Cursor cursor = mWritableDatabase.rawQuery(countQuery, null);
        // COUNT(*) always returns one row, so an empty table reaches getInt and yields 0; the
        // zero-row branch is only a guard.
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            return 0;
        }
        int result = cursor.getInt(0);
        cursor.close();
        return result;
    }

    @Override
    public Set<String> keys() {
        // The set is a fresh copy, so later writes to the table do not change it.
        Set<String> result = new HashSet<>();
        String keyQuery = "SELECT request_id FROM " + TABLE_NAME + ";";
        Cursor cursor = mWritableDatabase.rawQuery(keyQuery, null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            return result;
        }
        while (!cursor.isAfterLast()) {
            String requestId = cursor.getString(cursor.getColumnIndex("request_id"));
            result.add(requestId);
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    @Override
    public boolean containsKey(String requestId) {
        if (requestId == null || requestId.isEmpty()) return false;
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE request_id = ?;";
        Cursor cursor = mWritableDatabase.rawQuery(selectQuery, new String[]{requestId});
        cursor.moveToFirst();
        // A row exists exactly when moveToFirst did not leave the cursor past the end.
        boolean contains = !cursor.isAfterLast();
        cursor.close();
        return contains;
    }

    @Override
    public MqttRequest put(String requestId, MqttRequest request) {
        if (requestId == null || requestId.isEmpty() || request == null) return null;
        String message = JSON.toJSONString(request);
        // The old value is read before the write so the method can return the entry it replaced,
        // or null for a new id, the same way Map.put does.
        MqttRequest original = get(requestId);
        // INSERT OR REPLACE only overwrites if request_id is covered by a unique or primary-key
        // constraint; updated_at stores the local time of the write.
        mWritableDatabase.execSQL("INSERT OR REPLACE INTO " + TABLE_NAME + "(updated_at, request_id, message, resp_time) VALUES(datetime('now', 'localtime'), ?, ?, ?);",
                new Object[]{requestId, message, request.getRespTime()});
        return original;
    }

    @Override
    public MqttRequest putIfAbsent(String requestId, MqttRequest request) {
        if (requestId == null || requestId.isEmpty() || request == null) return null;
        String message = JSON.toJSONString(request);
        MqttRequest original = get(requestId);
        // The insert runs only when no row was found; otherwise the reply already stored is
        // returned and left in place.
        if (original == null) {
            mWritableDatabase.execSQL("INSERT OR IGNORE INTO " + TABLE_NAME + "(updated_at, request_id, message, resp_time) VALUES(datetime('now', 'localtime'), ?, ?, ?);",
                    new Object[]{requestId, message, request.getRespTime()});
        }
        return original;
    }

    @Override
    public MqttRequest get(String requestId) {
        if (requestId == null || requestId.isEmpty()) return null;
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE request_id = ?;";
        Cursor cursor = mWritableDatabase.rawQuery(selectQuery, new String[]{requestId});
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        String message = cursor.getString(cursor.getColumnIndex("message"));
        cursor.close();
        // The stored JSON must map onto the Builder's properties; if the parse gives null, null is
        // returned.
        MqttRequest.Builder builder = JSON.parseObject(message, MqttRequest.Builder.class);
        if (builder == null) return null;
        return builder.build();
    }

    @Override
    public void remove(String requestId) {
        if (requestId == null || requestId.isEmpty()) return;
        mWritableDatabase.execSQL("DELETE FROM " + TABLE_NAME + " WHERE request_id = ?;", new Object[] {requestId});
    }

    @Override
    public void clear() {
        mWritableDatabase.execSQL("DELETE FROM " + TABLE_NAME + ";");
    }

    @Override
    public void clearBefore(long durationMillis) {
        // Deletes rows whose age in milliseconds (now minus resp_time) is at least durationMillis.
        // For example, now=1,000,000 and resp_time=400,000 give 600,000, so the row is removed
        // when durationMillis is 600,000 or less.
        String query = "DELETE FROM " + TABLE_NAME +" WHERE ? - resp_time >= ?;";
        mWritableDatabase.execSQL(query, new Object[] {System.currentTimeMillis(), durationMillis});
    }

    @Override
    public void clearEarliest(int quantity) {
        // Deletes the quantity rows with the smallest resp_time, selected by id; a quantity larger
        // than the table empties it.
        String query = "DELETE FROM request_ids WHERE id IN (SELECT id FROM request_ids ORDER BY resp_time ASC LIMIT ?);";
        mWritableDatabase.execSQL(query, new Object[] {quantity});
    }

}
