// Stand-in for the device platform's signed (Tio) request channel: the request goes the same way as
// HttpHelper's, through the mtop client to the server that xn.server.url names.
package com.milavan.cabinet.iot.common.http;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HttpHelperTio {
    public static <T> void asyncRequest(IMTOPDataObject dataObj, Class responseDataClazz, HttpHelper.CallBack<T> callBack) {
        HttpHelper.asyncRequest(dataObj, responseDataClazz, callBack);
    }
}
