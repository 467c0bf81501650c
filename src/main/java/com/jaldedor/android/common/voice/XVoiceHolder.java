/*
 * Wraps a speech-recognition SDK client. initNLS builds a request and a client and registers two
 * listeners. Each listener wraps the given IUmbraListener in an UmbraAsynStub and forwards every
 * SDK callback to onHandlerResult, tagged with its own what code and a Duo payload. Result
 * callbacks carry the raw status and result; stage callbacks carry one of the STAGE_ codes plus
 * the client, the volume or a VoiceData. onRecognizingResult and onStageDispatch take those same
 * payload shapes: results become a toast or a VoiceSearch callback, and stage events go to empty
 * hooks. initNLS must run before startRecognizing, and mIsRecognizing is the flag shared by the
 * start, stop and result paths.
 */
package com.jaldedor.android.common.voice;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.NlsListener;
import com.alibaba.idst.nls.StageListener;
import com.alibaba.idst.nls.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.internal.protocol.NlsRequestProto;
import com.milavan.umbra.common.bridge.helper.UmbraAsynStub;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.util.Duo;
import com.google.gson.Gson;
import com.jaldedor.android.base.util.ContextUtil;

/**
 * 语音识别 - SDK 版本
 */
public class XVoiceHolder {

    /**
     * Tags placed in the first slot of each stage Duo so onStageDispatch can tell the six events
     * apart; the switch there depends on all six being distinct.
     */
    public static final int STAGE_START_RECOGNIZING = 9441281;
    public static final int STAGE_STOP_RECOGNIZING = 9441282;
    public static final int STAGE_START_RECORDING = 9441283;
    public static final int STAGE_STOP_RECORDING = 9441284;
    public static final int STAGE_VOICE_VOIUME = 9441285;
    public static final int STAGE_VOICE_DATA = 9441286;


    /**
     * 语音识别 SDK 监听器 - 识别结果部分
     */
    public static final class NlsListenerImpl extends NlsListener {
        /**
         * Holds the IUmbraListener; each callback reads it back through getUmbraListener and drops
         * the event when that returns null.
         */
        public UmbraAsynStub stub;
        /**
         * The what code passed to every onHandlerResult call; initNLS takes separate codes for
         * this listener and the stage listener, so a receiver can tell their events apart.
         */
        public int mWhat;

        private NlsListenerImpl(IUmbraListener listener, int what) {
            stub = new UmbraAsynStub(listener);
            mWhat = what;
        }

        @Override
        public void onRecognizingResult(int status, RecognizedResult result) {
            IUmbraListener listener = stub.getUmbraListener();
            if (null != listener) {
                // Passes the SDK status and result on unchanged, in the same pair that
                // onRecognizingResult takes as its two arguments.
                listener.onHandlerResult(null, mWhat, new Duo<>(status, result));
            }
        }
    }


    /**
     * 语音识别 SDK 监听器 - 识别状态流程部分
     */
    public static final class StageListenerImpl extends StageListener {
        public UmbraAsynStub stub;
        public int mWhat;

        /**
         * Private, so only the enclosing class creates it, which happens in initNLS.
         */
        private StageListenerImpl(IUmbraListener listener, int what) {
            stub = new UmbraAsynStub(listener);
            mWhat = what;
        }

        @Override
        public void onStartRecognizing(NlsClient client) {
            IUmbraListener listener = stub.getUmbraListener();
            if (null != listener) {
                listener.onHandlerResult(null, mWhat, new Duo<>(STAGE_START_RECOGNIZING, client));
            }
        }

        @Override
        public void onStopRecognizing(NlsClient client) {
            IUmbraListener listener = stub.getUmbraListener();
            if (null != listener) {
                listener.onHandlerResult(null, mWhat, new Duo<>(STAGE_STOP_RECOGNIZING, client));
            }
        }

        @Override
        public void onStartRecording(NlsClient client) {
            IUmbraListener listener = stub.getUmbraListener();
            if (null != listener) {
                listener.onHandlerResult(null, mWhat, new Duo<>(STAGE_START_RECORDING, client));
            }
        }

        @Override
        public void onStopRecording(NlsClient client) {
            IUmbraListener listener = stub.getUmbraListener();
            if (null != listener) {
                listener.onHandlerResult(null, mWhat, new Duo<>(STAGE_STOP_RECORDING, client));
            }
        }

        @Override
        public void onVoiceVolume(int volume) {
            IUmbraListener listener = stub.getUmbraListener();
            if (null != listener) {
                listener.onHandlerResult(null, mWhat, new Duo<>(STAGE_VOICE_VOIUME, volume));
            }
        }

        @Override
        public void onVoiceData(short[] data, int length) {
            IUmbraListener listener = stub.getUmbraListener();
            if (null != listener) {
                // The array and its length arrive as separate arguments, so both are kept together
                // in one VoiceData.
                listener.onHandlerResult(null, mWhat, new Duo<>(STAGE_VOICE_DATA, new VoiceData(data, length)));
            }
        }
    }


    // 外部语音识别回调接口
    public interface VoiceSearch {

        void onVoiceSearch(String result);
    }


    // NLS SDK
    public NlsClient mNlsClient;
    // NLS Request
    public NlsRequest mNlsRequest;
    /**
     * Receives recognized text from onRecognizingResult; while it is null, results are parsed and
     * then dropped.
     */
    private VoiceSearch mVoiceSearch;

    // 是否正在识别
    public boolean mIsRecognizing = false;


    public void setVoiceSearch(VoiceSearch voiceSearch) {
        this.mVoiceSearch = voiceSearch;
    }

    /**
     * 初始化一下 NLS
     */
    public void initNLS(Context context, int nlsWhat, IUmbraListener listener, int stageWhat) {
        // A fresh request is built on each call, so calling initNLS again replaces both the
        // request and client fields.
        mNlsRequest = new NlsRequest(new NlsRequestProto());
        // 配置appkey
        mNlsRequest.setApp_key("YOUR_APP_KEY");
        mNlsRequest.setAsr_sc("opu");

        NlsClient.openLog(false);
        NlsClient.configure(context.getApplicationContext());

        // 初始化NLS客户端
        try {
            // Any Throwable is printed and swallowed. If newInstance itself fails, mNlsClient
            // keeps its previous value, which is null on a first call, and startRecognizing then
            // returns false.
            mNlsClient = NlsClient.newInstance(context,
                    new NlsListenerImpl(listener, nlsWhat),
                    new StageListenerImpl(listener, stageWhat),
                    mNlsRequest);

            // configure NlsClient

            configNlsClient(mNlsClient);
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置一下 NlsClient
     */
    public void configNlsClient(NlsClient client) {
        // Called by initNLS right after the client is created; auto-stop is switched off below, so
        // the stall time is set while that test is disabled.
        client.setHost("speechapi.m.taobao.com");
        //最大录音时长
        client.setMaxRecordTime(60 * 1000);
        //录音中检测最大悬停时间，即录音中无语音数据最大时间长度
        client.setMaxStallTime(1000);
        // 最小录音时间
        client.setMinRecordTime(500);
        //是否开启最大悬停测试
        client.setRecordAutoStop(false);
        //onVoiceVolume回调间隔
        client.setMinVoiceValueInterval(200);
    }


    /**
     * 判断一下是否在识别
     */
    public boolean isRecognizing() {
        return mIsRecognizing;
    }

    /**
     * 开始识别
     */
    public boolean startRecognizing() {
        if (mNlsClient != null) {
            // Returns false without setting the flag when no client exists yet.
            mIsRecognizing = true;
            mNlsClient.start();
            return true;
        }
        return false;
    }

    /**
     * 停止识别
     */
    public void stopRecognizing() {
        // Clears the flag even when there is no client, so the state resets after a failed init.
        mIsRecognizing = false;
        if (mNlsClient != null) {
            mNlsClient.stop();
        }
    }

    /**
     * 处理识别结果
     */
    public void onRecognizingResult(int status, NlsListener.RecognizedResult result) {
        // The result callback supplies no context, so the global one from ContextUtil is used for
        // the toasts.
        Context context = ContextUtil.getContext();
        switch(status) {
            case 1:
                Toast.makeText(context, "recognizer error", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(context, "recording error", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // Only status 0 reads result. asr_out is parsed as JSON and its result field
                // becomes the search text; for example, asr_out {"result":"hello"} leads to
                // onVoiceSearch("hello").
                AsrOutJson json = new Gson().fromJson(result.asr_out, AsrOutJson.class);
                if (null != json && null != mVoiceSearch) {
                    mVoiceSearch.onVoiceSearch(json.result);
                }
                break;
            case 4:
                Toast.makeText(context, "nothing", Toast.LENGTH_SHORT).show();
                break;
            default:
                // Any status not matched above, for example 3, is shown with its number, giving
                // "nothing: 3".
                Toast.makeText(context, "nothing: " + status, Toast.LENGTH_SHORT).show();
                break;
        }
        // Every status, error or success, ends the recognizing state.
        mIsRecognizing = false;
    }

    /**
     * 处理识别状态流
     */
    public void onStageDispatch(Duo<Integer, Object> duo) {
        if (null != duo) {
            // Codes that match none of the cases fall to default and are ignored.
            switch (duo.m1) {
                case STAGE_START_RECOGNIZING:
                    onStartRecognizing((NlsClient) duo.m2);
                    break;

                case STAGE_STOP_RECOGNIZING:
                    onStopRecognizing((NlsClient) duo.m2);
                    break;

                case STAGE_START_RECORDING:
                    onStartRecording((NlsClient) duo.m2);
                    break;

                case STAGE_STOP_RECORDING:
                    onStopRecording((NlsClient) duo.m2);
                    break;

                case STAGE_VOICE_DATA:
                    // The instanceof test already rejects null, so only a real VoiceData ever
                    // reaches onVoiceData.
                    if (null != duo.m2 && duo.m2 instanceof VoiceData) {
                        onVoiceData((VoiceData) duo.m2);
                    }
                    break;

                case STAGE_VOICE_VOIUME:
                    if (null != duo.m2) {
                        // Unboxes the Integer that StageListenerImpl stored from onVoiceVolume.
                        onVoiceVolume((Integer) duo.m2);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 开始识别
     */
    public void onStartRecognizing(NlsClient client) {
    }

    /**
     * 停止识别
     */
    public void onStopRecognizing(NlsClient client) {
    }

    /**
     * 开始录音
     */
    public void onStartRecording(NlsClient client) {
    }

    /**
     * 停止录音
     */
    public void onStopRecording(NlsClient client) {
    }

    /**
     * 语音数据
     */
    public void onVoiceData(VoiceData data) {
    }

    /**
     * 语音音量大小
     */
    public void onVoiceVolume(int volume) {
    }



    /**
     * JSON 解析 - 返回结果 asr_out
     */
    public static class AsrOutJson {
        /**
         * Gson maps JSON keys to these fields by name, so the names must match the keys in
         * asr_out; only result is read in this class.
         */
        public String result;
        public int finish;
        public String uid;
        public int status;
        public String version;
    }

    /**
     * Carries one onVoiceData callback; length is the count the SDK reported, kept beside the
     * array rather than taken from it.
     */
    public static class VoiceData {
        public short[] data;
        public int length;

        public VoiceData(short[] data, int length) {
            this.data = data;
            this.length = length;
        }
    }

}
