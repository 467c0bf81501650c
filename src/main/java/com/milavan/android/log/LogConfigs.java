/*
 * Holds the settings of the file logger: directory name, retention days, total and per-file size
 * limits, cache size, flush flag, file name prefix and the strategy for oversized files. Instances
 * come only from the nested Builder, whose fields start at the class constants, or from
 * getDefaultConfig, because the private constructor blocks direct creation. The total disk size is
 * not taken as given but derived in create from retention days times the per-file limit. A
 * separate static helper builds an xlog LogConfiguration carrying just a tag and level.
 */
package com.milavan.android.log;

import com.elvishew.xlog.LogConfiguration;

public class LogConfigs {
    public static final String LOG_PATH = "CN_LOG";
    /**
     * Default retention in days, and also one factor of the derived total disk size.
     */
    public static final int LOG_SAVE_DAYS = 15;
    /**
     * Equals 102400 (100 × 1024).
     */
    public static final long LOG_DISK_MEMORY_SIZE = 100 * 1024;
    /**
     * Default per-file limit, 20 × 1024 = 20480; with 15 days the derived total is 307200.
     */
    public static final long SINGLE_LOG_MEMORY_SIZE = 20 * 1024;

    public static final int LOG_CACHE_POLL_SIZE = 12;
    public static final boolean FORCE_FLUSH = true;
    /**
     * An empty prefix makes log file names plain yyyy-MM-dd dates in FileUtil.
     */
    public static final String FILE_NAME_PREFIX = "";
    public static final FileSizeOverflowStrategy FILE_SIZE_OVERFLOW_STRATEGY = FileSizeOverflowStrategy.DELETE;
    private String logPath;
    private int logSaveDays;
    private long logDiskMemSize;

    private int logCachePollSize;

    private boolean forceFlush;

    private long singleLogMaxSize;

    private String fileNamePrefix;

    private FileSizeOverflowStrategy fileSizeOverflowStrategy;

    /**
     * Private, so configs are built only through Builder or getDefaultConfig.
     */
    private LogConfigs() {

    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public int getLogSaveDays() {
        return logSaveDays;
    }

    public void setLogSaveDays(int logSaveDays) {
        this.logSaveDays = logSaveDays;
    }


    public long getLogDiskMemSize() {
        return logDiskMemSize;
    }

    public void setLogDiskMemSize(long logDiskMemSize) {
        this.logDiskMemSize = logDiskMemSize;
    }

    public int getLogCachePollSize() {
        return logCachePollSize;
    }

    public void setLogCachePollSize(int logCachePollSize) {
        this.logCachePollSize = logCachePollSize;
    }

    public boolean isForceFlush() {
        return forceFlush;
    }

    public void setForceFlush(boolean forceFlush) {
        this.forceFlush = forceFlush;
    }

    /**
     * Read by FileUtil when naming and pruning log files; null or empty means no prefix.
     */
    public String getFileNamePrefix() {
        return fileNamePrefix;
    }

    public void setFileNamePrefix(String fileNamePrefix) {
        this.fileNamePrefix = fileNamePrefix;
    }

    public long getSinglelogMaxSize() {
        return singleLogMaxSize;
    }

    public void setSinglelogMaxSize(long singleLogMaxSize) {
        this.singleLogMaxSize = singleLogMaxSize;
    }

    public FileSizeOverflowStrategy getFileSizeOverflowStrategy() {
        return fileSizeOverflowStrategy;
    }

    public void setFileSizeOverflowStrategy(FileSizeOverflowStrategy fileSizeOverflowStrategy) {
        this.fileSizeOverflowStrategy = fileSizeOverflowStrategy;
    }

    /**
     * Builds an xlog configuration with only the level and tag set; other options stay at the xlog
     * builder's defaults.
     */
    public static LogConfiguration newInstance(String tag, int logLevel) {
        return new LogConfiguration.Builder()
                .logLevel(logLevel)
                .tag(tag)
                .build();
    }
    public static LogConfigs getDefaultConfig() {
        // No prefix or per-file size is set here, so the Builder defaults of an empty prefix and
        // 20480 apply, and the stored total comes out as 15 × 20480 = 307200.
        return new LogConfigs.Builder()
                .setForceFlush(FORCE_FLUSH)
                .setLogCachePollSize(LOG_CACHE_POLL_SIZE)
                .setLogDiskMemSize(LOG_DISK_MEMORY_SIZE)
                .setLogPath(LOG_PATH)
                .setLogSaveDays(LOG_SAVE_DAYS)
                .setFileSizeOverflowStrategy(FILE_SIZE_OVERFLOW_STRATEGY)
                .create();
    }


    public static class Builder {
        private String logPath = LOG_PATH;

        private int logSaveDays = LOG_SAVE_DAYS;

        /**
         * Starts at 20480 × 15 = 307200, the same value create derives from the default days and
         * per-file size.
         */
        private long logDiskMemSize = SINGLE_LOG_MEMORY_SIZE * LOG_SAVE_DAYS;

        private int logCachePollSize = LOG_CACHE_POLL_SIZE;

        private boolean forceFlush = FORCE_FLUSH;

        private long singleLogMaxSize = SINGLE_LOG_MEMORY_SIZE;

        private String filenamePrefix = FILE_NAME_PREFIX;

        private FileSizeOverflowStrategy fileSizeOverflowStrategy = FILE_SIZE_OVERFLOW_STRATEGY;

        public Builder setLogPath(String logPath) {
            this.logPath = logPath;
            return this;
        }

        public Builder setLogSaveDays(int logSaveDays) {
            this.logSaveDays = logSaveDays;
            return this;
        }

        public Builder setLogDiskMemSize(long logDiskMemSize) {
            this.logDiskMemSize = logDiskMemSize;
            return this;
        }

        public Builder setSingleLogMaxSize(long singleLogMaxSize) {
            this.singleLogMaxSize = singleLogMaxSize;
            return this;
        }

        public Builder setLogCachePollSize(int logCachePollSize) {
            this.logCachePollSize = logCachePollSize;
            return this;
        }

        public Builder setForceFlush(boolean forceFlush) {
            this.forceFlush = forceFlush;
            return this;
        }

        public Builder setFilenamePrefix(String filenamePrefix) {
            this.filenamePrefix = filenamePrefix;
            return this;
        }
        public Builder setFileSizeOverflowStrategy(FileSizeOverflowStrategy fileSizeOverflowStrategy) {
            this.fileSizeOverflowStrategy = fileSizeOverflowStrategy;
            return this;
        }

        public LogConfigs create() {
            LogConfigs configs = new LogConfigs();
            configs.setLogPath(this.logPath);
            configs.setLogSaveDays(this.logSaveDays);
            configs.setLogCachePollSize(this.logCachePollSize);
            // The stored total is days times per-file size, e.g. 7 days with 10240 per file gives
            // 71680; the int operand widens to long, so the product is computed in long.
            configs.setLogDiskMemSize(this.logSaveDays * this.singleLogMaxSize);
            configs.setSinglelogMaxSize(this.singleLogMaxSize);
            configs.setForceFlush(this.forceFlush);
            configs.setFileNamePrefix(this.filenamePrefix);
            configs.setFileSizeOverflowStrategy(fileSizeOverflowStrategy);
            return configs;
        }
    }
}
