package com.milavan.cabinet.iot.model;

/**
 * What the business says about a device it registers: category, device and entity type, the
 * entity (station) it belongs to, alias and name.
 */
public class BusinessDeviceInfo {
    private String category;
    private int deviceType;
    private String entityId;
    private int entityType;
    private String alias;
    private String name;

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public int getEntityType() { return entityType; }
    public void setEntityType(int entityType) { this.entityType = entityType; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
