/*
 * Holds one DAO per entity table for work over a single database. The constructor takes the
 * master's config map and clones the config of each of the 23 DAO classes. It gives each clone an
 * identity scope of the requested type, builds the DAO on that clone with this session as owner,
 * and registers the DAO under its entity class. The clones stay in fields so
 * clearAllIdentityScopes can empty every cache. The getters hand out the same DAO objects for the
 * session's lifetime. Apart from the constructor and ipc$super, each method first forwards to a
 * static IpChange when one is set.
 */
package com.jaldedor.android.common.db.entity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    /**
     * While this is null, the getters and clearAllIdentityScopes run their own code. When it holds
     * an IpChange, those calls return whatever its ipc$dispatch returns for a fixed string key per
     * method.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Each DAO is stored next to the cloned DaoConfig it was built on. The config, not the DAO,
     * holds the identity scope, which is why the configs stay in fields after construction.
     */
    private final AutoDispatcherEntityDao autoDispatcherEntityDao;
    private final DaoConfig autoDispatcherEntityDaoConfig;
    private final BatchMessageEntityDao batchMessageEntityDao;
    private final DaoConfig batchMessageEntityDaoConfig;
    private final CollectionEntityDao collectionEntityDao;
    private final DaoConfig collectionEntityDaoConfig;
    private final CollectionLocalEntityDao collectionLocalEntityDao;
    private final DaoConfig collectionLocalEntityDaoConfig;
    private final CollectionPostmanEntityDao collectionPostmanEntityDao;
    private final DaoConfig collectionPostmanEntityDaoConfig;
    private final CollectionSecEntityDao collectionSecEntityDao;
    private final DaoConfig collectionSecEntityDaoConfig;
    private final DeliveryEntityDao deliveryEntityDao;
    private final DaoConfig deliveryEntityDaoConfig;
    private final DeliveryHomeEntityDao deliveryHomeEntityDao;
    private final DaoConfig deliveryHomeEntityDaoConfig;
    private final DeliveryMixScanEntityDao deliveryMixScanEntityDao;
    private final DaoConfig deliveryMixScanEntityDaoConfig;
    private final DeliverySenderEntityDao deliverySenderEntityDao;
    private final DaoConfig deliverySenderEntityDaoConfig;
    private final InBoundNeedVerifyEntityDao inBoundNeedVerifyEntityDao;
    private final DaoConfig inBoundNeedVerifyEntityDaoConfig;
    private final InBoundVerifiedEntityDao inBoundVerifiedEntityDao;
    private final DaoConfig inBoundVerifiedEntityDaoConfig;
    private final InboundEntityDao inboundEntityDao;
    private final DaoConfig inboundEntityDaoConfig;
    private final OperatePhotoEntityDao operatePhotoEntityDao;
    private final DaoConfig operatePhotoEntityDaoConfig;
    private final OperateSignEntityDao operateSignEntityDao;
    private final DaoConfig operateSignEntityDaoConfig;
    private final OutboundEntityDao outboundEntityDao;
    private final DaoConfig outboundEntityDaoConfig;
    private final PickupCodeEntityDao pickupCodeEntityDao;
    private final DaoConfig pickupCodeEntityDaoConfig;
    private final ProblemScanEntityDao problemScanEntityDao;
    private final DaoConfig problemScanEntityDaoConfig;
    private final ReturnEntityDao returnEntityDao;
    private final DaoConfig returnEntityDaoConfig;
    private final ReturnReceiptEntityDao returnReceiptEntityDao;
    private final DaoConfig returnReceiptEntityDaoConfig;
    private final SlsEntityDao slsEntityDao;
    private final DaoConfig slsEntityDaoConfig;
    private final ThirdPartyCollectionEntityDao thirdPartyCollectionEntityDao;
    private final DaoConfig thirdPartyCollectionEntityDaoConfig;
    private final TransitScanEntityDao transitScanEntityDao;
    private final DaoConfig transitScanEntityDaoConfig;

    /**
     * daoConfigMap must come from a master that registered all 23 DAO classes. For a missing key,
     * get returns null and the following clone throws NullPointerException, so no session is
     * created.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning gives this session its own config, so the identity scope set up on the next line
        // belongs only to this session. The master and other sessions built from the same map do
        // not share it.
        this.autoDispatcherEntityDaoConfig = daoConfigMap.get(AutoDispatcherEntityDao.class).clone();
        // With IdentityScopeType.Session, the config gets a cache keyed by primary key, so two
        // loads of one row through this session return one object. With None, no cache is created.
        this.autoDispatcherEntityDaoConfig.initIdentityScope(type);
        this.batchMessageEntityDaoConfig = daoConfigMap.get(BatchMessageEntityDao.class).clone();
        this.batchMessageEntityDaoConfig.initIdentityScope(type);
        this.collectionEntityDaoConfig = daoConfigMap.get(CollectionEntityDao.class).clone();
        this.collectionEntityDaoConfig.initIdentityScope(type);
        this.collectionLocalEntityDaoConfig = daoConfigMap.get(CollectionLocalEntityDao.class).clone();
        this.collectionLocalEntityDaoConfig.initIdentityScope(type);
        this.collectionPostmanEntityDaoConfig = daoConfigMap.get(CollectionPostmanEntityDao.class).clone();
        this.collectionPostmanEntityDaoConfig.initIdentityScope(type);
        this.collectionSecEntityDaoConfig = daoConfigMap.get(CollectionSecEntityDao.class).clone();
        this.collectionSecEntityDaoConfig.initIdentityScope(type);
        this.deliveryEntityDaoConfig = daoConfigMap.get(DeliveryEntityDao.class).clone();
        this.deliveryEntityDaoConfig.initIdentityScope(type);
        this.deliveryHomeEntityDaoConfig = daoConfigMap.get(DeliveryHomeEntityDao.class).clone();
        this.deliveryHomeEntityDaoConfig.initIdentityScope(type);
        this.deliveryMixScanEntityDaoConfig = daoConfigMap.get(DeliveryMixScanEntityDao.class).clone();
        this.deliveryMixScanEntityDaoConfig.initIdentityScope(type);
        this.deliverySenderEntityDaoConfig = daoConfigMap.get(DeliverySenderEntityDao.class).clone();
        this.deliverySenderEntityDaoConfig.initIdentityScope(type);
        this.inBoundNeedVerifyEntityDaoConfig = daoConfigMap.get(InBoundNeedVerifyEntityDao.class).clone();
        this.inBoundNeedVerifyEntityDaoConfig.initIdentityScope(type);
        this.inBoundVerifiedEntityDaoConfig = daoConfigMap.get(InBoundVerifiedEntityDao.class).clone();
        this.inBoundVerifiedEntityDaoConfig.initIdentityScope(type);
        this.inboundEntityDaoConfig = daoConfigMap.get(InboundEntityDao.class).clone();
        this.inboundEntityDaoConfig.initIdentityScope(type);
        this.operatePhotoEntityDaoConfig = daoConfigMap.get(OperatePhotoEntityDao.class).clone();
        this.operatePhotoEntityDaoConfig.initIdentityScope(type);
        this.operateSignEntityDaoConfig = daoConfigMap.get(OperateSignEntityDao.class).clone();
        this.operateSignEntityDaoConfig.initIdentityScope(type);
        this.outboundEntityDaoConfig = daoConfigMap.get(OutboundEntityDao.class).clone();
        this.outboundEntityDaoConfig.initIdentityScope(type);
        this.pickupCodeEntityDaoConfig = daoConfigMap.get(PickupCodeEntityDao.class).clone();
        this.pickupCodeEntityDaoConfig.initIdentityScope(type);
        this.problemScanEntityDaoConfig = daoConfigMap.get(ProblemScanEntityDao.class).clone();
        this.problemScanEntityDaoConfig.initIdentityScope(type);
        this.returnEntityDaoConfig = daoConfigMap.get(ReturnEntityDao.class).clone();
        this.returnEntityDaoConfig.initIdentityScope(type);
        this.returnReceiptEntityDaoConfig = daoConfigMap.get(ReturnReceiptEntityDao.class).clone();
        this.returnReceiptEntityDaoConfig.initIdentityScope(type);
        this.slsEntityDaoConfig = daoConfigMap.get(SlsEntityDao.class).clone();
        this.slsEntityDaoConfig.initIdentityScope(type);
        this.thirdPartyCollectionEntityDaoConfig = daoConfigMap.get(ThirdPartyCollectionEntityDao.class).clone();
        this.thirdPartyCollectionEntityDaoConfig.initIdentityScope(type);
        this.transitScanEntityDaoConfig = daoConfigMap.get(TransitScanEntityDao.class).clone();
        this.transitScanEntityDaoConfig.initIdentityScope(type);
        // The DAOs are built only after every config is cloned and scoped, because each DAO
        // constructor reads its config, including the identity scope. Passing this makes the
        // session the owner of each DAO.
        this.autoDispatcherEntityDao = new AutoDispatcherEntityDao(this.autoDispatcherEntityDaoConfig, this);
        this.batchMessageEntityDao = new BatchMessageEntityDao(this.batchMessageEntityDaoConfig, this);
        this.collectionEntityDao = new CollectionEntityDao(this.collectionEntityDaoConfig, this);
        this.collectionLocalEntityDao = new CollectionLocalEntityDao(this.collectionLocalEntityDaoConfig, this);
        this.collectionPostmanEntityDao = new CollectionPostmanEntityDao(this.collectionPostmanEntityDaoConfig, this);
        this.collectionSecEntityDao = new CollectionSecEntityDao(this.collectionSecEntityDaoConfig, this);
        this.deliveryEntityDao = new DeliveryEntityDao(this.deliveryEntityDaoConfig, this);
        this.deliveryHomeEntityDao = new DeliveryHomeEntityDao(this.deliveryHomeEntityDaoConfig, this);
        this.deliveryMixScanEntityDao = new DeliveryMixScanEntityDao(this.deliveryMixScanEntityDaoConfig, this);
        this.deliverySenderEntityDao = new DeliverySenderEntityDao(this.deliverySenderEntityDaoConfig, this);
        this.inBoundNeedVerifyEntityDao = new InBoundNeedVerifyEntityDao(this.inBoundNeedVerifyEntityDaoConfig, this);
        this.inBoundVerifiedEntityDao = new InBoundVerifiedEntityDao(this.inBoundVerifiedEntityDaoConfig, this);
        this.inboundEntityDao = new InboundEntityDao(this.inboundEntityDaoConfig, this);
        this.operatePhotoEntityDao = new OperatePhotoEntityDao(this.operatePhotoEntityDaoConfig, this);
        this.operateSignEntityDao = new OperateSignEntityDao(this.operateSignEntityDaoConfig, this);
        this.outboundEntityDao = new OutboundEntityDao(this.outboundEntityDaoConfig, this);
        this.pickupCodeEntityDao = new PickupCodeEntityDao(this.pickupCodeEntityDaoConfig, this);
        this.problemScanEntityDao = new ProblemScanEntityDao(this.problemScanEntityDaoConfig, this);
        this.returnEntityDao = new ReturnEntityDao(this.returnEntityDaoConfig, this);
        this.returnReceiptEntityDao = new ReturnReceiptEntityDao(this.returnReceiptEntityDaoConfig, this);
        this.slsEntityDao = new SlsEntityDao(this.slsEntityDaoConfig, this);
        this.thirdPartyCollectionEntityDao = new ThirdPartyCollectionEntityDao(this.thirdPartyCollectionEntityDaoConfig, this);
        this.transitScanEntityDao = new TransitScanEntityDao(this.transitScanEntityDaoConfig, this);
        // Registration maps each entity class to its DAO. AbstractDaoSession's generic methods,
        // such as insert, update, delete and load, use this map to find the right DAO from an
        // object's class. An entity class without a registration cannot go through them.
        registerDao(AutoDispatcherEntity.class, this.autoDispatcherEntityDao);
        registerDao(BatchMessageEntity.class, this.batchMessageEntityDao);
        registerDao(CollectionEntity.class, this.collectionEntityDao);
        registerDao(CollectionLocalEntity.class, this.collectionLocalEntityDao);
        registerDao(CollectionPostmanEntity.class, this.collectionPostmanEntityDao);
        registerDao(CollectionSecEntity.class, this.collectionSecEntityDao);
        registerDao(DeliveryEntity.class, this.deliveryEntityDao);
        registerDao(DeliveryHomeEntity.class, this.deliveryHomeEntityDao);
        registerDao(DeliveryMixScanEntity.class, this.deliveryMixScanEntityDao);
        registerDao(DeliverySenderEntity.class, this.deliverySenderEntityDao);
        registerDao(InBoundNeedVerifyEntity.class, this.inBoundNeedVerifyEntityDao);
        registerDao(InBoundVerifiedEntity.class, this.inBoundVerifiedEntityDao);
        registerDao(InboundEntity.class, this.inboundEntityDao);
        registerDao(OperatePhotoEntity.class, this.operatePhotoEntityDao);
        registerDao(OperateSignEntity.class, this.operateSignEntityDao);
        registerDao(OutboundEntity.class, this.outboundEntityDao);
        registerDao(PickupCodeEntity.class, this.pickupCodeEntityDao);
        registerDao(ProblemScanEntity.class, this.problemScanEntityDao);
        registerDao(ReturnEntity.class, this.returnEntityDao);
        registerDao(ReturnReceiptEntity.class, this.returnReceiptEntityDao);
        registerDao(SlsEntity.class, this.slsEntityDao);
        registerDao(ThirdPartyCollectionEntity.class, this.thirdPartyCollectionEntityDao);
        registerDao(TransitScanEntity.class, this.transitScanEntityDao);
    }

    /**
     * Empties the cache in each of the 23 configs, so later loads build fresh objects from the
     * rows instead of returning earlier instances. Objects already handed out are not changed. For
     * a session created with IdentityScopeType.None there is nothing to clear.
     */
    public void clearAllIdentityScopes() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        this.autoDispatcherEntityDaoConfig.clearIdentityScope();
        this.batchMessageEntityDaoConfig.clearIdentityScope();
        this.collectionEntityDaoConfig.clearIdentityScope();
        this.collectionLocalEntityDaoConfig.clearIdentityScope();
        this.collectionPostmanEntityDaoConfig.clearIdentityScope();
        this.collectionSecEntityDaoConfig.clearIdentityScope();
        this.deliveryEntityDaoConfig.clearIdentityScope();
        this.deliveryHomeEntityDaoConfig.clearIdentityScope();
        this.deliveryMixScanEntityDaoConfig.clearIdentityScope();
        this.deliverySenderEntityDaoConfig.clearIdentityScope();
        this.inBoundNeedVerifyEntityDaoConfig.clearIdentityScope();
        this.inBoundVerifiedEntityDaoConfig.clearIdentityScope();
        this.inboundEntityDaoConfig.clearIdentityScope();
        this.operatePhotoEntityDaoConfig.clearIdentityScope();
        this.operateSignEntityDaoConfig.clearIdentityScope();
        this.outboundEntityDaoConfig.clearIdentityScope();
        this.pickupCodeEntityDaoConfig.clearIdentityScope();
        this.problemScanEntityDaoConfig.clearIdentityScope();
        this.returnEntityDaoConfig.clearIdentityScope();
        this.returnReceiptEntityDaoConfig.clearIdentityScope();
        this.slsEntityDaoConfig.clearIdentityScope();
        this.thirdPartyCollectionEntityDaoConfig.clearIdentityScope();
        this.transitScanEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO created once in the constructor, so every call gives the same instance with
     * this session's identity scope for its entity type. When IpChange is set, the dispatch result
     * is returned instead.
     */
    public AutoDispatcherEntityDao getAutoDispatcherEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AutoDispatcherEntityDao) ipChange.ipc$dispatch("3d0b2cf9", new Object[]{this});
        }
        return this.autoDispatcherEntityDao;
    }

    public BatchMessageEntityDao getBatchMessageEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BatchMessageEntityDao) ipChange.ipc$dispatch("89fc5ff1", new Object[]{this});
        }
        return this.batchMessageEntityDao;
    }

    /**
     * The field is final and assigned with new in the constructor, so this getter is never null on
     * the normal path and does no map lookup.
     */
    public CollectionEntityDao getCollectionEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CollectionEntityDao) ipChange.ipc$dispatch("4ff8863", new Object[]{this});
        }
        return this.collectionEntityDao;
    }

    public CollectionLocalEntityDao getCollectionLocalEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CollectionLocalEntityDao) ipChange.ipc$dispatch("98ba2ebf", new Object[]{this});
        }
        return this.collectionLocalEntityDao;
    }

    public CollectionPostmanEntityDao getCollectionPostmanEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CollectionPostmanEntityDao) ipChange.ipc$dispatch("69bb3bad", new Object[]{this});
        }
        return this.collectionPostmanEntityDao;
    }

    public CollectionSecEntityDao getCollectionSecEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CollectionSecEntityDao) ipChange.ipc$dispatch("ed6fede3", new Object[]{this});
        }
        return this.collectionSecEntityDao;
    }

    /**
     * This DAO works on the Database carried by its config, which is the same database the master
     * was built on and the one passed to super(db).
     */
    public DeliveryEntityDao getDeliveryEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DeliveryEntityDao) ipChange.ipc$dispatch("46b00f7d", new Object[]{this});
        }
        return this.deliveryEntityDao;
    }

    public DeliveryHomeEntityDao getDeliveryHomeEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DeliveryHomeEntityDao) ipChange.ipc$dispatch("3c3fa97d", new Object[]{this});
        }
        return this.deliveryHomeEntityDao;
    }

    public DeliveryMixScanEntityDao getDeliveryMixScanEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DeliveryMixScanEntityDao) ipChange.ipc$dispatch("e0418252", new Object[]{this});
        }
        return this.deliveryMixScanEntityDao;
    }

    public DeliverySenderEntityDao getDeliverySenderEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DeliverySenderEntityDao) ipChange.ipc$dispatch("42ed5ed5", new Object[]{this});
        }
        return this.deliverySenderEntityDao;
    }

    /**
     * InBoundNeedVerifyEntityDao, InBoundVerifiedEntityDao and InboundEntityDao are separate
     * classes, each with its own config, cache and registered entity class.
     */
    public InBoundNeedVerifyEntityDao getInBoundNeedVerifyEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (InBoundNeedVerifyEntityDao) ipChange.ipc$dispatch("5a6e3b93", new Object[]{this});
        }
        return this.inBoundNeedVerifyEntityDao;
    }

    public InBoundVerifiedEntityDao getInBoundVerifiedEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (InBoundVerifiedEntityDao) ipChange.ipc$dispatch("6635488b", new Object[]{this});
        }
        return this.inBoundVerifiedEntityDao;
    }

    public InboundEntityDao getInboundEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (InboundEntityDao) ipChange.ipc$dispatch("498cade2", new Object[]{this});
        }
        return this.inboundEntityDao;
    }

    public OperatePhotoEntityDao getOperatePhotoEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OperatePhotoEntityDao) ipChange.ipc$dispatch("2d72c95e", new Object[]{this});
        }
        return this.operatePhotoEntityDao;
    }

    public OperateSignEntityDao getOperateSignEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OperateSignEntityDao) ipChange.ipc$dispatch("b0ff5288", new Object[]{this});
        }
        return this.operateSignEntityDao;
    }

    public OutboundEntityDao getOutboundEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OutboundEntityDao) ipChange.ipc$dispatch("571c8642", new Object[]{this});
        }
        return this.outboundEntityDao;
    }

    /**
     * In a Session-scoped session, rows loaded through this DAO and through
     * session.load(PickupCodeEntity.class, key) share one cache, because registerDao routes the
     * latter to this same object.
     */
    public PickupCodeEntityDao getPickupCodeEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PickupCodeEntityDao) ipChange.ipc$dispatch("6311859c", new Object[]{this});
        }
        return this.pickupCodeEntityDao;
    }

    public ProblemScanEntityDao getProblemScanEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ProblemScanEntityDao) ipChange.ipc$dispatch("5280c800", new Object[]{this});
        }
        return this.problemScanEntityDao;
    }

    public ReturnEntityDao getReturnEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ReturnEntityDao) ipChange.ipc$dispatch("81c2dd05", new Object[]{this});
        }
        return this.returnEntityDao;
    }

    public ReturnReceiptEntityDao getReturnReceiptEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ReturnReceiptEntityDao) ipChange.ipc$dispatch("aef93bea", new Object[]{this});
        }
        return this.returnReceiptEntityDao;
    }

    /**
     * The dispatch result is cast to the DAO type, so an IpChange returning another type makes
     * this call throw ClassCastException.
     */
    public SlsEntityDao getSlsEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SlsEntityDao) ipChange.ipc$dispatch("1ec7dddb", new Object[]{this});
        }
        return this.slsEntityDao;
    }

    public ThirdPartyCollectionEntityDao getThirdPartyCollectionEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ThirdPartyCollectionEntityDao) ipChange.ipc$dispatch("24128f55", new Object[]{this});
        }
        return this.thirdPartyCollectionEntityDao;
    }

    /**
     * DAOs taken from two different sessions are different objects with separate caches, even when
     * both sessions come from one master.
     */
    public TransitScanEntityDao getTransitScanEntityDao() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TransitScanEntityDao) ipChange.ipc$dispatch("918e7e4f", new Object[]{this});
        }
        return this.transitScanEntityDao;
    }

    /**
     * Always throws InstantReloadException with the method name, its hash code and this class's
     * path. A null methodName throws NullPointerException first.
     */
    public static Object ipc$super(DaoSession session, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/db/entity/DaoSession"));
    }
}
