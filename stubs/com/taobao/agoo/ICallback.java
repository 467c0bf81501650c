// Stand-in for the Agoo push SDK's result callback.
package com.taobao.agoo;

public abstract class ICallback {
    public abstract void onSuccess();

    public abstract void onFailure(String errorCode, String errorDesc);
}
