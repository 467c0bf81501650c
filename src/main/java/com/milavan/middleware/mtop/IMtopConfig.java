/*
 * Supplies AppMtopManager with its logging switch, project tag and the three environment indices
 * that getBuildEnv compares against the build index.
 */
package com.milavan.middleware.mtop;

import android.content.Context;

public interface IMtopConfig {

    public Context getContext();

    public String getTtid();

    public boolean showLog();

    public String getProjectTag();

    public int getMtopDailyIndex();

    public int getMtopPrepareIndex();

    public int getMtopOnlineIndex();

    public int getBuildEnv();

    public void setBuildEnv(int index);

}
