// Stands in for the algorithm SDK's file helper (com.milavan.cnalgorithm.toolkit.FileToolkit).
package com.milavan.cnalgorithm.toolkit;

import java.io.File;

public class FileToolkit {
    /** Makes the directory (and its parents) when missing. */
    public static boolean dir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes the file name in dir when it exists. */
    public static boolean delete(String dir, String name) {
        File file = new File(dir, name);
        return !file.exists() || file.delete();
    }
}
