/*
 * Pairs a state string with an address string in public fields set by the constructor.
 */
package com.jaldedor.android.common.event;

public class BluetoothStateEvent {

    public String state;
    public String address;

    public BluetoothStateEvent(String state, String address) {
        this.state = state;
        this.address = address;
    }

}
