/*
 * Numeric app categories that XoneInstallerManager uses as appType, including as the key of its
 * default installers.
 */
package com.milavan.wenger_core.xone;

public class XoneAppType {
    public static final long SOFTWARE_APP = 0L;
    public static final long DRIVER_APP = 1L;
    public static final long FIRMWARE_APP = 2L;
    public static final long ROM_APP = 3L;
    public static final long SUBDEVICE_APP = 4L;
}
