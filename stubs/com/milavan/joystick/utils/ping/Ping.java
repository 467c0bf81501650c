// Stands in for the joystick SDK's ping helper (its utils.ping package is absent): reachability
// checks of a host through InetAddress.isReachable (ICMP where allowed, else a TCP echo probe),
// count times with a delay between them; each result goes to the listener with its index.
package com.milavan.joystick.utils.ping;

import java.io.IOException;
import java.net.InetAddress;

public class Ping implements Runnable {
    public interface PingListener {
        /** time: milliseconds until the answer; 0 or less when the host did not answer. */
        void onPing(long time, int index);

        void onPingException(Exception e, int index);
    }

    private final InetAddress address;
    private final PingListener listener;
    private int count = 1;
    private long delayMs = 1000;
    private int timeoutMs = 2000;

    public Ping(InetAddress address, PingListener listener) {
        this.address = address;
        this.listener = listener;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDelayMs(long delayMs) {
        this.delayMs = delayMs;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run() {
        for (int i = 0; i < count; i++) {
            try {
                long start = System.currentTimeMillis();
                boolean reachable = address.isReachable(timeoutMs);
                long used = System.currentTimeMillis() - start;
                listener.onPing(reachable ? Math.max(1, used) : 0, i);
            } catch (IOException e) {
                listener.onPingException(e, i);
            }
            if (i < count - 1) {
                try {
                    Thread.sleep(delayMs);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
