// Stand-in for the Xone network request monitor (NRM): times each request from start to end by
// event id and page, and keeps the finished records in memory (nothing is uploaded).
package com.milavan.wenger_apm;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XoneNRM {
    private static final int MAX_RECORDS = 200;
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();
    private static final LinkedList<Map<String, Object>> RECORDS = new LinkedList<>();

    public static void start(String eventId, String pageName) {
        STARTS.put(eventId + "|" + pageName, SystemClock.elapsedRealtime());
    }

    public static void end(String eventId, String pageName, String pageFrom, Map<String, Object> extra) {
        Long start = STARTS.remove(eventId + "|" + pageName);
        if (start == null) {
            return;
        }
        Map<String, Object> record = new HashMap<>();
        if (extra != null) {
            record.putAll(extra);
        }
        record.put("eventId", eventId);
        record.put("pageName", pageName);
        record.put("pageFrom", pageFrom);
        record.put("cost", SystemClock.elapsedRealtime() - start);
        synchronized (RECORDS) {
            RECORDS.addLast(record);
            if (RECORDS.size() > MAX_RECORDS) {
                RECORDS.removeFirst();
            }
        }
    }

    public static List<Map<String, Object>> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }
}
