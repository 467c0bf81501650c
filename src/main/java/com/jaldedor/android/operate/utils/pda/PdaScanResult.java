/*
 * Holds one scan result (barcode, barcode points, image path, raw bytes and a timestamp) as a
 * Parcelable so it can travel inside Intents and Bundles. writeToParcel writes the fields in one
 * fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.jaldedor.android.operate.utils.pda;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public class PdaScanResult implements Parcelable {
    private String barcode;
    private Point[] barcodePoint;
    private String imagePath;
    private byte[] data;
    private long barcodeTime;

    /**
     * Used by Parcel and Bundle to rebuild instances; newArray gives typed arrays of empty slots.
     */
    public static final Creator<PdaScanResult> CREATOR = new Creator<PdaScanResult>() {
        @Override
        public PdaScanResult createFromParcel(Parcel in) {
            return new PdaScanResult(in);
        }

        @Override
        public PdaScanResult[] newArray(int size) {
            return new PdaScanResult[size];
        }
    };

    public PdaScanResult() {
    }

    /**
     * The reads must keep the write order (barcode, points, path, bytes, time); changing one side
     * without the other breaks deserialization.
     */
    public PdaScanResult(Parcel in) {
        this.barcode = in.readString();
        // Returns null when a null array was written, so getBarcodePoint may return null after a
        // round trip.
        this.barcodePoint = in.createTypedArray(Point.CREATOR);
        this.imagePath = in.readString();
        this.data = in.createByteArray();
        this.barcodeTime = in.readLong();
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.barcode);
        dest.writeTypedArray(this.barcodePoint, flags);
        dest.writeString(this.imagePath);
        dest.writeByteArray(this.data);
        dest.writeLong(this.barcodeTime);
    }

    public String getBarcode() {
        return this.barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Point[] getBarcodePoint() {
        return this.barcodePoint;
    }

    public void setBarcodePoint(Point[] barcodePoint) {
        this.barcodePoint = barcodePoint;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getBarcodeTime() {
        return this.barcodeTime;
    }

    public void setBarcodeTime(long barcodeTime) {
        this.barcodeTime = barcodeTime;
    }
}
