/*
 * Builds and reads tracking parameters through a wrapped ParamsHelper under fixed keys. The
 * setters return this so calls chain, and build hands back the helper's map. The getters read the
 * same keys and give a default when a key is absent.
 */
package com.jaldedor.android.common.analytics;

import com.milavan.wireless.sdk.tracker.ParamsHelper;

import java.util.Map;

public class BizParamsHelper {
    private ParamsHelper paramsHelper = new ParamsHelper();

    public BizParamsHelper() {
    }

    /**
     * Replaces the default helper from the field initializer with one that starts from the given
     * common parameters.
     */
    public BizParamsHelper(Map<String, String> commonParams) {
        paramsHelper = new ParamsHelper(commonParams);
    }
    
    public BizParamsHelper setWaybillId(String waybillId) {
        paramsHelper.addParam("waybill_id", waybillId);
        return this;
    }
    
    public BizParamsHelper setIndex(int index) {
        paramsHelper.addParam("index", index);
        return this;
    }
    
    public BizParamsHelper setTotal(int total) {
        paramsHelper.addParam("total", total);
        return this;
    }
    
    public BizParamsHelper setState(String state) {
        paramsHelper.addParam("state", state);
        return this;
    }
    
    public BizParamsHelper setDuration(long duration) {
        paramsHelper.addParam("duration", duration);
        return this;
    }
    
    public Map<String ,String> build() {
        return paramsHelper.getParams();
    }
    
    /**
     * No setter here writes the gbl_ keys, so these getters only see them if they reach the
     * wrapped helper some other way, such as through the constructor map; otherwise this one
     * returns 0.
     */
    public long getUserId() {
        return paramsHelper.getParam("gbl_user_id", 0L);
    }
    
    public String getUserAccount() {
        return paramsHelper.getParam("gbl_user_account", null);
    }
    
    public String getUserPhone() {
        return paramsHelper.getParam("gbl_user_phone", null);
    }
    
    public String getUserCpCode() {
        return paramsHelper.getParam("gbl_user_cpcode", null);
    }
    
    public String getWaybillId() {
        return paramsHelper.getParam("waybill_id", null);
    }
    
	/**
	 * Returns -1 when unset; for example, calling getIndex before setIndex gives -1, and getTotal
	 * and getDuration do the same.
	 */
	public int getIndex() {
		return paramsHelper.getParam("index", -1);
	}
	
	public int getTotal() {
	    return paramsHelper.getParam("total", -1);
	}
	
	public String getState() {
	    return paramsHelper.getParam("state", null);
	}
	
	public long getDuration() {
	    return paramsHelper.getParam("duration", -1L);
	}
}
