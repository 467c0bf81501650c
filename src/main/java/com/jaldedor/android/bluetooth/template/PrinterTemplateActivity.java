/*
 * Screen reachable at route "/bluetooth/template" that shows the label-template list in a
 * PrinterTemplateFragment inside R.id.template_container. initView fills in the title bar,
 * attaches the fragment, and then shows an ad banner half a second later, but only if an
 * IAdsService can be obtained. The title bar has a back control that closes the screen and a
 * right-hand text button that opens the rules web page through WindvaneRouter.
 */
package com.jaldedor.android.bluetooth.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.bluetooth.R;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.service.IAdsService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 标签模板界面
 */
@Route(path = "/bluetooth/template")
@PageMeta(desc = "标签模板页")
public class PrinterTemplateActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_printer_template;
    }

    /**
     * Starts the screen with a plain explicit Intent and no extras.
     */
    public static void launchActivity(Activity context) {
        Intent intent = new Intent(context, PrinterTemplateActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

        initTitleBar();
        PrinterTemplateFragment printerTemplateFragment = PrinterTemplateFragment.newInstance();
        // A fragment is attached only when the container is empty. After the activity is
        // recreated, the fragment restored by the framework is kept, and the newly built instance
        // is dropped instead of being stacked on top. commitAllowingStateLoss avoids an exception
        // if state has already been saved, at the cost of losing the transaction in that case.
        if (getSupportFragmentManager().findFragmentById(R.id.template_container) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.template_container, printerTemplateFragment)
                    .commitAllowingStateLoss();
        }
        //下载广告图片
        loadAd();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // A null service means no ad module is present, so the screen skips the banner completely.
        IAdsService adsService = ServiceFactory.getService(IAdsService.class);
        if (adsService == null) {
            return;
        }
        //延迟500ms加载
        AndroidSchedulers.mainThread().scheduleDirect(() -> showAdBanner(adsService), 500, TimeUnit.MILLISECONDS);
    }

    /**
     * 加载广告图
     */
    private void showAdBanner(IAdsService adsService) {
        // The container is looked up again when the delayed task runs, and a missing container
        // skips loading instead of passing null to the service.
        ViewGroup adContainer = findViewById(R.id.ad_container);
        if (adContainer != null) {
            adsService.loadImageBanner(adContainer, 578, false, false);
        }
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
    }

    private void initTitleBar() {

        ImageView backButton = findViewById(R.id.iv_left_title_back);

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText("打印模板");

        TextView ruleButton = findViewById(R.id.tv_right_title_text);
        ruleButton.setVisibility(View.VISIBLE);
        ruleButton.setText("规则说明");
        ruleButton.setTextColor(getResources().getColor(R.color.app_action_color));

        // One listener serves both buttons. It casts the clicked object to a View and tells them
        // apart by reference: the back button finishes the activity and the rule button opens the
        // rules web page.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {

                onTitleButtonClick((View) o);
            }

            public void onTitleButtonClick(View view) {

                if (view == backButton) {
                    finish();
                } else if (view == ruleButton) {
                    WindvaneRouter.launchWebActivity(PrinterTemplateActivity.this,
                            "https://docs.example/#/content/advertising_label");
                }
            }
        }, backButton, ruleButton);

        // The back button is given a second listener here through onBackClick, and it also calls
        // finish.
        RxViewUtil.setOnClickListener(v -> onBackClick(v), backButton);
    }

    private void onBackClick(View attatchView) {
        finish();
    }


}
