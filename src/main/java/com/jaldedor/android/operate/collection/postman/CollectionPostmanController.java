/*
 * Keeps the chosen list of CooperatePostmanModel entries and flattens each entry's cooperation
 * list into one list of CooperateCpModel items, tagged with that entry's accept code and name.
 * Name lookups and a cached JSON array are served from that flat list. Loading, saving and
 * clearing go through CollectionConvertManager off the main thread. fetchPostmanList asks
 * OperateData for the remote list, hands it to the IPaymentListener, and can also send a message
 * for entries whose remark amount status is not 1. Setting or loading the list passes through
 * updatePostmanModels, which drops the JSON cache and reports the new cp count, while a static pay
 * switch is refreshed per station code and shared by all instances.
 */
package com.jaldedor.android.operate.collection.postman;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CooperateCpModel;
import com.jaldedor.android.operate.collection.model.CooperatePostmanModel;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.operate.domain.manager.CollectionConvertManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class CollectionPostmanController {

    private static final String TAG = "CollectionPostman";

    /**
     * Current selection. It is replaced by updatePostmanModels and set to null by resetState.
     * buildUnpaidMessage reads it as the local side of the comparison, and getPostmanName passes
     * it on when saving.
     */
    private List<CooperatePostmanModel> postmanModels;

    /**
     * Flat list built by flattenCooperation and read by getPostmanName and getCpListJson; null
     * after resetState.
     */
    private List<CooperateCpModel> cpModels;

    /**
     * Cached result of getCpListJson(). It is reset whenever the postman list is updated or on
     * resetState().
     */
    private String cpListJson;

    /**
     * True once saveCollectionPostmen has been queued since the last resetState, so getPostmanName
     * persists the current list at most once per reset.
     */
    private boolean converted;

    /**
     * Created lazily by whichever of load, save or clear runs first. It holds only those local
     * load and persistence tasks.
     */
    private CompositeDisposable disposables;

    /**
     * Static, so one value is shared by every controller. It is false until
     * queryCollectionPostmanSwitch gets a non-null value. A null reply or an error sets it back to
     * false, but an early return of that query leaves it unchanged.
     */
    private static boolean collectionPaySwitch;

    /**
     * Every callback has an empty default, so a listener overrides only what it needs.
     * onCpCountChanged comes from updatePostmanModels and resetState, onPostmanModelsChanged from
     * fetchPostmanList, and onUnpaidMessage from buildUnpaidMessage.
     */
    public interface IPaymentListener {
        default void onUnpaidMessage(String unpaidMessage) {
        }

        default void onPostmanModelsChanged(List<CooperatePostmanModel> postmanModels) {
        }

        default void onCpCountChanged(List<CooperatePostmanModel> currentModels, int cpCount) {
        }

    }

    /**
     * Single listener: a later setPaymentListener replaces the earlier one, and null silences
     * every callback.
     */
    private IPaymentListener paymentListener;

    public void setPaymentListener(IPaymentListener listener) {
        paymentListener = listener;
    }

    public static boolean isCollectionPaySwitch() {
        return collectionPaySwitch;
    }

    public List<CooperatePostmanModel> getPostmanModels() {
        return postmanModels;
    }

    /**
     * 选择扣费快递员后,创建扣费快递员列表与扣费cp列表，配置监听
     */
    public void setPostmanModels(List<CooperatePostmanModel> postmanModels) {
        this.postmanModels = postmanModels;
        // Runs synchronously on the caller's thread: rebuilds cpModels, drops the cached JSON and
        // reports the new cp count.
        updatePostmanModels(postmanModels);
    }


    /**
     * 加载或从本地导入缓存
     */
    public void loadPostmanList() {
        String unionCode = XNUser.getInstance().getUnionCode();
        // Fire-and-forget refresh of the static pay switch; the local load below neither waits for
        // it nor depends on it.
        queryCollectionPostmanSwitch(unionCode);

        Disposable disposable = Single.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Boolean, List<CooperatePostmanModel>>() {
                    @Override
                    public List<CooperatePostmanModel> apply(Boolean aBoolean) throws Exception {
                        // A null result from O1 becomes an empty list, so updatePostmanModels
                        // still runs, clears the cp data and reports a count of 0.
                        List<CooperatePostmanModel> cooperatePostmanModels =
                                CollectionConvertManager.getInstance().O1(unionCode);
                        if (cooperatePostmanModels == null) {
                            cooperatePostmanModels = new ArrayList<CooperatePostmanModel>();
                        }
                        return cooperatePostmanModels;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CooperatePostmanModel>>() {
                    @Override
                    public void accept(List<CooperatePostmanModel> cooperatePostmanModels) throws Exception {
                        // Applied on the main thread, so listener callbacks caused by a load
                        // arrive there.
                        updatePostmanModels(cooperatePostmanModels);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only a log line is written; the held models, cpModels and the
                        // JSON cache stay as they were.
                        XNLog.e(TAG, "CollectionContentController initDBOperateData failed");
                    }
                });

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // Kept so that dispose can cancel a load still in flight before it reaches
        // updatePostmanModels.
        disposables.add(disposable);
    }

    /**
     * 从扣费快递员中获得扣费cp选项数据
     */
    private void updatePostmanModels(List<CooperatePostmanModel> cooperatePostmanModels) {
        this.postmanModels = cooperatePostmanModels;
        int cpCount = 0;
        // Any update drops the cached cpListJson. A non-empty list rebuilds cpModels. An empty or
        // null list clears them, and cpCount stays 0.
        cpListJson = "";
        if (cooperatePostmanModels != null && cooperatePostmanModels.size() > 0) {
            // Example: two entries with two and three cooperation items give five CooperateCpModel
            // items, so cpCount is 5.
            cpModels = flattenCooperation(cooperatePostmanModels);
            if (cpModels != null) {
                cpCount = cpModels.size();
            }
        } else {
            cpListJson = "";
            if (cpModels != null) {
                cpModels.clear();
            }
        }
        // The listener gets the list exactly as passed, which may be null, along with the count.
        if (paymentListener != null) {
            paymentListener.onCpCountChanged(cooperatePostmanModels, cpCount);
        }
    }


    /**
     * 并行执行保存数据
     */
    public void saveCollectionPostmen(final List<CooperatePostmanModel> postmanList) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // Set before the task is queued, so further getPostmanName calls do not queue a second
        // save while this one is pending.
        converted = true;
        // The union code is read now, on the caller's thread, not when the task runs.
        final String unionCode = XNUser.getInstance().getUnionCode();
        Disposable desposable = Schedulers.from(AppExecutors.get().O1()).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                CollectionConvertManager.getInstance().go(unionCode, postmanList);
            }
        });
        disposables.add(desposable);
    }

    /**
     * 清空缓存和记录的数据
     */
    public void clearPostmanCache() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // The reset and its (null, 0) callback happen synchronously on the caller's thread; only
        // the CollectionConvertManager.VU call runs on the executor.
        resetState();
        Disposable desposable = Schedulers.from(AppExecutors.get().O1()).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                CollectionConvertManager.getInstance().VU();
            }
        });
        disposables.add(desposable);
    }

    /**
     * 获取cp对应的快递员名字
     */
    public String getPostmanName(String cooperationCp) {
        String postmanName = "";
        // An empty code or no cp data returns an empty name at once and skips the save check
        // below.
        final boolean nullList = TextUtils.isEmpty(cooperationCp) || cpModels == null || cpModels.size() == 0;
        if (!nullList) {
            for (CooperateCpModel model : cpModels) {
                // Case-insensitive, and the first match wins: if code sf appears under postman A
                // and then B, getPostmanName("SF") returns A's name.
                if (cooperationCp.equalsIgnoreCase(model.getCpCode())) {
                    postmanName = model.getPostmanName();
                    break;
                }
            }
        } else {
            return postmanName;
        }
        // Reached whether or not a match was found, so the first lookup with data after a reset
        // queues a save of the whole current list.
        if (!converted) {
            saveCollectionPostmen(postmanModels);
        }
        return postmanName;
    }

    /**
     * 输出扣当前费快递员提交的cp代码和穷求快递员的id和名称的关联JSON, 作为实际提交参数
     */
    public String getCpListJson() {
        // A non-empty cached string is returned as is; later edits to cpModels items show up only
        // after an update or reset drops the cache.
        if (!TextUtils.isEmpty(cpListJson)) {
            return cpListJson;
        }
        final boolean nullModels = cpModels == null || cpModels.size() == 0;
        if (!nullModels) {
            JSONArray array = new JSONArray();
            for (CooperateCpModel model : cpModels) {
                // Null items are skipped; if every item is null the result is "[]", which is
                // non-empty and is cached like any other result.
                if (model == null) {
                    continue;
                }
                JSONObject json = new JSONObject();
                String cpCode = model.getCpCode();
                String postmanId = model.getPostmanId();
                String postmanName = model.getPostmanName();
                // Each element carries cpCode, postmanId and postmanName, where postmanId is the
                // accept code written in flattenCooperation.
                json.put("cpCode", cpCode);
                json.put("postmanId", postmanId);
                json.put("postmanName", postmanName);
                array.add(json);
            }
            cpListJson = array.toJSONString();
            return cpListJson;
        }
        // With no cp data nothing is cached, so the next call checks cpModels again.
        return "";
    }

    /**
     * 打平数据，将cp放到同一个list中
     */
    private List<CooperateCpModel> flattenCooperation(List<CooperatePostmanModel> cooperatePostmanModels) {
        // Returns null for empty input; otherwise a new list, which is empty if no entry has
        // cooperation items.
        if (cooperatePostmanModels == null || cooperatePostmanModels.size() == 0) {
            return null;
        }
        final int postmanCount = cooperatePostmanModels.size();
        StringBuilder builder = new StringBuilder();
        List<CooperateCpModel> cpModels = new ArrayList<>();
        for (int i = 0; i < postmanCount; i++) {
            CooperatePostmanModel oneModel = cooperatePostmanModels.get(i);
            String code = oneModel.getAcceptCode();
            String postmanName = oneModel.getAcceptName();
            builder.append(postmanName);
            List<CooperateCpModel> subModels = oneModel.getCooperationList();
            for (CooperateCpModel oneCpModel : subModels) {
                // Each cp item is written with its owner's accept code and name, the values later
                // read by getPostmanName and getCpListJson.
                oneCpModel.setPostmanId(code);
                oneCpModel.setPostmanName(postmanName);
                cpModels.add(oneCpModel);
            }
        }

        String logText = "品牌数:" + cpModels.size();
        // Logs the concatenated names and the total cp count.
        XNLog.e(TAG, "完成选择扣费快递员：" + builder + " 选择的品牌数：" + logText);
        return cpModels;
    }

    /**
     * 加载扣费快递员列表
     */
    public void fetchPostmanList(final boolean isAutoNotify) {
        // With no network a toast is shown and the listener gets no callback.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }

        String unionCode = XNUser.getInstance().getUnionCode();
        // An empty union code also returns silently, without any callback.
        if (TextUtils.isEmpty(unionCode)) {
            return;
        }

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("code", unionCode);
        OperateData.getPayDeliverManList(params)
                .timeout(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseListResponse<CooperatePostmanModel>>() {
                    @Override
                    protected void subscribeActual(Observer<? super BaseListResponse<CooperatePostmanModel>> observer) {
                        if (paymentListener != null) {
                            paymentListener.onPostmanModelsChanged(null);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<BaseListResponse<CooperatePostmanModel>>() {
                    @Override
                    public void go(BaseListResponse<CooperatePostmanModel> response) {
                        if (paymentListener == null) {
                            return;
                        }
                        // A null response is passed on as a null list.
                        List<CooperatePostmanModel> postmanModels = response == null ? null : response.getData();
                        paymentListener.onPostmanModelsChanged(postmanModels);

                        // Only calls with isAutoNotify set compare the remote list with the held
                        // selection to build the unpaid message.
                        if (isAutoNotify) {
                            buildUnpaidMessage(postmanModels);
                        }
                    }

                    @Override
                    public void go(Throwable e) {
                        if (paymentListener != null) {
                            paymentListener.onPostmanModelsChanged(null);
                        }
                    }
                });
    }

    private void buildUnpaidMessage(List<CooperatePostmanModel> remoteModels) {
        // Both the remote list and the held selection must be non-empty, otherwise no message is
        // sent.
        if (remoteModels == null || remoteModels.size() == 0 ||
                postmanModels == null || postmanModels.size() == 0) {
            return;
        }
        final int postmanCount = remoteModels.size();
        StringBuilder builder = new StringBuilder();
        // The outer loop runs over the held selection, so only selected postmen are reported, and
        // each is matched by accept code against every remote entry.
        for (final CooperatePostmanModel oneModel : postmanModels) {
            String code = oneModel.getAcceptCode();
            String postmanName = oneModel.getAcceptName();
            for (int i = 0; i < postmanCount; i++) {
                CooperatePostmanModel oneRemoteModel = remoteModels.get(i);
                // TextUtils.equals treats two null codes as equal, and a code listed twice
                // remotely adds its text twice.
                if (TextUtils.equals(code, oneRemoteModel.getAcceptCode())) {
                    int status = oneRemoteModel.getRemarkAmountStatus();
                    String remark = oneRemoteModel.getRemark();
                    // Any status other than 1 counts as unpaid. Example: selected A with code a1,
                    // and remote a1 with status 0 and remark R, appends A【R】；.
                    boolean unpaid = status != 1;
                    if (unpaid) {
                        builder.append(postmanName);
                        builder.append("【");
                        builder.append(remark);
                        builder.append("】");
                        builder.append("；");
                    }
                }
            }
        }
        String message = builder.toString();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (paymentListener != null) {
            // The joined entries go in front of a fixed notice asking to settle unbilled parcels
            // with the postman offline.
            String unpaidMessage = String.format("%s若有未扣费的包裹请与快递员线下结算", message);
            paymentListener.onUnpaidMessage(unpaidMessage);
        }
    }

    public static void queryCollectionPostmanSwitch(String stationCode) {
        // Returns early without touching collectionPaySwitch when offline or when the code is
        // empty, so the previous value stays.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext()) || TextUtils.isEmpty(stationCode)) {
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("stationCode", stationCode);
        OperateData.getCollectionPaySwitch(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void go(BaseResponse<Boolean> response) {
                        if (response != null && response.getData() != null) {
                            collectionPaySwitch = response.getData();
                        } else {
                            collectionPaySwitch = false;
                        }
                    }

                    @Override
                    public void go(Throwable e) {
                        collectionPaySwitch = false;
                    }
                });
    }

    /**
     * Used by clearPostmanCache. Setting converted to false lets the next lookup with data save
     * again, and the listener is told (null, 0).
     */
    private void resetState() {
        postmanModels = null;
        cpModels = null;
        cpListJson = "";
        converted = false;
        if (paymentListener != null) {
            paymentListener.onCpCountChanged(null, 0);
        }
    }


    public void dispose() {
        if (disposables != null) {
            // clear disposes pending load and persistence tasks but keeps the container usable, so
            // the controller can load or save again after this call.
            disposables.clear();
        }
    }

}
