/*
 * Computes which DeviceInfo fields differ between a previously held record and a new one, and
 * builds a fresh DeviceInfo that carries only the new differing values. comparator runs compare,
 * which reads the declared fields of both objects by reflection, skips the names in excludeParam,
 * and collects the differing values in a map keyed by field name. fillDeviceInfo then writes that
 * map into an empty DeviceInfo by matching field names. Fields that are equal, excluded or absent
 * keep their default values in the result.
 */
package com.milavan.cabinet.iot.device;

import android.text.TextUtils;

import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.common.utils.CommonUtils;
import com.milavan.cabinet.iot.model.DeviceInfo;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备信息对比工具类
 * 不需要对比的属性放excludeParam，如需排除新属性在excludeParam中添加即可
 */
public class DeviceInfoComparator {

    private static final String TAG = "DeviceInfoComparator";

    //不参与对比的设备信息属性字段
    private static String[] excludeParam = new String[]{"name", "alias", "activityCode", "networkOperator"};

    /**
     * 对比printDeviceInfo和newDeviceInfo, 返回由newDeviceInfo中不同的属性值填充的新对象
     */
    public static DeviceInfo comparator(DeviceInfo printDeviceInfo, DeviceInfo newDeviceInfo) {
        if (printDeviceInfo == null) {
            return newDeviceInfo;
        }
        if (newDeviceInfo == null) {
            return printDeviceInfo;
        }
        // Example: a printed brand "A", a new brand "B" and equal cpuInfo give the map {brand=B},
        // so the result has only brand set; a new brand of "" would also differ, but
        // fillDeviceInfo then skips it.
        DeviceInfo destDeviceInfo = new DeviceInfo();
        try {
            Map<String, Object> map = compare(newDeviceInfo, printDeviceInfo, true);
            fillDeviceInfo(destDeviceInfo, map);
        } catch (Exception e) {
            e.printStackTrace();
            IOTLogUtils.e(TAG, "comparator error=" + e.getMessage());
        }
        return destDeviceInfo;
    }


    /**
     * 解析map并给deviceInfo字段赋值
     */
    public static void fillDeviceInfo(DeviceInfo deviceInfo, Map<String, Object> beanMap) {
        if (CommonUtils.isEmpty(beanMap) || deviceInfo == null) {
            return;
        }
        // Only fields declared on DeviceInfo itself are visited, not inherited ones, and a map key
        // with no matching field is ignored.
        Field[] declaredFields = deviceInfo.getClass().getDeclaredFields();
        for (Field declaredField : declaredFields) {
            String key = declaredField.getName();
            Object value = beanMap.get(key);
            // Empty strings are logged and not written, so a value cleared in the new record
            // leaves the target field at its default.
            if (value instanceof CharSequence && TextUtils.isEmpty((String) value)) {
                IOTLogUtils.e(TAG, "name=" + key + " value is null,跳过更新");
            } else if (value != null) {
                declaredField.setAccessible(true);
                try {
                    declaredField.set(deviceInfo, value);
                } catch (IllegalAccessException e) {
                    IOTLogUtils.e(TAG, "fillDeviceInfo error=" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 比较bean1和bean2将不同的属性和值保存在map中
     */
    public static <T> Map<String, Object> compare(T bean1, T bean2, boolean isRoot) throws Exception {
        Map<String, Object> map = new HashMap<>();
        List<String> existedExclude = Arrays.asList(excludeParam);
         // 遍历类中所有字段
            // 获取到类中所有字段
            Field[] fields = bean1.getClass().getDeclaredFields();
        // Fields come from bean1's runtime class, so bean2 needs the same class or field.get
        // fails, and that exception goes to the caller.
        for (Field field : fields) {
            if (existedExclude.contains(field.getName())) {
                continue;
            }
            // 设置私有权限
            field.setAccessible(true);
            // 获取T1相应属性的值
            Object value1 = field.get(bean1);
            // 获取T2相应属性的值
            Object value2 = field.get(bean2);
            // 判断两个属性值是否相等
            if (!equals(value1, value2)) {
                // With isRoot true the map keeps bean1's value; comparator passes the new record
                // as bean1, so the new value is the one recorded.
                if (isRoot) {
                    // 如果该属性值不相等将该属性名称和属性值放入Map中
                    map.put(field.getName(), value1);
                } else {
                    //否则放入bean2的属性值
                    map.put(field.getName(), value2);
                }
            }
        }
        return map;
    }


    /**
     * 判断两个对象是否相等
     */
    public static boolean equals(Object obj1, Object obj2) {
        // 地址相等
        if (obj1 == obj2) {
            return true;
        }

        // 其中一个为空
        if (obj1 == null || obj2 == null) {
            return false;
        }

        // equals
        return obj1.equals(obj2);
    }

}
