// Stand-in for the mtop SDK's global SDKConfig. No device id service runs here, so the global
// utdid is whatever was set, and null until then.
package mtopsdk.mtop.global;

public class SDKConfig {
    private static final SDKConfig INSTANCE = new SDKConfig();
    private volatile String globalUtdid;

    public static SDKConfig getInstance() {
        return INSTANCE;
    }

    public String getGlobalUtdid() {
        return globalUtdid;
    }

    public SDKConfig setGlobalUtdid(String utdid) {
        this.globalUtdid = utdid;
        return this;
    }
}
