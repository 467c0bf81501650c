/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.sdk.enums;

public enum CnmcEnvEnum {
    DEV, PRE, ONLINE
}
