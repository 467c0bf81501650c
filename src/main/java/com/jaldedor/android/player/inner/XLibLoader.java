package com.jaldedor.android.player.inner;

/**
 * 内核 so 的加载方式，由内核自己决定
 */
public interface XLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
