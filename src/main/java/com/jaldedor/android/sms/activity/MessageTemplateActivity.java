/*
 * Hosts a tabbed template screen and also acts as its controller's view. initView builds a pager
 * adapter from the controller's tab list and two intent extras, then binds it to a ViewPager and a
 * TabLayout. TabLayoutHelper draws the tabs and changes their highlight as the selection moves.
 * When a child screen returns an OK result for request code 2, the chosen template's id, name and
 * content are either passed back to this screen's caller, which ends this screen, or the pager is
 * asked to refresh.
 */
package com.jaldedor.android.sms.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.widget.helper.TabLayoutHelper;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.adapter.TemplatePagerAdapter;
import com.jaldedor.android.sms.controller.MessageTemplateController;
import com.jaldedor.android.sms.controller.view.MessageTemplateView;

@CreateController(MessageTemplateController.class)
@PageMeta(desc = "设置模板&切换模板页")
@Route(path = "/sms/template/center")
public class MessageTemplateActivity extends AbstractMvpActivity<MessageTemplateView, MessageTemplateController> implements MessageTemplateView {
    /**
     * When set, each method hands its call and arguments to this object and returns without
     * running its own body; the tab listener has its own copy of this field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created in initView and asked to refresh in onActivityResult.
     */
    private TemplatePagerAdapter pagerAdapter;
    /**
     * The tab listener checks this for null before highlighting.
     */
    private TabLayoutHelper tabLayoutHelper;
    private TabLayout tabLayout;

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The forwarded result comes back as Object, so it is cast through Number to get the
            // layout id.
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.activity_message_template;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        findViewById(R.id.iv_left_title_back).setOnClickListener(view -> onBackClick(view));
        this.tabLayout = findViewById(R.id.message_template_tablayout);
        ViewPager viewPager = findViewById(R.id.message_template_viewpager);
        this.tabLayoutHelper = new TabLayoutHelper(this);
        // Defaults to false when the caller did not set templateCanSelect; it goes to the adapter
        // with templateSelectId, which is null when absent.
        boolean booleanExtra = getIntent().getBooleanExtra("templateCanSelect", false);
        this.pagerAdapter = new TemplatePagerAdapter(getSupportFragmentManager(), getController().getTabs(), booleanExtra, getIntent().getStringExtra("templateSelectId"));
        viewPager.setAdapter(this.pagerAdapter);
        // A limit of tab count minus one keeps every page alive, e.g. 3 tabs give a limit of 2, so
        // no page is torn down when switching.
        viewPager.setOffscreenPageLimit(getController().getTabs().size() - 1);
        // Must come after setAdapter, because setupWithViewPager builds the tabs from the
        // adapter's pages.
        this.tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager so that the tabs it fills already exist.
        this.tabLayoutHelper.fillTabViews(this.tabLayout, getController().getTabs(), 0);
        // Selecting or unselecting a tab toggles its highlight through the helper; reselecting a
        // tab does nothing.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.support.design.widget.TabLayout.OnTabSelectedListener
            public void onTabSelected(TabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fc8991f3", new Object[]{this, tab});
                } else if (MessageTemplateActivity.this.tabLayoutHelper != null) {
                    MessageTemplateActivity.this.tabLayoutHelper.highlightTab(tab, true);
                }
            }

            @Override // android.support.design.widget.TabLayout.OnTabSelectedListener
            public void onTabUnselected(TabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("2f03e2fa", new Object[]{this, tab});
                } else if (MessageTemplateActivity.this.tabLayoutHelper != null) {
                    MessageTemplateActivity.this.tabLayoutHelper.highlightTab(tab, false);
                }
            }

            @Override // android.support.design.widget.TabLayout.OnTabSelectedListener
            public void onTabReselected(TabLayout.Tab tab) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("88caca0", new Object[]{this, tab});
                }
            }
        });
    }

    /**
     * Bound to the title-bar back view; it closes the screen without setting a result.
     */
    private void onBackClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
            return;
        }
        finish();
    }

    @Override // android.support.v4.app.FragmentActivity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        // The parent handling runs for every request and result code before the check below.
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 2 is handled. Any other result falls through with
        // no action.
        if (resultCode == RESULT_OK && requestCode == 2) {
            // Each value is null if the returning screen did not set it.
            String stringExtra = data.getStringExtra("templateId");
            String stringExtra2 = data.getStringExtra("templateName");
            String stringExtra3 = data.getStringExtra("templateContent");
            // The three values are relayed unchanged to this screen's caller before closing, so
            // the caller gets the template picked on the child screen.
            if (data.getBooleanExtra("needRefreshSendMessagePage", false)) {
                Intent intent = new Intent();
                intent.putExtra("templateId", stringExtra);
                intent.putExtra("templateName", stringExtra2);
                intent.putExtra("templateContent", stringExtra3);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            // Otherwise the values read above are not used here; the adapter's
            // refreshTemplateFragment is called instead.
            this.pagerAdapter.refreshTemplateFragment();
        }
    }

    // Hot-patch entry point for invoking super methods.
    public static Object ipc$super(MessageTemplateActivity activity, String s, Object... os)
            throws InstantReloadException {
        // Any name whose hash differs throws; a match always runs the parent onActivityResult,
        // unboxing os in order as request code, result code and intent.
        if (s.hashCode() != 1257714799) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/activity/MessageTemplateActivity"));
        }
        activity.super$onActivityResult(((Number) os[0]).intValue(), ((Number) os[1]).intValue(), (Intent) os[2]);
        return null;
    }

    /**
     * Lets the static ipc$super reach the parent implementation.
     */
    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
