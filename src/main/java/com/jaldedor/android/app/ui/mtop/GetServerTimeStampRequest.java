/*
 * Request for the mtop.common.getTimestamp API, bound by annotation to GetServerTimeResponse; it
 * adds nothing to BaseRequest.
 */
package com.jaldedor.android.app.ui.mtop;

import com.jaldedor.android.common.data.mtop.BaseRequest;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;

@MtopApi(api = "mtop.common.getTimestamp", clazz = GetServerTimeResponse.class)
public class GetServerTimeStampRequest extends BaseRequest {
}
