/*
 * Runs IoT setup when the application starts, as the lifecycle object registered at the route
 * "/iot/ApplicationLifecycle". onCreate first runs the base lifecycle and then queues an
 * IoTModuleTask with the app service, if one exists. It then initializes GtJoystick with the
 * application context and an IJoystickParams callback object. Through that object the joystick
 * library sends mtop requests and reads the employee id, the station (union) code and log fields
 * from XNLogin and XNUser.
 */
package com.jaldedor.android.iot;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.joystick.GtJoystick;
import com.milavan.joystick.IJoystickParams;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.jaldedor.android.common.data.mtop.common.HeaderImpl;
import com.jaldedor.android.common.data.mtop.common.UAVMtopParamsSetter;
import com.jaldedor.android.common.data.mtop.common.UAVMtopRequest;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.lifecycle.AbstractApplicationLifecycle;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

@Route(path = "/iot/ApplicationLifecycle")
public class IoTApplicationLifecycleImpl extends AbstractApplicationLifecycle {
    /**
     * When non-null, every method routes its call to this hook instead of running its own body;
     * the anonymous params class has a separate hook of its own.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("18a7a6c2", new Object[]{this});
            return;
        }
        super.onCreate();
        IAppService appService = ServiceFactory.getService(IAppService.class);
        // Without a registered IAppService the module task is skipped, but the joystick is still
        // initialized.
        if (appService != null) {
            appService.postApplicationInitTask(new IoTModuleTask(XNLogin.Config, true));
        }
        initJoystick();
    }

    private void initJoystick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        // The application context is held in a final local so the anonymous params object can use
        // it in later request calls.
        final Context context = getApplication().getApplicationContext();
        GtJoystick.init(context, new IJoystickParams() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void mtopRequest(String s, MethodEnum method, Map<String, String> map,
                                    IRemoteBaseListener listener) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("4c9f7315", new Object[]{this, s, method, map, listener});
                    return;
                }
                // Each call builds a new request that carries s as its parameter setter. The
                // method, the parameter map and the listener pass straight to send, so results
                // reach the caller's listener.
                new UAVMtopRequest(context, new HeaderImpl(),
                        new UAVMtopParamsSetter(s)).send(method, map, listener);
            }

            @Override
            public String getCnEmployeeId() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("d0270f8f", new Object[]{this});
                }
                // When no employee id is set, the joystick receives an empty string rather than
                // null.
                if (XNLogin.getCnEmployeeId() == null) {
                    return "";
                }
                return XNLogin.getCnEmployeeId().toString();
            }

            @Override
            public String getCnStationId() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("14b0b3ab", new Object[]{this});
                }
                return XNUser.getInstance().getUnionCode();
            }

            @Override
            public Map<String, String> getLogDetail() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (Map) ipChange.ipc$dispatch("19c152bb", new Object[]{this});
                }
                // A new map is built on every call, so the station code is read fresh each time.
                Map<String, String> map = new HashMap<>();
                map.put("source", "jaldedor");
                map.put("staId", XNUser.getInstance().getUnionCode());
                return map;
            }

            @Override
            public Map<String, String> getLogParams() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (Map) ipChange.ipc$dispatch("f23230b0", new Object[]{this});
                }
                Map<String, String> map = new HashMap<>();
                // Unlike getCnEmployeeId, this leaves out the employeeId key altogether when there
                // is no id, instead of storing an empty value.
                if (XNLogin.getCnEmployeeId() != null) {
                    map.put("employeeId", XNLogin.getCnEmployeeId().toString());
                }
                map.put("orgCode", XNUser.getInstance().getUnionCode());
                map.put("orgName", XNUser.getInstance().getNodeName());
                map.put("userName", XNUser.getInstance().getUserName());
                map.put("phoneNum", XNUser.getInstance().getUserLoginPhone());
                return map;
            }

            @Override
            public boolean gearSettingEnable() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return ((Boolean) ipChange.ipc$dispatch("1223cd2f", new Object[]{this})).booleanValue();
                }
                // Gear settings are always reported as disabled to the joystick library.
                return false;
            }

            @Override
            public boolean useMilavanMtopInstance() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return ((Boolean) ipChange.ipc$dispatch("42eadc95", new Object[]{this})).booleanValue();
                }
                // Always true, so the library is told to use its own mtop instance.
                return true;
            }
        });
    }

    public static Object ipc$super(IoTApplicationLifecycleImpl impl, String s, Object... os)
            throws InstantReloadException {
        // Only one method key is accepted here, and it runs the base onCreate; any other string
        // throws InstantReloadException, naming the string and its hash.
        if (s.hashCode() != 413640386) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/iot/IoTApplicationLifecycleImpl"));
        }
        impl.super$onCreate();
        return null;
    }

    /**
     * Gives the static ipc$super a way to call the base onCreate on an instance, since a static
     * method cannot use super itself.
     */
    private void super$onCreate() {
        super.onCreate();
    }
}
