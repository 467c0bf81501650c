/*
 * Records millisecond timestamps for one scan session and turns them into durations. Most fields
 * are plain values that callers set, and the derived getters subtract stored timestamps, so they
 * only give meaningful results after the matching setters have run. The OCR timing chain runs in
 * this order: setOcrStartTime, then markInBound, which measures from OCR start, records the
 * inbound instant and publishes the duration to NewReceiverRecognizeManager, then markRecognized,
 * which measures from that inbound instant. computeOcrDuration measures from OCR start on its own.
 * SomeOcrInfo is a separate, resettable holder for per-OCR timestamps, flags and the spans derived
 * from them.
 */
package com.jaldedor.android.operate.utils.stat;

import com.jaldedor.ocr.NewReceiverRecognizeManager;

/**
 * All time units are in milliseconds
 *
 */
public class XNScanStat {

    private long stageTime;

    private long prepareTime;

    private long startTime;

    private long prevTime;

    private long endTime;

    private long lastTime;

    private long receiveTime;

    private long ocrStartTime;

    /**
     * Written only by computeOcrDuration, since there is no setter, so it stays 0 until that
     * method runs.
     */
    private long ocrDuration;

    /**
     * The elapsed time from the OCR start time to the inbound mark
     */
    private long inBoundDuration;

    /**
     * Written only by markInBound and read by markRecognized, where a value of 0 selects the
     * fallback duration.
     */
    private long inBoundStartTime;

    /**
     * The elapsed time from the inbound mark to recognition
     */
    private long recognizeDuration;

    private long createTime;

    private boolean finished;

    private boolean scanning;

    private long scanStartTime;

    private long scanDuration;

    private long frameStartTime;

    private long frameEndTime;

    private long scanEndTime;

    public XNScanStat() {
        // The creation instant is captured here, so getProcessTime measures from construction
        // unless setCreateTime overrides it.
        this.createTime = System.currentTimeMillis();
    }

    public boolean isScanning() {
        return scanning;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getOcrDuration() {
        return ocrDuration;
    }

    /**
     * Returns 0 until lastTime is set. If startTime was never set, the result is the raw lastTime
     * timestamp rather than a span.
     */
    public long getElapsedTime() {
        if (getLastTime() == 0) {
            return 0;
        }
        return getLastTime() - startTime;
    }

    public long getScanStartTime() {
        return scanStartTime;
    }

    public void setScanStartTime(long scanStartTime) {
        this.scanStartTime = scanStartTime;
    }

    public long getScanDuration() {
        return scanDuration;
    }

    public void setScanDuration(long scanDuration) {
        this.scanDuration = scanDuration;
    }

    public long getFrameStartTime() {
        return frameStartTime;
    }

    public void setFrameStartTime(long frameStartTime) {
        this.frameStartTime = frameStartTime;
    }

    public long getFrameEndTime() {
        return frameEndTime;
    }

    public void setFrameEndTime(long frameEndTime) {
        this.frameEndTime = frameEndTime;
    }

    public long getScanEndTime() {
        return scanEndTime;
    }

    public void setScanEndTime(long scanEndTime) {
        this.scanEndTime = scanEndTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * There is no zero guard, so endTime must be set first; for example, start 1000 and end 1500
     * give 500, while an unset end gives -1000.
     */
    public long getTotalTime() {
        return getEndTime() - startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * This span is measured from createTime rather than startTime, so it also counts any time
     * before the scan start was recorded.
     */
    public long getProcessTime() {
        return getEndTime() - getCreateTime();
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOcrStartTime(long ocrStartTime) {
        this.ocrStartTime = ocrStartTime;
    }

    public long getOcrStartTime() {
        return ocrStartTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public long getPrevTime() {
        return prevTime;
    }

    public void setPrevTime(long prevTime) {
        this.prevTime = prevTime;
    }

    public long getPrepareTime() {
        return prepareTime;
    }

    public void setPrepareTime(long prepareTime) {
        this.prepareTime = prepareTime;
    }

    public long getStageTime() {
        return stageTime;
    }

    public void setStageTime(long stageTime) {
        this.stageTime = stageTime;
    }

    public long getInBoundDuration() {
        return inBoundDuration;
    }

    public long getRecognizeDuration() {
        return recognizeDuration;
    }

    /**
     * Measures from the OCR start to the moment of this call, and each call overwrites the
     * previous value with the new span.
     */
    public void computeOcrDuration() {
        if (ocrStartTime == 0) {
            //异常的默认最小值
            ocrDuration = 10;
        } else {
            this.ocrDuration = System.currentTimeMillis() - ocrStartTime;
        }
    }

    /**
     * The inbound instant is stored before the duration is computed so that markRecognized can
     * measure from it. The two clock reads can differ by a millisecond. Each call also pushes the
     * duration into NewReceiverRecognizeManager's static setter, replacing whatever value was
     * there.
     */
    public void markInBound() {
        inBoundStartTime = System.currentTimeMillis();
        //这个值可能为0的情况，先用一个兜底的默认值
        this.inBoundDuration = ocrStartTime == 0 ? 100 : System.currentTimeMillis() - ocrStartTime;
        NewReceiverRecognizeManager.setInBoundTime(inBoundDuration);
    }

    /**
     * Only the first effective call counts: once recognizeDuration is nonzero, later calls return
     * early. For example, an inbound mark at 5000 and a call at 5120 give 120. A computed 0, which
     * happens when both fall in the same millisecond, lets a later call recompute.
     */
    public void markRecognized() {
        if (this.recognizeDuration != 0) {
            return;
        }
        // Falls back to 100 ms when markInBound has not run, mirroring the inbound fallback.
        this.recognizeDuration = inBoundStartTime == 0 ? 100 : System.currentTimeMillis() - inBoundStartTime;
    }

    /**
     * Holds no reference to the enclosing stat, and its values are independent of it.
     */
    public static class SomeOcrInfo {

        private long resultTime;

        private long pausedTime;

        private long elapsedTime;

        private long waitTime;

        private long beginTime;

        private long finishTime;

        private long pauseTime;

        private long totalTime;

        private long startTime;

        private long stopTime;

        private long frameTime;

        private boolean ended;

        private boolean started;

        private boolean recognized;

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStopTime(long stopTime) {
            this.stopTime = stopTime;
        }

        public long getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }


        public long getResultTime() {
            return resultTime;
        }

        public void setResultTime(long resultTime) {
            this.resultTime = resultTime;
        }

        public long getPausedTime() {
            return pausedTime;
        }

        public void setPausedTime(long pausedTime) {
            this.pausedTime = pausedTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public void setPauseTime(long pauseTime) {
            this.pauseTime = pauseTime;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getFinishTime() {
            return finishTime;
        }

        public long getPauseTime() {
            return pauseTime;
        }

        public long getWaitTime() {
            return waitTime;
        }

        public void setWaitTime(long waitTime) {
            this.waitTime = waitTime;
        }

        /**
         * Needs both begin and finish to be set, subtracts pauseTime, and clamps to 0. For
         * example, begin 1000, finish 1800 and pause 300 give 500, while a pause of 900 would give
         * -100, which is clamped to 0.
         */
        public long getNetTime() {
            long x = 0;
            if (getBeginTime() != 0 && getFinishTime() != 0) {
                x = getFinishTime() - getBeginTime() - getPauseTime();
            }
            return Math.max(x, 0);
        }

        /**
         * Returns 0 unless both start and stop have been recorded, so a half-finished span never
         * reports a raw timestamp.
         */
        public long getTimeSpan() {
            if (startTime == 0) {
                return 0;
            }
            if (stopTime == 0) {
                return 0;
            }
            return stopTime - startTime;
        }

        /**
         * Reports the stored totalTime only while the OCR has begun but not finished; before it
         * begins or after it finishes, the result is 0.
         */
        public long getPendingTime() {
            if (beginTime == 0) {
                return 0;
            }
            if (finishTime == 0) {
                return getTotalTime();
            }
            return 0;
        }

        public long getElapsedTime() {
            return elapsedTime;
        }

        /**
         * Treats waitTime as a timestamp and measures from it to now. While waitTime is 0 the
         * update is skipped and elapsedTime keeps its last value.
         */
        public void updateElapsed() {
            if (getWaitTime() == 0) {
                return;
            }
            elapsedTime = System.currentTimeMillis() - getWaitTime();
        }

        public void setStarted(boolean started) {
            this.started = started;
        }

        public boolean isStarted() {
            return started;
        }

        public void setEnded(boolean ended) {
            this.ended = ended;
        }

        public boolean isEnded() {
            return ended;
        }

        public void setRecognized(boolean recognized) {
            this.recognized = recognized;
        }

        public boolean isRecognized() {
            return recognized;
        }

        public long getFrameTime() {
            return frameTime;
        }

        public void setFrameTime(long frameTime) {
            this.frameTime = frameTime;
        }

        /**
         * Every field is zeroed or cleared, so the zero checks in the getters treat a reused
         * instance as fresh.
         */
        public void reset() {
            this.resultTime = 0;
            this.pausedTime = 0;
            this.elapsedTime = 0;
            this.waitTime = 0;
            this.beginTime = 0;
            this.finishTime = 0;
            this.pauseTime = 0;
            this.totalTime = 0;
            this.startTime = 0;
            this.stopTime = 0;
            this.frameTime = 0;
            this.started = false;
            this.ended = false;
            this.recognized = false;
        }
    }
}
