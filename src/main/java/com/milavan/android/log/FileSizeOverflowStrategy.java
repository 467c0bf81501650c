package com.milavan.android.log;

/**
 * What LogConfigs asks for when a log file reaches its size limit: DELETE drops the full file.
 */
public enum FileSizeOverflowStrategy {
    DELETE
}
