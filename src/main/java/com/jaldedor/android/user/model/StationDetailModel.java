/*
 * Holds a station's detail record as plain fields with getters and setters. It also derives two
 * checks: whether recordStatusCode equals the constant "N", and whether level is something other
 * than empty, "0" or the StationType.TYPE_3 code. Every method except ipc$super first reads the
 * shared static $ipChange. When it is set, the call goes to ipc$dispatch with this object and any
 * boxed argument; a getter returns that result and a setter skips its own field write. Otherwise
 * the field is read or written directly. ipc$super only builds and throws an
 * InstantReloadException.
 */
package com.jaldedor.android.user.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.common.station.StationType;

/**
 * Fields start at Java defaults (null strings, false, 0) and stay there until a setter runs or the
 * object is filled by other means; no setter here validates, trims or rejects its input.
 */
public class StationDetailModel extends BaseModel {

    /**
     * Being static and volatile, one value is shared by all instances, and a write from any thread
     * is seen by the next read in another. Transient keeps it out of Java serialization. While it
     * is null, each accessor uses its own field.
     */
    public transient static volatile IpChange $ipChange;
    private String businessAndRestHours;
    /**
     * Defaults to false when never set; isCanModify reports this stored value and derives nothing
     * from the other fields.
     */
    private boolean canModify;
    private String personChargeName;
    private String personChargePhone;
    private String address;
    private String code;
    private String contactMobile;
    private String contactName;
    private String departId;
    private String district;
    private String doorPic;
    private String id;
    private String level;
    private String name;
    private String qrcodeUrl;
    /**
     * status and type default to 0, and their setters store any int without a range check.
     */
    private int status;
    private int type;
    /**
     * Only isStationNoRecord reads this code. The class declares getters, but no setters, for this
     * field and recordStatusDesc.
     */
    private String recordStatusCode; // 备案状态
    private String recordStatusDesc; // 备案描述
    private String businessStatus; // 营业状态
    private String provinceId; // 省级编码
    private String cityId; // 市级编码
    private String countyId; // 区县级编码
    private String townId; // 镇级编码
    private String storeBrand; // 网点品牌

    /**
     * Compared case-sensitively by isStationNoRecord: "N" matches, while "n" or " N" do not.
     */
    private static final String STATION_STATUS_NO_RECORD = "N"; // 未备案

    public String getDoorPic() {
        // Copying the volatile field into a local once means the null check and the dispatch below
        // use the same reference, even if another thread changes $ipChange in between.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // When dispatch is active, its return value replaces the field entirely. A result that
            // is not a String fails here with ClassCastException.
            return (String) ipChange.ipc$dispatch("ce3c3bf3", new Object[]{this});
        }

        return doorPic;
    }

    public void setDoorPic(String doorPic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The argument travels in the Object array after this. Returning right away leaves
            // doorPic unchanged unless the dispatched code changes it.
            ipChange.ipc$dispatch("4ecb4b", new Object[]{this, doorPic});
            return;
        }

        this.doorPic = doorPic;
    }

    /**
     * One string holds the hours as given; nothing here parses or splits it.
     */
    public String getBusinessAndRestHours() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f9e9c35f", new Object[]{this});
        }

        return businessAndRestHours;
    }

    public void setBusinessAndRestHours(String businessAndRestHours) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("279850f7", new Object[]{this, businessAndRestHours});
            return;
        }

        this.businessAndRestHours = businessAndRestHours;
    }

    public boolean isCanModify() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The result is cast to Boolean and auto-unboxed, so a null result throws
            // NullPointerException instead of yielding false.
            return (Boolean) ipChange.ipc$dispatch("61733f2b", new Object[]{this});
        }

        return canModify;
    }

    public void setCanModify(boolean canModify) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The primitive is boxed into a new Boolean so it fits the Object array passed to
            // dispatch.
            ipChange.ipc$dispatch("dcd805c5", new Object[]{this, new Boolean(canModify)});
            return;
        }

        this.canModify = canModify;
    }

    public String getPersonChargeName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("5e93692f", new Object[]{this});
        }

        return personChargeName;
    }

    public void setPersonChargeName(String personChargeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b01c4b27", new Object[]{this, personChargeName});
            return;
        }

        this.personChargeName = personChargeName;
    }

    /**
     * The phone number is returned exactly as stored, with no format check anywhere in this class.
     */
    public String getPersonChargePhone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("40931e8a", new Object[]{this});
        }

        return personChargePhone;
    }

    public void setPersonChargePhone(String personChargePhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cf4fba94", new Object[]{this, personChargePhone});
            return;
        }

        this.personChargePhone = personChargePhone;
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("81e05888", new Object[]{this});
        }

        return id;
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eb80bee", new Object[]{this, id});
            return;
        }

        this.id = id;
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

    public String getCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("fa4e0476", new Object[]{this});
        }

        return code;
    }

    public void setCode(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e3f1cac0", new Object[]{this, code});
            return;
        }

        this.code = code;
    }

    public int getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Casting to Number rather than Integer accepts any numeric wrapper from the dispatch,
            // narrowed by intValue; for example, a Long of 5 becomes 5.
            return ((Number) ipChange.ipc$dispatch("fcf6c362", new Object[]{this})).intValue();
        }

        return status;
    }

    public void setStatus(int status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Boxed into an Integer for the argument array; a null dispatch result is ignored
            // because the setter returns nothing.
            ipChange.ipc$dispatch("384790e8", new Object[]{this, new Integer(status)});
            return;
        }

        this.status = status;
    }

    public int getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5378242a", new Object[]{this})).intValue();
        }

        return type;
    }

    /**
     * Any int is stored; this setter does not check the value against StationType or any other
     * list.
     */
    public void setType(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("77e09620", new Object[]{this, new Integer(type)});
            return;
        }

        this.type = type;
    }

    public String getContactName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a0f52484", new Object[]{this});
        }

        return contactName;
    }

    public void setContactName(String contactName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("95669ada", new Object[]{this, contactName});
            return;
        }

        this.contactName = contactName;
    }

    public String getContactMobile() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("60819d4d", new Object[]{this});
        }

        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e451ee31", new Object[]{this, contactMobile});
            return;
        }

        this.contactMobile = contactMobile;
    }

    public String getAddress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6b6339fb", new Object[]{this});
        }

        return address;
    }

    public void setAddress(String address) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8078e43", new Object[]{this, address});
            return;
        }

        this.address = address;
    }

    public String getQrcodeUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7bc6338e", new Object[]{this});
        }

        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f3dfa10", new Object[]{this, qrcodeUrl});
            return;
        }

        this.qrcodeUrl = qrcodeUrl;
    }

    public String getDepartId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("95e2b674", new Object[]{this});
        }

        return departId;
    }

    public void setDepartId(String departId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b1517282", new Object[]{this, departId});
            return;
        }

        this.departId = departId;
    }

    /**
     * showUpdateSetView reads level, so a changed level also changes that method's answer.
     */
    public String getLevel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("33eab9eb", new Object[]{this});
        }

        return level;
    }

    /**
     * Storing null or "" here makes showUpdateSetView return false.
     */
    public void setLevel(String level) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f6451953", new Object[]{this, level});
            return;
        }

        this.level = level;
    }

    public String getDistrict() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("458f4875", new Object[]{this});
        }

        return district;
    }

    public void setDistrict(String district) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f73720a1", new Object[]{this, district});
            return;
        }

        this.district = district;
    }

    /**
     * No method here writes recordStatusCode, so this returns whatever value the object received
     * by other means, or null.
     */
    public String getRecordStatusCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a531ab13", new Object[]{this});
        }

        return recordStatusCode;
    }

    public String getRecordStatusDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9d2ee8ef", new Object[]{this});
        }

        return recordStatusDesc;
    }

    /**
     * 设置站点营业状态
     */
    public void setBusinessStatus(String businessStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("43cd0465", new Object[]{this, businessStatus});
            return;
        }

        this.businessStatus = businessStatus;
    }

    /**
     * 获取站点营业状态
     */
    public String getBusinessStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2aef8331", new Object[]{this});
        }

        return businessStatus;
    }

    /**
     * 判断本网点是否未备案
     */
    public boolean isStationNoRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("8f8abac7", new Object[]{this});
        }

        return STATION_STATUS_NO_RECORD.equals(recordStatusCode);
    }

    /**
     * 判断网点是否显示修改网点设置服务按钮
     */
    public boolean showUpdateSetView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("b3c2e92c", new Object[]{this});
        }

        // The empty check runs first, so the later comparisons see a non-empty level. The TYPE_3
        // test calls equals on getCode()'s result with level as its argument.
        return !(TextUtils.isEmpty(level) ||
            "0".equals(level) ||
            StationType.TYPE_3.getCode().equals(level));
    }

    /**
     * The four region ids (province, city, county, town) are separate strings. Setting one neither
     * clears nor checks the others, and nothing here keeps them consistent with each other or with
     * district.
     */
    public String getProvinceId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f7fc0538", new Object[]{this});
        }

        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7e6e293e", new Object[]{this, provinceId});
            return;
        }

        this.provinceId = provinceId;
    }

    public String getCityId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e15c399d", new Object[]{this});
        }

        return cityId;
    }

    public void setCityId(String cityId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e9d4e779", new Object[]{this, cityId});
            return;
        }

        this.cityId = cityId;
    }

    public String getCountyId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ffc40c5e", new Object[]{this});
        }

        return countyId;
    }

    public void setCountyId(String countyId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("839ad9d8", new Object[]{this, countyId});
            return;
        }

        this.countyId = countyId;
    }

    public String getTownId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("73560c96", new Object[]{this});
        }

        return townId;
    }

    public void setTownId(String townId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("971573a0", new Object[]{this, townId});
            return;
        }

        this.townId = townId;
    }

    /**
     * Returned as stored; the brand is not derived from type or level.
     */
    public String getStoreBrand() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c626795d", new Object[]{this});
        }

        return storeBrand;
    }

    public void setStoreBrand(String storeBrand) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("759239b9", new Object[]{this, storeBrand});
            return;
        }

        this.storeBrand = storeBrand;
    }

    /**
     * Never returns normally: it always throws InstantReloadException, whose message holds s,
     * s.hashCode() and this class's path. The model and os arguments are not read.
     */
    public static Object ipc$super(StationDetailModel model, String s, Object... os) throws InstantReloadException {
        // A null s fails here with NullPointerException before the InstantReloadException is
        // built.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/user/model/StationDetailModel"));
    }
}
