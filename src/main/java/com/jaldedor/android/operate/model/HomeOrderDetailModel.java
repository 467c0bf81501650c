/*
 * Holds one order's details as plain data: receiver contact and address, pickup code and text,
 * status and status text, cash-on-delivery, freight and total amounts, interception data, a
 * waybill number, an upCpCode and a list of TagsBean tags. Every getter and setter first reads the
 * class-wide $ipChange. When it is null, the accessor reads or writes its own field. When it is
 * set, the call goes to ipChange.ipc$dispatch with a fixed string key and an argument array that
 * starts with this. Each accessor touches exactly one field, so fields can be filled in any order
 * and none depends on another.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

@Keep
public class HomeOrderDetailModel {

    /**
     * Shared by every instance of the class, not per object. It is volatile, so a value stored by
     * one thread is seen by accessors running on other threads. While it stays null, every
     * accessor behaves as a plain getter or setter.
     */
    public static transient volatile IpChange $ipChange;
    private String codDesc;
    /**
     * Money values here, freightAmount and totalAmount are Strings; this class does no parsing,
     * rounding or arithmetic on them and stores whatever text the setter was given, null included.
     */
    private String codMoney;
    private String freightAmount;
    private String freightDesc;
    private String interceptDesc;
    /**
     * Kept as a String next to the int isIntercept; nothing in this class ties the two together,
     * so each must be set on its own.
     */
    private String interceptFlag;
    /**
     * These int flags default to 0 when no setter has been called, and their setters accept any
     * int without a range check.
     */
    private int isCod;
    private int isFreight;
    private int isIntercept;
    private String pickupCode;
    private String pickupDesc;
    private String receiverDetailAddress;
    private String receiverName;
    private String receiverPhone;
    private String status;
    private String statusDesc;
    /**
     * Holds whatever list reference setTags was given, or null if it was never set; this class
     * never creates a list itself.
     */
    private List<TagsBean> tags;
    private String totalAmount;
    private String upCpCode;
    private String waybillNo;

    /**
     * Getter pattern shared by every String accessor below: with no $ipChange installed it returns
     * the field; otherwise it returns whatever the dispatch call yields.
     */
    public String getPickupCode() {
        // The static field is copied into a local once, so the null test and the dispatch call use
        // the same reference even if another thread replaces $ipChange in between.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The dispatch result is cast to String, so a non-String result throws
            // ClassCastException here. A null result is passed through as null.
            return (String) ipChange.ipc$dispatch("8763dda", new Object[]{this});
        }
        return this.pickupCode;
    }

    /**
     * Setter pattern shared by every setter below: the field is written only when no $ipChange is
     * installed.
     */
    public void setPickupCode(String pickupCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.pickupCode = pickupCode;
        } else {
            // On this branch the pickupCode field is left unchanged; any effect of the call
            // depends on the installed IpChange.
            ipChange.ipc$dispatch("7d3b04dc", new Object[]{this, pickupCode});
        }
    }

    public String getPickupDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("737bb6", new Object[]{this});
        }
        return this.pickupDesc;
    }

    public void setPickupDesc(String pickupDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.pickupDesc = pickupDesc;
        } else {
            ipChange.ipc$dispatch("84e58280", new Object[]{this, pickupDesc});
        }
    }

    /**
     * int getters cast the dispatch result to Number and then call intValue, so any Number subtype
     * works. For example, a Long 7 yields 7. A null result throws NullPointerException instead of
     * returning 0.
     */
    public int getIsIntercept() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("37489cfc", new Object[]{this})).intValue();
        } else {
            return this.isIntercept;
        }
    }

    public void setIsIntercept(int isIntercept) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.isIntercept = isIntercept;
        } else {
            // The int is boxed into an Integer because ipc$dispatch takes its arguments as an
            // Object array.
            ipChange.ipc$dispatch("55c80c26", new Object[]{this, new Integer(isIntercept)});
        }
    }

    public String getCodDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("9a7780e6", new Object[]{this});
        }
        return this.codDesc;
    }

    public void setCodDesc(String codDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.codDesc = codDesc;
        } else {
            ipChange.ipc$dispatch("bb7c24b8", new Object[]{this, codDesc});
        }
    }

    /**
     * Returns the stored text as-is; no conversion to a numeric type happens on either the direct
     * or the dispatched path.
     */
    public String getCodMoney() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b1c0a61b", new Object[]{this});
        }
        return this.codMoney;
    }

    public void setCodMoney(String codMoney) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.codMoney = codMoney;
        } else {
            ipChange.ipc$dispatch("113177bb", new Object[]{this, codMoney});
        }
    }

    public String getFreightAmount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("fd910e54", new Object[]{this});
        }
        return this.freightAmount;
    }

    public void setFreightAmount(String freightAmount) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.freightAmount = freightAmount;
        } else {
            ipChange.ipc$dispatch("e9309e0a", new Object[]{this, freightAmount});
        }
    }

    public String getFreightDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e57c3e7b", new Object[]{this});
        }
        return this.freightDesc;
    }

    public void setFreightDesc(String freightDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.freightDesc = freightDesc;
        } else {
            ipChange.ipc$dispatch("e1c2bfc3", new Object[]{this, freightDesc});
        }
    }

    public String getInterceptDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a412985c", new Object[]{this});
        }
        return this.interceptDesc;
    }

    public void setInterceptDesc(String interceptDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.interceptDesc = interceptDesc;
        } else {
            ipChange.ipc$dispatch("12e05502", new Object[]{this, interceptDesc});
        }
    }

    /**
     * Same pattern as getPickupCode; the String returned here is independent of the int returned
     * by getIsIntercept.
     */
    public String getInterceptFlag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("73183e61", new Object[]{this});
        }
        return this.interceptFlag;
    }

    public void setInterceptFlag(String interceptFlag) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.interceptFlag = interceptFlag;
        } else {
            ipChange.ipc$dispatch("248f6f9d", new Object[]{this, interceptFlag});
        }
    }

    /**
     * Reads the int flag directly when no patch is installed. A freshly built object returns 0
     * here.
     */
    public int getIsCod() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("14e842b2", new Object[]{this})).intValue();
        } else {
            return this.isCod;
        }
    }

    public void setIsCod(int isCod) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.isCod = isCod;
        } else {
            ipChange.ipc$dispatch("b644d630", new Object[]{this, new Integer(isCod)});
        }
    }

    /**
     * Same Number-to-int path as getIsIntercept, so the result is truncated by intValue if the
     * dispatch returns a wider or fractional Number.
     */
    public int getIsFreight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a01526fd", new Object[]{this})).intValue();
        } else {
            return this.isFreight;
        }
    }

    public void setIsFreight(int isFreight) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.isFreight = isFreight;
        } else {
            ipChange.ipc$dispatch("2a869545", new Object[]{this, new Integer(isFreight)});
        }
    }

    /**
     * The receiver accessors here use the same dispatch keys as the matching accessors in
     * HomeReceivePhoneModel, so each key follows the accessor's name and signature rather than the
     * class.
     */
    public String getReceiverDetailAddress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b96c56bb", new Object[]{this});
        }
        return this.receiverDetailAddress;
    }

    public void setReceiverDetailAddress(String receiverDetailAddress) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.receiverDetailAddress = receiverDetailAddress;
        } else {
            ipChange.ipc$dispatch("ca79ae83", new Object[]{this, receiverDetailAddress});
        }
    }

    public String getReceiverName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("f5fc2d69", new Object[]{this});
        }
        return this.receiverName;
    }

    public void setReceiverName(String receiverName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.receiverName = receiverName;
        } else {
            ipChange.ipc$dispatch("5a27f42d", new Object[]{this, receiverName});
        }
    }

    public String getReceiverPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("9642e190", new Object[]{this});
        }
        return this.receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.receiverPhone = receiverPhone;
        } else {
            ipChange.ipc$dispatch("66b9324e", new Object[]{this, receiverPhone});
        }
    }

    /**
     * status and statusDesc are separate fields; setting one does not update the other.
     */
    public String getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("71829d11", new Object[]{this});
        }
        return this.status;
    }

    public void setStatus(String status) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.status = status;
        } else {
            ipChange.ipc$dispatch("5e7af285", new Object[]{this, status});
        }
    }

    public String getStatusDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("70dea700", new Object[]{this});
        }
        return this.statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.statusDesc = statusDesc;
        } else {
            ipChange.ipc$dispatch("21dfc076", new Object[]{this, statusDesc});
        }
    }

    public String getTotalAmount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("34ede333", new Object[]{this});
        }
        return this.totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.totalAmount = totalAmount;
        } else {
            ipChange.ipc$dispatch("8085b20b", new Object[]{this, totalAmount});
        }
    }

    public String getUpCpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("de8317ee", new Object[]{this});
        }
        return this.upCpCode;
    }

    public void setUpCpCode(String upCpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.upCpCode = upCpCode;
        } else {
            ipChange.ipc$dispatch("7cbd4048", new Object[]{this, upCpCode});
        }
    }

    /**
     * Same dispatch key as InScanModel.InData.getWaybillNo, matching that method's name and
     * signature.
     */
    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("f9a90878", new Object[]{this});
        }
        return this.waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.waybillNo = waybillNo;
        } else {
            ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
        }
    }

    /**
     * The stored list itself is returned, not a copy, so a caller that adds or removes elements
     * changes this model's tags. The dispatched result is cast to a raw List without checking its
     * element type.
     */
    public List<TagsBean> getTags() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("248771f1", new Object[]{this});
        }
        return this.tags;
    }

    /**
     * Stores the caller's list reference directly; later changes the caller makes to that list
     * show up through getTags, and null is accepted.
     */
    public void setTags(List<TagsBean> tags) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.tags = tags;
        } else {
            ipChange.ipc$dispatch("f6edab93", new Object[]{this, tags});
        }
    }

    /**
     * A static nested class, so a TagsBean can be created without an enclosing
     * HomeOrderDetailModel. It has its own $ipChange, separate from the outer class's.
     */
    @Keep
    public static class TagsBean {

        /**
         * Independent of HomeOrderDetailModel.$ipChange; installing one does not redirect the
         * other's accessors.
         */
        public static transient volatile IpChange $ipChange;
        private String bgColor;
        private String fontColor;
        private String name;
        private String type;

        /**
         * Same read-once, dispatch-or-return-field pattern as the outer getters, applied to the
         * tag's type text.
         */
        public String getType() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("13e5e549", new Object[]{this});
            }
            return this.type;
        }

        public void setType(String type) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.type = type;
            } else {
                ipChange.ipc$dispatch("fd56044d", new Object[]{this, type});
            }
        }

        public String getName() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this});
            }
            return this.name;
        }

        public void setName(String name) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.name = name;
            } else {
                ipChange.ipc$dispatch("99b22cde", new Object[]{this, name});
            }
        }

        /**
         * Colors are kept as plain Strings with no format check, so any text, or null, is stored
         * and returned unchanged.
         */
        public String getBgColor() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("73519e11", new Object[]{this});
            }
            return this.bgColor;
        }

        public void setBgColor(String bgColor) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.bgColor = bgColor;
            } else {
                ipChange.ipc$dispatch("fde5aced", new Object[]{this, bgColor});
            }
        }

        public String getFontColor() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("498c801b", new Object[]{this});
            }
            return this.fontColor;
        }

        /**
         * When $ipChange is set, fontColor is not written here and keeps its earlier value, or
         * null.
         */
        public void setFontColor(String fontColor) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.fontColor = fontColor;
            } else {
                ipChange.ipc$dispatch("6a413f23", new Object[]{this, fontColor});
            }
        }
    }

}
