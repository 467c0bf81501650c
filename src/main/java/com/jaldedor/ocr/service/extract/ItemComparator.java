/*
 * Sorts Item objects in one of three regimes picked by both degrees, and each call also records
 * the chosen regime in sortKey. Pairs that are both near level are ordered by reading position,
 * and pairs that are both upside down are ordered in reverse. Any other pair, including one level
 * item paired with one upside-down item, falls back to fontSize and then anchorDistance, which
 * compute must have filled.
 */
package com.jaldedor.ocr.service.extract;

import android.graphics.PointF;

import java.util.Comparator;

/**
 * Reading order applies only when both items share its direction; otherwise font size and anchors
 * decide. Each call also overwrites sortKey on both items.
 */
public class ItemComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((Item) o1, (Item) o2);
    }

    public int compareItems(Item item1, Item item2) {
        if (Math.abs(item1.degree) <= 45 && Math.abs(item2.degree) <= 45) {        // bias horizontal
            item1.sortKey = SortKey.ORDER;
            item2.sortKey = SortKey.ORDER;
            PointF point1 = item1.position[0];
            PointF point2 = item2.position[0];
            if (point1.x == point2.x && point1.y == point2.y) { // 同一点
                return 0;
            }
            // Compares corner 0: a smaller y sorts first, and on equal y a smaller x sorts first.
            if (point1.y > point2.y) {
                return 1;
            } else if (point1.y == point2.y) {
                return point1.x > point2.x ? 1 : -1;
            } else {
                return -1;
            }
        } else if (Math.abs(item1.degree) >= 135 && Math.abs(item2.degree) >= 135) { // upside down
            item1.sortKey = SortKey.REVERSE_ORDER;
            item2.sortKey = SortKey.REVERSE_ORDER;
            PointF point1 = item1.position[0];
            PointF point2 = item2.position[0];
            if (point1.x == point2.x && point1.y == point2.y) { // 同一点
                return 0;
            }
            // The mirror of the level branch, so the bottom-right box sorts first.
            if (point1.y > point2.y) {
                return -1;
            } else if (point1.y == point2.y) {
                return point1.x > point2.x ? -1 : 1;
            } else {
                return 1;
            }
        } else {    // 支持根据字体大小排序
            // fontSize is an int, so any difference counts here, and the larger font sorts first.
            if (Math.abs(item1.fontSize - item2.fontSize) >= 1) {
                item1.sortKey = SortKey.FONT_SIZE;
                item2.sortKey = SortKey.FONT_SIZE;
                return item1.fontSize > item2.fontSize ? -1 : 1;
            }
            // -1 marks a missing anchor; when both items have one, the box closer to the receiver
            // anchor sorts first.
            if (item1.anchorDistance[0] != -1 && item2.anchorDistance[0] != -1) {
                item1.sortKey = SortKey.RECEIVER_ANCHOR;
                item2.sortKey = SortKey.RECEIVER_ANCHOR;
                return item1.anchorDistance[0] == item2.anchorDistance[0] ? 0 : (item1.anchorDistance[0] < item2.anchorDistance[0] ? -1 : 1);
            }
            // Unlike the receiver case, the box farther from the sender anchor sorts first.
            if (item1.anchorDistance[1] != -1 && item2.anchorDistance[1] != -1) {
                item1.sortKey = SortKey.SENDER_ANCHOR;
                item2.sortKey = SortKey.SENDER_ANCHOR;
                return item1.anchorDistance[1] == item2.anchorDistance[1] ? 0 : (item1.anchorDistance[1] > item2.anchorDistance[1] ? -1 : 1);
            }

            item1.sortKey = SortKey.UNDEFINED;
            item2.sortKey = SortKey.UNDEFINED;
            return 0;
        }

    }
}
