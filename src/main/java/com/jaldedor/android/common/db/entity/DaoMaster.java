/*
 * Sets up the greenDAO schema, version 31, for 23 entity DAO classes. The constructor registers
 * each DAO class, and the master keeps one config per class in daoConfigMap; createSession then
 * passes that map and the database to a new DaoSession. createAllTables and dropAllTables run each
 * DAO's static table statement in registration order. OpenHelper builds the tables when a database
 * is first created, and DevOpenHelper rebuilds them on upgrade, which loses stored rows.
 */
package com.jaldedor.android.common.db.entity;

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
    /**
     * While this static field is null, every instanceof check below is false and the normal bodies
     * run. When it holds an IpChange, each checked method passes its arguments to ipc$dispatch
     * under a fixed string key and returns that result instead.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The open helpers and AbstractDaoMaster both receive this value. An existing database whose
     * stored version is lower goes through onUpgrade on its next open, and with DevOpenHelper that
     * drops every table.
     */
    public static final int SCHEMA_VERSION = 31;

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * This field hides the outer class's field of the same name, so code inside OpenHelper,
         * including onCreate, checks only this one.
         */
        public static transient volatile IpChange $ipChange;

        /**
         * Both constructors fix the helper's version to SCHEMA_VERSION, so the file is always
         * opened against version 31.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b2a022d3", new Object[]{this, db});
                return;
            }
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because this runs for a new database, or from
            // DevOpenHelper.onUpgrade after every table was dropped. A table left over at this
            // point makes the plain CREATE TABLE fail instead of being skipped.
            createAllTables(db, false);
        }

        /**
         * Always throws InstantReloadException naming the requested method, its hash code and this
         * class. A null methodName throws NullPointerException first.
         */
        public static Object ipc$super(OpenHelper helper, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/db/entity/DaoMaster$OpenHelper"));
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DaoSession) ipChange.ipc$dispatch("4830b13f", new Object[]{context, name});
        }
        // Opening the writable database runs onCreate for a new file, or DevOpenHelper.onUpgrade
        // when the stored version is below 31, so existing rows can be dropped by this call. The
        // helper is not kept; only the session holds the database.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        // The session gets IdentityScopeType.Session, so entities loaded through it are cached by
        // key.
        return daoMaster.createSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase adapter and continues
        // in the Database constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession's constructor looks up all 23 of these configs by class. A DAO left out of
        // this list makes session creation fail on a null config. The raw (Class) casts only let
        // those calls compile against registerDaoClass's generic parameter.
        registerDaoClass(AutoDispatcherEntityDao.class);
        registerDaoClass((Class) BatchMessageEntityDao.class);
        registerDaoClass(CollectionEntityDao.class);
        registerDaoClass(CollectionLocalEntityDao.class);
        registerDaoClass(CollectionPostmanEntityDao.class);
        registerDaoClass(CollectionSecEntityDao.class);
        registerDaoClass((Class) DeliveryEntityDao.class);
        registerDaoClass((Class) DeliveryHomeEntityDao.class);
        registerDaoClass((Class) DeliveryMixScanEntityDao.class);
        registerDaoClass(DeliverySenderEntityDao.class);
        registerDaoClass(InBoundNeedVerifyEntityDao.class);
        registerDaoClass(InBoundVerifiedEntityDao.class);
        registerDaoClass(InboundEntityDao.class);
        registerDaoClass(OperatePhotoEntityDao.class);
        registerDaoClass(OperateSignEntityDao.class);
        registerDaoClass(OutboundEntityDao.class);
        registerDaoClass((Class) PickupCodeEntityDao.class);
        registerDaoClass(ProblemScanEntityDao.class);
        registerDaoClass(ReturnEntityDao.class);
        registerDaoClass(ReturnReceiptEntityDao.class);
        registerDaoClass(SlsEntityDao.class);
        registerDaoClass((Class) ThirdPartyCollectionEntityDao.class);
        registerDaoClass(TransitScanEntityDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AbstractDaoSession) ipChange.ipc$dispatch("18d91b7f", new Object[]{this});
        }
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AbstractDaoSession) ipChange.ipc$dispatch("b1cdda2c", new Object[]{this, type});
        }
        return createSession(type);
    }

    public DaoSession createSession() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DaoSession) ipChange.ipc$dispatch("d632a521", new Object[]{this});
        }
        // Each session receives the shared map but clones its entries, so sessions from one master
        // keep separate identity scopes over the same database.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession createSession(IdentityScopeType type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DaoSession) ipChange.ipc$dispatch("9413ddc4", new Object[]{this, type});
        }
        // Passing IdentityScopeType.None gives a session whose DAOs keep no entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * With ifNotExists true, each statement gets IF NOT EXISTS and tables already present are left
     * alone. With false, any existing table makes the call fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("96b47a70", new Object[]{db, new Boolean(ifNotExists)});
            return;
        }
        AutoDispatcherEntityDao.createTable(db, ifNotExists);
        BatchMessageEntityDao.createTable(db, ifNotExists);
        CollectionEntityDao.createTable(db, ifNotExists);
        CollectionLocalEntityDao.createTable(db, ifNotExists);
        CollectionPostmanEntityDao.createTable(db, ifNotExists);
        CollectionSecEntityDao.createTable(db, ifNotExists);
        DeliveryEntityDao.createTable(db, ifNotExists);
        DeliveryHomeEntityDao.createTable(db, ifNotExists);
        DeliveryMixScanEntityDao.createTable(db, ifNotExists);
        DeliverySenderEntityDao.createTable(db, ifNotExists);
        InBoundNeedVerifyEntityDao.createTable(db, ifNotExists);
        InBoundVerifiedEntityDao.createTable(db, ifNotExists);
        InboundEntityDao.createTable(db, ifNotExists);
        OperatePhotoEntityDao.createTable(db, ifNotExists);
        OperateSignEntityDao.createTable(db, ifNotExists);
        OutboundEntityDao.createTable(db, ifNotExists);
        PickupCodeEntityDao.createTable(db, ifNotExists);
        ProblemScanEntityDao.createTable(db, ifNotExists);
        ReturnEntityDao.createTable(db, ifNotExists);
        ReturnReceiptEntityDao.createTable(db, ifNotExists);
        SlsEntityDao.createTable(db, ifNotExists);
        ThirdPartyCollectionEntityDao.createTable(db, ifNotExists);
        TransitScanEntityDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists true, missing tables are skipped instead of failing the call.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c8d47fdd", new Object[]{db, new Boolean(ifExists)});
            return;
        }
        AutoDispatcherEntityDao.dropTable(db, ifExists);
        BatchMessageEntityDao.dropTable(db, ifExists);
        CollectionEntityDao.dropTable(db, ifExists);
        CollectionLocalEntityDao.dropTable(db, ifExists);
        CollectionPostmanEntityDao.dropTable(db, ifExists);
        CollectionSecEntityDao.dropTable(db, ifExists);
        DeliveryEntityDao.dropTable(db, ifExists);
        DeliveryHomeEntityDao.dropTable(db, ifExists);
        DeliveryMixScanEntityDao.dropTable(db, ifExists);
        DeliverySenderEntityDao.dropTable(db, ifExists);
        InBoundNeedVerifyEntityDao.dropTable(db, ifExists);
        InBoundVerifiedEntityDao.dropTable(db, ifExists);
        InboundEntityDao.dropTable(db, ifExists);
        OperatePhotoEntityDao.dropTable(db, ifExists);
        OperateSignEntityDao.dropTable(db, ifExists);
        OutboundEntityDao.dropTable(db, ifExists);
        PickupCodeEntityDao.dropTable(db, ifExists);
        ProblemScanEntityDao.dropTable(db, ifExists);
        ReturnEntityDao.dropTable(db, ifExists);
        ReturnReceiptEntityDao.dropTable(db, ifExists);
        SlsEntityDao.dropTable(db, ifExists);
        ThirdPartyCollectionEntityDao.dropTable(db, ifExists);
        TransitScanEntityDao.dropTable(db, ifExists);
    }

    public static Object ipc$super(DaoMaster daoMaster, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/db/entity/DaoMaster"));
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public static transient volatile IpChange $ipChange;

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("7a09b331", new Object[]{this, db, new Integer(oldVersion), new Integer(newVersion)});
                return;
            }
            // Example: a database at version 30 opened with SCHEMA_VERSION 31 logs an upgrade from
            // 30 to 31. All 23 tables are then dropped and onCreate recreates them empty; no rows
            // are migrated. That onCreate checks OpenHelper's $ipChange, not this class's field.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }

        public static Object ipc$super(DevOpenHelper helper, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/db/entity/DaoMaster$DevOpenHelper"));
        }
    }
}
