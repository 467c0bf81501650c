/*
 * Declares no fields of its own. The MtopApi annotation alone names the API and pairs it with
 * StarEntranceResponse.
 */
package com.jaldedor.android.app.data.request;

import com.jaldedor.android.app.data.response.StarEntranceResponse;
import com.jaldedor.android.common.data.mtop.XNMtopRequest;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;

@MtopApi(api = "mtop.milavan.tps.promotion.star.entrance.cn", NEED_SESSION = true, NEED_ECODE = true, clazz = StarEntranceResponse.class)
public class StarEntranceRequest extends XNMtopRequest {
}
