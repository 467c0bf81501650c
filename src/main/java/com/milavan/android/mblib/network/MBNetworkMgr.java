/*
 * Wraps the Mtop client behind a lazily created singleton. init() creates and configures the Mtop
 * instance for a chosen environment, and asyncRequest() sends any IMTOPDataObject as a POST.
 * InnerMtopListener relays Mtop callbacks to an OnRequestResultListener and turns the finished
 * response into the type named by the request's MtopApi annotation. Every entry point first checks
 * isMtopValid(), so they do nothing when the Mtop classes are absent. init() must run before
 * asyncRequest(), because requests are built from the Mtop instance and ttid it stores.
 */
package com.milavan.android.mblib.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.mblib.model.MBEnvEnum;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopHeaderEvent;
import mtopsdk.mtop.common.MtopProgressEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 *
 * mtop请求封装
 *
 */
public class MBNetworkMgr {
	private static MBNetworkMgr sInstance;
	/**
	 * Null means the classpath has not been probed yet; after the first check the result is cached
	 * for the life of the process.
	 */
	private static Boolean sMtopValid;
	private Mtop mMTop;
	private String ttid;

	private MBNetworkMgr() {
	}

	public synchronized static MBNetworkMgr instance() {
		if (sInstance == null) {
			sInstance = new MBNetworkMgr();
		}
		return sInstance;
	}

	/**
	 * Looks up the Mtop class by name, so the check works even when the class is missing; in that
	 * case the stack trace is printed and false is cached.
	 */
	public static boolean isMtopValid() {
		if (sMtopValid != null) {
			return sMtopValid;
		}
		Class clazz = null;
		try {
			clazz = Class.forName("mtopsdk.mtop.intf.Mtop");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		sMtopValid = clazz != null;
		return sMtopValid;
	}

	public void init(Context context, MBEnvEnum mbEnvEnum, String ttid) {
		if (isMtopValid()) {
			this.ttid = ttid;
			mMTop = Mtop.instance(context, ttid);
			mMTop.switchEnvMode(getBuildEnv(mbEnvEnum));
			mMTop.logSwitch(false);
		}
	}

	public void uninit() {
		if (isMtopValid() && mMTop != null) {
			mMTop.unInit();
		}
	}

	public Mtop getMTop() {
		return mMTop;
	}

	/**
	 * DAILY maps to TEST, and PREPARE and ONLINE map to the modes of the same name; any other enum
	 * value falls back to TEST.
	 */
	private EnvModeEnum getBuildEnv(MBEnvEnum mbEnvEnum) {
		EnvModeEnum envMode = EnvModeEnum.TEST;
		switch (mbEnvEnum) {
			case DAILY:
				envMode = EnvModeEnum.TEST;
				break;
			case PREPARE:
				envMode = EnvModeEnum.PREPARE;
				break;
			case ONLINE:
				envMode = EnvModeEnum.ONLINE;
				break;
		}
		return envMode;
	}

	public interface OnRequestResultListener {
		void onHeader(Object request, Map<String, List<String>> headerMap, Object extraData);

		void onDataReceived(Object request, long progress, long total, Object extraData);

		void onCached(Object request, Object response, Object extraData);

		void onFinished(Object request, Object result, Object extraData);
	}

	/**
	 * The build reuses the ttid saved by init(); with a null listener, genInnerMtopListener yields
	 * null and that null is what gets passed to addListener.
	 */
	public void asyncRequest(IMTOPDataObject request, OnRequestResultListener listener, Object extraData) {
		if (isMtopValid()) {
			MtopBuilder builder = getMTop().build(request, ttid);
			builder.reqMethod(MethodEnum.POST).addListener(genInnerMtopListener(request, listener, extraData));
			builder.asyncRequest();
		}
	}

	private static InnerMtopListener genInnerMtopListener(IMTOPDataObject request, OnRequestResultListener listener, Object extraData) {
		if (listener != null) {
			return new InnerMtopListener(request, listener, extraData);
		}
		return null;
	}

	/**
	 * Decodes the response bytes with the platform default charset and parses them as JSON into
	 * cls; missing bytes, an empty body or a parse exception all give null.
	 */
	public static <T extends BaseOutDo> T convertResponseToOutputResult(MtopResponse mtopResponse, Class<T> cls) {
		T data = null;
		String dataJsonStr = (mtopResponse.getBytedata() != null) ? new String(mtopResponse.getBytedata()) : "";
		if (!TextUtils.isEmpty(dataJsonStr)) {
			try {
				data = JSON.parseObject(dataJsonStr, cls);
				return data;
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	private static class InnerMtopListener implements MtopCallback.MtopCacheListener, MtopCallback.MtopFinishListener,
			MtopCallback.MtopHeaderListener, MtopCallback.MtopProgressListener {
		private IMTOPDataObject mRequest;
		private OnRequestResultListener mListener;
		/**
		 * The caller's extraData, handed back unchanged with every callback.
		 */
		private Object mArg;

		public InnerMtopListener(IMTOPDataObject request, OnRequestResultListener listener, Object data) {
			mRequest = request;
			mListener = listener;
			mArg = data;
		}

		@Override
		public void onFinished(MtopFinishEvent event, Object o) {
			if (mListener != null) {
				Object data = event.mtopResponse;
				// Without an MtopApi annotation on the request class, the listener receives the
				// raw MtopResponse instead of a parsed object.
				MtopApi annotation = mRequest.getClass().getAnnotation(MtopApi.class);
				if (annotation != null && annotation.responseClazz() != null) {
					data = MBNetworkMgr.convertResponseToOutputResult(event.mtopResponse, annotation.responseClazz());
				}
				mListener.onFinished(mRequest, data, mArg);
			}
		}

		@Override
		public void onHeader(MtopHeaderEvent event, Object o) {
			if (mListener != null) {
				mListener.onHeader(mRequest, event.getHeader(), mArg);
			}
		}

		@Override
		public void onDataReceived(MtopProgressEvent event, Object arg) {
			if (mListener != null) {
				mListener.onDataReceived(mRequest, event.getSize(), event.getTotal(), mArg);
			}
		}

		@Override
		public void onCached(MtopCacheEvent event, Object arg) {
			if (mListener != null) {
				mListener.onCached(mRequest, event.getMtopResponse(), mArg);
			}
		}
	}
}
