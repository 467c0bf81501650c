/*
 * Pairs a placeholder token with the text that replaces it and a packed ARGB color, and its nested
 * index type records a colored character range by start and end offsets.
 */
package com.jaldedor.android.sms.model;

import android.support.annotation.ColorInt;

public class SpecialPlaceHolder {

    public String placeHolder;
    public String replacedText;

    @ColorInt
    public int color;

    public SpecialPlaceHolder(String placeHolder, String replacedText, @ColorInt int color) {
        this.placeHolder = placeHolder;
        this.replacedText = replacedText;
        this.color = color;
    }

    public static class SpecialPlaceHolderIndex {

        /**
         * Offsets and color are stored exactly as passed, with no check that startIndex does not
         * exceed endIndex.
         */
        public int startIndex;
        public int endIndex;

        @ColorInt
        public int color;

        public SpecialPlaceHolderIndex(int startIndex, int endIndex, @ColorInt int color) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.color = color;
        }
    }
}
