// Stand-in for the Qiniu netdiag SDK's ping: hands on to the app's own ping task
// (smart.base.network.ping.PingTask, the system ping command) and answers its average round trip
// (i, ms) and the packets lost (f).
package com.qiniu.android.netdiag;

import com.jaldedor.android.smart.base.network.ping.PingTask;

public class Ping {

    public interface Callback {
        void complete(Result result);
    }

    public static class Result {
        public final String ip;
        /** average round trip in ms */
        public final float i;
        /** packets lost */
        public final int f;
        public final int sent;

        public Result(String ip, float avg, int lost, int sent) {
            this.ip = ip;
            this.i = avg;
            this.f = lost;
            this.sent = sent;
        }
    }

    public static void start(final String host, final int count, final Output output, final Callback callback) {
        PingTask.start(host, count, line -> {
            if (output != null) {
                output.write(line);
            }
        }, result -> {
            if (callback == null) {
                return;
            }
            if (result == null) {
                callback.complete(new Result(host, 0, count, count));
            } else {
                callback.complete(new Result(result.host, result.avgRtt, result.lost, result.transmitted));
            }
        });
    }
}
