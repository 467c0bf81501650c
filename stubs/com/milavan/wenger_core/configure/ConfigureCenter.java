// Stand-in for the Xone runtime's remote configuration (absent; no Xone config server here): the
// monitor thresholds at their defaults.
package com.milavan.wenger_core.configure;

public class ConfigureCenter {
    private static final Config CONFIG = new Config();

    public static Config config() {
        return CONFIG;
    }

    public static class Config {
        /** Free external storage, in MB, under which the disk monitor counts a low cycle. */
        public long diskSpaceAlarmThreshold = 500;
    }
}
