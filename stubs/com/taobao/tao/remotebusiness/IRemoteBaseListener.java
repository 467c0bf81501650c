// Stand-in for the remote-business IRemoteBaseListener: adds the system-error callback (network,
// session or server failures, codes FAIL_SYS_* / ANDROID_SYS_*).
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBaseListener extends IRemoteListener {
    void onSystemError(int requestType, MtopResponse response, Object requestContext);
}
