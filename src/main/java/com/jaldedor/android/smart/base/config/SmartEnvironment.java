package com.jaldedor.android.smart.base.config;

import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.login.XNLogin;

/**
 * Settings the smart base reads: the app's config (filled at start), the gateway of the OTA API,
 * and the operator's phone and id used in device requests and preference keys.
 */
public class SmartEnvironment {
    public static XNConfig xnConfig = XNLogin.Config;
    public static String gatewayUrl = System.getProperty("xn.server.url", "http://localhost/");
    public static String cachedPhone = "";
    public static String userId = "";
}
