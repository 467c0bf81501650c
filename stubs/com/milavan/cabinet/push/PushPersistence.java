// Stand-in for the cabinet push SDK's reply store interface (absent from the sources), which the
// memory and database stores implement.
package com.milavan.cabinet.push;

import com.milavan.cabinet.mqtt.MqttRequest;

import java.util.Set;

public interface PushPersistence {
    void open() throws PushPersistenceException;

    void close() throws PushPersistenceException;

    int size();

    Set<String> keys();

    boolean containsKey(String requestId);

    MqttRequest put(String requestId, MqttRequest request);

    MqttRequest putIfAbsent(String requestId, MqttRequest request);

    MqttRequest get(String requestId);

    void remove(String requestId);

    void clear();

    void clearBefore(long durationMillis);

    void clearEarliest(int quantity);
}
