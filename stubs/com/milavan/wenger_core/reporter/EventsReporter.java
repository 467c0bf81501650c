// Stand-in for the Xone runtime's event reporter: hands an event to the collector's queue.
package com.milavan.wenger_core.reporter;

import com.milavan.wenger_core.collector.HandleCollector;

public class EventsReporter {
    public static void reportEvent(String event) {
        HandleCollector.getInstance().collect(event);
    }
}
