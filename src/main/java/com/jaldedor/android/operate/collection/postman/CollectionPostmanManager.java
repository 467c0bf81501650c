/*
 * Holds the station's list of cooperating postmen, one row per postman and carrier code, and keeps
 * it in step with local storage and the server. loadLocalPostmen reads the stored list for the
 * current union code on an io thread. It splits older rows into one row per carrier and, if any
 * rows exist, calls fetchPostmen(true). The fetch reports the server's cooperation list and then
 * reconciles: it keeps only the local rows the server still lists, copies server status into them
 * and raises low-balance warnings. Results go to the optional IPaymentListener, and background
 * work is tracked in one CompositeDisposable that clearDisposables empties.
 */
package com.jaldedor.android.operate.collection.postman;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CooperateContentNewModel;
import com.jaldedor.android.operate.collection.model.CooperateCpListModel;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * A controller that manages local and remote postmen.
 */
public class CollectionPostmanManager {
    private static final String TAG = "CollectionPostman";
    /**
     * Static, so every instance shares it. It starts true, so it reads as on until a query for the
     * station answers.
     */
    private static boolean collectionPaySwitch = true;

    /**
     * May be null. Every callback site checks it first, so the manager works without a listener
     * but then reports nothing.
     */
    private IPaymentListener listener;
    /**
     * Set by saveLocalPostmen and cleared by resetPostmen. getAcceptName uses it so that it saves
     * a list at most once between resets.
     */
    private boolean loaded;
    /**
     * Replaced as a reference by updatePostmen and setPostmen, but emptied and refilled in place
     * by replacePostmen, so holders of the same list see that change.
     */
    private List<CooperatePostmanModel> postmen;
    /**
     * Created lazily by whichever method first schedules background work.
     */
    private CompositeDisposable disposables;
    /**
     * True only when the last server answer held at least one cooperation entry. No network, an
     * empty union code, a timeout or an error all set it false.
     */
    private boolean postmanAvailable;

    public void setListener(IPaymentListener listener) {
        this.listener = listener;
    }

    public static boolean isCollectionPaySwitch() {
        return collectionPaySwitch;
    }

    /**
     * The station's pay switch (joined from the CollectionPostmanController twin): offline or an
     * empty code keeps the last value; a failed query turns it off.
     */
    public static void queryCollectionPostmanSwitch(String stationCode) {
        // With no network or no station code the switch keeps its previous value and no request is
        // made.
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext()) || TextUtils.isEmpty(stationCode)) {
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("stationCode", stationCode);
        OperateData.getCollectionPaySwitch(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void handleNext(BaseResponse<Boolean> response) {
                        // Only a non-null response whose data is Boolean.TRUE turns the switch on.
                        // A null response or null or false data turns it off.
                        collectionPaySwitch = response != null && Boolean.TRUE.equals(response.getData());
                    }

                    @Override
                    public void handleError(Throwable e) {
                        collectionPaySwitch = false;
                    }
                });
    }

    public void setPostmen(List<CooperatePostmanModel> postmen) {
        this.postmen = postmen;
    }

    public void loadLocalPostmen() {
        // The union code is read on the calling thread when the load starts, so the storage read
        // uses the user current at call time.
        String code = XNUser.getInstance().getUnionCode();
        Disposable disposable = Single.just(true).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Boolean, List<CooperatePostmanModel>>() {
                    @Override
                    public List<CooperatePostmanModel> apply(Boolean s) throws Exception {
                        List<CooperatePostmanModel> list =
                            CollectionConvertManager.getInstance().loadLocalPostmen(code);
                        // Storage returning null becomes an empty list, so the subscriber never
                        // gets null from this chain.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CooperatePostmanModel>>() {
                    @Override
                    public void accept(List<CooperatePostmanModel> list) throws Exception {
                        // Runs on the main thread and always notifies the listener, even with zero
                        // rows, so a UI can show an empty state.
                        flattenCooperations(list);
                        // which means the server fetch is still needed
                        if (list != null && list.size() > 0) {
                            // The server fetch, and with it reconciliation, happens only when
                            // something was stored. The size check uses the unflattened list as
                            // read from storage.
                            XNLog.i(TAG, "本地扣费快递员:" + list.size());
                            fetchPostmen(true);
                        } else {
                            XNLog.i(TAG, "本地扣费快递员0个");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed read is only logged. postmen keeps its previous value and the
                        // listener hears nothing.
                        XNLog.e(TAG, "CollectionContentController initDBOperateData failed");
                    }
                });
        // Pending reads are tracked so clearDisposables can cancel one that has not yet delivered.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * 处理扣费快递员合作快递列表，每个合作快递公司1行
     *
     * @param list 快递员列表
     */
    private void flattenCooperations(List<CooperatePostmanModel> list) {
        // An empty or null list still goes through updatePostmen, which sets postmen to it and
        // reports a total of 0.
        if (list == null || list.size() <= 0) {
            updatePostmen(list);
            return;
        }
        List<CooperatePostmanModel> listFlatten = new ArrayList<>();
        for (CooperatePostmanModel content : list) {
            if (content == null) {
                continue;
            }
            List<CooperateCpModel> lsCp = content.getCooperationList();
            // Rows without a cooperation list are kept as they are. A row whose list names
            // carriers A and B becomes two rows with the same acceptCode, name and remark but each
            // with its own cpCode, price and arrearsWarehouse.
            if (lsCp == null || lsCp.size() == 0) {
                listFlatten.add(content);
                continue;
            }
            // 老数据
            XNLog.i(TAG, "合作快递员老数据兼容处理！");
            for (CooperateCpModel cp : lsCp) {
                listFlatten.add(buildCooperationPostman(content, cp));
            }
        }
        updatePostmen(listFlatten);
    }

    private CooperatePostmanModel buildCooperationPostman(CooperatePostmanModel post, CooperateCpModel cp) {
        // Copies the postman-level fields from post and the carrier-level fields from cp. Fields
        // not set here keep the new model's defaults.
        CooperatePostmanModel model = new CooperatePostmanModel();
        model.setAcceptCode(post.getAcceptCode());
        model.setAcceptName(post.getAcceptName());
        model.setRemark(post.getRemark());
        model.setRemarkAmountStatus(post.getRemarkAmountStatus());
        model.setPrice(cp.getPrice());
        model.setCpCode(cp.getCpCode());
        model.setArrearsWarehouse(cp.getArrearsWarehouse());
        return model;
    }

    private void updatePostmen(List<CooperatePostmanModel> list) {
        // Reports the list together with its size, and uses 0 when the list is null, so listeners
        // need not count a null list.
        postmen = list;
        int total = 0;
        if (list != null) {
            total = list.size();
        }
        XNLog.i(TAG, "更新快递员列表：" + total);
        if (listener != null) {
            listener.onPostmenUpdated(list, total);
        }
    }

    /**
     * 将合作快递员列表保存到本地存储
     *
     * @param list 合作快递员列表
     */
    public void saveLocalPostmen(List<CooperatePostmanModel> list) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // loaded is set before the write runs, so a getAcceptName call made while the save is
        // queued does not schedule a second one.
        loaded = true;
        String code = XNUser.getInstance().getUnionCode();
        // The write runs on the app's background executor with the union code read at call time.
        // The list reference is handed over as is.
        Disposable disposable = Schedulers.from(AppExecutors.get().backgroundExecutor()).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                CollectionConvertManager.getInstance().savePostmen(code, list);
            }
        });
        disposables.add(disposable);
    }

    /**
     * 清空本地快递员列表
     */
    public void clearLocalPostmen() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // reset the loaded state
        resetPostmen();
        // clear local store
        Disposable disposable = Schedulers.from(AppExecutors.get().backgroundExecutor()).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                CollectionConvertManager.getInstance().clearPostmen();
            }
        });
        disposables.add(disposable);
    }

    /**
     * find the accept name by cp code
     */
    public String getAcceptName(String cpCode) {
        // Returns an empty string when nothing matches. Otherwise it returns the name from the
        // first row whose cpCode matches ignoring case.
        if (TextUtils.isEmpty(cpCode) || postmen == null || postmen.size() == 0) {
            return "";
        }
        String name = "";
        for (CooperatePostmanModel item : postmen) {
            if (cpCode.equalsIgnoreCase(item.getCpCode())) {
                name = item.getAcceptName();
                break;
            }
        }
        // Acts as a lazy save. After setPostmen(list), the first lookup writes list to storage,
        // and later lookups do not until clearLocalPostmen resets loaded.
        if (!loaded) {
            saveLocalPostmen(postmen);
        }
        return name;
    }

    /**
     * @return the json for postmen
     */
    public String postmenToJson() {
        // An empty or absent list yields an empty string rather than an empty JSON array.
        if (postmen == null || postmen.size() == 0) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (CooperatePostmanModel item : postmen) {
            if (item == null) {
                continue;
            }
            // The field names are renamed for the output: acceptCode becomes postmanId and
            // acceptName becomes postmanName. Null rows are skipped.
            JSONObject target = new JSONObject();
            target.put("cpCode", item.getCpCode());
            target.put("postmanId", item.getAcceptCode());
            target.put("postmanName", item.getAcceptName());
            target.put("arrearsWarehouse", item.getArrearsWarehouse());
            target.put("remarkAmountStatus", item.getRemarkAmountStatus());
            array.add(target);
        }
        return array.toJSONString();
    }

    /**
     * get the postman info from server
     *
     * @param updateContent true to update the collection contents
     */
    public void fetchPostmen(boolean updateContent) {
        // first of test the network acceptable
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            // With no network the user sees a toast, but the listener is not called, so it keeps
            // whatever cooperation data it last had.
            XNToast.show(R.string.network_error_no_network);
            postmanAvailable = false;
            XNLog.i(TAG, "接口请求无网络");
            return;
        }
        String code = XNUser.getInstance().getUnionCode();
        // A missing union code returns silently, with no toast and no callback.
        if (TextUtils.isEmpty(code)) {
            postmanAvailable = false;
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("stationCode", code);
        OperateData.getNewPayDeliverManList(params)
                // 请求接口超时时间设置为2秒
                .timeout(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(),
                        new Observable<BaseResponse<CooperateContentNewModel>>() {
                    @Override
                    public void subscribeActual(
                            Observer<? super BaseResponse<CooperateContentNewModel>> observer) {
                        postmanAvailable = false;
                        XNLog.i(TAG, "接口超时了");
                        if (listener != null) {
                            // 超时会走这里
                            listener.onCooperationLoaded(null, postmanAvailable);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<BaseResponse<CooperateContentNewModel>>() {
                    @Override
                    public void handleNext(BaseResponse<CooperateContentNewModel> resp) {
                        // With no listener nothing happens, not even reconciliation, because the
                        // callbacks below are the only consumers of the response.
                        if (listener == null) {
                            return;
                        }
                        if (resp == null) {
                            // A null response reports the availability left over from earlier
                            // calls, because this branch does not change it.
                            listener.onCooperationLoaded(null, postmanAvailable);
                            return;
                        }
                        CooperateContentNewModel content = resp.getData();
                        List<CooperateCpListModel> data = null;
                        if (content != null) {
                            data = content.getRuleItemDetailList();
                        }
                        // For example, three entries in the rule list give size 3 and availability
                        // true, while null content gives 0 and false.
                        int size = data == null ? 0:data.size();
                        postmanAvailable = size > 0;
                        XNLog.i(TAG, "接口获取快递员：" + size);
                        listener.onCooperationLoaded(data, postmanAvailable);
                        // Null content reports that changes are allowed, with an empty reason.
                        listener.onChangeRestriction(content != null && content.isCannotChangeCp(),
                                content != null ? content.getRemark():"");
                        // A successful response with updateContent set ends here, so the error
                        // toast and the station-boss check below are skipped. loadLocalPostmen is
                        // the caller that passes true.
                        if (updateContent && resp.isSuccess()) {
                            reconcileCooperation(data);
                            return;
                        }
                        if (!resp.isSuccess() && !TextUtils.isEmpty(resp.getErrorMsg())) {
                            XNToast.show(resp.getErrorMsg());
                        }
                        // Reached only when no reconciliation ran. The listener is told the
                        // postmen are cleared, but this manager keeps its own list.
                        if (content != null && content.isStationBossChanged()) {
                            listener.onPostmenCleared();
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Any failure makes cooperation unavailable and tells the listener with a
                        // null list.
                        postmanAvailable = false;
                        XNLog.i(TAG, "接口获取失败");
                        if (listener != null) {
                            listener.onCooperationLoaded(null, postmanAvailable);
                        }
                    }
                });
    }

    /**
     * 进行合作快递员处理
     * @param cp cp list
     */
    private void reconcileCooperation(List<CooperateCpListModel> cp) {
        // Nothing to reconcile without local rows. An empty server list also leaves local rows
        // untouched and shows no warning.
        if (postmen == null || postmen.size() == 0) {
            return;
        }
        if (cp == null || cp.size() == 0) {
            XNLog.i(TAG, "接口无数据,拦截");
            return;
        }
        List<CooperatePostmanModel> lsKeep = new ArrayList<>();
        int num = 0;
        StringBuilder sb = new StringBuilder();
        // 合作站以快递公司为维度
        // 合作快递员数据：1个快递公司1个合作快递员列表
        Map<String, CooperateCpListModel> mapCp = new HashMap<>();
        for (CooperateCpListModel cpModel : cp) {
            // If the server lists the same carrier code twice, the later entry wins.
            mapCp.put(cpModel.getCpCode(), cpModel);
        }
        for (CooperatePostmanModel postman : postmen) {
            String postmanId = postman.getAcceptCode();
            // A local row is kept only when the server lists its carrier and, within that carrier,
            // a postman with the same acceptCode. All other rows are dropped.
            CooperateCpListModel cpModel = mapCp.get(postman.getCpCode());
            if (cpModel == null) {
                continue;
            }
            List<CooperatePostmanModel> lsLocal = cpModel.getCpRuleItemDetailVOS();
            if (lsLocal == null || lsLocal.size() == 0) {
                continue;
            }
            for (CooperatePostmanModel model : lsLocal) {
                if (TextUtils.equals(postmanId, model.getAcceptCode())) {
                    // Status is copied into the existing local object, so the row keeps its
                    // identity and already carries the server values if it is later saved.
                    postman.setArrearsWarehouse(model.getArrearsWarehouse());
                    postman.setRemarkAmountStatus(model.getRemarkAmountStatus());
                    // 可以保留下来
                    lsKeep.add(postman);
                    int canPay = model.getRemarkAmountStatus();
                    String msg = model.getRemark();
                    // Any status other than 1 counts as a low balance. For such a row the warning
                    // gets the postman's name, the server remark and the advice text.
                    if (canPay != 1) {
                        ++num;
                        sb.append(postman.getAcceptName());
                        sb.append(msg);
                        sb.append("，请尽快联系快递员充值，避免派费损失");
                    }
                }
            }
        }
        // The warning is sent before any list change is reported.
        showWarning(sb.toString(), num);
        // 如果两个容量相等（内容无变化），不做任何处理
        if (lsKeep.size() == postmen.size()) {
            return;
        }
        replacePostmen(lsKeep);
    }

    /**
     * 清空老数据，换上新合作快递员数据
     * @param list
     */
    private void replacePostmen(List<CooperatePostmanModel> list) {
        if (postmen != null) {
            // Kept rows are the same objects as in postmen, and list is a separate ArrayList, so
            // clearing first loses nothing. Refilling in place keeps the reference that other
            // holders share.
            postmen.clear();
            if (list != null) {
                postmen.addAll(list);
            }
        }
        // 提示
        XNToast.show("合作快递员数据有变化~");
        // Listeners first get the updated list and count, then the separate change notice.
        updatePostmen(postmen);
        // 通知外层
        if (listener != null) {
            listener.onPostmenChanged();
        }
    }

    /**
     * 通知警告
     * @param sb string
     * @param num
     */
    private void showWarning(String sb, int num) {
        // Warning for one short postman: the specific text. Warning for two or more: the generic
        // message. With none, sb is empty and nothing is sent.
        if (num > 1) {
            sb = "快递员代收余额已不足，请联系充值，避免派费损失";
        }
        if (TextUtils.isEmpty(sb)) {
            return;
        }
        if (listener != null) {
            listener.onWarning(sb);
        }
    }

    /**
     * Computes the same warning text as reconcileCooperation, without changing any rows. It stops
     * at the first low-balance match for each postman, so each postman counts once per carrier
     * row.
     */
    private String buildWarningMessage(List<CooperateCpListModel> cp) {
        if (cp == null || cp.size() == 0
                || postmen == null || postmen.size() == 0) {
            return "";
        }
        int num = 0;
        StringBuilder sb = new StringBuilder();
        Map<String, CooperateCpListModel> mapCp = new HashMap<>();
        for (CooperateCpListModel cpModel : cp) {
            mapCp.put(cpModel.getCpCode(), cpModel);
        }
        for (CooperatePostmanModel postman : postmen) {
            String postmanId = postman.getAcceptCode();
            CooperateCpListModel cpModel = mapCp.get(postman.getCpCode());
            if (cpModel == null) {
                continue;
            }
            List<CooperatePostmanModel> lsLocal = cpModel.getCpRuleItemDetailVOS();
            if (lsLocal == null || lsLocal.size() == 0) {
                continue;
            }
            for (CooperatePostmanModel model : lsLocal) {
                if (TextUtils.equals(postmanId, model.getAcceptCode())) {
                    int canPay = model.getRemarkAmountStatus();
                    String msg = model.getRemark();
                    if (canPay != 1) {
                        ++num;
                        sb.append(postman.getAcceptName());
                        sb.append(msg);
                        sb.append("，请尽快联系快递员充值，避免派费损失");
                        break;
                    }
                }
            }
        }
        String str = sb.toString();
        if (num > 1) {
            str = "快递员代收余额已不足，请联系充值，避免派费损失";
        }
        return str;
    }

    private void resetPostmen() {
        // Setting loaded to false lets the next getAcceptName save whatever list is set
        // afterwards.
        postmen = null;
        loaded = false;
        if (listener != null) {
            listener.onPostmenUpdated(null, 0);
        }
    }

    public void clearDisposables() {
        if (disposables != null) {
            // clear disposes all pending tasks but leaves the composite usable, so later loads and
            // saves can still add to it.
            disposables.clear();
        }
    }

    /**
     * Every method has an empty default, so implementers override only the events they need.
     */
    public interface IPaymentListener {

        /**
         * the postmen info changed
         *
         * @param postmen the changed postmen
         * @param size the changed size
         */
        default void onPostmenUpdated(List<CooperatePostmanModel> postmen, int size) {

        }

        /***
         * 合作快递员列表
         *
         * @param cp 合作快递员列表
         */
        default void onCooperationLoaded(List<CooperateCpListModel> cp, boolean available) {

        }

        /**
         * 修改合作快递员限制(是否可修改，限制原因)
         *
         */
        default void onChangeRestriction(boolean result, String msg) {

        }

        /**
         * 站长已变更
         *
         */
        default void onPostmenCleared() {

        }

        /**
         * 合作快递员有变化
         */
        default void onPostmenChanged() {

        }

        /**
         * 提示合作快递员余额不足
         *
         * @param warning to be shown
         */
        default void onWarning(String warning) {}

    }
}
