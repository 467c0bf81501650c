// Stand-in for the Motu REST upload service: keeps the app identity its records would carry.
// There is no upload server here.
package com.alibaba.motu.tbrest;

import android.content.Context;

public class SendService {
    private static final SendService INSTANCE = new SendService();
    public String appId;
    public String appKey;
    public String appVersion;
    public String channel;
    public String userNick;
    public Context context;

    public static SendService getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey, String appVersion, String channel, String userNick) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.channel = channel;
        this.userNick = userNick;
    }
}
