/*
 * Supplies the network layer with environment indices, app version and request headers, mostly
 * read from XnCommonConfig and the current login state. getBuildEnv compares the configured build
 * environment with the three environment indices to pick an SDK mode. getHeaders refills one
 * shared map with current session, user and station values on every call, so header values track
 * login changes.
 */
package com.jaldedor.andriod.xnapp.app.init.mtop;

import com.milavan.bgx.mtop.ICNMtopConfig;
import com.jaldedor.android.common.config.XnCommonConfig;
import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public class XNMtopConfig implements ICNMtopConfig {


    @Override
    public String getTtid() {
        return XnCommonConfig.getTtid();
    }

    @Override
    public int getMtopOnlineIndex() {
        return XnCommonConfig.getMtopOnlineIndex();
    }

    @Override
    public int getMtopPrepareIndex() {
        return XnCommonConfig.getMtopPrepareIndex();
    }

    @Override
    public int getMtopDailyIndex() {
        return XnCommonConfig.getMtopDailyIndex();
    }

    @Override
    public String getAppVersion() {
        return XnCommonConfig.getVersion();
    }

    @Override
    public EnvModeEnum getBuildEnv() {
        int env = XnCommonConfig.getBuildEnv();
        // Checks run in order online, prepare, daily, so if two indices were equal the earlier
        // match wins.
        if (env == XnCommonConfig.getMtopOnlineIndex()) {
            return EnvModeEnum.ONLINE;
        } else if (env == XnCommonConfig.getMtopPrepareIndex()) {
            return EnvModeEnum.PREPARE;
        } else if (env == XnCommonConfig.getMtopDailyIndex()) {
            return EnvModeEnum.TEST;
        }
        // Any value matching none of the indices also gives TEST; e.g. with indices 0, 1, 2 and a
        // build env of 7, the result is TEST, the same as daily.
        return EnvModeEnum.TEST;
    }

    /**
     * Shared between calls: getHeaders writes into whichever map is current and returns that same
     * instance rather than a fresh copy.
     */
    private Map<String, String> headers = new HashMap<String, String>();

    @Override
    public Map<String, String> getHeaders() {
        headers.put("loginsdkversion", "2");
        headers.put("cnEmployeeId", XNLogin.getCnEmployeeId() + "");
        // The union code is sent twice, under both the station key and the unionCode key.
        headers.put("xnStationId",XNUser.getInstance().getUnionCode());
        headers.put(XnMtopImpl.MILAVAN_SID,XNLogin.getUserSession());
        headers.put("unionCode",XNUser.getInstance().getUnionCode());
        headers.put("loginChannel","1");
        headers.put(XnMtopImpl.MILAVAN_ACCOUNTID,XNLogin.getUserId());
        headers.put(XnMtopImpl.MILAVAN_EMPLOYEEID,XNLogin.getCnEmployeeId()+"");
        return headers;
    }

    /**
     * Replaces the map outright; later getHeaders calls add or overwrite their keys in the
     * caller's map while keeping any other entries in it.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }


    @Override
    public String getUserAgent() {
        // Reports no custom user agent, debug off and auto login off to the SDK.
        return null;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isSupportAutoLogin() {
        return false;
    }
}
