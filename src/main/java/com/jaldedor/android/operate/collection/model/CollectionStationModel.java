/*
 * Data holder for a station's type, id, name, code and department id, extending BaseModel. Each
 * value is read and written through a plain getter and setter that stores whatever it is given,
 * including null, with no checks.
 */
package com.jaldedor.android.operate.collection.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class CollectionStationModel extends BaseModel {
    private String type;
    private String id;
    private String name;
    private String code;
    private String departId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }
}
