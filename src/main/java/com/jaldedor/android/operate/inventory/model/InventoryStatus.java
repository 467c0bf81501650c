/*
 * Enumerates the inventory page tabs, each pairing a display name with the status code that the
 * tab uses. Codes repeat across groups: "scan", "init" and "more" appear on both the inventory
 * page and the detail page, and INVENTORY_SHELF_TAB_PARCEL also uses "init", so a status code
 * alone does not identify one constant. Each accessor goes through the $ipChange forwarding check
 * first.
 */
package com.jaldedor.android.operate.inventory.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * InventoryStatus - 盘点状态枚举
 */
public enum InventoryStatus {

    // 盘点页
    INVENTORY_TAB_SCAN("已扫", "scan"),
    INVENTORY_TAB_INIT("待扫", "init"),
    INVENTORY_TAB_MORE("未入库", "more"),
    INVENTORY_TAB_ALL("库存中", "all"),

    //盘点明细页
    INVENTORY_COMPLETE_TAB_SCAN("已盘到", "scan"),
    INVENTORY_COMPLETE_TAB_INIT("未盘点", "init"),
    INVENTORY_COMPLETE_TAB_MORE("未入库", "more"),

    // 盘点货架页
    INVENTORY_SHELF_TAB_SHELF("待盘点货架", "shelf"),
    INVENTORY_SHELF_TAB_PARCEL("待盘点包裹", "init");

    public static transient volatile IpChange $ipChange;

    /**
     * Both values are set by the constructor but can be reassigned through the setters below.
     */
    private String tabName;
    private String status;


    InventoryStatus(String tabName, String status) {
        this.tabName = tabName;
        this.status = status;
    }

    public String getTabName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("fbf611af", new Object[]{this});
        }

        return tabName;
    }

    /**
     * Enum constants are single shared instances, so a change made here is seen by every caller,
     * including the shelf page when it builds its tabs.
     */
    public void setTabName(String tabName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89cfad0f", new Object[]{this, tabName});
            return;
        }

        this.tabName = tabName;
    }

    public String getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("71829d11", new Object[]{this});
        }

        return status;
    }

    /**
     * Like setTabName, this changes the shared constant for every caller. It also alters which tab
     * setCounts matches by status.
     */
    public void setStatus(String status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e7af285", new Object[]{this, status});
            return;
        }

        this.status = status;
    }

    /**
     * This has no cases: it always throws InstantReloadException, naming the method and its hash
     * code.
     */
    public static Object ipc$super(InventoryStatus status, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/inventory/model/InventoryStatus"));
    }
}
