// Stand-in for the Agoo push SDK's receiving service: each intent it is started with carries a
// "command" extra that picks the callback (message, registration, unregistration, error).
package com.taobao.agoo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class TaobaoBaseIntentService extends IntentService {
    public static final String EXTRA_COMMAND = "command";
    public static final String COMMAND_MESSAGE = "message";
    public static final String COMMAND_REGISTRATION = "registration";
    public static final String COMMAND_UNREGISTERED = "unregistered";
    public static final String COMMAND_ERROR = "error";

    public TaobaoBaseIntentService() {
        super("AgooIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String command = intent.getStringExtra(EXTRA_COMMAND);
        Context context = getApplicationContext();
        if (COMMAND_MESSAGE.equals(command)) {
            onMessage(context, intent);
        } else if (COMMAND_REGISTRATION.equals(command)) {
            onRegistered(context, intent.getStringExtra("registration_id"));
        } else if (COMMAND_UNREGISTERED.equals(command)) {
            onUnregistered(context, intent.getStringExtra("registration_id"));
        } else if (COMMAND_ERROR.equals(command)) {
            onError(context, intent.getStringExtra("error"));
        }
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);
}
