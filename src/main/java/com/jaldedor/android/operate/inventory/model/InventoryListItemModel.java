/*
 * Carries one inventory-list row: ids, waybill and pickup codes, entered and scanned shelf number
 * and layer, result, last-operator details, display texts, a checkbox flag, shelf count and
 * status, and an optional list of InventoryChildItemModel entries. Every accessor reads the static
 * $ipChange hook first. When the hook is set, the call goes to ipc$dispatch with a fixed key and
 * an array of this plus any argument, and the field is left untouched. The only derived value is
 * isInventoryAllStationData, which tests shelfNum against INVENTORY_SHELF_ALL_STATION. ipc$super
 * always throws.
 */
package com.jaldedor.android.operate.inventory.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

/**
 * Description: 盘点中心列表item实体
 */
public class InventoryListItemModel extends BaseModel {
    /**
     * Static and shared by every instance, so assigning it redirects the accessors of all rows at
     * once. It is volatile so each accessor's read sees the latest assignment from any thread.
     * Null means plain field access.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Text meaning "all stations". isInventoryAllStationData treats a row as the all-station entry
     * only when shelfNum equals this exactly with String.equals, so the same text with a leading
     * space does not match.
     */
    public static final String INVENTORY_SHELF_ALL_STATION = "全站点";
    /**
     * Public constant whose text means "no shelf". Like INVENTORY_SHELF_ALL_STATION it can serve
     * as a shelfNum value, but isInventoryAllStationData does not test for it, so a row carrying
     * it reports false there.
     */
    public static final String INVENTORY_NO_SHELF_NUM = "无货架";


    /**
     * 盘点id
     */
    private long id;

    /**
     * 综合码
     */
    private String unionCode;

    /**
     * 物理站点编号
     */
    private String cpCode;


    /**
     * 职务工号
     */
    private String jobNo;

    /**
     * 运单号
     */
    private String waybillNo;


    /**
     * 运单Id
     */
    private long waybillId;

    /**
     * 练习状态
     */
    private String practiceStatus;


    /**
     * 盘点状态
     */
    private String inventoryStatus;

    /**
     * 取号类型
     */
    private String pickupCodeType;


    /**
     * 取件码
     */
    private String pickupCode;


    /**
     * 输入的货架编号
     */
    private String shelfNum;


    /**
     * 货架层数
     */
    private String shelfLayer;


    /**
     * 扫描的货架货号
     */
    private String scanShelfNum;


    /**
     * 扫描的货架层数
     */
    private String scanShelfLayer;


    /**
     * 盘点结果
     */
    private String shelfResult;

    /**
     * 最后操作人
     */
    private String operatorId;

    /**
     * 最后操作人名称
     */
    private String operatorName;

    /**
     * 最后操作时间
     */
    private String operateTime;


    /**
     * item顶部显示的title
     */
    private String operateTitle;

    /**
     * 最后操作的下方提示文案
     */
    private String operateTip;

    /**
     * 收件时间
     */
    private String collectionTime;


    /**
     * 单件复选框选中状态
     */
    public boolean isChecked;


    /**
     * 货架当前数量
     */
    private String shelfCount;

    /**
     * 货架状态
     */
    private String shelfStatus;

    /**
     * 全站点列表（子item）
     */
    private List<InventoryChildItemModel> shelfList;


    /**
     * Returns 0 for a row whose id was never set, since long fields default to zero. When the hook
     * is set, its result is cast to Number and unboxed, so a null or non-numeric result throws
     * instead of returning.
     */
    public long getId() {
        // Read the volatile field once into a local so the null check and the dispatch act on the
        // same hook, even if another thread reassigns $ipChange in between. Every accessor below
        // opens with the same pattern.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return ((Number) change.ipc$dispatch("1ddaaf0c",
                new Object[]{this})).longValue();
        return this.id;
    }

    /**
     * When the hook is set, the method returns before the assignment, so the id field keeps its
     * previous value. Each setter below follows the same rule.
     */
    public void setId(long id) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The argument array holds Objects, so the long is boxed. The hook receives this at
            // index 0 and the value at index 1.
            change.ipc$dispatch("10ecf820", new Object[]{this, new Long(id)});
            return;
        }
        this.id = id;
    }

    /**
     * Like every String getter here, returns null until the matching setter has run, and returns
     * whatever the hook gives when the hook is set.
     */
    public String getUnionCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("ddfc8813", new Object[]{this});
        return this.unionCode;
    }

    public void setUnionCode(String unionCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
            return;
        }
        this.unionCode = unionCode;
    }

    public String getCpCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("22c01209", new Object[]{this});
        return this.cpCode;
    }

    public void setCpCode(String cpCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d4ec1c8d", new Object[]{this, cpCode});
            return;
        }
        this.cpCode = cpCode;
    }

    public String getJobNo() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("93185751", new Object[]{this});
        return this.jobNo;
    }

    public void setJobNo(String jobNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7ccb28ad", new Object[]{this, jobNo});
            return;
        }
        this.jobNo = jobNo;
    }

    public String getWaybillNo() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("f9a90878", new Object[]{this});
        return this.waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
            return;
        }
        this.waybillNo = waybillNo;
    }

    /**
     * Same scheme as getId: 0 when unset, and a hook result must be a Number.
     */
    public long getWaybillId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return ((Number) change.ipc$dispatch("e1272376",
                new Object[]{this})).longValue();
        return this.waybillId;
    }

    public void setWaybillId(long waybillId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Boxed as a Long for the Object array, mirroring setId.
            change.ipc$dispatch("bb42b8e", new Object[]{this, new Long(waybillId)});
            return;
        }
        this.waybillId = waybillId;
    }

    public String getPracticeStatus() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("c8d8acd6",
                new Object[]{this});
        return this.practiceStatus;
    }

    public void setPracticeStatus(String practiceStatus) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("63090f60",
                new Object[]{this, practiceStatus});
            return;
        }
        this.practiceStatus = practiceStatus;
    }

    public String getInventoryStatus() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("99340fc1",
                new Object[]{this});
        return this.inventoryStatus;
    }

    public void setInventoryStatus(String inventoryStatus) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4775bd3d",
                new Object[]{this, inventoryStatus});
            return;
        }
        this.inventoryStatus = inventoryStatus;
    }

    public String getPickupCodeType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("51ad5e40",
                new Object[]{this});
        return this.pickupCodeType;
    }

    public void setPickupCodeType(String pickupCodeType) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f4ca8b36",
                new Object[]{this, pickupCodeType});
            return;
        }
        this.pickupCodeType = pickupCodeType;
    }

    public String getPickupCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("8763dda",
                new Object[]{this});
        return this.pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7d3b04dc", new Object[]{this, pickupCode});
            return;
        }
        this.pickupCode = pickupCode;
    }

    /**
     * isInventoryAllStationData reads shelfNum through this getter, so with the hook set the
     * all-station test uses the hook's value rather than the field. Its dispatch key is the same
     * string that InventoryChildItemModel uses for getShelfNum.
     */
    public String getShelfNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("529a1fc7", new Object[]{this});
        return this.shelfNum;
    }

    /**
     * Storing INVENTORY_SHELF_ALL_STATION here makes isInventoryAllStationData return true; any
     * other value, or null, makes it false.
     */
    public void setShelfNum(String shelfNum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8b87338f", new Object[]{this, shelfNum});
            return;
        }
        this.shelfNum = shelfNum;
    }

    /**
     * The entered shelfLayer and the scanned scanShelfLayer are separate fields with separate
     * setters. No method in this class copies or compares one to the other, and the same holds for
     * shelfNum and scanShelfNum.
     */
    public String getShelfLayer() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("6059bddc",
                new Object[]{this});
        return this.shelfLayer;
    }

    public void setShelfLayer(String shelfLayer) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("21c7851a", new Object[]{this, shelfLayer});
            return;
        }
        this.shelfLayer = shelfLayer;
    }

    public String getScanShelfNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("b274214a",
                new Object[]{this});
        return this.scanShelfNum;
    }

    public void setScanShelfNum(String scanShelfNum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2cae7c6c",
                new Object[]{this, scanShelfNum});
            return;
        }
        this.scanShelfNum = scanShelfNum;
    }

    public String getScanShelfLayer() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("31b96a9f",
                new Object[]{this});
        return this.scanShelfLayer;
    }

    public void setScanShelfLayer(String scanShelfLayer) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("16400ab7",
                new Object[]{this, scanShelfLayer});
            return;
        }
        this.scanShelfLayer = scanShelfLayer;
    }

    /**
     * Any String is stored without checks, and no method in this class reads or interprets the
     * result.
     */
    public String getShelfResult() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("6dc045e8",
                new Object[]{this});
        return this.shelfResult;
    }

    public void setShelfResult(String shelfResult) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("61ffa5f6",
                new Object[]{this, shelfResult});
            return;
        }
        this.shelfResult = shelfResult;
    }

    public String getOperatorId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("c03e2544",
                new Object[]{this});
        return this.operatorId;
    }

    public void setOperatorId(String operatorId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("be700ab2", new Object[]{this, operatorId});
            return;
        }
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("9a277454",
                new Object[]{this});
        return this.operatorName;
    }

    public void setOperatorName(String operatorName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3b658aa2", new Object[]{this, operatorName});
            return;
        }
        this.operatorName = operatorName;
    }

    /**
     * operateTime and collectionTime are plain Strings, so no parsing or time-zone handling
     * happens here. Whatever text is set is returned unchanged.
     */
    public String getOperateTime() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("6b439c9e",
                new Object[]{this});
        return this.operateTime;
    }

    public void setOperateTime(String operateTime) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("14e72600", new Object[]{this, operateTime});
            return;
        }
        this.operateTime = operateTime;
    }

    public String getOperateTitle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("80892f8f",
                new Object[]{this});
        return this.operateTitle;
    }

    public void setOperateTitle(String operateTitle) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("213b36c7",
                new Object[]{this, operateTitle});
            return;
        }
        this.operateTitle = operateTitle;
    }

    public String getOperateTip() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("a2a44cac",
                new Object[]{this});
        return this.operateTip;
    }

    public void setOperateTip(String operateTip) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("28ced04a", new Object[]{this, operateTip});
            return;
        }
        this.operateTip = operateTip;
    }

    public String getCollectionTime() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("50b55618",
                new Object[]{this});
        return this.collectionTime;
    }

    public void setCollectionTime(String collectionTime) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d6c18e5e",
                new Object[]{this, collectionTime});
            return;
        }
        this.collectionTime = collectionTime;
    }

    /**
     * The getter name matches the public field isChecked, which callers can also read or write
     * directly. Direct field access skips the hook, while this method consults it and unboxes its
     * Boolean result, so a null result would throw.
     */
    public boolean isChecked() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return ((Boolean) change.ipc$dispatch("f77ac528", new Object[]{this})).booleanValue();
        return this.isChecked;
    }

    /**
     * Named setChecked although the field is isChecked. With no hook it just sets the public
     * field; for example, setChecked(true) makes both isChecked() and the field read true.
     */
    public void setChecked(boolean checked) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bc7b2d68", new Object[]{this, new Boolean(checked)});
            return;
        }
        this.isChecked = checked;
    }

    /**
     * shelfCount and shelfStatus use the same dispatch key strings as the matching accessors of
     * InventoryChildItemModel. The count is a String, so no numeric range or format is enforced
     * here.
     */
    public String getShelfCount() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("431da4de",
                new Object[]{this});
        return this.shelfCount;
    }

    public void setShelfCount(String shelfCount) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("97807e58", new Object[]{this, shelfCount});
            return;
        }
        this.shelfCount = shelfCount;
    }

    public String getShelfStatus() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("909ee533",
                new Object[]{this});
        return this.shelfStatus;
    }

    public void setShelfStatus(String shelfStatus) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9af4f00b",
                new Object[]{this, shelfStatus});
            return;
        }
        this.shelfStatus = shelfStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * row's children. It is null until setShelfList runs, and iterating a null result throws
     * NullPointerException.
     */
    public List<InventoryChildItemModel> getShelfList() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (List) change.ipc$dispatch("1a2f7e6e",
                new Object[]{this});
        return this.shelfList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getShelfList. Passing null clears it.
     */
    public void setShelfList(List<InventoryChildItemModel> shelfList) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("68bd641e", new Object[]{this, shelfList});
            return;
        }
        this.shelfList = shelfList;
    }


    /**
     * For shelfNum "全站点" this returns true; for "A-01", an empty string or null it returns false.
     * With the hook set, the hook's Boolean result replaces the whole test.
     */
    public boolean isInventoryAllStationData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return ((Boolean) change.ipc$dispatch("d85ccf9a", new Object[]{this})).booleanValue();
        // Calling equals on the constant rather than on getShelfNum() means a null shelf number
        // yields false instead of a NullPointerException.
        return INVENTORY_SHELF_ALL_STATION.equals(getShelfNum());
    }

    /**
     * Always throws InstantReloadException, with a message naming the key, its hashCode and this
     * class path. A null key instead throws NullPointerException at the first hashCode call. The
     * model and extra arguments are not read.
     */
    public static Object ipc$super(InventoryListItemModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
            Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/inventory/model/InventoryListItemModel"));
    }
}
