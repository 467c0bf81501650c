/*
 * Runs the auto-dispatch scan page on top of ScanRelatedActivity. Before the base creation step
 * runs, it installs a fresh AutoDispatcherContext. The base class gets an
 * AutoDispatcherScanFragment through createFragment, and the "设置" title action opens a settings
 * window that is created once and reused. onDestroy clears the shared context.
 */
package com.jaldedor.android.operate.autodispatch;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.operate.activity.ScanRelatedActivity;
import com.jaldedor.android.operate.autodispatch.widget.AutoDispatcherSettingWindow;
import com.jaldedor.android.operate.autodispatch.widget.IAutoDispatcherActionListener;
import com.jaldedor.android.operate.controller.view.EmptyController;
import com.jaldedor.android.operate.controller.view.EmptyView;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.router.internal.PageMeta;

/**
 * 自动分发扫码页面
 */
@Route(path = "/operate/AutoDispatch")
@PageMeta(desc = "自动分发页")
public class AutoDispatcherScanActivity extends ScanRelatedActivity<EmptyView, EmptyController>
    implements EmptyView {
  public AutoDispatcherScanFragment scanFragment;
  public AutoDispatcherSettingWindow settingWindow;
  private IAutoDispatcherActionListener actionListener = new IAutoDispatcherActionListener() {
    // The display name is the operate code, "autoDispatcher".
    @Override
    public String getDisplayName() {
      return getOperateCode();
    }

    @Override
    public boolean isSelectable() {
      return isSettingAvailable(AutoDispatcherScanActivity.this);
    }
  };

  @Override
  public void onCreateProcess(Bundle savedInstanceState) {
    // The context is set before super.onCreateProcess, so code run from the base create step
    // already sees freshly loaded settings rather than a previous page's object.
    AutoDispatcherConstants.context = new AutoDispatcherContext();
    super.onCreateProcess(savedInstanceState);
    showCenterTitle("自动分发");
    rightTextView.setText("设置");
    rightTextView.setVisibility(View.VISIBLE);

    RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
      @Override
      public void onClick(Object value) {
        handleClick((View) value);
      }

      public void handleClick(View view) {
        // rightTextView, returned by the static helper, is the only registered view, so its clicks
        // open the settings window.
        if (view == getSettingButton(AutoDispatcherScanActivity.this)) {
          onSettingClick(AutoDispatcherScanActivity.this, view);
        }
      }
    }, new View[]{rightTextView});
  }

  @Override
  public ScanRelatedFragment createFragment(String type) {
    scanFragment = new AutoDispatcherScanFragment();
    scanFragment.setActionListener(actionListener);
    return scanFragment;
  }

  public static TextView getSettingButton(AutoDispatcherScanActivity context) {
    return context.rightTextView;
  }

  public static void onSettingClick(AutoDispatcherScanActivity context, View view) {
    context.showSettingWindow(view);
  }

  public static boolean isSettingAvailable(AutoDispatcherScanActivity context) {
    return context.isScanEnabled();
  }

  /**
   * Built on the first click with that view as its anchor, then reused for later clicks.
   */
  private void showSettingWindow(View view) {
    if (settingWindow == null) {
      settingWindow = new AutoDispatcherSettingWindow(this, view);
    }
    settingWindow.show();
  }

  @Override
  public void onDestroy() {
    // Clearing the static context lets the next getter reload the settings from preferences.
    AutoDispatcherConstants.context = null;
    super.onDestroy();
  }

  @Override
  @NonNull
  public String getOperateCode() {
    return AutoDispatcherContext.BIZ_NAME;
  }
}
