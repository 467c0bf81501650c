// Stands in for the UHF reader SDK's command codes (com.ixmenex.uhf.protocol.type.CommandType).
package com.ixmenex.uhf.protocol.type;

public enum CommandType {
    POLLING_SINGLE(0x22), POLLING_STOP(0x28), PA_POWER_GET(0xB7), MODEM_GET(0xF1);

    private final int code;

    CommandType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
