/*
 * Shows up to two invite entrance cards side by side, one for tool id 1 and one for id 2, each
 * with a title, a description, an icon and a tap target. Construction inflates the layout, binds
 * the eight views and sizes both cards to half the space left after margins. setEntranceData then
 * picks the matching models out of a list and hands each one to its own setter. A card with no
 * model is hidden; a card with a model is shown, filled from the non-empty fields and set to open
 * its link URL in a web activity through WindvaneRouter.
 */
package com.jaldedor.android.business.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.business.R;
import com.jaldedor.android.business.data.model.ToolModel;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.router.WindvaneRouter;

import java.util.List;

public class BusinessEntranceLayout extends LinearLayout {
    public static transient volatile IpChange $ipChange;
    private static final int GUOGUO_ENTRANCE_ID = 1;
    private static final int TAOBAO_ENTRANCE_ID = 2;
    public ImageView mGuoguoIconIv;
    public TextView mGuoguoInviteDescTv;
    public ConstraintLayout mGuoguoInviteLayout;
    public TextView mGuoguoInviteTitleTv;
    public ImageView mTaobaoIconIv;
    public TextView mTaobaoInviteDescTv;
    public ConstraintLayout mTaobaoInviteLayout;
    public TextView mTaobaoInviteTitleTv;

    public BusinessEntranceLayout(Context context) {
        this(context, (AttributeSet)null);
    }

    public BusinessEntranceLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init() runs once per view whether the view is
     * built in code or inflated from XML.
     */
    public BusinessEntranceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        IpChange $change = BusinessEntranceLayout.$ipChange;
        if ($change instanceof IpChange) {
            $change.ipc$dispatch("fede197", new Object[]{this});
        } else {
            // attachToRoot is true, so the inflated views become children of this LinearLayout and
            // the findViewById calls below can find them.
            LayoutInflater.from(this.getContext()).inflate(R.layout.business_user_invite_entrance_layout, this, true);
            this.mGuoguoInviteLayout = (ConstraintLayout)this.findViewById(R.id.guoguo_entrance_layout);
            this.mTaobaoInviteLayout = (ConstraintLayout)this.findViewById(R.id.taobao_entrance_layout);
            this.mGuoguoInviteTitleTv = (TextView)this.findViewById(R.id.tv_guoguo_entrance);
            this.mTaobaoInviteTitleTv = (TextView)this.findViewById(R.id.tv_taobao_entrance);
            this.mGuoguoInviteDescTv = (TextView)this.findViewById(R.id.tv_guoguo_desc);
            this.mTaobaoInviteDescTv = (TextView)this.findViewById(R.id.tv_taobao_desc);
            this.mGuoguoIconIv = (ImageView)this.findViewById(R.id.iv_guoguo_icon);
            this.mTaobaoIconIv = (ImageView)this.findViewById(R.id.iv_taobao_icon);
            // Screen width minus 8dp on each side and a 6dp gap, halved for two equal cards. For
            // example, with a 1080px screen and conversions of 24px and 18px, (1080 - 48 - 18) / 2
            // = 507px. Integer division drops any odd pixel.
            int width = XNSizeUtil.getScreenWidth() - XNSizeUtil.getFitPxFromDp(8.0F) * 2 - XNSizeUtil.getFitPxFromDp(6.0F);
            width /= 2;
            // The existing LayoutParams are edited in place rather than replaced, and because this
            // runs during construction, the first layout pass uses the new widths.
            this.mGuoguoInviteLayout.getLayoutParams().width = width;
            this.mTaobaoInviteLayout.getLayoutParams().width = width;
        }
    }

    public void setEntranceData(List<ToolModel> data) {
        IpChange $change = BusinessEntranceLayout.$ipChange;
        if ($change instanceof IpChange) {
            $change.ipc$dispatch("4275bf7a", new Object[]{this, data});
        } else {
            // A null or empty list leaves both cards as they are: neither hidden nor updated.
            if (data != null && !data.isEmpty()) {
                ToolModel taobaoModel = null;
                ToolModel guoguoModel = null;
                // Collect the Guoguo (id 1) and Taobao (id 2) entries; stop once both are found
                for (ToolModel model : data) {
                    // Until an entry with the other id has been seen, a later entry with the same
                    // id replaces an earlier one. For example, [1a, 1b, 2] ends with guoguo = 1b
                    // and taobao = 2, breaking at 2.
                    if (model.getId() == 1) {
                        if (taobaoModel != null) {
                            guoguoModel = model;
                            break;
                        }

                        guoguoModel = model;
                    }

                    // Entries whose id is neither 1 nor 2 reach this check and are skipped.
                    if (model.getId() != 2) {
                        continue;
                    }

                    if (guoguoModel != null) {
                        taobaoModel = model;
                        break;
                    }

                    taobaoModel = model;
                }

                // Both setters always run, so an id missing from a non-empty list hides its card.
                this.setGuoguoEntranceData(guoguoModel);
                this.setTaobaoEntranceData(taobaoModel);
            }

        }
    }

    private void setGuoguoEntranceData(ToolModel model) {
        IpChange $change = BusinessEntranceLayout.$ipChange;
        if ($change instanceof IpChange) {
            $change.ipc$dispatch("6dd5a28a", new Object[]{this, model});
        } else if (model == null) {
            this.mGuoguoInviteLayout.setVisibility(View.GONE);
        } else {
            this.mGuoguoInviteLayout.setVisibility(View.VISIBLE);
            model.getId();
            String title = model.getTitle();
            String desc = model.getDesc();
            String iconUrl = model.getPicUrl();
            String jumpUrl = model.getLinkUrl();
            // Empty fields leave the view's current text or image in place, so content from an
            // earlier call stays on screen.
            if (!TextUtils.isEmpty(title)) {
                this.mGuoguoInviteTitleTv.setText(title);
            }

            if (!TextUtils.isEmpty(desc)) {
                this.mGuoguoInviteDescTv.setText(desc);
            }

            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoaderCompat.loadImage(this.mGuoguoIconIv, iconUrl, R.color.transparent, R.color.transparent);
            }

            // The lambda captures jumpUrl, so a tap opens the URL from this call's model. Each
            // call registers the listener on the card layout again through RxViewUtil.
            RxViewUtil.setOnClickListener((v) -> {
                IpChange clickChange = $ipChange;
                if (clickChange instanceof IpChange) {
                    // When dispatched, the captured URL and the tapped view are passed along with
                    // this.
                    clickChange.ipc$dispatch("aeed4c23", new Object[]{this, jumpUrl, v});
                } else {
                    WindvaneRouter.launchWebActivity(this.getContext(), jumpUrl);
                }

            }, new View[]{this.mGuoguoInviteLayout});
        }
    }

    /**
     * Does the same as setGuoguoEntranceData, step for step, but with the id-2 views, so a change
     * to either method belongs in both.
     */
    private void setTaobaoEntranceData(ToolModel model) {
        IpChange $change = BusinessEntranceLayout.$ipChange;
        if ($change instanceof IpChange) {
            $change.ipc$dispatch("5d074bd8", new Object[]{this, model});
        } else if (model == null) {
            this.mTaobaoInviteLayout.setVisibility(View.GONE);
        } else {
            this.mTaobaoInviteLayout.setVisibility(View.VISIBLE);
            model.getId();
            String title = model.getTitle();
            String desc = model.getDesc();
            String iconUrl = model.getPicUrl();
            String jumpUrl = model.getLinkUrl();
            if (!TextUtils.isEmpty(title)) {
                this.mTaobaoInviteTitleTv.setText(title);
            }

            if (!TextUtils.isEmpty(desc)) {
                this.mTaobaoInviteDescTv.setText(desc);
            }

            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoaderCompat.loadImage(this.mTaobaoIconIv, iconUrl, R.color.transparent, R.color.transparent);
            }

            RxViewUtil.setOnClickListener((v) -> {
                IpChange clickChange = $ipChange;
                if (clickChange instanceof IpChange) {
                    clickChange.ipc$dispatch("563ad410", new Object[]{this, jumpUrl, v});
                } else {
                    WindvaneRouter.launchWebActivity(this.getContext(), jumpUrl);
                }

            }, new View[]{this.mTaobaoInviteLayout});
        }
    }

    /**
     * Resolves no method name: it always throws InstantReloadException with the given string, its
     * hash code and this class path.
     */
    public static Object ipc$super(BusinessEntranceLayout layout, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/business/widget/BusinessEntranceLayout"));
    }
}
