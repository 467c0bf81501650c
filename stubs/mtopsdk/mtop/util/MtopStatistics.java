// Stand-in for the mtop SDK's call statistics: times and trace ids of one call, measured by the
// stand-in's transport.
package mtopsdk.mtop.util;

public class MtopStatistics {
    public String serverTraceId;
    public String eagleEyeTraceId;
    public String clientTraceId;
    public String fullTraceId;
    public final NetworkStats netStats = new NetworkStats();
    public long startTime;
    public long endTime;

    public long getTotalTime() {
        return endTime - startTime;
    }

    public NetworkStats getNetworkStats() {
        return netStats;
    }

    public String getStatSum() {
        return "totalTime=" + getTotalTime() + ",serverRT=" + netStats.serverRT + ",connType="
                + netStats.connectionType + ",ip_port=" + netStats.ip_port + ",clientTraceId=" + clientTraceId
                + ",serverTraceId=" + serverTraceId;
    }

    public static class NetworkStats {
        public long serverRT;
        public String connectionType = "http";
        public String ip_port;
        public int resultCode;
        public long sendSize;
        public long recvSize;
    }
}
