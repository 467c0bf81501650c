// Stand-in for the Xone runtime's time service (absent; no Xone time server here): the device
// clock stays as it is, so updateTime has nothing to correct.
package com.milavan.wenger_base.time;

public class TimeService {
    public static void updateTime() {
    }
}
