/*
 * Request body for the event report call: an identifier and its message text.
 */
package com.milavan.wenger_client.model;

public class Event {
    public String eventIdentifer;
    public String eventMessage;

    public Event(String eventIdentifer, String eventMessage) {
        this.eventIdentifer = eventIdentifer;
        this.eventMessage = eventMessage;
    }
}
