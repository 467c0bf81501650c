/*
 * Covers device binding, the cancel url for a station change, and the station list as an
 * Observable of BaseResponse. It also registers AppObserver listeners, which unregisterObserver
 * removes.
 */
package com.jaldedor.android.common.service;

import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.AllStationsModel;
import com.jaldedor.android.router.observer.AppObserver;

import io.reactivex.Observable;

public interface IBizAppService extends IXNService {
    void agooDeviceBinding();

    String getChangeStationCancelUrl();

    Observable<BaseResponse<AllStationsModel>> getStationList();

    void registerObserver(AppObserver appObserver);

    void unregisterObserver(AppObserver appObserver);
}
