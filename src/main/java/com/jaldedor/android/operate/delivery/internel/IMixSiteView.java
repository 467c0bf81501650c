/*
 * Declares the updates a mix site view accepts: refreshing a default person list with an extra
 * boolean, refreshing the full list, loading state per list, a file load by site, and removal by
 * position.
 */
package com.jaldedor.android.operate.delivery.internel;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.delivery.model.MixSitePersonModel;

import java.util.List;

public interface IMixSiteView extends MvpView {
    void updateDefaultSiteList(List<MixSitePersonModel> personList, boolean isOneMore);

    void updateAllSiteList(List<MixSitePersonModel> personList);

    void loadFile(String siteCode, String siteName);

    void updateLoading(boolean isLoading, boolean isDefaultList);

    void deleteItemSuccess(int position);
}
