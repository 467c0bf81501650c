// Stand-in for the Orange remote-config SDK's start settings.
package com.taobao.orange;

public class OConfig {
    public String appKey;
    public String appVersion;
    public int env;
    public int serverType;
    public int indexUpdateMode;

    public static class Builder {
        private final OConfig config = new OConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder setEnv(int env) {
            config.env = env;
            return this;
        }

        public Builder setServerType(int serverType) {
            config.serverType = serverType;
            return this;
        }

        public Builder setIndexUpdateMode(int mode) {
            config.indexUpdateMode = mode;
            return this;
        }

        public OConfig build() {
            return config;
        }
    }
}
