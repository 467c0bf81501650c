/*
 * Declares no fields of its own. The MtopApi annotation alone names the API and pairs it with
 * StarAlertWindowResponse.
 */
package com.jaldedor.android.app.data.request;

import com.jaldedor.android.app.data.response.StarAlertWindowResponse;
import com.jaldedor.android.common.data.mtop.XNMtopRequest;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;

@MtopApi(api = "mtop.milavan.tps.promotion.alert.window.cn", NEED_SESSION = true, NEED_ECODE = true, clazz = StarAlertWindowResponse.class)
public class StarAlertWindowRequest extends XNMtopRequest {
}
