/*
 * Holds the shared exposeIdle flag that gates ad tracking uploads, and builds the two upload
 * requests. Inserts, retries and row deletions are all queued through AdThreadHelper.executeSerial
 * under the same key. A retry claims the flag, and it is handed back by the delete tasks, by the
 * upload error callbacks, or by a retry that finds no rows.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoAdsExposeMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.response.MtopMilavanGuoguoNbnetflowAdsMshowResponse;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;

import java.util.List;

public class ExposeAdsHelper {

	/**
	 * While this is false, scheduleAdUTRetry does nothing, so a new retry waits until the current
	 * batch finishes or fails.
	 */
	public static boolean exposeIdle = true;

	public static int batchLimit = 10;

	public static void insertAdUTArgsAsync(ListenerHolder holder) {
		if (holder == null) {
			return;
		}
		AdThreadHelper.executeSerial("ExposeAdsResponseHelper", new ExposeInsertTask(holder));
	}

	public static void scheduleAdUTRetry(int action) {
		if (!exposeIdle) {
			return;
		}
		exposeIdle = false;
		AdThreadHelper.executeSerial("ExposeAdsResponseHelper", new AdUTRetryTask(action));
	}

	public static void uploadServeRecords(List argsList, List adUTList) {
		sendServeRecords(argsList, adUTList);
	}

	public static void uploadGuoguoExposes(List argsList, List adUTList) {
		sendGuoguoExposes(argsList, adUTList);
	}

	public static void sendGuoguoExposes(List<String> argsList, List<AdUTArgs> adUTList) {
		MtopMilavanGuoguoAdsExposeMreplyRequest mtopRequest = new MtopMilavanGuoguoAdsExposeMreplyRequest();
		// The argument strings go out as one JSON array. The rows themselves travel on the
		// listener so they can be deleted once the server accepts them.
		mtopRequest.setUtArgsList(JSON.toJSONString(argsList));
		MtopRequestHelper.sendRequest(mtopRequest, 0,MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new GuoguoExposeUploadListener(adUTList));
	}

	public static void sendServeRecords(List<String> argsList, List<AdUTArgs> adUTList) {
		MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest mtopRequest = new MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest();
		mtopRequest.setServeRecordArgs(JSON.toJSONString(argsList));
		MtopRequestHelper.sendRequest(mtopRequest, 0,MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new ServeRecordUploadListener(adUTList));
	}


}
