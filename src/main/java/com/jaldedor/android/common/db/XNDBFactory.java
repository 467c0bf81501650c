/*
 * Owns the app's single local greenDAO database and the business DAO wrappers built over it. The
 * first getInstance call constructs the object, and its constructor runs init. init opens
 * jaldedor.db through XNOpenHelper and creates one DaoSession. initDaos then builds every wrapper
 * on that session and hands the auto-dispatcher entity DAO to AutoDispatcherDataService. The
 * getters hand out these shared instances. The private close helpers clear the session caches and
 * close the helper, nulling both references.
 */
package com.jaldedor.android.common.db;

import android.content.Context;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.db.autodispatch.AutoDispatcherDataService;
import com.jaldedor.android.common.db.entity.AutoDispatcherEntityDao;
import com.jaldedor.android.common.db.entity.DaoMaster;
import com.jaldedor.android.common.db.entity.DaoSession;
import com.jaldedor.android.common.db.impl.BatchMessageDaoImpl;
import com.jaldedor.android.common.db.impl.CollectionDaoImpl;
import com.jaldedor.android.common.db.impl.CollectionLocalDaoImpl;
import com.jaldedor.android.common.db.impl.CollectionPostmanDaoImpl;
import com.jaldedor.android.common.db.impl.CollectionSecDaoImpl;
import com.jaldedor.android.common.db.impl.DeliveryDaoImpl;
import com.jaldedor.android.common.db.impl.DeliveryHomeDaoImpl;
import com.jaldedor.android.common.db.impl.DeliveryMixScanDaoImpl;
import com.jaldedor.android.common.db.impl.DeliverySenderDaoImpl;
import com.jaldedor.android.common.db.impl.InBoundNeedVerifyDaoImpl;
import com.jaldedor.android.common.db.impl.InBoundVerifiedDaoImpl;
import com.jaldedor.android.common.db.impl.InboundDaoImpl;
import com.jaldedor.android.common.db.impl.OperatePhotoImpl;
import com.jaldedor.android.common.db.impl.OutboundDaoImpl;
import com.jaldedor.android.common.db.impl.PickupCodeDaoImpl;
import com.jaldedor.android.common.db.impl.ProblemScanDaoImpl;
import com.jaldedor.android.common.db.impl.ReturnDaoImpl;
import com.jaldedor.android.common.db.impl.ReturnReceiptDaoImpl;
import com.jaldedor.android.common.db.impl.SignDaoImpl;
import com.jaldedor.android.common.db.impl.SlsDaoImpl;
import com.jaldedor.android.common.db.impl.ThirdPartyCollectionDaoImpl;
import com.jaldedor.android.common.db.impl.TransitScanDaoImpl;
import com.jaldedor.android.common.db.migration.XNOpenHelper;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库单例, 持有各业务的DAO
 **/
public class XNDBFactory {

    /**
     * Name of the database file opened by XNOpenHelper; every DAO below reads and writes this one
     * file.
     */
    private static final String DB_NAME = "jaldedor.db";

    /**
     * volatile so the double-checked assignment in getInstance publishes a fully constructed
     * object to other threads.
     */
    private volatile static XNDBFactory instance;

    /**
     * Set once in init and kept so closeDbHelper can close the database later.
     */
    private XNOpenHelper openHelper;

    /**
     * The one session shared by all DAO wrappers; greenDAO caches loaded entities per session, and
     * closeDaoSession clears those caches.
     */
    private DaoSession daoSession;

    /**
     * 防止多次初始化
     */
    private boolean initialized;

    /**
     * One wrapper per business table, each built in initDaos over the shared session and reached
     * only through its getter; all of them stay null until initDaos has run.
     */
    private InboundDaoImpl inboundDao;

    private OutboundDaoImpl outboundDao;

    private SignDaoImpl signDao;

    private DeliveryDaoImpl deliveryDao;

    private DeliverySenderDaoImpl deliverySenderDao;

    private DeliveryMixScanDaoImpl deliveryMixScanDao;

    private ReturnDaoImpl returnDao;

    private CollectionDaoImpl collectionDao;

    private CollectionSecDaoImpl collectionSecDao;

    private CollectionLocalDaoImpl collectionLocalDao;

    private CollectionPostmanDaoImpl collectionPostmanDao;

    private PickupCodeDaoImpl pickupCodeDao;

    private SlsDaoImpl slsDao;

    private OperatePhotoImpl operatePhotoDao;

    private BatchMessageDaoImpl batchMessageDao;

    private DeliveryHomeDaoImpl deliveryHomeDao;

    private TransitScanDaoImpl transitScanDao;

    private ProblemScanDaoImpl problemScanDao;

    private ReturnReceiptDaoImpl returnReceiptDao;

    private ThirdPartyCollectionDaoImpl thirdPartyCollectionDao;

    private InBoundNeedVerifyDaoImpl inBoundNeedVerifyDao;

    private InBoundVerifiedDaoImpl inBoundVerifiedDao;

    /**
     * The static method already holds the class lock, so the nested block on the same class
     * re-enters that lock and both null checks run under it. The first call opens the whole
     * database on the calling thread.
     */
    public static synchronized XNDBFactory getInstance() {
        if (instance == null) {
            synchronized (XNDBFactory.class) {
                if (instance == null) {
                    instance = new XNDBFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance; the database is opened eagerly here rather
     * than on first DAO use.
     */
    private XNDBFactory() {
        this.init();
    }

    /**
     * The constructor already runs this, so any later public call returns at the flag check and
     * has no effect. The flag is set before the open steps, inside the lock on this instance.
     */
    public void init() {
        if (initialized) {
            return;
        }
        synchronized (this) {
            this.initialized = true;
            Context context = ContextUtil.getContext();
            this.openHelper = new XNOpenHelper(context, DB_NAME);
            // A writable database is taken here, so the file is opened during construction, before
            // any getter is used.
            Database database = this.openHelper.getWritableDb();
            DaoMaster daoMaster = new DaoMaster(database);
            // Creates the single session that initDaos passes to every wrapper; it has to exist
            // before that call.
            this.daoSession = daoMaster.createSession();
            this.initDaos(this.daoSession);
        }
    }

    /**
     * Builds each wrapper around the same session, so they all share greenDAO's entity caches and
     * database connection. The auto-dispatcher DAO is not wrapped. Instead, the raw greenDAO DAO
     * from the session is pushed into the AutoDispatcherDataService singleton, which receives it
     * here when the factory is built.
     */
    private void initDaos(DaoSession daoSession) {
        this.inboundDao = new InboundDaoImpl(daoSession);
        this.outboundDao = new OutboundDaoImpl(daoSession);
        this.signDao = new SignDaoImpl(daoSession);
        this.deliveryDao = new DeliveryDaoImpl(daoSession);
        this.deliverySenderDao = new DeliverySenderDaoImpl(daoSession);
        this.deliveryMixScanDao = new DeliveryMixScanDaoImpl(daoSession);
        this.returnDao=new ReturnDaoImpl(daoSession);
        this.collectionDao = new CollectionDaoImpl(daoSession);
        this.collectionLocalDao=new CollectionLocalDaoImpl(daoSession);
        this.collectionSecDao=new CollectionSecDaoImpl(daoSession);
        this.collectionPostmanDao=new CollectionPostmanDaoImpl(daoSession);
        this.pickupCodeDao=new PickupCodeDaoImpl(daoSession);
        this.slsDao=new SlsDaoImpl(daoSession);
        this.operatePhotoDao=new OperatePhotoImpl(daoSession);
        this.batchMessageDao=new BatchMessageDaoImpl(daoSession);
        this.deliveryHomeDao=new DeliveryHomeDaoImpl(daoSession);
        this.transitScanDao=new TransitScanDaoImpl(daoSession);
        this.problemScanDao=new ProblemScanDaoImpl(daoSession);
        this.returnReceiptDao=new ReturnReceiptDaoImpl(daoSession);
        this.thirdPartyCollectionDao=new ThirdPartyCollectionDaoImpl(daoSession);
        this.inBoundNeedVerifyDao=new InBoundNeedVerifyDaoImpl(daoSession);
        this.inBoundVerifiedDao=new InBoundVerifiedDaoImpl(daoSession);
        AutoDispatcherEntityDao autoDispatcherEntityDao = daoSession.getAutoDispatcherEntityDao();
        AutoDispatcherDataService
                .getInstance()
                .setEntityDao(autoDispatcherEntityDao);
    }

    /**
     * Each getter returns the instance built once in initDaos; callers share it and never get a
     * fresh object.
     */
    public InboundDaoImpl getInboundDao() {
        return inboundDao;
    }

    public OutboundDaoImpl getOutboundDao() {
        return outboundDao;
    }

    public SignDaoImpl getSignDao(){
        return signDao;
    }

    public DeliveryDaoImpl getDeliveryDao() {
        return deliveryDao;
    }

    public DeliverySenderDaoImpl getDeliverySenderDao() {
        return deliverySenderDao;
    }

    public DeliveryMixScanDaoImpl getDeliveryMixScanDao() {
        return deliveryMixScanDao;
    }

    public ReturnDaoImpl getReturnDao(){
        return returnDao;
    }

    public CollectionDaoImpl getCollectionDao(){
        return collectionDao;
    }

    public CollectionSecDaoImpl getCollectionSecDao(){
        return collectionSecDao;
    }

    public CollectionLocalDaoImpl getCollectionLocalDao() {
        return collectionLocalDao;
    }

    public CollectionPostmanDaoImpl getCollectionPostmanDao() {
        return collectionPostmanDao;
    }

    public PickupCodeDaoImpl getPickupCodeDao() {
        return pickupCodeDao;
    }

    public SlsDaoImpl getSlsDao(){
        return slsDao;
    }

    public OperatePhotoImpl getOperatePhotoDao(){
        return operatePhotoDao;
    }

    public BatchMessageDaoImpl getBatchMessageDao() {
        return batchMessageDao;
    }

    public DeliveryHomeDaoImpl getDeliveryHomeDao() {
        return deliveryHomeDao;
    }

    public TransitScanDaoImpl getTransitScanDao() {
        return transitScanDao;
    }

    public ProblemScanDaoImpl getProblemScanDao() {
        return problemScanDao;
    }

    public ReturnReceiptDaoImpl getReturnReceiptDao() {
        return returnReceiptDao;
    }

    public ThirdPartyCollectionDaoImpl getThirdPartyCollectionDao() {
        return thirdPartyCollectionDao;
    }

    public InBoundNeedVerifyDaoImpl getInBoundNeedVerifyDao(){
        return inBoundNeedVerifyDao;
    }

    public InBoundVerifiedDaoImpl getInBoundVerifiedDao(){
        return inBoundVerifiedDao;
    }

    /**
     * Clears the session's per-entity identity caches, then drops the reference; the DAO wrappers
     * still hold the old session object.
     */
    private void closeDaoSession() {
        if (this.daoSession != null) {
            this.daoSession.clearAllIdentityScopes();
            this.daoSession = null;
        }
    }

    /**
     * Closes the helper, which closes the database it opened, then nulls the field so a repeated
     * call does nothing.
     */
    private void closeDbHelper() {
        if (this.openHelper != null) {
            this.openHelper.close();
            this.openHelper = null;
        }
    }
}
