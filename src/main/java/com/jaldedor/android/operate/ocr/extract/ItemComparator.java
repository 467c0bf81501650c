/*
 * Supplies the ordering for Item boxes through compareLayout. compare casts both arguments to
 * Item, so any other type throws ClassCastException. Item.compute must already have set each
 * item's degree, fontSize and anchorDistance.
 */
package com.jaldedor.android.operate.ocr.extract;

import android.graphics.PointF;

import java.util.Comparator;

/**
 * Reading order applies only when both items share its direction; otherwise font size and anchors
 * decide. As a side effect, it writes into both items' sortKey the rule that decided.
 */
public class ItemComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareLayout((Item) o1, (Item) o2);
    }

    /**
     * When both items are within 45 degrees, the one with the smaller first-corner y comes first,
     * then the smaller x, so (10,20) comes before (5,30). When both are at 135 or more, the same
     * keys apply in reverse. Any other pair, including one near-horizontal item and one steep
     * item, uses the fallbacks below.
     */
    public int compareLayout(Item o1, Item o2) {
        // 坐标系原点在左上角，x轴向右为正，y轴向下为正
        if (Math.abs(o1.degree) <= 45 && Math.abs(o2.degree) <= 45) {
            // 从左向右，从上向下阅读
            o1.sortKey = SortKey.ORDER;
            o2.sortKey = SortKey.ORDER;
            PointF p11 = o1.position[0];
            PointF p22 = o2.position[0];
            if (p11.x == p22.x && p11.y == p22.y) {
                return 0;
            } else if (p11.y > p22.y) {
                return 1;
            } else if (p11.y == p22.y) {
                return p11.x > p22.x ? 1 : -1;
            } else {
                return -1;
            }
        } else if (Math.abs(o1.degree) >= 135 && Math.abs(o2.degree) >= 135) {
            o1.sortKey = SortKey.REVERSE_ORDER;
            o2.sortKey = SortKey.REVERSE_ORDER;
            // 从右向左，从下向上阅读
            PointF p11 = o1.position[0];
            PointF p22 = o2.position[0];
            if (p11.x == p22.x && p11.y == p22.y) {
                return 0;
            } else if (p11.y > p22.y) {
                return -1;
            } else if (p11.y == p22.y) {
                return p11.x > p22.x ? -1 : 1;
            } else {
                return 1;
            }
        } else {
            // 大字号的在前面
            if (Math.abs(o1.fontSize - o2.fontSize) >= 1) {
                o1.sortKey = SortKey.FONT_SIZE;
                o2.sortKey = SortKey.FONT_SIZE;
                return o1.fontSize > o2.fontSize ? -1 : 1;
            }
            // Receiver distance is used only when both items have it, with the smaller first.
            // Sender distance is checked next, with the larger first. Without either, the pair
            // compares equal.
            if (o1.anchorDistance[0] != -1 && o2.anchorDistance[0] != -1) {
                o1.sortKey = SortKey.RECEIVER_ANCHOR;
                o2.sortKey = SortKey.RECEIVER_ANCHOR;
                return o1.anchorDistance[0] == o2.anchorDistance[0] ? 0 : (o1.anchorDistance[0] < o2.anchorDistance[0] ? -1 : 1);
            } else if (o1.anchorDistance[1] != -1 && o2.anchorDistance[1] != -1) {
                o1.sortKey = SortKey.SENDER_ANCHOR;
                o2.sortKey = SortKey.SENDER_ANCHOR;
                return o1.anchorDistance[1] == o2.anchorDistance[1] ? 0 : (o1.anchorDistance[1] > o2.anchorDistance[1] ? -1 : 1);
            } else {
                o1.sortKey = SortKey.UNDEFINED;
                o2.sortKey = SortKey.UNDEFINED;
                return 0;
            }
        }
    }
}
