package com.jaldedor.android.common.db.entity;

/**
 * 揽收本地设置表: the node and pick-up code settings a user chose for collection.
 */
public class CollectionLocalEntity {

    private Long id;
    private String userId;
    private String nodeCode;
    private String nodeName;
    private String selectNodeCode;
    private String selectNodeName;
    private int pickupMode;
    private String ownerCode;
    private int startCode;
    private String pickupName;
    private int resetStartCode;
    private long timeStamp;

    public CollectionLocalEntity() {
    }

    /** Column order of the CollectionLocal table; the DAO's readEntity passes cursor columns in this order. */
    public CollectionLocalEntity(Long id, String userId, String nodeCode, String nodeName, String selectNodeCode, String selectNodeName, int pickupMode, String ownerCode, int startCode, String pickupName, int resetStartCode, long timeStamp) {
        this.id = id;
        this.userId = userId;
        this.nodeCode = nodeCode;
        this.nodeName = nodeName;
        this.selectNodeCode = selectNodeCode;
        this.selectNodeName = selectNodeName;
        this.pickupMode = pickupMode;
        this.ownerCode = ownerCode;
        this.startCode = startCode;
        this.pickupName = pickupName;
        this.resetStartCode = resetStartCode;
        this.timeStamp = timeStamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getSelectNodeCode() {
        return selectNodeCode;
    }

    public void setSelectNodeCode(String selectNodeCode) {
        this.selectNodeCode = selectNodeCode;
    }

    public String getSelectNodeName() {
        return selectNodeName;
    }

    public void setSelectNodeName(String selectNodeName) {
        this.selectNodeName = selectNodeName;
    }

    public int getPickupMode() {
        return pickupMode;
    }

    public void setPickupMode(int pickupMode) {
        this.pickupMode = pickupMode;
    }

    public String getOwnerCode() {
        return ownerCode;
    }

    public void setOwnerCode(String ownerCode) {
        this.ownerCode = ownerCode;
    }

    public int getStartCode() {
        return startCode;
    }

    public void setStartCode(int startCode) {
        this.startCode = startCode;
    }

    public String getPickupName() {
        return pickupName;
    }

    public void setPickupName(String pickupName) {
        this.pickupName = pickupName;
    }

    public int getResetStartCode() {
        return resetStartCode;
    }

    public void setResetStartCode(int resetStartCode) {
        this.resetStartCode = resetStartCode;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

}
