// Stand-in for the CN voice-input SDK's key supplier (com.milavan.sdk.cnvoiceinput, not served):
// keeps the access key and secret the app hands it for the speech engine.
package com.milavan.sdk.cnvoiceinput;

public final class CNVoiceKeySecretSupplier {
    private static volatile String key;
    private static volatile String secret;

    private CNVoiceKeySecretSupplier() {
    }

    public static void setKey(String value) {
        key = value;
    }

    public static void setSecret(String value) {
        secret = value;
    }
}
