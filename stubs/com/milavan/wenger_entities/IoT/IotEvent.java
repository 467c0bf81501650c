// Stand-in for the Xone entities' IoT event (the wenger_entities package is absent): a report code
// with its value, the part it concerns and an extra note.
package com.milavan.wenger_entities.IoT;

public class IotEvent {
    public final IotReport report;
    public final String value;
    public final String part;
    public final String extra;

    public IotEvent(IotReport report, String value, String part, String extra) {
        this.report = report;
        this.value = value;
        this.part = part;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return report + (value == null ? "" : "=" + value) + (part == null ? "" : "@" + part);
    }
}
