/*
 * Backs a site list screen by requesting update info for a list of site codes. From the reply it
 * caches the H5 link and a code-to-upgrade flag map, then tells the view to refresh. The view then
 * queries isNeedUpgrade and buildLinkWithCode per site, so both give real answers only after a
 * successful reply. It also supplies a lazily built two-entry site level list. Each method defers
 * to the IpChange hook when it is set.
 */
package com.jaldedor.android.app.ui.controller;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.app.data.HomeData;
import com.jaldedor.android.app.ui.controller.view.SimpleSiteFragmentView;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.model.SiteUpdateModel;
import com.jaldedor.android.common.net.model.StationInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SimpleSiteFragmentController extends BaseController<SimpleSiteFragmentView> {

    public static transient volatile IpChange $ipChange;

    /**
     * 网点H5 站点更新信息链接
     */
    private String link;

    /**
     * Built on the first getLevelItems call and reused after that.
     */
    private List<ParcelSearchConditionModel.ItemBean> levelItems ;

    /**
     * 站点版本容器（key：站点编码 value：是否需要更新）
     */
    private HashMap<String, Boolean> upgradeFlags = new HashMap<>(16);

    /**
     * 获取站点更新信息
     * @param type     类型
     * @param nodeCode 编码
     */
    public void loadSiteUpdateInfo(String type, List<String> nodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, type, nodeCode});
            return;
        }


        // A TreeMap keeps keys sorted, so codes comes before type in the request map; the codes
        // list is put in as the same list object the caller passed.
        Map<String, Object> param = new TreeMap<>();
        param.put("type", type);
        param.put("codes", nodeCode);
        // The reply is handled in the observer below; an error reaches handleError, which leaves
        // link, flags and view as they were.
        HomeData.getSiteUpdateInfo(param)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<SiteUpdateModel>>() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<SiteUpdateModel> baseResponse) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/common/data/response/BaseResponse;)V", new Object[]{this, baseResponse});
                            return;
                        }

                        // A null, failed or data-less response returns early and leaves link,
                        // flags and view untouched.
                        if (baseResponse == null || !baseResponse.isSuccess() || baseResponse.data == null) {
                            return;
                        }
                        SiteUpdateModel siteUpdateModel = baseResponse.data;
                        // H5 网页链接
                        link = siteUpdateModel.getLink();

                        // link is already updated at this point, so a reply with a link but no
                        // list still changes the H5 address that buildLinkWithCode uses.
                        List<SiteUpdateModel.InnerList> list = siteUpdateModel.getList();
                        if (list == null) {
                            return;
                        }

                        for (int index = 0; index < list.size(); index++) {
                            SiteUpdateModel.InnerList innerList = list.get(index);
                            // Entries merge into the map rather than replacing it: codes missing
                            // from this reply keep their earlier flags, and a code repeated in the
                            // list keeps its last value.
                            upgradeFlags.put(innerList.code, innerList.needUpgrade);
                            // The view is notified after each entry is stored, so an empty list
                            // never triggers it.
                            getView().onSiteUpdateInfoResolve();
                        }
                    }

                    // Errors are consumed here with no effect on the view or cached state.
                    @Override
                    public void handleError(Throwable e) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("go.(Ljava/lang/Throwable;)V", new Object[]{this, e});
                            return;
                        }

                    }
                });
    }

    /**
     * Maps stations to their node codes in order, e.g. stations with codes A and B give [A, B]. A
     * null list returns null rather than an empty list, an empty list returns an empty one, and a
     * null element throws.
     */
    public List<String> extractNodeCodes(List<StationInfoModel> models) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<String>) ipChange.ipc$dispatch("go.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, models});
        }

        List<String> nodeCodes = new ArrayList<>();

        if (models != null) {
            for (int index = 0; index < models.size(); index ++) {
                StationInfoModel infoModel = models.get(index);
                nodeCodes.add(infoModel.getNodeCode());
            }
            return nodeCodes;
        }
        return null;
    }

    /**
     * Reads the cached flag; a code the server never returned, or any call before the first
     * successful reply, yields false.
     */
    public boolean isNeedUpgrade(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("go.(Ljava/lang/String;)Z", new Object[]{this, code});
        }

        Boolean isNeedUpgrade = upgradeFlags.get(code);
        return isNeedUpgrade != null ? isNeedUpgrade : false;
    }

    /**
     * 构建H5网页地址
     */
    public String buildLinkWithCode(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("O1.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, code});
        }

        // Returns null until a reply has set a non-empty link. Otherwise it appends the code
        // unencoded plus fixed flags, e.g. link L and code A1 give
        // L?code=A1&immerse=true&fullScreen=YES#/.
        if (TextUtils.isEmpty(link)) return null;

        return link + "?code=" + code +"&immerse=true&fullScreen=YES#/";
    }

    public List<ParcelSearchConditionModel.ItemBean> getLevelItems() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<ParcelSearchConditionModel.ItemBean>) ipChange.ipc$dispatch("go.()Ljava/util/List;", new Object[]{this});
        }


        // Lazily built and cached, so callers get the same mutable list each time and any changes
        // they make persist; values 0 and 1 pair with the first and second level labels.
        if (levelItems == null) {

            levelItems = new ArrayList<>();

            ParcelSearchConditionModel.ItemBean firstLevel = new ParcelSearchConditionModel.ItemBean();
            firstLevel.setText("一级站点");
            firstLevel.setValue("0");

            ParcelSearchConditionModel.ItemBean secondLevel = new ParcelSearchConditionModel.ItemBean();
            secondLevel.setText("二级站点");
            secondLevel.setValue("1");

            levelItems.add(firstLevel);
            levelItems.add(secondLevel);
        }

        return levelItems;
    }
}
