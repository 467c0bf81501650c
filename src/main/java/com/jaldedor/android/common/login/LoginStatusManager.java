/*
 * Turns login events into a single routing outcome that is sent to every registered observer. init
 * subscribes to XNLogin so that its login and logout events reach handleLogin and handleLogout.
 * checkLogin starts a login: success also reaches handleLogin, and failure reports the error to
 * observers and then forces a login. handleLogin fetches the user's memberships and collects the
 * distinct domains. It then goes to the saved domain, saves and uses a single domain, offers a
 * picker, or falls back to "jaldedor". The observer map, the last login time and the current user
 * id are shared state on the one instance.
 */
package com.jaldedor.android.common.login;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cnloginsdk.config.CnLoginHelper;
import com.milavan.cnloginsdk.customer.sdk.CnmSessionInfo;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.data.comonApi.CommonData;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.model.MemberShipsModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.login.internal.Action;
import com.jaldedor.android.login.internal.LoginObserver;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class LoginStatusManager {
    public static transient volatile IpChange $ipChange;
    private static final String TAG;
    private static LoginStatusManager loginStatusManager;
    /**
     * Set to the session id on each accepted login and cleared by init; nothing in this class
     * reads it back.
     */
    private String currentUserId;
    /**
     * Keyed by a string the caller chooses, so registering again under the same key replaces the
     * earlier observer. HashMap iteration means observers are not called in registration order.
     */
    private HashMap<String, LoginStatusObserver> observers = new HashMap<>();
    /**
     * Time in milliseconds of the last accepted login; 0 means none yet. handleLogin uses it to
     * drop repeated callbacks.
     */
    private long mLastTime = 0;

    /**
     * A login ends in one of these calls: a routing callback, openUrl with a fixed URL, the domain
     * picker, or an error.
     */
    public interface LoginStatusObserver {
        void onCooperation();

        void onError3(String errorCode, String errorMsg);

        void onLogin2();

        void onLogout2();

        void onPanguAppOperate();

        void onSelectDomain(BaseListResponse baseListResponse);

        void onJaldedor();

        void openUrl(String url);
    }

    private LoginStatusManager() {
    }

    public static LoginStatusManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LoginStatusManager) ipChange.ipc$dispatch("3bfe62fe", new Object[0]);
        }
        if (loginStatusManager == null) {
            loginStatusManager = new LoginStatusManager();
        }
        return loginStatusManager;
    }

    /**
     * Must run before login events are expected, because only the observer registered here
     * forwards XNLogin's login and logout events to this manager.
     */
    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
            return;
        }
        XNLog.i(TAG, "init");
        this.currentUserId = null;
        XNLogin.registerObserver(new LoginObserver() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLogin() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    Log.d("dbg123", "onlogin");
                    handleLogin();
                    return;
                }
                ipChange2.ipc$dispatch("979dd451", new Object[]{this});
            }

            @Override
            public void onLogout() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    handleLogout();
                } else {
                    ipChange2.ipc$dispatch("a9512450", new Object[]{this});
                }
            }
        });
    }

    public void checkLogin(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("45244c9a", new Object[]{this, activity});
            return;
        }
        XNLog.i(TAG, "checkLogin ");
        // Runs before doCNLogin, so any callback left on the helper is cleared before this attempt
        // registers its own.
        CnLoginHelper.getInstance().clearLoginCallback();
        XNLogin.doCNLogin(activity, new Action<String>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void accept(String data) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    XNLog.i(LoginStatusManager.TAG, "checkLogin onAction");
                    handleLogin();
                    return;
                }
                ipChange2.ipc$dispatch("f3a64c32", new Object[]{this, data});
            }

            @Override
            public void acceptPair(String errorCode, String errorMsg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    // Observers learn of the error before forceLogin starts another login.
                    noticeError(errorCode, errorMsg);
                    XNLogin.forceLogin();
                    return;
                }
                ipChange2.ipc$dispatch("d9378d7c", new Object[]{this, errorCode, errorMsg});
            }
        });
    }

    private void handleLogout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3e127d59", new Object[]{this});
            return;
        }
        // Every observer receives onLogout2 before the stored token is cleared.
        HashMap<String, LoginStatusObserver> hashMap = this.observers;
        if (hashMap != null) {
            for (Map.Entry<String, LoginStatusObserver> entry : hashMap.entrySet()) {
                LoginStatusObserver value = entry.getValue();
                value.onLogout2();
            }
            BucLoginManager.getInstance().clearToken();
        }
    }

    public void registerObserver(String key, LoginStatusObserver loginStatusObserver) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e9509b97", new Object[]{this, key, loginStatusObserver});
            return;
        }
        // Recreates the map if it is null, so registration always has a map to put into.
        if (this.observers == null) {
            this.observers = new HashMap<>();
        }
        XNLog.i(TAG, "registerObserver " + key);
        this.observers.put(key, loginStatusObserver);
    }

    public void unRegisterObserver(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("762ea463", new Object[]{this, key});
        } else if (this.observers == null) {
        } else {
            XNLog.i(TAG, "unRegisterObserver " + key);
            // Removing a key that was never registered changes nothing.
            this.observers.remove(key);
        }
    }

    private void noticeError(String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ddaec42b", new Object[]{this, errorCode, errorMsg});
        } else if (this.observers == null) {
        } else {
            XNLog.i(TAG, "noticeError " + this.observers.size());
            // Every observer receives the same code and message.
            for (Map.Entry<String, LoginStatusObserver> entry : this.observers.entrySet()) {
                entry.getValue().onError3(errorCode, errorMsg);
            }
        }
    }

    private void handleLogin() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Without a session id there is no login to act on, so the call returns without
            // touching mLastTime.
            String sessionId = CnmSessionInfo.getSessionId();
            if (TextUtils.isEmpty(sessionId)) {
                return;
            }
            // For example, a callback at 10000 ms after one accepted at 9000 ms is dropped (1000
            // <= 2000), while one at 11001 ms passes. The first login always passes because
            // mLastTime starts at 0.
            long j = this.mLastTime;
            // Ignore repeated login callbacks within two seconds
            if (j != 0 && System.currentTimeMillis() - j <= 2000) {
                return;
            }
            XNLog.i(TAG, "hanldeLogin");
            // The time is recorded before the request, so a second callback arriving while
            // memberships are being fetched is also dropped.
            this.mLastTime = System.currentTimeMillis();
            this.currentUserId = sessionId;
            getMemberShips();
            return;
        }
        ipChange.ipc$dispatch("d638b628", new Object[]{this});
    }

    private void getMemberShips() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7a9f30e", new Object[]{this});
            return;
        }
        // The TreeMap keeps the request parameters sorted by key, with "cnUserId" before "scene".
        TreeMap treeMap = new TreeMap();
        // Sends XNLogin's user id, not the session id just stored in currentUserId.
        treeMap.put("cnUserId", XNLogin.getUserId());
        treeMap.put("scene", "startup");
        // A reply slower than 3000 ms ends in onError, which falls back to the "jaldedor" outcome
        // like any other failure.
        CommonData.getMemberShips(treeMap).timeout(3000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onComplete() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    return;
                }
                ipChange2.ipc$dispatch("5cbffcbf", new Object[]{this});
            }

            @Override
            public void onError(@NonNull Throwable th) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    XNLog.i(LoginStatusManager.TAG, "getMemberShips" + th.toString());
                    // Any failure, the timeout included, routes every observer to onJaldedor.
                    LoginStatusManager.this.notice("jaldedor");
                    return;
                }
                ipChange2.ipc$dispatch("cf54aa85", new Object[]{this, th});
            }

            @Override
            public void onNext(@NonNull Object response) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    // The cast assumes the stream emits a BaseListResponse for each item.
                    handleResponse((BaseListResponse) response);
                    return;
                }
                ipChange2.ipc$dispatch("b4b8495", new Object[]{this, response});
            }

            public void handleResponse(@NonNull BaseListResponse<MemberShipsModel> baseListResponse) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    // A null response, null data or an empty list all fall back to "jaldedor" rather
                    // than showing a picker.
                    if (baseListResponse == null || baseListResponse.getData() == null || baseListResponse.getData().size() <= 0) {
                        XNLog.i(LoginStatusManager.TAG, "getMemberShips null");
                        LoginStatusManager.this.notice("jaldedor");
                        return;
                    }
                    handleMemberShips(baseListResponse);
                    return;
                }
                ipChange2.ipc$dispatch("10963b01", new Object[]{this, baseListResponse});
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    return;
                }
                ipChange2.ipc$dispatch("6eea7ffa", new Object[]{this, disposable});
            }
        });
    }

    private void handleMemberShips(BaseListResponse baseListResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2d584395", new Object[]{this, baseListResponse});
            return;
        }
        List data = baseListResponse.getData();
        // Collects the distinct non-empty domains, in first-seen order, across all membership
        // models.
        ArrayList arrayList = new ArrayList();
        Iterator it = data.iterator();
        while (it.hasNext()) {
            Iterator<MemberShipsModel.MembershipListDTO> it2 = ((MemberShipsModel) it.next()).getMembershipList().iterator();
            while (it2.hasNext()) {
                MemberShipsModel.MembershipListDTO next = it2.next();
                if (!TextUtils.isEmpty(next.getDomain()) && !arrayList.contains(next.getDomain())) {
                    if ("pangu_app_operate".equals(next.getDomain())) {
                        // Only the first "pangu_app_operate" entry sets the BUC flag, because
                        // later duplicates fail the contains check. If no such entry appears, the
                        // stored flag keeps its previous value.
                        BucLoginManager.getInstance().setBucLoginFlag(next.isBucLoginFlag());
                    }
                    arrayList.add(next.getDomain());
                }
            }
        }
        // The domain saved by an earlier login; an empty value means none has been chosen yet.
        String domain = XNUtils.getDomain();
        XNLog.i(TAG, "handlememberShips " + data.size() + ", " + arrayList.size() + ",localDomain:" + domain);
        // Example: with saved domain "jv" and domains ["cooperation","jv"], notice("jv") runs
        // directly. With saved "cooperation" and domains ["jv","channel_operate"], the list goes
        // to handleSelectedDomain, which sends observers to onSelectDomain.
        if (TextUtils.isEmpty(domain)) {
            handleSelectedDomain(arrayList, baseListResponse);
        } else if (arrayList.contains(domain)) {
            notice(domain);
        } else {
            handleSelectedDomain(arrayList, baseListResponse);
        }
    }

    private void handleSelectedDomain(List<String> list, BaseListResponse baseListResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("cb8b7558", new Object[]{this, list, baseListResponse});
        } else if (list.size() == 0) {
            notice("jaldedor");
        } else if (list.size() == 1) {
            // Saving the only domain means the next login takes the saved-domain branch in
            // handleMemberShips directly.
            XNUtils.saveDomain(list.get(0));
            notice(list.get(0));
        } else {
            // With two or more domains, nothing is saved here; observers get the whole response to
            // choose from.
            noticeToSelect(baseListResponse);
        }
    }

    /**
     * Maps a domain type to an observer callback. "channel_operate" and "jv" open fixed URLs, and
     * any unrecognised type is handled like "jaldedor".
     */
    public void notice(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f3479f69", new Object[]{this, type});
        } else if (this.observers == null) {
        } else {
            XNLog.i(TAG, "notice " + this.observers.size() + " type:" + type);
            for (Map.Entry<String, LoginStatusObserver> entry : this.observers.entrySet()) {
                LoginStatusObserver value = entry.getValue();
                // Example: type "pangu_app_operate" calls onPanguAppOperate on every observer,
                // while "cooperation" calls onCooperation.
                if ("jaldedor".equals(type)) {
                    value.onJaldedor();
                } else if ("channel_operate".equals(type)) {
                    value.openUrl(Constants.getBeeManagementUrl());
                } else if ("jv".equals(type)) {
                    value.openUrl(Constants.getJointVenturetUrl());
                } else if ("cooperation".equals(type)) {
                    value.onCooperation();
                } else if ("pangu_app_operate".equals(type)) {
                    value.onPanguAppOperate();
                } else {
                    value.onJaldedor();
                }
            }
        }
    }

    /**
     * Passes the response unchanged, so observers also see entries that the domain list skipped
     * because they were empty or repeated.
     */
    public void noticeToSelect(BaseListResponse baseListResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a403386f", new Object[]{this, baseListResponse});
        } else if (this.observers == null) {
        } else {
            XNLog.i(TAG, "noticeToSelect " + this.observers.size());
            for (Map.Entry<String, LoginStatusObserver> entry : this.observers.entrySet()) {
                entry.getValue().onSelectDomain(baseListResponse);
            }
        }
    }

    static {
        // Assigned in the static initializer; the anonymous callbacks read it as
        // LoginStatusManager.TAG.
        TAG = "LoginStatusManager";
    }
}
