/*
 * Reads a batch of at most 10 stored ad tracking rows and uploads their argument strings in one
 * request. The action value picks the call: 17 sends serve records, and any other value sends
 * Guoguo exposes.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AdUTRetryTask implements Runnable {
	public final int action;

	public AdUTRetryTask(int action) {
		this.action = action;
	}

	@Override
	public void run() {
		try {
			List<AdUTArgs> adUTList = DBHelper.getAdUTDataFromDBLimit(10);
			if (adUTList != null && !adUTList.isEmpty()) {
				ArrayList<String> list = new ArrayList<>();
				Iterator<AdUTArgs> iterator = adUTList.iterator();
				while (iterator.hasNext()) {
					AdUTArgs utInfo = iterator.next();
					// Only the argument strings are sent. The full rows go along with them so that
					// the upload listener can delete these same rows after a successful upload.
					list.add(utInfo.adUtArgs);
				}
				if (action == 17) {
					ExposeAdsHelper.uploadServeRecords(list, adUTList);
				} else {
					ExposeAdsHelper.uploadGuoguoExposes(list, adUTList);
				}
			} else {
				// Reopens scheduling when nothing was stored, since no upload callback will do it.
				ExposeAdsHelper.exposeIdle = true;
			}

		} catch (Exception e) {
			AdLogger.error("checkAndRetryAdUT", "Exception:" + e);
		}
	}
}
