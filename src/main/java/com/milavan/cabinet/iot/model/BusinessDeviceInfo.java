package com.milavan.cabinet.iot.model;

/**
 * What the business says about a device it registers: category, device and entity type, the
 * entity (station) it belongs to, alias, name and location.
 */
public class BusinessDeviceInfo {
    private String category;
    private Integer deviceType;
    private String entityId;
    private Integer entityType;
    private String alias;
    private String name;
    private Double latitude;
    private Double longitude;

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }

    public Integer getDeviceType() { return deviceType; }
    public void setDeviceType(Integer deviceType) { this.deviceType = deviceType; }

    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }

    public Integer getEntityType() { return entityType; }
    public void setEntityType(Integer entityType) { this.entityType = entityType; }

    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public Double getLatitude() { return latitude; }
    public void setLatitude(Double latitude) { this.latitude = latitude; }

    public Double getLongitude() { return longitude; }
    public void setLongitude(Double longitude) { this.longitude = longitude; }

    @Override
    public String toString() {
        return "BusinessDeviceInfo{category='" + category + "', deviceType=" + deviceType + ", entityId='" + entityId
                + "', entityType=" + entityType + ", name='" + name + "'}";
    }
}
