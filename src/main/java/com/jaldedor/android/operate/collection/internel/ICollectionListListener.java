/*
 * Callback contract that hands a listener the loaded list of site models.
 */
package com.jaldedor.android.operate.collection.internel;

import com.jaldedor.android.operate.model.SiteModel;

import java.util.List;

public interface ICollectionListListener {
    void onSiteListLoaded(final List<SiteModel> siteList);
}
