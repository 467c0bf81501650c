/*
 * Carries one enabled flag, set by the constructor in a public field.
 */
package com.jaldedor.android.common.event;

public class ShakeSwitchEvent {

    public boolean enabled;

    public ShakeSwitchEvent(boolean enabled) {
        this.enabled = enabled;
    }

}
