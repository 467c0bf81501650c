// Stand-in for the ARUP file-uploader SDK's environment: the chosen environment and its app key.
package com.uploader.portal;

import android.content.Context;

import com.uploader.export.IUploaderEnvironment;
import com.uploader.export.UploaderGlobal;

public class UploaderEnvironmentImpl2 implements IUploaderEnvironment {
    private final Context context;
    private int environment;

    public UploaderEnvironmentImpl2(Context context) {
        this.context = context;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    @Override
    public int getEnvironment() {
        return environment;
    }

    @Override
    public String getAppKey() {
        return UploaderGlobal.getElement(environment);
    }
}
