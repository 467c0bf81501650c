/*
 * Handles the outcome of a serve-record upload for one batch of stored rows, in the same way as
 * the Guoguo listener.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public final class ServeRecordUploadListener implements IRemoteBaseListener {
    public final List argsList;

    public ServeRecordUploadListener(List argsList) {
        this.argsList = argsList;
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // Success queues the row deletion on the serial expose queue, and the flag is reset there,
        // after the delete.
        AdThreadHelper.executeSerial("ExposeAdsResponseHelper", new ServeRecordDeleteTask(this));
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        // On any error the rows stay stored for the next retry.
        ExposeAdsHelper.exposeIdle = true;
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        ExposeAdsHelper.exposeIdle = true;
    }
}
