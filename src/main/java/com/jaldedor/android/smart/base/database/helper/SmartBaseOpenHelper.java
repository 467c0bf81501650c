package com.jaldedor.android.smart.base.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jaldedor.android.smart.base.database.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens smart-base-data.db. On a schema change the local tables (waybill cache and network flow
 * records) are rebuilt, since both are caches that the device fills again.
 */
public class SmartBaseOpenHelper extends DaoMaster.OpenHelper {

    public SmartBaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
    }
}
