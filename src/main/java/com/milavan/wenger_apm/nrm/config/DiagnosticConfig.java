/*
 * Holds the probe targets and alarm limits for network diagnostics: four target addresses (DNS,
 * IP, OSS and CDN) and five integer thresholds. A bare instance leaves every address null and
 * every threshold zero. Callers that want usable values take defaultDiagnosticConfig, which fills
 * all nine fields from the class constants. The getters and setters are plain accessors, so a JSON
 * mapper can populate an instance through them.
 */
package com.milavan.wenger_apm.nrm.config;

/**
 * The no-argument constructor sets nothing, so an instance parsed from JSON keeps zero or null for
 * any key the input omits rather than falling back to the DEFAULT_ constants.
 */
public class DiagnosticConfig {

    /**
     * The DNS target defaults to a host name, while the IP target below defaults to a bare numeric
     * address.
     */
    private String dnsDiagnosticAddress;
    private String ipDiagnosticAddress;
    /**
     * The OSS and CDN targets default to full https URLs of single files, not bare hosts.
     */
    private String ossDiagnosticAddress;
    private String cdnDiagnosticAddress;
    /**
     * High-latency limits for each probe kind; the defaults give CDN and OSS 2000 and HTTP 1000.
     */
    private int networkCDNHighLatencyThreshold;
    private int networkOSSHighLatencyThreshold;
    private int networkHTTPHighLatencyThreshold;
    /**
     * Defaults to 64 through defaultDiagnosticConfig.
     */
    private int networkLowBandWidthThreshold;
    /**
     * Unlike the other thresholds, its default is negative (-80).
     */
    private int networkWeakSignalThreshold;

    /**
     * These constants reach an instance only through defaultDiagnosticConfig; a setter given null,
     * or a parsed field left null, does not fall back to them.
     */
    private static final String DEFAULT_CDN_DIAGNOSTIC_ADDRESS = "https://cdn.example/wireless_station/mobile_print/0.1.41/page/device_add.vue.js";
    private static final String DEFAULT_OSS_DIAGNOSTIC_ADDRESS = "https://probe-bucket.example/network_tools/probe.data";
    private static final String DEFAULT_IP_DIAGNOSTIC_ADDRESS = "223.5.5.5";
    private static final String DEFAULT_DNS_DIAGNOSTIC_ADDRESS = "www.aliyun.com";
    /**
     * Default limits copied by defaultDiagnosticConfig; changing one here changes every default
     * instance built afterwards.
     */
    private static final int DEFAULT_CDN_HIGH_LATENCY_THRESHOLD = 2000;
    private static final int DEFAULT_OSS_HIGH_LATENCY_THRESHOLD = 2000;
    private static final int DEFAULT_HTTP_HIGH_LATENCY_THRESHOLD = 1000;
    private static final int DEFAULT_LOW_BANDWIDTH_THRESHOLD = 64;
    private static final int DEFAULT_WEAK_SIGNAL_THRESHOLD = -80;

    public int getNetworkWeakSignalThreshold() {
        return networkWeakSignalThreshold;
    }

    public void setNetworkWeakSignalThreshold(int networkWeakSignalThreshold) {
        this.networkWeakSignalThreshold = networkWeakSignalThreshold;
    }

    public int getNetworkLowBandWidthThreshold() {
        return networkLowBandWidthThreshold;
    }

    public void setNetworkLowBandWidthThreshold(int networkLowBandWidthThreshold) {
        this.networkLowBandWidthThreshold = networkLowBandWidthThreshold;
    }

    public int getNetworkHTTPHighLatencyThreshold() {
        return networkHTTPHighLatencyThreshold;
    }

    public void setNetworkHTTPHighLatencyThreshold(int networkHTTPHighLatencyThreshold) {
        this.networkHTTPHighLatencyThreshold = networkHTTPHighLatencyThreshold;
    }

    public int getNetworkOSSHighLatencyThreshold() {
        return networkOSSHighLatencyThreshold;
    }

    public void setNetworkOSSHighLatencyThreshold(int networkOSSHighLatencyThreshold) {
        this.networkOSSHighLatencyThreshold = networkOSSHighLatencyThreshold;
    }

    public int getNetworkCDNHighLatencyThreshold() {
        return networkCDNHighLatencyThreshold;
    }

    public void setNetworkCDNHighLatencyThreshold(int networkCDNHighLatencyThreshold) {
        this.networkCDNHighLatencyThreshold = networkCDNHighLatencyThreshold;
    }

    public String getDnsDiagnosticAddress() {
        return dnsDiagnosticAddress;
    }

    public void setDnsDiagnosticAddress(String dnsDiagnosticAddress) {
        this.dnsDiagnosticAddress = dnsDiagnosticAddress;
    }

    public String getIpDiagnosticAddress() {
        return ipDiagnosticAddress;
    }

    public void setIpDiagnosticAddress(String ipDiagnosticAddress) {
        this.ipDiagnosticAddress = ipDiagnosticAddress;
    }

    public String getOssDiagnosticAddress() {
        return ossDiagnosticAddress;
    }

    public void setOssDiagnosticAddress(String ossDiagnosticAddress) {
        this.ossDiagnosticAddress = ossDiagnosticAddress;
    }

    public String getCdnDiagnosticAddress() {
        return cdnDiagnosticAddress;
    }

    public void setCdnDiagnosticAddress(String cdnDiagnosticAddress) {
        this.cdnDiagnosticAddress = cdnDiagnosticAddress;
    }

    /**
     * Builds a fully populated instance with one setter call per field. Each call returns a new
     * object, so a caller that edits its copy leaves other copies unchanged.
     */
    public static DiagnosticConfig defaultDiagnosticConfig() {
        DiagnosticConfig diagnosticConfig = new DiagnosticConfig();
        diagnosticConfig.setNetworkWeakSignalThreshold(DEFAULT_WEAK_SIGNAL_THRESHOLD);
        diagnosticConfig.setNetworkLowBandWidthThreshold(DEFAULT_LOW_BANDWIDTH_THRESHOLD);
        diagnosticConfig.setNetworkHTTPHighLatencyThreshold(DEFAULT_HTTP_HIGH_LATENCY_THRESHOLD);
        diagnosticConfig.setNetworkOSSHighLatencyThreshold(DEFAULT_OSS_HIGH_LATENCY_THRESHOLD);
        diagnosticConfig.setNetworkCDNHighLatencyThreshold(DEFAULT_CDN_HIGH_LATENCY_THRESHOLD);
        diagnosticConfig.setDnsDiagnosticAddress(DEFAULT_DNS_DIAGNOSTIC_ADDRESS);
        diagnosticConfig.setIpDiagnosticAddress(DEFAULT_IP_DIAGNOSTIC_ADDRESS);
        diagnosticConfig.setOssDiagnosticAddress(DEFAULT_OSS_DIAGNOSTIC_ADDRESS);
        diagnosticConfig.setCdnDiagnosticAddress(DEFAULT_CDN_DIAGNOSTIC_ADDRESS);
        return diagnosticConfig;
    }

}
