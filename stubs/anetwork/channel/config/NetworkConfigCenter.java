/*
 * Stand-in for the network channel SDK's switch board (anetwork.channel.config, outside code that no
 * registry serves): keeps the switches the app sets; the app's own HTTP goes through OkHttp.
 */
package anetwork.channel.config;

public class NetworkConfigCenter {

    private static volatile boolean sslEnabled = true;
    private static volatile boolean spdyEnabled = true;
    private static volatile boolean httpsValidationEnabled = true;

    public static void setSSLEnabled(boolean enabled) {
        sslEnabled = enabled;
    }

    public static void setSpdyEnabled(boolean enabled) {
        spdyEnabled = enabled;
    }

    public static void setHttpsValidationEnabled(boolean enabled) {
        httpsValidationEnabled = enabled;
    }
}
