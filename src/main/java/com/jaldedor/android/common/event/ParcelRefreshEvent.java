/*
 * Carries parcel search state: one condition item, a list of items, and three flags for loading,
 * refreshed and multi-select, all false by default.
 */
package com.jaldedor.android.common.event;

import com.jaldedor.android.common.model.ParcelSearchConditionModel;

import java.util.List;

public class ParcelRefreshEvent {
    /**
     * This form leaves item and items null, and callers fill them in afterwards through the
     * setters.
     */
    public ParcelRefreshEvent(){

    }
    public ParcelRefreshEvent(ParcelSearchConditionModel.ItemBean item){
        this.item = item;
    }
    private ParcelSearchConditionModel.ItemBean item;
    /**
     * setItems stores the list reference as passed, so later changes to that list show through
     * getItems.
     */
    private List<ParcelSearchConditionModel.ItemBean> items;

    private boolean loading;
    private boolean refreshed;
    private boolean multiSelect;

    public ParcelSearchConditionModel.ItemBean getItem() {
        return item;
    }

    public void setItem(ParcelSearchConditionModel.ItemBean item) {
        this.item = item;
    }

    public List<ParcelSearchConditionModel.ItemBean> getItems() {
        return items;
    }

    public void setItems(List<ParcelSearchConditionModel.ItemBean> items) {
        this.items = items;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setRefreshed(boolean refreshed) {
        this.refreshed = refreshed;
    }

    public boolean isRefreshed() {
        return refreshed;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }
}
