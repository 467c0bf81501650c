/*
 * Holds one page of records as plain mutable state. The outer class carries paging numbers, a
 * last-page flag, two untyped values and a list of ListBean; each ListBean carries one record's
 * fields plus a list of Tag; each Tag carries four strings. Nothing is computed. Each getter and
 * setter either reads or writes its own field or, when its class's static $ipChange slot holds an
 * IpChange, hands the call to ipc$dispatch with a fixed key and an argument array whose first
 * element is this. Because the slot is static, one assignment reroutes that class's accessors on
 * every instance at once.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

@Keep
public class OfflineSignBillModel {
    /**
     * Static and volatile, so a value written on one thread is seen by the next accessor call on
     * any thread, and transient leaves it out of Java serialization. Each accessor copies it into
     * a local once, so a single call keeps one consistent value even if the slot changes
     * meanwhile.
     */
    public static transient volatile IpChange $ipChange;
    private boolean lastPage;
    /**
     * Null until set, and getList hands back this same list object, so changes made through the
     * returned list change this model.
     */
    private List<ListBean> list;
    /**
     * pageNum, pageSize and total are primitives, so unset values read as 0 and lastPage as false,
     * unlike ListBean's boxed fields, which read as null.
     */
    private int pageNum;
    private int pageSize;
    /**
     * size and t are typed Object, so whatever is stored comes back unchanged and callers must
     * cast it themselves; no accessor checks the type.
     */
    private Object size;
    private Object t;
    private int total;

    /**
     * One record of the page, using the same dispatch-or-field accessors as the outer class but
     * through its own $ipChange slot.
     */
    @Keep
    public static class ListBean {
        /**
         * Separate from the outer class's slot, so setting one leaves the other class's accessors
         * on the field path.
         */
        public static transient volatile IpChange $ipChange;
        /**
         * amount and logId are boxed, so a missing value stays null, and unboxing it into a double
         * or long throws NullPointerException.
         */
        private Double amount;
        private String customerCode;
        private Long logId;
        private String operateTime;
        private String signType;
        private List<Tag> tags;
        private String waybillNo;

        /**
         * Four string fields, all null until set; nothing here checks their contents.
         */
        @Keep
        public static class Tag {
            public static transient volatile IpChange $ipChange;
            private String bgColor;
            private String fontColor;
            private String name;
            private String type;

            public String getName() {
                IpChange ipChange = $ipChange;
                // The field path runs when the slot is empty or holds something other than an
                // IpChange; only a real IpChange takes over the call.
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return this.name;
                }
                // The dispatcher's result is cast to String, so a result of another type throws
                // ClassCastException here rather than at the caller.
                return (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this});
            }

            public void setName(String name) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.name = name;
                } else {
                    // On this branch the field is not written here; whether name changes depends
                    // on what ipc$dispatch does with the array.
                    ipChange.ipc$dispatch("99b22cde", new Object[]{this, name});
                }
            }

            public String getType() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return this.type;
                }
                return (String) ipChange.ipc$dispatch("13e5e549", new Object[]{this});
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
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return this.fontColor;
                }
                return (String) ipChange.ipc$dispatch("498c801b", new Object[]{this});
            }

            public void setFontColor(String fontColor) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.fontColor = fontColor;
                } else {
                    ipChange.ipc$dispatch("6a413f23", new Object[]{this, fontColor});
                }
            }

            public String getBgColor() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return this.bgColor;
                }
                return (String) ipChange.ipc$dispatch("73519e11", new Object[]{this});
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

        public String getOperateTime() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.operateTime;
            }
            return (String) ipChange.ipc$dispatch("6b439c9e", new Object[]{this});
        }

        public void setOperateTime(String operateTime) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.operateTime = operateTime;
            } else {
                ipChange.ipc$dispatch("14e72600", new Object[]{this, operateTime});
            }
        }

        public String getSignType() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.signType;
            }
            return (String) ipChange.ipc$dispatch("1b77b10c", new Object[]{this});
        }

        public void setSignType(String signType) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.signType = signType;
            } else {
                ipChange.ipc$dispatch("de5bcaea", new Object[]{this, signType});
            }
        }

        public String getWaybillNo() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.waybillNo;
            }
            return (String) ipChange.ipc$dispatch("f9a90878", new Object[]{this});
        }

        public void setWaybillNo(String waybillNo) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.waybillNo = waybillNo;
            } else {
                ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
            }
        }

        public Long getLogId() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.logId;
            }
            // The result is cast to Long, so a dispatcher returning an Integer throws
            // ClassCastException rather than being widened.
            return (Long) ipChange.ipc$dispatch("e43e1545", new Object[]{this});
        }

        public void setLogId(Long logId) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.logId = logId;
            } else {
                ipChange.ipc$dispatch("df17fa83", new Object[]{this, logId});
            }
        }

        public String getCustomerCode() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.customerCode;
            }
            return (String) ipChange.ipc$dispatch("70d0f038", new Object[]{this});
        }

        public void setCustomerCode(String customerCode) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.customerCode = customerCode;
            } else {
                ipChange.ipc$dispatch("39eb8b3e", new Object[]{this, customerCode});
            }
        }

        public Double getAmount() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.amount;
            }
            return (Double) ipChange.ipc$dispatch("f0cfd4ab", new Object[]{this});
        }

        public void setAmount(Double amount) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.amount = amount;
            } else {
                ipChange.ipc$dispatch("be05ceab", new Object[]{this, amount});
            }
        }

        public List<Tag> getTags() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.tags;
            }
            // The cast is to raw List, so element types go unchecked and a wrong element shows up
            // only when a caller reads it as Tag.
            return (List) ipChange.ipc$dispatch("248771f1", new Object[]{this});
        }

        public void setTags(List<Tag> tags) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.tags = tags;
            } else {
                ipChange.ipc$dispatch("f6edab93", new Object[]{this, tags});
            }
        }
    }

    public int getPageNum() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.pageNum;
        }
        // The result is read as a Number and narrowed with intValue, so a Long result keeps only
        // its low 32 bits and a null result throws NullPointerException.
        return ((Number) ipChange.ipc$dispatch("1cfa4a3b", new Object[]{this})).intValue();
    }

    public void setPageNum(int pageNum) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.pageNum = pageNum;
        } else {
            // The int is boxed because ipc$dispatch takes an Object array; for example,
            // setPageNum(3) passes {this, Integer 3}.
            ipChange.ipc$dispatch("b8986cc7", new Object[]{this, new Integer(pageNum)});
        }
    }

    public int getPageSize() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.pageSize;
        }
        return ((Number) ipChange.ipc$dispatch("2822d620", new Object[]{this})).intValue();
    }

    public void setPageSize(int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.pageSize = pageSize;
        } else {
            ipChange.ipc$dispatch("6f0ec8ea", new Object[]{this, new Integer(pageSize)});
        }
    }

    public Object getSize() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.size;
        }
        // Returned without a cast, matching the Object field type.
        return ipChange.ipc$dispatch("c2c9c974", new Object[]{this});
    }

    public void setSize(Object size) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.size = size;
        } else {
            ipChange.ipc$dispatch("43063be6", new Object[]{this, size});
        }
    }

    public int getTotal() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.total;
        }
        return ((Number) ipChange.ipc$dispatch("dcf28f08", new Object[]{this})).intValue();
    }

    public void setTotal(int total) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.total = total;
        } else {
            ipChange.ipc$dispatch("ef84149a", new Object[]{this, new Integer(total)});
        }
    }

    public boolean isLastPage() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.lastPage;
        }
        // A null result throws NullPointerException on unboxing; there is no fallback to false.
        return ((Boolean) ipChange.ipc$dispatch("9f3afa9a", new Object[]{this})).booleanValue();
    }

    public void setLastPage(boolean lastPage) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.lastPage = lastPage;
        } else {
            // The flag is boxed into a Boolean for the Object array, in the same way setPageNum
            // boxes its int.
            ipChange.ipc$dispatch("171bd6c6", new Object[]{this, new Boolean(lastPage)});
        }
    }

    public Object getT() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.t;
        }
        return ipChange.ipc$dispatch("22ef588d", new Object[]{this});
    }

    public void setT(Object t) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.t = t;
        } else {
            ipChange.ipc$dispatch("e03bf55", new Object[]{this, t});
        }
    }

    public List<ListBean> getList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.list;
        }
        // Same raw List cast as getTags: the ListBean element type is not checked here.
        return (List) ipChange.ipc$dispatch("85f5d54c", new Object[]{this});
    }

    public void setList(List<ListBean> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.list = list;
        } else {
            ipChange.ipc$dispatch("c34bb398", new Object[]{this, list});
        }
    }
}
