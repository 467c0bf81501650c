/*
 * Connects the device to the Xone agent and RPC bus, and relays cloud-side calls into it.
 * startXoneBus copies the process environment into the agent, initialises and starts the agent,
 * then sets up XoneBus RPC with a service group built from the space code. Once the agent reports
 * a successful start, two service listeners are added and the space code is reported as a device
 * property. Pushed Noah messages are parsed on a ScheduleManager task, handed to the single static
 * listener, and acknowledged with a receipt event.
 */
package com.milavan.wenger_core;

import agent.Agent;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.ScheduleManager;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_core.xone.XoneNoahMessageListener;
import com.milavan.wenger_core.xone.XoneServiceListener;
import com.milavan.wenger_core.xone.XoneStartListener;
import com.milavan.wenger_core.xone.model.BusServiceProxyParams;
import com.milavan.wenger_core.xone.model.BusServiceProxyResult;
import com.milavan.wenger_core.xone.model.MessageData;
import com.milavan.wenger_core.xone.model.MessageParams;
import com.milavan.wenger_core.xone.model.MessageResult;
import com.milavan.xone_bus.XoneBus;
import com.milavan.xone_bus.rpc.server.RpcProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 中转组件，实现快递柜直连
 */

public class XoneMiddlewareHelper {

    public static final String TAG="XoneMiddlewareHelper";
    /**
     * Only one listener is kept, and setting a new one replaces the old. It is read inside the
     * scheduler task in pushMessage, so the value at task run time is used. When it is null, every
     * push is answered with receipt "listener not set" and resultCode 0.
     */
    private static XoneNoahMessageListener sXoneNoahMessageListener;

    /**
     * 快递柜接入身份码appKey
     * 快递柜接入的appSecurity
     * 快递柜设备的设备号/deviceCode,要求全局唯一
     * 快递柜上面dss云端数字空间的编码空间编码codePath，格式如/1234
     * 服务订阅组subscribeGroup ： “jaldedor-”  + “dss云端数字空间的编码空间编码codePath”
     */
    public static void startXoneBus(Context context, int env, String appKey, String appSecret, final String digitalSpaceCode, final String deviceName) {

        // 将除LD_PRELOAD外的环境变量传给agent
        initAgentEnv();

        //初始化agent sdk并开启
        WengerXone.init(context, env, 2000L);
        WLog.i("XoneMiddlewareHelper", "###startXoneAgent");

        WLog.d(TAG, "startXoneBus: "+appKey+" "+deviceName);
        //开启直联
        WengerXone.startXoneAgent(appKey, appSecret, deviceName, new XoneStartListener() {
            @Override
            public void onStartSuccess() {
                WLog.i(TAG, deviceName + " start xone agent success");
                onXoneBusStartSuccess(digitalSpaceCode);
            }

            @Override
            public void onStartFailed(String reason) {
                WLog.i(TAG, deviceName + " start xone agent failed:" + reason);
            }
        });

        // 初始化XoneBus
        XoneBus.initXoneRPC(appKey, appSecret, deviceName, digitalSpaceCode2ServiceGroup(digitalSpaceCode));
    }

    /**
     * 注册RPC服务
     *
     * @param object 服务实例
     * @param clazz  服务类
     */
    public static void registerRPCService(Object object, Class<?> clazz) {
        XoneBus.registerRPCService(object, clazz);
    }

    /**
     * 订阅RPC服务
     *
     * @param clazz 服务类
     */
    public static void subscribeRPCService(Class<?> clazz) {
        XoneBus.subscribeRPCService(clazz);
    }

    /**
     * 获取RPC服务代理
     *
     * @param clazz 服务类
     * @param <T>   代理类
     * @return 代理类
     */
    public static <T> T getRPCServiceProxy(Class<T> clazz) {
        return XoneBus.getRPCServiceProxy(clazz);
    }

    /**
     * 设置快递柜Noah消息监听服务，此监听会对于快递柜收到的消息进行回调通知
     */
    public static void setXoneNoahMessageListener(XoneNoahMessageListener listener){
        sXoneNoahMessageListener = listener;
    }


    /**
     * Each step has its own try block, so a failure while adding service listeners still lets the
     * digitalSpaceCode property be reported. Neither exception escapes into the agent's start
     * callback.
     */
    private static void onXoneBusStartSuccess(String digitalSpaceCode){
        //添加物控服务监听
        try{
            setupXoneThingService();
        }catch(Exception e){
            WLog.e(TAG ,"setupXoneThingService error: "+e.getMessage());
        }

        try{
            //上报数据空间
            setupDigitalSpaceCode(digitalSpaceCode);
        }catch(Exception e){
            WLog.e(TAG ,"setupDigitalSpaceCode error: "+e.getMessage());
        }
    }

    /**
     * Prefixes the code path as it stands, e.g. "/1234" gives "jaldedor-/1234".
     */
    private static String digitalSpaceCode2ServiceGroup(String digitalSpaceCode) {
        return "jaldedor-"+digitalSpaceCode;
    }

    private static void setupDigitalSpaceCode(String digitalSpaceCode){
        //上报物的属性
        Map<String,Object> reportDeviceProperty = new HashMap<>();
        reportDeviceProperty.put("digitalSpaceCode",digitalSpaceCode);
        // Sent as a one-entry property map, e.g. {"digitalSpaceCode":"/1234"}.
        WengerXone.reportProperty(reportDeviceProperty);
    }

    private static void setupXoneThingService(){
        // Synchronous service: the request's rpcRequestMessage is handed to RpcProxy, and its
        // reply is wrapped as the service result, so the remote caller gets the RPC answer
        // directly.
        WengerXone.addSyncServiceListener("XONE_BUS_SERVICE_PROXY", BusServiceProxyParams.class,new XoneServiceListener<BusServiceProxyParams>(){
            @Override
            public Object serviceHandler(BusServiceProxyParams params) {
                WLog.d(TAG ,"XONE_BUS_SERVICE_PROXY serviceHandler params: "+JSON.toJSONString(params));
                return new BusServiceProxyResult(RpcProxy.getInstance().rpcHandle(params.rpcRequestMessage));
            }
        });

        // The handler returns MessageResult(true) as soon as pushMessage has queued its task, so
        // true means accepted, not delivered. False comes back only when queuing itself throws.
        WengerXone.addServiceListener("XONE_NOAH_INC_DIRECT_DATA_PUSH", MessageParams.class, new XoneServiceListener<MessageParams>() {
            @Override
            public Object serviceHandler(MessageParams params) {
                WLog.d(TAG, "MESSAGE_PUSH serviceHandler param: " + JSON.toJSONString(params));
                try {
                    pushMessage(params);
                    return new MessageResult(true);
                } catch (Exception e) {
                    WLog.e(TAG ,"messagePush error: "+e.getMessage());
                }
                return new MessageResult(false);
            }
        });
    }

    private static void pushMessage(final MessageParams messageParams){
        final String topic = messageParams.getTopic();
        // Created outside the task but filled and read only inside that single task.
        final List<MessageData> datas = new ArrayList<>();
        ScheduleManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    WLog.d(TAG, "messageList: " + messageParams.getDataList());
                    JSONArray messageArrays = JSONArray.parseArray(messageParams.getDataList());
                    // Receipt codes: 1 when the listener returns exactly "success", 0 for any
                    // other reply or when no listener is set, and -2 from the catch below.
                    int resultCode = 0;

                    // Each array element must be a JSON object, and every entry becomes one
                    // key/value pair with non-string values turned into strings. For example,
                    // [{"a":"1","b":2},{"c":"3"}] yields three MessageData. A malformed dataList
                    // throws and ends in the catch.
                    for (int j = 0; j < messageArrays.size(); j++) {
                        final JSONObject eachData = messageArrays.getJSONObject(j);
                        for (String key : eachData.keySet()) {
                            String value = eachData.getString(key);
                            datas.add(new MessageData(key, value));
                        }
                    }

                    String xoneNoahMessageReceipt = "listener not set";
                    if (sXoneNoahMessageListener != null) {
                        xoneNoahMessageReceipt = sXoneNoahMessageListener.onNoahMessage(topic, datas);
                        if (StringUtil.equals("success", xoneNoahMessageReceipt)) {
                            resultCode = 1;
                        }
                    }

                    Map<String, Object> resultData = new HashMap<>();
                    resultData.put("planId", messageParams.getPlanId());
                    resultData.put("baseLine", messageParams.getBaseLine());
                    resultData.put("resultCode", resultCode);
                    resultData.put("receipt", xoneNoahMessageReceipt);
                    // Every run ends with exactly one XONE_NOAH_DATA_PUSH_RECEIPT event, echoing
                    // the push's planId and baseLine.
                    WengerXone.reportEvent("XONE_NOAH_DATA_PUSH_RECEIPT", resultData);

                } catch (Exception e) {
                    WLog.e(TAG, "push message error: " + e.getMessage());
                    // This branch also covers an exception thrown by the listener itself,
                    // reporting -2 with the exception message as the receipt.
                    Map<String, Object> resultData = new HashMap<>();
                    resultData.put("planId", messageParams.getPlanId());
                    resultData.put("baseLine", messageParams.getBaseLine());
                    resultData.put("resultCode", -2);
                    resultData.put("receipt", e.getMessage());
                    WengerXone.reportEvent("XONE_NOAH_DATA_PUSH_RECEIPT", resultData);
                }
            }
        });
    }

    /**
     * Walks the environment keys with a raw iterator and casts each key to String.
     */
    private static void initAgentEnv(){
        Map<String,String> envMap = System.getenv();
        Iterator iterator = envMap.keySet().iterator();
        while (iterator.hasNext()){
            String envName = (String)iterator.next();
            if(envName.equals("LD_PRELOAD")){
                continue;
            }
            // Agent.addEnv takes one "NAME=value" string per variable.
            String envNameResult = envName + "=" + envMap.get(envName);
            WLog.d(TAG ,"envNameResult: "+envNameResult);
            Agent.addEnv(envNameResult);
        }
    }

}
