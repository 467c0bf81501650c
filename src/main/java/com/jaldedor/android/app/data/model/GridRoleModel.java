/*
 * Carries a grid's name and code as two plain strings with get and set accessors and no checks, so
 * either stays null until set, and any value, an empty one included, is stored as given.
 */
package com.jaldedor.android.app.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

/**
 * 网格Model
 */
public class GridRoleModel extends BaseModel {
    
    /**
     * 网格名称
     */
    private String gridName;
    
    /**
     * 网格编码
     */
    private String gridCode;
    
    public String getGridName() {
        return gridName;
    }
    
    public void setGridName(String gridName) {
        this.gridName = gridName;
    }
    
    public String getGridCode() {
        return gridCode;
    }
    
    public void setGridCode(String gridCode) {
        this.gridCode = gridCode;
    }
}
