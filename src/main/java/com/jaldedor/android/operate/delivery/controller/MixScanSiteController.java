/*
 * Loads the station list and the paged list of default sites for the user's union code, deletes
 * default sites, and passes every result to the bound IMixSiteView. Each request is tied to the
 * view's lifetime through bindUntilDestroy, and a response is handled only while a view is
 * attached. Station results become MixSitePersonModel rows, with an optional automatic row first.
 * Default-site paging depends on the caller: it sets pageNum before calling loadDefaultSiteList
 * and reads getLastPage afterward, because the controller never moves the page itself.
 */
package com.jaldedor.android.operate.delivery.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.delivery.internel.IMixSiteView;
import com.jaldedor.android.operate.delivery.model.MixSiteDefaultModel;
import com.jaldedor.android.operate.delivery.model.MixSitePersonModel;
import com.jaldedor.android.operate.model.SiteModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MixScanSiteController extends BaseController<IMixSiteView> {

    private static final String TAG = "MixScanSiteController";
    /**
     * Starts at 1 and changes only through setPageNum; page 1 decides how an empty default-site
     * result is shown.
     */
    private int pageNum = 1;
    /**
     * Holds the lastPage flag from the latest non-null default-site response.
     */
    private boolean lastPage;
    /**
     * Must be set before the station response arrives, because onStationListLoaded reads it at
     * that point.
     */
    private boolean autoShow;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean getLastPage() {
        return lastPage;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public void loadStationList(){
        TreeMap<String, Object> params = new TreeMap<>();
        // Both list requests send the current user's union code as scCode; a TreeMap keeps the
        // parameters ordered by key.
        String scCode = XNUser.getInstance().getUnionCode();
        params.put("scCode", scCode);

        OperateData.getMixScanStationList(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<List<SiteModel>>>() {
                    @Override
                    public void handleNext(BaseResponse<List<SiteModel>> response) {
                        if (getView() != null && response != null) {
                            onStationListLoaded(response.getData());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        getView().updateLoading(false, false);
                    }
                });
    }

    /**
     * 查询站点列表结果
     */
    public void onStationListLoaded(List<SiteModel> data) {
        // A null or empty station list produces no rows and instead calls updateLoading(true,
        // true), the same call an empty first default-site page makes.
        if(data == null || data.size() == 0) {
            getView().updateLoading(true, true);
            return;
        }

        List<MixSitePersonModel> list = new ArrayList<>();

        // Only the first entry decides whether the automatic row appears: with data [A matching,
        // B] and autoShow true the list becomes [automatic, A, B]; with autoShow false, or A not
        // matching, it is [A, B]; a null first entry gives no automatic row.
        SiteModel firstSiteModel = data.get(0);
        if(firstSiteModel != null) {
            boolean autoSwitch = firstSiteModel.isMatchStation();
            XNLog.i(TAG, "是否自动切换：" + autoSwitch + " 名称：" + firstSiteModel.getNodeName() + " 控制自动展示：" + autoShow);

            if(autoSwitch && autoShow) {//自动识别站点
                // The automatic row has a fixed node code and name and no depart id, unlike the
                // rows copied from stations.
                MixSitePersonModel autoModel = new MixSitePersonModel();
                autoModel.setNodeCode("autoCode");
                autoModel.setNodeName("根据三/四段码识别");
                list.add(autoModel);
            }
        }

        // Null stations are skipped, so there can be fewer rows than stations.
        for(SiteModel siteModel : data) {
            if(siteModel == null) {
                continue;
            }

            MixSitePersonModel personModel = new MixSitePersonModel();
            personModel.setNodeCode(siteModel.getNodeCode());
            personModel.setNodeName(siteModel.getNodeName());
            personModel.setDepartId(siteModel.getDepartId());

            list.add(personModel);
        }

        getView().updateAllSiteList(list);
    }


    /**
     * 查询默认常用站点列表结果
     */
    public void onDefaultSiteLoaded(MixSiteDefaultModel data) {
        // A non-null page is passed on even when its list is null, along with its lastPage flag.
        if(data != null) {
            List<MixSitePersonModel> list = data.getList();
            lastPage = data.lastPage;
            getView().updateDefaultSiteList(list, lastPage);
        }else {
            // A null response on page 1 shows the empty state; on a later page it ends paging by
            // reporting no rows and lastPage true.
            if(pageNum == 1) {
                getView().updateLoading(true, true);
            }else {
                getView().updateDefaultSiteList(null, true);
            }
        }
    }

    public void loadDefaultSiteList(){
        TreeMap<String, Object> params = new TreeMap<>();
        String scCode = XNUser.getInstance().getUnionCode();
        params.put("scCode", scCode);
        params.put("pageNum", pageNum);
        // The page size is fixed at 10, so pageNum counts pages of 10 default sites each.
        params.put("pageSize", 10);

        OperateData.getMixScanDefaultSiteList(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<MixSiteDefaultModel>>() {
                    @Override
                    public void handleNext(BaseResponse<MixSiteDefaultModel> response) {
                        if (getView() != null && response != null) {
                            onDefaultSiteLoaded(response.getData());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNLog.e(TAG, ">>>>>loadParcelListData onFailure: " + e.toString());
                        getView().loadFile("-1", "");
                    }
                });
    }

    /**
     * The position is not sent to the server; it is passed back to the view on success so the view
     * knows which row to remove.
     */
    public void deleteDefaultSite(String id, final int position){
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", id);

        OperateData.deleteMixScanDefaultSite(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
                    @Override
                    public void handleNext(BaseResponse<Boolean> response) {
                        if (getView() != null && response != null) {
                            Boolean result = response.getData();
                            // A null result counts as failure; only an explicit true reports
                            // success and calls deleteItemSuccess.
                            if(result != null && result.booleanValue()) {
                                XNToast.show("删除成功");
                                getView().deleteItemSuccess(position);
                            }else {
                                XNToast.show("删除失败:" + response.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        XNLog.e(TAG, ">>>>>deleteDefaultSite onFailure: " + e.toString());
                        XNToast.show("删除失败");
                    }
                });
    }
}
