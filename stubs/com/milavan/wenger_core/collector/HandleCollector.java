// Stand-in for the Xone runtime's event collector: events (and the monitor points' IoT events) wait
// in memory for the runtime's report loop (absent); deleteBeforeIotEvent drops those queued before
// the core started.
package com.milavan.wenger_core.collector;

import com.milavan.wenger_entities.IoT.IotEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HandleCollector {
    private static final HandleCollector INSTANCE = new HandleCollector();
    private final List<String> events = new ArrayList<>();

    public static HandleCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void collect(String event) {
        events.add(event);
    }

    public void addIotEvent(String deviceCode, IotEvent event) {
        collect(deviceCode + " " + event);
    }

    public void addIotEvent(String deviceCode, IotEvent event, Map<String, String> params) {
        collect(deviceCode + " " + event + " " + params);
    }

    public synchronized void deleteBeforeIotEvent() {
        events.clear();
    }
}
