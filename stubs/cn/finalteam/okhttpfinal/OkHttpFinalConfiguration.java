// Stand-in for OkHttpFinal's configuration (not served): the builder's timeout, 30 s by default.
package cn.finalteam.okhttpfinal;

public class OkHttpFinalConfiguration {
    final long timeoutMillis;

    OkHttpFinalConfiguration(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public static class Builder {
        private long timeoutMillis = 30000;

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(timeoutMillis);
        }
    }
}
