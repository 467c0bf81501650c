// Stand-in for the Agoo push SDK's registration callback: success carries the device token.
package com.taobao.agoo;

public abstract class IRegister extends ICallback {
    public abstract void onSuccess(String deviceToken);

    @Override
    public void onSuccess() {
    }
}
