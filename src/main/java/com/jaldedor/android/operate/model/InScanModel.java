/*
 * Wraps a scan result: the BaseDao subclass holds one InData object, reached through getData and
 * setData. InData carries a waybill number, customer codes and name, a count, a countAddUp flag
 * and a list of Tag objects. Each of InScanModel, InData and Tag reads its own static $ipChange in
 * every accessor. Each accessor returns or writes its field only when that hook is null, and
 * otherwise forwards to ipc$dispatch. ipc$super rejects every method name by throwing
 * InstantReloadException.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.net.model.BaseDao;

import java.util.List;

/**
 * Inherits from BaseDao; only the data field and its accessors are added here.
 */
public class InScanModel extends BaseDao {

    /**
     * Shared by all InScanModel instances; InData and Tag each keep a separate hook of their own.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Null until setData is called; getData then returns null on the direct path.
     */
    private com.jaldedor.android.operate.model.InScanModel.InData data;

    /**
     * With a hook installed, the dispatch result is cast to InData, so any other object type
     * throws ClassCastException.
     */
    public com.jaldedor.android.operate.model.InScanModel.InData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (com.jaldedor.android.operate.model.InScanModel.InData) ipChange.ipc$dispatch("dbe6e334", new Object[]{this});
        }
        return this.data;
    }

    /**
     * Stores the given InData reference unchanged; no copy is made, and null is accepted.
     */
    public void setData(com.jaldedor.android.operate.model.InScanModel.InData data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = data;
        } else {
            ipChange.ipc$dispatch("44ac714a", new Object[]{this, data});
        }
    }

    // Hot-patch super-call hook: no super methods are routed here, so every lookup fails.
    public static Object ipc$super(InScanModel model, String methodName, Object... args) throws InstantReloadException {
        // The hash result is discarded. Its one effect is that a null methodName throws
        // NullPointerException before any InstantReloadException is built.
        methodName.hashCode();
        // For a name such as toString, the message holds that name, its String.hashCode value and
        // the class path. The model and args parameters are never read.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/model/InScanModel"));
    }

    /**
     * An inner class, not static, so each InData needs an enclosing InScanModel instance to be
     * created, as in outer.new InData().
     */
    @Keep
    public class InData {

        public static transient volatile IpChange $ipChange;
        /**
         * The count defaults to 0. countAddUp defaults to false until set; nothing here combines
         * the two.
         */
        private int count;
        private boolean countAddUp;
        private String customerCode;
        private String customerName;
        /**
         * Kept separate from customerCode; setting one leaves the other as it was.
         */
        private String recommendCustomerCode;
        /**
         * Elements are InScanModel.Tag objects; the list is held and returned by reference, and it
         * stays null until set.
         */
        private List<com.jaldedor.android.operate.model.InScanModel.Tag> tagVOList;
        private String waybillNo;

        /**
         * The Boolean cast then booleanValue means a null dispatch result throws
         * NullPointerException instead of yielding false.
         */
        public boolean isCountAddUp() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Boolean) ipChange.ipc$dispatch("148d8d22", new Object[]{this})).booleanValue();
            }
            return this.countAddUp;
        }

        public void setCountAddUp(boolean countAddUp) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.countAddUp = countAddUp;
            } else {
                // The primitive flag is boxed into a Boolean so it fits in the Object argument
                // array.
                ipChange.ipc$dispatch("6997c33e", new Object[]{this, new Boolean(countAddUp)});
            }
        }

        public String getCustomerCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("70d0f038", new Object[]{this});
            }
            return this.customerCode;
        }

        public void setCustomerCode(String customerCode) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.customerCode = customerCode;
            } else {
                ipChange.ipc$dispatch("39eb8b3e", new Object[]{this, customerCode});
            }
        }

        public String getRecommendCustomerCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("d3cc1388", new Object[]{this});
            }
            return this.recommendCustomerCode;
        }

        public void setRecommendCustomerCode(String recommendCustomerCode) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.recommendCustomerCode = recommendCustomerCode;
            } else {
                ipChange.ipc$dispatch("fc118b56", new Object[]{this, recommendCustomerCode});
            }
        }

        public String getCustomerName() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("f28cd25a", new Object[]{this});
            }
            return this.customerName;
        }

        public void setCustomerName(String customerName) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.customerName = customerName;
            } else {
                ipChange.ipc$dispatch("efabed5c", new Object[]{this, customerName});
            }
        }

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
         * With a hook set, the result must be a Number; its intValue is returned, so a Long 12
         * gives 12.
         */
        public int getCount() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
            } else {
                return this.count;
            }
        }

        public void setCount(int count) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.count = count;
            } else {
                ipChange.ipc$dispatch("dbdc85af", new Object[]{this, new Integer(count)});
            }
        }

        /**
         * Returns the stored list itself, so changes made by the caller affect this InData. The
         * cast of the dispatch result is not checked at runtime against the Tag element type.
         */
        public List<com.jaldedor.android.operate.model.InScanModel.Tag> getTagVOList() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (List<com.jaldedor.android.operate.model.InScanModel.Tag>) ipChange.ipc$dispatch("7d3142a5", new Object[]{this});
            }
            return this.tagVOList;
        }

        /**
         * Keeps the caller's list reference; later edits to that list are visible through
         * getTagVOList.
         */
        public void setTagVOList(List<com.jaldedor.android.operate.model.InScanModel.Tag> tagVOList) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.tagVOList = tagVOList;
            } else {
                ipChange.ipc$dispatch("65f426c7", new Object[]{this, tagVOList});
            }
        }
    }

    /**
     * A static nested class, so it is usable without an InScanModel instance. It has the same four
     * fields and dispatch keys as HomeOrderDetailModel.TagsBean.
     */
    @Keep
    public static class Tag {

        /**
         * Separate from the hooks of InScanModel and InData; it redirects only Tag accessors.
         */
        public static transient volatile IpChange $ipChange;
        private String bgColor;
        private String fontColor;
        private String name;
        private String type;

        /**
         * Returns name directly when no hook is set; otherwise it returns the dispatched String.
         */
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

        public String getFontColor() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("498c801b", new Object[]{this});
            }
            return this.fontColor;
        }

        public void setFontColor(String fontColor) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.fontColor = fontColor;
            } else {
                ipChange.ipc$dispatch("6a413f23", new Object[]{this, fontColor});
            }
        }

        /**
         * The color text is returned unchanged; no format or null check is done.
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
    }

}
