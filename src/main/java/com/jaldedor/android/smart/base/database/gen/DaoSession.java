/*
 * Holds the two DAOs for one session over a shared database. The constructor clones each DAO's
 * config from the master's map, gives the clone its own identity scope of the requested type,
 * builds the DAO on it and registers it under its entity class. The getters and
 * clearIdentityScopes then work on those per-session objects, and like every method here they
 * first defer to the $ipChange hook when it is set.
 */
package com.jaldedor.android.smart.base.database.gen;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.smart.base.database.LocalWaybillData;
import com.jaldedor.android.smart.base.database.NetworkFlowData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    public static transient volatile IpChange $ipChange;
    private final LocalWaybillDataDao localWaybillDataDao;
    /**
     * The configs are kept after construction so clearIdentityScopes can reach the identity scopes
     * the DAOs were built on.
     */
    private final DaoConfig localWaybillDaoConfig;
    private final NetworkFlowDataDao networkFlowDataDao;
    private final DaoConfig networkFlowDaoConfig;

    public DaoSession(Database sQLiteDatabase, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(sQLiteDatabase);
        // Cloning keeps this session's identity scope apart from the master's config and from
        // other sessions; if the map lacks the DAO class, get returns null and the clone call
        // throws.
        this.localWaybillDaoConfig = map.get(LocalWaybillDataDao.class).clone();
        // The scope is set here, before the DAO below is constructed on this config.
        this.localWaybillDaoConfig.initIdentityScope(identityScopeType);
        this.networkFlowDaoConfig = map.get(NetworkFlowDataDao.class).clone();
        this.networkFlowDaoConfig.initIdentityScope(identityScopeType);
        this.localWaybillDataDao = new LocalWaybillDataDao(this.localWaybillDaoConfig, this);
        this.networkFlowDataDao = new NetworkFlowDataDao(this.networkFlowDaoConfig, this);
        // Registering by entity class lets the base session's generic methods find the matching
        // DAO for an entity object.
        registerDao(LocalWaybillData.class, this.localWaybillDataDao);
        registerDao(NetworkFlowData.class, this.networkFlowDataDao);
    }

    public void clearIdentityScopes() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Empties both DAOs' entity caches, so later loads read from the database again;
            // objects already handed out are left as they are.
            this.localWaybillDaoConfig.clearIdentityScope();
            this.networkFlowDaoConfig.clearIdentityScope();
            return;
        }
        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
    }

    public LocalWaybillDataDao getLocalWaybillDataDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LocalWaybillDataDao) ipChange.ipc$dispatch("1f07f8e1", new Object[]{this});
        }
        // The same instance is returned for the whole life of the session, created once in the
        // constructor.
        return this.localWaybillDataDao;
    }

    public NetworkFlowDataDao getNetworkFlowDataDao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (NetworkFlowDataDao) ipChange.ipc$dispatch("891a152d", new Object[]{this});
        }
        return this.networkFlowDataDao;
    }

    /**
     * Always throws InstantReloadException naming the string, its hash code and DaoSession's class
     * path.
     */
    public static Object ipc$super(DaoSession session, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/smart/base/database/gen/DaoSession"));
    }
}
