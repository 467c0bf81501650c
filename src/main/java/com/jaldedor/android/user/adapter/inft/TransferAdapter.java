/*
 * Declares one request for transfer information by origin waybill id.
 */
package com.jaldedor.android.user.adapter.inft;

public interface TransferAdapter {

    public void requestTransferInfo(String originWaybillId);
}
