/*
 * Carries the arguments for an order detail screen as an Android Parcelable, so they can travel
 * between components inside an Intent or Bundle. Callers build an instance through the nested
 * builder, which fills every field directly. The receiving side gets a copy back through CREATOR,
 * which calls the Parcel constructor. That constructor must read the eight values in exactly the
 * order writeToParcel writes them, since a Parcel keeps no field names. Every method first checks
 * the static $ipChange field and, when it is set, hands the call to it instead of running its own
 * body.
 */
package com.jaldedor.android.router.intent;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

//订单详情 传递的参数
public final class OrderDetailIntentParams implements Parcelable {
    /**
     * Shared by all instances. While it is null, every method runs its own body; once it holds an
     * IpChange, each method forwards to it. The nested builder and CREATOR each declare their own
     * field of this name, so setting this one does not redirect them.
     */
    public static transient volatile IpChange $ipChange;
    private String wayBillNo;

    private String billId;
    private String customerCode;

    private boolean disablePhoneCall;
    private String pickUpCode;

    private boolean hidePickupCode;
    private String pageComeFrom;
    private String parcelStatus;

    /**
     * 禁止外部实例化
     */
    private OrderDetailIntentParams() {

    }

    /**
     * Reads the values back in the same sequence writeToParcel used: wayBillNo, billId,
     * customerCode, a byte for disablePhoneCall, pickUpCode, a byte for hidePickupCode,
     * pageComeFrom, parcelStatus. Reading one out of turn shifts every later value, so a new field
     * must be added at the same position in both methods.
     */
    public OrderDetailIntentParams(Parcel in) {
        wayBillNo = in.readString();
        billId = in.readString();
        customerCode = in.readString();
        // Any nonzero byte gives true, so the 1 written for true and the 0 written for false
        // round-trip unchanged.
        disablePhoneCall = in.readByte() != 0;
        pickUpCode = in.readString();
        hidePickupCode = in.readByte() != 0;
        pageComeFrom = in.readString();
        parcelStatus = in.readString();
    }

    public String getWayBillNo() {
        // Copying the volatile field into a local reads it once, so the test and the call below
        // use the same object even if the field changes in between.
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so this doubles as the null check. When it passes, the
        // string key plus the receiver and arguments go to ipc$dispatch, and its result replaces
        // the field value. The other accessors repeat this pattern with their own keys.
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("cf86f058", new Object[]{this});
        }

        return wayBillNo;
    }

    public String getParcelStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("30fc07c8", new Object[]{this});
        }

        return parcelStatus;
    }

    public void setParcelStatus(String parcelStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2365ae", new Object[]{this, parcelStatus});
            return;
        }

        this.parcelStatus = parcelStatus;
    }

    public void setWayBillNo(String wayBillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a394d686", new Object[]{this, wayBillNo});
            return;
        }

        this.wayBillNo = wayBillNo;
    }

    public String getBillId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("ba747f81", new Object[]{this});
        }

        return billId;
    }

    public void setBillId(String billId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("33c55e15", new Object[]{this, billId});
            return;
        }

        this.billId = billId;
    }

    public String getCustomerCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("70d0f038", new Object[]{this});
        }

        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39eb8b3e", new Object[]{this, customerCode});
            return;
        }

        this.customerCode = customerCode;
    }

    public boolean isDisablePhoneCall() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatched result comes back as an Object, so it is cast to Boolean and unboxed
            // to fit the primitive return type.
            return ((Boolean)ipChange.ipc$dispatch("9c9001b9", new Object[]{this}))
                .booleanValue();
        }

        return disablePhoneCall;
    }

    public void setDisablePhoneCall(boolean disablePhoneCall) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The primitive argument is boxed with Boolean.valueOf so it can sit in the Object
            // array.
            ipChange.ipc$dispatch("87e36b87",
                new Object[]{this, Boolean.valueOf(disablePhoneCall)});
            return;
        }

        this.disablePhoneCall = disablePhoneCall;
    }

    public String getPickUpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("de5425ba", new Object[]{this});
        }

        return pickUpCode;
    }

    public void setPickUpCode(String pickUpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("631a18fc", new Object[]{this, pickUpCode});
            return;
        }

        this.pickUpCode = pickUpCode;
    }

    public boolean isHidePickupCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("460d8740", new Object[]{this}))
                .booleanValue();
        }

        return hidePickupCode;
    }

    public void setHidePickupCode(boolean hidePickupCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ef4e8e0",
                new Object[]{this, Boolean.valueOf(hidePickupCode)});
            return;
        }

        this.hidePickupCode = hidePickupCode;
    }

    public String getPageComeFrom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("8b4421e6", new Object[]{this});
        }

        return pageComeFrom;
    }

    public void setPageComeFrom(String pageComeFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6dde8f50", new Object[]{this, pageComeFrom});
            return;
        }

        this.pageComeFrom = pageComeFrom;
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("398ef4ff", new Object[]{this}))
                .intValue();
        }

        // No special contents such as file descriptors are flagged, so the bitmask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // flags is boxed into the argument array here; the body below does not read it.
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, Integer.valueOf(flags)});
            return;
        }

        // Write order is the wire format: the Parcel constructor reads fields positionally, so
        // this sequence and that constructor must change together.
        dest.writeString(wayBillNo);
        dest.writeString(billId);
        dest.writeString(customerCode);
        // true is written as 1 and false as 0, and the Parcel constructor turns any nonzero byte
        // back into true.
        dest.writeByte((byte) (disablePhoneCall ? 1 : 0));
        dest.writeString(pickUpCode);
        dest.writeByte((byte) (hidePickupCode ? 1 : 0));
        dest.writeString(pageComeFrom);
        dest.writeString(parcelStatus);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances, so
     * renaming or removing it breaks unparcelling.
     */
    public static final Creator<OrderDetailIntentParams> CREATOR = new Creator<OrderDetailIntentParams>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public OrderDetailIntentParams createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OrderDetailIntentParams)ipChange.ipc$dispatch("c057b5b",
                    new Object[]{this, in});
            }

            // Delegates to the public Parcel constructor, which performs the positional reads.
            return new OrderDetailIntentParams(in);
        }

        @Override
        public OrderDetailIntentParams[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OrderDetailIntentParams[])ipChange.ipc$dispatch("aaa7de04",
                    new Object[]{this, Integer.valueOf(size)});
            }

            // Returns an array of the requested size whose slots are all null.
            return new OrderDetailIntentParams[size];
        }
    };

    /**
     * Collects the eight values through chained with* calls and copies them into a new
     * OrderDetailIntentParams on build. Any value never set stays null for strings or false for
     * booleans. Each build makes a fresh object, so later with* calls on the same builder do not
     * change instances already built.
     */
    public static final class DetailRouterParamsBuilder {
        public static transient volatile IpChange $ipChange;
        private String wayBillNo;
        private String billId;
        private String customerCode;

        private boolean disablePhoneCall;
        private String pickUpCode;

        private boolean hidePickupCode;
        private String pageComeFrom;

        private String parcelStatus;

        /**
         * Private, so createBuilder is the only way to obtain a builder.
         */
        private DetailRouterParamsBuilder() {

        }

        /**
         * Static, so the dispatch gets an empty argument array with no receiver in it.
         */
        public static DetailRouterParamsBuilder createBuilder() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DetailRouterParamsBuilder)ipChange.ipc$dispatch("ad4ca35b",
                    new Object[]{});
            }

            return new DetailRouterParamsBuilder();
        }

        public DetailRouterParamsBuilder withWayBillNo(String wayBillNo) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DetailRouterParamsBuilder)ipChange.ipc$dispatch("d5600faf",
                    new Object[]{this, wayBillNo});
            }

            this.wayBillNo = wayBillNo;
            // Returning this lets calls chain, e.g.
            // createBuilder().withBillId(id).withHidePickupCode(true).build().
            return this;
        }

        public DetailRouterParamsBuilder withParcelStatus(String parcelStatus) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DetailRouterParamsBuilder)ipChange.ipc$dispatch("42ccccce",
                    new Object[]{this, parcelStatus});
            }

            this.parcelStatus = parcelStatus;
            return this;
        }

        public DetailRouterParamsBuilder withBillId(String billId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DetailRouterParamsBuilder)ipChange.ipc$dispatch("b03989ed",
                    new Object[]{this, billId});
            }

            this.billId = billId;
            return this;
        }

        public DetailRouterParamsBuilder withCustomerCode(String customerCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DetailRouterParamsBuilder)ipChange.ipc$dispatch("1da6470c",
                    new Object[]{this, customerCode});
            }

            this.customerCode = customerCode;
            return this;
        }

        public DetailRouterParamsBuilder withDisablePhoneCall(boolean disablePhoneCall) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DetailRouterParamsBuilder)ipChange.ipc$dispatch("f3a48a35",
                    new Object[]{this, Boolean.valueOf(disablePhoneCall)});
            }

            this.disablePhoneCall = disablePhoneCall;
            return this;
        }

        public DetailRouterParamsBuilder withPickUpCode(String pickUpCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DetailRouterParamsBuilder)ipChange.ipc$dispatch("8b13042b",
                    new Object[]{this, pickUpCode});
            }

            this.pickUpCode = pickUpCode;
            return this;
        }

        public DetailRouterParamsBuilder withHidePickupCode(boolean hidePickupCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DetailRouterParamsBuilder)ipChange.ipc$dispatch("dcac4f36",
                    new Object[]{this, Boolean.valueOf(hidePickupCode)});
            }

            this.hidePickupCode = hidePickupCode;
            return this;
        }

        public DetailRouterParamsBuilder withPageComeFrom(String pageComeFrom) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DetailRouterParamsBuilder)ipChange.ipc$dispatch("f87fc14a",
                    new Object[]{this, pageComeFrom});
            }

            this.pageComeFrom = pageComeFrom;
            return this;
        }

        public OrderDetailIntentParams build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (OrderDetailIntentParams)ipChange.ipc$dispatch("fd3c13b0",
                    new Object[]{this});
            }

            // The private no-argument constructor is reachable here because the builder is nested
            // in the same class. Fields are assigned directly, so the outer setters and their
            // dispatch checks are not involved.
            OrderDetailIntentParams routerParams = new OrderDetailIntentParams();
            routerParams.disablePhoneCall = disablePhoneCall;
            routerParams.billId = billId;
            routerParams.customerCode = customerCode;
            routerParams.pickUpCode = pickUpCode;
            routerParams.hidePickupCode = hidePickupCode;
            routerParams.wayBillNo = wayBillNo;
            routerParams.pageComeFrom = pageComeFrom;
            routerParams.parcelStatus = parcelStatus;
            return routerParams;
        }
    }

}
