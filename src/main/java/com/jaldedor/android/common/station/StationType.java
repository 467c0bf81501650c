/*
 * Lists three station levels, each pairing a string code with a display title, and fetch maps a
 * code string back to its constant.
 */
package com.jaldedor.android.common.station;

import android.text.TextUtils;

/**
 * 站点类型
 */
public enum StationType {

    /**
     * 站点类型 1, 2, 3
     */
    TYPE_1("1", "一类站点"),
    TYPE_2("2", "二类站点"),
    TYPE_3("3", "三类站点");

    private String code;
    private String title;

    StationType(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Any code other than "2" or "3" yields TYPE_1, including null, "1" or an unknown value such
     * as "4". TextUtils.equals treats null without throwing.
     */
    public static StationType fetch(String code) {
        if (TextUtils.equals(TYPE_2.code, code)) {
            return StationType.TYPE_2;
        } else if (TextUtils.equals(TYPE_3.code, code)) {
            return StationType.TYPE_3;
        } else {
            return StationType.TYPE_1;
        }
    }


}
