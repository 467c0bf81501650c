/*
 * Holds an immutable integer width and height, with value equality, a matching hash, a "WxH" text
 * form and parseSize to read sizes back from text. parseSize splits on '*' or 'x'. Input with no
 * separator, or with a half that is not an int, ends in a NumberFormatException that quotes the
 * whole input. Each method first checks the static $ipChange hook and defers to ipc$dispatch when
 * it is set.
 */
package com.jaldedor.android.base;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.lifecycle.internal.Preconditions;

public final class XSize {
    public static transient volatile IpChange $ipChange;

    /**
     * Both fields are final and set only by the constructor. They have no range check, so zero and
     * negative sizes are kept as given.
     */
    private final int width;
    private final int height;

    public XSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
        }
        return width;
    }

    public int getHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("57a83dc", new Object[]{this})).intValue();
        }
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("6c2a9726", new Object[]{this, obj});
        }
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof XSize) {
            XSize other = (XSize) obj;
            // Two sizes are equal only when both dimensions match, which agrees with hashCode
            // mixing the same two fields.
            return width == other.width && height == other.height;
        }
        return false;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("8126d80d", new Object[]{this});
        }
        // For example, new XSize(640, 480) gives "640x480", which parseSize reads back to an equal
        // XSize.
        return width + "x" + height;
    }

    private static NumberFormatException createInvalidSizeException(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (NumberFormatException) ipChange.ipc$dispatch("a49b2da8", new Object[]{s});
        }
        // The message quotes the rejected input, e.g. Invalid Size: "12".
        throw new NumberFormatException("Invalid Size: \"" + s + "\"");
    }

    public static XSize parseSize(String string) throws NumberFormatException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (XSize) ipChange.ipc$dispatch("5644b134", new Object[]{string});
        }
        Preconditions.checkNotNull(string, "string must not be null");

        // '*' is searched first, and 'x' only when no '*' exists; the split is at the first match.
        // For example, "3*4" gives 3 and 4, and "640x480" gives 640 and 480. "1x2x3" splits at the
        // first x, then "2x3" fails to parse and the call throws.
        int sep_ix = string.indexOf('*');
        if (sep_ix < 0) {
            sep_ix = string.indexOf('x');
        }
        if (sep_ix < 0) {
            throw createInvalidSizeException(string);
        }
        try {
            // Integer.parseInt accepts a leading sign, so "-1x5" gives width -1. An empty half, as
            // in "x5", throws.
            return new XSize(Integer.parseInt(string.substring(0, sep_ix)),
                    Integer.parseInt(string.substring(sep_ix + 1)));
        } catch (NumberFormatException e) {
            // The error is reported with the whole input string, not only the half that failed.
            throw createInvalidSizeException(string);
        }
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("53a9ab15", new Object[]{this})).intValue();
        }
        int h = height;
        // Width is rotated by 16 bits, swapping its high and low halves, before it is XORed with
        // height, so swapped dimensions hash differently. For 640x480: 0x280 becomes 0x02800000,
        // and XOR 0x1E0 gives 0x028001E0. For 480x640 the result is 0x01E00280.
        h ^= (width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2));
        return h;
    }
}
