package com.jaldedor.android.smart.base.log.sls;

/**
 * Where SmartSls sends its logs: SLS endpoint, project, logstore and the access key pair.
 */
public class SlsConfig {
    public String endpoint;
    public String project;
    public String logstore;
    public String accessKeyId;
    public String accessKeySecret;
}
