// Stand-in for the NUI speech engine's wake-word result.
package com.alibaba.idst.nui;

public class KwsResult {
    public String kws;
}
