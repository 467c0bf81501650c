// Stand-in for the unmanned-vehicle remote-control SDK's entry point (the joystick group is left
// out: it needs the vehicle link library, its protobuf messages, a QR scanner engine and NTP
// time). init keeps the app's parameters (an empty set when none are given) so the vehicle side
// can ask for the operator and station; no vehicle is ever connected.
package com.milavan.joystick;

import android.content.Context;

public class GtJoystick {
    private static IJoystickParams params;
    private static Context context;

    public static void init(Context ctx, IJoystickParams joystickParams) {
        context = ctx == null ? null : ctx.getApplicationContext();
        params = joystickParams != null ? joystickParams : new IJoystickParams() {
        };
    }

    public static boolean isInitialized() {
        return params != null;
    }

    public static IJoystickParams getParams() {
        return params;
    }
}
