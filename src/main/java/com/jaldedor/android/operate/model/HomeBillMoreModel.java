/*
 * Holds one page of a paged listing: page number, page size, total and a last-page flag, plus a
 * list of ListDTO rows, each carrying a phone, names, counts and a list of PickupInfoDTO entries.
 * All three classes are plain holders extending BaseModel. Every accessor first reads its class's
 * static $ipChange hook. When that hook is set, the call goes to ipc$dispatch with a fixed string
 * key, the receiver and the arguments, and the field is neither read nor written. ListDTO defines
 * equality by phone and name only, and getPickupCodeInfoList builds a filtered copy of the pickup
 * entries that have no rfid.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level page container whose state is only the fields below. The setters store values with no
 * validation, so any int, including zero or a negative, is kept as given.
 */
public class HomeBillMoreModel extends BaseModel {
    /**
     * Shared by every instance of this class only, since ListDTO and PickupInfoDTO each declare
     * their own. It is volatile, so a hook installed from another thread is seen by the next
     * accessor call.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * pageNum, pageSize, total and lastPage are set independently, and no method here checks that
     * they agree with each other or with the size of list.
     */
    private int pageNum;
    private int pageSize;
    /**
     * Typed as Object, so whatever value is set is returned unchanged; nothing here converts it.
     */
    private Object size;
    private int total;
    private boolean lastPage;
    /**
     * May be null until setList is called. The getter returns this same reference, so changes made
     * through it change the model.
     */
    private List<ListDTO> list;
    private Object t;

    public int getPageNum() {
        // The hook is read once into a local, so the null check and the dispatch use the same
        // value even if another thread replaces the field between them.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The hook's result is cast to Number and unboxed, so a hook for this key must return
            // a Number. A null or any other type throws here rather than falling back to the
            // field.
            return ((Number) ipChange.ipc$dispatch("1cfa4a3b", new Object[]{this})).intValue();
        }
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The int is boxed into the argument array right after the receiver. Once the call is
            // dispatched, the method returns without touching pageNum.
            ipChange.ipc$dispatch("b8986cc7", new Object[]{this, new Integer(pageNum)});
            return;
        }
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("2822d620", new Object[]{this})).intValue();
        }
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6f0ec8ea", new Object[]{this, new Integer(pageSize)});
            return;
        }
        this.pageSize = pageSize;
    }

    public Object getSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Unlike the int getters, this returns the hook's result uncast, as an Object.
            return ipChange.ipc$dispatch("c2c9c974", new Object[]{this});
        }
        return size;
    }

    public void setSize(Object size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("43063be6", new Object[]{this, size});
            return;
        }
        this.size = size;
    }

    public int getTotal() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("dcf28f08", new Object[]{this})).intValue();
        }
        return total;
    }

    public void setTotal(int total) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ef84149a", new Object[]{this, new Integer(total)});
            return;
        }
        this.total = total;
    }

    public boolean isLastPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Here the result must be a Boolean, because it is cast and unboxed.
            return ((Boolean) ipChange.ipc$dispatch("9f3afa9a", new Object[]{this})).booleanValue();
        }
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("171bd6c6", new Object[]{this, new Boolean(lastPage)});
            return;
        }
        this.lastPage = lastPage;
    }

    public List<ListDTO> getList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The raw List cast is unchecked, so the element types of a list returned by the hook
            // are only checked where its elements are used.
            return (List) ipChange.ipc$dispatch("85f5d54c", new Object[]{this});
        }
        return list;
    }

    public void setList(List<ListDTO> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c34bb398", new Object[]{this, list});
            return;
        }
        this.list = list;
    }

    public Object getT() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("22ef588d", new Object[]{this});
        }
        return t;
    }

    public void setT(Object t) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e03bf55", new Object[]{this, t});
            return;
        }
        this.t = t;
    }

    /**
     * Always ends by throwing. s.hashCode() throws NullPointerException when s is null; otherwise
     * an InstantReloadException is thrown whose message names s, its hash code and this class's
     * slash-separated path. The model and the extra arguments are not used.
     */
    public static Object ipc$super(HomeBillMoreModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/model/HomeBillMoreModel"));
    }

    /**
     * One row of the listing. Besides plain accessors, it overrides equals and hashCode, so rows
     * are matched in collections by phone and name alone, whatever their counts, flags or pickup
     * entries.
     */
    public static class ListDTO extends BaseModel {
        public transient static volatile IpChange $ipChange;
        private int waybillNum;
        private String phone;
        private String unionCode;
        private int lightBindTotal;
        /**
         * Explicitly false, which is also the default value of a boolean field.
         */
        private boolean lightFlag = false;
        private List<PickupInfoDTO> pickupInfoList;
        private String name;
        private String fullName;

        /**
         * suspectPackageNum, position and isShowFullPhone are ordinary fields with their own
         * accessors. position is stored only as given; nothing here keeps it in step with the
         * row's index in a list.
         */
        private int suspectPackageNum;
        private int position;
        private boolean isShowFullPhone;

        @Override
        public boolean equals(@Nullable Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("6c2a9726", new Object[]{this, obj})).booleanValue();
            }
            // instanceof also accepts subclasses of ListDTO. A null obj fails the test, so the
            // method returns false.
            if (obj instanceof ListDTO) {
                ListDTO temp = (ListDTO) obj;
                // Phone and name may be null on either side; two nulls match, a null and a value
                // do not.
                return (temp.getPhone() == null ? this.getPhone() == null : temp.getPhone().equals(this.getPhone()))
                        && (temp.getName() == null ? this.getName() == null : temp.getName().equals(this.getName()));
            }
            return false;
        }

        @Override
        public int hashCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("53a9ab15", new Object[]{this})).intValue();
            }
            // Consistent with equals: equal rows have equal phone and name, and so build equal
            // strings. String concatenation turns null into the text "null", so phone "123" with
            // name null hashes as "123null" and does not throw.
            return (getPhone() + getName()).hashCode();
        }

        /**
         * fullName is a field separate from name, and it takes no part in equals or hashCode.
         */
        public void setFullName(String fullName) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a324f5cd", new Object[]{this, fullName});
                return;
            }
            this.fullName = fullName;
        }

        public String getFullName() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("cf3c1dc9", new Object[]{this});
            }
            return fullName;
        }

        public String getName() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this});
            }
            return name;
        }

        public void setName(String name) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("99b22cde", new Object[]{this, name});
                return;
            }
            this.name = name;
        }

        public void setSuspectPackageNum(int suspectPackageNum) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("aacd8907", new Object[]{this, new Integer(suspectPackageNum)});
                return;
            }
            this.suspectPackageNum = suspectPackageNum;
        }

        public int getSuspectPackageNum() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("3e366fb", new Object[]{this})).intValue();
            }
            return suspectPackageNum;
        }


        public void setPosition(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8ced5a91", new Object[]{this, new Integer(position)});
                return;
            }
            this.position = position;
        }

        public int getPosition() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("62e7f399", new Object[]{this})).intValue();
            }
            return position;
        }

        public void setShowFullPhone(boolean showFullPhone) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("2b8a1acd", new Object[]{this, new Boolean(showFullPhone)});
                return;
            }
            isShowFullPhone = showFullPhone;
        }

        public boolean isShowFullPhone() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("3c818d23", new Object[]{this})).booleanValue();
            }
            return isShowFullPhone;
        }

        public int getWaybillNum() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("6cb951a0", new Object[]{this})).intValue();
            }
            return waybillNum;
        }

        public void setWaybillNum(int waybillNum) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("6147f06a", new Object[]{this, new Integer(waybillNum)});
                return;
            }
            this.waybillNum = waybillNum;
        }

        public String getPhone() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("d1ec4e41", new Object[]{this});
            }
            return phone;
        }

        public void setPhone(String phone) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("18760fbd", new Object[]{this, phone});
                return;
            }
            this.phone = phone;
        }

        public String getUnionCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("ddfc8813", new Object[]{this});
            }
            return unionCode;
        }

        public void setUnionCode(String unionCode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
                return;
            }
            this.unionCode = unionCode;
        }

        public int getLightBindTotal() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("13775e81", new Object[]{this})).intValue();
            }
            return lightBindTotal;
        }

        public void setLightBindTotal(int lightBindTotal) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a9b9a5a9", new Object[]{this, new Integer(lightBindTotal)});
                return;
            }
            this.lightBindTotal = lightBindTotal;
        }

        /**
         * Returns the stored list itself, possibly null, including entries that have an rfid;
         * getPickupCodeInfoList is the filtered view.
         */
        public List<PickupInfoDTO> getPickupInfoList() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (List) ipChange.ipc$dispatch("58e26022", new Object[]{this});
            }
            return pickupInfoList;
        }
        /**
         * Builds a new list on each call, so the caller may modify it without affecting
         * pickupInfoList. The PickupInfoDTO objects in it are the same instances, not copies.
         */
        public List<PickupInfoDTO> getPickupCodeInfoList() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (List) ipChange.ipc$dispatch("1db006f5", new Object[]{this});
            }
            List<PickupInfoDTO> data = new ArrayList<>();
            // A null or empty source skips the loop and yields an empty list, never null.
            if(pickupInfoList != null && !pickupInfoList.isEmpty()){
                for (PickupInfoDTO info : pickupInfoList){
                    // Keeps an entry when its rfid is null or the empty string, in source order.
                    // For entries whose rfids are null, "" and "A", the result holds the first
                    // two.
                    if(info.getRfid() == null || info.getRfid().isEmpty())  data.add(info);
                }
            }
            return data;
        }


        /**
         * Stores the reference as given. Each later getPickupCodeInfoList call reads it afresh, so
         * changes to this list show up in the next filtered copy.
         */
        public void setPickupInfoList(List<PickupInfoDTO> pickupInfoList) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8a01a482", new Object[]{this, pickupInfoList});
                return;
            }
            this.pickupInfoList = pickupInfoList;
        }

        public boolean isLightFlag() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("1396823", new Object[]{this})).booleanValue();
            }
            return lightFlag;
        }

        public void setLightFlag(boolean lightFlag) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("35d6fbcd", new Object[]{this, new Boolean(lightFlag)});
                return;
            }
            this.lightFlag = lightFlag;
        }

        /**
         * Same contract as the outer ipc$super. The message carries this nested class's path,
         * which uses '$' for the nesting.
         */
        public static Object ipc$super(ListDTO dto, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/model/HomeBillMoreModel$ListDTO"));
        }
    }

    /**
     * One pickup entry of a row: a pickup code, an rfid and a list of tag strings, each null until
     * set.
     */
    public static class PickupInfoDTO extends BaseModel {
        public transient static volatile IpChange $ipChange;
        private String pickupCode;
        private String rfid;
        /**
         * getTags and setTags pass this list by reference; neither makes a copy.
         */
        private List<String> tags;

        public String getPickupCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("8763dda", new Object[]{this});
            }
            return pickupCode;
        }

        public void setPickupCode(String pickupCode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("7d3b04dc", new Object[]{this, pickupCode});
                return;
            }
            this.pickupCode = pickupCode;
        }

        public String getRfid() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("c986c554", new Object[]{this});
            }
            return rfid;
        }

        public void setRfid(String rfid) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("fbd125a2", new Object[]{this, rfid});
                return;
            }
            this.rfid = rfid;
        }

        public List<String> getTags() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (List) ipChange.ipc$dispatch("248771f1", new Object[]{this});
            }
            return tags;
        }

        public void setTags(List<String> tags) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("f6edab93", new Object[]{this, tags});
                return;
            }
            this.tags = tags;
        }

        /**
         * Same throwing contract as the other two ipc$super methods, with this class's path in the
         * message.
         */
        public static Object ipc$super(PickupInfoDTO dto, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/jaldedor/android/operate/model/HomeBillMoreModel$PickupInfoDTO"));
        }
    }
}
