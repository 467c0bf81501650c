/*
 * Shows a full-screen, transparent four-step guide over the home screen, placing a guide image and
 * a text card near screen positions supplied by the caller. getInstance stores three location
 * arrays in the arguments; onCreateView inflates the layout, and initView reads the arrays back,
 * wires the buttons and calls showGuide for step 0. Each tap on the right button increments
 * guideStep and reruns showGuide, which edits the live layout params, texts and images for that
 * step. Rules added in one step are removed in later ones, so the steps rely on running in order
 * from 0 to 3. Skipping or finishing writes IS_GUIDE_SHOW to shared preferences, and tapping the
 * outer container closes without writing it.
 */
package com.jaldedor.android.app.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.util.ScreenUtils;
import com.jaldedor.android.app.R;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class NewHomeGuideDialogFragment extends XNDialogFragment {

    /**
     * 新版首页指引显示状态的标记位
     */
    public static final String IS_GUIDE_SHOW = "is_new_home_guide_show";
    private ImageView mContentIv;
    private TextView mTitleTv;
    private TextView mLeftTv;
    private TextView mRightTv;
    private TextView mContentTv;
    private View mBackGroundView;
    private View mGuideCenterView;
    private ImageView mGuideTopIv;

    /**
     * Pixel sizes of the named dp values. Every showGuide call fills them again, so they stay 0
     * until the first step is shown.
     */
    private int dp_10;
    private int dp_25;
    private int dp_30;
    private int dp_40; // 引导内容的背景距离两边距离
    private int dp_50;
    private int dp_80;
    private int dp_100;
    // on-screen locations of the highlighted areas, index 1 is the y position
    private int[] loa1;
    private int[] loa2;
    private int[] loa3;

    /**
     * Current step, 0 to 3. The right button advances it and finishes at 3, and showGuide has no
     * branch for any other value.
     */
    private int guideStep = 0;

    /**
     * Read in initView and used both for the step sizes and, in onStart, as the dialog window
     * size.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Puts the three location arrays into the arguments under the keys initView reads. If any
     * array is null, initView returns before showGuide, and no step is laid out.
     */
    public static NewHomeGuideDialogFragment getInstance(int[] loa1, int[] loa2, int[] loa3) {
        Bundle arguments = new Bundle();
        arguments.putIntArray("loa1", loa1);
        arguments.putIntArray("loa2", loa2);
        arguments.putIntArray("loa3", loa3);
        NewHomeGuideDialogFragment fragment = new NewHomeGuideDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_new_home_guide_dialog_layout, container);

        initView(view);
        return view;
    }

    private void initView(View view) {
        mContentIv = view.findViewById(R.id.guide_content_iv);
        mTitleTv = view.findViewById(R.id.guide_title_tv);
        mContentTv = view.findViewById(R.id.guide_content_tv);
        mLeftTv = view.findViewById(R.id.guide_left_tv);
        mRightTv = view.findViewById(R.id.guide_right_tv);
        mBackGroundView = view.findViewById(R.id.giude_content_back_rl);
        mGuideCenterView = view.findViewById(R.id.guide_center_view);
        mGuideTopIv = view.findViewById(R.id.guide_top_iv);

        // Skip records the guide as shown, the same way finishing at step 3 does.
        mLeftTv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                SharedPrefUtil.instance().putBoolean(IS_GUIDE_SHOW, true);
                dismiss();
            }
        });

        // Tapping the outer container only closes the dialog, so IS_GUIDE_SHOW stays unset on this
        // path.
        view.findViewById(R.id.container).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRightTv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Step 3 is the last one, and its label reads 4/4, so this tap records the flag
                // and closes instead of advancing. dismissAllowingStateLoss still closes the
                // dialog if the fragment state has already been saved.
                if (guideStep == 3) {
                    SharedPrefUtil.instance().putBoolean(IS_GUIDE_SHOW, true);
                    dismissAllowingStateLoss();
                } else {
                    guideStep++;
                    showGuide();
                }
            }
        });

        // Read before the first showGuide call, because the step sizes below are fractions of
        // screenWidth.
        screenWidth = XNSizeUtil.getScreenWidth();
        screenHeight = XNSizeUtil.getScreenHeight();

        Bundle arguments = getArguments();
        if (null != arguments) {
            loa1 = arguments.getIntArray("loa1");
            loa2 = arguments.getIntArray("loa2");
            loa3 = arguments.getIntArray("loa3");

            // Without all three locations, the dialog keeps the layout exactly as it was inflated.
            if (loa1 == null || loa2 == null || loa3 == null){
                return;
            }

            guideStep = 0;
            showGuide();
        }

    }

    private void showGuide(){
        // Also reached from the next button, which still increments guideStep when the arrays are
        // missing. This return keeps those taps from touching the layout.
        if (loa1 == null || loa2 == null || loa3 == null) {
            return;
        }

        dp_10 = ScreenUtils.dpToPxInt(getContext(), 10f);
        dp_25 = ScreenUtils.dpToPxInt(getContext(), 25f);
        dp_30 = ScreenUtils.dpToPxInt(getContext(), 30f);
        dp_40 = ScreenUtils.dpToPxInt(getContext(), 40f);
        dp_50 = ScreenUtils.dpToPxInt(getContext(), 50f);
        dp_80 = ScreenUtils.dpToPxInt(getContext(), 80f);
        dp_100 = ScreenUtils.dpToPxInt(getContext(), 100f);

        // Both params objects are the views' live params and are edited in place. Margins and
        // rules from an earlier step carry into the next one unless they are overwritten or
        // removed.
        RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) mContentIv.getLayoutParams();
        RelativeLayout.LayoutParams backLp = (RelativeLayout.LayoutParams) mBackGroundView.getLayoutParams();

        if (guideStep == 0){
            mContentIv.setImageResource(R.drawable.img_guide_one);
            contentLp.width = screenWidth;
            contentLp.height = ScreenUtils.dpToPxInt(getContext(), 40f);
            // A y of 0 is taken as an unknown position, and a fixed 160dp is used instead.
            // Otherwise the status bar height is subtracted from the screen y: for example, y 600
            // with a 72 px status bar gives a topMargin of 528.
            if (0 == loa1[1]) {
                contentLp.topMargin = ScreenUtils.dpToPxInt(getContext(), 160f) - XNStatusBarUtils.getStatusBarHeight(getContext());
            }else{
                contentLp.topMargin = loa1[1] - XNStatusBarUtils.getStatusBarHeight(getContext());
            }
            mContentIv.setLayoutParams(contentLp);

            backLp.leftMargin= dp_40;
            backLp.rightMargin= dp_40;
            backLp.width = screenWidth - dp_80;
            // The card height is 35% of the screen width, so a 1080 px screen gives 378 px, and
            // its width is the screen width less the two 40dp side margins.
            backLp.height = (int)(screenWidth * 0.35);
            mBackGroundView.setLayoutParams(backLp);
            mBackGroundView.setPadding(0, dp_25, 0, 0);

            mTitleTv.setText("欢迎来到青禾APP新版首页");
            mContentTv.setText("区分代收/派送/寄件作业面板，点击切换");
            mLeftTv.setText("跳过");
            mRightTv.setText("下一步（1/4）");

        }else if (guideStep == 1){

            mContentIv.setImageResource(R.drawable.img_guide_two);
            contentLp.width = screenWidth;
            contentLp.height = ScreenUtils.dpToPxInt(getContext(), 72f);
            // Same placement as step 0, taken from the second location, with a 200dp fallback.
            if (0 == loa2[1]) {
                contentLp.topMargin = ScreenUtils.dpToPxInt(getContext(), 200f) - XNStatusBarUtils.getStatusBarHeight(getContext());
            }else{
                contentLp.topMargin = loa2[1] - XNStatusBarUtils.getStatusBarHeight(getContext());
            }
            mContentIv.setLayoutParams(contentLp);

            backLp.leftMargin= dp_50;
            backLp.rightMargin= dp_50;
            backLp.width = screenWidth - dp_100;
            backLp.height = (int)(screenWidth * 0.35);
            mBackGroundView.setLayoutParams(backLp);
            mBackGroundView.setPadding(0, dp_25, 0, 0);

            mTitleTv.setText("核心代办数据一目了然");
            mContentTv.setText("后续将支持自行配制哦");
            mLeftTv.setText("跳过");
            mRightTv.setText("下一步（2/4）");

        }else if (guideStep == 2){

            mContentIv.setImageResource(R.drawable.img_guide_bottom);

            contentLp.width = (int)(screenWidth * 0.16);
            contentLp.height = (int)(screenWidth * 0.16);
            // Pins the small icon to the bottom edge; step 3 removes this rule again. The left
            // margin is 20% of the width, so 1080 px gives 216 px.
            contentLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentLp.topMargin = 0;
            contentLp.leftMargin = (int)(screenWidth * 0.2);
            mContentIv.setLayoutParams(contentLp);

            mBackGroundView.setBackgroundResource(R.drawable.bg_guide_down);

            backLp.topMargin = 0;
            backLp.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 16f);
            backLp.leftMargin= dp_50;
            backLp.rightMargin= dp_50;
            backLp.width = screenWidth - dp_100;
            // The height follows the card width: at 3x density, 1080 minus 300 gives 780, and 780
            // times 0.77 truncates to 600.
            backLp.height = (int)(backLp.width * 0.77);
            // Moves the card from below the image to above it. BELOW is removed first so the two
            // rules are not both set on the same view.
            backLp.removeRule(RelativeLayout.BELOW);
            backLp.addRule(RelativeLayout.ABOVE, R.id.guide_content_iv);
            mBackGroundView.setLayoutParams(backLp);

            mGuideTopIv.setVisibility(View.VISIBLE);
            // This cast requires the top image to sit inside a LinearLayout.
            LinearLayout.LayoutParams topLp = (LinearLayout.LayoutParams) mGuideTopIv.getLayoutParams();
            topLp.width = screenWidth - ScreenUtils.dpToPxInt(getContext(), 120f);
            topLp.height = (int) (screenWidth * 0.14);
            mGuideTopIv.setLayoutParams(topLp);
            mGuideTopIv.setImageResource(R.drawable.img_guide_three);
            mBackGroundView.setPadding(0, dp_10, 0, ScreenUtils.dpToPxInt(getContext(), 12f));

            mTitleTv.setText("原统计数据，可到【数据】频道查\n看");
            mContentTv.setText("点击此处就能切换至数据页面了哦");
            mLeftTv.setText("跳过");
            mRightTv.setText("下一步（3/4）");

        }else if (guideStep == 3){

            // Hides the top image that step 2 made visible.
            mGuideTopIv.setVisibility(View.GONE);
            mContentIv.setImageResource(R.drawable.img_guide_four);

            contentLp.width = screenWidth;
            contentLp.height = (int)(screenWidth * 0.57);
            // Undoes step 2's bottom alignment, so the image is placed by rules and margins again.
            contentLp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // In PDA mode the image sits below the card, and the card is placed from the second
            // location instead of the third.
            if (BizPrefUtils.isPdaModeOpened()) {
                contentLp.leftMargin = 0;
                contentLp.topMargin = 0;
                contentLp.addRule(RelativeLayout.BELOW, R.id.giude_content_back_rl);
                backLp.leftMargin = dp_30;
                backLp.rightMargin= dp_30;
                backLp.width = screenWidth - dp_30 * 2;
                backLp.height = (int)(screenWidth * 0.34);
                if (0 == loa2[1]) {
                    backLp.topMargin = dp_30;
                } else {
                    // Places the card one card height (35% of width) above the second location:
                    // for example, y 900 on a 1080 px screen gives 900 minus 378, which is 522.
                    backLp.topMargin = loa2[1] - (int)(screenWidth * 0.35);
                }
                backLp.bottomMargin = dp_10;
                backLp.removeRule(RelativeLayout.ABOVE);

                mBackGroundView.setLayoutParams(backLp);
                mBackGroundView.setBackgroundResource(R.drawable.bg_guide_down);
            }else{
                // Outside PDA mode the image is placed at the third location, with a 260dp
                // fallback, and the card hangs below it with the top-pointing background.
                if (0 == loa3[1]) {
                    contentLp.topMargin = ScreenUtils.dpToPxInt(getContext(), 260f) - XNStatusBarUtils.getStatusBarHeight(getContext());
                } else {
                    contentLp.topMargin = loa3[1] - XNStatusBarUtils.getStatusBarHeight(getContext());
                }
                contentLp.leftMargin = 0;
                mContentIv.setLayoutParams(contentLp);

                backLp.topMargin = ScreenUtils.dpToPxInt(getContext(), 8f);
                backLp.bottomMargin = 0;
                mBackGroundView.setBackgroundResource(R.drawable.bg_guide_top);
                backLp.leftMargin = dp_50;
                backLp.rightMargin= dp_50;
                backLp.width = screenWidth - dp_100;
                mBackGroundView.setPadding(0, dp_25, 0, 0);
                backLp.height = (int)(screenWidth * 0.35);
                // Drops step 2's ABOVE rule before adding BELOW, reversing the card's placement
                // relative to the image.
                backLp.removeRule(RelativeLayout.ABOVE);
                backLp.addRule(RelativeLayout.BELOW, R.id.guide_content_iv);

                mBackGroundView.setLayoutParams(backLp);

            }
            mGuideCenterView.setVisibility(View.GONE);

            mTitleTv.setText("常用操作就在这，不用费力找！");
            // Hiding Skip leaves finishing, or a container tap, as the only ways to close on the
            // last step.
            mLeftTv.setVisibility(View.GONE);
            mRightTv.setText("开始体验（4/4）");

        }
    }

    /**
     * Sizes the window to the stored screen size with a transparent background, so the guide
     * covers the whole screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = screenWidth;
            wlp.height = screenHeight;
            window.setAttributes(wlp);
        }

    }
}
