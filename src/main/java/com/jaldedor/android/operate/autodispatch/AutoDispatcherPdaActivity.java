/*
 * Runs the auto-dispatch scan page for PDA devices. When the scan page is refreshed, it installs a
 * fresh AutoDispatcherContext into AutoDispatcherConstants and adds an AutoDispatcherScanFragment
 * in PDA scan mode. Each submitted code is forwarded to that fragment. The "设置" title action opens
 * a settings window that is created once and reused. onDestroy clears the shared context, so later
 * static lookups start again from the stored preferences.
 */
package com.jaldedor.android.operate.autodispatch;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.autodispatch.widget.AutoDispatcherSettingWindow;
import com.jaldedor.android.operate.autodispatch.widget.IAutoDispatcherActionListener;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.controller.view.EmptyController;
import com.jaldedor.android.operate.controller.view.EmptyView;
import com.jaldedor.android.router.internal.PageMeta;

/**
 * PDA 自动分发扫码页面
 */
@Route(path = "/operate/PDAAutoDispatch")
@PageMeta(desc = "PDA自动分发页")
public class AutoDispatcherPdaActivity extends BasePdaActivity<EmptyView, EmptyController>
    implements EmptyView {
  public AutoDispatcherScanFragment scanFragment;
  public AutoDispatcherSettingWindow settingWindow;
  /**
   * Gives the fragment the page code as its display name. Whether settings are selectable follows
   * the activity's scan-enabled state at the moment the fragment asks.
   */
  private IAutoDispatcherActionListener actionListener = new IAutoDispatcherActionListener() {
    @Override
    public String getDisplayName() {
      return getPageCode();
    }

    @Override
    public boolean isSelectable() {
      return isSettingAvailable(AutoDispatcherPdaActivity.this);
    }
  };

  @Override
  public int getContentLayoutRes() {
    return R.layout.activity_container;
  }

  @Override
  public void refreshScanPage() {
    // Replacing the static context here reloads every setting from preferences each time the page
    // is refreshed.
    AutoDispatcherConstants.context = new AutoDispatcherContext();
    TextView title = getTitleText();
    title.setText("自动分发");
    final TextView rightText = getRightText();
    rightText.setText("设置");
    rightText.setVisibility(View.VISIBLE);

    RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
      @Override
      public void onClick(Object value) {
        handleClick((View) value);
      }

      // rightText is the only registered view, so this identity check passes for its clicks.
      public void handleClick(View view) {
        if (view == rightText) {
          onSettingClick(AutoDispatcherPdaActivity.this, view);
        }
      }
    }, new View[]{rightText});

    setScanNumberVisibility(View.GONE);

    // The fragment is added with add(), and scanFragment always points at the newest one created
    // here. commitAllowingStateLoss lets the transaction run even after the activity state has
    // been saved.
    scanFragment = new AutoDispatcherScanFragment();
    scanFragment.setActionListener(actionListener);
    scanFragment.setPdaScanMode(true);
    getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.container, scanFragment)
        .commitAllowingStateLoss();
  }

  public static void onSettingClick(AutoDispatcherPdaActivity context, View view) {
    context.showSettingWindow(view);
  }

  public static boolean isSettingAvailable(AutoDispatcherPdaActivity context) {
    return context.isScanEnabled();
  }

  /**
   * The window is built on first use with the clicked view as its anchor and then reused, so later
   * clicks keep that first anchor.
   */
  private void showSettingWindow(View view) {
    if (settingWindow == null) {
      settingWindow = new AutoDispatcherSettingWindow(this, view);
    }
    settingWindow.show();
  }

  @Override
  public void onScanSubmit(String code) {
    // A code scanned before refreshScanPage has created the fragment is dropped.
    if (scanFragment != null) {
      scanFragment.onGetBarCode(code);
    }
  }

  @Override
  public String getPageCode() {
    return AutoDispatcherContext.BIZ_NAME;
  }

  @Override
  public boolean needLocationInfo() {
    return true;
  }

  @Override
  public void onDestroy() {
    // The shared context is cleared before the base teardown; the next AutoDispatcherConstants
    // getter then creates a new one from preferences.
    AutoDispatcherConstants.context = null;
    super.onDestroy();
  }
}
