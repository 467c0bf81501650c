/*
 * Keeps a local store of waybill records that arrive as messages, and answers lookups against it
 * through LocalWaybillDataService. A lazily created singleton merges each incoming batch so only
 * the latest record per waybill number is saved. On creation it also queues a background purge of
 * records older than 30 days. The first successful batch sets a per-user start time in shared
 * preferences; shouldPullWaybills stays false until then, and turns true once more than the pull
 * interval has passed since it. Every method first checks the static $ipChange hook and, when it
 * is set, forwards to it instead of running its own body.
 */
package com.jaldedor.android.smart.base.xone.waybill;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wenger_core.xone.model.MessageData;
import com.jaldedor.android.smart.base.config.SmartEnvironment;
import com.jaldedor.android.smart.base.database.LocalWaybillData;
import com.jaldedor.android.smart.base.database.LocalWaybillDataService;
import com.jaldedor.android.smart.base.log.SmartLog;
import com.jaldedor.android.smart.base.sharedpref.SmartSharedPrefUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地运单管理
 */
public class LocalWaybillControl {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "LocalWaybillControl";
    //默认清空一个月前的运单数据
    public static final long LOCAL_WAYBILL_OUTDATE_TIME = 30L * 24 * 60 * 60 * 1000;
    /**
     * Base of the preference key; getStartPullTime and setStartPullTime append an underscore and
     * SmartEnvironment.userId, so user 42 reads and writes
     * pref_key_local_waybill_start_pull_time_42.
     */
    private static final String PREF_KEY_START_PULL_TIME = "pref_key_local_waybill_start_pull_time";
    //debug模式下拉取间隔时间
    private static final long DEBUG_PULL_INTERVAL = 10 * 60 * 1000L;
    //release模式下拉取间隔时间
    private static final long RELEASE_PULL_INTERVAL = 3 * 24 * 60 * 60 * 1000L;
    /**
     * Fixed at construction: 600,000 ms (10 minutes) when SmartEnvironment.xnConfig.debug is true,
     * otherwise 259,200,000 ms (3 days). Changing the flag later has no effect on the existing
     * instance.
     */
    private final long pullInterval;
    /**
     * Created once by getInstance and never cleared, so every caller in the process shares one
     * pullInterval.
     */
    private static LocalWaybillControl instance;

    private LocalWaybillControl() {
        this.pullInterval = SmartEnvironment.xnConfig.debug ? DEBUG_PULL_INTERVAL : RELEASE_PULL_INTERVAL;
        // Runs on each construction, so the first getInstance call in a process queues one purge;
        // the constructor returns before the purge runs.
        clearOutdatedWaybills();
    }

    public synchronized static LocalWaybillControl getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LocalWaybillControl) ipChange.ipc$dispatch("c858c46a", new Object[0]);
        }
        // Both checks run while holding the class lock, because the method is synchronized, so at
        // most one instance is ever built.
        if (instance == null) {
            synchronized (LocalWaybillControl.class) {
                if (instance == null) {
                    instance = new LocalWaybillControl();
                }
            }
        }
        return instance;
    }

    /**
     * noah推送新运单数据
     *
     * @return result
     */
    public String handleNewWaybillMessages(List<MessageData> messageDataList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("80c38867", new Object[]{this, messageDataList});
        }
        // Null or empty input is rejected before anything is logged or saved, and the start-pull
        // time is left untouched.
        if (messageDataList == null || messageDataList.isEmpty()) {
            return "fail:empty data";
        }
        SmartLog.i(TAG, "NoahMessage New Waybill size:" + messageDataList.size());
        try {
            //key-waybillNo，去重
            //相同运单号，时间较晚的保留
            Map<String, LocalWaybillData> waybillDataMap = new HashMap<>();
            // Records for waybill X with timestamps 100, 50 and 200 leave the map holding the 200
            // one; on equal timestamps the first one seen stays, because the comparison is strict.
            for (MessageData messageData : messageDataList) {
                String valueStr = messageData.getValue();
                // The value is parsed once and turned back into text before mapping, so both a
                // JSON object and a JSON string that itself holds object text give the object text
                // that becomes a LocalWaybillData.
                LocalWaybillData localWaybillData = JSON.parseObject(String.valueOf(JSON.parse(valueStr)), LocalWaybillData.class);
                String waybillNo = localWaybillData.getWaybillNo();
                LocalWaybillData existWaybillData = waybillDataMap.get(waybillNo);
                if (existWaybillData != null) {
                    Long existTime = existWaybillData.getLastModifiedTimestamp();
                    if (localWaybillData.getLastModifiedTimestamp() > existTime) {
                        waybillDataMap.put(waybillNo, localWaybillData);
                    }
                } else {
                    waybillDataMap.put(waybillNo, localWaybillData);
                }
                SmartLog.i(TAG, "NoahMessage Waybill data:" + localWaybillData.toString());
            }
            // Only the merged records reach the database, in the HashMap's iteration order rather
            // than the message order.
            List<LocalWaybillData> waybillDataList = new ArrayList<>(waybillDataMap.values());
            int size = waybillDataList.size();
            if (size > 0) {
                // A failure in saveAll is caught below, so the start-pull time is set only after a
                // batch has been saved.
                LocalWaybillDataService.getInstance().saveAll(waybillDataList);
                SmartLog.i(TAG, "New Waybill data insert success,size:" + size);
            }
            // 初始化拉起时间
            if (getStartPullTime() == 0) {
                // Only the first successful batch for the current user sets the clock; later
                // batches leave it, so the pull interval counts from that first batch.
                setStartPullTime(System.currentTimeMillis());
            }
            return "success";
        } catch (Exception e) {
            return "fail:data parse/insert exception";
        }
    }

    /**
     * 根据运单号查询
     */
    public List<LocalWaybillData> queryWaybills(String waybillNo) {
        IpChange ipChange = $ipChange;
        // Passes the argument unchanged to the data service and returns its list as is; this class
        // adds no filtering or sorting.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? LocalWaybillDataService.getInstance().queryByWaybillNo(waybillNo) : (List) ipChange.ipc$dispatch("287b5bd5", new Object[]{this, waybillNo});
    }

    /**
     * 根据手机号查询
     */
    public List<LocalWaybillData> queryWaybillsByCode(String receiverPhone) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? LocalWaybillDataService.getInstance().queryByReceiverPhone(receiverPhone) : (List) ipChange.ipc$dispatch("89cdf874", new Object[]{this, receiverPhone});
    }

    public List<LocalWaybillData> queryWaybillsByStatus(String status) {
        IpChange ipChange = $ipChange;
        // The argument goes to the data service's queryRfidByReceiverPhone lookup.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? LocalWaybillDataService.getInstance().queryRfidByReceiverPhone(status) : (List) ipChange.ipc$dispatch("eb209513", new Object[]{this, status});
    }

    /**
     * 根据取货码查询
     */
    public List<LocalWaybillData> queryWaybillsByCustomer(String customer) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? LocalWaybillDataService.getInstance().queryByPickupCode(customer) : (List) ipChange.ipc$dispatch("4c7331b2", new Object[]{this, customer});
    }

    /**
     * 根据手机尾号
     */
    public List<LocalWaybillData> queryWaybillsByBranch(String branch) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? LocalWaybillDataService.getInstance().queryByReceiverPhoneSuffix(branch) : (List) ipChange.ipc$dispatch("adc5ce51", new Object[]{this, branch});
    }

    /**
     * 根据单号尾号
     */
    public List<LocalWaybillData> queryWaybillsByDate(String date) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? LocalWaybillDataService.getInstance().queryByWaybillNoSuffix(date) : (List) ipChange.ipc$dispatch("f186af0", new Object[]{this, date});
    }

    /**
     * 清除一个月前的运单数据
     */
    public void clearOutdatedWaybills() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
        } else {
            // scheduleDirect hands the purge to the IO scheduler and returns at once, so the
            // constructor and other callers do not wait for the deletion.
            Schedulers.io().scheduleDirect(new Runnable() {
                // The Runnable has its own hook field, separate from the class's; when it is set,
                // run forwards to it and skips the purge.
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // The cutoff is now minus 2,592,000,000 ms (30 days), a value past the int
                        // range, hence the long constant. With now at 3,000,000,000 the cutoff is
                        // 408,000,000, and deleteExpired receives it together with 1000.
                        long outdatedTime = System.currentTimeMillis() - LOCAL_WAYBILL_OUTDATE_TIME;
                        LocalWaybillDataService.getInstance().deleteExpired(outdatedTime, 1000);
                        return;
                    }
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                }
            });
        }
    }

    public boolean shouldPullWaybills() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("57a83ed", new Object[]{this})).booleanValue();
        }
        long startPullTime = getStartPullTime();
        long currentTime = System.currentTimeMillis();
        // True only when a start time is stored and strictly more than pullInterval has elapsed:
        // in release mode with start T, T+259,200,000 gives false and T+259,200,001 gives true. A
        // zero start time gives false, and this check never updates the stored time.
        return !(startPullTime == 0 || currentTime - startPullTime <= this.pullInterval);
    }

    public long getStartPullTime() {
        IpChange ipChange = $ipChange;
        // Reads the per-user key with default 0, which the callers here treat as not yet set; a
        // null userId is concatenated as the text null.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? SmartSharedPrefUtil.getInstance().getLong(PREF_KEY_START_PULL_TIME + "_" + SmartEnvironment.userId, 0L) : ((Number) ipChange.ipc$dispatch("5889b5e", new Object[]{this})).longValue();
    }

    public void setStartPullTime(long startTime) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Writes under the same per-user key that getStartPullTime reads, so a change of
            // SmartEnvironment.userId switches to another user's stored time.
            SmartSharedPrefUtil.getInstance().putLong(PREF_KEY_START_PULL_TIME + "_" + SmartEnvironment.userId, startTime);
            return;
        }
        ipChange.ipc$dispatch("a821975c", new Object[]{this, new Long(startTime)});
    }
}
