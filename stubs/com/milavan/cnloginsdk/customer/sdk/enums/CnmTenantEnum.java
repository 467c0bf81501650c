/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.sdk.enums;

public enum CnmTenantEnum {
    MILAVAN_B(21, "MILAVAN_B");

    private final int tenantId;
    private final String tenantName;

    CnmTenantEnum(int tenantId, String tenantName) {
        this.tenantId = tenantId;
        this.tenantName = tenantName;
    }

    public int getTenantId() { return tenantId; }
    public String getTenantName() { return tenantName; }
}
