package com.jaldedor.android.operate.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.controller.view.IWaitToPickupView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.WaitToPickUpModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * desc   : 封闭式取件（待小件员揽件）列表控制器：分页加载、选中、批量签收/忽略
 */
public class WaitToPickupController extends BaseController<IWaitToPickupView> {
    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final String PREF_INFORMATION_SHOWN = "wait_to_pickup_information_shown";

    /** The batch operation the screen is about to submit; the screen fills it before submitPickUp. */
    public final PickupParams pickupParams = new PickupParams();

    private int pageNum = 1;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private int total;
    private boolean refreshing;

    public void loadList(final boolean isSign) {
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        OperateData.getWaitToPickupListData(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<WaitToPickUpModel>>() {
                    @Override
                    public void handleNext(BaseResponse<WaitToPickUpModel> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            WaitToPickUpModel model = response.getData();
                            if (model != null && pageNum == 1) {
                                total = model.getTotal();
                            }
                            getView().showPickupModel(model, isSign);
                        } else {
                            getView().showPickupModel(null, isSign);
                            getView().showPickupMessage(response == null ? "加载失败" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().setPickupLoading(false, false);
                        }
                    }
                });
    }

    /** Submits the batch sign (operateType 1) or ignore (2) of the selected rows. */
    public void submitPickUp() {
        Map<String, Object> body = new HashMap<>();
        body.put("unionCode", XNUser.getInstance().getUnionCode());
        body.put("operateType", pickupParams.operateType);
        body.put("selectAll", pickupParams.selectAll);
        body.put("total", total);
        body.put("selected", pickupParams.selected);
        body.put("excludes", pickupParams.excludes);
        if (pickupParams.signMode != null) {
            body.put("signMode", pickupParams.signMode);
        }
        if (pickupParams.operateItemType != null) {
            body.put("signType", pickupParams.operateItemType);
            body.put("signTypeDesc", pickupParams.operateItemName);
        }
        final int operateType = pickupParams.operateType;
        OperateData.postWaitToPickUpBatchOperate(body)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        pickupParams.signMode = null;
                        if (response != null && response.isSuccess()) {
                            getView().showPickupCode(operateType == 1 ? "签收成功" : "已忽略", operateType);
                        } else if (response != null && "NEED_CONFIRM".equals(response.getErrorCode())) {
                            getView().showPickupError(response.getErrorMsg());
                        } else {
                            getView().showPickupMessage(response == null ? "操作失败" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().showPickupMessage("网络异常，请稍后重试");
                        }
                    }
                });
    }

    /** Takes the current selection of the list: checked rows, or under check-all the unchecked ones. */
    public void updateSelectedItems(List<WaitToPickUpModel.ListBean> items, boolean checkAll) {
        pickupParams.selectAll = checkAll;
        pickupParams.selected.clear();
        pickupParams.excludes.clear();
        if (items == null) {
            return;
        }
        for (WaitToPickUpModel.ListBean item : items) {
            if (item == null) {
                continue;
            }
            if (item.isChecked() && !checkAll) {
                pickupParams.selected.add(item.getWaybillNoId());
            } else if (!item.isChecked() && checkAll) {
                pickupParams.excludes.add(item.getWaybillNoId());
            }
        }
    }

    public int getSelectedCount() {
        return pickupParams.selectAll ? total - pickupParams.excludes.size() : pickupParams.selected.size();
    }

    public List<WaitToPickUpModel.ListBean> removeDuplicates(List<WaitToPickUpModel.ListBean> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /** Rows already shown keep their place and take the fresh data; new rows follow. */
    public List<WaitToPickUpModel.ListBean> mergeBillList(List<WaitToPickUpModel.ListBean> current,
                                                          List<WaitToPickUpModel.ListBean> fresh) {
        List<WaitToPickUpModel.ListBean> merged = new ArrayList<>();
        if (current != null) {
            for (WaitToPickUpModel.ListBean bean : current) {
                int index = fresh == null ? -1 : fresh.indexOf(bean);
                if (index >= 0) {
                    WaitToPickUpModel.ListBean update = fresh.get(index);
                    update.setChecked(bean.isChecked());
                    merged.add(update);
                } else {
                    merged.add(bean);
                }
            }
        }
        if (fresh != null) {
            for (WaitToPickUpModel.ListBean bean : fresh) {
                if (current == null || !current.contains(bean)) {
                    merged.add(bean);
                }
            }
        }
        return merged;
    }

    public List<Long> getSignedWaybillIds(List<WaitToPickUpModel.ListBean> list) {
        List<Long> ids = new ArrayList<>();
        if (list != null) {
            for (WaitToPickUpModel.ListBean bean : list) {
                if (bean != null && bean.isCurrentBillSigned()) {
                    ids.add(bean.getWaybillNoId());
                }
            }
        }
        return ids;
    }

    public boolean shouldShowInformation() {
        return !SharedPrefUtil.instance().getBoolean(PREF_INFORMATION_SHOWN, false);
    }

    public void recordInformationShown() {
        SharedPrefUtil.instance().putBoolean(PREF_INFORMATION_SHOWN, true);
    }

    public void nextPage() {
        pageNum++;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void resetPageSize() {
        this.pageSize = DEFAULT_PAGE_SIZE;
    }

    public int getTotal() {
        return total;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /** What a batch submit sends besides the selection. */
    public static class PickupParams {
        /** 1 sign, 2 ignore. */
        public int operateType = 1;
        /** null, or after a confirmation: FILTER (leave out the refused) or FORCE (sign all). */
        public String signMode;
        public String operateItemType;
        public String operateItemName;
        public boolean selectAll;
        public final List<Long> selected = new ArrayList<>();
        public final List<Long> excludes = new ArrayList<>();
    }
}
