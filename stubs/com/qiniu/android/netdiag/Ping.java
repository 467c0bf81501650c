// Stand-in for the Qiniu netdiag SDK's ping: hands on to the app's own ping task
// (smart.base.network.ping.PingTask, the system ping command) and answers its average round trip
// (avg, ms) and the packets lost (dropped). A ping has no port: "host:port" pings the host. The setting
// xn.ping.host (else the host of xn.server.url, when the app runs on the backend stand-in) names the
// host every ping goes to, so the app's fixed probe hosts are pinged on this machine. Where the ping
// command can't run (none sent), the round trip is timed with the Java reachability check instead.
package com.qiniu.android.netdiag;

import com.jaldedor.android.smart.base.network.ping.PingTask;

import java.net.InetAddress;
import java.net.URI;

public class Ping {

    public interface Callback {
        void complete(Result result);
    }

    public static class Result {
        public final String ip;
        /** average round trip in ms */
        public final float avg;
        /** packets lost */
        public final int dropped;
        public final int sent;

        public Result(String ip, float avg, int lost, int sent) {
            this.ip = ip;
            this.avg = avg;
            this.dropped = lost;
            this.sent = sent;
        }
    }

    /** The host a ping of the given target goes to. */
    static String target(String host) {
        String setting = System.getProperty("xn.ping.host");
        if (setting == null && System.getProperty("xn.server.url") != null) {
            setting = URI.create(System.getProperty("xn.server.url")).getHost();
        }
        if (setting != null && !setting.isEmpty()) {
            return setting;
        }
        int colon = host == null ? -1 : host.lastIndexOf(':');
        return colon > 0 && host.indexOf(':') == colon ? host.substring(0, colon) : host;
    }

    /** Times count reachability checks (ICMP echo, or the TCP echo port without privileges). */
    private static Result reach(String host, int count) {
        int lost = 0;
        double total = 0;
        try {
            InetAddress address = InetAddress.getByName(host);
            for (int i = 0; i < count; i++) {
                long start = System.nanoTime();
                if (address.isReachable(1000)) {
                    total += (System.nanoTime() - start) / 1e6;
                } else {
                    lost++;
                }
            }
        } catch (Exception e) {
            return new Result(host, 0, count, count);
        }
        return new Result(host, lost == count ? 0 : (float) (total / (count - lost)), lost, count);
    }

    public static void start(final String named, final int count, final Output output, final Callback callback) {
        final String host = target(named);
        PingTask.start(host, count, line -> {
            if (output != null) {
                output.write(line);
            }
        }, result -> {
            if (callback == null) {
                return;
            }
            if (result == null || result.transmitted == 0) {
                callback.complete(reach(host, count));
            } else {
                callback.complete(new Result(result.host, result.avgRtt, result.lost, result.transmitted));
            }
        });
    }
}
