/* Stand-in for the APM monitor's procedure header (outside code): the user fields its records would carry. */
package com.taobao.monitor.procedure;

public class Header {
    public static volatile String userNick;
    public static volatile String userId;
}
