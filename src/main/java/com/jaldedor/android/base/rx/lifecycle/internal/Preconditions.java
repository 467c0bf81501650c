package com.jaldedor.android.base.rx.lifecycle.internal;

/**
 * 参数检查。
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
