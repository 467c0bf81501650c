/*
 * A request type with no fields of its own. The MtopApi annotation names the API, sets NlsResponse
 * as its response class and requires a session.
 */
package com.jaldedor.android.common.nls;

import com.jaldedor.android.common.data.mtop.XNMtopRequest;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;

@MtopApi(api = "mtop.milavan.station.community.collect.getIntellVoiceAuth.cn",
    clazz = NlsResponse.class,
    NEED_ECODE = false,
    NEED_SESSION = true
)
public class NlsAuthRequest extends XNMtopRequest {

}
