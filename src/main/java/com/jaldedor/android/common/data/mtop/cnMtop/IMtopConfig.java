/*
 * Gives AppMtopManager the environment indexes that choose the app key slot, plus the debug flag
 * for request logging and the project tag.
 */
package com.jaldedor.android.common.data.mtop.cnMtop;

import android.content.Context;

/**
 * @PackageName com.jaldedor.android.common.data.mtop.cnMtop
 */
public interface IMtopConfig {
    int getOnlineIndex();
    void setOnlineIndex(int index);

    int getPrepareIndex();

    int getTestIndex();

    int getCurrentEnvIndex();

    String getEnvName();

    boolean isDebug();
    Context getContext();

    String getProjectTag();
}
