/*
 * Handles schema version changes for the DaoMaster-managed database. On an upgrade it first adds
 * EXT text columns to some tables with ALTER TABLE, depending on the old version, and then runs
 * MigrationHelper.migrate. On any other version change it drops every table and rebuilds the
 * schema through onCreate. Each method forwards to $ipChange when that field is set.
 */
package com.jaldedor.android.common.db.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.entity.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class XNOpenHelper extends DaoMaster.OpenHelper {
    public static volatile transient IpChange $ipChange;
    private static final int EXT_COLUMN_VERSION = 10;
    private static final int PICKUP_CODE_VERSION = 12;

    /**
     * Both constructors only pass their arguments on to DaoMaster.OpenHelper.
     */
    public XNOpenHelper(Context context, String name) {
        super(context, name);
    }

    public XNOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
        super(context, name, cursorFactory);
    }

    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {
        IpChange affectedChangeQuickRedirect = $ipChange;
        if (affectedChangeQuickRedirect == null || !(affectedChangeQuickRedirect instanceof IpChange)) {
            // An equal or lower newVersion falls through to the drop-and-recreate branch, which
            // discards every stored row.
            if (newVersion > oldVersion) {
                // Only old versions up to 12 get EXT columns here; addExtColumns then decides
                // which tables get them.
                if (oldVersion <= 12) {
                    addExtColumns(database, oldVersion);
                }
                MigrationHelper.getInstance().migrate(database);
                return;
            }
            DaoMaster.dropAllTables(database, true);
            onCreate(database);
            return;
        }
        affectedChangeQuickRedirect.ipc$dispatch("7a09b331", new Object[]{this, database, new Integer(oldVersion), new Integer(newVersion)});
    }

    private void addExtColumns(Database database, int oldVersion) {
        IpChange affectedChangeQuickRedirect = $ipChange;
        if (affectedChangeQuickRedirect == null || !(affectedChangeQuickRedirect instanceof IpChange)) {
            // Example: oldVersion 11 alters the five tables below only, oldVersion 12 also alters
            // PickupCodeTable, and oldVersion 9 adds nothing. SQLite's ADD COLUMN throws if a
            // table is missing or already has EXT, and that exception propagates out of onUpgrade.
            if (oldVersion >= 10) {
                database.execSQL("ALTER TABLE Collection ADD COLUMN EXT TEXT");
                database.execSQL("ALTER TABLE Delivery ADD COLUMN EXT TEXT");
                database.execSQL("ALTER TABLE Inbound ADD COLUMN EXT TEXT");
                database.execSQL("ALTER TABLE Outbound ADD COLUMN EXT TEXT");
                database.execSQL("ALTER TABLE Return ADD COLUMN EXT TEXT");
            }
            if (oldVersion >= 12) {
                database.execSQL("ALTER TABLE PickupCodeTable ADD COLUMN EXT TEXT");
                return;
            }
            return;
        }
        affectedChangeQuickRedirect.ipc$dispatch("72140f36", new Object[]{this, database, new Integer(oldVersion)});
    }

    /**
     * Always throws InstantReloadException, because no method names are matched; the message
     * carries the name, its hash code and this class's path.
     */
    public static Object ipc$super(XNOpenHelper helper, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/db/migration/XNOpenHelper"));
    }
}
