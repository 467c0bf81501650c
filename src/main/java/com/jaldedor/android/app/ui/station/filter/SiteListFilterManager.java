/*
 * Filters a station list, keeping only stations that pass every registered filter, in input order.
 * Stations are held by reference, and filters are added without duplicates. getFilteredStations
 * builds a fresh result on each call, so it reflects the current stations and filters.
 */
package com.jaldedor.android.app.ui.station.filter;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.net.model.StationInfoModel;

import java.util.ArrayList;
import java.util.List;

public class SiteListFilterManager {

	public static transient volatile IpChange $ipChange;

	private List<StationInfoModel> stations;
	private List<AbstractFilter> filters = new ArrayList<AbstractFilter>();
	
	public void setStations(ArrayList<StationInfoModel> stations) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("go.(Ljava/util/ArrayList;)V", new Object[]{this, stations});
			return;
		}

		// Keeps the caller's list object, so later edits to it show up in the next
		// getFilteredStations call; null is allowed and gives an empty result.
		this.stations = stations;
	}
	
	public void addFilter(AbstractFilter filter) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/app/ui/station/filter/AbstractFilter;)V", new Object[]{this, filter});
			return;
		}

		// Duplicates are found with contains, which uses equals, so adding an equal filter twice
		// has no effect.
		if (!filters.contains(filter)) {
			filters.add(filter);
		}
	}
	
	public List<StationInfoModel> getFilteredStations() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (List<StationInfoModel>) ipChange.ipc$dispatch("go.()Ljava/util/List;", new Object[]{this});
		}


		// A new list on each call; a null station list gives an empty list, not null.
		List<StationInfoModel> list = new ArrayList<StationInfoModel>();
		if (stations != null) {
			for(int i=0; i<stations.size(); i++) {
				if (matchesAllFilters(stations.get(i))) {
					list.add(stations.get(i));
				}
			}
		}
		return list;
	}
	
	private boolean matchesAllFilters(StationInfoModel station) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (Boolean) ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/common/net/model/StationInfoModel;)Z", new Object[]{this, station});
		}


		// With no filters every station matches; otherwise the first failing filter ends the check
		// and the station is rejected.
		if (!filters.isEmpty()) {
			for(int i=0; i<filters.size(); i++) {
				if (filters.get(i).matches(station) == false) return false;
			}
		}
		return true;
	}
}
