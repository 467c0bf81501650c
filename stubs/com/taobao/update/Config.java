// Stand-in for the Taobao update SDK's settings.
package com.taobao.update;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class Config {
    /** Activities over which no update dialog is shown. */
    public static List<String> blackDialogActivity = new ArrayList<>();

    public final Application application;
    public String group;
    public String appName;
    public String ttid;
    public boolean forceInstallAfaterDownload;

    public Config(Application application) {
        this.application = application;
    }
}
