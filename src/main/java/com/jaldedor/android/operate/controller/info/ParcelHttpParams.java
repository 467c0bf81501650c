/*
 * Keeps the filter, paging and batch-action values of a parcel list in public fields and turns
 * them into request maps or an Android Bundle. A caller fills the fields it needs and then calls
 * one of the to...Params builders, and each call builds a new TreeMap, so keys come out sorted by
 * name. In these builders some keys are always written, even with a null value, while optional
 * text fields are added only when TextUtils.isEmpty is false. Every public method and
 * toSelectedList first check the static $ipChange hook and return what ipc$dispatch gives when it
 * holds an IpChange.
 */
package com.jaldedor.android.operate.controller.info;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.model.ParcelWayBillItemModel;
import com.jaldedor.android.operate.model.ProblemAddressParam;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.SelectedWaybillModel;
import com.jaldedor.android.operate.operate.manage.BatchProblemNewParams;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ParcelHttpParams {
    /**
     * Shared by all instances; when it holds an IpChange, each method below returns the dispatched
     * result instead of building its own.
     */
    public static transient volatile IpChange $ipChange;

    public String unionCode;
    public String status;
    public String customerCode;
    public String tag;
    public String smsStatus;
    public String time;
    public int pageNum;
    public int pageSize;
    public String permissionCode;
    public String sourceType;

    /**
     * 批量动作参数
     */
    public long total;
    /**
     * Sent as decimal strings by every builder that carries it and by toBundle, e.g. batchType 1
     * becomes "1".
     */
    public int batchType;
    /**
     * selected and excludes go into the maps as the same list objects; toBundle converts them with
     * toSelectedList, and joinWaybillNos reads only selected.
     */
    public List<ParcelWayBillItemModel> selected;
    public List<ParcelWayBillItemModel> excludes;
    public boolean openLinkUrl;
    public String address;
    public String pageCode;
    public String operateType;
    public String interceptOperate;
    public String signType;
    public String signTypeDesc;
    /**
     * Defaults to 1 and is sent only by toOutboundParams; tabType and outboundStatus also default
     * to 1.
     */
    public int outboundType = 1;
    public int tabType = 1;
    public int signOutboundType;

    /**
     * Boxed Integer defaulting to 0. The builders write it as an Integer, but toBundle unboxes it
     * for putInt, which throws NullPointerException if it was set to null.
     */
    public Integer oneselfOperate = 0;

    public int outboundStatus = 1;
    public String detainedDay;
    public String pickupCodePrefix;
    public String postmanQueryId;
    /**
     * Gates detainedDay in the search, batch, outbound, problem, reject, intercept, simple batch
     * and send builders. When true, detainedDay is written even if it is null; when false, it is
     * never sent.
     */
    public boolean detainedFlag;

    /**
     * Read only by toBatchParams, and only when pageCode is "2"; an empty value falls back to
     * "check".
     */
    public String checkCp;

    public String signDesc;
    public String homeStatus;
    public String collectionApp;
    public String otherSearch;
    public int blockingOperateType;

    /*批量问题件提交参数*/

    public String exceptionCode;
    public String exceptionReason;
    public String remark;

    public String issueCode;
    public String issueReason;
    public String issueDescription;
    public List<String> issueWaybillUrls;

    public ProblemAddressParam addressInfo;

    public List<ProblemTypeAndReasonModel.ParamsDTO> attributes;

    /**
     * Created with the object because toProblemParams calls getProblemContent and isEnabled on it
     * without a null check; setting it to null would make that builder throw.
     */
    public BatchProblemNewParams xpParams = new BatchProblemNewParams();


    public String rejectReason;

    public String templateId;
    public int sendType;
    public int priorityType;
    /**
     * Sent only by toSendParams, and only when it is non-empty and status is "2100".
     */
    public String scheduledTime;
    public String templateName;
    public String templateContent;
    public boolean selectAll;

    /**
     * Added by toInterceptParams and toTaskParams only when it is non-empty.
     */
    public String taskId;
    /**
     * 列表分页状态、批量提交的过滤方式、渠道模式，以及联系收件人用的号码、运单 id 与页面类型
     */
    public boolean isLastPage;
    public String filterType;
    public String channelMode;
    public String shopCode;
    public String userId;
    public int displayType;

    /**
     * Builds the list-query map. The first seven keys are always present, so a null field still
     * appears with a null value, and the optional filters appear only when non-empty. pageNum and
     * pageSize become strings while outboundStatus and oneselfOperate stay boxed integers, so
     * readers of the map see mixed value types. This is the only builder that logs its map,
     * through XNLog.d, before returning.
     */
    public TreeMap<String, Object> toSearchParams() {
        String ipfix = "846425b";
        // The hook is read once into a local; ipfix holds this method's dispatch key, and the
        // receiver goes first in the argument array.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TreeMap) ipChange.ipc$dispatch(ipfix, new Object[]{this});
        } else {
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("unionCode", this.unionCode);
            params.put("status", this.status);
            params.put("permissionCode", this.permissionCode);
            params.put("customerCode", this.customerCode);
            params.put("tag", this.tag);
            params.put("smsStatus", this.smsStatus);
            params.put("time", this.time);
            if (!TextUtils.isEmpty(this.otherSearch)) {
                params.put("otherSearch", this.otherSearch);
            }
            if (!TextUtils.isEmpty(this.collectionApp)) {
                params.put("collectionApp", this.collectionApp);
            }
            if (!TextUtils.isEmpty(this.pickupCodePrefix)) {
                params.put("pickupCodePrefix", this.pickupCodePrefix);
            }
            if (!TextUtils.isEmpty(this.postmanQueryId)) {
                params.put("postmanQueryId", this.postmanQueryId);
            }
            // The key depends on the flag, not on detainedDay itself: flag true with detainedDay
            // null still writes the key with a null value, which TreeMap accepts.
            if (this.detainedFlag) {
                params.put("detainedDay", this.detainedDay);
            }
            if (!TextUtils.isEmpty(this.sourceType)) {
                params.put("sourceType", this.sourceType);
            }
            if (!TextUtils.isEmpty(this.homeStatus)) {
                params.put("homeStatus", this.homeStatus);
            }
            // Concatenation turns the ints into text, e.g. pageNum 2 and pageSize 20 give "2" and
            // "20".
            params.put("pageNum", "" + this.pageNum);
            params.put("pageSize", "" + this.pageSize);
            params.put("outboundStatus", this.outboundStatus);
            if (!TextUtils.isEmpty(this.signDesc)) {
                params.put("signDesc", this.signDesc);
            }
            params.put("oneselfOperate", this.oneselfOperate);
            XNLog.d(params.toString());
            return params;
        }
    }

    /**
     * Map for a batch action: the shared filters plus the selection (batchType, total, selected,
     * excludes) and the action keys operateType, interceptOperate, pageCode, signType,
     * signTypeDesc and tabType. Unlike toSearchParams it has no pageSize, sourceType or signDesc
     * and does not log.
     */
    public TreeMap<String, Object> toBatchParams() {
        String ipfix = "5277db9c";
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TreeMap) ipChange.ipc$dispatch(ipfix, new Object[]{this});
        } else {
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("unionCode", this.unionCode);
            params.put("status", this.status);
            params.put("permissionCode", this.permissionCode);
            params.put("customerCode", this.customerCode);
            params.put("tag", this.tag);
            params.put("smsStatus", this.smsStatus);
            params.put("time", this.time);
            params.put("pageNum", "" + this.pageNum);
            params.put("batchType", "" + this.batchType);
            params.put("total", "" + this.total);
            params.put("excludes", this.excludes);
            params.put("selected", this.selected);
            params.put("operateType", this.operateType);
            params.put("interceptOperate", this.interceptOperate);
            if (!TextUtils.isEmpty(this.otherSearch)) {
                params.put("otherSearch", this.otherSearch);
            }
            if (!TextUtils.isEmpty(this.collectionApp)) {
                params.put("collectionApp", this.collectionApp);
            }
            if (!TextUtils.isEmpty(this.pickupCodePrefix)) {
                params.put("pickupCodePrefix", this.pickupCodePrefix);
            }
            if (!TextUtils.isEmpty(this.postmanQueryId)) {
                params.put("postmanQueryId", this.postmanQueryId);
            }
            if (this.detainedFlag) {
                params.put("detainedDay", this.detainedDay);
            }
            params.put("pageCode", this.pageCode);
            // Only pageCode "2" adds checkCp: checkCp null or "" sends "check", checkCp "x" sends
            // "x", and any other pageCode leaves the key out. Calling equals on the literal keeps
            // a null pageCode from throwing.
            if ("2".equals(this.pageCode)) {
                params.put("checkCp", TextUtils.isEmpty(this.checkCp) ? "check" : this.checkCp);
            }
            params.put("signType", this.signType);
            params.put("signTypeDesc", this.signTypeDesc);
            params.put("tabType", this.tabType);
            params.put("oneselfOperate", this.oneselfOperate);
            if (!TextUtils.isEmpty(this.homeStatus)) {
                params.put("homeStatus", this.homeStatus);
            }
            return params;
        }
    }

    /**
     * Same filter and selection keys as toBatchParams, but it sends outboundType where that method
     * sends tabType, and it has no interceptOperate or checkCp.
     */
    public TreeMap<String, Object> toOutboundParams() {
        String ipfix = "9ca974dd";
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TreeMap) ipChange.ipc$dispatch(ipfix, new Object[]{this});
        } else {
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("unionCode", this.unionCode);
            params.put("status", this.status);
            params.put("permissionCode", this.permissionCode);
            params.put("customerCode", this.customerCode);
            params.put("tag", this.tag);
            params.put("smsStatus", this.smsStatus);
            params.put("time", this.time);
            params.put("pageNum", "" + this.pageNum);
            params.put("batchType", "" + this.batchType);
            params.put("total", "" + this.total);
            params.put("excludes", this.excludes);
            params.put("selected", this.selected);
            params.put("operateType", this.operateType);
            if (!TextUtils.isEmpty(this.otherSearch)) {
                params.put("otherSearch", this.otherSearch);
            }
            if (!TextUtils.isEmpty(this.collectionApp)) {
                params.put("collectionApp", this.collectionApp);
            }
            if (!TextUtils.isEmpty(this.pickupCodePrefix)) {
                params.put("pickupCodePrefix", this.pickupCodePrefix);
            }
            if (!TextUtils.isEmpty(this.postmanQueryId)) {
                params.put("postmanQueryId", this.postmanQueryId);
            }
            if (this.detainedFlag) {
                params.put("detainedDay", this.detainedDay);
            }
            params.put("pageCode", this.pageCode);
            params.put("signType", this.signType);
            params.put("signTypeDesc", this.signTypeDesc);
            params.put("outboundType", this.outboundType);
            params.put("oneselfOperate", this.oneselfOperate);
            if (!TextUtils.isEmpty(this.homeStatus)) {
                params.put("homeStatus", this.homeStatus);
            }
            return params;
        }
    }


    /**
     * Selection map for a problem submission. The exception and issue fields are always written,
     * null or not; addressInfo is added only when it is non-null and its isEmpty returns false,
     * and attributes only when the list is non-null and non-empty.
     */
    public TreeMap<String, Object> toProblemParams() {
        String ipfix = "e6db0e1e";
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TreeMap) ipChange.ipc$dispatch(ipfix, new Object[]{this});
        } else {
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("unionCode", this.unionCode);
            params.put("status", this.status);
            params.put("permissionCode", this.permissionCode);
            params.put("customerCode", this.customerCode);
            params.put("tag", this.tag);
            params.put("smsStatus", this.smsStatus);
            params.put("time", this.time);
            params.put("pageNum", "" + this.pageNum);
            params.put("batchType", "" + this.batchType);
            params.put("total", "" + this.total);
            params.put("excludes", this.excludes);
            params.put("selected", this.selected);
            params.put("operateType", this.operateType);
            if (!TextUtils.isEmpty(this.otherSearch)) {
                params.put("otherSearch", this.otherSearch);
            }
            if (!TextUtils.isEmpty(this.collectionApp)) {
                params.put("collectionApp", this.collectionApp);
            }
            if (!TextUtils.isEmpty(this.pickupCodePrefix)) {
                params.put("pickupCodePrefix", this.pickupCodePrefix);
            }
            if (!TextUtils.isEmpty(this.postmanQueryId)) {
                params.put("postmanQueryId", this.postmanQueryId);
            }
            if (this.detainedFlag) {
                params.put("detainedDay", this.detainedDay);
            }
            params.put("exceptionReason", this.exceptionReason);
            params.put("exceptionCode", this.exceptionCode);
            params.put("issueCode", this.issueCode);
            params.put("issueReason", this.issueReason);
            params.put("issueDescription", this.issueDescription);
            params.put("issueWaybillUrls", this.issueWaybillUrls);
            if (this.addressInfo != null && !this.addressInfo.isEmpty()) {
                params.put("addressInfo", this.addressInfo);
            }
            if (this.attributes != null && !this.attributes.isEmpty()) {
                params.put("attributes", this.attributes);
            }
            params.put("oneselfOperate", this.oneselfOperate);
            // Dereferences xpParams directly; its field initializer keeps it non-null unless a
            // caller replaces it.
            params.put("xpCode", this.xpParams.getProblemContent());

            params.put("isImageUpload", this.xpParams.isEnabled());

            if (!TextUtils.isEmpty(this.homeStatus)) {
                params.put("homeStatus", this.homeStatus);
            }
            return params;
        }
    }

    /**
     * Reject map: the selection and filter keys plus rejectReason, which is always written even
     * when null. It leaves out permissionCode and pageNum and adds signDesc when it is non-empty.
     */
    public TreeMap<String, Object> toRejectParams() {
        String ipfix = "310ca75f";
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TreeMap) ipChange.ipc$dispatch(ipfix, new Object[]{this});
        } else {
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("unionCode", this.unionCode);
            params.put("total", "" + this.total);
            params.put("batchType", "" + this.batchType);
            params.put("selected", this.selected);
            params.put("excludes", this.excludes);
            params.put("operateType", this.operateType);
            params.put("customerCode", this.customerCode);
            params.put("tag", this.tag);
            params.put("smsStatus", this.smsStatus);
            params.put("time", this.time);
            if (this.detainedFlag) {
                params.put("detainedDay", this.detainedDay);
            }
            params.put("oneselfOperate", this.oneselfOperate);
            params.put("interceptOperate", this.interceptOperate);
            if (!TextUtils.isEmpty(this.homeStatus)) {
                params.put("homeStatus", this.homeStatus);
            }
            if (!TextUtils.isEmpty(this.signDesc)) {
                params.put("signDesc", this.signDesc);
            }
            params.put("status", this.status);
            if (!TextUtils.isEmpty(this.otherSearch)) {
                params.put("otherSearch", this.otherSearch);
            }
            if (!TextUtils.isEmpty(this.pickupCodePrefix)) {
                params.put("pickupCodePrefix", this.pickupCodePrefix);
            }
            if (!TextUtils.isEmpty(this.postmanQueryId)) {
                params.put("postmanQueryId", this.postmanQueryId);
            }
            if (!TextUtils.isEmpty(this.collectionApp)) {
                params.put("collectionApp", this.collectionApp);
            }
            params.put("rejectReason", this.rejectReason);
            return params;
        }
    }

    /**
     * Intercept map: filters, selection, exceptionReason, exceptionCode and interceptOperate, with
     * taskId only when non-empty. Unlike toBatchParams it never sends otherSearch, collectionApp,
     * pickupCodePrefix or homeStatus.
     */
    public TreeMap<String, Object> toInterceptParams() {
        String ipfix = "7b3e40a0";
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TreeMap) ipChange.ipc$dispatch(ipfix, new Object[]{this});
        } else {
            TreeMap<String, Object> params = new TreeMap();
            params.put("unionCode", this.unionCode);
            params.put("status", this.status);
            params.put("permissionCode", this.permissionCode);
            params.put("customerCode", this.customerCode);
            params.put("tag", this.tag);
            params.put("smsStatus", this.smsStatus);
            params.put("time", this.time);
            params.put("pageNum", "" + this.pageNum);
            params.put("batchType", "" + this.batchType);
            params.put("total", "" + this.total);
            params.put("excludes", this.excludes);
            params.put("selected", this.selected);
            params.put("operateType", this.operateType);
            if (this.detainedFlag) {
                params.put("detainedDay", this.detainedDay);
            }
            if (!TextUtils.isEmpty(this.postmanQueryId)) {
                params.put("postmanQueryId", this.postmanQueryId);
            }

            params.put("exceptionReason", this.exceptionReason);
            params.put("exceptionCode", this.exceptionCode);
            params.put("oneselfOperate", this.oneselfOperate);
            params.put("interceptOperate", this.interceptOperate);

            if (!TextUtils.isEmpty(this.taskId)) {
                params.put("taskId", this.taskId);
            }
            return params;
        }
    }

    /**
     * Filtered selection map with operateType and oneselfOperate and the optional detainedDay and
     * postmanQueryId, but none of the action-specific keys the other batch builders add.
     */
    public TreeMap<String, Object> toSimpleBatchParams() {
        String ipfix = "c56fd9e1";
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TreeMap) ipChange.ipc$dispatch(ipfix, new Object[]{this});
        } else {
            TreeMap<String, Object> params = new TreeMap();
            params.put("unionCode", this.unionCode);
            params.put("status", this.status);
            params.put("permissionCode", this.permissionCode);
            params.put("customerCode", this.customerCode);
            params.put("tag", this.tag);
            params.put("smsStatus", this.smsStatus);
            params.put("time", this.time);
            params.put("pageNum", "" + this.pageNum);
            params.put("batchType", "" + this.batchType);
            params.put("total", "" + this.total);
            params.put("excludes", this.excludes);
            params.put("selected", this.selected);
            params.put("operateType", this.operateType);
            if (this.detainedFlag) {
                params.put("detainedDay", this.detainedDay);
            }
            if (!TextUtils.isEmpty(this.postmanQueryId)) {
                params.put("postmanQueryId", this.postmanQueryId);
            }

            params.put("oneselfOperate", this.oneselfOperate);

            return params;
        }
    }

    /**
     * Send map: filters, selection and the template fields. sendType, priorityType, tabType and
     * oneselfOperate stay integers, and openLinkUrl is boxed to a Boolean.
     */
    public TreeMap<String, Object> toSendParams() {
        String ipfix = "fa17322";
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TreeMap) ipChange.ipc$dispatch(ipfix, new Object[]{this});
        } else {
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("unionCode", this.unionCode);
            params.put("status", this.status);
            params.put("permissionCode", this.permissionCode);
            params.put("customerCode", this.customerCode);
            params.put("tag", this.tag);
            params.put("smsStatus", this.smsStatus);
            params.put("time", this.time);
            params.put("pageNum", "" + this.pageNum);
            params.put("batchType", "" + this.batchType);
            params.put("total", "" + this.total);
            params.put("excludes", this.excludes);
            params.put("selected", this.selected);
            params.put("operateType", this.operateType);
            if (!TextUtils.isEmpty(this.otherSearch)) {
                params.put("otherSearch", this.otherSearch);
            }
            if (!TextUtils.isEmpty(this.collectionApp)) {
                params.put("collectionApp", this.collectionApp);
            }
            if (!TextUtils.isEmpty(this.pickupCodePrefix)) {
                params.put("pickupCodePrefix", this.pickupCodePrefix);
            }
            if (!TextUtils.isEmpty(this.postmanQueryId)) {
                params.put("postmanQueryId", this.postmanQueryId);
            }
            if (this.detainedFlag) {
                params.put("detainedDay", this.detainedDay);
            }
            params.put("sendType", this.sendType);
            params.put("pageCode", this.pageCode);
            params.put("templateId", this.templateId);
            params.put("templateName", this.templateName);
            params.put("templateContent", this.templateContent);
            params.put("priorityType", this.priorityType);
            params.put("tabType", this.tabType);
            params.put("oneselfOperate", this.oneselfOperate);
            // Both conditions must hold: a non-empty scheduledTime with status "2100" is sent, the
            // same value with any other status is dropped, and an empty one is dropped for every
            // status.
            if (!TextUtils.isEmpty(this.scheduledTime) && "2100".equals(this.status)) {
                params.put("scheduledTime", this.scheduledTime);
            }
            params.put("openLinkUrl", this.openLinkUrl);
            params.put("address", this.address);
            if (!TextUtils.isEmpty(this.signDesc)) {
                params.put("signDesc", this.signDesc);
            }
            if (!TextUtils.isEmpty(this.homeStatus)) {
                params.put("homeStatus", this.homeStatus);
            }
            return params;
        }
    }

    /**
     * Holds only the selection, the sign type, blockingOperateType and operateType; no status,
     * tag, time or other list filter goes into this map.
     */
    public TreeMap<String, Object> toBlockingParams() {
        String ipfix = "59d30c63";
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TreeMap) ipChange.ipc$dispatch(ipfix, new Object[]{this});
        } else {
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("unionCode", this.unionCode);
            params.put("signType", this.signType);
            params.put("signTypeDesc", this.signTypeDesc);
            params.put("total", "" + this.total);
            params.put("batchType", "" + this.batchType);
            params.put("selected", this.selected);
            params.put("excludes", this.excludes);
            params.put("blockingOperateType", this.blockingOperateType);
            params.put("operateType", this.operateType);
            return params;
        }
    }

    /**
     * Joins the waybillNo of each selected item with commas and no spaces: items A, B, C give
     * "A,B,C", one item gives "A", and a null or empty list gives "". StringBuilder appends a null
     * waybillNo as the text "null", and a null element throws NullPointerException.
     */
    public String joinWaybillNos() {
        String ipfix = "6aaa74cf";
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch(ipfix, new Object[]{this});
        } else {
            StringBuilder sb = new StringBuilder();
            int i;
            if (this.selected != null) {
                int count = this.selected.size();
                for (i = 0; i < count; ++i) {
                    // The comma goes before every item except the first, so there is no trailing
                    // separator.
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(this.selected.get(i).waybillNo);
                }
            }
            return sb.toString();
        }
    }

    /**
     * Count query map. Unlike the other builders, customerCode, tag, smsStatus, time and
     * operateType are added only when non-empty, while unionCode, status, selected and excludes
     * are always present. String.valueOf gives the same text as "" + value, and permissionCode and
     * pageNum are not sent.
     */
    public TreeMap<String, Object> toCountParams() {
        String ipfix = "ee363ee5";
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TreeMap) ipChange.ipc$dispatch(ipfix, new Object[]{this});
        } else {
            TreeMap<String, Object> queryParams = new TreeMap<>();
            queryParams.put("unionCode", this.unionCode);
            queryParams.put("total", String.valueOf(this.total));
            queryParams.put("batchType", String.valueOf(this.batchType));
            queryParams.put("status", this.status);
            queryParams.put("selected", this.selected);
            queryParams.put("excludes", this.excludes);
            if (!TextUtils.isEmpty(this.operateType)) {
                queryParams.put("operateType", this.operateType);
            }
            if (!TextUtils.isEmpty(this.interceptOperate)) {
                queryParams.put("interceptOperate", this.interceptOperate);
            }
            queryParams.put("oneselfOperate", this.oneselfOperate);
            if (!TextUtils.isEmpty(this.customerCode)) {
                queryParams.put("customerCode", this.customerCode);
            }
            if (!TextUtils.isEmpty(this.tag)) {
                queryParams.put("tag", this.tag);
            }
            if (!TextUtils.isEmpty(this.smsStatus)) {
                queryParams.put("smsStatus", this.smsStatus);
            }
            if (!TextUtils.isEmpty(this.time)) {
                queryParams.put("time", this.time);
            }
            if (!TextUtils.isEmpty(this.postmanQueryId)) {
                queryParams.put("postmanQueryId", this.postmanQueryId);
            }
            return queryParams;
        }
    }

    /**
     * Returns an empty map when taskId is null or empty; otherwise the map has taskId as its only
     * key.
     */
    public TreeMap<String, Object> toTaskParams() {
        String ipfix = "3867d826";
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TreeMap) ipChange.ipc$dispatch(ipfix, new Object[]{this});
        } else {
            TreeMap<String, Object> params = new TreeMap();
            if (!TextUtils.isEmpty(this.taskId)) {
                params.put("taskId", this.taskId);
            }

            return params;
        }
    }

    /**
     * Packs the selection and filters into a Bundle. pageCode comes from the code argument, not
     * the pageCode field, and justCount is always false. batchType, pageNum and total are stored
     * as strings but oneselfOperate, sendType and tabType as ints, so readers must match getString
     * or getInt to each key.
     */
    public Bundle toBundle(String code) {
        String ipfix = "b734c076";
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bundle) ipChange.ipc$dispatch(ipfix, new Object[]{this, code});
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("batchType", String.valueOf(this.batchType));
            bundle.putString("customerCode", this.customerCode);
            // putParcelableArrayList needs an ArrayList of a Parcelable type, so the item lists
            // are converted. A null list becomes an empty one, so the key is always present.
            bundle.putParcelableArrayList("excludes", this.toSelectedList(this.excludes));
            bundle.putInt("oneselfOperate", this.oneselfOperate);
            bundle.putString("operateType", this.operateType);
            bundle.putString("pageCode", code);
            bundle.putString("pageNum", String.valueOf(this.pageNum));
            bundle.putString("permissionCode", this.permissionCode);
            bundle.putParcelableArrayList("selected", this.toSelectedList(this.selected));
            bundle.putInt("sendType", this.sendType);
            bundle.putString("smsStatus", this.smsStatus);
            bundle.putString("status", this.status);
            bundle.putInt("tabType", this.tabType);
            bundle.putString("time", this.time);
            bundle.putString("total", String.valueOf(this.total));
            bundle.putString("unionCode", this.unionCode);
            bundle.putBoolean("justCount", false);
            if (!TextUtils.isEmpty(this.otherSearch)) {
                bundle.putString("otherSearch", this.otherSearch);
            }
            if (!TextUtils.isEmpty(this.collectionApp)) {
                bundle.putString("collectionApp", this.collectionApp);
            }
            if (!TextUtils.isEmpty(this.pickupCodePrefix)) {
                bundle.putString("pickupCodePrefix", this.pickupCodePrefix);
            }
            if (!TextUtils.isEmpty(this.postmanQueryId)) {
                bundle.putString("postmanQueryId", this.postmanQueryId);
            }

            if (!TextUtils.isEmpty(this.signDesc)) {
                bundle.putString("signDesc", this.signDesc);
            }

            if (!TextUtils.isEmpty(this.tag)) {
                bundle.putString("tag", this.tag);
            }
            if (!TextUtils.isEmpty(this.homeStatus)) {
                bundle.putString("homeStatus", this.homeStatus);
            }
            return bundle;
        }
    }

    /**
     * Builds a new ArrayList with one SelectedWaybillModel per entry, in list order; null input
     * gives an empty list.
     */
    private ArrayList<SelectedWaybillModel> toSelectedList(List<ParcelWayBillItemModel> list) {
        String ipfix = "e0eee6b3";
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch(ipfix, new Object[]{this, list});
        } else {
            ArrayList<SelectedWaybillModel> results = new ArrayList<>();
            if (list != null) {
                for (ParcelWayBillItemModel entry : list) {
                    results.add(new SelectedWaybillModel(entry));
                }
            }

            return results;
        }
    }
}
