/*
 * Records which rule ItemComparator last used to order an item.
 */
package com.jaldedor.ocr.service.extract;

public enum SortKey {
    ORDER,
    REVERSE_ORDER,
    FONT_SIZE,
    RECEIVER_ANCHOR,
    SENDER_ANCHOR,
    UNDEFINED,
}
