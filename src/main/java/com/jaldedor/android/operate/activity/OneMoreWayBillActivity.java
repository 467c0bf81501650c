/*
 * Shows the list of uncollected parcels linked to one phone number, with pull-to-refresh, paged
 * loading and an optional button that lights the parcels' light strips. Intent extras are read in
 * initBeforeView, views are wired in initView, and the first list query runs in onCreateEnd; each
 * later query goes through the controller with the same phone, key, batch, union code and source.
 * The overridden view methods render the list page, the light-strip count and the light result.
 * The controller's page number is shared state: refresh and retry set it to 1, load-more moves it
 * on, and showRelatedBills reads it to choose between replacing and appending data.
 */
package com.jaldedor.android.operate.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.widget.XNLoadMoreView;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.RelationBillsAdapter;
import com.jaldedor.android.operate.controller.OneMoreWayBillController;
import com.jaldedor.android.operate.controller.view.IRelationBillsView;
import com.jaldedor.android.operate.model.LightModel;
import com.jaldedor.android.operate.model.MoreWayBillsModel;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.ui.refresh.SwipeToLoadLayout;

import java.util.List;

/**
 * 关联包裹页（一人多件）
 *
 */
@CreateController(OneMoreWayBillController.class)
@PageMeta(desc = "关联包裹页（一人多件）")
@Route(path = "/operate/relationBills")
public class OneMoreWayBillActivity extends AbstractMvpActivity<IRelationBillsView, OneMoreWayBillController>
        implements BaseQuickAdapter.RequestLoadMoreListener, IRelationBillsView {
    public static final String FROM_SIGN = "dc";
    private SwipeToLoadLayout swipeLayout;
    private RelationBillsAdapter adapter;
    private TextView descView;
    private TextView errorView;

    private String phone;
    private String phoneSecretKey;
    private String batchNo;
    private String source;

    /**
     * Only the exact extra value "true" turns this on; a missing extra or any other text leaves it
     * false.
     */
    private boolean rfidEnabled = false;
    private TextView rfidButton;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_relation_bills;
    }

    @Override
    public void initBeforeView(final Bundle savedInstanceState) {
        super.initBeforeView(savedInstanceState);
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);

        phone = getIntent().getStringExtra("phone");
        phoneSecretKey = getIntent().getStringExtra("phoneSecretKey");
        batchNo = getIntent().getStringExtra("batchNo");
        source = getIntent().getStringExtra("source");
        // Must be set before initView, which uses it to decide whether the light-strip bar is
        // shown.
        rfidEnabled = "true".equals(getIntent().getStringExtra("rfidEnabled"));
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_left_title_back).setOnClickListener(v -> onBackClicked(v));

        descView = findViewById(R.id.relation_bills_desc);
        errorView = findViewById(R.id.tv_error);
        swipeLayout = findViewById(R.id.swipeRefreshLayout);
        RecyclerView recyclerView = findViewById(R.id.relation_bills_rv);
        adapter = new RelationBillsAdapter();
        recyclerView.setAdapter(adapter);
        // Paging is driven by the adapter's load-more callback, so the swipe layout's own
        // load-more is turned off below. Adapter load-more also starts disabled and is only
        // enabled once a full page has arrived.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new XNLoadMoreView());
        adapter.setEnableLoadMore(false);
        swipeLayout.setRefreshEnabled(true);
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(() -> refreshData());

        rfidButton = findViewById(R.id.bottom_rfid_btn);
        if (rfidEnabled) {
            findViewById(R.id.bottom_rfid_layout).setVisibility(View.VISIBLE);

            // The button stays disabled until showRelatedCount reports a count above zero.
            rfidButton.setEnabled(false);
            rfidButton.setOnClickListener(v -> onRfidClicked(v));

            // The count query needs only the phone, and runs only when the light-strip bar is
            // shown.
            getController().queryRfidCount(phone);
        }
    }

    private void refreshData() {
        swipeLayout.setRefreshing(true);

        // Resetting to page 1 makes showRelatedBills replace the list instead of appending to it.
        getController().setPageNum(1);
        getController().queryOneMoreWayBills(phone, phoneSecretKey, batchNo, XNUser.getInstance().getUnionCode(), source);
    }

    private void onRfidClicked(View view) {
        // The loading dialog is shown here before the light query starts.
        showXNLoadingDialog();
        getController().queryLightByPhone(phone);
    }

    @Override
    public void onCreateEnd() {
        super.onCreateEnd();

        // With no phone, the description is hidden and no list query is sent, so the list stays
        // empty.
        if (TextUtils.isEmpty(phone)) {
            descView.setVisibility(View.GONE);
        }
        else {
            final String desc = "用户 " + PatternUtils.maskPhoneNumber(phone) + " 的未取包裹：";
            descView.setText(desc);

            // Runs before the first query so the retry link is already in place if the first load
            // fails.
            applyUnderlineLink();

            getController().queryOneMoreWayBills(phone, phoneSecretKey, batchNo, XNUser.getInstance().getUnionCode(), source);
        }
    }

    @Override
    public void showRelatedBills(MoreWayBillsModel moreBillsModel) {
        // Stops the refresh spinner whatever the outcome, including a null result.
        swipeLayout.setRefreshing(false);

        // A null model counts as a failed load: the list is cleared, the error view with its retry
        // link is shown and paging is turned off.
        if (moreBillsModel == null) {
            adapter.setNewData(null);

            errorView.setVisibility(View.VISIBLE);
            adapter.setEnableLoadMore(false);

            return;
        }

        if (rfidEnabled) {
            // Done before reading the list so that any tag the model adds is part of the data the
            // adapter receives.
            moreBillsModel.insertRfidTagIfNeeded();
        }

        final List<MoreWayBillsModel.ListBean> packages = moreBillsModel.getList();
        if (packages == null || packages.size() == 0) {
            //第一次加载为空时，清空列表并隐藏错误提示
            if (getController().getPageNum() == 1) {
                adapter.setNewData(null);
                errorView.setVisibility(View.GONE);
            }
            else {
                //当加载多页时，设置界面为无后续数据的状态
                adapter.loadMoreEnd();
            }

        }
        else {
            errorView.setVisibility(View.GONE);
            if (getController().getPageNum() == 1) {
                adapter.setNewData(packages);
            }
            else {
                adapter.addData(packages);
                adapter.loadMoreComplete();
            }
        }
        //刷新到最后一页了，设置加载尾部，不可继续触发加载更多
        if (moreBillsModel.getLastPage()) {
            adapter.loadMoreEnd();
        }
        else if (adapter.getData().size() >= getController().getPageSize()) {
            adapter.setEnableLoadMore(true);
        }
    }


    @Override
    public void handleRelatedResult(boolean isSuccess, BaseResponse<LightModel> lightModel) {
        // A failed call or a null response shows nothing at all; a response that reports failure
        // shows its error message as a toast.
        if (isSuccess && lightModel != null) {
            if (lightModel.isSuccess()) {
                // This label is only used in the branch without partition info, where the whole
                // message names a single colour.
                final String lightLabel = buildLightingLabel(lightModel.getData().getColor());
                final int lightCount = lightModel.getData().getLightPackageNum();
                final int pkgCount = lightModel.getData().getTotalPackageNum();

                CharSequence lightText;
                String lightTitle = "灯条包裹亮灯中";
                final List<LightModel.LightPartitionInfoDTO> partitionInfo = lightModel.getData().getLightPartitionInfo();
                // With partition info, the message gets one HTML line break per partition, each as
                // partition, count and coloured label, e.g. a count of 3 followed by the blue
                // label.
                if (partitionInfo != null && partitionInfo.size() > 0) {
                    final StringBuilder lightMsg = new StringBuilder();
                    lightMsg.append("该用户有" + pkgCount + "个未取包裹，其中灯条包裹有" + lightCount + "个");
                    for (LightModel.LightPartitionInfoDTO item: partitionInfo) {
                        final String partitionLightTxt = buildLightLabel(item.getColor());
                        lightMsg.append("<br>").append(item.getPartition()).append(",")
                                .append(item.getNum()).append(",").append(partitionLightTxt);
                    }

                    lightText = Html.fromHtml(lightMsg.toString());
                }
                else {
                    // Without partition info, a light count above zero gives the lighting message;
                    // zero gives plain text and swaps the title to say lighting is impossible.
                    if (lightCount > 0) {
                        lightText = Html.fromHtml("该用户有" + pkgCount + "个未取包裹，其中灯条包裹有" + lightCount + "个" +
                                lightLabel + "亮灯后可放到一起，方便用户找件！");
                    }
                    else {
                        lightText = "该用户有" + pkgCount + "个未取包裹，但是都没有绑定灯条，无法亮灯！";
                        lightTitle = "无法亮灯";
                    }
                }

                // The same dialog tag is used whether the text is HTML-rendered or plain.
                XNSelectAlertDialog.Builder.createDialog()
                        .setTitle2(lightTitle)
                        .setContent(lightText)
                        .setRightText("我知道了")
                        .build()
                        .show(getSupportFragmentManager(), "RFID_LIGHT");
            }
            else {
                XNToast.show(lightModel.getErrorMsg());
            }
        }
    }

    /**
     * Maps a colour given by its Chinese or English name to an HTML font snippet with a prefix and
     * brackets, for the single-colour message. Null or unknown values fall back to the white
     * label.
     */
    private String buildLightingLabel(String value) {
        String txt = "正在亮<font color='#EAF3EC'>【白灯】</font>";
        if ("蓝色".equals(value) || "blue".equals(value)) {
            txt = "正在亮<font color='#1C89F6'>【蓝灯】</font>";
        }
        else if ("绿色".equals(value) || "green".equals(value)) {
            txt = "正在亮<font color='#00CC44'>【绿灯】</font>";
        }
        else if ("黄色".equals(value) || "yellow".equals(value)) {
            txt = "正在亮<font color='#FFFF00'>【黄灯】</font>";
        }
        else if ("紫色".equals(value) || "purple".equals(value)) {
            txt = "正在亮<font color='#F095FF'>【紫灯】</font>";
        }
        else if ("浅蓝色".equals(value) || "cyan".equals(value)) {
            txt = "正在亮<font color='#7AE5FF'>【浅蓝灯】</font>";
        }
        else if ("红色".equals(value) || "red".equals(value)) {
            txt = "正在亮<font color='#FF4D4D'>【红灯】</font>";
        }

        return txt;
    }

    /**
     * Same mapping as buildLightingLabel but gives only the coloured name, for the per-partition
     * lines; the yellow hex value differs from the other method's.
     */
    private String buildLightLabel(String value) {
        String txt = "<font color='#EAF3EC'>白灯</font>";
        if ("蓝色".equals(value) || "blue".equals(value)) {
            txt = "<font color='#1C89F6'>蓝灯</font>";
        }
        else if ("绿色".equals(value) || "green".equals(value)) {
            txt = "<font color='#00CC44'>绿灯</font>";
        }
        else if ("黄色".equals(value) || "yellow".equals(value)) {
            txt = "<font color='#FFEE48'>黄灯</font>";
        }
        else if ("紫色".equals(value) || "purple".equals(value)) {
            txt = "<font color='#F095FF'>紫灯</font>";
        }
        else if ("浅蓝色".equals(value) || "cyan".equals(value)) {
            txt = "<font color='#7AE5FF'>浅蓝灯</font>";
        }
        else if ("红色".equals(value) || "red".equals(value)) {
            txt = "<font color='#FF4D4D'>红灯</font>";
        }

        return txt;
    }

    @Override
    public void showRelatedCount(Integer totalCount) {
        // A null count leaves the button unchanged; a zero count updates the text but keeps the
        // button disabled from initView.
        if (totalCount != null) {
            final String desc = "一键全部亮灯（灯条包裹" + totalCount + "）";
            rfidButton.setText(desc);

            if (totalCount > 0) {
                rfidButton.setBackgroundResource(R.drawable.shape_blue_7_radius);
                rfidButton.setEnabled(true);
            }
        }
    }

    /**
     * Turns the last four characters of the error text into a blue, non-underlined retry link. The
     * text must be at least four characters long, or setSpan throws IndexOutOfBoundsException for
     * a negative start.
     */
    public void applyUnderlineLink() {
        final String content = errorView.getText().toString();
        final UnderlineSpan misSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#1A80FF"));
                // Overrides the underline that UnderlineSpan would draw, so only the colour change
                // remains.
                ds.setUnderlineText(false);
            }
        };

        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Retrying hides the error and reloads from page 1 with the same query arguments.
                errorView.setVisibility(View.GONE);

                getController().setPageNum(1);
                getController().queryOneMoreWayBills(phone, phoneSecretKey, batchNo, XNUser.getInstance().getUnionCode(), source);
            }
        };

        // Both spans cover the same range, so the clickable part and the coloured part match
        // exactly.
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // 末尾四个字可点击重试
        builder.setSpan(clickableSpan, content.length() - 4, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(misSpan, content.length() - 4, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        errorView.setText(builder);
        errorView.setMovementMethod(LinkMovementMethod.getInstance());//这句话必须加，不加不能响应事件
        errorView.setHighlightColor(Color.TRANSPARENT); //背景高亮设为透明

    }

    /**
     * Invoked by the adapter only while its load-more is enabled, which showRelatedBills turns on
     * after a full page.
     */
    @Override
    public void onLoadMoreRequested() {
        // Asks the controller to move to the next page, then repeats the query with the same
        // arguments; the result is appended because the page is no longer 1.
        getController().nextPage();
        getController().queryOneMoreWayBills(phone, phoneSecretKey, batchNo, XNUser.getInstance().getUnionCode(), source);

    }
}
