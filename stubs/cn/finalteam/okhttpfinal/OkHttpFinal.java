// Stand-in for OkHttpFinal (not served): init builds the OkHttp client (the served okhttp 3.12)
// with the configuration's timeout.
package cn.finalteam.okhttpfinal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpClient client;

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public synchronized void init(OkHttpFinalConfiguration configuration) {
        client = new OkHttpClient.Builder()
                .connectTimeout(configuration.timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(configuration.timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
    }
}
