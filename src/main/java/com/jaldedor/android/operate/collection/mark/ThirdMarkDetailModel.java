/*
 * Keeps which of five third-party mark kinds is current, plus one counter per kind, and moves them
 * across Android Parcels. The getters and setters read and write the fields directly.
 * updateThirdMarkCount picks a counter by type and raises or lowers it. getThirdAppMarkContent
 * maps the current type to a short label. The Parcel constructor reads six ints in exactly the
 * order writeToParcel writes them, and CREATOR ties the two together for the platform. Every
 * method except the constructors first checks the static $ipChange hook; when it holds an
 * IpChange, the method hands its call to ipc$dispatch and returns that result instead of running
 * its own body.
 */
package com.jaldedor.android.operate.collection.mark;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class ThirdMarkDetailModel implements Parcelable {

    /**
     * Static, so it is shared by all instances. While it is null, each method below runs its own
     * body. Once assigned, every non-constructor method on this class is routed through it.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Holds one of the MARK_THIRD_APP_* codes. It starts at 0, which equals MARK_THIRD_APP_NONE,
     * until it is set or read from a Parcel. Nothing here limits it to that range.
     */
    private int thirdAppMarkType;
    /**
     * One counter for each kind from 1 to 5. Each starts at 0 and changes only through its setter
     * or updateThirdMarkCount.
     */
    private int txMarkCount;
    private int ddMarkCount;
    private int ytMarkCount;
    private int ydMarkCount;
    private int otherMarkCount;

    /**
     * Codes stored in thirdAppMarkType and passed as markType. 0 means no kind, and only 1 to 5
     * select a counter or a label.
     */
    public static final int MARK_THIRD_APP_NONE = 0;
    public static final int MARK_THIRD_APP_TX_TYPE = 1;
    public static final int MARK_THIRD_APP_DD_TYPE = 2;
    public static final int MARK_THIRD_APP_YT_TYPE = 3;
    public static final int MARK_THIRD_APP_YD_TYPE = 4;
    public static final int MARK_THIRD_APP_OTHER_TYPE = 5;

    public int getThirdAppMarkType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("2bbc6d71", new Object[]{this})).intValue();
        }
        return thirdAppMarkType;
    }

    /**
     * No range check is made, so any int is stored. A value outside 1 to 5 makes
     * getThirdAppMarkContent return an empty string and makes updateThirdMarkCount with isAdd true
     * change nothing.
     */
    public void setThirdAppMarkType(int thirdAppMarkType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1be467b9", new Object[]{this, new Integer(thirdAppMarkType)});
            return;
        }
        this.thirdAppMarkType = thirdAppMarkType;
    }

    public int getTxMarkCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("53f8cf62", new Object[]{this})).intValue();
        }
        return txMarkCount;
    }

    public void setTxMarkCount(int txMarkCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cf1e2680", new Object[]{this, new Integer(txMarkCount)});
            return;
        }
        this.txMarkCount = txMarkCount;
    }

    public int getDdMarkCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("10ee6ae6", new Object[]{this})).intValue();
        }
        return ddMarkCount;
    }

    public void setDdMarkCount(int ddMarkCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b0dbfb7c", new Object[]{this, new Integer(ddMarkCount)});
            return;
        }
        this.ddMarkCount = ddMarkCount;
    }

    public int getYtMarkCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("8dcabc2b", new Object[]{this})).intValue();
        }
        return ytMarkCount;
    }

    public void setYtMarkCount(int ytMarkCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cf89d2d7", new Object[]{this, new Integer(ytMarkCount)});
            return;
        }
        this.ytMarkCount = ytMarkCount;
    }

    public int getYdMarkCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("6fee223b", new Object[]{this})).intValue();
        }
        return ydMarkCount;
    }

    public void setYdMarkCount(int ydMarkCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("31d32ec7", new Object[]{this, new Integer(ydMarkCount)});
            return;
        }
        this.ydMarkCount = ydMarkCount;
    }

    public int getOtherMarkCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("5f613282", new Object[]{this})).intValue();
        }
        return otherMarkCount;
    }

    public void setOtherMarkCount(int otherMarkCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("db0a51c8", new Object[]{this, new Integer(otherMarkCount)});
            return;
        }
        this.otherMarkCount = otherMarkCount;
    }

    /**
     * Chooses the label from the stored type read through the getter. For example, type 3 yields
     * "YT", type 5 yields "UNKNOWN", and 0 or any unlisted value falls through to an empty string.
     */
    public String getThirdAppMarkContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("1c9e765d", new Object[]{this});
        }
        int thiredAppMarkType = getThirdAppMarkType();
        if (thiredAppMarkType == MARK_THIRD_APP_TX_TYPE) {
            return "TX";
        } else if (thiredAppMarkType == MARK_THIRD_APP_DD_TYPE) {
            return "DD";
        } else if (thiredAppMarkType == MARK_THIRD_APP_YT_TYPE) {
            return "YT";
        } else if (thiredAppMarkType == MARK_THIRD_APP_YD_TYPE) {
            return "YD";
        } else if (thiredAppMarkType == MARK_THIRD_APP_OTHER_TYPE) {
            return "UNKNOWN";
        }
        return "";
    }

    /**
     * Adds or removes one mark from the counter that matches a type. For example, with type 2
     * stored and ddMarkCount at 3, an add leaves 4. A removal with markType 1 while txMarkCount is
     * 0 returns with nothing changed, so these calls never take a counter below zero. A type
     * outside 1 to 5 touches no counter.
     */
    public void updateThirdMarkCount(boolean isAdd, int markType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fb1ff83a", new Object[]{this, new Boolean(isAdd), new Integer(markType)});
            return;
        }
        // Adds always count against the stored type, so the markType argument only matters for
        // removals.
        if (isAdd) {
            markType = getThirdAppMarkType();
        }
        if (markType == MARK_THIRD_APP_TX_TYPE) {
            if (isAdd) {
                txMarkCount++;
            } else {
                // Removing from an empty counter is a silent no-op rather than an error, which
                // keeps the count at zero.
                if (txMarkCount == 0) {
                    return;
                }
                txMarkCount--;
            }
            // Each branch ends by storing the updated count through its setter. The early return
            // above skips this step when nothing changed.
            setTxMarkCount(txMarkCount);
        } else if (markType == MARK_THIRD_APP_DD_TYPE) {
            if (isAdd) {
                ddMarkCount++;
            } else {
                if (ddMarkCount == 0) {
                    return;
                }
                ddMarkCount--;
            }
            setDdMarkCount(ddMarkCount);
        } else if (markType == MARK_THIRD_APP_YT_TYPE) {
            if (isAdd) {
                ytMarkCount++;
            } else {
                if (ytMarkCount == 0) {
                    return;
                }
                ytMarkCount--;
            }
            setYtMarkCount(ytMarkCount);
        } else if (markType == MARK_THIRD_APP_YD_TYPE) {
            if (isAdd) {
                ydMarkCount++;
            } else {
                if (ydMarkCount == 0) {
                    return;
                }
                ydMarkCount--;
            }
            setYdMarkCount(ydMarkCount);
        } else if (markType == MARK_THIRD_APP_OTHER_TYPE) {
            if (isAdd) {
                otherMarkCount++;
            } else {
                if (otherMarkCount == 0) {
                    return;
                }
                otherMarkCount--;
            }
            setOtherMarkCount(otherMarkCount);
        }
    }

    /**
     * Leaves the type at NONE and every counter at 0.
     */
    public ThirdMarkDetailModel() {
    }

    /**
     * Reads the six ints in the same order writeToParcel writes them. Reordering either side alone
     * would load values into the wrong fields.
     */
    public ThirdMarkDetailModel(Parcel in) {
        thirdAppMarkType = in.readInt();
        txMarkCount = in.readInt();
        ddMarkCount = in.readInt();
        ytMarkCount = in.readInt();
        ydMarkCount = in.readInt();
        otherMarkCount = in.readInt();
    }

    /**
     * Returns 0 because only ints are written, so there are no file descriptors that need special
     * flags.
     */
    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    /**
     * Writes the type first, then the five counters, in the order the Parcel constructor expects.
     * The flags argument has no effect on what is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        dest.writeInt(thirdAppMarkType);
        dest.writeInt(txMarkCount);
        dest.writeInt(ddMarkCount);
        dest.writeInt(ytMarkCount);
        dest.writeInt(ydMarkCount);
        dest.writeInt(otherMarkCount);
    }

    /**
     * Lets the platform rebuild instances from a Parcel through the Parcel constructor and
     * allocate arrays of them. This anonymous class has its own $ipChange hook, separate from the
     * outer one.
     */
    public static final Creator<ThirdMarkDetailModel> CREATOR = new Creator<ThirdMarkDetailModel>() {

        public static transient volatile IpChange $ipChange;

        @Override
        public ThirdMarkDetailModel createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ThirdMarkDetailModel)ipChange.ipc$dispatch("b6817aaf", new Object[]{this, in});
            }
            return new ThirdMarkDetailModel(in);
        }

        @Override
        public ThirdMarkDetailModel[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ThirdMarkDetailModel[])ipChange.ipc$dispatch("cf1694e0", new Object[]{this, new Integer(size)});
            }
            return new ThirdMarkDetailModel[size];
        }
    };

    /**
     * Lists the type and all five counters, for example ThirdMarkDetailModel{thirdAppMarkType=1,
     * txMarkCount=2, ...}.
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("8126d80d", new Object[]{this});
        }
        return "ThirdMarkDetailModel{" + "thirdAppMarkType=" + thirdAppMarkType
            + ", txMarkCount=" + txMarkCount + ", ddMarkCount="
            + ddMarkCount + ", ytMarkCount=" + ytMarkCount + ", ydMarkCount=" + ydMarkCount
            + ", otherMarkCount=" + otherMarkCount + '}';
    }
}
