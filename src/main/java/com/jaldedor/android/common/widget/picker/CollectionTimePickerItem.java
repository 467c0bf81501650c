/*
 * A picker option with a display text and a separate value string that can be passed between
 * Android components as a Parcelable. writeToParcel writes text and then formatTime, and the
 * Parcel constructor reads them back in that same order, so the two must change together.
 * CREATOR's framework methods hand off to typed helpers that call that constructor or allocate the
 * array. Like the manager, every method returns the ipc$dispatch result when $ipChange is set, and
 * the anonymous CREATOR has its own static $ipChange for this.
 */
package com.jaldedor.android.common.widget.picker;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class CollectionTimePickerItem implements Parcelable, PickerView.PickerItem {

    /**
     * Declared with a raw Creator, so the overridden methods return Object and Object[] and pass
     * the work to the typed helpers below.
     */
    public static final Creator<CollectionTimePickerItem> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange
                    .ipc$dispatch("c057b5b", new Object[]{this, parcel});
            }
            return this.createItemFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Object[]) ipChange.ipc$dispatch("aaa7de04",
                    new Object[]{this, Integer.valueOf(size)});
            }
            return this.createItemArray(size);
        }

        // Builds the item through the Parcel constructor, which reads fields in the order
        // writeToParcel wrote them.
        public CollectionTimePickerItem createItemFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CollectionTimePickerItem) ipChange
                    .ipc$dispatch("a7d9d081", new Object[]{this, parcel});
            }
            return new CollectionTimePickerItem(parcel);
        }


        public CollectionTimePickerItem[] createItemArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CollectionTimePickerItem[]) ipChange
                    .ipc$dispatch("a1e7fc70", new Object[]{this, Integer.valueOf(size)});
            }
            return new CollectionTimePickerItem[size];
        }
    };
    public static transient volatile IpChange $ipChange;
    private String text;
    private String formatTime;

    /**
     * text is what getText shows in the picker; formatTime is the value, which the manager fills
     * with a padded number or a year-month-day string.
     */
    public CollectionTimePickerItem(String text, String formatTime) {
        this.text = text;
        this.formatTime = formatTime;
    }

    /**
     * The read order must mirror writeToParcel, text first and then formatTime, or the two fields
     * come back swapped.
     */
    public CollectionTimePickerItem(Parcel in) {
        text = in.readString();
        formatTime = in.readString();
    }

    /**
     * 获取选项的文字
     *
     * @return 文字信息
     */
    @Override
    public String getText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("97297536", new Object[]{this});
        }
        return this.text;
    }

    /**
     * Returns the value string, e.g. "07" for an hour or a year-month-day date, kept apart from
     * the shown text.
     */
    public String getFormatTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("90b507df", new Object[]{this});
        }
        return formatTime;
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // Only two strings are written, with no file descriptors, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, Integer.valueOf(flags)});
            return;
        }
        dest.writeString(text);
        dest.writeString(formatTime);
    }

    public void setText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e2847200", new Object[]{this, text});
            return;
        }
        this.text = text;
    }

    public void setFormatTime(String formatTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fcd57b77", new Object[]{this, formatTime});
            return;
        }
        this.formatTime = formatTime;
    }
}
