/*
 * Declares a request with no parameters of its own, bound by @MtopApi to its API name, an explicit
 * VERSION of 1.0, ListTmplParamsResponse as the reply class and a required session. The class
 * holds only the static $ipChange and the ipc$super helper.
 */
package com.jaldedor.android.sms.mtop.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;
import com.jaldedor.android.sms.mtop.SmsMtopRequest;
import com.jaldedor.android.sms.mtop.response.ListTmplParamsResponse;

/**
 * Unlike the sibling requests in this package, VERSION is given explicitly here.
 */
@MtopApi(
        api = "mtop.milavan.tms.wireless.smsconttmpl.showbiztemplparams",
        VERSION = "1.0",
        clazz = ListTmplParamsResponse.class,
        NEED_SESSION = true
)
public class ListTmplParamsRequest extends SmsMtopRequest {
    public static transient volatile IpChange $ipChange;

    /**
     * Never returns normally: every s ends in InstantReloadException, and a null s ends in
     * NullPointerException, both rethrown by rethrow$.
     */
    public static Object ipc$super(ListTmplParamsRequest request, String s, Object... os) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/mtop/request/ListTmplParamsRequest"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
