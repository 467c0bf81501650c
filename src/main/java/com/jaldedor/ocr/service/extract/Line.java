package com.jaldedor.ocr.service.extract;

import android.graphics.PointF;

/**
 * A segment between two points.
 */
public class Line {
    public PointF start;
    public PointF end;

    /**
     * @return true if given `other` line segment intersects with this line segment
     */
    public boolean intersects(Line other) {
        // bounding boxes must overlap
        return !(Math.max(start.x, end.x) < Math.min(other.start.x, other.end.x)
                || Math.max(start.y, end.y) < Math.min(other.start.y, other.end.y)
                || Math.max(other.start.x, other.end.x) < Math.min(start.x, end.x)
                || Math.max(other.start.y, other.end.y) < Math.min(start.y, end.y)
        )
                // endpoints of this segment are not strictly on the same side of the other
                && !((
                ((start.x - other.start.x) * (other.end.y - other.start.y) - (start.y - other.start.y) * (other.end.x - other.start.x))
                        * ((end.x - other.start.x) * (other.end.y - other.start.y) - (end.y - other.start.y) * (other.end.x - other.start.x))
        ) > 0)
                // endpoints of the other segment are not strictly on the same side of this one
                && !((
                ((other.start.x - start.x) * (end.y - start.y) - (other.start.y - start.y) * (end.x - start.x))
                        * ((other.end.x - start.x) * (end.y - start.y) - (other.end.y - start.y) * (end.x - start.x))
        ) > 0);
    }
}
