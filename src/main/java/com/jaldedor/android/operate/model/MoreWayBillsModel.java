/*
 * Models one page of waybill rows: paging counters plus a list of ListBean rows, each of which can
 * carry a list of TagsBean labels. Every accessor on the three classes reads its own class's
 * static $ipChange hook and either delegates through ipc$dispatch or touches the field directly.
 * insertRfidTagIfNeeded is the one method with logic. Once the list is filled, it walks the rows
 * and puts a fixed marker tag at the front of the tags of each row whose rfid is non-empty. All
 * three classes carry @Keep, so code shrinking leaves their names and members in place.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Keep
public class MoreWayBillsModel {

    /**
     * Governs only the outer class's accessors and insertRfidTagIfNeeded. ListBean and TagsBean
     * declare their own hooks, so setting this one leaves row and tag accessors on their plain
     * path.
     */
    public static transient  volatile IpChange $ipChange;

    /**
     * The paging counters default to 0, and lastPage to false, until set. Nothing here checks them
     * against each other or against the length of list.
     */
    private int pageNum;
    private int pageSize;
    private int size;
    private int total;
    private boolean lastPage;
    private Object t;
    /**
     * May be null, which insertRfidTagIfNeeded treats as nothing to do. getList returns this same
     * list, so changes made through it reach the model.
     */
    private List<ListBean> list;

    public int getPageNum() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The hook result is cast to Number and narrowed with intValue. A hook returning a
            // non-Number throws ClassCastException, and one returning null throws
            // NullPointerException on unboxing.
            return ((Number) ipChange.ipc$dispatch("1cfa4a3b", new Object[]{this})).intValue();
        }
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The int is boxed so it fits in the Object[] argument array handed to the hook.
            ipChange.ipc$dispatch("b8986cc7", new Object[]{this, new Integer(pageNum)});
            return;
        }
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("2822d620", new Object[]{this})).intValue();
        }
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6f0ec8ea", new Object[]{this, new Integer(pageSize)});
            return;
        }
        this.pageSize = pageSize;
    }

    public int getSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("ae43b971", new Object[]{this})).intValue();
        }
        return size;
    }

    public void setSize(int size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7687a9b9", new Object[]{this, new Integer(size)});
            return;
        }
        this.size = size;
    }

    public int getTotal() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("dcf28f08", new Object[]{this})).intValue();
        }
        return total;
    }

    public void setTotal(int total) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ef84149a", new Object[]{this, new Integer(total)});
            return;
        }
        this.total = total;
    }

    /**
     * The hook result must be a Boolean; any other type fails the cast, and null fails on
     * unboxing.
     */
    public boolean getLastPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("2d8e9ac6", new Object[]{this})).booleanValue();
        }
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The boolean is boxed for the Object[] argument array, the same way the int setters
            // box their values.
            ipChange.ipc$dispatch("171bd6c6", new Object[]{this, new Boolean(lastPage)});
            return;
        }
        this.lastPage = lastPage;
    }

    public List<ListBean> getList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("85f5d54c", new Object[]{this});
        }
        return list;
    }

    public void setList(List<ListBean> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c34bb398", new Object[]{this, list});
            return;
        }
        this.list = list;
    }

    /**
     * Prepends a marker tag to every row that has an rfid. A row counts when
     * TextUtils.isEmpty(getRfid()) is false, so null and "" are skipped. Example: row A has rfid
     * "R1" and tags [t1], and row B has a null rfid. Afterwards A has tags [marker, t1] and B is
     * unchanged. Nothing looks for an existing marker, so a second call on the same rows puts a
     * second marker in front; run it once per freshly loaded list.
     */
    public void insertRfidTagIfNeeded() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // With the hook set, the whole walk is handed off and no row is touched here.
            ipChange.ipc$dispatch("afef91ab", new Object[]{this});
        } else if (this.list != null) {
            Iterator<ListBean> it = this.list.iterator();
            // Equivalent to looping while hasNext is true: the only exit is the break once the
            // iterator is drained.
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ListBean bean = it.next();
                // getRfid goes through ListBean's own hook, so a hooked getter decides which rows
                // qualify.
                if (!TextUtils.isEmpty(bean.getRfid())) {
                    List<ListBean.TagsBean> tags = bean.getTags();
                    // A row with no tag list gets a fresh ArrayList, so the marker can still be
                    // inserted.
                    if (tags == null) {
                        tags = new ArrayList<>();
                    }
                    ListBean.TagsBean tagsBean = new ListBean.TagsBean();
                    // The fields are set directly rather than through setters, which compiles
                    // because TagsBean is nested in this class; it also skips TagsBean's hook. The
                    // marker is red background, white text, type code "9999" and a fixed label.
                    tagsBean.bgColor = "#ff0000";
                    tagsBean.fontColor = "#ffffff";
                    tagsBean.type = "9999";
                    tagsBean.name = "灯条包裹";
                    // Index 0 places the marker ahead of any tags the row already had, so it is
                    // listed first. The list must support add, because List.add is optional and an
                    // unmodifiable list throws UnsupportedOperationException.
                    tags.add(0, tagsBean);
                    // Needed for rows whose list was just created; for a list that already
                    // existed, it stores the same reference back.
                    bean.setTags(tags);
                }
            }
        }
    }

    /**
     * One waybill row. Every field is a String except smsStatus (an int defaulting to 0),
     * interceptFlag (an Object) and tags. The amounts are kept as strings, so nothing here parses,
     * compares or totals them.
     */
    @Keep
    public static class ListBean {

        /**
         * Separate from the outer class's hook; it governs only ListBean accessors, including the
         * getRfid, getTags and setTags calls made by insertRfidTagIfNeeded.
         */
        public static transient  volatile IpChange $ipChange;

        private String waybillNo;
        private String unionCode;
        private String receiverName;
        private String pickupCode;
        private String customerCode;
        private String codAmount;
        private String freightAmount;
        private String freightDesc;
        /**
         * Untyped, so any value can be stored. Callers must check the runtime type of what
         * getInterceptFlag returns before casting it.
         */
        private Object interceptFlag;
        private String interceptStatus;
        private int smsStatus;
        private String status;
        private String statusDesc;
        private String practiceOperatorTime;
        private String detainedDesc;
        private String countAmount;
        /**
         * A non-empty value here is what makes insertRfidTagIfNeeded prepend the marker tag to
         * this row.
         */
        private String rfid;
        /**
         * Null until set. insertRfidTagIfNeeded replaces null with a new list, but only for rows
         * with an rfid; other rows keep null.
         */
        private List<TagsBean> tags;

        public String getWaybillNo() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("f9a90878", new Object[]{this});
            }
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
                return;
            }
            this.waybillNo = waybillNo;
        }

        public String getUnionCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("ddfc8813", new Object[]{this});
            }
            return unionCode;
        }

        public void setUnionCode(String unionCode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
                return;
            }
            this.unionCode = unionCode;
        }

        public String getReceiverName() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("f5fc2d69", new Object[]{this});
            }
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("5a27f42d", new Object[]{this, receiverName});
                return;
            }
            this.receiverName = receiverName;
        }

        public String getPickupCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("8763dda", new Object[]{this});
            }
            return pickupCode;
        }

        public void setPickupCode(String pickupCode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("7d3b04dc", new Object[]{this, pickupCode});
                return;
            }
            this.pickupCode = pickupCode;
        }

        public String getCustomerCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("70d0f038", new Object[]{this});
            }
            return customerCode;
        }

        public void setCustomerCode(String customerCode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("39eb8b3e", new Object[]{this, customerCode});
                return;
            }
            this.customerCode = customerCode;
        }

        public String getCodAmount() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("60c561ff", new Object[]{this});
            }
            return codAmount;
        }

        public void setCodAmount(String codAmount) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("3a2499bf", new Object[]{this, codAmount});
                return;
            }
            this.codAmount = codAmount;
        }

        public String getFreightAmount() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("fd910e54", new Object[]{this});
            }
            return freightAmount;
        }

        public void setFreightAmount(String freightAmount) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("e9309e0a", new Object[]{this, freightAmount});
                return;
            }
            this.freightAmount = freightAmount;
        }

        public String getFreightDesc() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("e57c3e7b", new Object[]{this});
            }
            return freightDesc;
        }

        public void setFreightDesc(String freightDesc) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("e1c2bfc3", new Object[]{this, freightDesc});
                return;
            }
            this.freightDesc = freightDesc;
        }

        public Object getInterceptFlag() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                // There is no cast on this path: whatever the hook returns is passed straight
                // back, null included.
                return ipChange.ipc$dispatch("805560f3", new Object[]{this});
            }
            return interceptFlag;
        }

        public void setInterceptFlag(Object interceptFlag) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("d70e35af", new Object[]{this, interceptFlag});
                return;
            }
            this.interceptFlag = interceptFlag;
        }

        public String getInterceptStatus() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("cecc989b", new Object[]{this});
            }
            return interceptStatus;
        }

        public void setInterceptStatus(String interceptStatus) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("c4ee4fa3", new Object[]{this, interceptStatus});
                return;
            }
            this.interceptStatus = interceptStatus;
        }

        public int getSmsStatus() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                // Uses the same Number narrowing as the outer int getters, so a null or non-Number
                // hook result throws.
                return ((Number) ipChange.ipc$dispatch("912345ef", new Object[]{this})).intValue();
            }
            return smsStatus;
        }

        public void setSmsStatus(int smsStatus) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("5b3c5493", new Object[]{this, new Integer(smsStatus)});
                return;
            }
            this.smsStatus = smsStatus;
        }

        public String getStatus() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("71829d11", new Object[]{this});
            }
            return status;
        }

        public void setStatus(String status) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("5e7af285", new Object[]{this, status});
                return;
            }
            this.status = status;
        }

        public String getStatusDesc() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("70dea700", new Object[]{this});
            }
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("21dfc076", new Object[]{this, statusDesc});
                return;
            }
            this.statusDesc = statusDesc;
        }

        public String getPracticeOperatorTime() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("c4d02157", new Object[]{this});
            }
            return practiceOperatorTime;
        }

        public void setPracticeOperatorTime(String practiceOperatorTime) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("b97db1ff", new Object[]{this, practiceOperatorTime});
                return;
            }
            this.practiceOperatorTime = practiceOperatorTime;
        }

        public String getDetainedDesc() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("4ac91840", new Object[]{this});
            }
            return detainedDesc;
        }

        public void setDetainedDesc(String detainedDesc) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("9ef86436", new Object[]{this, detainedDesc});
                return;
            }
            this.detainedDesc = detainedDesc;
        }

        public String getCountAmount() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("c9fd2688", new Object[]{this});
            }
            return countAmount;
        }

        public void setCountAmount(String countAmount) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("8d5ed956", new Object[]{this, countAmount});
                return;
            }
            this.countAmount = countAmount;
        }

        public String getRfid() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("c986c554", new Object[]{this});
            }
            return rfid;
        }

        public void setRfid(String rfid) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("fbd125a2", new Object[]{this, rfid});
                return;
            }
            this.rfid = rfid;
        }

        /**
         * Returns the stored list itself; insertRfidTagIfNeeded adds to it in place, so earlier
         * holders of the reference see the marker too.
         */
        public List<TagsBean> getTags() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (List) ipChange.ipc$dispatch("248771f1", new Object[]{this});
            }
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("f6edab93", new Object[]{this, tags});
                return;
            }
            this.tags = tags;
        }

        /**
         * A label shown on a row: a type code, a display name and two color strings. The marker
         * built in insertRfidTagIfNeeded uses the "#rrggbb" form for its colors, but the setters
         * accept any text and never validate it.
         */
        @Keep
        public static class TagsBean {

            /**
             * TagsBean's own hook. The marker builder writes fields directly, so it never passes
             * through this hook.
             */
            public static transient  volatile IpChange $ipChange;

            private String type;
            private String name;
            private String bgColor;
            private String fontColor;

            /**
             * Returns whatever string was stored; nothing checks it against a set of known codes.
             */
            public String getType() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("13e5e549", new Object[]{this});
                }
                return type;
            }

            public void setType(String type) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("fd56044d", new Object[]{this, type});
                    return;
                }
                this.type = type;
            }

            public String getName() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this});
                }
                return name;
            }

            public void setName(String name) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("99b22cde", new Object[]{this, name});
                    return;
                }
                this.name = name;
            }

            public String getBgColor() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("73519e11", new Object[]{this});
                }
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("fde5aced", new Object[]{this, bgColor});
                    return;
                }
                this.bgColor = bgColor;
            }

            public String getFontColor() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("498c801b", new Object[]{this});
                }
                return fontColor;
            }

            public void setFontColor(String fontColor) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("6a413f23", new Object[]{this, fontColor});
                    return;
                }
                this.fontColor = fontColor;
            }
        }
    }
}
