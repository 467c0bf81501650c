/*
 * Response wrapper whose Data holds a long entity value together with an entity type, a response
 * code, a version string, two boolean flags and a backup address string. getData lazily creates
 * Data, so it never returns null. Each Data setter returns the same instance, so calls can be
 * chained.
 */
package com.milavan.android.mblib.network.response;

public class MBGetServerTimeStampResponse extends MBBaseResponse {
    public Data data;

    /**
     * Data does not override toString, so the nested part prints in Java's default
     * class-name-and-hash form.
     */
    @Override
    public String toString() {
        return "Response{" +
                "data=" + data +
                '}';
    }

    /**
     * Creates and stores an empty Data on the first call. Its fields then hold Java defaults (0,
     * false, null) until they are set.
     */
    @Override
    public Data getData() {
        if (data == null) {
            data = new Data();
        }
        return data;
    }

    public static class Data {
        public long entity;

        public String entityType;

        public boolean icbuMobileInvalidateEnvelope;

        public String serverCrashBackUpAddress;

        public boolean serverCrash;

        public int responseCode;

        public String version;

        public long getEntity() {
            return entity;
        }

        /**
         * Setters return this, so for example new Data().setEntity(t).setVersion(v) builds a value
         * in one expression.
         */
        public Data setEntity(long entity) {
            this.entity = entity;
            return this;
        }

        public String getEntityType() {
            return entityType;
        }

        public Data setEntityType(String entityType) {
            this.entityType = entityType;
            return this;
        }

        public boolean isIcbuMobileInvalidateEnvelope() {
            return icbuMobileInvalidateEnvelope;
        }

        public Data setIcbuMobileInvalidateEnvelope(boolean icbuMobileInvalidateEnvelope) {
            this.icbuMobileInvalidateEnvelope = icbuMobileInvalidateEnvelope;
            return this;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public Data setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public boolean isServerCrash() {
            return serverCrash;
        }

        public Data setServerCrash(boolean serverCrash) {
            this.serverCrash = serverCrash;
            return this;
        }

        public String getServerCrashBackUpAddress() {
            return serverCrashBackUpAddress;
        }

        public Data setServerCrashBackUpAddress(String serverCrashBackUpAddress) {
            this.serverCrashBackUpAddress = serverCrashBackUpAddress;
            return this;
        }

        public String getVersion() {
            return version;
        }

        public Data setVersion(String version) {
            this.version = version;
            return this;
        }
    }
}
