/*
 * Drives a paged site list and per-site upgrade flags for SiteListView. The caller advances or
 * resets page and passes it to loadSiteList, and the response updates hasNextPage.
 * extractNodeCodes turns station models into the code list that loadSiteUpdateInfo can send. That
 * call fills upgradeMap and link, which isNeedUpgrade and getSiteUrl read. Until it succeeds,
 * sites report no upgrade and no URL.
 */
package com.jaldedor.android.app.ui.controller;

import android.text.TextUtils;

import com.jaldedor.android.app.data.HomeData;
import com.jaldedor.android.app.ui.controller.view.SiteListView;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.NewSiteListModel;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.model.SiteUpdateModel;
import com.jaldedor.android.common.net.model.StationInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SiteListController extends BaseController<SiteListView>{

	/**
	 * Built once by getLevelItems and then reused.
	 */
	private List<ParcelSearchConditionModel.ItemBean> levelItems;
	/**
	 * A 1-based counter; loadSiteList takes the page as an argument, so this value reaches a
	 * request only when the caller passes getPage().
	 */
	private int page = 1;
	/**
	 * Base URL from the last successful update-info response; while it is null or empty,
	 * getSiteUrl returns null.
	 */
	private String link;
	/**
	 * Reflects the latest loadSiteList response that carried data; false before any such response.
	 */
	private boolean hasNextPage;
	/**
	 * Maps a site code to its needUpgrade flag; entries pile up across calls, a repeated code
	 * overwrites its flag, and nothing clears the map.
	 */
	private HashMap<String, Boolean> upgradeMap = new HashMap<>(16);

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public void nextPage(){
		page++;
	}

	public int getPage(){
		return page;
	}

	public void resetPage(){
		page = 1;
	}

	public void loadSiteUpdateInfo(String type, List<String> codes){
		Map<String, Object> params = new TreeMap<>();
		params.put("type", type);
		params.put("codes", codes);
		HomeData.getSiteUpdateInfo(params).compose(bindUntilDestroy())
				.subscribe(new NetworkObserver<BaseResponse<SiteUpdateModel>>() {

					@Override
					public void handleNext(BaseResponse<SiteUpdateModel> response) {
						if (response != null && response.isSuccess() && response.data != null){
							SiteUpdateModel model = response.data;
							// link is stored before the list check, so it updates even when the
							// response has no list.
							link = model.getLink();

							List<SiteUpdateModel.InnerList> siteUpdateList = model.getList();
							if (siteUpdateList == null){
								return;
							}

							for (int i = 0; i < siteUpdateList.size(); i++) {
								SiteUpdateModel.InnerList item = siteUpdateList.get(i);
								upgradeMap.put(item.code, item.needUpgrade);
								// The view is notified once per item: three items give three
								// onSiteUpdateInfoResolve calls, and an empty list gives none.
								getView().onSiteUpdateInfoResolve();
							}

						}
					}

					@Override
					public void handleError(Throwable e) {

					}
				});
	}

	/**
	 * Null input returns null, not an empty list. Otherwise codes keep input order, one per
	 * station, including any null node codes.
	 */
	public List<String> extractNodeCodes(List<StationInfoModel> siteBeanList){
		List<String> codes = new ArrayList<String>();
		if (siteBeanList != null){
			for (int i = 0; i < siteBeanList.size(); i++) {
				codes.add(siteBeanList.get(i).getNodeCode());
			}
			return codes;
		}
		return null;
	}

	public boolean isNeedUpgrade(String sitCode){
		Boolean isNeed = upgradeMap.get(sitCode);
		// Unknown codes and null flags both count as false.
		return isNeed != null ? isNeed : false;
	}

	public String getSiteUrl(String sitCode){
		if (TextUtils.isEmpty(link)){
			return null;
		}
		// With link "L" and code "A1" the result is "L?code=A1&immerse=true&fullScreen=YES#/".
		return link + "?code=" + sitCode + "&immerse=true&fullScreen=YES#/";
	}

	/**
	 * Returns the same list instance on every call, so caller changes to it persist.
	 */
	public List<ParcelSearchConditionModel.ItemBean> getLevelItems(){
		if (levelItems == null){
			levelItems = new ArrayList<>();
			ParcelSearchConditionModel.ItemBean level_1 = new ParcelSearchConditionModel.ItemBean();
			level_1.setText("一级站点");
			level_1.setValue("0");
			ParcelSearchConditionModel.ItemBean level_2 = new ParcelSearchConditionModel.ItemBean();
			level_2.setText("二级站点");
			level_2.setValue("1");
			levelItems.add(level_1);
			levelItems.add(level_2);
		}
		return levelItems;
	}

	/**
	 * 获取站点列表
	 */
	public void loadSiteList(int page, String nodeCode, String nodeLevel) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("type", nodeLevel);
		// The nodeCode argument is sent under the "name" key.
		params.put("name", nodeCode);
		HomeData.getNewSiteList(params).compose(bindUntilDestroy()).
				subscribe(new NetworkObserver<BaseResponse<NewSiteListModel>>() {

					@Override
					public void handleNext(BaseResponse<NewSiteListModel> response
					) {
						if (null != response && null != response.getData()) {
							NewSiteListModel data = response.getData();
							// Only a response with data updates hasNextPage; failures keep the
							// previous value.
							hasNextPage = data.isHasNextPage();
							getView().onSiteListRequestBack(data.getNodeList());
						} else {
							// The view gets null, and the toast shows the server message, or a
							// fixed text when the response itself is null.
							getView().onSiteListRequestBack(null);
							XNToast.show(response!=null?response.getErrorMsg():"请求失败");
						}
					}

					@Override
					public void handleError(Throwable e) {
						XNToast.show("请求失败");
						// Transport errors also hand null to the view, so both failure paths reach
						// it the same way.
						getView().onSiteListRequestBack(null);
					}
				});
	}

}
