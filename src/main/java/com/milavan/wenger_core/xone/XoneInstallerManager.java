/*
 * Routes install-lifecycle calls for apps to registered Installer objects and reports progress to
 * one optional ProcessListener. A singleton keeps installers keyed by "appType-appName" and
 * fallback installers keyed by appType alone. Each public call tries the specific installer first,
 * then the fallback. initInstaller sets the context and registers fallbacks for the software,
 * driver, ROM and sub-device types, so it should run before calls arrive. Firmware apps get no
 * fallback, so they fail unless registered by name.
 */
package com.milavan.wenger_core.xone;

import android.content.Context;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_core.xone.installer.AppInstaller;
import com.milavan.wenger_core.xone.installer.Installer;
import com.milavan.wenger_core.xone.installer.RomInstaller;
import com.milavan.wenger_core.xone.installer.SubInstaller;
import com.milavan.wenger_core.xone.listener.ProcessListener;

import java.util.HashMap;
import java.util.Map;

public class XoneInstallerManager {

    private static final String TAG = "Xone|InstallerManager";

    // 默认安装器 容错入口 根据appType 获取
    private final Map<String, Installer> defaultInstaller = new HashMap<>();
    // 应用安装器 根据appType - appName 获取
    private final Map<String, Installer> appInstaller = new HashMap<>();
    // aep工作流程监听器
    private ProcessListener processListener;

    private Context mContext;

    /**
     * These strings are the only step values executeStep acts on; any other value leaves the
     * result false and logs it.
     */
    public static final String INSTALL = "install";
    public static final String START = "start";
    public static final String STOP = "stop";
    public static final String CHECK = "health";

    private XoneInstallerManager() {
    }

    /**
     * Created eagerly when the class loads, so getInstance always returns this one shared
     * instance.
     */
    private static final XoneInstallerManager ourInstance = new XoneInstallerManager();

    public static XoneInstallerManager getInstance() {
        return ourInstance;
    }

    /**
     * xone-sdk 必要的上下文
     *
     * @param context 上下文
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * 注册应用安装器
     *
     * @param appType   应用类型
     * @param appName   应用名称
     * @param installer 安装器
     */
    public void registerInstaller(long appType, String appName, Installer installer) {
        // A null or empty name or a null installer is rejected and only logged. Registering the
        // same type and name again replaces the earlier installer.
        if (StringUtil.isNull(appName) || installer == null) {
            WLog.e(TAG, "registerInstaller error");
            return;
        }

        // For example, appType 4 with appName cam gives the key 4-cam, which searchInstaller
        // rebuilds the same way.
        String key = appType + "-" + appName;
        appInstaller.put(key, installer);
    }

    /**
     * 查询 installer
     *
     * @param appType 应用类型
     * @param appName 应用名称
     */
    private Installer searchInstaller(long appType, String appName) {
        String key = appType + "-" + appName;
        Installer installer = appInstaller.get(key);
        if (installer != null) {
            return installer;
        }

        WLog.i(TAG, "appType: " + appType + " appName: " + appName + " use default installer");
        // Falls back to the installer registered for the whole type, which is null if none was
        // registered.
        return defaultInstaller.get(String.valueOf(appType));
    }

    // ------------------ appLib相关 ------------------ //

    /**
     * 检测是否支持
     *
     * @param appName       应用名称
     * @param taskId        版本
     * @param contextString 上下文
     */
    public boolean obtainSupport(long appType, String appName, String taskId, String contextString) {
        Installer installer = searchInstaller(appType, appName);
        // With no installer, false is returned without notifying the listener.
        if (installer == null) {
            return false;
        }

        boolean support = installer.obtainSupport(appName, taskId, contextString);
        // Progress code 1 means supported and 2 means unsupported.
        if (this.processListener != null) {
            if (support) {
                this.processListener.onProcess(appType, appName, 1);
            } else {
                this.processListener.onProcess(appType, appName, 2);
            }
        }
        WLog.i(TAG, "obtainSupport appType: " + appType + " appName: " + appName + " version: " + taskId + " contextJson: " + contextString + " support: " + support);
        return support;
    }

    /**
     * 获取应用的版本信息
     *
     * @param appName       应用名称
     * @param contextString 上下文
     * @return 版本信息
     */
    public String obtainVersion(long appType, String appName, String contextString) {
        Installer installer = searchInstaller(appType, appName);
        if (installer == null) {
            // "0.0.0" is the version reported when no installer handles the app.
            return "0.0.0";
        }

        String version = installer.obtainVersion(appName, contextString);
        WLog.i(TAG, "obtainVersion appType: " + appType + " appName: " + appName + " version: " + version + " contextJson: " + contextString);
        return version;
    }

    /**
     * aep执行过程回调
     *
     * @param step          当前执行阶段
     * @param appName       应用名称
     * @param taskId        版本
     * @param contextString 上下文
     * @return 执行成功 true 执行失败 false
     */
    public boolean executeStep(String step, long appType, String appName, String taskId, String path, String contextString) {
        Installer installer = this.searchInstaller(appType, appName);
        if (installer == null) {
            WLog.i(TAG,
                    String.format("executeStep actionName:%s, appType:%s, appName:%s, version:%s, filePath:%s, contextJson:%s installer is NULL.",
                            step, appType, appName, taskId, path, contextString));
            // A missing installer fails the step without notifying the listener.
            return false;
        }

        // 默认执行结果
        boolean result = false;

        // Switching on a String throws NullPointerException when step is null, so callers must
        // pass a value.
        switch (step) {
            // 安装应用
            case INSTALL: {
                result = installer.executeInstall(appName, taskId, path, contextString);
                // 回调进行上报
                if (this.processListener != null) {
                    // Install reports 4 on success and 5 on failure.
                    if (result) {
                        this.processListener.onProcess(appType, appName, 4);
                    } else {
                        this.processListener.onProcess(appType, appName, 5);
                    }
                }
                break;
            }
            // 启动应用
            case START: {
                result = installer.executeStart(appName, taskId, path, contextString);
                if (this.processListener != null) {
                    // Start reports 6 on success and 7 on failure.
                    if (result) {
                        this.processListener.onProcess(appType, appName, 6);
                    } else {
                        this.processListener.onProcess(appType, appName, 7);
                    }
                }
                break;
            }
            // 停止应用
            case STOP: {
                result = installer.executeStop(appName, taskId, path, contextString);
                if (this.processListener != null) {
                    // Stop always reports 3, whatever the installer returned.
                    this.processListener.onProcess(appType, appName, 3);
                }
                break;
            }
            // 检测应用健康
            case CHECK: {
                // A health check only returns the installer's answer and sends no progress code.
                result = installer.executeCheck(appName, taskId, path, contextString);
                break;
            }
        }
        WLog.i(TAG,
                String.format("executeStep actionName:%s, appType:%s, appName:%s, version:%s, filePath:%s, contextJson:%s, result:%s",
                        step, appType, appName, taskId, path, contextString, result));
        return result;
    }

    // ------------------ processListener ------------------ //

    /**
     * 注册process监听器
     *
     * @param processListener 监听器
     */
    public void registerProcessListener(ProcessListener processListener) {
        // A null listener is ignored and the current one is kept; a non-null listener replaces any
        // previous one, since only one is held.
        if (processListener == null) {
            WLog.e(TAG, "registerProcessListener error");
            return;
        }

        this.processListener = processListener;
    }

    // ------------------ 容错 ------------------ //

    // 默认应用安装器
    public void registerDefaultInstaller(long appType, Installer installer) {
        if (installer == null) {
            WLog.e(TAG, "registerDefaultInstaller error");
            return;
        }

        // One fallback per app type; registering again for the same type replaces it.
        defaultInstaller.put(String.valueOf(appType), installer);
    }

    /**
     * Static entry point that both stores the context and registers the fallback installers on the
     * singleton.
     */
    public static void initInstaller(Context context) {
        XoneInstallerManager.getInstance().init(context);

        // 注册容错安装器
        XoneInstallerManager.getInstance().registerDefaultInstaller(XoneAppType.SOFTWARE_APP, new AppInstaller() {
            // Overriding support to return true makes this fallback accept any name and version of
            // its type.
            @Override
            public boolean support(String appName, String appVersion) {
                return true;
            }
        });

        // 注册容错安装器
        XoneInstallerManager.getInstance().registerDefaultInstaller(XoneAppType.DRIVER_APP, new AppInstaller() {
            @Override
            public boolean support(String appName, String appVersion) {
                return true;
            }
        });

        // 注册容错安装器
        XoneInstallerManager.getInstance().registerDefaultInstaller(XoneAppType.ROM_APP, new RomInstaller() {
            // RomInstaller's support takes the version before the name, plus a branch name, unlike
            // AppInstaller's version.
            @Override
            public boolean support(String appVersion, String appName, String branchName) {
                return true;
            }
        });

        // 注册子设备安装器
        XoneInstallerManager.getInstance().registerDefaultInstaller(XoneAppType.SUBDEVICE_APP, new SubInstaller());
    }
}
