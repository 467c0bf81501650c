/*
 * Shows a VIP entry card that switches between a non-member look and a member look. refresh picks
 * the background, title, visible sections and diamond icon from the model. A null model or a
 * non-VIP model falls back to the non-member look. The go button and the expiry section share one
 * click handler, which opens the VIP purchase web page.
 */
package com.jaldedor.android.user.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.GifImageView;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.model.VipDetailModel;
import com.jaldedor.android.user.util.UserConstantUtils;

public class VipEntranceView extends FrameLayout implements View.OnClickListener {

    public transient static volatile IpChange $ipChange;

    public VipEntranceView(@NonNull Context context) {
        this(context, null);
    }

    public VipEntranceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipEntranceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_vip_entrance, this);
        initView();
    }

    private void initView() {
        IpChange changer = $ipChange;
        if(changer instanceof IpChange){
            changer.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        rootLayout = findViewById(R.id.vip_ent_root);
        iconImage = findViewById(R.id.vip_ent_icon);
        nameTv = findViewById(R.id.vip_ent_name);
        sloganTv = findViewById(R.id.vip_ent_slogan);
        gotoBtnLayout = findViewById(R.id.vip_ent_goto_btn);
        timeoutTv = findViewById(R.id.vip_timeout_tv);
        timeoutLayout = findViewById(R.id.vip_timeout_layout);
        // Both clickable areas go to the same onClick. After refresh only one of them is visible:
        // the go button for non-members and the expiry section for members.
        gotoBtnLayout.setOnClickListener(this);
        timeoutLayout.setOnClickListener(this);
    }


    public void refresh(VipDetailModel detail) {
        IpChange changer = $ipChange;
        if(changer instanceof IpChange){
            changer.ipc$dispatch("960be993", new Object[]{this, detail});
            return;
        }
        // These defaults describe the non-member state. The member branch overrides them, and all
        // of them are applied together after the branch.
        int rootBgId = R.drawable.vip_background_before;
        int nameId = R.string.vip_text_before;
        int sloganVisible = View.VISIBLE;
        int gotoBtnVisible = View.VISIBLE;
        int deadTimeVisible = View.GONE;
        if(detail != null && detail.isVip()){
            rootBgId = R.drawable.vip_background_after;
            nameId = R.string.vip_text_after;
            // The expiry text is formatted from a string resource with the remaining days from
            // getLastDay. It is set only for members, so earlier text stays hidden in the GONE
            // section otherwise.
            String deadTime = getResources().getString(R.string.vip_timeout_left, detail.getLastDay());
            timeoutTv.setText(deadTime);

            sloganVisible = View.GONE;
            gotoBtnVisible = View.GONE;
            deadTimeVisible = View.VISIBLE;

            // Members get the animated diamond GIF, and everyone else gets the static drawable.
            iconImage.start("vip_diamond_animation.gif");
        }else{
            iconImage.setImageResource(R.drawable.vip_diamond_static);
        }

        rootLayout.setBackgroundResource(rootBgId);
        nameTv.setText(getResources().getString(nameId));

        sloganTv.setVisibility(sloganVisible);
        gotoBtnLayout.setVisibility(gotoBtnVisible);
        timeoutLayout.setVisibility(deadTimeVisible);
    }

    @Override
    public void onClick(View v) {
        IpChange changer = $ipChange;
        if(changer instanceof IpChange){
            changer.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            return;
        }
        // Membership is read from the visibility of the expiry section rather than from a stored
        // model, so the log reflects the last refresh.
        XNLog.i("VipEntranceView", "VIP按钮点击： isVip=" + (timeoutLayout.getVisibility() == View.VISIBLE));
        String url = UserConstantUtils.getVipBuyUrl();
        WindvaneRouter.launchWebActivity(getContext(), url, "青羽尊享会员");
        ViewClickCounter.click(v);
    }

    /**
     * No super methods are resolvable here, so every name throws InstantReloadException.
     */
    public static Object ipc$super(VipEntranceView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/user/widget/VipEntranceView"));
    }

    /**
     * All view fields are assigned once in initView and are read by refresh and onClick.
     */
    private ConstraintLayout rootLayout;
    private GifImageView iconImage;
    private TextView nameTv;
    private TextView sloganTv;
    private View gotoBtnLayout;

    private TextView timeoutTv;
    private View timeoutLayout;

}
