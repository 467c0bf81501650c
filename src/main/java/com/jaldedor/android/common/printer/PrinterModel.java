/*
 * Holds the fields of one printed label and carries them through Android Parcels. A PrinterModel
 * comes either from the nested Builder or from the Parcel constructor. The Builder takes barcode
 * and shelf code up front, takes the rest through chained setters, and then build copies them
 * over. Both classes write and read the same nine fields in the same fixed order, so a change to
 * the field list must be made in writeToParcel, readFromParcel and the Parcel constructor
 * together.
 */
package com.jaldedor.android.common.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PrinterModel implements Parcelable {

    private String station;//分拣编码
    private String phone;//手机尾号
    private String barcode;//条形码
    private String shelfCode;//货架码
    private String printTime;//打印时间
    private int guoguoLabel;//1：面单有果果标识， 0：没有
    private int taoteLabel;//1：面单有淘特标识，0：没有
    private int mode;//是否散单模式
    private boolean isDistribution;//true:面单有配字，false：没有

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getShelfCode() {
        return shelfCode;
    }

    public void setShelfCode(String shelfCode) {
        this.shelfCode = shelfCode;
    }

    public String getPrintTime() {
        return printTime;
    }

    public void setPrintTime(String printTime) {
        this.printTime = printTime;
    }

    public int getGuoguoLabel() {
        return guoguoLabel;
    }

    public int getTaoteLabel() {
        return taoteLabel;
    }

    /**
     * True only for exactly 1; values such as 2 or -1 read as false, while getGuoguoLabel still
     * returns the raw int.
     */
    public boolean isGuoguoLabel() {
        return guoguoLabel == 1;
    }

    public void setGuoguoLabel(int guoguoLabel) {
        this.guoguoLabel = guoguoLabel;
    }

    /**
     * Same rule as isGuoguoLabel: only the value 1 reads as true.
     */
    public boolean isTaoteLabel() {
        return taoteLabel == 1;
    }

    public void setTaoteLabel(int taoteLabel) {
        this.taoteLabel = taoteLabel;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isDistribution() {
        return isDistribution;
    }

    public void setDistribution(boolean distribution) {
        isDistribution = distribution;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.station);
        dest.writeString(this.phone);
        dest.writeString(this.barcode);
        dest.writeString(this.shelfCode);
        dest.writeString(this.printTime);
        dest.writeInt(this.guoguoLabel);
        dest.writeInt(this.taoteLabel);
        dest.writeInt(this.mode);
        // The boolean goes out as a byte, 1 for true and 0 for false; the readers treat any
        // nonzero byte as true.
        dest.writeByte(this.isDistribution ? (byte) 1 : (byte) 0);
    }

    /**
     * Overwrites all nine fields of an existing instance, reading them in the order writeToParcel
     * wrote them, starting at the parcel's current position.
     */
    public void readFromParcel(Parcel in) {
        this.station = in.readString();
        this.phone = in.readString();
        this.barcode = in.readString();
        this.shelfCode = in.readString();
        this.printTime = in.readString();
        this.guoguoLabel = in.readInt();
        this.taoteLabel = in.readInt();
        this.mode = in.readInt();
        this.isDistribution = in.readByte() != 0;
    }

    /**
     * Leaves strings null, ints 0 and the flag false; Builder.build then assigns every field.
     */
    public PrinterModel() {
    }

    /**
     * CREATOR.createFromParcel calls this to rebuild an instance in writeToParcel's field order.
     */
    public PrinterModel(Parcel in) {
        this.station = in.readString();
        this.phone = in.readString();
        this.barcode = in.readString();
        this.shelfCode = in.readString();
        this.printTime = in.readString();
        this.guoguoLabel = in.readInt();
        this.taoteLabel = in.readInt();
        this.mode = in.readInt();
        this.isDistribution = in.readByte() != 0;
    }

    /**
     * The platform looks up this static field by name to recreate PrinterModel instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<PrinterModel> CREATOR = new Parcelable.Creator<PrinterModel>() {
        @Override
        public PrinterModel createFromParcel(Parcel source) {
            return new PrinterModel(source);
        }

        @Override
        public PrinterModel[] newArray(int size) {
            // Returns an array of nulls of the given size.
            return new PrinterModel[size];
        }
    };

    /**
     * Collects label fields through chained setters; any field not set keeps its Java default
     * (null, 0, false). It is Parcelable itself, with the same nine-field layout as PrinterModel,
     * so a partly filled builder can be passed in a Parcel.
     */
    public static class Builder implements Parcelable {
        private String station;//分拣编码
        private String phone;//手机尾号
        private String barcode;//订单号
        private String shelfCode;//货架码
        private String printTime;//打印时间
        private int guoguoLabel;//1：面单有果果标识， 0：没有
        private int taoteLabel;//1：面单有淘特标识，0：没有
        private int mode;//是否散单模式
        private boolean isDistribution;//true:面单有配字，false：没有


        /**
         * @param barcode   订单号
         * @param shelfCode 货架码
         */
        public Builder(String barcode, String shelfCode) {
            // Barcode and shelf code are the only values taken at construction, and neither is
            // checked for null.
            this.barcode = barcode;
            this.shelfCode = shelfCode;
        }

        /**
         * Each setter returns this so that calls chain, e.g. new Builder(b,
         * s).station(x).phone(y).build().
         */
        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder printTime(String printTime) {
            this.printTime = printTime;
            return this;
        }

        public Builder station(String station) {
            this.station = station;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder guoguoLabel(int guoguoLabel) {
            this.guoguoLabel = guoguoLabel;
            return this;
        }

        public Builder taoteLabel(int taoteLabel) {
            this.taoteLabel = taoteLabel;
            return this;
        }

        public Builder isDistribution(boolean distribution) {
            isDistribution = distribution;
            return this;
        }

        /**
         * Each call creates a new PrinterModel holding the current field values, so later setter
         * calls do not change models already built.
         */
        public PrinterModel build() {
            PrinterModel printerModel = new PrinterModel();
            printerModel.station = station;
            printerModel.phone = phone;
            printerModel.barcode = barcode;
            printerModel.shelfCode = shelfCode;
            printerModel.printTime = printTime;
            printerModel.guoguoLabel = guoguoLabel;
            printerModel.taoteLabel = taoteLabel;
            printerModel.mode = mode;
            printerModel.isDistribution = isDistribution;
            return printerModel;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.station);
            dest.writeString(this.phone);
            dest.writeString(this.barcode);
            dest.writeString(this.shelfCode);
            dest.writeString(this.printTime);
            dest.writeInt(this.guoguoLabel);
            dest.writeInt(this.taoteLabel);
            dest.writeInt(this.mode);
            // Same byte encoding and field order as PrinterModel.writeToParcel.
            dest.writeByte(this.isDistribution ? (byte) 1 : (byte) 0);
        }

        public void readFromParcel(Parcel in) {
            this.station = in.readString();
            this.phone = in.readString();
            this.barcode = in.readString();
            this.shelfCode = in.readString();
            this.printTime = in.readString();
            this.guoguoLabel = in.readInt();
            this.taoteLabel = in.readInt();
            this.mode = in.readInt();
            this.isDistribution = in.readByte() != 0;
        }

        /**
         * Reads the fields in the order writeToParcel above writes them; the Builder CREATOR calls
         * this.
         */
        public Builder(Parcel in) {
            this.station = in.readString();
            this.phone = in.readString();
            this.barcode = in.readString();
            this.shelfCode = in.readString();
            this.printTime = in.readString();
            this.guoguoLabel = in.readInt();
            this.taoteLabel = in.readInt();
            this.mode = in.readInt();
            this.isDistribution = in.readByte() != 0;
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
