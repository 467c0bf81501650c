/*
 * Carries one event of an upload stream. Progress events hold currentSize and totalSize; terminal
 * events hold the success flag, the finished flag and a message. SmartOssClient and SmartOss build
 * instances through the nested Builder and emit them on an Observable. In the shown code, progress
 * events carry success false and finished false. A completed upload carries both flags true. Every
 * rejected or failed upload carries success true, finished false and a message, so a subscriber
 * tells the cases apart by checking both flags. Accessors and Builder methods go through the
 * static $ipChange hook when it is set.
 */
package com.jaldedor.android.smart.base.oss;

import com.android.alibaba.ip.runtime.IpChange;

public class OssResultModel {

    public static transient volatile IpChange $ipChange;
    /**
     * False only on progress events from SmartOssClient and true on every terminal event, failures
     * included. On its own it does not show whether the upload worked; finished must be checked
     * too.
     */
    private boolean success;
    /**
     * True only on the event emitted after the OSS SDK reports that the put completed.
     */
    private boolean finished;
    /**
     * Bytes sent so far, as reported by the SDK progress callback. It stays zero on terminal
     * events because the Builder never sets it there.
     */
    private long currentSize;
    /**
     * Size of the whole upload, as reported by the progress callback, and zero on terminal events.
     * For example, currentSize 512 with totalSize 2048 means a quarter has been sent.
     */
    private long totalSize;
    /**
     * Progress events use a fixed in-progress text. Failure events join the client and service
     * error texts, each prefixed by a semicolon and a label.
     */
    private String message;

    public OssResultModel(boolean success, boolean finished, long currentSize, long totalSize, String message) {
        this.success = success;
        this.finished = finished;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.message = message;
    }

    public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("56c6c6c", new Object[]{this})).booleanValue();
        }
        return success;
    }

    public void setSuccess(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(success)});
        } else {
            this.success = success;
        }
    }

    public boolean isFinished() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("57a83ed", new Object[]{this})).booleanValue();
        }
        return finished;
    }

    public void setFinished(boolean finished) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a9d6ac0b", new Object[]{this, new Boolean(finished)});
        } else {
            this.finished = finished;
        }
    }

    public long getCurrentSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("5889b5e", new Object[]{this})).longValue();
        }
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a821975c", new Object[]{this, new Long(currentSize)});
        } else {
            this.currentSize = currentSize;
        }
    }

    public long getTotalSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("596b2df", new Object[]{this})).longValue();
        }
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a9d66ffb", new Object[]{this, new Long(totalSize)});
        } else {
            this.totalSize = totalSize;
        }
    }

    public String getMessage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }
        return message;
    }

    public void setMessage(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, message});
        } else {
            this.message = message;
        }
    }

    /**
     * Mutable builder whose fields start at the Java defaults (false, 0, null), so any setter left
     * uncalled leaves that default in the built model. Each setter returns this so calls can be
     * chained.
     */
    public static class Builder {

        public static transient volatile IpChange $ipChange;
        private boolean success;
        private boolean finished;
        private long currentSize;
        private long totalSize;
        private String message;

        public Builder setSuccess(boolean success) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("7f91e614", new Object[]{this, new Boolean(success)});
            }
            this.success = success;
            return this;
        }

        public Builder setFinished(boolean finished) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("73216a55", new Object[]{this, new Boolean(finished)});
            }
            this.finished = finished;
            return this;
        }

        public Builder setCurrentSize(long currentSize) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("1f553024", new Object[]{this, new Long(currentSize)});
            }
            this.currentSize = currentSize;
            return this;
        }

        public Builder setTotalSize(long totalSize) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("12e4b465", new Object[]{this, new Long(totalSize)});
            }
            this.totalSize = totalSize;
            return this;
        }

        public Builder setMessage(String message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("a2c4500e", new Object[]{this, message});
            }
            this.message = message;
            return this;
        }

        public OssResultModel build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (OssResultModel) ipChange.ipc$dispatch("589ca08f", new Object[]{this});
            }
            // Copies the builder's current fields into a new model, so the same builder can be
            // built again and yields independent objects.
            return new OssResultModel(success, finished, currentSize, totalSize, message);
        }
    }
}
