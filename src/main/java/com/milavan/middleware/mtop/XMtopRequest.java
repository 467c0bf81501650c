/*
 * Request base like BaseMtopRequest, but with a session field and a stricter rule: the concrete
 * class must carry @MtopApi.
 */
package com.milavan.middleware.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public abstract class XMtopRequest implements IMTOPDataObject {
    public String API_NAME;
    public String VERSION;
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public String session;

    public XMtopRequest() {
        init();
    }

    protected void init() {
        MtopApi api = getClass().getAnnotation(MtopApi.class);
        API_NAME = api.api();
        VERSION = api.VERSION();
        NEED_ECODE = api.NEED_ECODE();
        NEED_SESSION = api.NEED_SESSION();
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public MtopApi getApi() {
        return getClass().getAnnotation(MtopApi.class);
    }
}
