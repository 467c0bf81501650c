// Stands in for the joystick SDK's crash-warning entity (its entities package is absent): which
// sensor (position) sees something, from which source, how far away (cm).
package com.milavan.joystick.entities;

import com.milavan.joystick.enums.CrashWarningEnum;

public class CrashWarningEntity {
    public final int position;
    public final CrashWarningEnum type;
    public final int distance;

    public CrashWarningEntity(int position, CrashWarningEnum type, int distance) {
        this.position = position;
        this.type = type;
        this.distance = distance;
    }
}
