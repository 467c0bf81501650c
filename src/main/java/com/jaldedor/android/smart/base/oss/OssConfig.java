/*
 * Holds the connection settings for one OSS client: the Android Context, the access key pair, the
 * service endpoint and the target bucket name. All five values are set at construction and can be
 * replaced through setters. SmartOssClient reads the keys, endpoint and context once, when it
 * builds its OSSClient, and reads the bucket name on every upload request. Each accessor first
 * checks the static $ipChange hook; when the hook is set, the call goes to its ipc$dispatch with
 * the receiver and arguments instead of touching the field.
 */
package com.jaldedor.android.smart.base.oss;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class OssConfig {

    /**
     * Static hook shared by all instances. While it is non-null, every accessor below returns or
     * performs whatever ipc$dispatch does instead of its own body, so a setter then leaves its
     * field unchanged.
     */
    public static transient volatile IpChange $ipChange;
    private Context context;
    /**
     * If this or accessKeySecret is null or empty, SmartOssClient builds no OSSClient, and every
     * upload through that client reports an initialization error instead.
     */
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Passed to the OSSClient constructor together with context when the client is created. A
     * client is built only once, so a later change here does not reach a client that already
     * exists.
     */
    private String endpoint;
    /**
     * Read on each request in upload and uploadFile, so, unlike the other settings, a change here
     * takes effect on the next upload of an existing client.
     */
    private String bucketName;

    public OssConfig(Context context, String accessKeyId, String accessKeySecret, String endpoint, String bucketName) {
        this.context = context;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.endpoint = endpoint;
        this.bucketName = bucketName;
    }

    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Context) ipChange.ipc$dispatch("75941360", new Object[]{this});
        }
        return context;
    }

    public void setContext(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9e1d6460", new Object[]{this, context});
        } else {
            this.context = context;
        }
    }

    public String getAccessKeyId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, accessKeyId});
        } else {
            this.accessKeyId = accessKeyId;
        }
    }

    public String getAccessKeySecret() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("bd025a76", new Object[]{this});
        }
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, accessKeySecret});
        } else {
            this.accessKeySecret = accessKeySecret;
        }
    }

    public String getEndpoint() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("43881515", new Object[]{this});
        }
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, endpoint});
        } else {
            this.endpoint = endpoint;
        }
    }

    public String getBucketName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, bucketName});
        } else {
            this.bucketName = bucketName;
        }
    }
}
