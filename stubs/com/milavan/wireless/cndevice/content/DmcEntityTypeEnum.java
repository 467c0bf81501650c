// Stand-in for the CN device SDK's entity types a device belongs to.
package com.milavan.wireless.cndevice.content;

public enum DmcEntityTypeEnum {
    STATION_IoT(1);

    private final int entityType;

    DmcEntityTypeEnum(int entityType) {
        this.entityType = entityType;
    }

    public int getEntityType() {
        return entityType;
    }
}
