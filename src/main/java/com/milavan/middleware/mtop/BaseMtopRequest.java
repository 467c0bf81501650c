/*
 * Base class for request objects whose API name, version, ECODE flag and session flag come from
 * the @MtopApi annotation on the concrete subclass, read once in the constructor.
 */
package com.milavan.middleware.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public abstract class BaseMtopRequest implements IMTOPDataObject {
    public String API_NAME;
    public String VERSION;
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public BaseMtopRequest() {
        init();
    }

    protected void init() {
        MtopApi api = getClass().getAnnotation(MtopApi.class);
        if (api != null) {
            API_NAME = api.api();
            VERSION = api.VERSION();
            NEED_ECODE = api.NEED_ECODE();
            NEED_SESSION = api.NEED_SESSION();
        }
    }

    public MtopApi getApi() {
        return getClass().getAnnotation(MtopApi.class);
    }

    public String getScmProject() {
        MtopProject mtopProject = getClass().getAnnotation(MtopProject.class);
        if (mtopProject != null) {
            return mtopProject.project();
        }
        return null;
    }
}
