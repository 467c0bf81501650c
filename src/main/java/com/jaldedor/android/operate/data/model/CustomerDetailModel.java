/*
 * Holds one customer record: identity (unionCode and id), phone, name, source, an address split
 * into province, city, district and town with their ids, a list of labels, and a nested
 * LimitInfoDTO of three ints. Each accessor reads the static $ipChange hook into a local and, when
 * a patch is set, forwards this plus any argument to it; otherwise it reads or writes the field.
 * Several fields are typed Object and pass through without casts, so their runtime type is
 * whatever was last set. No method validates or derives a value, and the fields keep their Java
 * defaults until set.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class CustomerDetailModel extends BaseModel {

    /**
     * Separate from LimitInfoDTO.$ipChange, so installing one hook does not route the other
     * class's accessors.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 客户unionCode
     */
    private String unionCode;


    /**
     * 客户标签
     */
    private List<String> labels;

    private String phone;
    private String name;
    private String source;
    private String address;
    private String province;
    /**
     * provinceId, cityId and districtId are Object while townId is String, and town itself is
     * Object. Code comparing ids across levels has to convert them first.
     */
    private Object provinceId;
    private String city;
    private Object cityId;
    private String district;
    private Object districtId;
    private Object town;
    private String townId;
    private String detail;
    /**
     * limit, limitText and deliveryToHome are also Object. Callers must check their runtime type
     * before using them.
     */
    private Object limit;
    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    private Object limitText;
    /**
     * Null until setLimitInfo is called, so getLimitInfo().getFr() on a fresh model throws
     * NullPointerException.
     */
    private LimitInfoDTO limitInfo;
    private Object deliveryToHome;

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ddfc8813", new Object[]{this});
        }
        return this.unionCode;
    }

    /**
     * No format check is made; any string, including null, is stored.
     */
    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
            return;
        }
        this.unionCode = unionCode;
    }

    public List<String> getLabels() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The raw List cast drops the String element type. A patch returning a list of other
            // types would fail only when an element is later read as a String.
            return (List) ipChange.ipc$dispatch("889b35cb", new Object[]{this});
        }
        // Returns the stored list itself, so changes a caller makes to it show up in this model.
        return this.labels;
    }

    public void setLabels(List<String> labels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("55444ff9", new Object[]{this, labels});
            return;
        }
        // Keeps the caller's list reference rather than a copy, so later edits to that list are
        // visible through getLabels.
        this.labels = labels;
    }

    public String getPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d1ec4e41", new Object[]{this});
        }
        return this.phone;
    }

    /**
     * The phone text is stored as given, with no normalisation or length check.
     */
    public void setPhone(String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18760fbd", new Object[]{this, phone});
            return;
        }
        this.phone = phone;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this});
        }
        return this.name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("99b22cde", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public String getSource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("3139e888", new Object[]{this});
        }
        return this.source;
    }

    public void setSource(String source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("95ad15ee", new Object[]{this, source});
            return;
        }
        this.source = source;
    }

    public String getAddress() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6b6339fb", new Object[]{this});
        }
        return this.address;
    }

    /**
     * address and the province/city/district/town/detail fields are independent. Setting one never
     * updates another, so they can disagree.
     */
    public void setAddress(String address) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8078e43", new Object[]{this, address});
            return;
        }
        this.address = address;
    }

    public String getProvince() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2f94ca13", new Object[]{this});
        }
        return this.province;
    }

    public void setProvince(String province) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4de1d2c3", new Object[]{this, province});
            return;
        }
        this.province = province;
    }

    public Object getProvinceId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The return type is Object, so no cast is needed; any patch result passes through
            // unchecked.
            return ipChange.ipc$dispatch("53927ca", new Object[]{this});
        }
        return this.provinceId;
    }

    public void setProvinceId(Object provinceId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("30ecef50", new Object[]{this, provinceId});
            return;
        }
        // Any object is accepted; getProvinceId hands back the same reference with its runtime
        // type unchanged.
        this.provinceId = provinceId;
    }

    public String getCity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("37d0d3b8", new Object[]{this});
        }
        return this.city;
    }

    public void setCity(String city) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c8e3be", new Object[]{this, city});
            return;
        }
        this.city = city;
    }

    public Object getCityId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("ee995c2f", new Object[]{this});
        }
        return this.cityId;
    }

    public void setCityId(Object cityId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9c53ad8b", new Object[]{this, cityId});
            return;
        }
        this.cityId = cityId;
    }

    public String getDistrict() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("458f4875", new Object[]{this});
        }
        return this.district;
    }

    public void setDistrict(String district) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f73720a1", new Object[]{this, district});
            return;
        }
        this.district = district;
    }

    public Object getDistrictId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("868d95ac", new Object[]{this});
        }
        return this.districtId;
    }

    public void setDistrictId(Object districtId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da263dae", new Object[]{this, districtId});
            return;
        }
        this.districtId = districtId;
    }

    /**
     * Unlike the other area names, town is typed Object, so a String must be cast by the caller.
     */
    public Object getTown() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("b223383", new Object[]{this});
        }
        return this.town;
    }

    public void setTown(Object town) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5bb13b7", new Object[]{this, town});
            return;
        }
        this.town = town;
    }

    public String getTownId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("73560c96", new Object[]{this});
        }
        return this.townId;
    }

    /**
     * The id is a String here, while the province, city and district ids are Object.
     */
    public void setTownId(String townId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("971573a0", new Object[]{this, townId});
            return;
        }
        this.townId = townId;
    }

    public String getDetail() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ed839612", new Object[]{this});
        }
        return this.detail;
    }

    public void setDetail(String detail) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("629919a4", new Object[]{this, detail});
            return;
        }
        this.detail = detail;
    }

    public Object getLimit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("d2cf44a6", new Object[]{this});
        }
        return this.limit;
    }

    public void setLimit(Object limit) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4c097c5c", new Object[]{this, limit});
            return;
        }
        this.limit = limit;
    }

    public long getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Unboxed via Number.longValue, so a patch may return an Integer or a Long; a null
            // return throws.
            return ((Number) ipChange.ipc$dispatch("1ddaaf0c", new Object[]{this})).longValue();
        }
        return this.id;
    }

    public void setId(long id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Long.valueOf boxes the id so it fits the Object array.
            ipChange.ipc$dispatch("10ecf820", new Object[]{this, Long.valueOf(id)});
            return;
        }
        this.id = id;
    }

    public Object getLimitText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("29e947f9", new Object[]{this});
        }
        return this.limitText;
    }

    public void setLimitText(Object limitText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad950969", new Object[]{this, limitText});
            return;
        }
        this.limitText = limitText;
    }

    public LimitInfoDTO getLimitInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The cast requires a patch to return a LimitInfoDTO or null; any other type throws
            // ClassCastException.
            return (LimitInfoDTO) ipChange.ipc$dispatch("b537d912", new Object[]{this});
        }
        return this.limitInfo;
    }

    public void setLimitInfo(LimitInfoDTO limitInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("790d2be4", new Object[]{this, limitInfo});
            return;
        }
        // Stores the reference, so later edits made through the passed LimitInfoDTO's setters show
        // through getLimitInfo.
        this.limitInfo = limitInfo;
    }

    public Object getDeliveryToHome() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("944e6c07", new Object[]{this});
        }
        return this.deliveryToHome;
    }

    public void setDeliveryToHome(Object deliveryToHome) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1e62ccb3", new Object[]{this, deliveryToHome});
            return;
        }
        // Any object is kept as-is, with no conversion to a boolean or another type.
        this.deliveryToHome = deliveryToHome;
    }

    // Instant-reload super dispatch: no super methods are routed through here.
    public static Object ipc$super(CustomerDetailModel model, String methodName, Object... args)
            throws InstantReloadException {
        // A null methodName throws NullPointerException here; any other name ends in the
        // InstantReloadException below.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/data/model/CustomerDetailModel"));
    }

    /**
     * A static nested class, so it can be built without a CustomerDetailModel. It has its own hook
     * and no ipc$super method, and its accessors follow the same dispatch-or-field pattern.
     */
    public static class LimitInfoDTO {

        public static transient volatile IpChange $ipChange;

        /**
         * All three ints default to 0 until their setters run.
         */
        private int fr;
        private int rwr;
        private int dwr;

        public int getFr() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // intValue narrows a Long patch result to int; a null result throws.
                return ((Number) ipChange.ipc$dispatch("19816e3c", new Object[]{this})).intValue();
            }
            return this.fr;
        }

        public void setFr(int fr) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // Integer.valueOf boxes the value for the Object array; the return skips the field
                // write while a patch is set.
                ipChange.ipc$dispatch("8a1e1b4e", new Object[]{this, Integer.valueOf(fr)});
                return;
            }
            this.fr = fr;
        }

        public int getRwr() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("9dc04c91", new Object[]{this})).intValue();
            }
            return this.rwr;
        }

        public void setRwr(int rwr) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("15021b31", new Object[]{this, Integer.valueOf(rwr)});
                return;
            }
            // Any int, including a negative one, is stored; there is no range check.
            this.rwr = rwr;
        }

        public int getDwr() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("b9290f03", new Object[]{this})).intValue();
            }
            return this.dwr;
        }

        public void setDwr(int dwr) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("66b1a6ff", new Object[]{this, Integer.valueOf(dwr)});
                return;
            }
            // Stored unchanged, like the other two ints, with nothing computed from them here.
            this.dwr = dwr;
        }
    }
}
