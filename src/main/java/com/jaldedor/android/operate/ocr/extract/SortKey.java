/*
 * Records which ItemComparator rule last ordered an item, one value per rule.
 */
package com.jaldedor.android.operate.ocr.extract;

public enum SortKey {
    ORDER,
    REVERSE_ORDER,
    FONT_SIZE,
    RECEIVER_ANCHOR,
    SENDER_ANCHOR,
    UNDEFINED
}
