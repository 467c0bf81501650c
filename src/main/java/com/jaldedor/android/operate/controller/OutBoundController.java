/*
 * Drives outbound scanning at a transfer site. It loads the list of target sites, keeps the chosen
 * target in an OutBoundContext, and sends each scanned waybill to the server with the user's union
 * code and a stored scan permission code. Each server reply is routed by its error code to one of
 * several view prompts. The locally stored waybill results are read and counts are saved through
 * OutBoundConvertManager on background threads. restoreState is the entry point after the view
 * attaches: it checks whether the saved site still belongs to the current user, then starts both
 * loads. reset clears the stored data and the site, and detachView cancels the local waybill load.
 */
package com.jaldedor.android.operate.controller;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.operate.controller.view.IOperateOutBound;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.context.OutBoundContext;
import com.jaldedor.android.operate.operate.domain.manager.OutBoundConvertManager;
import com.jaldedor.android.operate.utils.OperateSlsUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OutBoundController extends BaseController<IOperateOutBound> {
    /**
     * When this holds an IpChange instance, each method forwards its arguments to ipc$dispatch and
     * skips its own body. When it is null, the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Sites from the last station-list response. The list is cleared and refilled on each
     * successful load, and findSiteByNodeCode searches it.
     */
    private List<SiteModel> sites;
    /**
     * Permission code read once from SPUtils under "out_scan", empty if nothing is stored. It is
     * sent as permissionCode with every submission.
     */
    private String outScanCode;
    private String unionCode;
    /**
     * The user's site type turned into a String by concatenation, so the station-list request
     * always sends text.
     */
    private String siteType;
    /**
     * Holds the chosen target node code and name and the union code that chose them.
     * submitOutBound reads the node code as targetUnionCode.
     */
    private OutBoundContext context;
    /**
     * Holds only the local waybill-list load. Network calls are tied to the lifecycle through
     * bindUntilDestroy instead, and detachView clears this container.
     */
    private CompositeDisposable disposables;

    /**
     * Static accessor taking the controller explicitly. The anonymous observers below use it to
     * reach the context of the outer instance.
     */
    public static OutBoundContext getContext(OutBoundController controller) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (OutBoundContext) ipChange.ipc$dispatch("14d1e019", new Object[]{controller}) : controller.context;
    }

    /**
     * Static bridge from the submit observer to the private handleResult, so routing of replies
     * stays in one place.
     */
    public static void handleResponse(OutBoundController controller, BaseResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da8c92a1", new Object[]{controller, response});
        } else {
            controller.handleResult(response);
        }
    }

    /**
     * Static accessor the station-list observer uses to clear and refill the outer controller's
     * site list in place.
     */
    public static List getSites(OutBoundController controller) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("3ad3009c", new Object[]{controller}) : controller.sites;
    }

    public OutBoundController() {
        sites = new ArrayList<>();
        context = new OutBoundContext();
        // The new context is reported through OperateSlsUtils before any other field is set, so
        // the log sees it in its initial state.
        OperateSlsUtils.uploadOutBoundInit(context);
        outScanCode = SPUtils.instance().getString("out_scan", "");
        unionCode = XNUser.getInstance().getUnionCode();
        siteType = "" + XNUser.getInstance().getSiteType();
        disposables = new CompositeDisposable();
    }

    public void restoreState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        // A saved site is only offered again when it was chosen under the same union code as the
        // current user; the comparison ignores case. Otherwise all three saved values are blanked,
        // so a site kept from another account is never used as a submit target.
        if (unionCode.equalsIgnoreCase(context.getLastUnionCode())) {
            // Both code and name must be present before the view is asked to submit with the saved
            // site.
            if (!StringUtils.isEmpty(context.getNodeCode()) && !StringUtils.isEmpty(context.getNodeName())) {
                getView().shouldSubmitScan(context.getNodeName(), context.getNodeCode());
            }
        } else {
            context.setNodeCode("");
            context.setNodeName("");
            context.setLastUnionCode("");
        }
        // Both loads run asynchronously and in parallel. The station load may set the site again
        // if the server returns exactly one.
        loadStationList();
        loadWaybillResults();
    }

    private void loadWaybillResults() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }
        // Single.just(true) only starts the chain. The manager read runs on the io scheduler, and
        // the result is moved to the main thread before the view is touched.
        Disposable disposable = Single.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Boolean, List<WaybillResultModel>>() {
                    @Override
                    public List<WaybillResultModel> apply(Boolean aBoolean) throws Exception {
                        IpChange ipChange = $ipChange;
                        return (ipChange instanceof IpChange) ? (List<WaybillResultModel>) ipChange.ipc$dispatch("7a74adc1", new Object[]{this, aBoolean}) : loadWaybills(aBoolean);
                    }

                    public List<WaybillResultModel> loadWaybills(Boolean aBoolean) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return (List<WaybillResultModel>) ipChange.ipc$dispatch("de2d31c2", new Object[]{this, aBoolean});
                        }
                        List<WaybillResultModel> waybills = OutBoundConvertManager.getInstance().listWaybills();
                        // A null result from the manager becomes an empty list, so the view always
                        // receives a non-null list.
                        return waybills == null ? new ArrayList<WaybillResultModel>() : waybills;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WaybillResultModel>>() {

                    @Override
                    public void accept(List<WaybillResultModel> waybillResultModels) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("b028bfab", new Object[]{this, waybillResultModels});
                            return;
                        }
                        showWaybills(waybillResultModels);
                    }

                    public void showWaybills(List<WaybillResultModel> waybillResultModels) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("c7052959", new Object[]{this, waybillResultModels});
                        } else if (getView() != null) {
                            getView().showOutBoundWaybillList(waybillResultModels);
                        }
                    }
                }, new Consumer<Throwable>() {


                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("b028bfab", new Object[]{this, throwable});
                            return;
                        }
                        handleLoadError(throwable);
                    }

                    // A failure here is swallowed. When no IpChange is set the method does
                    // nothing, so the view is not told and the list simply stays as it was.
                    public void handleLoadError(Throwable throwable) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                        }
                    }
                });
        disposables.add(disposable);
    }

    public void saveCount(@NonNull final WaybillResultModel model, final int count) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5246ffd8", new Object[]{this, model, new Integer(count)});
            return;
        }
        // The write runs on the app's database executor and is fire-and-forget. It is not added to
        // disposables and reports nothing back, so a failure there does not reach the view.
        Schedulers.from(AppExecutors.get().dbExecutor())
                .scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if ((ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        OutBoundConvertManager.getInstance().saveCount(model, count);
                    }
                });
    }

    private void loadStationList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }
        // A TreeMap keeps the request keys in sorted order.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("unionCode", unionCode);
        treeMap.put("type", siteType);
        OperateData.getStationCodeList(treeMap)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<List<SiteModel>>>() {

                    @Override
                    public void handleNext(BaseResponse<List<SiteModel>> listBaseResponse) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, listBaseResponse});
                            return;
                        }
                        // A late response after detach, or a null response, is ignored, and the
                        // cached site list is left unchanged.
                        if (getView() == null || listBaseResponse == null)
                            return;
                        List<SiteModel> data = listBaseResponse.getData();
                        // With exactly one site the controller picks it automatically. It stores
                        // code and name in the context but not lastUnionCode, unlike setSite, so
                        // restoreState will not offer it again after a change of user.
                        if (data != null && listBaseResponse.getData().size() == 1) {
                            SiteModel siteModel = data.get(0);

                            String nodeCode = siteModel.getNodeCode();
                            String nodeName = siteModel.getNodeName();

                            getContext(OutBoundController.this).setNodeCode(nodeCode);
                            getContext(OutBoundController.this).setNodeName(nodeName);
                            // 只有一个站点的情况下，默认使用此站点提交
                            getView().shouldSubmitScan(nodeName, nodeCode);
                        }
                        // The cache is emptied even when data is null or empty, so
                        // findSiteByNodeCode finds nothing after an empty reply.
                        getSites(OutBoundController.this).clear();
                        if (data != null && data.size() > 0) {
                            getSites(OutBoundController.this).addAll(data);
                        }
                        // The view receives the raw list, which may be null, together with the
                        // server message, so it can explain an empty result.
                        getView().showSiteList(data, listBaseResponse.getErrorMsg());
                    }

                    @Override
                    public void handleError(Throwable e) {
                        IpChange ipChange = $ipChange;
                        if ((ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                            return;
                        }
                        if (getView() == null)
                            return;
                        // The view gets a null list and a fixed failure message. The site cache is
                        // not touched.
                        getView().showSiteList(null, "请求失败");
                    }
                });
    }

    /**
     * 根据站点code查找对应的站点
     */
    public SiteModel findSiteByNodeCode(String nodeCode) {
        // Returns null for a null or empty code and when no cached site matches.
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            return (SiteModel) ipChange.ipc$dispatch("6064609", new Object[]{this, nodeCode});
        }
        if (TextUtils.isEmpty(nodeCode)) {
            return null;
        }
        if (sites != null && sites.size() > 0) {
            for (SiteModel site : sites) {
                // This is a substring test, not equality. The first site in list order whose code
                // occurs inside the given code wins. For example, the input "A1-07" matches a site
                // with code "A1" if that site comes first.
                if (nodeCode.contains(site.getNodeCode())) {
                    return site;
                }
            }
        }
        return null;
    }

    /**
     * 更换目标站点
     */
    public void setSite(SiteModel selectedSite) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2da0e0d", new Object[]{this, selectedSite});
            return;
        }
        // Passing null clears the target to empty strings but leaves lastUnionCode as it was. A
        // real site also records the current union code, which restoreState checks later.
        String code = "";
        String name = "";
        if (selectedSite != null) {
            code = selectedSite.getNodeCode();
            name = selectedSite.getNodeName();
            context.setLastUnionCode(unionCode);
        }
        context.setNodeCode(code);
        context.setNodeName(name);
    }

    /**
     * 提交服务端进行出库扫描
     */
    public void submitOutBound(String waybillNoInput, int count, String customerCode, String customerCodeModel, String interceptOperate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1d0e582f", new Object[]{this, waybillNoInput, new Integer(count), customerCode, customerCodeModel, interceptOperate});
            return;
        }

        // A TreeMap gives a sorted key order. targetUnionCode is the context's node code, which is
        // empty when no site has been chosen, and count is sent as a decimal string.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("waybillNo", waybillNoInput);
        treeMap.put("targetUnionCode", context.getNodeCode());
        treeMap.put("customerCode", customerCode);
        treeMap.put("customerCodeModel", customerCodeModel);
        treeMap.put("interceptOperate", interceptOperate);
        treeMap.put("count", String.valueOf(count));
        treeMap.put("unionCode", unionCode);
        treeMap.put("permissionCode", outScanCode);

        // The scan is logged before the request is sent, so it is recorded even if the network
        // call later fails.
        logOutBoundScan(waybillNoInput, count, customerCode, customerCodeModel, interceptOperate);

        OperateData.postOutBoundWaybillToServer(treeMap)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<WaybillResultModel>>() {

                    @Override
                    public void handleNext(BaseResponse<WaybillResultModel> waybillResultModelBaseResponse) {
                        IpChange ipChange = $ipChange;
                        if ((ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, waybillResultModelBaseResponse});
                            return;
                        }
                        // A response that arrives after detach, or a null one, is dropped without
                        // any prompt.
                        if (getView() == null || waybillResultModelBaseResponse == null)
                            return;
                        handleResponse(OutBoundController.this, waybillResultModelBaseResponse);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        IpChange ipChange = $ipChange;
                        if ((ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                            return;
                        }
                        if (getView() == null)
                            return;
                        // A transport failure shows a generic tip with code "-1" and no waybill
                        // data.
                        getView().showOutBoundTip(null, "-1", "请求失败");
                    }
                });

    }

    /**
     * The dialog is shown first for every reply that carries data. The server error code is then
     * mapped to a local case number that picks an extra view action. For example, "11" gives 5,
     * which shows a notice, while an unknown code gives -1 and falls to showOutBoundTip. Without
     * data, only a "-1" failure tip is shown.
     */
    private void handleResult(BaseResponse<WaybillResultModel> response) {
        int otherCode;
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
        } else if (getView() != null && response != null) {
            String errorCode = response.getErrorCode();
            String errorMsg = response.getErrorMsg();
            WaybillResultModel data = response.getData();
            if (data == null) {
                getView().showOutBoundTip(null, "-1", "请求失败");
                return;
            }
            getView().showOutBoundDialog(data, errorCode, errorMsg);
            switch (errorCode) {
                case "10":
                    otherCode = 4;
                    break;
                case "11":
                    otherCode = 5;
                    break;
                case "12":
                    otherCode = 6;
                    break;
                case "13":
                    otherCode = 0;
                    break;
                case "40":
                    otherCode = 1;
                    break;
                case "XNP-5004":
                    otherCode = 3;
                    break;
                case "XNP-5019":
                    otherCode = 7;
                    break;
                case "XNP-5072":
                    otherCode = 8;
                    break;
                case "XNP-5131":
                    otherCode = 2;
                    break;
                default:
                    otherCode = -1;
                    break;
            }
            // Cases 3 to 6 come from "XNP-5004", "10", "11" and "12" and share the notice. Case 2,
            // from "XNP-5131", handles the result like case 1 ("40") and also toasts the message.
            switch (otherCode) {
                case 3:
                case 4:
                case 5:
                case 6:
                    getView().showOutBoundNotice(data, errorCode, errorMsg);
                    break;
                case 1:
                    getView().handleWaybillResult(data);
                    break;
                case 0:
                    getView().tryPhoneMatchShortcut(data);
                    break;
                case 7:
                    getView().showOutBoundAlert(data, errorMsg);
                    break;
                case 8:
                    getView().showOutBoundMessage(data, errorMsg);
                    break;
                case 2:
                    getView().handleWaybillResult(data);
                    getView().showOutBoundToast(errorMsg);
                    break;
                default:
                    getView().showOutBoundTip(data, errorCode, errorMsg);
                    break;
            }
        }
    }

    private void logOutBoundScan(String waybillNoInput, int count, String customerCode, String customerCodeModel, String interceptOperate) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("360fa9ce", new Object[]{this, waybillNoInput, new Integer(count), customerCode, customerCodeModel, interceptOperate});
            return;
        }
        // Holds the same fields as the submitted map, so the log mirrors the request. A
        // JSONException only prints a stack trace, and the partly filled object is still logged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("waybillNo", waybillNoInput);
            jsonObject.put("targetUnionCode", context.getNodeCode());
            jsonObject.put("customerCode", customerCode);
            jsonObject.put("customerCodeModel", customerCodeModel);
            jsonObject.put("interceptOperate", interceptOperate);
            jsonObject.put("count", String.valueOf(count));
            jsonObject.put("unionCode", unionCode);
            jsonObject.put("permissionCode", outScanCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XNLog.sls("outBoundBarCode", "分拨出库扫码", jsonObject);
    }

    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        // Clears the outbound data held by the manager, then clears the chosen site. The site list
        // and lastUnionCode are kept.
        OutBoundConvertManager.getInstance().clearOutbound();
        setSite(null);
    }

    @Override
    public void detachView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        super.detachView();
        // clear disposes the pending waybill load but leaves the container usable, so a later
        // restoreState can add a new load.
        if (disposables != null) {
            disposables.clear();
        }
    }
}
