// Stand-in for the Umbra SDK's base activity: an AppCompatActivity that is an Umbra listener,
// keeps itself on ActivityStack while alive, and hands the local broadcasts of getActions() to
// onReceiveProcess once regBizActionReceiver is called.
package com.milavan.umbra.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.milavan.umbra.common.bridge.helper.UmbraManager;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.bridge.pool.AsynEventException;

public class UmbraActivity<T, R> extends AppCompatActivity implements IUmbraListener<T, R> {

    private BroadcastReceiver bizActionReceiver;

    public String[] getActions() {
        return new String[0];
    }

    public void onReceiveProcess(Intent intent) {
    }

    protected void regBizActionReceiver() {
        if (bizActionReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : getActions()) {
            filter.addAction(action);
        }
        bizActionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveProcess(intent);
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(bizActionReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.push(this);
    }

    @Override
    protected void onDestroy() {
        if (bizActionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(bizActionReceiver);
        }
        ActivityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public String getUmbraKey() {
        return UmbraManager.register(this);
    }

    @Override
    public void beforeHandlerMessage(T source, int what) {
    }

    @Override
    public void onHandlerResult(T source, int what, R result) {
    }

    @Override
    public void onLoading(T source, int what) {
    }

    @Override
    public void onError(T source, int what, String message, AsynEventException e) {
    }
}
