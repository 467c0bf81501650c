/*
 * Shows the details of one problem waybill and its paged list of replies. initView reads the batch
 * number, waybill number and problem type from the launching intent, then asks the controller to
 * load the first page. The controller reports back through the view methods: the issue subject
 * fills the type and reason texts, each page of replies is appended to the adapter, and
 * refreshDetail switches to the no-reply view. Later pages are requested from a scroll listener
 * once the outer scroll view reaches its bottom.
 */
package com.jaldedor.android.operate.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ProblemDetailReplyAdapter;
import com.jaldedor.android.operate.controller.ProblemDetailController;
import com.jaldedor.android.operate.controller.view.IProblemDetailView;
import com.jaldedor.android.operate.model.ProblemDetailModel;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.List;

@Route(path = "/operate/problemDetail")
@PageMeta(desc = "问题件详情页")
@CreateController(ProblemDetailController.class)
public class ProblemDetailActivity extends AbstractMvpActivity<IProblemDetailView, ProblemDetailController> implements IProblemDetailView {
    private RecyclerView replyRecyclerView;
    private ProblemDetailReplyAdapter replyAdapter;

    private TextView noReplyView;

    private String batchNo;

    private String waybillNo;

    private String problemType;

    private TextView typeContentView;

    private TextView reasonContentView;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_problem_detail;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);

        findViewById(R.id.iv_left_title_back).setOnClickListener(this::onBackClick);
        noReplyView = findViewById(R.id.problem_detail_no_reply);
        typeContentView = findViewById(R.id.type_content);
        reasonContentView = findViewById(R.id.reason_content);
        NestedScrollView scrollView = findViewById(R.id.scrollView);

        replyRecyclerView = findViewById(R.id.problem_detail_reply_rv);
        // Nested scrolling is off, so the list scrolls with the outer NestedScrollView, and that
        // scroll view is the one the paging listener watches.
        replyRecyclerView.setNestedScrollingEnabled(false);
        replyAdapter = new ProblemDetailReplyAdapter();
        replyRecyclerView.setAdapter(replyAdapter);

        batchNo = getIntent().getStringExtra("problemDetailBatchno");
        waybillNo = getIntent().getStringExtra("problemDetailWaybillno");
        problemType = getIntent().getStringExtra("problemDetailType");
        // When the extra is missing, the layout's own text stays. showIssueSubject later
        // overwrites this field with the exception reason.
        if (!TextUtils.isEmpty(problemType)) {
            typeContentView.setText(problemType);
        }

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load the next page once scrolled to the bottom
                if (scrollY == v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight()) {
                    if (getController().hasMorePages()) {
                        // nextPage must run before the load, because the controller holds the page
                        // state and the load reuses the same batch and waybill numbers.
                        getController().nextPage();
                        getController().loadProblemDetail(batchNo, waybillNo);
                    }
                }
            }
        });

        // The first page is requested only after the listener is in place.
        getController().loadProblemDetail(batchNo, waybillNo);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void showIssueSubject(ProblemDetailModel.WayIssueSubjectDTOBean problemDetailSubject) {
        if (problemDetailSubject != null) {
            typeContentView.setText(problemDetailSubject.getExceptionReason());
            reasonContentView.setText(problemDetailSubject.getIssueReason());
        }
    }

    @Override
    public void showProblemList(List<ProblemDetailModel.PageInfoBean.ListBean> list) {
        // Each page is appended rather than replacing the list, so replies build up across pages.
        replyAdapter.addData(list);
    }

    @Override
    public void refreshDetail() {
        // Hides the reply list entirely instead of clearing it and shows the no-reply placeholder.
        replyRecyclerView.setVisibility(View.GONE);
        noReplyView.setVisibility(View.VISIBLE);
    }
}
