/*
 * Holds the selected gear, keeping a reverse flag apart from the last forward gear, so leaving
 * reverse restores that gear, which starts as D1.
 */
package com.milavan.joystick.utils;

import com.milavan.joystick.enums.GearEnum;

public class GearBox {
   /*
     * 最近一次非空档的状态
     */
    private GearEnum lastForwardGear = GearEnum.D1;
    private boolean isReverseGear = false;

    public GearEnum getCurrentGear() {
        if (isReverseGear) {
            return GearEnum.R;
        }
        return lastForwardGear;
    }

    public void putIntoReverseGear() {
        isReverseGear = true;
    }

    public void putIntoForwardGear() {
        isReverseGear = false;
    }

    /**
     * Changing gear while in reverse has no visible effect until putIntoForwardGear is called.
     */
    public void changeForwardGear(GearEnum gear) {
        lastForwardGear = gear;
    }
}
