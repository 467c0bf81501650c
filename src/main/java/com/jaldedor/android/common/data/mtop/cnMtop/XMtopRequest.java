/*
 * Base request whose constructor copies the MtopApi annotation of the concrete class into public
 * fields, so a subclass without that annotation fails with a NullPointerException in init.
 */
package com.jaldedor.android.common.data.mtop.cnMtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public abstract class XMtopRequest implements IMTOPDataObject {

	public String API_NAME;
	public String VERSION;
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

	public String session;

	public XMtopRequest() {
        this.init();
	}

    /**
     * getClass() gives the runtime subclass, so its annotation is the one read; items and clazz
     * are not copied.
     */
    public void init() {
        MtopApi api = this.getClass().getAnnotation(MtopApi.class);
        this.API_NAME = api.api();
        this.VERSION = api.VERSION();
        this.NEED_ECODE = api.NEED_ECODE();
        this.NEED_SESSION = api.NEED_SESSION();
    }

	public String getSession() {
		return this.session;
	}

	public void setSession(String value) {
		this.session = value;
	}

	public MtopApi getApi() {
		return this.getClass().getAnnotation(MtopApi.class);
	}
	
	
}
