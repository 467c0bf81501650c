/*
 * Carries one decoded barcode result as public fields: its text, decoder type, a similarity text,
 * a display color, and the rectangle it was found in. The constructor sets all of them once and
 * stores each as given, with no checks.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.IntegerRes;

public class BarCodeSimilarityModel {

    @IntegerRes
    public int itemColor;
    public String decoderType;
    public String similarityContent;
    public String content;

    public int rectX;
    public int rectY;
    public int rectW;
    public int rectH;

    public BarCodeSimilarityModel(String content, String decoderType, String similarityContent, int itemColor,
                              int rectX, int rectY, int rectW, int rectH) {
        this.content = content;
        this.decoderType = decoderType;
        this.similarityContent = similarityContent;
        this.itemColor = itemColor;
        this.rectX = rectX;
        this.rectY = rectY;
        this.rectW = rectW;
        this.rectH = rectH;
    }
}
