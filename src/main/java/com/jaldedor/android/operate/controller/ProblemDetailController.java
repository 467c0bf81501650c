/*
 * Pages through the problem detail records for a batch number and waybill number and feeds them to
 * the IProblemDetailView. Paging state is kept in this controller: pageNum changes only through
 * nextPage(), so the caller must call nextPage() before calling loadProblemDetail again.
 * hasMorePages() turns false once the server reports the last page. Page 1 also shows the issue
 * subject, and an empty first page calls refreshDetail.
 */
package com.jaldedor.android.operate.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.operate.controller.view.IProblemDetailView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.ProblemDetailModel;

import java.util.TreeMap;

/**
 * 异常件详情列表
 */
public class ProblemDetailController extends BaseController<IProblemDetailView> {

    /**
     * A 1-based page index sent with every request.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    /**
     * Starts as true and is only ever changed to false here.
     */
    private boolean hasNextPage = true; // 是否有下一页

    public void nextPage() {
        pageNum++;
    }

    public boolean hasMorePages() {
        return hasNextPage;
    }

    /**
     * 加载异常件详情列表
     */
    public void loadProblemDetail(String batchNo, String waybillNo) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("batchNo", batchNo);
        params.put("waybillNo", waybillNo);
        // Sends the current page, e.g. after two nextPage() calls the request asks for page 3 with
        // 15 items per page.
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        OperateData
                .getProblemDetail(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<ProblemDetailModel>>() {
                    @Override
                    public void handleNext(BaseResponse<ProblemDetailModel> response) {
                        // A null or unsuccessful response leads to no view callback at all.
                        if (response != null && response.isSuccess()) {
                            ProblemDetailModel data = response.getData();
                            if (data == null) {
                                // 第一次获取到空数据，处理空数据页面
                                if (pageNum == 1) {
                                    getView().refreshDetail();
                                }
                                return;
                            }

                            // 加载问题主题
                            if (pageNum == 1) {
                                // A successful response without data is handled as an empty page above.
                                getView().showIssueSubject(data.getWayIssueSubjectDTO());
                            }

                            // 处理分页数据
                            ProblemDetailModel.PageInfoBean pageInfo = data.getPageInfo();
                            if (pageInfo != null) {
                                // Marks that no further pages exist, but this page's list is still
                                // shown below.
                                if (pageInfo.isIsLastPage()) {
                                    hasNextPage = false;
                                }

                                // 更新列表数据
                                if (pageInfo.getList() != null && pageInfo.getList().size() > 0) {
                                    // Non-empty pages are passed on; an empty page after the first
                                    // is dropped silently.
                                    getView().showProblemList(pageInfo.getList());
                                } else {
                                    // 第一次获取到空数据，处理空数据页面
                                    if (pageNum == 1) {
                                        getView().refreshDetail();
                                    }
                                }
                            } else {
                                // 第一次获取到空数据，处理空数据页面
                                if (pageNum == 1) {
                                    getView().refreshDetail();
                                }
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Errors only show a toast; a pageNum already advanced by nextPage() stays
                        // advanced.
                        XNToast.show("接口请求失败");
                    }
                });
    }
}
