/*
 * Empty event class with no fields, so its type alone is the signal.
 */
package com.jaldedor.android.operate.event;

public class AutoDispatchSettingChangeEvent {
}
