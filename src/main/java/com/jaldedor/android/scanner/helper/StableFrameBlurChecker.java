/*
 * Records whether the latest frame is blurred and, when it is, keeps a copy of that frame.
 * updateBlurState asks BlurDetectWrap.isInputBlur, stores the answer for getLastBlurry and copies
 * blurred frames into a ByteBuffer. That buffer is reused while the frame length stays the same,
 * and sharp frames leave the stored copy untouched. getBuffer returns the backing array itself, so
 * a later blurred frame overwrites what an earlier caller received. The enabled flag is only
 * stored and read here.
 */
package com.jaldedor.android.scanner.helper;

import com.android.alibaba.ip.runtime.IpChange;

import java.nio.ByteBuffer;

public class StableFrameBlurChecker {
    public static transient volatile IpChange $ipChange;

    private ByteBuffer buffer;

    private boolean lastBlurry;

    private boolean enabled = true;

    public boolean getLastBlurry() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange)
            return ((Boolean)ipChange$.ipc$dispatch("56c6c6c", new Object[] { this })).booleanValue();
        return this.lastBlurry;
    }

    public void setEnabled(boolean enabled) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a821d36c", new Object[] { this, Boolean.valueOf(enabled) });
            return;
        }
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange)
            return ((Boolean)ipChange$.ipc$dispatch("57a83ed", new Object[] { this })).booleanValue();
        return this.enabled;
    }

    public boolean updateBlurState(byte[] data, int width, int height) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange)
            return ((Boolean)ipChange$.ipc$dispatch("bb6ab7d3", new Object[] { this, data, Integer.valueOf(width), Integer.valueOf(height) })).booleanValue();
        this.lastBlurry = BlurDetectWrap.isInputBlur(data, width, height);
        if (this.lastBlurry)
            if (null == this.buffer || this.buffer.array().length != data.length) {
                byte[] temp = new byte[data.length];
                System.arraycopy(data, 0, temp, 0, temp.length);
                this.buffer = ByteBuffer.wrap(temp);
            } else {
                System.arraycopy(data, 0, this.buffer.array(), 0, data.length);
            }
        return this.lastBlurry;
    }

    public byte[] getBuffer() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange)
            return (byte[])ipChange$.ipc$dispatch("ab8ad2b3", new Object[] { this });
        // The buffer exists only after a blurred frame has been seen, so this must not be called
        // before then.
        return this.buffer.array();
    }
}
