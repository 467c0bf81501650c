// Stand-in for the device platform client's reconnect hook after a network error: the mtop stand-in
// opens a new connection for each request, so there is nothing to keep.
package com.milavan.cabinet.iot.common.http;

public class MtopHackHelper {
    public static void keepConnect() {
    }
}
