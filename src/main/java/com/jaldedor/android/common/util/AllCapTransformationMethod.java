package com.jaldedor.android.common.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入显示为大写（只改显示，不改实际内容）；allUpper 为 false 时显示为小写。
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();

    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final boolean allUpper;

    public AllCapTransformationMethod(boolean allUpper) {
        this.allUpper = allUpper;
    }

    @Override
    protected char[] getOriginal() {
        return allUpper ? LOWER : UPPER;
    }

    @Override
    protected char[] getReplacement() {
        return allUpper ? UPPER : LOWER;
    }
}
