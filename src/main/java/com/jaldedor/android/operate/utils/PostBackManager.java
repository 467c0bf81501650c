/*
 * Drives an optional account-management entry TextView: it labels and shows the entry, fetches
 * either a customer count or a co-delivery brand config from OperateData, and rewrites the label
 * with the returned count. requestParams is shared state that buildRequestParams fills per
 * business type; getNodeCode, getPostmanId, shouldRefreshCount and jumpToPage read it later, so a
 * page jump uses whatever the last load built. validateRequest returns a tip string, and an empty
 * result means the request may proceed. A zero count can open an error dialog, and a brand notice
 * opens a reminder dialog once per formatted date per postman id, tracked in OperateSharePerf.
 */
package com.jaldedor.android.operate.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.DeliveryBrandConfigModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.widget.dialog.PostBackErrorDialog;
import com.jaldedor.android.router.WindvaneRouter;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PostBackManager {

    /**
     * The base URL already ends with "&", so jumpToPage appends query parameters directly.
     */
    private static final String RETURNED_EXPRESSES_URL = XNHttpServer.XN_SERVER_WEB_HTTP_BASIC +
            "jaldedor-web/xn-h5-returned-expresses-type/index.html?fullScreen=YES&";

    private static final String COLLECTION_SETUP_URL = XNHttpServer.XN_SERVER_WEB_HTTP_BASIC +
            "jaldedor-web/xn_h5_collection_setup/index.html";

    private static final String OPT_CODE_KEY = "optCode";

    private static final String NODE_CODE_KEY = "nodeCode";

    private static final String POSTMAN_ID_KEY = "postmanId";

    private static final String TAG = PostBackManager.class.getSimpleName();

    private final Context context;

    /**
     * Reused for every request; buildRequestParams clears and refills it, and it is also the
     * source of node code and postman id for later checks and page URLs.
     */
    private final Map<String, Object> requestParams = new HashMap<>();

    /**
     * When true, every label uses the plain "账号" wording instead of the co-delivery or management
     * wording.
     */
    private final boolean accountMode;

    /**
     * postmanId, employeeName and stationName are only overwritten by non-empty values, so the
     * last non-empty value persists across loads.
     */
    private String postmanId;

    private String employeeName;

    private String stationName;

    /**
     * Stays null when no view is passed or bizType is "autoDispatcher"; label updates are then
     * skipped, but requests still run.
     */
    private TextView entryView;

    private PostBackErrorDialog errorDialog;

    public PostBackManager(Context context, TextView postBackEntranceView, String bizType,
            boolean accountMode) {
        this.context = context;
        this.accountMode = accountMode;
        if (postBackEntranceView != null && !TextUtils.equals("autoDispatcher", bizType)) {
            this.entryView = postBackEntranceView;
            if (isPieScanType(bizType)) {
                postBackEntranceView.setText(accountMode ? "账号" : "共配账号");
            } else {
                postBackEntranceView.setText(accountMode ? "账号" : "账号管理");
            }
            postBackEntranceView.setVisibility(View.VISIBLE);
            // bizType is captured here, so every click jumps with the construction-time type.
            postBackEntranceView.setOnClickListener(v -> onEntryClick(bizType, v));
        }
    }

    private void onEntryClick(String bizType, View v) {
        jumpToPage(bizType);
    }

    /**
     * 获取共配品牌配置
     */
    private void loadDeliveryBrandConfig(String bizType, String nodeCode, String postmanId,
            String employeeName, String stationName) {
        // This first check uses the caller's arguments, so a pie-scan type missing its node or
        // postman returns before any field changes.
        String checkResult = validateRequest(bizType, nodeCode, postmanId);
        if (!TextUtils.isEmpty(checkResult)) {
            return;
        }
        if (!TextUtils.isEmpty(employeeName)) {
            this.employeeName = employeeName;
        }
        if (!TextUtils.isEmpty(stationName)) {
            this.stationName = stationName;
        }
        if (!TextUtils.isEmpty(postmanId)) {
            this.postmanId = postmanId;
        }
        buildRequestParams(bizType, nodeCode, postmanId);
        // Re-checks the values actually stored in requestParams; only pie-scan types are checked,
        // so any other type passes even when the map is empty.
        checkResult = validateRequest(bizType, getNodeCode(), getPostmanId());
        if (!TextUtils.isEmpty(checkResult)) {
            return;
        }
        for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
            XNLog.d(getClass().getSimpleName(),
                    "Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }
        // Errors are ignored, and an unsuccessful or data-less response also returns early, so the
        // label keeps its previous text.
        OperateData.getDeliveryBrandConfig(requestParams).subscribe(
                new NetworkObserver<BaseResponse<DeliveryBrandConfigModel>>() {
                    @Override
                    public void handleNext(BaseResponse<DeliveryBrandConfigModel> response) {
                        if (response == null || !response.isSuccess()) {
                            return;
                        }

                        if (response.data == null) {
                            return;
                        }
                        showBrandConfig(response.data, bizType);
                    }


                    @Override
                    public void handleError(Throwable throwable) {
                    }
                });

    }

    /**
     * 获取客户数
     */
    public void loadCustomerCount(String type, String nodeCode, String postmanId,
            String employeeName, String stationName) {
        String checkResult = validateRequest(type, nodeCode, postmanId);
        if (!TextUtils.isEmpty(checkResult)) {
            return;
        }


        // Pie-scan types take the brand-config path, which skips the unchanged-postman and
        // shouldRefreshCount checks and therefore fetches on every call.
        if (isPieScanType(type)) {
            loadDeliveryBrandConfig(type, nodeCode, postmanId, employeeName, stationName);
            return;
        }

        if (!TextUtils.isEmpty(employeeName)) {
            this.employeeName = employeeName;
        }
        if (!TextUtils.isEmpty(stationName)) {
            this.stationName = stationName;
        }
        // A non-empty postman id equal to the stored one returns before any request, even if
        // nodeCode changed; stored "p1" and incoming "p1" stops here.
        if (!TextUtils.isEmpty(this.postmanId) && postmanId != null && this.postmanId.equals(
                postmanId)) {
            // 派件人id没有变化，不请求客户数
            return;
        }

        if (!TextUtils.isEmpty(postmanId)) {
            this.postmanId = postmanId;
        }

        // shouldRefreshCount compares against the previous requestParams, so it must run before
        // buildRequestParams rebuilds the map.
        boolean refreshCount = shouldRefreshCount(nodeCode);
        XNLog.d(getClass().getSimpleName(), "getCustomerCount :" + refreshCount);
        if (!refreshCount) {
            return;
        }

        buildRequestParams(type, nodeCode, postmanId);
        checkResult = validateRequest(type, getNodeCode(), getPostmanId());
        if (!TextUtils.isEmpty(checkResult)) {
            return;
        }
        for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
            XNLog.d(getClass().getSimpleName(),
                    "Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }
        OperateData.getCustomerCount(requestParams).subscribe(
                new NetworkObserver<BaseResponse<Integer>>() {
                    @Override
                    public void handleNext(BaseResponse<Integer> response) {
                        if (response == null || !response.isSuccess()) {
                            return;
                        }
                        updateCustomerCount(response.data, type);
                    }

                    @Override
                    public void handleError(Throwable throwable) {

                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void updateCustomerCount(Integer customerCount, String type) {
        // Label format example: a non-pie type with a count of 5 and accountMode false gives
        // "账号管理(5)".
        if (entryView != null) {
            if (isPieScanType(type)) {
                entryView.setText((accountMode ? "账号(" : "共配账号(") + customerCount + ")");
            } else {
                entryView.setText((accountMode ? "账号(" : "账号管理(") + customerCount + ")");
            }
        }
        // A zero count on a collection page shows nothing; any other type opens the error dialog.
        if (customerCount == 0) {
            if (OperateCommonUtil.isCollectionPage(type)) {
                return;
            }
            showErrorDialog(type);
        }
    }


    private void recordAlertShown(String type) {
        // showBrandConfig passes the postman id here, so for postman "p1" the key is
        // "p1_AlertShow" and the value is the current date string.
        String key = String.format("%s_AlertShow", type);
        OperateSharePerf.getInstance().putString(key,
                DateTransformUtil.formatDateToString(Calendar.getInstance().getTime()));
    }

    private boolean isAlertShownToday(String type) {
        String key = String.format("%s_AlertShow", type);
        String lastAlertShownDateString = OperateSharePerf.getInstance()
                .getString(key, "");
        String currentDateString = DateTransformUtil.formatDateToString(
                Calendar.getInstance().getTime());
        // Exact string equality, so "today" is as fine-grained as the output of
        // formatDateToString.
        return currentDateString.equals(lastAlertShownDateString);
    }

    private void showBrandConfig(DeliveryBrandConfigModel deliveryBrandConfigModel,
            String bizType) {
        // Only pie-scan types reach this method, so only the co-delivery wording is used.
        if (entryView != null) {
            entryView.setText((accountMode ? "账号(" : "共配账号(")
                    + deliveryBrandConfigModel.getCustomerCount() + ")");
        }

        // Keyed by the postman id in requestParams, so each postman gets its own daily reminder.
        boolean shownToday = isAlertShownToday(getPostmanId());
        if (shownToday) {
            return;
        }
        // The date is recorded before the dialog shows, so choosing "忽略" still suppresses the
        // reminder for the rest of the day; an empty notice records and shows nothing.
        if (!TextUtils.isEmpty(deliveryBrandConfigModel.getNotice())) {
            recordAlertShown(getPostmanId());
        } else {
            return;
        }
        OperateDialogHelper.showSelectAlertDialog(context, "共配账号失效提醒",
                deliveryBrandConfigModel.getNotice(),
                "忽略",
                "查看异常",
                R.color.black,
                R.color.app_action_color,
                false,
                false,
                new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onRightSelect() {
                        jumpToPage(bizType);
                    }

                    @Override
                    public void onLeftSelect() {

                    }
                },
                TAG);
    }

    private void showErrorDialog(String type) {
        // The dialog is created lazily and reused on later calls.
        if (errorDialog == null) {
            errorDialog = new PostBackErrorDialog(context);
        }
        errorDialog.show();
        // The callback and the no-brand tip are set only for collection types, after show() has
        // been called.
        if (OperateCommonUtil.isCollectionPage(type)) {
            errorDialog.setCallBack(new PostBackErrorDialog.PostBackCallBack() {
                @Override
                public void onConfirm() {
                    jumpToPage(type);
                }
            });
            errorDialog.showNoBrandTip();
        }
    }


    /**
     * 构建请求参数
     */
    private void buildRequestParams(String type, String nodeCode, String postmanId) {
        // Clearing first stops keys from a previous type leaking; switching from pieScan to
        // inBound drops postmanId, which changes the URL variant that jumpToPage builds.
        requestParams.clear();
        // type must be non-null, because a switch on a null String throws NullPointerException; an
        // unknown type leaves the map empty.
        switch (type) {
            case "inBound":
                requestParams.put(NODE_CODE_KEY, nodeCode);
                requestParams.put(OPT_CODE_KEY, "1100");
                break;
            case "outBound":
                requestParams.put(NODE_CODE_KEY, nodeCode);
                requestParams.put(OPT_CODE_KEY, "1200");
                break;
            case "deliveryOrSender":
            case "pieBound":
                requestParams.put(NODE_CODE_KEY, nodeCode);
                requestParams.put(OPT_CODE_KEY, "1300");
                requestParams.put(POSTMAN_ID_KEY, postmanId);
                break;
            case "pieScan":
            case "deliverMixScan":
            case "villagePieScan":
                requestParams.put(NODE_CODE_KEY, nodeCode);
                requestParams.put(OPT_CODE_KEY, "2100");
                requestParams.put(POSTMAN_ID_KEY, postmanId);
                break;
            case "collectScan":
                requestParams.put(NODE_CODE_KEY, nodeCode);
                requestParams.put(OPT_CODE_KEY, "2200");
                break;
            default:
                // nothing to do
                break;
        }
    }

    private String getNodeCode() {
        if (requestParams.containsKey(NODE_CODE_KEY)) {
            // A key stored with a null value returns null here, not "".
            return (String) requestParams.get(NODE_CODE_KEY);
        }
        return "";
    }

    private String getPostmanId() {
        if (requestParams.containsKey(POSTMAN_ID_KEY)) {
            return (String) requestParams.get(POSTMAN_ID_KEY);
        }
        return "";
    }

    private void jumpToPage(String type) {
        // Collection types open the setup page with no validation.
        if (OperateCommonUtil.isCollectionPage(type)) {
            // 跳转揽件设置页面
            WindvaneRouter.launchWebActivity(context, COLLECTION_SETUP_URL, "");
        } else {
            // Validation reads requestParams, so before any load has run, a pie-scan click shows
            // the tip toast instead of opening a page.
            String errorTips = validateRequest(type, getNodeCode(), getPostmanId());

            if (TextUtils.isEmpty(errorTips)) {
                String url;
                // The presence of the postmanId key picks the URL variant; the value appended is
                // the postmanId field, while optCode and nodeCode come raw from the map.
                if (requestParams.containsKey(POSTMAN_ID_KEY)) {
                    url = RETURNED_EXPRESSES_URL + OPT_CODE_KEY + "=" + requestParams.get(
                            OPT_CODE_KEY)
                            + "&"
                            + POSTMAN_ID_KEY + "=" + postmanId
                            + "&employeeName=" + URLEncoder.encode(
                            employeeName == null ? "" : employeeName)
                            + "&" + NODE_CODE_KEY + "=" + requestParams.get(NODE_CODE_KEY)
                            + "&stationName=" + URLEncoder.encode(
                            stationName == null ? "" : stationName);
                } else {
                    // Example: inBound with node "N1" gives
                    // "...fullScreen=YES&optCode=1100&nodeCode=N1&stationName=" followed by the
                    // encoded station name.
                    url = RETURNED_EXPRESSES_URL + OPT_CODE_KEY + "=" + requestParams.get(
                            OPT_CODE_KEY) +
                            "&" + NODE_CODE_KEY + "=" + requestParams.get(NODE_CODE_KEY)
                            + "&stationName=" + URLEncoder.encode(
                            stationName == null ? "" : stationName);
                }
                XNLog.i(getClass().getSimpleName(), "onCommonPageSettingButtonClick :" + url);
                WindvaneRouter.launchWebActivity(context, url);
            } else {
                CustomToast.showSignTopToast(errorTips);
            }
        }

    }


    private boolean shouldRefreshCount(String nodeCode) {
        // An empty node code never triggers a refresh.
        if (TextUtils.isEmpty(nodeCode)) {
            return false;
        }
        if (requestParams.size() > 0 && requestParams.containsKey(NODE_CODE_KEY)
                && requestParams.containsKey(POSTMAN_ID_KEY)) {
            // A stored but empty postman id forces a refresh; otherwise, with stored node "A", a
            // new node "A" gives false and "B" gives true.
            if (requestParams.get(POSTMAN_ID_KEY) == null || TextUtils.isEmpty(
                    (String) requestParams.get(POSTMAN_ID_KEY))) {
                return true;
            }
            return !nodeCode.equals(requestParams.get(NODE_CODE_KEY));
        } else {
            // Maps without both keys, such as the first load or inBound and outBound, always
            // refresh.
            return true;
        }

    }

    private static boolean isPieScanType(String type) {
        // pieBound counts as a pie-scan type, but deliveryOrSender does not, although
        // buildRequestParams gives both optCode 1300.
        return ("pieBound".equals(type) || "pieScan".equals(type) || "villagePieScan".equals(type)
                || "deliverMixScan".equals(type));
    }

    private String validateRequest(String type, String nodeCode, String postmanId) {
        if (isPieScanType(type)) {
            // The node code is checked before the postman, so when both are missing the node tip
            // is returned.
            if (TextUtils.isEmpty(nodeCode)) {
                return "请先选择站点";
            } else if (TextUtils.isEmpty(postmanId)) {
                return "请选择派件人";
            }
        }
        return "";
    }


}
