/*
 * Keeps a per-day list of timed-out waybill numbers in memory and in a preference cache under a
 * single key. The constructor starts an asynchronous load on an io thread and delivers the result
 * on the main thread. There it is merged with codes added before it arrived, and the merged list
 * is saved. Cached data stamped with a different date is deleted, and nothing is emitted for it.
 * Adding or removing a code changes the in-memory list and rewrites the cache with today's date.
 * isTimeOut reads only the in-memory list, so it returns false until the load or an add fills it.
 */
package com.jaldedor.android.operate.collection.util;

import android.text.TextUtils;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.model.TimeOutScanModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 超时单号列表的帮助类
 * 按天缓存，内存和本地两处处理
 */
public class CollectionTimeOutHelper {

    private static final String TAG = "CollectionTimeOutHelper";
    private static final String CACHE_KEY = "collection_time_out_list";

    /**
     * Null until the load delivers a list or the first add creates one.
     */
    private List<String> timeOutCodes;
    /**
     * Used by the io-thread fetch and by main-thread saves; both methods are synchronized on this
     * instance.
     */
    private TimeOutScanModel cachedModel;

    public CollectionTimeOutHelper() {
        loadCache();
    }

    /**
     * 获取本地缓存的数据，在使用数据的时候要判断时间是不是同一天
     */
    private void loadCache() {
        XNLog.i(TAG, "开始获取本地缓存超时列表");
        // No disposable is kept, and errors from the fetch are dropped without effect.
        Observable.create(this::fetchCachedList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<String> value) {
                onListLoaded(value);
            }

            public void onListLoaded(List<String> value) {
                // The merged list has the cached codes first, then in-memory codes not already
                // present; for example, cached [A, B] and memory [B, C] give [A, B, C], which is
                // then saved.
                if (timeOutCodes != null && value != null) {
                    List<String> merged = new ArrayList<>(value);
                    for (String code : timeOutCodes) {
                        if (!merged.contains(code)) {
                            merged.add(code);
                        }
                    }
                    value = merged;
                    saveTimeOutList(value);
                }
                timeOutCodes = value;
                int length = 0;
                if (value != null) {
                    length = value.size();
                }
                XNToast.show("获取本地超时缓存列表："+(value!=null?value.toString():"")+" 数据大小："+ length);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 本地获取缓存的数据，要先检测当前时间和缓存数据的时间是否是一天
     *
     * @param emitter
     * @throws Exception
     */
    private synchronized void fetchCachedList(ObservableEmitter<List<String>> emitter) throws Exception {
        cachedModel = BizPrefUtils.getCache(ContextUtil.getContext(), CACHE_KEY, TimeOutScanModel.class);
        if (cachedModel != null) {
            //内存缓存的时间和当前的时间判断是否是同一天
            String time = cachedModel.getDate();
            // Same day means the stored date string equals today's string formatted by the same
            // DateTransformUtil call.
            String currentDate = DateTransformUtil.formatDateToString(Calendar.getInstance().getTime());
            XNLog.i(TAG, "model时间：" + time + " 当前时间：" + currentDate);
            if (TextUtils.equals(time, currentDate)) {
                //同一天
                emitter.onNext(cachedModel.getTimeOutList());
            } else {
                XNToast.show("隔天了不使用超时列表");
                //不同一天,清除内存缓存数据和本地的缓存数据
                cachedModel = null;
                // A new day drops both copies, so the next save builds a fresh model stamped with
                // today's date.
                BizPrefUtils.removeCache(ContextUtil.getContext(), CACHE_KEY);
                emitter.onComplete();
            }
        } else {
            //没有数据也没有办法
            emitter.onComplete();
        }
    }

    /**
     * 添加单号到超时列表中去
     *
     * @param waybillNo
     */
    public void addTimeOutCode(String waybillNo) {
        if (TextUtils.isEmpty(waybillNo)) {
            return;
        }
        // This can run before the load finishes, and the later merge keeps codes added here.
        if (timeOutCodes == null) {
            timeOutCodes = new ArrayList<>();
        }
        // An exact duplicate is ignored and causes no save.
        if (timeOutCodes.contains(waybillNo)) {
            return;
        }
        XNToast.show("加入异常列表成功：" + waybillNo);
        timeOutCodes.add(waybillNo);
        saveTimeOutList(timeOutCodes);
    }

    /**
     * 保存超时的列表到本地
     *
     * @param timeOutList 超时列表
     */
    private synchronized void saveTimeOutList(List<String> timeOutList) {
        if (cachedModel == null) {
            cachedModel = new TimeOutScanModel();
        }
        //更新时间和列表
        cachedModel.setDate(DateTransformUtil.formatDateToString(Calendar.getInstance().getTime()));
        cachedModel.setTimeOutList(timeOutList);
        //本地缓存
        BizPrefUtils.saveCache(ContextUtil.getContext(), cachedModel, CACHE_KEY);
    }

    /**
     * 判断单号是否在超时列表中
     *
     * @param waybillNo
     * @return
     */
    public boolean isTimeOut(String waybillNo) {
        if (TextUtils.isEmpty(waybillNo)) {
            return false;
        }
        if (timeOutCodes == null || timeOutCodes.size() == 0) {
            return false;
        }
        return timeOutCodes.contains(waybillNo);
    }

    /**
     * 移除缓存中的数据
     *
     * @param waybillNo
     */
    public void removeTimeOutCode(String waybillNo) {
        if (TextUtils.isEmpty(waybillNo)) {
            return;
        }
        if (timeOutCodes == null || timeOutCodes.size() == 0) return;
        // The check above is exact, while the loop removes only the first entry that matches
        // ignoring case; the list is then saved once.
        if (!timeOutCodes.contains(waybillNo)) return;
        Iterator<String> iterator = timeOutCodes.iterator();
        while (iterator.hasNext()) {
            //相等则移除
            if (waybillNo.equalsIgnoreCase(iterator.next())) {
                iterator.remove();
                break;
            }
        }
        saveTimeOutList(timeOutCodes);
    }
}
