/*
 * Gathers the inputs of a phone-change operation into one object that is built in steps: a waybill
 * result, several code strings, two int kinds, a set of phone parameters, a mobile source and two
 * time strings. Callers get a Builder from newBuilder(), chain with* calls that each store one
 * value and return the same Builder, then call build(). build() hands the Builder to the private
 * constructor, which copies each field across. The built object offers only getters. Each public
 * method first reads the shared static $ipChange field; when it is set, the call goes to its
 * ipc$dispatch with a string key and the arguments, and that result is returned instead of the
 * method's own body.
 */
package com.jaldedor.android.operate.model.phone;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.model.WaybillResultModel;

/**
 * 功能描述:修改电话
 **/
public class PhoneCustomerChangeParams {

    /**
     * Each method reads this into a local once, so the instanceof test and the dispatch use the
     * same value; instanceof is false for null, so while it is unset each method runs its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private WaybillResultModel resultModel;
    private String secThreeCode;
    private String unionCode;
    private int type;
    private CollectionPhoneParams changePhoneParams;
    private int inputType;
    private String mobileSrc;
    private String discernTime;
    private String ocrTime;

    /**
     * Private, so instances come through the Builder; it reads the Builder's fields as they stand
     * at that moment, so unset object fields arrive as null and unset ints as 0, with no checks.
     */
    private PhoneCustomerChangeParams(Builder builder) {
        resultModel = builder.resultModel;
        secThreeCode = builder.secThreeCode;
        unionCode = builder.unionCode;
        type = builder.type;
        changePhoneParams = builder.changePhoneParams;
        inputType = builder.inputType;
        mobileSrc = builder.mobileSrc;
        discernTime = builder.discernTime;
        ocrTime = builder.ocrTime;
    }

    /**
     * The Builder's constructor is private, so this is how outside code gets one; each call
     * returns a fresh Builder with all fields at their defaults.
     */
    public static Builder newBuilder() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The empty argument array fits a static method with no receiver, whereas the instance
            // methods pass this as the first element.
            return (Builder) ipChange.ipc$dispatch("5ffee6e3", new Object[0]);
        }
        return new Builder();
    }

    public WaybillResultModel getResultModel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WaybillResultModel) ipChange.ipc$dispatch("dbd94d40", new Object[]{this});
        }
        return resultModel;
    }

    public String getSecThreeCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e2036729", new Object[]{this});
        }
        return secThreeCode;
    }

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ddfc8813", new Object[]{this});
        }
        return unionCode;
    }

    public int getType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // With dispatch active the result is cast to Number and unboxed, so dispatch must
            // return a numeric object; a null return would throw NullPointerException at
            // intValue().
            return ((Number) ipChange.ipc$dispatch("5378242a", new Object[]{this})).intValue();
        }
        return type;
    }

    public CollectionPhoneParams getChangePhoneParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CollectionPhoneParams) ipChange.ipc$dispatch("68e0aff5", new Object[]{this});
        }
        return changePhoneParams;
    }

    public int getInputType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b38bf4e8", new Object[]{this})).intValue();
        }
        return inputType;
    }

    public String getMobileSrc() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("1080574d", new Object[]{this});
        }
        return mobileSrc;
    }

    public String getDiscernTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("fddc4b76", new Object[]{this});
        }
        return discernTime;
    }

    public String getOcrTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d1468544", new Object[]{this});
        }
        return ocrTime;
    }

    /**
     * Has its own static $ipChange, separate from the outer class's field, so dispatch for Builder
     * methods is switched independently of the getters.
     */
    public static final class Builder {

        public static transient volatile IpChange $ipChange;
        private WaybillResultModel resultModel;
        private String secThreeCode;
        private String unionCode;
        private int type;
        private CollectionPhoneParams changePhoneParams;
        private int inputType;
        private String mobileSrc;
        private String discernTime;
        private String ocrTime;

        private Builder() {
        }

        /**
         * Each with* method overwrites the previous value, so calling the same one twice keeps
         * only the last argument, and a null argument is stored as given.
         */
        public Builder withResultModel(WaybillResultModel resultModel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("4e28101f", new Object[]{this, resultModel});
            }
            this.resultModel = resultModel;
            return this;
        }

        public Builder withSecThreeCode(String secThreeCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("135a16d4", new Object[]{this, secThreeCode});
            }
            this.secThreeCode = secThreeCode;
            return this;
        }

        public Builder withUnionCode(String unionCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b02de41e", new Object[]{this, unionCode});
            }
            this.unionCode = unionCode;
            return this;
        }

        public Builder withType(int type) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // The int is boxed into an Integer so it fits the Object[] argument array.
                return (Builder) ipChange.ipc$dispatch("1bc532c9", new Object[]{this, new Integer(type)});
            }
            this.type = type;
            return this;
        }

        public Builder withChangePhoneParams(CollectionPhoneParams changePhoneParams) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("c4709b7a", new Object[]{this, changePhoneParams});
            }
            this.changePhoneParams = changePhoneParams;
            return this;
        }

        public Builder withInputType(int inputType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // Boxed the same way as in withType so the int can travel in the Object[] array.
                return (Builder) ipChange.ipc$dispatch("f2f85927", new Object[]{this, new Integer(inputType)});
            }
            this.inputType = inputType;
            return this;
        }

        public Builder withMobileSrc(String mobileSrc) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("ccf8a2d8", new Object[]{this, mobileSrc});
            }
            this.mobileSrc = mobileSrc;
            return this;
        }

        public Builder withDiscernTime(String discernTime) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("d1e1d3c1", new Object[]{this, discernTime});
            }
            this.discernTime = discernTime;
            return this;
        }

        public Builder withOcrTime(String ocrTime) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("d81b6c0f", new Object[]{this, ocrTime});
            }
            this.ocrTime = ocrTime;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new instance from the Builder's current
         * values, e.g. withType(2).build() then withType(3).build() gives two objects whose
         * getType() returns 2 and 3.
         */
        public PhoneCustomerChangeParams build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PhoneCustomerChangeParams) ipChange.ipc$dispatch("b0daf127", new Object[]{this});
            }
            return new PhoneCustomerChangeParams(this);
        }
    }
}
