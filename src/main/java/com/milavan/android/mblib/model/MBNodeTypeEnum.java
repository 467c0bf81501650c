/*
 * Three node roles, mapped by getCode to the int codes 1, 2 and 3.
 */
package com.milavan.android.mblib.model;

/**
 * 角色
 *
 */

public enum MBNodeTypeEnum {

    SITE(1),
    ALLOT(2),
    TRANSFER(3);

    private int code;

    MBNodeTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
