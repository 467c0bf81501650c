package com.milavan.cabinet.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of the push reply cache: one row per request id (unique, so INSERT OR REPLACE/IGNORE
 * act on it), the reply as JSON and its resp_time. A null path gives an in-memory database.
 */
public class PushDatabaseOpenHelper extends SQLiteOpenHelper {

    public PushDatabaseOpenHelper(Context context, String filePath) {
        super(context, filePath, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE request_ids (id INTEGER PRIMARY KEY AUTOINCREMENT, updated_at TEXT, "
                + "request_id TEXT NOT NULL UNIQUE, message TEXT, resp_time INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
