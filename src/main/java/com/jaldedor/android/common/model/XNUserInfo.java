/*
 * Plain user-profile bean holding contact, identity, card, employment and address strings, two int
 * fields and an enabled flag. Unlike the neighbouring models it is not Serializable, and it
 * carries no logic beyond storage. Every getter and setter reads the static $ipChange once into a
 * local. When that local is non-null, the call goes to ipc$dispatch with an Object array whose
 * first element is this; otherwise the field is read or written directly. Setters keep whatever
 * they are given, including null and empty strings, with no trimming or format checks.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Has no explicit constructor, so the implicit no-argument one leaves every field at its default
 * except enabled.
 */
public class XNUserInfo {
    // Hot-patch hook: when set, calls are routed to the installed patch.
    public static transient volatile IpChange $ipChange;

    /**
     * Strings with no initializer start as null; no phone, email or date format is checked on set.
     */
    private String nickname;
    private String mobile;
    private String avatarUrl;
    private String email;
    private String gender;
    private String birthday;
    private String address;
    /**
     * Identity and card numbers are kept as Strings, so leading zeros survive and no arithmetic
     * applies.
     */
    private String idCard;
    private String bankCard;
    /**
     * level and age start at 0; neither setter limits the range, so a negative age is stored as
     * given.
     */
    private int level;
    private int age;
    private String remark;
    /**
     * Held apart from nickname; neither is derived from the other.
     */
    private String realName;
    // 公司名称
    private String companyName;
    // 所属部门
    private String department;
    // 入职职位
    private String position;
    // 地点信息 省
    private String province;
    // 地点信息 市
    private String city;
    // 地点信息 县/区
    private String district;
    // 地点信息 街道
    private String street;
    // 邮编
    private String zipCode;

    // 工号
    private String employeeNo;

    /**
     * The only initialized field: a new instance reports isEnabled true until setEnabled(false)
     * runs.
     */
    private boolean enabled = true;

    /**
     * Returns the patch result cast to String when a patch is installed, or else the field, which
     * is null by default.
     */
    public String getCompanyName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("aff6e538", new Object[]{this});
        }
        return companyName;
    }

    /**
     * With a patch installed, the setter returns right after dispatch, so the field changes only
     * if the patch writes it.
     */
    public void setCompanyName(String companyName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f3a64c32", new Object[]{this, companyName});
            return;
        }
        this.companyName = companyName;
    }

    /**
     * Address pieces are separate fields; nothing here joins province, city, district and street
     * or keeps them in step with address.
     */
    public String getProvince() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return province;
    }

    public void setProvince(String province) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3dd7e573", new Object[]{this, province});
            return;
        }
        this.province = province;
    }

    /**
     * zipCode is a String, so any characters are kept.
     */
    public String getZipCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("bd025a76", new Object[]{this});
        }
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("88097eb4", new Object[]{this, zipCode});
            return;
        }
        this.zipCode = zipCode;
    }

    public String getDepartment() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("43881515", new Object[]{this});
        }
        return department;
    }

    public void setDepartment(String department) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d23b17f5", new Object[]{this, department});
            return;
        }
        this.department = department;
    }

    /**
     * department and position are independent strings; setting one does not affect companyName or
     * the other.
     */
    public String getPosition() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }
        return position;
    }

    public void setPosition(String position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1c6cb136", new Object[]{this, position});
            return;
        }
        this.position = position;
    }

    public String getRealName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("50938a53", new Object[]{this});
        }
        return realName;
    }

    /**
     * With no patch, the setter overwrites any earlier realName; nothing is merged or kept.
     */
    public void setRealName(String realName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("669e4a77", new Object[]{this, realName});
            return;
        }
        this.realName = realName;
    }

    public String getNickname() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("d71944f2", new Object[]{this});
        }
        return nickname;
    }

    /**
     * nickname may be null or empty; nothing substitutes realName when it is missing.
     */
    public void setNickname(String nickname) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b0cfe3b8", new Object[]{this, nickname});
            return;
        }
        this.nickname = nickname;
    }

    /**
     * Returns null until setCity runs, since city has no initializer.
     */
    public String getCity() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("5d9eff91", new Object[]{this});
        }
        return city;
    }

    /**
     * Each address setter replaces only its own field.
     */
    public void setCity(String city) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("fb017cf9", new Object[]{this, city});
            return;
        }
        this.city = city;
    }

    public String getDistrict() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("e424ba30", new Object[]{this});
        }
        return district;
    }

    public void setDistrict(String district) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4533163a", new Object[]{this, district});
            return;
        }
        this.district = district;
    }

    public String getStreet() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("6aaa74cf", new Object[]{this});
        }
        return street;
    }

    public void setStreet(String street) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8f64af7b", new Object[]{this, street});
            return;
        }
        this.street = street;
    }

    /**
     * The patch result is cast to Boolean and unboxed, so a patch must return a non-null Boolean.
     */
    public boolean isEnabled() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("5f95776", new Object[]{this});
        }
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The flag is boxed into a Boolean to fit the Object array passed to ipc$dispatch.
            change.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(enabled)});
            return;
        }
        this.enabled = enabled;
    }

    /**
     * employeeNo is a String, so any prefix or leading zeros are kept.
     */
    public String getEmployeeNo() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("77b5ea0d", new Object[]{this});
        }
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d99648bc", new Object[]{this, employeeNo});
            return;
        }
        this.employeeNo = employeeNo;
    }

    /**
     * mobile is stored as text, so formatting characters such as spaces or a leading plus sign are
     * kept.
     */
    public String getMobile() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("fe3ba4ac", new Object[]{this});
        }
        return mobile;
    }

    public void setMobile(String mobile) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("23c7e1fd", new Object[]{this, mobile});
            return;
        }
        this.mobile = mobile;
    }

    public String getAvatarUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("84c15f4b", new Object[]{this});
        }
        return avatarUrl;
    }

    /**
     * avatarUrl is stored as a plain String with no URL parsing.
     */
    public void setAvatarUrl(String avatarUrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6df97b3e", new Object[]{this, avatarUrl});
            return;
        }
        this.avatarUrl = avatarUrl;
    }

    /**
     * No format check: any String, or null, is accepted and returned.
     */
    public String getEmail() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b4719ea", new Object[]{this});
        }
        return email;
    }

    public void setEmail(String email) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b82b147f", new Object[]{this, email});
            return;
        }
        this.email = email;
    }

    /**
     * gender is free text rather than an enum or code, so callers must agree on its values.
     */
    public String getGender() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("91ccd489", new Object[]{this});
        }
        return gender;
    }

    public void setGender(String gender) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("25cadc0", new Object[]{this, gender});
            return;
        }
        this.gender = gender;
    }

    public String getBirthday() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("18528f28", new Object[]{this});
        }
        return birthday;
    }

    /**
     * birthday is kept as text, so no date parsing happens here.
     */
    public void setBirthday(String birthday) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4c8e4701", new Object[]{this, birthday});
            return;
        }
        this.birthday = birthday;
    }

    /**
     * address is independent of the province-to-street fields, so setting it leaves them
     * unchanged.
     */
    public String getAddress() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("9ed849c7", new Object[]{this});
        }
        return address;
    }

    public void setAddress(String address) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("96bfe042", new Object[]{this, address});
            return;
        }
        this.address = address;
    }

    public String getIdCard() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("255e0466", new Object[]{this});
        }
        return idCard;
    }

    /**
     * idCard keeps the exact string given; no length or checksum check is made.
     */
    public void setIdCard(String idCard) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e0f17983", new Object[]{this, idCard});
            return;
        }
        this.idCard = idCard;
    }

    /**
     * Returned as stored, with no formatting or grouping of digits.
     */
    public String getBankCard() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("abe3bf05", new Object[]{this});
        }
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2b2312c4", new Object[]{this, bankCard});
            return;
        }
        this.bankCard = bankCard;
    }

    public int getLevel() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // A patch may return any Number; intValue narrows it, so a Long beyond int range
            // wraps, e.g. 4294967297L becomes 1.
            return ((Number) change.ipc$dispatch("686426f", new Object[]{this})).intValue();
        }
        return level;
    }

    public void setLevel(int level) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // level is boxed into an Integer before dispatch; the early return skips the field
            // write.
            change.ipc$dispatch("a821939b", new Object[]{this, new Integer(level)});
            return;
        }
        this.level = level;
    }

    public int getAge() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Same narrowing as getLevel: a Double 30.7 from a patch becomes 30.
            return ((Number) change.ipc$dispatch("69459f0", new Object[]{this})).intValue();
        }
        return age;
    }

    /**
     * age is stored as is; it is not computed from birthday, which is a free-form String.
     */
    public void setAge(int age) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a9d66c3a", new Object[]{this, new Integer(age)});
            return;
        }
        this.age = age;
    }

    /**
     * remark is free text of any length, returned exactly as stored.
     */
    public String getRemark() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("3f74eee2", new Object[]{this});
        }
        return remark;
    }

    public void setRemark(String remark) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7554ac05", new Object[]{this, remark});
            return;
        }
        this.remark = remark;
    }
}
