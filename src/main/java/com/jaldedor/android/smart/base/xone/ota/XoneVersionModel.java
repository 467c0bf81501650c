/*
 * Holds one version record as ten plain string fields and one int field, each with a getter and a
 * setter and no validation, defaults or derived values. When the static $ipChange hook is set,
 * each accessor hands its work to that hook's ipc$dispatch instead, passing a fixed key and this
 * instance, plus the new value for setters. In that case the field itself is neither read nor
 * written. ipc$super has no fallback and always throws.
 */
package com.jaldedor.android.smart.base.xone.ota;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.smart.base.data.model.BaseModel;

/**
 * Subclass of BaseModel that adds only its own fields and accessors; nothing inherited is
 * overridden or called here.
 */
public class XoneVersionModel extends BaseModel {
    /**
     * Static and volatile, so one assignment switches the accessors of every instance to
     * forwarding at once, and other threads see the change.
     */
    public static transient volatile IpChange $ipChange;
    private String appId;
    /**
     * The only primitive field; it reads 0 until setAppType is called, while the ten string fields
     * read null.
     */
    private int appType;
    private String desc;
    private String fileName;
    private String firmwareId;
    private String firmwareUrl;
    /**
     * Stored as the string it was given; nothing here parses it or compares it as a time.
     */
    private String gmtModified;
    private String installDescription;
    private String productCode;
    private String tenant;
    private String version;

    public String getGmtModified() {
        IpChange ipChange = $ipChange;
        // The hook is copied to a local first, so the check and the dispatch use the same value
        // even if another thread changes $ipChange in between.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.gmtModified : (String) ipChange.ipc$dispatch("daed998", new Object[]{this});
    }

    public void setGmtModified(String gmtModified) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Stores the reference as given, null included; the other setters behave the same way.
            this.gmtModified = gmtModified;
        } else {
            // In this branch the field is not assigned, so gmtModified keeps its previous value
            // while the hook is set; every setter follows the same rule.
            ipChange.ipc$dispatch("bfe38846", new Object[]{this, gmtModified});
        }
    }

    public String getFileName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.fileName : (String) ipChange.ipc$dispatch("787e7f7c", new Object[]{this});
    }

    public void setFileName(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.fileName = fileName;
        } else {
            ipChange.ipc$dispatch("222eca7a", new Object[]{this, fileName});
        }
    }

    public String getInstallDescription() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.installDescription : (String) ipChange.ipc$dispatch("a025d202", new Object[]{this});
    }

    public void setInstallDescription(String installDescription) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.installDescription = installDescription;
        } else {
            ipChange.ipc$dispatch("c86629b4", new Object[]{this, installDescription});
        }
    }

    public String getFirmwareId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.firmwareId : (String) ipChange.ipc$dispatch("eea2ca4d", new Object[]{this});
    }

    public void setFirmwareId(String firmwareId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.firmwareId = firmwareId;
        } else {
            ipChange.ipc$dispatch("5ca006c9", new Object[]{this, firmwareId});
        }
    }

    public String getVersion() {
        IpChange ipChange = $ipChange;
        // Returns the stored text; this class never compares versions, so any ordering is up to
        // the caller.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.version : (String) ipChange.ipc$dispatch("2a8fef97", new Object[]{this});
    }

    public void setVersion(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.version = version;
        } else {
            ipChange.ipc$dispatch("2e718c27", new Object[]{this, version});
        }
    }

    public String getFirmwareUrl() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.firmwareUrl : (String) ipChange.ipc$dispatch("a1acd3b", new Object[]{this});
    }

    public void setFirmwareUrl(String firmwareUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // No format check is made, so any string, whether empty or null, is kept.
            this.firmwareUrl = firmwareUrl;
        } else {
            ipChange.ipc$dispatch("50f60903", new Object[]{this, firmwareUrl});
        }
    }

    public String getProductCode() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.productCode : (String) ipChange.ipc$dispatch("8469d073", new Object[]{this});
    }

    public void setProductCode(String productCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.productCode = productCode;
        } else {
            ipChange.ipc$dispatch("20876ccb", new Object[]{this, productCode});
        }
    }

    public int getAppType() {
        IpChange ipChange = $ipChange;
        // ipc$dispatch returns an Object, so the hook's answer is cast to Number and narrowed with
        // intValue to fit the int return type.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.appType : ((Number) ipChange.ipc$dispatch("de085abf", new Object[]{this})).intValue();
    }

    public void setAppType(int appType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.appType = appType;
        } else {
            // The int is boxed into an Integer because the dispatch arguments travel in an Object
            // array.
            ipChange.ipc$dispatch("194c6cc3", new Object[]{this, new Integer(appType)});
        }
    }

    public String getAppId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.appId : (String) ipChange.ipc$dispatch("94038553", new Object[]{this});
    }

    public void setAppId(String appId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.appId = appId;
        } else {
            ipChange.ipc$dispatch("9945baeb", new Object[]{this, appId});
        }
    }

    public String getTenant() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.tenant : (String) ipChange.ipc$dispatch("1098a759", new Object[]{this});
    }

    public void setTenant(String tenant) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.tenant = tenant;
        } else {
            ipChange.ipc$dispatch("a226313d", new Object[]{this, tenant});
        }
    }

    public String getDesc() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.desc : (String) ipChange.ipc$dispatch("f24b4252", new Object[]{this});
    }

    public void setDesc(String desc) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.desc = desc;
        } else {
            ipChange.ipc$dispatch("eb9c4864", new Object[]{this, desc});
        }
    }

    /**
     * Dispatches to no superclass method: it always throws InstantReloadException, whose message
     * carries the requested name, its String hash code and this class's path, so asking for
     * toString yields a message naming toString and its hash.
     */
    public static Object ipc$super(XoneVersionModel model, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/smart/base/xone/ota/XoneVersionModel"));
    }
}
