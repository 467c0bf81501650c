// Stand-in for the Umbra SDK's base fragment: a support Fragment that is an Umbra listener and
// stops receiving callbacks once destroyed.
package com.milavan.umbra.activity.fragment;

import android.support.v4.app.Fragment;

import com.milavan.umbra.common.bridge.helper.UmbraManager;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.bridge.pool.AsynEventException;

public class UmbraFragment extends Fragment implements IUmbraListener<Object, Object> {

    @Override
    public void onDestroy() {
        UmbraManager.unRegister(getUmbraKey());
        super.onDestroy();
    }

    @Override
    public String getUmbraKey() {
        return UmbraManager.register(this);
    }

    @Override
    public void beforeHandlerMessage(Object source, int what) {
    }

    @Override
    public void onHandlerResult(Object source, int what, Object result) {
    }

    @Override
    public void onLoading(Object source, int what) {
    }

    @Override
    public void onError(Object source, int what, String message, AsynEventException e) {
    }
}
