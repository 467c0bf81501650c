// Stand-in for the Xone entities' IoT report codes (the wenger_entities package is absent): the
// codes the built monitor points report.
package com.milavan.wenger_entities.IoT;

public enum IotReport {
    BATTERY_STATUS,
    CABINET_DISK_OVER_THRESHOLD,
    SCANNER_READ_WRONG
}
