// Stand-in for the Wenger core's disk size helper (absent from the sources): the free bytes of the
// external storage, from StatFs.
package com.milavan.wenger_core.monitors.utils;

import android.os.Environment;
import android.os.StatFs;

public class DiskSizeUtil {
    public long getAvailableExternalDiskSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
