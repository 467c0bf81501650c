/*
 * Builds the list of Part records for a device model. A model string selects one of the fixed
 * PartsInfo maps of part type to count, and each map entry is expanded into numbered Part objects.
 * Cabinet models also use the sub-cabinet list to turn "grid" and "grid_lock_controller" entries
 * into parts per box group, and they fetch supplier strings from PartsSupplierHelper. Missing
 * input or an unknown model yields null rather than a list, so callers must check for null.
 */
package com.milavan.wenger_core.parts;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_entities.code.PartCode;
import com.milavan.wenger_entities.model.cabinet.SubCabinetInfo;
import com.milavan.wenger_entities.model.common.Part;
import com.milavan.wenger_entities.parts.PartsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PartsInfoHelper {

    public static final String TAG = "PartsInfoHelper";

    /**
     * Returns null when model is empty, when no sub-cabinets are given, or when model matches none
     * of the seven cabinet cases; matching is exact and case-sensitive, so "c01" is rejected.
     */
    public static List<Part> getCabinetsParts(String model, List<SubCabinetInfo> subCabinetInfos) {
        if (StringUtil.isNull(model)) {
            WLog.e(TAG, "model is NULL!!!");
            return null;
        }

        if (subCabinetInfos == null || subCabinetInfos.size() == 0) {
            WLog.e(TAG, "cabinetList is NULL!!!");
            return null;
        } else {
            WLog.d(TAG, "getCabinetsParts model: " + model +
                    " subCabinetInfos: " + JSON.toJSONString(subCabinetInfos));
        }

        Map<String, Integer> items;
        switch (model) {
            case "C00":
                items = PartsInfo.C00_PARTS;
                break;
            case "C01":
                items = PartsInfo.C01_PARTS;
                break;
            case "C01-Pro":
                items = PartsInfo.C01PRO_PARTS;
                break;
            case "C01-ProD":
                items = PartsInfo.C01PROD_PARTS;
                break;
            case "C01-ProD-SC":
                items = PartsInfo.C01PROD_SC_PARTS;
                break;
            case "U00":
                items = PartsInfo.U00_PARTS;
                break;
            case "U01":
                items = PartsInfo.U01_PARTS;
                break;
            default:
                WLog.e(TAG, "Not support model: " + model);
                return null;

        }

        List<Part> parts = new ArrayList<>();
        // Parts are appended in the iteration order of the chosen map, so list order depends on
        // that map's implementation.
        for (Map.Entry<String, Integer> entry : items.entrySet()) {
            WLog.d(TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            switch (entry.getKey()) {
                // The count stored under "grid" is ignored; each sub-cabinet contributes its own
                // box group count, and the index i restarts at zero per sub-cabinet, so part codes
                // repeat across sub-cabinets and only belongTo tells them apart.
                case "grid":
                    for (SubCabinetInfo info : subCabinetInfos) {
                        int gridCount = info.getBoxGroupCount();
                        // Box group "Z" gets one grid fewer. For example, sub-cabinets A and Z
                        // with 3 groups each give 3 + 2 = 5 grid parts, with A indexed 0 to 2 and
                        // Z indexed 0 to 1. A Z count of 0 becomes -1, and the loop then adds
                        // nothing.
                        if (StringUtil.equals(info.getBoxGroupNo(), "Z")) {
                            gridCount--;
                        }
                        for (int i = 0; i < gridCount; i++) {
                            String belongTo = "grid_lock_controller-" +
                                    info.getBoxGroupNo();
                            parts.add(new Part(entry.getKey(),
                                    PartCode.partType2partCode(entry.getKey(), i), belongTo));
                        }

                    }
                    break;
                // One controller is added per sub-cabinet whatever the map's count, coded by box
                // group, as in "grid_lock_controller-A". All controllers share the same two
                // supplier values.
                case "grid_lock_controller":
                    String supplier = PartsSupplierHelper.getPartSupplier(entry.getKey(), true);
                    String secondSupplier = PartsSupplierHelper.getPartSupplier(entry.getKey(),
                            false);
                    for (SubCabinetInfo info : subCabinetInfos) {
                        String gridLockCode = entry.getKey() + "-" +
                                info.getBoxGroupNo();
                        parts.add(new Part(entry.getKey(),
                                gridLockCode, null, supplier, secondSupplier));
                    }
                    break;
                default:
                    // Unboxing throws NullPointerException if the map holds null for this type; a
                    // zero or negative count adds no parts.
                    int num = entry.getValue();
                    // Suppliers are looked up once per part type and shared by every numbered
                    // copy.
                    String partSupplier = PartsSupplierHelper.getPartSupplier(entry.getKey(), true);
                    String partSecondSupplier = PartsSupplierHelper.getPartSupplier(entry.getKey(),
                            false);
                    for (int i = 0; i < num; i++) {
                        parts.add(new Part(entry.getKey(),
                                PartCode.partType2partCode(entry.getKey(), i), null,
                                partSupplier, partSecondSupplier));
                    }
                    break;
            }

        }

        return parts;
    }

    /**
     * Follows the same pattern without sub-cabinets or suppliers: only "GPY01" and "GPY02" are
     * accepted, and each part gets just a type and an indexed code.
     */
    public static List<Part> getGPYParts(String model) {
        if (StringUtil.isNull(model)) {
            WLog.e(TAG, "model is NULL!!!");
            return null;
        } else {
            WLog.d(TAG, "getGPYParts model: " + model);
        }

        Map<String, Integer> items;
        switch (model) {
            case "GPY01":
                items = PartsInfo.GPY01_PARTS;
                break;
            case "GPY02":
                items = PartsInfo.GPY02_PARTS;
                break;
            default:
                WLog.e(TAG, "Not support model: " + model);
                return null;
        }

        List<Part> parts = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : items.entrySet()) {
            WLog.d(TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            int num = entry.getValue();
            for (int i = 0; i < num; i++) {
                parts.add(new Part(entry.getKey(), PartCode.partType2partCode(entry.getKey(), i)));
            }
        }

        return parts;
    }

    /**
     * The single NVR map is used for every provider. The provider fills the primary supplier slot
     * of each part, and the second supplier stays null.
     */
    public static List<Part> getNVRParts(String provider) {
        if (StringUtil.isNull(provider)) {
            WLog.e(TAG, "provider is NULL!!!");
            return null;
        }

        Map<String, Integer> items = PartsInfo.NVR_PARTS;

        List<Part> parts = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : items.entrySet()) {
            WLog.d(TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            int num = entry.getValue();
            for (int i = 0; i < num; i++) {
                parts.add(new Part(entry.getKey(), PartCode.partType2partCode(entry.getKey(), i),
                        null, provider, null));
            }
        }
        return parts;
    }
}
