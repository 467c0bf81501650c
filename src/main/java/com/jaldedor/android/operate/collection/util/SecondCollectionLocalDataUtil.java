/*
 * Keeps the collection screen's local state in a CollectionLocalModel and mirrors it to the
 * database through CollectionSecConvertManager. The setters for pickup settings, selected site and
 * reset code update the in-memory model and then queue a save on the database executor. That save
 * is skipped until a selected node code exists. initLocalStationInfo loads the saved model for the
 * current user's union code on an IO thread and hands it to IOperateCollect on the main thread;
 * when a site was selected, it then calls initDbOperateData to load that batch's waybills. Waybill
 * writes are queued the same way, and each returned Disposable is kept so clearDisposables can
 * cancel pending work.
 */
package com.jaldedor.android.operate.collection.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.collection.model.CollectionLocalModel;
import com.jaldedor.android.operate.controller.view.IOperateCollect;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.domain.manager.CollectionSecConvertManager;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据工具类
 * 负责本地数据的加载、更新等操作
 */
public class SecondCollectionLocalDataUtil {

    private static final String TAG = "SecondCollectionLocalDataUtil";

    /**
     * Holds each async task started here so that they can all be cancelled together.
     */
    private CompositeDisposable disposables;

    private CollectionLocalModel localModel;
    private IOperateCollect operateCollect;
    private PickupModel pickupModel;
    /**
     * Mirrors the model's reset code; handleBatchList sets it to 0 when the loaded batch is empty
     * and copies it back from localModel otherwise.
     */
    private int resetStartCode = 1;

    private ILocalDataListener localDataListener;

    /**
     * 本地数据加载监听器
     */
    public interface ILocalDataListener {
        /**
         * Fired from handleBatchList only for non-final loads, and the second argument receives
         * whether the loaded list was empty.
         */
        void onDataLoaded(String batchNo, boolean hasCache);
        /**
         * Receives the batch number of the first waybill in a non-empty loaded list.
         */
        void onBatchNoReady(String batchNo);
    }

    public SecondCollectionLocalDataUtil() {
        disposables = new CompositeDisposable();
    }

    public void setLocalDataListener(ILocalDataListener listener) {
        this.localDataListener = listener;
    }

    public void setOperateCollect(IOperateCollect operateCollect) {
        this.operateCollect = operateCollect;
    }

    public CollectionLocalModel getLocalModel() {
        return localModel;
    }

    /**
     * Builds a blank model for the logged-in user with an empty selected node, so later setters
     * always have an object to write into; the empty selected node keeps updateLocalDatabase from
     * saving it.
     */
    private void ensureLocalModel() {
        if (localModel == null) {
            localModel = new CollectionLocalModel();
            localModel.setNodeName(XNUser.getInstance().getNodeName());
            localModel.setNodeCode(XNUser.getInstance().getUnionCode());
            localModel.setSelectNodeCode("");
            localModel.setSelectNodeName("");
        }
    }

    /**
     * Both the field and the model copy are updated before a save is queued; before a site is
     * selected the save is skipped, but the value stays in the model and is written with the next
     * save.
     */
    public void setResetStartCode(int startCode) {
        ensureLocalModel();
        this.resetStartCode = startCode;
        if (localModel != null) {
            localModel.setResetStartCode(startCode);
        }
        updateLocalDatabase();
    }

    public int getResetStartCode() {
        return resetStartCode;
    }

    public void setPickupModel(PickupModel pickupModel) {
        if (pickupModel == null) {
            return;
        }
        // The pickup model is kept both here, where updateStartCode reads its auto-increase flags,
        // and inside localModel so that it is persisted.
        this.pickupModel = pickupModel;
        ensureLocalModel();
        this.localModel.setPickupModel(pickupModel);
        updateLocalDatabase();
    }

    /**
     * 更新运单号的开始码
     */
    public void updateStartCode(WaybillResultModel waybillResultModel) {
        // Does nothing until a model exists, either from initLocalStationInfo or from one of the
        // setters.
        if (waybillResultModel == null || localModel == null) {
            return;
        }
        int codeSequence = ParseUtils.parseInt(waybillResultModel.getStartCode());
        int startCode = localModel.getStartCode();
        // The next code is one past the highest code seen: with a stored start of 5, a waybill
        // code of 7 gives 8, while a waybill code of 3 leaves 5.
        if (codeSequence >= startCode) {
            startCode = codeSequence + 1;
        }
        // Wrapping back to 1 applies only with auto-increase on; it caps codes at three digits
        // when the shelves-floor-date start code is used, so 999 becomes 1000 and then 1, and at
        // four digits otherwise.
        if (pickupModel != null && pickupModel.isAutoIncreaseCode()) {
            if (pickupModel.isShelvesFloorDateStartCode()) {
                if (startCode > 999) {
                    startCode = 1;
                }
            } else {
                if (startCode > 9999) {
                    startCode = 1;
                }
            }
        }
        localModel.setStartCode(startCode);
        updateLocalDatabase();
    }

    /**
     * 设置当前选中的网点信息
     */
    public void setSelectSite(SiteModel selectSite) {
        if (selectSite == null) {
            return;
        }
        ensureLocalModel();
        localModel.setSelectNodeCode(selectSite.getNodeCode());
        localModel.setSelectNodeName(selectSite.getNodeName());
        updateLocalDatabase();
    }

    /**
     * 更新本地数据库
     */
    private void updateLocalDatabase() {
        // Saving is skipped while no site is selected, so a model without a selected node code is
        // never written.
        if (localModel == null || TextUtils.isEmpty(localModel.getSelectNodeCode())) {
            return;
        }
        XNLog.i("CollectController", "开始更新本地数据库！");
        Scheduler scheduler = Schedulers.from(AppExecutors.get().dbExecutor());
        // The runnable reads the localModel field when it runs on the database executor, so it
        // saves whichever model is current at that moment, not a snapshot taken here.
        Disposable disposable = scheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                CollectionSecConvertManager.getInstance().saveLocalCollection(localModel);
            }
        });
        XNLog.i("CollectController", "更新本地数据库成功！");
        disposables.add(disposable);
    }

    /**
     * 初始化本地网点信息
     */
    public void initLocalStationInfo(List<SiteModel> siteModelList, IOperateCollect operateCollect) {
        // A listener set earlier through setOperateCollect takes priority over the argument.
        if (this.operateCollect == null) {
            this.operateCollect = operateCollect;
        }
        // Loading runs on an IO thread and replaces localModel there; delivery to the view happens
        // on the main thread.
        Disposable disposable = Single.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(this::loadLocalModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CollectionLocalModel>() {
                    @Override
                    public void accept(CollectionLocalModel model) throws Exception {
                        onModel(model);
                    }

                    public void onModel(CollectionLocalModel model) throws Exception {
                        if (SecondCollectionLocalDataUtil.this.operateCollect != null) {
                            SecondCollectionLocalDataUtil.this.operateCollect.onCollectionListData(model, siteModelList);
                        }
                        // Only a model with a selected site triggers the batch load; the selected
                        // node code is used as the batch number, and the load is marked non-final
                        // so listeners receive onDataLoaded.
                        if (model != null && !TextUtils.isEmpty(model.getSelectNodeCode())) {
                            initDbOperateData(model.getSelectNodeCode(), false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        XNLog.e(TAG, "initLocalStationInfo failed");
                        if (SecondCollectionLocalDataUtil.this.operateCollect != null) {
                            // On failure the view still receives whatever localModel holds, which
                            // may be null or the previous model.
                            SecondCollectionLocalDataUtil.this.operateCollect.onCollectionListData(localModel, siteModelList);
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Called through map, so the Boolean from Single.just is ignored; the stored model for the
     * user's union code is used, or a blank one like the one ensureLocalModel builds.
     */
    private CollectionLocalModel loadLocalModel(Boolean ignore) throws Exception {
        String nodeCode = XNUser.getInstance().getUnionCode();
        localModel = CollectionSecConvertManager.getInstance().getLocalCollection(nodeCode);
        if (localModel == null) {
            localModel = new CollectionLocalModel();
            localModel.setNodeName(XNUser.getInstance().getNodeName());
            localModel.setNodeCode(nodeCode);
            localModel.setSelectNodeCode("");
            localModel.setSelectNodeName("");
        }
        return localModel;
    }

    /**
     * 初始化数据库数据
     */
    public void initDbOperateData(String batchNo, boolean isCache) {
        // An empty batch number starts no query and triggers no callbacks.
        if (TextUtils.isEmpty(batchNo)) {
            return;
        }
        Disposable disposable = Single.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(value -> queryBatchList(batchNo, value))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WaybillResultModel>>() {
                    @Override
                    public void accept(List<WaybillResultModel> list) throws Exception {
                        onList(list);
                    }

                    public void onList(List<WaybillResultModel> list) throws Exception {
                        handleBatchList(batchNo, list, isCache);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        XNLog.e(TAG, "initDBOperateData failed");
                        // A failed query is handled like an empty result, except that the view
                        // receives null rather than an empty list.
                        handleBatchList(batchNo, null, isCache);
                    }
                });
        disposables.add(disposable);
    }

    private static List<WaybillResultModel> queryBatchList(String batchNo, Boolean flag)
            throws Exception {
        List<WaybillResultModel> list;
        list = CollectionSecConvertManager.getInstance().getSecWaybillResults(batchNo);
        // A null result becomes an empty list, so handleBatchList treats it as empty.
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    private void handleBatchList(String batchNo, List<WaybillResultModel> list, boolean isFinal) {
        if (operateCollect != null) {
            operateCollect.onOperateNodeDBList(localModel, list);
        }
        
        // Both null and zero-size lists count as empty.
        boolean isEmpty = (list == null || list.size() == 0);
        if (isEmpty) {
            resetStartCode = 0;
        } else {
            if (localModel != null) {
                this.resetStartCode = localModel.getResetStartCode();
            }
            // The first waybill's batch number is taken as the batch to continue with.
            String nextBatchNo = list.get(0).getBatchNo();
            if (localDataListener != null) {
                localDataListener.onBatchNoReady(nextBatchNo);
            }
        }
        
        // The second argument is the emptiness flag, so hasCache is true when nothing was loaded.
        if (!isFinal && localDataListener != null) {
            localDataListener.onDataLoaded(batchNo, isEmpty);
        }
    }

    /**
     * 入库操作
     */
    public void stockIn(WaybillResultModel waybillResultModel, String batchNo, String nodeCode) {
        if (waybillResultModel == null) {
            return;
        }
        // Waybills without a number are not stored.
        if (TextUtils.isEmpty(waybillResultModel.getWaybillNo())) {
            return;
        }
        XNLog.i("CollectController", "开始入库！");
        Scheduler scheduler = Schedulers.from(AppExecutors.get().dbExecutor());
        Disposable disposable = scheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                CollectionSecConvertManager.getInstance().saveSecWaybill(waybillResultModel, batchNo, nodeCode, false);
            }
        });
        XNLog.i("CollectController", "入库成功！");
        disposables.add(disposable);
    }

    /**
     * 修改运单信息
     */
    public void updateWaybillInfo(WaybillResultModel waybillResultModel, String batchNo, String nodeCode) {
        if (waybillResultModel == null) {
            return;
        }
        Scheduler scheduler = Schedulers.from(AppExecutors.get().dbExecutor());
        Disposable disposable = scheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Queued on the same database executor as the other writes, so clearDisposables
                // can still cancel it before it runs.
                CollectionSecConvertManager.getInstance().updateSecWaybillBatch(waybillResultModel, batchNo, nodeCode);
            }
        });
        disposables.add(disposable);
    }

    public void saveWaybill(WaybillResultModel waybillResultModel) {
        if (waybillResultModel == null) {
            return;
        }
        Scheduler scheduler = Schedulers.from(AppExecutors.get().dbExecutor());
        Disposable disposable = scheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // The queued task calls removeSecWaybill with the given waybill.
                CollectionSecConvertManager.getInstance().removeSecWaybill(waybillResultModel);
            }
        });
        disposables.add(disposable);
    }

    /**
     * 清除所有订阅
     */
    public void clearDisposables() {
        if (disposables != null) {
            // clear, unlike dispose, cancels tasks that have not run yet but lets this util keep
            // accepting new tasks afterwards.
            disposables.clear();
        }
    }
}
