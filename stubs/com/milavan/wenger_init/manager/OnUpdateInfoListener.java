// Stand-in for the Wenger init SDK's device-info update listener.
package com.milavan.wenger_init.manager;

public interface OnUpdateInfoListener {
    void onError(String message);

    void onSuccess();
}
