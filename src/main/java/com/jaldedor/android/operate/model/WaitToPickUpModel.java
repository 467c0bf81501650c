/*
 * Holds one page of waybill rows: the outer class carries paging data (page number, page size,
 * total, last-page flag) and a list of ListBean rows, and each row carries waybill fields, a
 * checked flag and a list of TagsBean labels. Every getter and setter first reads its own class's
 * static $ipChange. When that is set, the call goes to ipc$dispatch with a fixed key string and an
 * array of the receiver and any boxed argument, and the result replaces the field read, so a
 * setter in that case stores nothing. The fields are used only when $ipChange is null. ListBean
 * rows compare and hash by waybillNoId alone and report item type 0 through MultiItemEntity.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

@Keep
public class WaitToPickUpModel {
    /**
     * Static, so one value serves all instances, and volatile, so a value set on one thread is
     * seen by later reads on others; while it is null every accessor below works on its own field.
     */
    public static transient volatile IpChange $ipChange;

    private int pageNum;
    private int pageSize;
    /**
     * Typed Object, so it holds whatever value is set with no conversion; nothing in this class
     * reads it as a number.
     */
    private Object size;
    private int total;
    /**
     * Defaults to false until setLastPage runs.
     */
    private boolean lastPage;
    /**
     * Typed Object and only stored and returned by getT and setT; nothing here reads it otherwise.
     */
    private Object t;
    /**
     * Null until setList runs; getList hands back this same reference, so changes made through it
     * change this model.
     */
    private List<ListBean> list;

    public int getPageNum() {
        // Reads the volatile field once into a local, so the null check and the dispatch use the
        // same value even if another thread changes $ipChange between them.
        IpChange change = $ipChange;
        if (change != null) {
            // The dispatcher must return a Number here; intValue() narrows it, so a Long 7 gives
            // 7, and a null result fails with NullPointerException on unboxing.
            return ((Number) change.ipc$dispatch("1cfa4a3b", new Object[]{this})).intValue();
        }
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        IpChange change = $ipChange;
        if (change != null) {
            // Boxes the int so it fits the Object[] passed to the dispatcher; on this branch
            // pageNum is left unchanged.
            change.ipc$dispatch("b8986cc7", new Object[]{this, new Integer(pageNum)});
        } else {
            this.pageNum = pageNum;
        }
    }

    public int getPageSize() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("2822d620", new Object[]{this})).intValue();
        }
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("6f0ec8ea", new Object[]{this, new Integer(pageSize)});
        } else {
            this.pageSize = pageSize;
        }
    }

    public Object getSize() {
        IpChange change = $ipChange;
        if (change != null) {
            // Returned as is with no cast, because the field is already Object.
            return change.ipc$dispatch("c2c9c974", new Object[]{this});
        }
        return size;
    }

    public void setSize(Object size) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("43063be6", new Object[]{this, size});
        } else {
            this.size = size;
        }
    }

    public int getTotal() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("dcf28f08", new Object[]{this})).intValue();
        }
        return total;
    }

    public void setTotal(int total) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("ef84149a", new Object[]{this, new Integer(total)});
        } else {
            this.total = total;
        }
    }

    public boolean isLastPage() {
        IpChange change = $ipChange;
        if (change != null) {
            // Here the result must be a Boolean; any Number would fail the cast.
            return ((Boolean) change.ipc$dispatch("9f3afa9a", new Object[]{this})).booleanValue();
        }
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("171bd6c6", new Object[]{this, new Boolean(lastPage)});
        } else {
            this.lastPage = lastPage;
        }
    }

    public Object getT() {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("22ef588d", new Object[]{this});
        }
        return t;
    }

    public void setT(Object t) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("e03bf55", new Object[]{this, t});
        } else {
            this.t = t;
        }
    }

    public List<ListBean> getList() {
        IpChange change = $ipChange;
        if (change != null) {
            // The raw List cast is unchecked, so an element of the wrong type only fails later,
            // when it is read as a ListBean.
            return (List) change.ipc$dispatch("85f5d54c", new Object[]{this});
        }
        return list;
    }

    public void setList(List<ListBean> list) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c34bb398", new Object[]{this, list});
        } else {
            this.list = list;
        }
    }

    /**
     * One row of the page. It implements MultiItemEntity so an adapter can ask getItemType, and
     * its identity for equals and hashCode is waybillNoId, not id or waybillNo.
     */
    @Keep
    public static class ListBean implements MultiItemEntity {
        /**
         * Separate from the outer class's $ipChange, so ListBean accessors dispatch only when this
         * field is set.
         */
        public static transient volatile IpChange $ipChange;

        private long id;
        private String unionCode;
        private String waybillNo;
        private String customerCode;
        private String status;
        private String amount;
        private String pickupCode;
        private Object receiverPhone;
        private int taskStatus;
        private long userId;
        private String userName;
        private String taskOperatorTime;
        /**
         * Starts false, so a newly built row is unchecked until setChecked(true).
         */
        private boolean isChecked = false;

        //以 waybillNoId 判断是否为同一运单
        @Override
        public boolean equals(Object obj) {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Boolean) change.ipc$dispatch("6c2a9726", new Object[]{this, obj})).booleanValue();
            }
            // Only another ListBean is compared by waybillNoId: ids 42 and 42 match even if their
            // waybillNo strings differ, and two rows whose waybillNoId was never set both hold 0
            // and are equal.
            if (obj instanceof ListBean) {
                ListBean receiptModel = (ListBean) obj;
                return this.waybillNoId == receiptModel.getWaybillNoId();
            } else {
                // Any other argument, null included, goes to Object.equals, which tests identity
                // and so returns false here.
                return super.equals(obj);
            }
        }

        /**
         * Folds the 64-bit waybillNoId into an int by XOR of its high and low halves; 0x100000002
         * gives 2 ^ 1 = 3. Equal waybillNoId values give equal hashes, as equals needs for HashSet
         * and HashMap. It reads the field directly and never consults $ipChange.
         */
        @Override
        public int hashCode() {
            return (int) (waybillNoId ^ (waybillNoId >>> 32));
        }


        /**
         * Backed by the field declared after the setter; false until setCurrentBillSigned runs.
         */
        public boolean isCurrentBillSigned() {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Boolean) change.ipc$dispatch("f60eebdd", new Object[]{this})).booleanValue();
            }
            return isCurrentBillSigned;
        }

        public void setCurrentBillSigned(boolean currentBillSigned) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("87ad3753", new Object[]{this, new Boolean(currentBillSigned)});
            } else {
                isCurrentBillSigned = currentBillSigned;
            }
        }

        private boolean isCurrentBillSigned;

        public String getTaskOperatorTime() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("3a84d34d", new Object[]{this});
            }
            return taskOperatorTime;
        }

        public void setTaskOperatorTime(String taskOperatorTime) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("525824c9", new Object[]{this, taskOperatorTime});
            } else {
                this.taskOperatorTime = taskOperatorTime;
            }
        }

        /**
         * 运单序号
         */
        public int getIdx() {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch("a190b081", new Object[]{this})).intValue();
            }
            // Defaults to 0; within this class only setIdx writes it.
            return idx;
        }

        public void setIdx(int idx) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("8b3e3541", new Object[]{this, new Integer(idx)});
            } else {
                this.idx = idx;
            }
        }

        private int idx;

        /**
         * 去区别不同waybillNo
         */
        public long getWaybillNoId() {
            IpChange change = $ipChange;
            if (change != null) {
                // longValue keeps the full 64-bit range whatever Number type the dispatcher
                // returns.
                return ((Number) change.ipc$dispatch("b298b097", new Object[]{this})).longValue();
            }
            return waybillNoId;
        }

        /**
         * Changing this value changes equals and hashCode, so a row kept in a HashSet or as a
         * HashMap key should be removed before the change and added back after it, or lookups miss
         * it.
         */
        public void setWaybillNoId(long waybillNoId) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("447a6f8d", new Object[]{this, new Long(waybillNoId)});
            } else {
                this.waybillNoId = waybillNoId;
            }
        }

        private long waybillNoId;

        public boolean isChecked() {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Boolean) change.ipc$dispatch("f77ac528", new Object[]{this})).booleanValue();
            }
            return isChecked;
        }

        public void setChecked(boolean checked) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("bc7b2d68", new Object[]{this, new Boolean(checked)});
            } else {
                isChecked = checked;
            }
        }

        /**
         * Null until setTags runs; stored and returned as the same reference.
         */
        private List<TagsBean> tags;

        public List<TagsBean> getTags() {
            IpChange change = $ipChange;
            if (change != null) {
                return (List) change.ipc$dispatch("248771f1", new Object[]{this});
            }
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("f6edab93", new Object[]{this, tags});
            } else {
                this.tags = tags;
            }
        }


        /**
         * This id takes no part in equals or hashCode; two rows with different ids but the same
         * waybillNoId are equal.
         */
        public long getId() {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch("1ddaaf0c", new Object[]{this})).longValue();
            }
            return id;
        }

        public void setId(long id) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("10ecf820", new Object[]{this, new Long(id)});
            } else {
                this.id = id;
            }
        }

        public String getUnionCode() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("ddfc8813", new Object[]{this});
            }
            return unionCode;
        }

        public void setUnionCode(String unionCode) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
            } else {
                this.unionCode = unionCode;
            }
        }

        public String getWaybillNo() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("f9a90878", new Object[]{this});
            }
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
            } else {
                this.waybillNo = waybillNo;
            }
        }

        public String getCustomerCode() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("70d0f038", new Object[]{this});
            }
            return customerCode;
        }

        public void setCustomerCode(String customerCode) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("39eb8b3e", new Object[]{this, customerCode});
            } else {
                this.customerCode = customerCode;
            }
        }

        public String getStatus() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("71829d11", new Object[]{this});
            }
            return status;
        }

        public void setStatus(String status) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("5e7af285", new Object[]{this, status});
            } else {
                this.status = status;
            }
        }

        public String getAmount() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("12ae786b", new Object[]{this});
            }
            return amount;
        }

        public void setAmount(String amount) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("e2ca826b", new Object[]{this, amount});
            } else {
                this.amount = amount;
            }
        }

        public String getPickupCode() {
            IpChange change = $ipChange;
            if (change != null) {
                // Returned with a String cast, so a dispatcher result of any other type fails with
                // ClassCastException.
                return (String) change.ipc$dispatch("8763dda", new Object[]{this});
            }
            return pickupCode;
        }

        public void setPickupCode(String pickupCode) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("7d3b04dc", new Object[]{this, pickupCode});
            } else {
                this.pickupCode = pickupCode;
            }
        }

        /**
         * Typed Object, so it holds whatever is set with no conversion to a string.
         */
        public Object getReceiverPhone() {
            IpChange change = $ipChange;
            if (change != null) {
                return change.ipc$dispatch("a3800422", new Object[]{this});
            }
            return receiverPhone;
        }

        public void setReceiverPhone(Object receiverPhone) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("1937f860", new Object[]{this, receiverPhone});
            } else {
                this.receiverPhone = receiverPhone;
            }
        }

        public long getUserId() {
            IpChange change = $ipChange;
            if (change != null) {
                // Unboxed with longValue, so an Integer from the dispatcher still widens to the
                // 64-bit user id.
                return ((Number) change.ipc$dispatch("3b14d7b7", new Object[]{this})).longValue();
            }
            return userId;
        }

        public void setUserId(long userId) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("bdec0ad5", new Object[]{this, new Long(userId)});
            } else {
                this.userId = userId;
            }
        }

        public String getUserName() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("d328f00d", new Object[]{this});
            }
            return userName;
        }

        public void setUserName(String userName) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("1cd26c09", new Object[]{this, userName});
            } else {
                this.userName = userName;
            }
        }

        public int getTaskStatus() {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch("dca887c7", new Object[]{this})).intValue();
            }
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("ef3f7f23", new Object[]{this, new Integer(taskStatus)});
            } else {
                this.taskStatus = taskStatus;
            }
        }

        /**
         * With no dispatcher set this returns 0 for every row, so an adapter that picks layouts by
         * item type treats all rows as one type.
         */
        @Override
        public int getItemType() {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch("5e05955d", new Object[]{this})).intValue();
            }
            return 0;
        }

        /**
         * A label on a row, held as four plain strings; nothing here parses the colour text.
         */
        @Keep
        public static class TagsBean {
            /**
             * Independent of ListBean's and the outer class's dispatcher fields.
             */
            public static transient volatile IpChange $ipChange;
            private String type;
            private String name;
            private String fontColor;
            private String bgColor;

            public String getType() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("13e5e549", new Object[]{this});
                }
                return type;
            }

            public void setType(String type) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("fd56044d", new Object[]{this, type});
                } else {
                    this.type = type;
                }
            }

            public String getName() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("7c09e698", new Object[]{this});
                }
                return name;
            }

            public void setName(String name) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("99b22cde", new Object[]{this, name});
                } else {
                    this.name = name;
                }
            }

            public String getFontColor() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("498c801b", new Object[]{this});
                }
                return fontColor;
            }

            public void setFontColor(String fontColor) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("6a413f23", new Object[]{this, fontColor});
                } else {
                    this.fontColor = fontColor;
                }
            }

            public String getBgColor() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("73519e11", new Object[]{this});
                }
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("fde5aced", new Object[]{this, bgColor});
                } else {
                    this.bgColor = bgColor;
                }
            }
        }
    }
}
