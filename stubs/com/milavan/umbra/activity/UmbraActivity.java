// Stand-in for the Umbra SDK's base activity: an AppCompatActivity that is an Umbra listener and
// keeps itself on ActivityStack while alive.
package com.milavan.umbra.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.milavan.umbra.common.bridge.helper.UmbraManager;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.bridge.pool.AsynEventException;

public class UmbraActivity<T, R> extends AppCompatActivity implements IUmbraListener<T, R> {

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
