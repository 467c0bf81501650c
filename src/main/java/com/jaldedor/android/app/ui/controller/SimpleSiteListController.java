/*
 * Requests station types from HomeData.getStationTypes and passes the type list from the returned
 * StationTypeModel to SimpleSiteListView.showSiteNames. The request is composed with
 * bindUntilDestroy() before subscribing.
 */
package com.jaldedor.android.app.ui.controller;

import com.jaldedor.android.app.data.HomeData;
import com.jaldedor.android.app.ui.controller.view.SimpleSiteListView;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.model.StationTypeModel;

public class SimpleSiteListController extends BaseController<SimpleSiteListView>{

	public void loadStationTypes() {

		HomeData.getStationTypes().compose(bindUntilDestroy())
				.subscribe(new NetworkObserver<com.jaldedor.android.common.data.response.BaseResponse<StationTypeModel>>() {
					@Override
					public void handleNext(com.jaldedor.android.common.data.response.BaseResponse<StationTypeModel> response) {
						// A null response or missing data produces no view call, so the list
						// already shown stays unchanged.
						if (response != null && response.getData() != null) {
							StationTypeModel model = response.getData();
							getView().showSiteNames(model == null ? null : model.getTypeList());
						}
					}

					// Errors make no view call.
					@Override
					public void handleError(Throwable e) {

					}
				});

	}
}
