/*
 * Tracks how fast the battery drains over a time window and reports it when operation time makes
 * up a large enough share of that window. init stores a starting battery level and time. Callers
 * wrap each operation in startRecord and endOperate, count barcode and OCR events per operation
 * name, and call checkReport from time to time. Once the configured interval has passed,
 * checkReport either builds and logs a JSON usage record or, if the window ran too long, discards
 * it. Both paths start a new window through reset. One shared instance holds all counters, and
 * disable stops the recording and reporting paths.
 */
package com.jaldedor.android.common.battery;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.Gson;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryController {

    /**
     * When a $ipChange object is installed, each method below passes its call and arguments to
     * ipc$dispatch and skips its own body; otherwise the body runs as written.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created on the first call to getBatteryController and then shared by every caller.
     */
    private static BatteryController instance;
    private static final String batteryInfoTag = "battery_info";
    /**
     * Starting level and timestamp of the current window; null until init runs, and replaced
     * rather than set to null by reset.
     */
    private BatteryInfoModel batteryInfo;
    private Context context;
    /**
     * Per-operation tallies keyed by the operate string given to the count methods and endOperate;
     * Gson turns the whole map into the operateDetail field of the report.
     */
    private Map<String, OperateModel> operateDetails;
    /**
     * Set by startRecord and zeroed by endOperate, these two mark the start of a single operation.
     */
    private long operateStartTime;
    private long operateStartBattery;
    /**
     * Totals for the window: the battery level lost and the milliseconds spent inside
     * startRecord/endOperate pairs.
     */
    private long operateBatteryUsed = 0;
    private long operateTimeTotal = 0;
    /**
     * Only countBarcode raises this, and reportUsage needs more than 5 before it will report.
     */
    private int operateCount;
    /**
     * Default of 10 minutes in milliseconds, replaced by the configured value in init.
     */
    private long batteryInterval = 10 * 60 * 1000L;
    /**
     * The interval plus a 5-minute grace period of 300000 ms; a window that has run longer than
     * this is discarded instead of reported.
     */
    private long maxWaitTime;
    private boolean disabled;

    private BatteryController() {
    }

    public static BatteryController getBatteryController() {
        IpChange $ipChange = BatteryController.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (BatteryController) $ipChange.ipc$dispatch("4cc9e2a1", new Object[0]);
        }

        if (instance == null) {
            instance = new BatteryController();
        }
        return instance;
    }

    /**
     * Must run before anything can be reported, since it supplies the context used for battery
     * reads and sets the first starting level and time.
     */
    public void init(Context context) {
        IpChange $ipChange = BatteryController.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9e1d6460", new Object[]{this, context});
            return;
        }

        this.context = context;
        operateDetails = new HashMap<>();
        batteryInterval = OrangeConfigHelper.getBatteryTime();
        maxWaitTime = batteryInterval + 300000L;
        recordBatteryInfo();
    }

    private void recordBatteryInfo() {
        IpChange $ipChange = BatteryController.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }

        batteryInfo = new BatteryInfoModel();
        batteryInfo.battery = BatteryUtils.getPhoneBattery(context);
        batteryInfo.time = System.currentTimeMillis();
    }

    public void checkReport() {
        IpChange $ipChange = BatteryController.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }

        if (disabled) {
            return;
        }

        if (batteryInfo == null) {
            return;
        }

        // A zero interval is read again from config on each call until a nonzero value comes back.
        if (batteryInterval == 0L) {
            batteryInterval = OrangeConfigHelper.getBatteryTime();
            maxWaitTime = batteryInterval + 300000L;
        }
        long interval = System.currentTimeMillis() - batteryInfo.time;
        if (interval < batteryInterval) {
            return;
        }
        // With a 600000 ms interval and a 900000 ms maximum wait, 700000 ms elapsed reports and
        // 1000000 ms elapsed resets without reporting.
        if (interval <= maxWaitTime) {
            reportUsage();
        } else {
            reset();
        }
    }

    public void startRecord() {
        IpChange $ipChange = BatteryController.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }

        if (disabled) {
            return;
        }
        // endOperate measures the elapsed time and the drop in battery level from these two
        // values.
        operateStartTime = System.currentTimeMillis();
        operateStartBattery = BatteryUtils.getPhoneBattery(context);
    }

    public void countBarcode(String operate) {
        IpChange $ipChange = BatteryController.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f3a64c32", new Object[]{this, operate});
            return;
        }

        // No disabled check here, so barcode events are still counted after disable.
        if (operateDetails == null) {
            operateDetails = new HashMap<>();
        }
        // Counted before the map lookup, so every barcode event adds to the total that decides
        // whether a report is allowed.
        this.operateCount++;
        OperateModel model = operateDetails.get(operate);
        if (model != null) {
            model.barcodeTimes++;
        } else {
            model = new OperateModel();
            model.barcodeTimes++;
            operateDetails.put(operate, model);
        }
    }

    public void countOcr(String operate) {
        IpChange $ipChange = BatteryController.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3dd7e573", new Object[]{this, operate});
            return;
        }

        if (operateDetails == null) {
            operateDetails = new HashMap<>();
        }

        // Unlike countBarcode, this does not raise operateCount, so OCR events alone never allow a
        // report.
        OperateModel model = operateDetails.get(operate);
        if (model != null) {
            model.ocrTimes++;
        } else {
            model = new OperateModel();
            model.ocrTimes++;
            operateDetails.put(operate, model);
        }
    }

    public void endOperate(String operate) {
        IpChange $ipChange = BatteryController.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("88097eb4", new Object[]{this, operate});
            return;
        }

        if (disabled) {
            return;
        }
        if (operateDetails == null) {
            operateDetails = new HashMap<>();
        }
        // Expects startRecord to have run first, because both differences start from the values it
        // stored; e.g. a level of 80 at start and 78 now adds 2.
        operateBatteryUsed += operateStartBattery - BatteryUtils.getPhoneBattery(context);
        operateTimeTotal += System.currentTimeMillis() - operateStartTime;
        OperateModel model = operateDetails.get(operate);
        if (model == null) {
            model = new OperateModel();
            // Per-operation time is kept in whole seconds, with the remainder cut off, so 45300 ms
            // adds 45.
            model.operateTimes = (System.currentTimeMillis() - operateStartTime) / 1000;
            operateDetails.put(operate, model);
        } else {
            model.operateTimes += (System.currentTimeMillis() - operateStartTime) / 1000;
        }
        // Zeroing the start values closes this operation; the next one needs a new startRecord.
        operateStartTime = 0L;
        operateStartBattery = 0L;
    }

    private void reportUsage() {
        IpChange $ipChange = BatteryController.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }

        if (context == null || batteryInfo == null) {
            return;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long nowBattery = BatteryUtils.getPhoneBattery(context);
        long timeS = (System.currentTimeMillis() - batteryInfo.time) / 1000;
        // Protects the division in the rate calculation below.
        if (timeS == 0) {
            return;
        }

        double totalmAh = BatteryUtils.getBatteryCapacity(context);
        // Positive only if the level fell during the window; if the level rose the result is zero
        // or negative and no report is made.
        long totalBatteryUse = batteryInfo.battery - nowBattery;


        // If any condition fails, the method returns without calling reset, so the window stays
        // open until checkReport finds it past maxWaitTime and discards it.
        boolean report = this.operateCount > 5 && 0 < totalmAh && 0 < operateTimeTotal && 0 < operateBatteryUsed && 0 < totalBatteryUse;
        if (!report) {
            return;
        }

        long operateTimeS = operateTimeTotal / 1000;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("startBattery", batteryInfo.battery);
            jsonObject.put("endBattery", nowBattery);
            jsonObject.put("totalBatteryUseCount", totalBatteryUse);
            jsonObject.put("totalmAh", totalmAh);
            jsonObject.put("operateBatteryUseCount", operateBatteryUsed);
            // E.g. a drop of 3 with a capacity of 4000 mAh gives 3 / 100.0 * 4000 = 120.0 mAh.
            if (totalmAh != 0) {
                // used percent / 100 * capacity in mAh
                jsonObject.put("totalBatteryUsemAh", totalBatteryUse / 100.0 * totalmAh);
                jsonObject.put("operateBatteryUsemAh", operateBatteryUsed / 100.0 * totalmAh);
            }
            jsonObject.put("operateStayTime", operateTimeS);
            jsonObject.put("useTime", timeS);
            if (operateDetails != null && !operateDetails.isEmpty()) {
                jsonObject.put("operateDetail", new Gson().toJson(operateDetails));
                putCounts(jsonObject ,operateDetails);
            }
            jsonObject.put("startTime", simpleDateFormat.format(batteryInfo.time));
            jsonObject.put("endTime", simpleDateFormat.format(System.currentTimeMillis()));
            jsonObject.put("isPda", BizPrefUtils.isSupportStationPDA());
        } catch (JSONException e) {
            // A JSON failure also skips reset, which leaves the window open.
            return;
        }

        //扫描时间占比大于10%上报
        BigDecimal rate = new BigDecimal(operateTimeS).divide(new BigDecimal(timeS), 2, BigDecimal.ROUND_HALF_UP);
        // The rate is rounded half-up to two decimal places first: 120 s out of 700 s gives 0.17
        // and is logged, while 60 s out of 700 s gives 0.09 and is not.
        if (0.1 < rate.doubleValue()) {
            XNLog.sls(batteryInfoTag, "电量使用统计", jsonObject);
        }
        // Reset runs whether or not the record was logged, so each window that qualifies is
        // counted only once.
        reset();
    }

    private void reset() {
        IpChange $ipChange = BatteryController.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }

        batteryInfo = null;
        operateBatteryUsed = 0;
        operateTimeTotal = 0;
        operateStartBattery = 0;
        operateStartTime = 0;
        operateCount = 0;
        // The map is non-null here: both callers need batteryInfo, which is only set by init after
        // it creates the map or by this method after clearing it.
        operateDetails.clear();
        // The new starting level and time are taken at once, so checkReport measures the next
        // window from this moment.
        recordBatteryInfo();
    }

    private void putCounts(JSONObject jsonObject, Map<String, OperateModel> operateDetails) {
        IpChange $ipChange = BatteryController.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("391d8e6f", new Object[]{this, jsonObject, operateDetails});
            return;
        }

        int ocrTimes = 0;
        int barcodeCounts = 0;
        // Adds up the counts over all operation names; if the JSON write fails, the error is
        // printed and both totals are left out.
        for (Map.Entry<String, OperateModel> entry : operateDetails.entrySet()) {
            OperateModel value = entry.getValue();
            ocrTimes += value.ocrTimes;
            barcodeCounts += value.barcodeTimes;
        }
        try {
            jsonObject.put("ocrCounts", ocrTimes);
            jsonObject.put("barcodeDecodeCounts", barcodeCounts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void disable() {
        IpChange $ipChange = BatteryController.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }

        // After this, checkReport, startRecord and endOperate return at once, while countBarcode
        // and countOcr still update their tallies.
        disabled = true;
    }

    /**
     * Starting snapshot: the level from BatteryUtils and the wall-clock time in milliseconds.
     */
    public static class BatteryInfoModel implements Serializable {
        public long battery;
        public long time;

        private BatteryInfoModel() {
        }
    }

    /**
     * Per-operation tallies; operateTimes is in seconds and the other two are event counts.
     */
    public static class OperateModel implements Serializable {
        public long barcodeTimes;
        public long ocrTimes;
        public long operateTimes;

        private OperateModel() {
        }
    }
}
