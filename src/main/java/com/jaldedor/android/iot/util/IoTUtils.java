/*
 * Static helpers for the camera features: checking Bluetooth state, requesting location
 * permission, turning an operation timestamp into a window in seconds, and logging caught
 * exception text. Each method forwards to $ipChange when one is installed.
 */
package com.jaldedor.android.iot.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.PermissionUtils;
import com.jaldedor.android.common.service.IBluetoothService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class IoTUtils {
    public static transient volatile IpChange $ipChange;
    /**
     * The request code handed to PermissionUtils.requestPermissionsWrapper with the location
     * permissions.
     */
    public static  final  int IOT_Location_PERMISSION_REQUEST_CODE = 9901;
    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    public static boolean checkBluetooth(Activity activity) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("df4437a3", new Object[]{activity});
        } else {
            IBluetoothService bluetoothService = ServiceFactory.getService(IBluetoothService.class);
            // Defaults to true, so a missing Bluetooth service is treated as Bluetooth being on.
            boolean bluetoothOpen = true;
            if (bluetoothService != null) {
                bluetoothOpen = bluetoothService.isBluetoothOpen();
                // When Bluetooth is off, a request to open it is made and false is returned,
                // reflecting the state before the request.
                if (!bluetoothOpen) {
                    bluetoothService.open(activity);
                }
            }
            return bluetoothOpen;
        }

    }

    public static void checkIoTLocationPermission(Context context) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6bef7197", new Object[]{context});
        } else {
            // Fine and coarse location are checked together, and the request is made only when
            // that check fails.
            if(!PermissionUtils.hasPermission(context,locationPermissions)) {
                PermissionUtils.requestPermissionsWrapper(context, locationPermissions, IOT_Location_PERMISSION_REQUEST_CODE);
            }
        }

    }

    public static Long[] getIpcOperateTimeRange(String dateStr){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Long[]) $ipChange.ipc$dispatch("9346bd67", new Object[]{dateStr});
        } else {
            if(TextUtils.isEmpty(dateStr)){
                return null;
            }

            try {
                // A new formatter is made on each call, so no SimpleDateFormat instance is shared
                // between calls; it parses in the device's default time zone, and Locale.US fixes
                // how the digits are read.
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                long operateTimeMillSeconds=simpleDateFormat.parse(dateStr).getTime();
                // Returns epoch seconds from 5 s before to 10 s after the parsed time; for
                // example, 12,345,000 ms gives {12340, 12355}, with integer division truncating
                // any leftover milliseconds.
                return new Long[]{(operateTimeMillSeconds-5000)/1000,(operateTimeMillSeconds+10000)/1000};
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A parse failure returns null, as empty input does, so callers must check for null.
            return null;
        }

    }

    public static void reportCommonException(String arg) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6b0cd161", new Object[]{arg});
        } else {
            // The text goes under the single key exception and is sent to the
            // COMMON_EXCEPTION_CATCH topic.
            JSONObject param=new JSONObject();
            try {
                param.put("exception",arg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            XNLog.sls("COMMON_EXCEPTION_CATCH","通用异常捕获", param);

        }
    }
}
