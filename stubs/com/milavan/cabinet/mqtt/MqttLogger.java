// Stand-in for the cabinet MQTT SDK's log sink (absent from the sources).
package com.milavan.cabinet.mqtt;

public interface MqttLogger {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
