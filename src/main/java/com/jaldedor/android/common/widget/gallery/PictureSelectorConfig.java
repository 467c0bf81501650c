/*
 * Carries the picker's two settings, the selection cap and the number of grid columns, from a
 * calling activity to PictureSelectorActivity. Callers build it with the nested builder, whose
 * defaults are 9 pictures and 3 columns. They then call startPicSelectorActivityForResult, which
 * parcels the config into the intent under the key pictureSelectorObject. On the receiving side
 * CREATOR rebuilds it through the Parcel constructor, which reads the fields in the same order
 * writeToParcel wrote them.
 */
package com.jaldedor.android.common.widget.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * @desc: 图片选择配置类
 */

public class PictureSelectorConfig implements Parcelable {
    public static transient volatile IpChange $ipChange;

    private int maxSelectCount;
    private int spanCount;

    /**
     * Private, so that apart from unparcelling, instances come only from the builder.
     */
    private PictureSelectorConfig() {
    }

    /**
     * Reads maxSelectCount, then spanCount; this order must match writeToParcel, or the two values
     * arrive swapped.
     */
    public PictureSelectorConfig(Parcel parcel) {
        this.maxSelectCount = parcel.readInt();
        this.spanCount = parcel.readInt();
    }

    // Static setter used by the builder
    public static int assignMaxSelectCount(PictureSelectorConfig config, int maxSelectCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a6fe7401", new Object[]{config, Integer.valueOf(maxSelectCount)})).intValue();
        }
        // Returns the value just stored, so a call can also serve as an expression.
        config.maxSelectCount = maxSelectCount;
        return maxSelectCount;
    }

    // Static setter used by the builder
    public static int assignSpanCount(PictureSelectorConfig config, int spanCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("294928e0", new Object[]{config, Integer.valueOf(spanCount)})).intValue();
        }
        // Same pattern as assignMaxSelectCount: stores the value and returns it.
        config.spanCount = spanCount;
        return spanCount;
    }

    public int getMaxSelectCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("6e1fc5f", new Object[]{this})).intValue();
        }
        return this.maxSelectCount;
    }

    public int getSpanCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("6a1c2e29", new Object[]{this})).intValue();
        }
        return this.spanCount;
    }

    public void startPicSelectorActivityForResult(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("628a0989", new Object[]{this, activity});
            return;
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        // Stored as a Parcelable, so the picker gets a copy rebuilt by CREATOR, not this instance.
        intent.putExtra("pictureSelectorObject", this);
        // Android hands request code 6 back to the calling activity's onActivityResult when the
        // picker finishes, which lets the caller tell this result apart from others.
        activity.startActivityForResult(intent, 6);
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // Zero because the parcel holds only two ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, parcel, Integer.valueOf(flags)});
            return;
        }
        // Writes maxSelectCount before spanCount, the order the Parcel constructor reads.
        parcel.writeInt(this.maxSelectCount);
        parcel.writeInt(this.spanCount);
    }

    /**
     * Android calls createFromParcel and newArray when unparcelling; each delegates to the helper
     * above it, which does the construction.
     */
    public static final Parcelable.Creator<PictureSelectorConfig> CREATOR = new Parcelable.Creator<PictureSelectorConfig>() {
        public static transient volatile IpChange $ipChange;

        public PictureSelectorConfig createConfig(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PictureSelectorConfig) ipChange.ipc$dispatch("f61a8c", new Object[]{this, parcel});
            }
            return new PictureSelectorConfig(parcel);
        }

        public PictureSelectorConfig[] newConfigArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PictureSelectorConfig[]) ipChange.ipc$dispatch("af2c763b", new Object[]{this, Integer.valueOf(size)});
            }
            return new PictureSelectorConfig[size];
        }

        @Override // android.os.Parcelable.Creator
        public PictureSelectorConfig createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PictureSelectorConfig) ipChange.ipc$dispatch("c057b5b", new Object[]{this, parcel});
            }
            return createConfig(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public PictureSelectorConfig[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PictureSelectorConfig[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, Integer.valueOf(size)});
            }
            return newConfigArray(size);
        }
    };

    /**
     * Collects the two settings starting from 9 and 3; each setter returns the builder so calls
     * can be chained before build.
     */
    public static final class PictureSelectorConfigBuilder {
        public static transient volatile IpChange $ipChange;
        private int maxSelectCount = 9;
        private int spanCount = 3;

        public PictureSelectorConfigBuilder setMaxSelectCount(int maxSelectCount) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PictureSelectorConfigBuilder) ipChange.ipc$dispatch("ab56fb60", new Object[]{this, Integer.valueOf(maxSelectCount)});
            }
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public PictureSelectorConfigBuilder setSpanCount(int spanCount) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PictureSelectorConfigBuilder) ipChange.ipc$dispatch("7286477f", new Object[]{this, Integer.valueOf(spanCount)});
            }
            this.spanCount = spanCount;
            return this;
        }

        public PictureSelectorConfig build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PictureSelectorConfig) ipChange.ipc$dispatch("d3003c49", new Object[]{this});
            }
            // Each build returns a new config, so later setter calls on the builder do not change
            // a config already built.
            PictureSelectorConfig pictureSelectorConfig = new PictureSelectorConfig();
            PictureSelectorConfig.assignMaxSelectCount(pictureSelectorConfig, this.maxSelectCount);
            PictureSelectorConfig.assignSpanCount(pictureSelectorConfig, this.spanCount);
            return pictureSelectorConfig;
        }
    }
}
