/*
 * Shows a three-page swipeable intro of full-screen images and starts login when the last page is
 * tapped. initViews builds one ImageView per drawable into guideViews up front. The inner
 * GuideAdapter hands those same instances to the ViewPager by position rather than creating new
 * ones. A tap on the final image runs onEnterClicked, then doLogin. A successful login opens the
 * main screen and closes this one, while the other callback either closes it or reopens login
 * depending on the code it receives. Every method first checks the static $ipChange field and,
 * when it is set, forwards its arguments there and skips its own body.
 */
package com.jaldedor.android.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.app.R;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.monitor.StepTimeCalculator;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.login.internal.Action;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 *
 */
@PageMeta(desc = "示例引导页")
@Route(path = "/bizapp/guide")
public class GuideActivity extends Activity {
    /**
     * When non-null, each method here passes its call to ipc$dispatch with an id string and its
     * arguments, then returns early. The field is static, so it applies to every instance and to
     * the inner adapter as well.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = GuideActivity.class.getSimpleName();

    /**
     * Page order follows this array. Its length decides both how many ImageViews are built and the
     * adapter's page count, so adding a drawable adds a page and moves the enter tap onto it.
     */
    private int[] guideImages = {R.drawable.guide_first,R.drawable.guide_second,R.drawable.guide_third};

    private ViewPager viewPager;
    /**
     * Filled once in initViews with one view per entry in guideImages, indexed by page position;
     * the 3 is only an initial capacity.
     */
    private List<ImageView> guideViews = new ArrayList<>(3);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (null != $ipChange&&$ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up the ViewPager inside
        // it.
        setContentView(R.layout.activity_guide);
        initViews();
    }

    public void initViews() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        XNStatusBarUtils.immerseStatusBar(this);
        viewPager = (ViewPager)findViewById(R.id.guide_viewpager);
        // Example: with three drawables, index runs 0..2 and only the view at index 2 gets the
        // click handler.
        for (int index =0;index<guideImages.length;index++){
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(guideImages[index]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            guideViews.add(imageView);
            if (index ==guideImages.length-1){
                RxViewUtil.setOnClickListener(this::onEnterClicked, imageView);
            }
        }
        GuideAdapter guideAdapter =new GuideAdapter();
        // The adapter is set after the loop so that getCount and instantiateItem see a fully
        // filled guideViews.
        viewPager.setAdapter(guideAdapter);
    }


    private void onEnterClicked(View view){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
            return;
        }

        doLogin();
    }

    /**
     * 登录，成功后进入主页
     */
    private void doLogin() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        // accept receives a single string and leads into the main screen; acceptPair receives a
        // code and a second string and decides between closing and logging in again.
        XNLogin.doCNLogin(this, new Action<String>() {
            @Override
            public void accept(String s) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("f3a64c32", new Object[]{this, s});
                    return;
                }
                // Clears the cached login phone and starts a timing step named "main_ready" before
                // the main screen is launched.
                XNUser.getInstance().clearCachedLoginPhone();
                StepTimeCalculator.beginCalculate("main_ready");
                AppRouter.launchMainActivity(GuideActivity.this);
                finish();
            }

            @Override
            public void acceptPair(String s, String o) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("d9378d7c", new Object[]{this, s, o});
                    return;
                }
                //不是10003或186011异常时才跳转到登录页面
                if ("10003".equals(s) || "186011".equals(s)) {
                    finish();
                } else {
                    XNLogin.login();
                }
            }
        });
    }

    /**
     * Pages are the prebuilt ImageViews, not recreated ones. Each is attached to the container in
     * instantiateItem and detached in destroyItem, and the view itself serves as the page key.
     */
    public class GuideAdapter extends PagerAdapter{

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return $ipChange.ipc$dispatch("1038d332", new Object[]{this,container,position});
            }

            return createPageView(container,position);
        }

        @Override
        public int getCount() {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return ((Number) $ipChange.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
            }

            return guideImages.length;
        }

        public ImageView createPageView(ViewGroup container,int position){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (ImageView) ($ipChange.ipc$dispatch("3acfb3d4", new Object[]{this,container,position}));
            }
            // Reuses the instance built in initViews. A view must therefore have been removed by
            // destroyItem before its position is instantiated again, or addView would find it
            // still attached to a parent.
            ImageView imageView = guideViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("2a141ccc", new Object[]{this,container,position,object});
                return;
            }

            // object is whatever instantiateItem returned, which here is always an ImageView.
            ImageView imageView = (ImageView)object;
            container.removeView(imageView);
        }

        @Override
        public boolean isViewFromObject( View view,  Object o) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (boolean) $ipChange.ipc$dispatch("9e758b33", new Object[]{this,view,o});
            }

            // An identity comparison is enough because instantiateItem returns the page view
            // itself as its key.
            return view==o;
        }
    }


}
