// Stand-in for the ACCS push-channel SDK: keeps the client configs by tag. There is no push server,
// so no connection is opened.
package com.taobao.accs;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ACCSClient {
    private static final Map<String, AccsClientConfig> CONFIGS = new ConcurrentHashMap<>();
    private static volatile int sEnvironment;

    public static void setEnvironment(Context context, int env) {
        sEnvironment = env;
    }

    public static int getEnvironment() {
        return sEnvironment;
    }

    public static void init(Context context, AccsClientConfig config) throws AccsException {
        if (context == null || config == null) {
            throw new AccsException("context or config null");
        }
        CONFIGS.put(config.getTag() == null ? "default" : config.getTag(), config);
    }

    public static AccsClientConfig getConfig(String tag) {
        return tag == null ? null : CONFIGS.get(tag);
    }
}
