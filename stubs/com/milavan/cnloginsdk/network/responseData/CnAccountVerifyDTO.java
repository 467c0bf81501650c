/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.network.responseData;

public class CnAccountVerifyDTO {
    private boolean alipayVerify;
    private boolean rpVerify;

    public boolean isAlipayVerify() { return alipayVerify; }
    public boolean isRPVerify() { return rpVerify; }
}
