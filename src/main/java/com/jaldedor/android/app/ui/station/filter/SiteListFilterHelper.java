/*
 * Holds the station search selection: a type code, a selected id and a fallback type name, and
 * turns the type code into a type string.
 */
package com.jaldedor.android.app.ui.station.filter;

/**
 * @description: 站点搜索
 */
public class SiteListFilterHelper {

    /**
     * With the default "-1", getType falls through to customType, which is null until
     * setCustomType is called.
     */
    private String typeCode = "-1";
    private String selectedId;

    private String customType;

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public String getType() {
        if ("0".equals(typeCode)) {
            return "station";
        } else if ("1".equals(typeCode)) {
            return "collectionPoint";
        }
        // Codes other than "0" and "1" resolve to whatever custom type was set last.
        return customType;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
