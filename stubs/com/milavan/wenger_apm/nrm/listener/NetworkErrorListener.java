// Stand-in for the Xone NRM SDK's error callback: told the error type the monitor found.
package com.milavan.wenger_apm.nrm.listener;

public interface NetworkErrorListener {
    void onError(String errorType);
}
