// Stand-in for the mtop SDK's Mtop: one named instance holding ttid, env mode and sessions. Its
// calls go to the station server stand-in (see MtopBuilder), whatever the env mode.
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;

public class Mtop {
    public interface Id {
        String INNER = "INNER";
        String OPEN = "OPEN";
    }

    private static final Map<String, Mtop> INSTANCES = new ConcurrentHashMap<>();

    private final String instanceId;
    private volatile Context context;
    private volatile String ttid;
    private volatile EnvModeEnum envMode = EnvModeEnum.ONLINE;
    private volatile String sid;
    private volatile String userId;
    private final Map<String, String[]> multiAccountSessions = new ConcurrentHashMap<>();

    private Mtop(String instanceId) {
        this.instanceId = instanceId;
    }

    public static Mtop instance(Context context) {
        return instance(null, context, null);
    }

    public static Mtop instance(Context context, String ttid) {
        return instance(null, context, ttid);
    }

    public static Mtop instance(String instanceId, Context context) {
        return instance(instanceId, context, null);
    }

    public static synchronized Mtop instance(String instanceId, Context context, String ttid) {
        String key = MtopSetting.key(instanceId);
        Mtop mtop = INSTANCES.get(key);
        if (mtop == null) {
            mtop = new Mtop(key);
            INSTANCES.put(key, mtop);
        }
        if (context != null) {
            mtop.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (ttid != null) {
            mtop.ttid = ttid;
        }
        return mtop;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Context getContext() {
        return context;
    }

    public String getTtid() {
        return ttid;
    }

    public Mtop registerTtid(String ttid) {
        if (ttid != null) {
            this.ttid = ttid;
        }
        return this;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        if (envMode != null) {
            this.envMode = envMode;
        }
        return this;
    }

    public EnvModeEnum getEnvMode() {
        return envMode;
    }

    /** An instance exists once instance() made it, so the SDK counts as set up from then on. */
    public boolean checkMtopSDKInit() {
        return INSTANCES.get(instanceId) == this;
    }

    public Mtop logSwitch(boolean open) {
        TBSdkLog.setPrintLog(open);
        return this;
    }

    public void unInit() {
        INSTANCES.remove(instanceId, this);
    }

    public Mtop registerSessionInfo(String sid, String userId) {
        this.sid = sid;
        this.userId = userId;
        return this;
    }

    public Mtop registerMultiAccountSession(String userInfo, String sid, String userId) {
        if (userInfo == null) {
            return registerSessionInfo(sid, userId);
        }
        multiAccountSessions.put(userInfo, new String[]{sid, userId});
        return this;
    }

    public Mtop logout() {
        sid = null;
        userId = null;
        multiAccountSessions.clear();
        return this;
    }

    /** The session id for userInfo (a multi-account name) or, with none, the instance's own. */
    public String getSid(String userInfo) {
        String[] session = userInfo == null ? null : multiAccountSessions.get(userInfo);
        return session != null ? session[0] : sid;
    }

    public String getUserId(String userInfo) {
        String[] session = userInfo == null ? null : multiAccountSessions.get(userInfo);
        return session != null ? session[1] : userId;
    }

    public MtopBuilder build(IMTOPDataObject request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }
}
