/*
 * Keeps four per-day action counters (received, arrived, transferred, rejected) in one private
 * SharedPreferences file and mirrors them in a static map of ScanData objects. The singleton must
 * get a Context through init, which opens the file and reloads today's counters; each add method
 * then bumps one in-memory counter and commits it under a key of the form prefix + "_" + counter
 * name. A stored "ensure-date" string marks the day the file belongs to, and when the formatted
 * current date no longer matches it, the whole file and the map are wiped before counting
 * continues.
 */
package com.jaldedor.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Map;

public class SPActionUtils {

    private static final String FILE_NAME = "zpb-action2";
    private static final String KEY_RECEIVED_NUM = "hadReceivedNum";
    private static final String KEY_TRANS_NUM = "transNum";
    private static final String KEY_ARRIVED_NUM = "siteRealReceivedNum";
    private static final String KEY_REJECT_NUM = "rejectedTransNum";


    /**
     * Eagerly created, so instance() always hands back this same object; init still has to run
     * before counters can be written.
     */
    private static final SPActionUtils instance = new SPActionUtils();

    private String ensureDate;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Static cache keyed by the builder text that comes before buildKey's suffix; initActionNum
     * fills it from disk and ensureDate clears it on a day change.
     */
    private static ArrayMap<String, ScanData> datas = new ArrayMap<>();
    private static final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

    private Context context;

    private SPActionUtils() {
    }

    public static synchronized SPActionUtils instance() {
        return instance;
    }

    /**
     * With a null context nothing is set up and the preference and editor fields keep their
     * previous values.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context;
            mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            mEditor = mSharedPreferences.edit();
            initActionNum();
        } else {
            return;
        }


    }

    /**
     * Unlike the add methods this skips ensureDate, so it returns the cached entry, creating an
     * empty one when none exists yet.
     */
    public ScanData findCurrentData() {
        if (mSharedPreferences == null) {
            init(context);
        }
        String key = getStringBuilder().toString();
        ScanData scanData = datas.get(key);
        if (scanData == null) {
            scanData = new ScanData();
            datas.put(key, scanData);
        }
        return scanData;

    }

    public void addReceivedNum() {
        if (mSharedPreferences == null) {
            init(context);
        }
        // Runs before getScanData so that on a new day the map is already cleared and the count
        // restarts from 1 instead of continuing yesterday's value.
        ensureDate();
        StringBuilder sb = getStringBuilder();
        ScanData scanData = getScanData(sb.toString());
        scanData.receivedNum++;
        mEditor.putInt(buildKey(sb, KEY_RECEIVED_NUM), scanData.receivedNum);
        mEditor.commit();
    }


    /**
     * Appends to the caller's builder in place, so the builder's text must be read for the map key
     * before this is called.
     */
    private String buildKey(StringBuilder sb, String key) {
        sb.append("_");
        sb.append(key);
        return sb.toString();
    }

    private ScanData getScanData(String key) {
        ScanData scanData = datas.get(key);
        if (scanData == null) {
            scanData = new ScanData();
            datas.put(key, scanData);
        }
        return scanData;
    }

    public void addArrivedNum(int doneOrderSize) {
        if (mSharedPreferences == null) {
            init(context);
        }

        ensureDate();

        StringBuilder sb = getStringBuilder();
        ScanData scanData = getScanData(sb.toString());
        // Adds the whole batch size, so a call with 3 after a stored 5 writes 8; a zero size
        // rewrites the same value.
        scanData.arrivedNum += doneOrderSize;
        mEditor.putInt(buildKey(sb, KEY_ARRIVED_NUM), scanData.arrivedNum);
        mEditor.commit();

    }

    public void addTransNum() {
        if (mSharedPreferences == null) {
            init(context);
        }

        ensureDate();
        StringBuilder sb = getStringBuilder();
        ScanData scanData = getScanData(sb.toString());
        scanData.transNum++;
        mEditor.putInt(buildKey(sb, KEY_TRANS_NUM), scanData.transNum);
        mEditor.commit();
    }

    public void addRejectNum() {
        if (mSharedPreferences == null) {
            init(context);
        }
        ensureDate();
        StringBuilder sb = getStringBuilder();
        ScanData scanData = getScanData(sb.toString());
        scanData.rejectNum++;
        mEditor.putInt(buildKey(sb, KEY_REJECT_NUM), scanData.rejectNum);
        mEditor.commit();
    }

    /**
     * Each call yields a new builder, so the suffix added by buildKey never carries over between
     * calls.
     */
    @NonNull
    private StringBuilder getStringBuilder() {
        return new StringBuilder();
    }

    /**
     * Loads stored counters only when the file already belongs to today; otherwise ensureDate has
     * just emptied it and there is nothing to read.
     */
    private void initActionNum() {
        if (ensureDate()) {
            Map<String, ?> all = mSharedPreferences.getAll();
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                String key = entry.getKey();
                String[] split = key.split("_");
                // Keys of the form prefix_counter give exactly two parts; "ensure-date" has no
                // underscore, splits into one part and is skipped.
                if (split != null && split.length == 2) {
                    ScanData scanData = datas.get(split[0]);
                    if (scanData == null) {
                        scanData = new ScanData();
                        datas.put(split[0], scanData);
                    }
                    if (KEY_RECEIVED_NUM.equals(split[1])) {
                        // Values were written with putInt, so they come back as Integer and the
                        // cast unboxes them.
                        scanData.receivedNum = (int) entry.getValue();
                    } else if (KEY_ARRIVED_NUM.equals(split[1])) {
                        scanData.arrivedNum = (int) entry.getValue();
                    } else if (KEY_TRANS_NUM.equals(split[1])) {
                        scanData.transNum = (int) entry.getValue();
                    } else if (KEY_REJECT_NUM.equals(split[1])) {
                        scanData.rejectNum = (int) entry.getValue();
                    }
                }

            }
        }

    }

    /**
     * Returns true only when the stored date equals today in yyyyMMdd form; a missing or older
     * date resets the file so it holds just the new date, and returns false.
     */
    private boolean ensureDate() {
        String today = format.format(System.currentTimeMillis());
        // The stored date is read from disk only while the field is empty, so later calls compare
        // against the in-memory copy.
        if (TextUtils.isEmpty(ensureDate)) {
            ensureDate = mSharedPreferences.getString("ensure-date", null);
        }
        if (today.equals(ensureDate)) {
            return true;
        } else {
            mEditor.clear();
            mEditor.putString("ensure-date", today);
            mEditor.commit();
            ensureDate = today;
            datas.clear();
        }
        return false;
    }

    public static class ScanData {
        public int receivedNum;
        public int arrivedNum;
        public int transNum;
        public int rejectNum;
    }

}
