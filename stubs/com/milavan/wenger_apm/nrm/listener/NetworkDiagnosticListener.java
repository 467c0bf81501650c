// Stand-in for the Xone NRM SDK's diagnosis callback: device info first, then the overall error
// type with the result of each check.
package com.milavan.wenger_apm.nrm.listener;

import com.milavan.wenger_apm.nrm.domain.NetworkDiagnostic;
import com.milavan.wenger_apm.nrm.domain.NetworkInfo;

import java.util.List;

public interface NetworkDiagnosticListener {
    void onNetworkInfo(List<NetworkInfo> list);

    void onNetworkResult(String errorType, List<NetworkDiagnostic> list);
}
