/*
 * Holds the request for a batch inventory mark and turns a list's check state into it. fillItems
 * reads each item's checked flag, fills selected and excludes, and sets batchType and total. toMap
 * then builds the request map and toBundle the page arguments; both read those same fields, so
 * fillItems must run first for them to reflect the list. toBundle converts each waybill list
 * through toSelectedModels, while toMap stores the lists as they are. Each method first checks the
 * static $ipChange and, when it is set, returns what ipChange.ipc$dispatch gives instead of
 * running its own body.
 */
package com.jaldedor.android.operate.inventory.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.model.ParcelWayBillItemModel;
import com.jaldedor.android.operate.model.SelectedWaybillModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * InventorySignParams - 盘点批量标记的请求参数
 * <p>
 * 核心功能：
 * 1. 参数封装 - 封装批量操作所需的所有标记参数
 * 2. 类型判断 - 根据选择情况判断标记类型(全选/全选有排除/部分选择)
 * 3. 参数构建 - 生成API请求参数和页面传参
 */
public class InventorySignParams {

    /**
     * Static hook shared by every instance of the class; while it is non-null, each method below
     * forwards its call and arguments to it.
     */
    public static transient volatile IpChange $ipChange;


    // ==================== 数据字段 ====================

    /**
     * 排除的运单列表
     * 在全选模式下，记录未选中的运单
     */
    public List<ParcelWayBillItemModel> excludes;

    /**
     * 部分选择的运单列表
     * 在部分选择模式下，记录选中的运单
     */
    public List<ParcelWayBillItemModel> selected;

    /**
     * 标记类型
     * 0: 全选模式，1: 部分选择模式，2: 全选但有排除项
     */
    public int batchType;

    /**
     * 标记数量
     * 部分选择模式下为选中数，全选模式下为总数减去排除数
     */
    public long total;

    /**
     * 清单号
     */
    public String jobNo;

    /**
     * 下线方式
     */
    public String signType;

    /**
     * 下线方式描述
     */
    public String signTypeDesc;


    /**
     * 构建API请求参数
     *
     * @return TreeMap 请求参数映射
     */
    public TreeMap<String, Object> toMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TreeMap<String, Object>) ipChange.ipc$dispatch("846425b", new Object[]{this});
        }

        // A TreeMap keeps the keys in name order. jobNo and the lists may be null, because TreeMap
        // accepts null values and rejects only null keys.
        TreeMap<String, Object> arg = new TreeMap<>();
        // unionCode is read from the current user singleton at call time rather than from a field.
        arg.put("unionCode", XNUser.getInstance().getUnionCode());
        arg.put("jobNo", jobNo);
        arg.put("batchType", batchType);
        arg.put("total", total);
        // The lists are stored by reference. A later fillItems clears the current lists before
        // refilling them, so it can change what a map built earlier holds.
        arg.put("excludes", excludes);
        arg.put("selected", selected);
        arg.put("signType", signType);
        arg.put("signTypeDesc", signTypeDesc);
        return arg;
    }

    /**
     * 构建页面传参
     *
     * @param status 盘点状态
     * @return Bundle 对象
     */
    public Bundle toBundle(String status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bundle) ipChange.ipc$dispatch("b734c076", new Object[]{this, status});
        }

        // Unlike toMap, the bundle stores batchType and total as strings, so batchType 2 becomes
        // "2" and total 98 becomes "98".
        Bundle arg = new Bundle();
        arg.putString("batchType", String.valueOf(batchType));
        // toSelectedModels turns a null list into an empty ArrayList, so both the excludes and
        // selected keys are always present.
        arg.putParcelableArrayList("excludes", toSelectedModels(excludes));
        arg.putParcelableArrayList("selected", toSelectedModels(selected));
        arg.putString("jobNo", jobNo);
        arg.putString("total", String.valueOf(total));
        arg.putString("unionCode", XNUser.getInstance().getUnionCode());
        // status is passed in by the caller and stored unchanged, including null.
        arg.putString("inventoryStatus", status);
        return arg;

    }

    /**
     * 根据列表的勾选状态填充选中/排除运单，并计算标记类型与数量
     */
    public void fillItems(List<InventoryListItemModel> items, boolean checkAll, long total) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1a765589", new Object[]{this, items, checkAll, total});
            return;
        }

        // An empty list returns at once and leaves every field, including batchType and total from
        // an earlier call, as it was. A null list throws NullPointerException here.
        if (items.size() == 0) {
            return;
        }

        // The lists are created on first use so that the clear calls below always have a list to
        // work on.
        if (selected == null) {
            selected = new ArrayList<>();
        }
        if (excludes == null) {
            excludes = new ArrayList<>();
        }

        // One shared empty list replaces whichever of selected and excludes the chosen batch type
        // does not use. The two fields never end up as the same instance.
        List<ParcelWayBillItemModel> nullExcludes = new ArrayList<>();
        selected.clear();
        excludes.clear();
        long selectCnt = 0;
        boolean hasUnselect = false;
        // Null items are skipped and do not count as unchecked.
        for (InventoryListItemModel item : items) {
            if (item == null) {
                continue;
            }
            String waybillNo = item.getWaybillNo();
            ParcelWayBillItemModel model = new ParcelWayBillItemModel();
            // A checked item is copied into selected and counted only when it has a waybill
            // number. A checked item without one is dropped and changes nothing.
            if (item.isChecked) {
                if (!TextUtils.isEmpty(waybillNo)) {
                    // The id is turned into a string by concatenation, so id 42 becomes "42".
                    model.id = item.getId() + "";
                    model.waybillNo = waybillNo;
                    model.customerCode = item.getCpCode();
                    selected.add(model);
                    selectCnt++;
                }
            } else {
                // An unchecked item without a waybill number is left out of excludes but still
                // sets hasUnselect. This can produce batchType 2 while excludes.size() does not
                // count that item.
                if (!TextUtils.isEmpty(waybillNo)) {
                    model.id = item.getId() + "";
                    model.waybillNo = waybillNo;
                    model.customerCode = item.getCpCode();
                    excludes.add(model);

                }
                hasUnselect = true;
            }

        }

        // Example with total 100: under checkAll with two unchecked numbered items, the result is
        // total 98 and type 2. Under checkAll with none unchecked, it is total 100 and type 0.
        // Without checkAll and with three checked items, it is total 3 and type 1.
        if (checkAll) {
            if (hasUnselect) {
                // The parameter total shadows the field, so this.total receives the result.
                this.total = total - excludes.size();
                batchType = 2;
            } else {
                this.total = total;
                batchType = 0;
                // A fresh list is used instead of nullExcludes so that excludes and selected never
                // share one instance.
                excludes = new ArrayList<>();
            }
            selected = nullExcludes;
        } else {
            // selectCnt counts only the checked items that were added, so it equals
            // selected.size().
            this.total = selectCnt;
            batchType = 1;
            excludes = nullExcludes;
        }


    }

    /**
     * Wraps each waybill in a new SelectedWaybillModel and keeps the input order. A null input
     * gives an empty list rather than null.
     */
    private ArrayList<SelectedWaybillModel> toSelectedModels(List<ParcelWayBillItemModel> packages) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList<SelectedWaybillModel>) ipChange.ipc$dispatch("e0eee6b3", new Object[]{this, packages});
        }

        ArrayList<SelectedWaybillModel> res = new ArrayList<>();
        if (packages != null) {
            for (ParcelWayBillItemModel item : packages) {
                res.add(new SelectedWaybillModel(item));
            }
        }
        return res;
    }
}
