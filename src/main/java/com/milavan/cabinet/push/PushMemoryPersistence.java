/*
 * Keeps cached replies in a ConcurrentHashMap keyed by request id, with the same pruning as the
 * database store, based on each reply's respTime. open creates the map, so it must be called
 * before any other method; close only empties the map.
 */
package com.milavan.cabinet.push;

import com.milavan.cabinet.mqtt.MqttRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PushMemoryPersistence implements PushPersistence {
    private Map<String, MqttRequest> data;

    @Override
    public void open() throws PushPersistenceException {
        data = new ConcurrentHashMap<>();
    }

    @Override
    public void close() throws PushPersistenceException {
        data.clear();
    }

    @Override
    public int size() {
        return data.size();
    }

    @Override
    public Set<String> keys() {
        // Returns the map's live key view, not a copy: it changes as entries change, and removals
        // through it remove them from the store.
        return data.keySet();
    }

    @Override
    public boolean containsKey(String requestId) {
        if (requestId == null) return false;
        return data.containsKey(requestId);
    }

    @Override
    public MqttRequest put(String requestId, MqttRequest request) {
        if (requestId == null || requestId.isEmpty() || request == null) return null;
        return data.put(requestId, request);
    }

    @Override
    public MqttRequest putIfAbsent(String requestId, MqttRequest request) {
        if (requestId == null || requestId.isEmpty() || request == null) return null;
        // Atomic on the concurrent map: it returns the existing reply and keeps it, or stores the
        // new one and returns null.
        return data.putIfAbsent(requestId, request);
    }

    @Override
    public MqttRequest get(String requestId) {
        if (requestId == null || requestId.isEmpty()) return null;
        return data.get(requestId);
    }

    @Override
    public void remove(String requestId) {
        if (requestId == null || requestId.isEmpty()) return;
        data.remove(requestId);
    }

    @Override
    public void clear() {
        data.clear();
    }

    @Override
    public void clearBefore(long durationMillis) {
        long currentTime = System.currentTimeMillis();
        // Removing during iteration is allowed here because ConcurrentHashMap iterators never
        // throw ConcurrentModificationException.
        for (Map.Entry<String, MqttRequest> entry : data.entrySet()) {
            long diff = currentTime - entry.getValue().getRespTime();
            if (diff >= durationMillis) {
                data.remove(entry.getKey());
            }
        }
    }

    @Override
    public void clearEarliest(int quantity) {
        // Takes a snapshot of the entries, sorts it by respTime ascending, then removes the first
        // min(quantity, size), so quantity 300 on 120 entries removes all 120.
        List<Map.Entry<String, MqttRequest>> entryList = new ArrayList<>(data.entrySet());
        Collections.sort(entryList, new Comparator<Map.Entry<String, MqttRequest>>() {
            @Override
            public int compare(Map.Entry<String, MqttRequest> o1, Map.Entry<String, MqttRequest> o2) {
                return Long.compare(o1.getValue().getRespTime(), o2.getValue().getRespTime());
            }
        });
        int length = Math.min(quantity, entryList.size());
        for (int i = 0; i < length; i++) {
            data.remove(entryList.get(i).getKey());
        }
    }
}
