// Stand-in for the NUI speech engine's recognition result.
package com.alibaba.idst.nui;

public class AsrResult {
    public boolean finish;
    public String asrResult;
}
