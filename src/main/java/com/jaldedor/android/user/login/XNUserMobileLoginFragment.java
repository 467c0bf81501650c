/*
 * Customizes the SDK's mobile-number login screen. On top of the parent's setup it recolors the
 * status bar, hides the activity toolbar, wires the more-options button to the bottom menu, paints
 * the help menu title white and picks the avatar from a memory cache, a background load or a local
 * placeholder. View setup, mode switches and switching to history mode can each change whether the
 * history-account login area is visible, and each one ends with hideLogoIfNeeded so the upper
 * container follows it. A back press sends the whole task to the background instead of leaving the
 * screen.
 */
package com.jaldedor.android.user.login;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.LoadImageTask;
import com.ali.user.mobile.utils.MD5Util;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cnloginsdk.config.CNLoginSytle;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.ui.fragment.CNUserMobileLoginFragment;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.user.R;

public class XNUserMobileLoginFragment extends CNUserMobileLoginFragment {
    /**
     * When this static field holds a dispatcher, every method in the class forwards its receiver
     * and arguments to ipc$dispatch under a fixed string key and skips its own body. When it is
     * null, the code below runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Set true in onResume and false in onPause. It starts true, so it already reads true before
     * the first resume.
     */
    private boolean isForeground = true;

    @Override
    public void updateAvatar(String avatarUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3eeb3893", new Object[]{this, avatarUrl});
        } else {
            XNLog.d("avatarUrl:" + avatarUrl);
            // A URL equal to this one fixed image is neither cached nor loaded. The bundled
            // placeholder drawable is shown directly and the method returns.
            if ("https://gw.alicdn.com/tfs/TB1LnvzwAvoK1RjSZFDXXXY3pXa-360-327.png".equals(avatarUrl)) {
                mAvatarIV.setImageResource(R.drawable.icon_person_avatar);
                return;
            }
            // The memory cache is keyed by the MD5 of the URL. On a cache hit, the cached
            // bitmap is shown directly.
            Bitmap cachedAvatar = ImageUtil.getBitmapFromMemoryCache(MD5Util.getMD5(avatarUrl));
            if (cachedAvatar == null) {
                // On a cache miss a LoadImageTask is started for the avatar view with the URL as
                // its only input. The placeholder below is set right after the task starts.
                new LoadImageTask(DataProviderFactory.getApplicationContext(), mAvatarIV, "HeadImages", 160).execute(new String[]{avatarUrl});
                CNLoginSytle loginSytle = CNSDKConfig.getCNLoginSytle();
                if (loginSytle == null || loginSytle.getDefaultAvaterDrawable() == 0) {
                    mAvatarIV.setImageResource(R.drawable.icon_person_avatar);
                } else {
                    mAvatarIV.setImageResource(R.drawable.icon_person_avatar);
                }
            } else {
                mAvatarIV.setImageBitmap(cachedAvatar);
            }
        }
    }

    public void initViews(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b99e0bed", new Object[]{this, view});
            return;
        }
        // The parent builds the views first, so the toolbar, button and containers looked up below
        // already exist.
        super.initViews(view);
        int isStatusColor = Color.parseColor("#50DDBC");
        XNStatusBarUtils.setDarkMode(getActivity(), false);
        XNStatusBarUtils.setColor(getActivity(), isStatusColor, 0);
        // The toolbar is looked up in the hosting activity, not in the fragment's own view, and is
        // hidden only if the activity has one.
        Toolbar tbb = (Toolbar)getActivity().findViewById(R.id.aliuser_toolbar);
        if (tbb != null)
            tbb.setVisibility(View.GONE);
        View moreOptBtn = view.findViewById(R.id.login_more_opt_btn);
        if (moreOptBtn != null)
            moreOptBtn.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    } else {
                        XNUserMobileLoginFragment.this.showBottomMenu();
                    }
                }
            });
        // Runs once after setup so the upper container matches the starting visibility of the
        // history-login area.
        hideLogoIfNeeded();
    }

    public void onPrepareOptionsMenu(Menu menu) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("933ab27c", new Object[]{this, menu});
            return;
        }
        super.onPrepareOptionsMenu(menu);
        // Null when the parent's menu has no such item, in which case the menu is left unchanged.
        MenuItem helpItem = menu.findItem(R.id.aliuser_menu_item_more);
        if (helpItem != null) {
            SpannableString s = new SpannableString(helpItem.getTitle().toString());
            // Opaque white, applied across the whole title.
            s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), 0);
            helpItem.setTitle((CharSequence)s);
        }
    }

    public void switchMode(boolean fromOpenType, HistoryAccount account) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9feb28ba", new Object[] { this, Boolean.valueOf(fromOpenType), account });
        } else {
            super.switchMode(fromOpenType, account);
            // The parent may show or hide the history login area, so the container's visibility is
            // worked out again after it returns.
            hideLogoIfNeeded();
        }
    }

    public void switchToHistoryMode(HistoryAccount historyAccount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("db829b3", new Object[] { this, historyAccount });
        } else {
            super.switchToHistoryMode(historyAccount);
            // Same reason as in switchMode: the parent changes which login area is shown, so the
            // logo state is recomputed afterwards.
            hideLogoIfNeeded();
        }
    }

    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[] { this });
        } else {
            super.onResume();
            this.isForeground = true;
        }
    }

    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[] { this });
        } else {
            super.onPause();
            this.isForeground = false;
        }
    }

    private void hideLogoIfNeeded() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("12fca166", new Object[] { this });
        } else if (this.mHistoryLoginLL != null && this.upperContainer != null)
            if (this.mHistoryLoginLL.getVisibility() == View.VISIBLE) {
                this.upperContainer.setVisibility(View.INVISIBLE);
            } else {
                this.upperContainer.setVisibility(View.VISIBLE);
            }
    }

    public boolean onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return ((Boolean)ipChange.ipc$dispatch("88afc67", new Object[] { this })).booleanValue();
        // Returns true even when no activity is attached, so the back press is always reported as
        // handled.
        if (getActivity() != null)
            getActivity().moveTaskToBack(true);
        return true;
    }
}
