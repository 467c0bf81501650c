/*
 * Empty result type that FindService.connectDevice returns, with no fields.
 */
package com.milavan.wenger_core.xone.find;

public class ConnectedDeviceInfo {

}
