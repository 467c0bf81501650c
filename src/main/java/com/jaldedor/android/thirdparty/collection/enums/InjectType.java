/*
 * Names the injection kinds, each with a lower-case string code returned by getType; for
 * SIMPLE_SCAN the code is pda_scan.
 */
package com.jaldedor.android.thirdparty.collection.enums;

/**
 * 注入类型
 */
public enum InjectType {
    SIMPLE_SCAN("pda_scan"),
    REPEAT_PROMPT("repeat_prompt"),
    RETRY_INJECT("retry_inject"),
    TASK_DISPATCH("task_dispatch")

    ;

    private String type;

    public String getType() {
        return type;
    }

    InjectType(String type) {
        this.type = type;
    }
}
