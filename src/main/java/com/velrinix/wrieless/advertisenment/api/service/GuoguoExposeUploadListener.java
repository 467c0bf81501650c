/*
 * Receives the result of a Guoguo expose upload for one batch of stored rows.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public final class GuoguoExposeUploadListener implements IRemoteBaseListener {
	public final List argsList;

	public GuoguoExposeUploadListener(List argsList) {
		this.argsList = argsList;
	}

	@Override
	public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
		// Deletion is queued on the serial expose queue rather than done here, and exposeIdle is
		// reset by that delete task, not now.
		AdThreadHelper.executeSerial("ExposeAdsResponseHelper", new GuoguoExposeDeleteTask(this));
	}

	@Override
	public void onError(int i, MtopResponse mtopResponse, Object o) {
		// An error leaves the rows in the database for a later retry and only reopens scheduling.
		ExposeAdsHelper.exposeIdle = true;
	}

	@Override
	public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
		ExposeAdsHelper.exposeIdle = true;
	}
}
