/* Stand-in for the CN login SDK (outside code): called members only. */
package com.milavan.cnloginsdk.network.responseData;

/** The Alipay account bound to a CN account. */
public class CnAccountPaymentDTO {
    private String alipayAccount;
    private String alipayId;

    public String getAlipayAccount() { return alipayAccount; }
    public String getAlipayId() { return alipayId; }
}
