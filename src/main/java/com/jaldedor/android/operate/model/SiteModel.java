package com.jaldedor.android.operate.model;

import java.io.Serializable;

/**
 * A station (node) that parcels can be sent to or received from.
 */
public class SiteModel implements Serializable {
    private String id;
    private String nodeCode;
    private String nodeName;
    private String name;
    private String departId;
    private String type;
    private boolean matchStation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isMatchStation() {
        return matchStation;
    }

    public void setMatchStation(boolean matchStation) {
        this.matchStation = matchStation;
    }

    /** One site per node code: a site from a later list answer is the same site as before. */
    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof SiteModel && nodeCode != null && nodeCode.equals(((SiteModel) o).nodeCode);
    }

    @Override
    public int hashCode() {
        return nodeCode == null ? 0 : nodeCode.hashCode();
    }
}
