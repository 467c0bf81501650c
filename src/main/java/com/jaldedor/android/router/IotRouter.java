/*
 * Collects route paths and extra keys for IoT pages under the /iot/ prefix, along with static
 * launchers. Each launcher builds a postcard for its path through the inherited newPostcard,
 * attaches extras using the key constants declared here, and navigates from the given activity.
 * Receiving pages must read extras with these same keys, so launchers and pages depend on the same
 * constants. The two playback launchers pass their data differently: one sends a single
 * parcelable, the other sends separate strings.
 */
package com.jaldedor.android.router;

import android.app.Activity;

import com.jaldedor.android.router.intent.IpcVideoInfo;
import com.jaldedor.android.router.internal.BaseRouter;

/**
 * IOT
 */
public class IotRouter extends BaseRouter{

    private static final String URL_PREFIX = "/iot/";
    /** 打开IO中控页面 Home*/
    public static final String URL_IOT_HOME = URL_PREFIX + "XNIOTHome";
    /** 打开蓝牙管理页面 Bluetooth*/
    public static final String URL_BLUETOOTH = URL_PREFIX + "XNBluetooth";
    /** 打开第三方网络自主检测跳转的页面 Network_detect */
    public static final String URL_NETWORK_DETECT = URL_PREFIX + "XNNetworkDetect";
    /** 打开设备巡检页面 PDA_manager */
    public static final String URL_PDA_MANAGER = URL_PREFIX + "XNPDAManager";
    /** 核心设备列表页 Core_list */
    public static final String URL_CORE_LIST = URL_PREFIX + "XNCoreList";
    /** 核心设置详情页 Core_detail */
    public static final String URL_CORE_DETAIL = URL_PREFIX + "CoreDetail";
    /** 核心设置自检页 Core_detect */
    public static final String URL_CORE_DETECT = URL_PREFIX + "CoreDetect";
    /** IPC的直播页*/
    public static final String URL_IPC_VIDEO = URL_PREFIX + "IPCVideo";
    /** IPC的回放页*/
    public static final String URL_OPERATE_VIDEO = URL_PREFIX + "OperateVideo";
    /** IPC设备添加页*/
    public static final String URL_DEVICE_BIND = URL_PREFIX + "XNDeviceBind";

    public static final String KEY_DEVICE_BIND_CONTENT = "key_iot_device_bind_content";
    /** IPC的信息*/
    public static final String KEY_VIDEO_INFO = "videoInfo";

    /**
     * Boolean extra that only the live video launcher sets, carrying its fromDetail argument.
     */
    public static final String KEY_FROM_DETAIL = "key_video_from_detail";

    public static final String KEY_IPC_ID = "id";
    public static final String KEY_IPC_NAME = "name";
    public static final String KEY_IPC_CHANNEL = "channel";
    public static final String KEY_DOT_TIME = "dotTime";

    /**
     * The live video launcher sends its dot time under this key, while the string playback
     * launcher uses KEY_DOT_TIME instead. Each target page must read the key its own launcher
     * writes: "key_dotTime" for live video and "dotTime" for playback.
     */
    public static final String KEY_DOTTIME = "key_dotTime";



    /**
     * IPC服务的调用
     */
    public static final String IOT_SERVICE = URL_PREFIX + "iot_service";

    public static final String PROXY_APP_LIFECYCLE_URL = URL_PREFIX + "ApplicationLifecycle";
    public static final String PROXY_MAIN_LIFECYCLE_URL = URL_PREFIX + "MainLifecycle";

    public static void launchIOTHomeActivity(Activity activity) {
        newPostcard(activity, URL_IOT_HOME)
                .navigation(activity);
    }

    public static void launchBluetoothManagerActivity(Activity activity) {
        newPostcard(activity, URL_BLUETOOTH)
                .navigation(activity);
    }
    /**
     * Passes mBizTypeEnum unchanged as a string extra under KEY_DEVICE_BIND_CONTENT.
     */
    public static void launchDeviceBindActivity(Activity activity, String mBizTypeEnum) {
        newPostcard(activity, URL_DEVICE_BIND)
                .withString(KEY_DEVICE_BIND_CONTENT,mBizTypeEnum)
                .navigation(activity);
    }
    public static void launchIPCVideoActivity(Activity activity, boolean fromDetail, String id, String name, String channel,String dotTime) {
        newPostcard(activity, URL_IPC_VIDEO)
                .withBoolean(KEY_FROM_DETAIL, fromDetail)
                .withString(KEY_IPC_ID,id)
                .withString(KEY_IPC_NAME,name)
                .withString(KEY_IPC_CHANNEL,channel)
                .withString(KEY_DOTTIME,dotTime)
                .navigation(activity);
    }
    /**
     * Sends all of the video details as one parcelable under KEY_VIDEO_INFO instead of as
     * individual strings.
     */
    public static void launchOperateVideoActivity(Activity activity, IpcVideoInfo videoInfo) {
        newPostcard(activity, URL_OPERATE_VIDEO)
                .withParcelable(KEY_VIDEO_INFO, videoInfo)
                .navigation(activity);
    }

    /**
     * String-based alternative to the parcelable overload. Id, name, channel and dot time travel
     * as separate extras and KEY_VIDEO_INFO is not set, so the playback page receives only the
     * keys of whichever form the caller chose.
     */
    public static void launchOperateVideoActivity(Activity activity, String id, String name, String channel,String dotTime) {
        newPostcard(activity, URL_OPERATE_VIDEO)
                .withString(KEY_IPC_ID,id)
                .withString(KEY_IPC_NAME,name)
                .withString(KEY_IPC_CHANNEL,channel)
                .withString(KEY_DOT_TIME, dotTime)
                .navigation(activity);
    }

}
