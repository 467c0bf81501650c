// Stand-in for the hot-patch runtime's patch descriptor (one downloadable patch).
package com.android.alibaba.ip.common;

import java.io.Serializable;

public class PatchInfo implements Serializable {
    public String name;
    public String version;
    public String url;
    public String md5;
}
