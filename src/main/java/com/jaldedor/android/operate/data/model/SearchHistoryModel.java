/*
 * Stores one search history entry: the text searched and an int type code. It is Serializable and
 * does not extend BaseModel. The static $ipChange field is never part of the serialized form, and
 * each accessor reads it once per call to choose between the field and the hook's ipc$dispatch.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class SearchHistoryModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * The type code is stored as given; no allowed range is checked here.
     */
    private int searType;
    private String searchContent;

    public String getSearchContent() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.searchContent : (String) ipChange.ipc$dispatch("583553de", new Object[]{this});
    }

    public void setSearchContent(String searchContent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.searchContent = searchContent;
        } else {
            ipChange.ipc$dispatch("e31509c0", new Object[]{this, searchContent});
        }
    }

    public int getSearType() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.searType : ((Number) ipChange.ipc$dispatch("5bff84d", new Object[]{this})).intValue();
    }

    public void setSearType(int searType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.searType = searType;
        } else {
            ipChange.ipc$dispatch("4515ec5d", new Object[]{this, new Integer(searType)});
        }
    }
}
