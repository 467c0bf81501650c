/*
 * Holds one item as a text string plus an integer type. It is built through a nested builder and
 * passed as a Parcelable. The Parcel writer and the Parcel constructor must handle the two fields
 * in the same order. ItemType lists the eight allowed type constants for lint checks.
 */
package com.jaldedor.android.operate.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class ParcleChannelBottomItemModel implements Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; createFromParcel
     * delegates to the Parcel constructor below.
     */
    public static final Creator<ParcleChannelBottomItemModel> CREATOR = new Creator<ParcleChannelBottomItemModel>() {
        @Override
        public ParcleChannelBottomItemModel createFromParcel(Parcel in) {
            return new ParcleChannelBottomItemModel(in);
        }

        @Override
        public ParcleChannelBottomItemModel[] newArray(int size) {
            return new ParcleChannelBottomItemModel[size];
        }
    };
    /**
     * Type codes run 1 through 8. The builder's default of 0, used when withItemType is never
     * called, matches none of them.
     */
    public static final int PROBLEM = 1;
    public static final int BLUETOOTH = 2;
    public static final int ONLY_COLLECTION_SIGN = 3;
    public static final int RETURN_PACKAGE = 4;
    public static final int QUICK_SIGN = 5;
    public static final int SIGN_WITH_PHOTO = 6;
    public static final int LIGHT_ON = 7;
    public static final int BATCH_RETURN = 8;

    private String content;
    private int mItemType;

    public String getContent() {
        return content;
    }

    public int getItemType() {
        return mItemType;
    }

    /**
     * Copies content and type from the builder; because the builder's constructor is private,
     * callers reach this through aParcleChannelBottomItemModel().
     */
    public ParcleChannelBottomItemModel(ParcleChannelBottomItemModelBuilder builder) {
        content = builder.content;
        mItemType = builder.value;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object writes no file descriptors into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Content is written first and type second, and the Parcel constructor reads them in that
        // same order; reordering either side would make the reader take the string's bytes as the
        // int.
        dest.writeString(this.content);
        dest.writeInt(this.mItemType);
    }

    public ParcleChannelBottomItemModel(Parcel in) {
        this.content = in.readString();
        this.mItemType = in.readInt();
    }

    public static final class ParcleChannelBottomItemModelBuilder {
        private String content;
        private int value;

        private ParcleChannelBottomItemModelBuilder() {
        }

        public static ParcleChannelBottomItemModelBuilder aParcleChannelBottomItemModel() {
            return new ParcleChannelBottomItemModelBuilder();
        }

        public ParcleChannelBottomItemModelBuilder withContent(String content) {
            this.content = content;
            return this;
        }

        public ParcleChannelBottomItemModelBuilder withItemType(int value) {
            this.value = value;
            return this;
        }

        /**
         * Neither field is validated, so building with no with-calls yields null content and type
         * 0.
         */
        public ParcleChannelBottomItemModel build() {
            ParcleChannelBottomItemModel parcleChannelBottomItemModel = new ParcleChannelBottomItemModel(this);
            parcleChannelBottomItemModel.content = this.content;
            parcleChannelBottomItemModel.mItemType = this.value;
            return parcleChannelBottomItemModel;
        }
    }

    /**
     * Retention is SOURCE, so lint flags int arguments outside these eight constants at compile
     * time, but nothing is enforced at run time.
     */
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(
            value = {PROBLEM, BLUETOOTH, ONLY_COLLECTION_SIGN, RETURN_PACKAGE, QUICK_SIGN, SIGN_WITH_PHOTO, LIGHT_ON, BATCH_RETURN})
    public @interface ItemType {
    }
}
