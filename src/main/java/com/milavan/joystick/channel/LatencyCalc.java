/*
 * Accumulates latency samples into two static accumulators. GLOBAL holds whole-session figures,
 * while TIMED_REFRESH is emptied on every getTimedStat read to give per-interval figures.
 * onLatency feeds both, but reset() clears only GLOBAL.
 */
package com.milavan.joystick.channel;

public class LatencyCalc {
    private static class LatencyFactors {
        private long rttSum;
        private long rtSum;
        private long count;
        /**
         * 统计cmd数据延迟
         */
        private long min, max;

        private long lastLatency;

        void reset() {
            rttSum = 0;
            rtSum = 0;
            count = 0;
            min = 0;
            max = 0;
            lastLatency = 0;
        }

        /**
         * Min and max track rtt only. For example, samples 30, 20, 50 give min 20, max 50 and an
         * average of 33.
         */
        void onLatency(long rt, long rtt) {
            this.lastLatency = rtt;
            rttSum += rtt;
            rtSum += rt;
            count++;
            // The first sample since reset() always sets min.
            if (count == 1) {
                min = rtt;
            }

            if (rtt < min) {
                min = rtt;
            }

            if (rtt > max) {
                max = rtt;
            }
        }

        public long getAvgRtt() {
            // Divides in float, then truncates; rttSum 100 over count 3 gives 33. An empty
            // accumulator reports 0 rather than dividing by zero.
            return count == 0 ? 0 : (long) ((rttSum * 1.0f) / count);
        }

        public long getAvgRt() {
            return count == 0 ? 0 : (long) ((rtSum * 1.0f) / count);
        }

        public long getLastLatency() {
            return lastLatency;
        }

        public long getMin() {
            return min;
        }

        public long getMax() {
            return max;
        }

        public long getCount() {
            return count;
        }
    }

    private static final LatencyFactors GLOBAL = new LatencyFactors();
    private static final LatencyFactors TIMED_REFRESH = new LatencyFactors();

    public static void reset() {
        GLOBAL.reset();
    }

    public static void onLatency(long rt, long rtt) {
        GLOBAL.onLatency(rt, rtt);
        TIMED_REFRESH.onLatency(rt, rtt);
    }

    /**
     * Returns [count, avgRt, avgRtt] in that order, then resets, so each call covers only the
     * samples since the previous call.
     */
    public static long[] getTimedStat() {
        long count = TIMED_REFRESH.getCount();
        long avgRtt = TIMED_REFRESH.getAvgRtt();
        long avgRt = TIMED_REFRESH.getAvgRt();
        TIMED_REFRESH.reset();
        return new long[]{count, avgRt, avgRtt};
    }

    public static long getAvg() {
        return GLOBAL.getAvgRtt();
    }

    public static long getLastLatency() {
        return GLOBAL.getLastLatency();
    }

    public static long getMin() {
        return GLOBAL.getMin();
    }

    public static long getMax() {
        return GLOBAL.getMax();
    }

    public static long getCount() {
        return GLOBAL.getCount();
    }
}
