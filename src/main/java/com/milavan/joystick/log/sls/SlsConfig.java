package com.milavan.joystick.log.sls;

import android.content.Context;

/**
 * Where SlsUploader sends the joystick logs.
 */
public class SlsConfig {
    public Context context;
    public String endPoint;
    public String project;
    public String logstore;
    public String slsAccessId;
    public String slsAccessSecret;
}
