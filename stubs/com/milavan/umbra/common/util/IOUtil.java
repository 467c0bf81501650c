// Stand-in for the Umbra SDK's stream helper.
package com.milavan.umbra.common.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {
    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
