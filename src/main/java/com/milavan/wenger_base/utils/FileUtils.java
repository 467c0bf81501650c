package com.milavan.wenger_base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers of the Wenger base.
 */
public class FileUtils {
    /** A speed in bytes per second as text: "512B/s", "1.50KB/s", "2.25MB/s". */
    public static String formatSpeedSize(long bytesPerSecond) {
        if (bytesPerSecond < 1024) {
            return bytesPerSecond + "B/s";
        }
        if (bytesPerSecond < 1024L * 1024L) {
            return String.format(Locale.US, "%.2fKB/s", bytesPerSecond / 1024f);
        }
        return String.format(Locale.US, "%.2fMB/s", bytesPerSecond / (1024f * 1024f));
    }

    /** The text of a file; "" when it is absent or unreadable. */
    public static String readFromFile(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return "";
        }
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            int n;
            while (read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0) {
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Packs one file into a zip archive at zipPath, as a single entry named entryName. */
    public static void zip(String srcPath, String zipPath, String entryName) throws IOException {
        try (InputStream in = new FileInputStream(srcPath);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            out.putNextEntry(new ZipEntry(entryName));
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            out.closeEntry();
        }
    }
}
