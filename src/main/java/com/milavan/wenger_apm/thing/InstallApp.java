/*
 * Holds one installed app's package and app names, running flag and timestamp.
 */
package com.milavan.wenger_apm.thing;

public class InstallApp {

    public String packageName;

    public String appName;

    public boolean running;

    public long timeStamp;

}
