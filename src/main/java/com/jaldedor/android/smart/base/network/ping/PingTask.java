/*
 * Runs the system ping command against a host on a new thread and returns both live output and a
 * parsed summary. start builds a task with a 56-byte payload and a 200 ms interval, then the
 * thread calls execute, which runs runAndReport. ping resolves the host, runs the command,
 * forwards each line to the Output and collects them, and the collected text becomes a Result
 * whose constructor parses packet counts and rtt statistics. The Callback is then invoked on that
 * worker thread, even when resolution fails.
 */
package com.jaldedor.android.smart.base.network.ping;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * 本地ping调用 <br>
 */

public class PingTask {
    /**
     * When set, each method below, constructors excepted, passes its arguments to ipc$dispatch and
     * returns that result instead of running its own body; Result has its own separate field.
     */
    public static volatile transient IpChange $ipChange;

    public static void execute(PingTask task) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("7be01b57", new Object[]{task});
            return;
        }
        // Runs on the worker thread started by start, so the callback fires there too.
        task.runAndReport();
    }

    /**
     * Summary of one run; numeric fields stay 0 when the matching summary line is missing or fails
     * to parse.
     */
    public static class Result {
        public static transient volatile IpChange $ipChange;
        public final String output;
        private final String rttMarker = "rtt min/avg/max/mdev = ";
        private final String transmittedMarker = " packets transmitted";
        private final String receivedMarker = " received";
        public final String host;
        public final int packetSize;
        public final int intervalMs;
        public float minRtt;
        public float avgRtt;
        public float maxRtt;
        public float mdevRtt;
        public int transmitted;
        public int received;
        public int lost;

        /**
         * Parsing happens in the constructor, after output is assigned, so the numbers are filled
         * in before the Result reaches the callback.
         */
        public Result(String output, String host, int packetSize, int intervalMs) {
            this.output = output;
            this.host = host;
            this.packetSize = packetSize;
            this.intervalMs = intervalMs;
            parseOutput();
        }

        /**
         * Keeps only digits and dots, in order: " 15.0 ms" becomes "15.0". Null or empty input
         * gives "", which Float.parseFloat rejects; parseOutput catches that.
         */
        public static String extractNumber(String s) {
            IpChange ipChange$ = $ipChange;
            if (ipChange$ != null && ipChange$ instanceof IpChange) {
                return (String) ipChange$.ipc$dispatch("9f352ae", new Object[]{s});
            }
            if (s == null || s.length() == 0) return "";
            char[] chars = s.toCharArray();
            char[] ans = new char[chars.length];
            int ptr = 0;
            for (char ch : chars)
                if (ch >= '0' && ch <= '9' || ch == '.')
                    ans[ptr++] = ch;
            String ansString = new String(ans, 0, ptr);
            return ansString;
        }

        private void parseRtt(String line) {
            IpChange ipChange$ = $ipChange;
            if (ipChange$ != null && ipChange$ instanceof IpChange) {
                ipChange$.ipc$dispatch("3dd7e573", new Object[]{this, line});
                return;
            }
            // Expects the line to begin with the marker and end with three unit characters: "rtt
            // min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms" trims to "10.1/12.3/15.0/1.2", giving four
            // parts.
            String[] parts = line
                    .substring(rttMarker.length(), line.length() - 3).split("/");
            // Any other part count leaves all four rtt fields untouched.
            if (parts.length != 4) return;
            // 注意，这里的rtt并不是一个请求所返回的时间，而是每一次请求的pingPong的往返时间
            minRtt = Float.parseFloat(extractNumber(parts[0]));
            avgRtt = Float.parseFloat(extractNumber(parts[1]));
            maxRtt = Float.parseFloat(extractNumber(parts[2]));
            mdevRtt = Float.parseFloat(extractNumber(parts[3]));
        }

        private void parseStats(String line) {
            IpChange ipChange$ = $ipChange;
            if (ipChange$ != null && ipChange$ instanceof IpChange) {
                ipChange$.ipc$dispatch("88097eb4", new Object[]{this, line});
                return;
            }
            // "10 packets transmitted, 9 received, 10% packet loss, time 1803ms" splits into four
            // fields; cutting the marker lengths off the ends leaves "10" and " 9", so transmitted
            // is 10 and received is 9. Lines with any other field count are ignored.
            String[] split = line.split(",");
            if (split.length != 4) return;
            if (split[0].length() > transmittedMarker.length())
                transmitted = Integer.parseInt(split[0]
                        .substring(0, split[0].length() - transmittedMarker.length()));
            // The received part keeps the space that follows the comma, hence the trim here but
            // not for the first field.
            if (split[1].length() > receivedMarker.length())
                received = Integer.parseInt(split[1]
                        .substring(0, split[1].length() - receivedMarker.length()).trim());
            // Computed even if only one count parsed, so a missing received count makes lost equal
            // transmitted.
            lost = transmitted - received;
        }

        private void parseOutput() {
            IpChange ipChange$ = $ipChange;
            if (ipChange$ != null && ipChange$ instanceof IpChange) {
                ipChange$.ipc$dispatch("56c6c68", new Object[]{this});
                return;
            }
            String[] lines = output.split("\n");

            // One catch covers the whole loop, so the first malformed line stops parsing of later
            // lines but keeps the fields already set.
            try {
                for (String line : lines) {
                    // A line containing the transmitted marker goes to parseStats and is never
                    // checked for rtt.
                    if (line.contains(transmittedMarker)) parseStats(line);
                    else if (line.contains(rttMarker)) parseRtt(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public interface Callback {

        void onResult(Result result);

    }

    private final String host;
    private final int count;
    private final int packetSize;
    private int intervalMs;
    private final Output output;
    private final Callback callback;

    private PingTask(String host, int count, Output output, Callback callback) {
        // Defaults: 56-byte payload and 200 ms between packets.
        this(host, count, 56, 200, output, callback);
    }

    private PingTask(String host, int count, int packetSize, int intervalMs, Output output, Callback callback) {
        this.host = host;
        this.count = count;
        this.packetSize = packetSize;
        this.intervalMs = intervalMs;
        this.output = output;
        this.callback = callback;
    }

    public static void start(
            String host, Output output, Callback callback
    ) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("7b0666ca", new Object[]{host, output, callback});
            return;
        }
        start(host, 10, output, callback);
    }

    public static void start(
            String host, int count, Output output, Callback callback
    ) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("7ae95ded", new Object[]{host, new Integer(count), output, callback});
            return;
        }
        // Each call starts a new thread and returns at once; nothing keeps a handle to stop it.
        final PingTask task = new PingTask(host, count, output, callback);
        new Thread(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange$ = $ipChange;
                if (ipChange$ != null && ipChange$ instanceof IpChange) {
                    ipChange$.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                PingTask.execute(task);
            }
        }).start();

    }

    private static String resolveHost(String host) throws java.net.UnknownHostException {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("9f352ae", new Object[]{host});
        }

        // Blocking DNS lookup; the literal address is what ping receives and what Result.host
        // reports.
        return InetAddress.getByName(host).getHostAddress();
    }

    private void runAndReport() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }

        // The callback receives a Result even when resolution or exec failed; a null callback
        // throws NullPointerException on the worker thread.
        Result result = ping();
        callback.onResult(result);
    }

    private Result ping() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (Result) ipChange$.ipc$dispatch("f7c210fd", new Object[]{this});
        }
        String actualHost;
        try {
            actualHost = resolveHost(host);
        } catch (java.net.UnknownHostException e) {
            e.printStackTrace();
            // Unresolvable host: empty output and host and zero sizes, so all parsed counts stay
            // 0.
            return new Result("", "", 0, 0);
        }
        // The interval is given in seconds with Locale.US so the decimal point stays a dot: 200 ms
        // yields "ping -n -i 0.200000 -s 56 -c 10 <address>".
        String command = String.format(
                Locale.US,
                "ping -n -i %f -s %d -c %d %s",
                intervalMs / 1000D,
                packetSize,
                count,
                actualHost
        );
        // This local shadows the Output field, which is why the forwarding below uses this.output.
        StringBuilder output = new StringBuilder();
        Process ft = null;
        BufferedReader reader = null;
        try {
            ft = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(
                    ft.getInputStream()));
            BufferedReader error = new BufferedReader(new InputStreamReader(
                    ft.getErrorStream()));
            String line;
            // Standard output is drained to its end before standard error is read; each line is
            // both forwarded to Output and kept, newline-terminated, for Result parsing.
            while ((line = reader.readLine()) != null) {
                output.append(line).append("\n");
                this.output.onLine(line);
            }
            while ((line = error.readLine()) != null) {
                output.append(line).append("\n");
                this.output.onLine(line);
            }

            reader.close();
            error.close();
            ft.waitFor();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path: it closes the reader a second time after success, which
            // BufferedReader allows, and destroys the process.
            try {
                if (null != reader) {
                    reader.close();
                }
                if (ft != null) {
                    ft.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Built even after an I/O failure, parsing whatever lines were read.
        return new Result(output.toString(), actualHost, packetSize, intervalMs);
    }
}
