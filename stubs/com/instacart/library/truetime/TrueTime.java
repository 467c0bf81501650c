// Stands in for TrueTime (com.instacart truetime-android, not served at the build): builder
// methods withNtpHost(host) and initialize(). An SNTP request over UDP measures the
// gap between the device clock and the server's; now() is the device clock corrected by it. The
// code names an outside NTP host: the request goes to the host the setting xn.ntp.host names
// (port xn.ntp.port, default 123), localhost when unset, so no run leaves this machine.
package com.instacart.library.truetime;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

public class TrueTime {
    private static final long NTP_EPOCH_OFFSET_MS = 2208988800000L;
    private static volatile Long offsetMs;

    private String ntpHost;

    public static TrueTime build() {
        return new TrueTime();
    }

    public static void clearCachedInfo() {
        offsetMs = null;
    }

    public static boolean isInitialized() {
        return offsetMs != null;
    }

    /** The server time; throws when no sync succeeded. */
    public static Date now() {
        Long offset = offsetMs;
        if (offset == null) {
            throw new IllegalStateException("TrueTime was not initialized successfully yet");
        }
        return new Date(System.currentTimeMillis() + offset);
    }

    /** The host the code names (replaced by the setting, see above). */
    public TrueTime withNtpHost(String host) {
        this.ntpHost = host;
        return this;
    }

    /** One SNTP exchange; throws IOException when no server answers. */
    public void initialize() throws IOException {
        String host = System.getProperty("xn.ntp.host", "localhost");
        int port = Integer.getInteger("xn.ntp.port", 123);
        byte[] request = new byte[48];
        request[0] = 0x1b; // LI 0, version 3, client mode
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(2000);
            long sent = System.currentTimeMillis();
            writeTimestamp(request, 40, sent);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(host), port));
            DatagramPacket answer = new DatagramPacket(new byte[48], 48);
            socket.receive(answer);
            long received = System.currentTimeMillis();
            byte[] data = answer.getData();
            if (answer.getLength() < 48 || (data[1] & 0xff) == 0) {
                throw new IOException("bad NTP answer from " + host + " (for " + ntpHost + ")");
            }
            long serverReceive = readTimestamp(data, 32);
            long serverTransmit = readTimestamp(data, 40);
            offsetMs = ((serverReceive - sent) + (serverTransmit - received)) / 2;
        }
    }

    private static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long ms = millis + NTP_EPOCH_OFFSET_MS;
        long seconds = ms / 1000;
        long fraction = (ms % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) (seconds & 0xff);
            seconds >>= 8;
            buffer[offset + 4 + i] = (byte) (fraction & 0xff);
            fraction >>= 8;
        }
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (buffer[offset + i] & 0xff);
            fraction = (fraction << 8) | (buffer[offset + 4 + i] & 0xff);
        }
        return seconds * 1000 + fraction * 1000 / 0x100000000L - NTP_EPOCH_OFFSET_MS;
    }
}
