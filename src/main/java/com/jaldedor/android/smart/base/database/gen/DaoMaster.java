/*
 * Sets up the greenDAO schema, version 4, for the local waybill data and network flow data tables,
 * and hands out sessions over one database. The constructor registers both DAO classes so their
 * configs land in the inherited config map, and each session copies its configs from that map.
 * OpenHelper creates all tables when the database file is new, while DevOpenHelper answers a
 * version increase by dropping and recreating them. Every method first checks the static $ipChange
 * hook and, when it is set, forwards its arguments there and returns that result. The usual path
 * is helper, writable database, DaoMaster, then createSession.
 */
package com.jaldedor.android.smart.base.database.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    // Hot-patch hook: when set, calls are dispatched to it instead of running the local code.
    public static transient volatile IpChange $ipChange;
    /**
     * The helper constructors and the base-class call in the DaoMaster constructor pass the
     * literal 4 instead of this constant, so a schema change must update all of them to keep them
     * equal.
     */
    public final static int SCHEMA_VERSION = 4;

    @Override // org.greenrobot.greendao.AbstractDaoMaster
    public AbstractDaoSession newSession() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (AbstractDaoSession) ipChange.ipc$dispatch("18d91b7f", new Object[]{this});
        }
        // Delegates to createSession(), so the default identity scope type is
        // IdentityScopeType.Session.
        return createSession();
    }

    @Override // org.greenrobot.greendao.AbstractDaoMaster
    public AbstractDaoSession newSession(IdentityScopeType identityScopeType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (AbstractDaoSession) ipChange.ipc$dispatch("b1cdda2c", new Object[]{this, identityScopeType});
        }
        return createSession(identityScopeType);
    }
    /**
     * Base helper that only knows how to build the schema; it defines no upgrade step itself, and
     * DevOpenHelper adds one.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public static transient volatile IpChange $ipChange;

        public OpenHelper(Context context, String name) {
            // Fixes the stored version at 4, so the platform runs onCreate for a new file and
            // onUpgrade when the stored version is lower.
            super(context, name, 4);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory, 4);
        }

        @Override // org.greenrobot.greendao.database.DatabaseOpenHelper
        public void onCreate(Database database) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("b2a022d3", new Object[]{this, database});
                return;
            }
            Log.i("greenDAO", "Creating tables for schema version 4");
            // ifNotExists is false because onCreate runs on an empty database, or in this file
            // right after dropAllTables, so neither table is present yet.
            DaoMaster.createAllTables(database, false);
        }

        /**
         * Always throws InstantReloadException reporting the requested string, its hash code and
         * this class path; no call is routed to a superclass method here.
         */
        public static Object ipc$super(OpenHelper helper, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/smart/base/database/gen/DaoMaster$OpenHelper"));
        }
    }

    /**
     * Helper whose upgrade discards every row: moving from any older version drops both tables and
     * recreates them empty.
     */
    public static class DevOpenHelper extends OpenHelper {
        public static transient volatile IpChange $ipChange;

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory);
        }

        @Override // org.greenrobot.greendao.database.DatabaseOpenHelper
        public void onUpgrade(Database sQLiteDatabase, int oldVersion, int newVersion) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("7a09b331", new Object[]{this, sQLiteDatabase, new Integer(oldVersion), new Integer(newVersion)});
                return;
            }
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come before onCreate, since onCreate creates tables without IF NOT
            // EXISTS and would fail on tables still present.
            DaoMaster.dropAllTables(sQLiteDatabase, true);
            onCreate(sQLiteDatabase);
        }

        public static Object ipc$super(DevOpenHelper helper, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/jaldedor/android/smart/base/database/gen/DaoMaster$DevOpenHelper"));
        }
    }

    /**
     * Wraps the platform database in greenDAO's StandardDatabase and continues in the Database
     * constructor.
     */
    public DaoMaster(SQLiteDatabase sQLiteDatabase) {
        this(new StandardDatabase(sQLiteDatabase));
    }

    public DaoMaster(Database database) {
        super(database, 4);
        // These registrations fill daoConfigMap; DaoSession looks up both entries and cannot be
        // built if either is missing.
        registerDaoClass((Class) LocalWaybillDataDao.class);
        registerDaoClass(NetworkFlowDataDao.class);
    }

    public static void createAllTables(Database database, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Creates the tables in the same order that dropAllTables drops them, each through its
            // own DAO's static method.
            LocalWaybillDataDao.createTable(database, ifNotExists);
            NetworkFlowDataDao.createTable(database, ifNotExists);
        } else {
            ipChange.ipc$dispatch("96b47a70", new Object[]{database, new Boolean(ifNotExists)});
        }
    }

    public static void dropAllTables(Database database, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LocalWaybillDataDao.dropTable(database, ifExists);
            NetworkFlowDataDao.dropTable(database, ifExists);
            return;
        }
        ipChange.ipc$dispatch("c8d47fdd", new Object[]{database, new Boolean(ifExists)});
    }

    public static DaoSession newDevSession(Context context, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DaoSession) ipChange.ipc$dispatch("49985795", new Object[]{context, name});
        }
        // Each call builds a fresh DevOpenHelper and master; getWritableDb opens the file and runs
        // onCreate or onUpgrade first, so the session may sit on a schema that was just emptied.
        return new DaoMaster(new DevOpenHelper(context, name).getWritableDb()).createSession();
    }

    public DaoSession createSession() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DaoSession) ipChange.ipc$dispatch("9ad8a173", new Object[]{this});
        }
        // The session shares this master's database and receives the whole config map, which it
        // clones per DAO.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public DaoSession createSession(IdentityScopeType identityScopeType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DaoSession) ipChange.ipc$dispatch("1407fb70", new Object[]{this, identityScopeType});
        }
        return new DaoSession(this.db, identityScopeType, this.daoConfigMap);
    }

    /**
     * Like the helpers' versions, always throws, reporting the string, its hash code and
     * DaoMaster's class path.
     */
    public static Object ipc$super(DaoMaster master, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/smart/base/database/gen/DaoMaster"));
    }
}
