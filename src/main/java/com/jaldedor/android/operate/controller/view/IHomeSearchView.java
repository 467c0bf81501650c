package com.jaldedor.android.operate.controller.view;

import android.app.Activity;
import android.view.View;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.operate.data.model.CustomerDetailModel;
import com.jaldedor.android.operate.data.model.SearchConfigModel;
import com.jaldedor.android.operate.model.HomeBillModel;
import com.jaldedor.android.operate.model.HomeBillMoreModel;
import com.jaldedor.android.operate.model.HomeSearchModel;
import com.jaldedor.android.operate.model.LightModel;
import com.jaldedor.android.operate.model.LogisticDetailModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.model.WaybillResultModel;

import java.util.List;

/**
 * Mvp base View : 首页搜索相关接口
 *
 */
public interface IHomeSearchView extends MvpView {

    /**
     * Gives the caller the Activity that hosts the search view.
     */
    Activity getSearchActivity();

    /**
     * Unlike showBaseModels, this has no isRefresh flag.
     */
    void showBaseList(List<BaseModel> data);

    /**
     * 展示列表数据
     * @param data      返回的数据集合
     * @param isRefresh 是否是刷新
     */
    void showBaseModels(List<BaseModel> data, boolean isRefresh);

    /**
     * Shows a message when a search finds nothing.
     */
    void showNoResult(String message);

    /**
     * true shows loading and false hides it.
     */
    void setSearchLoading(boolean showLoading);

    /**
     * Clears results already shown.
     */
    void clearSearchResults();

    /**
     * 重置搜索扫描，回复扫描状态
     */
    void resetSearch();

    /**
     * 展示搜索到的结果
     * @param data
     */
    void showSearchModel(HomeSearchModel data, String url, int position);

    /**
     * 包含详情，需跳转
     * @param message
     * @param shippingTime
     */
    void showSearchDetail(String message,  String shippingTime);

    /**
     * 展示查询的运单模型，来自派件搜索查询接口
     * @param rawData 返回的运单
     */
    void showWaybillResult(BaseResponse<WaybillResultModel> rawData);

    /**
     * 联系客户展示客户信息
     * @param detailModels 客户数据
     */
    void showCustomerDetail(CustomerDetailModel detailModels, String url);

    /**
     * 展示搜索配件运单、关闭运单、第三次归属运单
     * @param handlerType  处理类型
     * @param url          图片链接
     * @param isHandleBill 是否处理运单，true是，false否
     */
    void showSearchCount(String handlerType, String url, int isHandleBill);

    /**
     * Takes a url, unlike its sibling methods, which take a message.
     */
    void showSearchTip(String url);

    /**
     * Warning, failure and toast are separate calls.
     */
    void showSearchWarning(String message);

    void showSearchFailure(String message);

    /**
     * 聚水潭-接口二
     *
     * @param isJst    是否聚水潭
     * @param response 请求结果
     * @param view
     */
    void showLightView(boolean isJst, BaseResponse<LightModel> response, View view);

    /**
     * 聚水潭-接口三
     *
     * @param isJst    是否聚水潭
     * @param response 请求结果
     */
    void showLightResult(boolean isJst, BaseResponse<LightModel> response, final int index);

    /**
     * 灯条-关灯
     */
    void onInvokeLightOff(final View view);

    /**
     * isError selects the kind of toast that shows message.
     */
    void showSearchToast(boolean isError, String message);

    /**
     * 展示物流轨迹
     * @param logisticDetail 轨迹数据
     */
    void showLogisticDetail(String type, LogisticDetailModel logisticDetail);

    /**
     * Shows one HomeBillModel.
     */
    void showHomeBill(HomeBillModel data);

    /**
     * 展示筛查相关的内容
     * @param screenResponse 筛月返回结果
     */
    void applySearchConfig(SearchConfigModel screenResponse);

    /**
     * 展示搜索框中，灰色的hint提示
     * @param tips prompt
     */
    void showSearchHint(String tips);

    /**
     * speed=1展示搜索下的更多界面
     * @param datas      返回的数据集合
     */
    void showMoreBill(HomeBillMoreModel.ListDTO datas);

    /**
     * 派件,首页,搜索,显示上部石沪站点三次归属的站点名(搜索方式为'站点名称')
     * @param stationStatusResponse stationStatusResponse
     */
    void showStationReasons(List<StationReasonModel> stationStatusResponse);

    /**
     * 派件,首页,搜索,显示上部石沪站点问题件的站点名(搜索方式为'站点名称')
     * @param datas 数据集合
     * @param url   图片链接
     */
    void showProblemReasons(List<ProblemTypeAndReasonModel> datas, String url);

    /** Asks before calling the receiver of a package (isReplace: a replacement number). */
    void showCallConfirm(String phoneNo, String packageNo, String sentTime, boolean isReplace);

    void showSearchError(String status, String msg);

    /** A receiver's row whose light bars went off. */
    void showPage(int position);
}
