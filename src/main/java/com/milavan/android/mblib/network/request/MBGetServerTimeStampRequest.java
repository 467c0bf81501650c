/*
 * Request with no parameters of its own; its API name, version and response type come entirely
 * from the annotation through the base constructor.
 */
package com.milavan.android.mblib.network.request;

import com.milavan.android.mblib.network.MtopApi;
import com.milavan.android.mblib.network.response.MBGetServerTimeStampResponse;

@MtopApi(API_NAME = "mtop.alibaba.intl.mobile.getServerTimeStamp", responseClazz = MBGetServerTimeStampResponse.class)
public class MBGetServerTimeStampRequest extends MBBaseRequest {
}
