package com.jaldedor.android.app;

import com.jaldedor.android.common.user.XNUser;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.ShellApis;
import stationserver.StationServer;

/** What a shell test found (the account signed in, XNUser's station, the backend's stations),
 *  given back after it so the next test of the group starts from the same state. */
final class ShellState {
    private final String account;
    private final Map<String, Object> user = new LinkedHashMap<>();
    private final Map<String, Object> stations = new LinkedHashMap<>(StationServer.table(ShellApis.STATIONS));

    ShellState() {
        SessionInfo session = LoginManager.getInstance().getSessionInfo();
        account = session == null ? null : session.getAccount();
        for (Field f : XNUser.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                user.put(f.getName(), ReflectionHelpers.getField(XNUser.getInstance(), f.getName()));
            }
        }
    }

    void restore() {
        StationServer.table(ShellApis.STATIONS).clear();
        StationServer.table(ShellApis.STATIONS).putAll(stations);
        if (account != null) {
            LoginManager.getInstance().login(account, "station");
        } else {
            CnmcLogin.logout();
        }
        ShadowLooper.idleMainLooper();
        user.forEach((name, value) -> ReflectionHelpers.setField(XNUser.getInstance(), name, value));
    }
}
