/*
 * Sets up WindVane logging, then uses reflection to put the UC core native-library directory at
 * the front of the app class loader's native search path. The outcome is stored in GlobalConfig,
 * after which the JS bridge APIs, the Mtop plugin and a package-app event listener are registered.
 * On API 23 and later, inject first rebuilds the loader's path-element array through
 * makePathElements. If that yields nothing or throws, it falls back to rewriting a File[]
 * directory field. Small helpers walk the class hierarchy to find declared fields and methods and
 * make them accessible.
 */
package android.taobao.windvane.extra.uc;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.extra.log.TLogImpl;
import android.taobao.windvane.extra.log.WMLogAdapter;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.log.WVLog;
import android.taobao.windvane.packageapp.WVPackageAppWebViewClientFilter;
import android.taobao.windvane.service.WVEventService;
import android.taobao.windvane.util.TaoLog;

import com.taobao.mtop.MtopWVPluginRegister;
import com.taobao.weaver.log.WMLog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * UC内核SO路径注入.
 */
public class UCSoInjectTask implements Serializable {

    public UCSoInjectTask() {

    }

    /**
     * Logging is wired before injection so that the TaoLog call made on failure already has an
     * implementation.
     */
    public void init(Application app, HashMap<String, Object> params) {
        //TaoLog
        TaoLog.setImpl(new TLogImpl());
        TaoLog.setNewImpl(new WMLogAdapter());
        WMLog.addExternalLogHandler(new TLogImpl());

        //WMLog
        WMLog.setContext(app);
        WVLog.setExternalClass(WMLogAdapter.class);

        //inject
        boolean ucSoInject = inject(app);
        if (!ucSoInject) {
            TaoLog.e("WVUCWebView", "inject uccore so path success:"
                    + ucSoInject);
        }
        // Records 1 when the so path was injected and 0 otherwise.
        GlobalConfig.getInstance().setInjectCode(ucSoInject ? 1 : 0);

        // WVAPI初始化
        WVAPI.setup();
        MtopWVPluginRegister.register();
        WVEventService.getInstance().addEventListener(WVPackageAppWebViewClientFilter.getInstance(), WVEventService.WV_FORWARD_EVENT);
    }

    /**
     * Returns true only when the loader's native search path was rewritten to start with the UC
     * core so directory; any exception is printed and gives false.
     */
    public static boolean inject(Context context) {
        boolean ucSoInject = false;
        String soDir = null;
        File newDir = null;
        Object classLoader = null;
        Object nativeLibraryDirectories = null;

        try {
            soDir = UCCoreStartup.ucCoreSoDirPath(context);
            // Works on the loader's pathList object, since the native directory fields read below
            // live there rather than on the loader itself.
            classLoader = getPathList(UCSoInjectTask.class.getClassLoader());
            nativeLibraryDirectories = getFieldValue(classLoader, "nativeLibraryDirectories");
            // If the field cannot be read there is nothing to extend, so injection is reported as
            // failed.
            if (nativeLibraryDirectories == null) {
                return false;
            }

            // The directory is created if absent so it exists as a search path entry.
            newDir = new File(soDir);
            if (!newDir.exists()) {
                newDir.mkdirs();
            }

            // 高版本采用此方法
            if (Build.VERSION.SDK_INT >= 23) {
                // The new directory goes first, then the app's native dirs, then the system dirs,
                // and the element array the loader searches is rebuilt from that list.
                try {
                    List<File> systemDirs = null;
                    List<File> nativeDirs = (List<File>) nativeLibraryDirectories;
                    List<File> uDirs = (List<File>) getFieldValue(classLoader, "systemNativeLibraryDirectories");
                    // Capacity is 2 plus both list sizes, e.g. 2 app dirs and 3 system dirs give
                    // 7, while 1+2+3=6 entries are added.
                    int add = 2, uDirCount = 0;
                    if (nativeDirs != null) {
                        add += nativeDirs.size();
                    }
                    if (uDirs != null) {
                        uDirCount = uDirs.size();
                    }
                    systemDirs = new ArrayList<File>(add + uDirCount);
                    systemDirs.add(newDir);
                    if (nativeDirs != null) {
                        systemDirs.addAll(nativeDirs);
                    }
                    if (uDirs != null) {
                        systemDirs.addAll(uDirs);
                    }

                    Object[] elements = null;
                    // Two makePathElements signatures are tried: the single-List form first, then
                    // the (List, File, List) form, which is given a list for IOExceptions.
                    Method makeElements = getMethod(classLoader, "makePathElements", new Class<?>[] { List.class });

                    if (makeElements != null) {
                        elements = (Object[]) makeElements.invoke(classLoader, systemDirs);
                    } else {
                        makeElements = getMethod(classLoader, "makePathElements", new Class<?>[] { List.class,
                                File.class, List.class });

                        List<IOException> exceptions = new ArrayList<IOException>();

                        elements = (Object[]) makeElements.invoke(classLoader, systemDirs, null, exceptions);
                    }

                    // A null element array counts as failure and leads to the fallback below.
                    ucSoInject = (elements != null);

                    if (ucSoInject) {
                        // Replacing the whole array means the UC directory is searched before
                        // every other entry.
                        Field elementFile = getField(classLoader, "nativeLibraryPathElements");

                        elementFile.set(classLoader, elements);
                    }
                } catch (Throwable error) {
                    // Any reflection failure here, including a missing method or field, is
                    // swallowed so the File[] route can still be tried.
                    error.printStackTrace();
                    ucSoInject = false;
                }
            }

            // From here on, the code treats nativeLibraryDirectories as File[]; if the field holds
            // a List instead, the cast throws and the outer catch returns false.
            if (ucSoInject) {
                return ucSoInject;
            }

            File[] nativeDirs = (File[])nativeLibraryDirectories;
            // The UC dir is placed first and any existing copy of it is skipped, so it appears
            // once; e.g. [a, uc, b] becomes [uc, a, b].
            List<File> systemDirs = new ArrayList<File>(nativeDirs.length + 1);
            systemDirs.add(newDir);
            for (File nativeDir : nativeDirs) {
                if (!newDir.equals(nativeDir)) {
                    systemDirs.add(nativeDir);
                }
            }

            // The rebuilt array replaces the field on pathList, so later native library lookups
            // search the UC dir first.
            Field field = getField(classLoader, "nativeLibraryDirectories");

            File[] dirArray = new File[systemDirs.size()];

            field.set(classLoader, systemDirs.toArray(dirArray));

            ucSoInject = true;
        } catch (Throwable error) {
            error.printStackTrace();
        }

        return ucSoInject;
    }

    /**
     * Returns null when the field is absent or unreadable; getFieldValue then returns null for
     * that target, which makes inject return false.
     */
    private static Object getPathList(Object classLoader) {
        Object pathList = null;

        try {
            Field field = getField(classLoader, "pathList");

            pathList = field.get(classLoader);
        } catch (Throwable error) {
            error.printStackTrace();
        }

        return pathList;
    }

    /**
     * A null target gives null directly; a missing field makes getField return null, and the
     * resulting exception is printed and also gives null.
     */
    private static Object getFieldValue(Object target, String name) {
        Object result = null;

        if (target != null) {
            try {
                Field field = getField(target, name);

                result = field.get(target);
            } catch (Throwable error) {
                error.printStackTrace();
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Searches from the runtime class up through its superclasses, so a field declared on a parent
     * such as BaseDexClassLoader is found; the most-derived match wins, and null means no class
     * declares it.
     */
    private static Field getField(Object target, String name) {
        Field field = null;
        Class<?> clazz = target.getClass();

        while (clazz != null) {
            try {
                field = clazz.getDeclaredField(name);

                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                return field;
            } catch (NoSuchFieldException expt) {
            }

            clazz = clazz.getSuperclass();
        }

        return null;
    }

    /**
     * Uses the same upward walk with exact parameter types; a null result is how inject decides to
     * try the other makePathElements signature.
     */
    private static Method getMethod(Object target, String name, Class<?>... param) {
        Class<?> clazz = target.getClass();

        while (clazz != null) {
            try {
                Method method = clazz.getDeclaredMethod(name, param);

                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                return method;
            } catch (NoSuchMethodException e) {
            }

            clazz = clazz.getSuperclass();
        }

        return null;
    }
}
