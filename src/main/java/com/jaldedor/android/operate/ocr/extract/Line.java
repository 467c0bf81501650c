/*
 * A straight segment between two points, used by Item to test whether a candidate box's side
 * crosses another box's center line.
 */
package com.jaldedor.android.operate.ocr.extract;

import android.graphics.PointF;

public class Line {

    public PointF start;
    public PointF end;

    // 判断两条线段有没有交点
    public boolean intersects(Line otherLine) {
        // Returns false at once when the segments' bounding boxes are apart on x or y. It then
        // uses cross products to check that neither segment has both ends strictly on one side of
        // the other. Zero products pass, so touching or collinear overlapping segments count as
        // crossing.
        if (!(Math.max(this.start.x, this.end.x) < Math.min(otherLine.start.x, otherLine.end.x))
                && !(Math.max(this.start.y, this.end.y) < Math.min(otherLine.start.y, otherLine.end.y))
                && !(Math.max(otherLine.start.x, otherLine.end.x) < Math.min(this.start.x, this.end.x))
                && !(Math.max(otherLine.start.y, otherLine.end.y) < Math.min(this.start.y, this.end.y))
                && !(((this.start.x - otherLine.start.x) * (otherLine.end.y - otherLine.start.y) - (this.start.y - otherLine.start.y) * (otherLine.end.x - otherLine.start.x))
                * ((this.end.x - otherLine.start.x) * (otherLine.end.y - otherLine.start.y) - (this.end.y - otherLine.start.y) * (otherLine.end.x - otherLine.start.x)) > 0)
                && !(((otherLine.start.x - this.start.x) * (this.end.y - this.start.y) - (otherLine.start.y - this.start.y) * (this.end.x - this.start.x))
                * ((otherLine.end.x - this.start.x) * (this.end.y - this.start.y) - (otherLine.end.y - this.start.y) * (this.end.x - this.start.x)) > 0)
                ) {
            return true;
        } else {
            return false;
        }
    }
}
