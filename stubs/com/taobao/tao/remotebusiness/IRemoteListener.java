// Stand-in for the remote-business IRemoteListener: success and business-error callbacks of an
// MtopBusiness call, delivered on the main thread.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteListener extends MtopListener {
    void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext);

    void onError(int requestType, MtopResponse response, Object requestContext);
}
