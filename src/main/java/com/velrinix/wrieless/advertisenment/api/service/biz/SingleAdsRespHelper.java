/*
 * Turns a server response for one ad slot into listener callbacks, first syncing the database and
 * memory cache when called in update mode. processSingleAdInfoResponse checks its inputs on the
 * caller's thread, then parses and stores on a concurrent worker thread. notifyAdList and
 * notifyFailure post back to the UI thread and call whichever of the four listener fields in
 * ClazzAndListener are set. Typed listeners get a list converted through genericType, and JSON
 * listeners get a JSON string when genericType is null.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.cache.MemoryCache;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.thread.AdsThreadHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class SingleAdsRespHelper {

	public static void processSingleAdInfoResponse(final MtopResponse response,
                                                   final ClazzAndListener listeners, final boolean isUpdate) {
		// Gives up when there is no response, no holder, or a holder with none of the four
		// listeners; failure is reported only when the holder exists, because notifyFailure reads
		// its fields.
		if (null == response || null == listeners
				|| (listeners.listener == null
				&& listeners.jsonListener == null
				&& listeners.newListener == null
				&& listeners.newJsonListener == null)) {
			if (null != listeners) notifyFailure(listeners, -1, 60003, "response || response.getDataJsonObject is null!");
			return;
		}
		AdsThreadHelper.excuteConcurrentTask(new Runnable() {
			
			@Override
			public void run() {
				try {
					// A null data object makes toString throw, which lands in the catch below and
					// is reported as -2/60001.
					JSONObject jsonObject = JSON.parseObject(response.getDataJsonObject().toString());
					JSONArray adsJsonArray = jsonObject.getJSONArray("result");
					// A missing or empty result array means no ads: a plain request hands null to
					// every listener, while an update clears the stored rows for listeners.pit and
					// sends an empty list, but only when pit is nonzero.
					if (null == adsJsonArray || adsJsonArray.isEmpty()) {
						if(!isUpdate){
							AdsThreadHelper.excuteOnUIThread(new Runnable() {

								@Override
								public void run() {
									if (listeners.listener != null) {
										listeners.listener.notifyAdUpdate(null);
									}
									if (listeners.jsonListener != null) {
										listeners.jsonListener.notifyAdUpdate(null);
									}
									if (listeners.newListener != null) {
										listeners.newListener.notifyAdUpdate(null, false);
									}
									if (listeners.newJsonListener != null) {
										listeners.newJsonListener.notifyAdUpdate(null,false);
									}
								}
							});
						}else{
							if(listeners.pit != 0){
								List<BaseAdsBean> updateAds = new ArrayList<BaseAdsBean>();
								List<Long> pitList = new ArrayList<Long>();
								pitList.add(listeners.pit);
								DBHelper.deleteBatchAds(pitList);
								notifyAdList(listeners, updateAds);
							}
						}
						return;
					}
					LogHelper.debug("", "SingleAdsRespHelper get ad from server:" + JSON.toJSONString(adsJsonArray));
					String jsonString = adsJsonArray.toJSONString();
					List<BaseAdsBean> adsBeanList = JSON.parseArray(jsonString, BaseAdsBean.class);
					// The slot id comes from the first bean, so the whole list is stored and
					// replaced under that one slot.
					final long pitId = adsBeanList.get(0).pitId;
					List<Long> pitList = new ArrayList<Long>();
					pitList.add(pitId);
					AdsDataHelper.setServerTime(adsBeanList);
					// In update mode, a null from checkIfUpdate means nothing changed, and no
					// callback fires at all. Otherwise the full list goes to the memory cache, and
					// updateAds replaces the slot's rows. Listeners below still receive the full
					// parsed list, not updateAds.
					if(isUpdate){
						List<BaseAdsBean> updateAds = DBHelper
								.checkIfUpdate(pitId, adsBeanList);
						if (null == updateAds) {
							LogHelper.debug("", "SingleAdsRespHelper no need to update callback"
								);
							return;
						}
						MemoryCache.setAdsMMCache(pitId,adsBeanList);
						DBHelper.deleteInvalidAds();
						DBHelper.deleteBatchAds(pitList);
						DBHelper.insertBatchAds(updateAds);
					}
					notifyAdList(listeners, adsBeanList);

				} catch (Exception ex) {
					LogHelper.error("SingleAdsRespHelper",
							"processSingleAdInfoResponse exception:", ex);
					notifyFailure(listeners, -2, 60001, ex.getMessage());
					return;
				}				
			}
		});		
	}

	/**
	 * A null list returns without any callback. Conversion runs on the calling thread, so a
	 * conversion error is caught here and reported as -2/60004.
	 */
	private static void notifyAdList(final ClazzAndListener clazzAndListener,
			List<BaseAdsBean> updateAds) {
		if(updateAds == null){
			return;
		}
		try {
			if (null != clazzAndListener.genericType) {
				final List realAdList = AdsDataHelper.getRealAdList(
						updateAds, clazzAndListener.genericType);
				AdsThreadHelper.excuteOnUIThread(new Runnable() {

					@Override
					public void run() {
						LogHelper.debug("", "SingleAdsRespHelper notify:" + JSON.toJSONString(realAdList));

						// Only one typed listener is called, and listener wins over newListener;
						// both JSON listeners below can fire for the same update.
						if (clazzAndListener.listener != null) {
							clazzAndListener.listener.notifyAdUpdate(realAdList);
						} else if (clazzAndListener.newListener != null) {
							clazzAndListener.newListener.notifyAdUpdate(realAdList,
									false);
						}

					}
				});
			} else {
				final String json = AdsDataHelper.transfromDataToJson(JSON
						.toJSONString(updateAds));
				if (clazzAndListener.jsonListener != null) {
					AdsThreadHelper.excuteOnUIThread(new Runnable() {

						@Override
						public void run() {
							clazzAndListener.jsonListener.notifyAdUpdate(json);
						}
					});
				}
				if (clazzAndListener.newJsonListener != null) {
					AdsThreadHelper.excuteOnUIThread(new Runnable() {

						@Override
						public void run() {
							clazzAndListener.newJsonListener.notifyAdUpdate(json,false);
						}
					});
				}
			}
		} catch (Exception ex) {
			LogHelper.error("SingleAdsRespHelper", "notifyListener exception",
					ex);
			notifyFailure(clazzAndListener, -2, 60004, ex.getMessage());
		}
	}
	
	/**
	 * Posts one onFail to each non-null listener on the UI thread, so it can be called from the
	 * worker thread.
	 */
	private static void notifyFailure(final ClazzAndListener clazzAndListener,
			final int errorCode, final int subErrorCode, final String errorMsg) {
		AdsThreadHelper.excuteOnUIThread(new Runnable() {

			@Override
			public void run() {
				if (clazzAndListener.listener != null) {
					clazzAndListener.listener.onFail(errorCode, subErrorCode, errorMsg);
				}
				if (clazzAndListener.newListener != null) {
					clazzAndListener.newListener.onFail(errorCode, subErrorCode, errorMsg);
				}
				if (clazzAndListener.jsonListener != null) {
					clazzAndListener.jsonListener.onFail(errorCode, subErrorCode, errorMsg);
				}
				if (clazzAndListener.newJsonListener != null) {
					clazzAndListener.newJsonListener.onFail(errorCode, subErrorCode, errorMsg);
				}
			}
		});
	}
}
