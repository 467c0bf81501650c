// Stand-in for the remote-business RemoteBusiness: the older entry to MtopBusiness, built from a
// context and a request object on the default mtop instance.
package com.taobao.tao.remotebusiness;

import android.content.Context;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class RemoteBusiness extends MtopBusiness {

    protected RemoteBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static RemoteBusiness build(Context context, IMTOPDataObject request, String ttid) {
        return new RemoteBusiness(Mtop.instance(null, context, ttid), MtopConvert.inputDoToMtopRequest(request), ttid);
    }

    public static RemoteBusiness build(Context context, MtopRequest request, String ttid) {
        return new RemoteBusiness(Mtop.instance(null, context, ttid), request, ttid);
    }

    public RemoteBusiness registeListener(IRemoteListener listener) {
        registerListener(listener);
        return this;
    }

    @Override
    public RemoteBusiness reqContext(Object reqContext) {
        super.reqContext(reqContext);
        return this;
    }
}
