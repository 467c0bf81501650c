/*
 * One recognized text region: its text, a confidence value and its bbox corner points.
 * convertImagePosition copies up to four bbox points into a fixed array. updateRealPosition
 * multiplies the points in place by the image width and height.
 */
package com.jaldedor.station.ocr.local.model;

import android.graphics.PointF;

import java.io.Serializable;
import java.util.List;

public class OcrResultItemModel implements Serializable {
    private List<PointF> bbox;
    private double confidence;
    private String text;

    public List<PointF> getBbox() {
        return bbox;
    }

    public double getConfidence() {
        return confidence;
    }

    public String getText() {
        return text;
    }

    public void setBbox(List<PointF> bbox) {
        this.bbox = bbox;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public void setText(String text) {
        this.text = text;
    }

    public PointF[] convertImagePosition(){
        // The array always has four slots. With fewer than four bbox points the trailing slots
        // stay null, points past the fourth are ignored, and a null bbox gives four nulls. The
        // slots hold the same PointF objects, not copies.
        PointF[] pointFS = new PointF[4];
        int index = 0;
        if(getBbox() != null){
            for (PointF pointF:bbox){
                if(index < 4) {
                    pointFS[index] = pointF;
                    index ++;
                }
                else{
                    return pointFS;
                }
            }
        }
        return pointFS;
    }

    /**
     *
     * @param width 图片实际宽度
     * @param height 图片实际高度
     */
    public void updateRealPosition(int width, int height){
        // A zero width or height leaves the points unchanged. Because bbox is modified in place, a
        // second call scales the points again.
        if(width == 0 || height == 0){
            return;
        }
        if(bbox != null && bbox.size() != 0){
            for (PointF pointF:bbox){
                // Each point is scaled by the image size. For example, (0.25, 0.5) with width 800
                // and height 600 becomes (200, 300).
                pointF.x *= width;
                pointF.y *= height;
            }
        }
    }
}
