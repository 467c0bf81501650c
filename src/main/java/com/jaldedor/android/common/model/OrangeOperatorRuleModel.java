/*
 * Holds an on/off switch and three per-carrier rule strings as a BaseModel. Every accessor first
 * reads the static $ipChange hook. When the hook holds an IpChange, the call and its arguments go
 * to ipc$dispatch under a fixed key and the field is left untouched. Otherwise the field is read
 * or written directly. Setters do no checking, so null rule strings are stored as given.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

/**
 * 运营商规则数据
 */
public class OrangeOperatorRuleModel extends BaseModel {
    /**
     * Static, so one assignment redirects the accessors of every instance at once; volatile, so a
     * newly set hook is seen by later reads on any thread.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Defaults to false until set; the three rule strings below default to null.
     */
    private boolean operatorRuleSwitch;
    private String chinaMobileRule; // 中国移动规则
    private String chinaUnicomRule; // 中国联通规则
    private String chinaTelecomRule;//中国电信规则

    public boolean isOperatorRuleSwitch() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's result is cast to Boolean and unboxed, so a null or non-Boolean result
            // from the hook would throw here instead of returning.
            return ((Boolean)ipChange.ipc$dispatch("442d8d69", new Object[]{this})).booleanValue();
        }
        return operatorRuleSwitch;
    }

    public void setOperatorRuleSwitch(boolean operatorRuleSwitch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("16583d7", new Object[]{this, Boolean.valueOf(operatorRuleSwitch)});
            // Returning early means a routed call never also writes the field, so the hook fully
            // replaces the plain assignment.
            return;
        }
        this.operatorRuleSwitch = operatorRuleSwitch;
    }

    public String getChinaMobileRule() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("cff19f1a", new Object[]{this});
        }
        return chinaMobileRule;
    }

    public void setChinaMobileRule(String chinaMobileRule) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e86a1904", new Object[]{this, chinaMobileRule});
            return;
        }
        this.chinaMobileRule = chinaMobileRule;
    }

    public String getChinaUnicomRule() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("ad92140b", new Object[]{this});
        }
        return chinaUnicomRule;
    }

    public void setChinaUnicomRule(String chinaUnicomRule) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bed84233", new Object[]{this, chinaUnicomRule});
            return;
        }
        this.chinaUnicomRule = chinaUnicomRule;
    }

    public String getChinaTelecomRule() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("d87a4b67", new Object[]{this});
        }
        return chinaTelecomRule;
    }

    public void setChinaTelecomRule(String chinaTelecomRule) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7311afef", new Object[]{this, chinaTelecomRule});
            return;
        }
        this.chinaTelecomRule = chinaTelecomRule;
    }

    /**
     * Always throws InstantReloadException naming the requested method, its hashCode and this
     * class's path; it never returns a value.
     */
    public static Object ipc$super(OrangeOperatorRuleModel model, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/model/OrangeOperatorRuleModel"));
    }
}
