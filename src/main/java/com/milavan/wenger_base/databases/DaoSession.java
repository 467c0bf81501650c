/*
 * Builds one greenDAO session over a database for four entity DAOs. For each DAO it clones the
 * shared config from the map, gives the clone an identity scope of the requested type, builds the
 * DAO with this session and registers it under its entity class. clear() empties all four identity
 * scopes. The getters return the same DAO instances for the whole life of the session.
 */
package com.milavan.wenger_base.databases;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig networkDataDaoConfig;
    private final DaoConfig eventDataDaoConfig;
    private final DaoConfig requestDataDaoConfig;
    private final DaoConfig partDataDaoConfig;

    private final NetworkDataDao networkDataDao;
    private final EventDataDao eventDataDao;
    private final RequestDataDao requestDataDao;
    private final PartDataDao partDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of sharing one through the
        // map. If the map has no entry for the DAO class, get returns null and clone() throws
        // NullPointerException.
        networkDataDaoConfig = daoConfigMap.get(NetworkDataDao.class).clone();
        networkDataDaoConfig.initIdentityScope(type);

        eventDataDaoConfig = daoConfigMap.get(EventDataDao.class).clone();
        eventDataDaoConfig.initIdentityScope(type);

        requestDataDaoConfig = daoConfigMap.get(RequestDataDao.class).clone();
        requestDataDaoConfig.initIdentityScope(type);

        partDataDaoConfig = daoConfigMap.get(PartDataDao.class).clone();
        partDataDaoConfig.initIdentityScope(type);

        networkDataDao = new NetworkDataDao(networkDataDaoConfig, this);
        eventDataDao = new EventDataDao(eventDataDaoConfig, this);
        requestDataDao = new RequestDataDao(requestDataDaoConfig, this);
        partDataDao = new PartDataDao(partDataDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic calls,
        // such as insert(entity), are sent to the right DAO by the entity's class.
        registerDao(NetworkData.class, networkDataDao);
        registerDao(EventData.class, eventDataDao);
        registerDao(RequestData.class, requestDataDao);
        registerDao(PartData.class, partDataDao);
    }
    
    /**
     * After this, loads build fresh entity objects instead of returning cached instances; the DAOs
     * stay usable.
     */
    public void clear() {
        networkDataDaoConfig.clearIdentityScope();
        eventDataDaoConfig.clearIdentityScope();
        requestDataDaoConfig.clearIdentityScope();
        partDataDaoConfig.clearIdentityScope();
    }

    public NetworkDataDao getNetworkDataDao() {
        return networkDataDao;
    }

    public EventDataDao getEventDataDao() {
        return eventDataDao;
    }

    public RequestDataDao getRequestDataDao() {
        return requestDataDao;
    }

    public PartDataDao getPartDataDao() {
        return partDataDao;
    }

}
