/*
 * Holds the option set for a daemon-style component: six on/off flags, a reboot delay, and package
 * and app identifiers for a main app and a sub app. Because the constructor is private, instances
 * come only from the nested Builder, either directly or through getDefaultConfig. The Builder
 * starts from the class's default constants and collects values through chained calls. Its create
 * method then copies every field into a new config. That config stays mutable through its public
 * setters, so later code can still change it after creation.
 */
package com.milavan.cabinet.iot.config;

public class DaemonConfig {
    /**
     * Defaults shared by the Builder's field initializers and by getDefaultConfig; every flag
     * defaults to false.
     */
    private static final boolean OPEN_CRASH_HANDLER = false;
    private static final boolean OPEN_ANR_HANDLER = false;
    private static final boolean AUTO_STARTUP = false;
    private static final boolean KEEP_FOREGROUND = false;
    private static final boolean KEEP_ALIVE = false;
    private static final boolean NEED_DAEMON = false;
    /**
     * Default reboot delay of 500, used whenever the Builder's setRebootDelayTime is never called.
     */
    private static final long REBOOT_DELAY_TIME = 500;

    /**
     * Per-instance values filled by Builder.create; each string field stays null when the matching
     * Builder setter was not called.
     */
    private String packageName;
    private boolean openCrashHandler;
    private boolean openANRHandler;
    private boolean autoStartup;
    private boolean keepForeground;
    private boolean keepAlive;
    private boolean needDaemon;
    private long rebootDelayTime;

    /**
     * Identifiers for the main app and for a second, sub app; none of them is checked for null or
     * format.
     */
    private String appId;
    private String appName;
    private String subAppId;
    private String subAppName;
    private String subPackageName;

    public boolean isNeedDaemon() {
        return needDaemon;
    }

    public void setNeedDaemon(boolean needDaemon) {
        this.needDaemon = needDaemon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public boolean isKeepForeground() {
        return keepForeground;
    }

    public void setKeepForeground(boolean keepForeground) {
        this.keepForeground = keepForeground;
    }

    public boolean isAutoStartup() {
        return autoStartup;
    }

    public void setAutoStartup(boolean autoStartup) {
        this.autoStartup = autoStartup;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isOpenCrashHandler() {
        return openCrashHandler;
    }

    /**
     * Setter for openCrashHandler, named without the set prefix to match the Builder method of the
     * same name that create calls.
     */
    public void openCrashHandler(boolean openCrashHandler) {
        this.openCrashHandler = openCrashHandler;
    }

    public boolean isOpenANRHandler() {
        return openANRHandler;
    }

    /**
     * Setter for openANRHandler, named the same way as its Builder counterpart.
     */
    public void openANRHandler(boolean openANRHandler) {
        this.openANRHandler = openANRHandler;
    }

    public long getRebootDelayTime() {
        return rebootDelayTime;
    }

    public void setRebootDelayTime(long rebootDelayTime) {
        this.rebootDelayTime = rebootDelayTime;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public String getSubAppName() {
        return subAppName;
    }

    public void setSubAppName(String subAppName) {
        this.subAppName = subAppName;
    }

    public String getSubPackageName() {
        return subPackageName;
    }

    public void setSubPackageName(String subPackageName) {
        this.subPackageName = subPackageName;
    }

    /**
     * Private, so configs are made only through Builder.create, reached either directly or via
     * getDefaultConfig.
     */
    private DaemonConfig() {
    }

    /**
     * Builds a fresh config on each call. The four values passed equal the Builder's initial field
     * values, so the result has every flag false, a reboot delay of 500 and null package and app
     * strings.
     */
    public static DaemonConfig getDefaultConfig() {
        DaemonConfig config = new Builder()
                .setRebootDelayTime(REBOOT_DELAY_TIME)
                .openANRHandler(OPEN_ANR_HANDLER)
                .openCrashHandler(OPEN_CRASH_HANDLER)
                .setAutoStartup(AUTO_STARTUP)
                .create();
        return config;
    }

    /**
     * Collects options through chained calls, each of which stores its argument and returns the
     * same Builder. A Builder can be reused, and each create call yields a separate config from
     * its current values.
     */
    public static class Builder {
        private String packageName;
        /**
         * Initialized from the outer class's constants, so any option that is never set keeps its
         * default in the built config.
         */
        private boolean openCrashHandler = OPEN_CRASH_HANDLER;
        private boolean openANRHandler = OPEN_ANR_HANDLER;
        private boolean autoStartup = AUTO_STARTUP;
        private boolean keepForeground = KEEP_FOREGROUND;
        private boolean keepAlive = KEEP_ALIVE;
        private boolean needDaemon = NEED_DAEMON;
        private long rebootDelayTime = REBOOT_DELAY_TIME;

        /**
         * Identifiers default to null, and create passes them on unchanged.
         */
        private String appId;
        private String appName;
        private String subAppId;
        private String subAppName;
        private String subPackageName;


        public Builder() {
        }

        public Builder openCrashHandler(boolean openCrashHandler) {
            this.openCrashHandler = openCrashHandler;
            return this;
        }

        public Builder openANRHandler(boolean openANRHandler) {
            this.openANRHandler = openANRHandler;
            return this;
        }

        public Builder setRebootDelayTime(long rebootDelayTime) {
            this.rebootDelayTime = rebootDelayTime;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAutoStartup(boolean autoStartup) {
            this.autoStartup = autoStartup;
            return this;
        }

        public Builder setKeepForeground(boolean keepForeground) {
            this.keepForeground = keepForeground;
            return this;
        }

        public Builder setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public Builder setNeedDaemon(boolean needDaemon) {
            this.needDaemon = needDaemon;
            return this;
        }

        public Builder setSubAppId(String subAppId) {
            this.subAppId = subAppId;
            return this;
        }

        public Builder setSubAppName(String subAppName) {
            this.subAppName = subAppName;
            return this;
        }

        public Builder setSubPackageName(String subPackageName) {
            this.subPackageName = subPackageName;
            return this;
        }

        /**
         * Copies every Builder field into a new config through its setters; the call order has no
         * effect because each setter touches only its own field. Changing the Builder afterwards
         * does not alter a config that was already created.
         */
        public DaemonConfig create() {
            DaemonConfig config = new DaemonConfig();
            config.openANRHandler(openANRHandler);
            config.openCrashHandler(openCrashHandler);
            config.setAutoStartup(autoStartup);
            config.setKeepForeground(keepForeground);
            config.setKeepAlive(keepAlive);
            config.setRebootDelayTime(rebootDelayTime);
            config.setPackageName(packageName);
            config.setAppId(appId);
            config.setNeedDaemon(needDaemon);
            config.setAppName(appName);

            config.setSubAppId(subAppId);
            config.setSubAppName(subAppName);
            config.setSubPackageName(subPackageName);
            return config;
        }


    }
}
