package com.milavan.bgx.mtop;

import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * App settings that CNMtopNetwork reads for every request: ttid, app key indexes, version,
 * environment, extra headers and user agent.
 */
public interface ICNMtopConfig {
    String getTtid();

    int getMtopOnlineIndex();

    int getMtopPrepareIndex();

    int getMtopDailyIndex();

    String getAppVersion();

    EnvModeEnum getBuildEnv();

    Map<String, String> getHeaders();

    String getUserAgent();

    boolean isDebug();

    boolean isSupportAutoLogin();
}
