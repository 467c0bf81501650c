/*
 * Carries search settings as three boolean flags (supportAutoSearchType, searchNameBefore30d,
 * supportSearchName) and an int searchNamePageLimit on top of BaseModel. Each getter and setter
 * reads the static $ipChange hook once. It uses the field when the hook is null; otherwise it
 * forwards this and any boxed argument to ipc$dispatch and returns the hook's result. ipc$super
 * throws InstantReloadException for every name.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class SearchConfigModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    /**
     * The booleans default to false and the int to 0 until set, so a config that was never filled
     * in reports every flag off and a page limit of 0.
     */
    private boolean searchNameBefore30d;
    private int searchNamePageLimit;
    private boolean supportAutoSearchType;
    private boolean supportSearchName;

    public boolean isSupportAutoSearchType() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.supportAutoSearchType : ((Boolean) ipChange.ipc$dispatch("8c623041", new Object[]{this})).booleanValue();
    }

    public void setSupportAutoSearchType(boolean supportAutoSearchType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.supportAutoSearchType = supportAutoSearchType;
        } else {
            // new Boolean wraps the primitive so that it can travel in the Object[] argument array
            // given to the hook.
            ipChange.ipc$dispatch("4d5236f", new Object[]{this, new Boolean(supportAutoSearchType)});
        }
    }

    public boolean isSearchNameBefore30d() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.searchNameBefore30d : ((Boolean) ipChange.ipc$dispatch("f1fe2c36", new Object[]{this})).booleanValue();
    }

    public void setSearchNameBefore30d(boolean searchNameBefore30d) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.searchNameBefore30d = searchNameBefore30d;
        } else {
            ipChange.ipc$dispatch("89fd941a", new Object[]{this, new Boolean(searchNameBefore30d)});
        }
    }

    public boolean isSupportSearchName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.supportSearchName : ((Boolean) ipChange.ipc$dispatch("9fd15a03", new Object[]{this})).booleanValue();
    }

    public void setSupportSearchName(boolean supportSearchName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.supportSearchName = supportSearchName;
        } else {
            ipChange.ipc$dispatch("16388ded", new Object[]{this, new Boolean(supportSearchName)});
        }
    }

    public int getSearchNamePageLimit() {
        IpChange ipChange = $ipChange;
        // Returns whatever was stored; nothing keeps the limit positive or bounded, so 0 or a
        // negative value passes through unchanged.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.searchNamePageLimit : ((Number) ipChange.ipc$dispatch("8dc45f1d", new Object[]{this})).intValue();
    }

    public void setSearchNamePageLimit(int searchNamePageLimit) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.searchNamePageLimit = searchNamePageLimit;
        } else {
            ipChange.ipc$dispatch("da94c225", new Object[]{this, new Integer(searchNamePageLimit)});
        }
    }

    // Instant-reload super dispatch; no super calls are routed, so every name is rejected.
    public static Object ipc$super(SearchConfigModel model, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        // Throws with the rejected name, its hash code and this class's internal path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/data/model/SearchConfigModel"));
    }
}
