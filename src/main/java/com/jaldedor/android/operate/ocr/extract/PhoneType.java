/*
 * Kinds of phone text; findRelatedName runs an extra name search for PDD_DESENSITIZE.
 */
package com.jaldedor.android.operate.ocr.extract;

public enum PhoneType {
    PURE,
    DESENSITIZE,
    PDD_DESENSITIZE
}
