/*
 * Bundles a waybill number, a phone number, a tip text and a phone secret key into one Parcelable
 * value. Values arrive in one of three ways: through the setters, through the nested Builder, or
 * through the Parcel constructor fed by writeToParcel. The Builder's build copies its four fields
 * into a new instance by way of those setters. Every method outside the constructors first checks
 * its own class's static $ipChange hook; when one is set, the method returns the result of
 * ipc$dispatch instead of running its body. The Parcel order wayBill, phoneNumber, tips,
 * phoneSecretKey must match on both sides.
 */
package com.jaldedor.android.router.intent;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 一单多件的参数
 */
public class OneMoreWayBillParam implements Parcelable {
    public static transient volatile IpChange $ipChange;

    /**
     * The four strings are declared together and all start null, staying null unless set. The
     * Parcel format uses this same declaration order.
     */
    private String wayBill, phoneNumber, tips, phoneSecretKey;

    public String getTips() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("af1d2c0b", new Object[]{this});
        }
        return tips;
    }

    public void setTips(String tips) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c90795cb", new Object[]{this, tips});
        } else {
            this.tips = tips;
        }
    }

    public String getWayBill() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a2efb99", new Object[]{this});
        }
        return wayBill;
    }

    public void setWayBill(String wayBill) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("42b40065", new Object[]{this, wayBill});
        } else {
            this.wayBill = wayBill;
        }
    }

    public String getPhoneNumber() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9467dc78", new Object[]{this});
        }
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("104ae166", new Object[]{this, phoneNumber});
        } else {
            this.phoneNumber = phoneNumber;
        }
    }

    public String getPhoneSecretKey() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("167112a2", new Object[]{this});
        }
        return phoneSecretKey;
    }

    public void setPhoneSecretKey(String phoneSecretKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c87d6314", new Object[]{this, phoneSecretKey});
        } else {
            this.phoneSecretKey = phoneSecretKey;
        }
    }

    /**
     * Creates an empty instance for the setters or Builder.build to fill. It does not consult
     * $ipChange.
     */
    public OneMoreWayBillParam() {

    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
        } else {
            // Writes the four strings in declaration order. The Parcel constructor below reads
            // them back in the same sequence, so any change must be made in both places.
            dest.writeString(wayBill);
            dest.writeString(phoneNumber);
            dest.writeString(tips);
            dest.writeString(phoneSecretKey);
        }
    }

    /**
     * Although declared after writeToParcel, this constructor must read in that method's order:
     * wayBill, phoneNumber, tips, phoneSecretKey. Null values come back as null.
     */
    public OneMoreWayBillParam(Parcel in) {
        wayBill = in.readString();
        phoneNumber = in.readString();
        tips = in.readString();
        phoneSecretKey = in.readString();
    }

    /**
     * CREATOR uses the raw Creator type. createFromParcel and newArray forward to fromParcel and
     * newArrayOfSize, which return the concrete OneMoreWayBillParam types.
     */
    public static final Parcelable.Creator<OneMoreWayBillParam> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return fromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return newArrayOfSize(size);
        }

        public OneMoreWayBillParam fromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OneMoreWayBillParam) ipChange.ipc$dispatch("e28c1fe2", new Object[]{this, in});
            }
            return new OneMoreWayBillParam(in);
        }

        public OneMoreWayBillParam[] newArrayOfSize(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OneMoreWayBillParam[]) ipChange.ipc$dispatch("69017a51", new Object[]{this, new Integer(size)});
            }
            // Zero gives an empty array, and a negative size throws NegativeArraySizeException.
            return new OneMoreWayBillParam[size];
        }
    };

    /**
     * Fluent builder: each setter stores its value and returns the same Builder, so calls can be
     * chained in any order. Values left unset stay null in the built object. build does not reset
     * the Builder, so one Builder can produce several instances with the same values.
     */
    public static final class Builder {
        /**
         * This hook is separate from the outer class's hook. Setting one leaves the other class's
         * methods running their plain bodies.
         */
        public static transient volatile IpChange $ipChange;
        private String wayBill;
        private String phoneNumber;
        private String tips;
        private String phoneSecretKey;


        /**
         * This static factory matches calling new Builder(). When a hook is present, it dispatches
         * with an empty argument array because there is no receiver to pass.
         */
        public static Builder anOneMoreWayBillParam() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("4bc65724", new Object[0]);
            }
            return new Builder();
        }

        /**
         * A later call overwrites an earlier one. For example, tips("a").tips("b") builds an
         * object whose tips is "b".
         */
        public Builder tips(String tips) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("626d8e5e", new Object[]{this, tips});
            }
            this.tips = tips;
            return this;
        }

        public Builder wayBill(String wayBill) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("aa6cecbd", new Object[]{this, wayBill});
            }
            this.wayBill = wayBill;
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("f26c4b1c", new Object[]{this, phoneNumber});
            }
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder phoneSecretKey(String phoneSecretKey) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("3a6ba97b", new Object[]{this, phoneSecretKey});
            }
            this.phoneSecretKey = phoneSecretKey;
            return this;
        }

        /**
         * Each call makes a fresh OneMoreWayBillParam, so objects built from one Builder share
         * nothing beyond the String references.
         */
        public OneMoreWayBillParam build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OneMoreWayBillParam) ipChange.ipc$dispatch("7764d9df", new Object[]{this});
            }
            OneMoreWayBillParam oneMoreWayBillParam = new OneMoreWayBillParam();
            // The values are copied through the outer setters rather than written to the fields
            // directly. A hook set on OneMoreWayBillParam therefore receives each of these four
            // assignments in place of the plain setter bodies.
            oneMoreWayBillParam.setWayBill(wayBill);
            oneMoreWayBillParam.setPhoneNumber(phoneNumber);
            oneMoreWayBillParam.setTips(tips);
            oneMoreWayBillParam.setPhoneSecretKey(phoneSecretKey);
            return oneMoreWayBillParam;
        }
    }
}
