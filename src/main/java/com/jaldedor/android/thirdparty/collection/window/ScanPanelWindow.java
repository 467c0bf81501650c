/*
 * Builds a floating overlay panel pinned to the right edge of the screen. It shows scan progress:
 * the light tag, the parcel, the bind count, the pickup code and the package type. Its button taps
 * are forwarded to the scan processor and the window manager singleton. showWindow must run before
 * dismissWindow, any drag or any layout update, because those use the WindowManager and
 * LayoutParams it creates. The inner root view slides between expanded (translation 0) and
 * collapsed (translation expandWidth minus collapseWidth), while the overlay window moves by
 * wmParams.x. ScanProcessor drives the text through the IPanelController set in the constructor.
 */
package com.jaldedor.android.thirdparty.collection.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.model.BottomSelectedModel;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.FloatWindowType;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.thirdparty.collection.R;
import com.jaldedor.android.thirdparty.collection.dialog.PickCodeWindowDialog;
import com.jaldedor.android.thirdparty.collection.enums.AppType;
import com.jaldedor.android.thirdparty.collection.guesture.MoveDetector;
import com.jaldedor.android.thirdparty.collection.handler.ThirdPartyHandler;
import com.jaldedor.android.thirdparty.collection.process.PickupCodeProcessor;
import com.jaldedor.android.thirdparty.collection.process.ScanProcessor;
import com.jaldedor.android.thirdparty.collection.shell.RootShell;
import com.jaldedor.android.thirdparty.collection.window.intf.IPanelController;
import com.jaldedor.android.thirdparty.collection.window.intf.IWindow;
import com.jaldedor.ocr.service.CloudOcrNewService;

import java.util.Locale;

public class ScanPanelWindow extends FrameLayout implements View.OnClickListener, IWindow {
    private WindowManager windowManager;
    /**
     * Created in showWindow and changed in place by drags, springs and updateWindManagerLayout;
     * null until showWindow has run.
     */
    private WindowManager.LayoutParams wmParams;

    private View rootView;
    private int screenWidth;
    private int screenHeight;

    /**
     * viewSpring animates the inner root view's translationX, and windowSpring animates the
     * overlay window's x position.
     */
    private Spring viewSpring;
    private Spring windowSpring;

    /**
     * Its result in onInterceptTouchEvent decides when touches are taken from the child views and
     * handled as a drag in onTouchEvent.
     */
    private GestureDetectorCompat moveDetector;

    //上次触摸的屏幕坐标
    private int lastX, lastY;

    private TextView hintTv;
    private TextView rfidTv;
    private TextView waybillTv;
    private TextView bindCountTv;
    private TextView pickupCodeTv;
    private TextView panelTypeTv;

    private TextView panelHintTv;
    private TextView panelTypeBtn;
    private TextView panelUnBindBtn;

    /**
     * Pixel widths. The difference expandWidth minus collapseWidth is the translation that hides
     * the extra content. At density 2 in normal mode that is (460 + 4) minus 220 = 244.
     */
    private int collapseWidth;
    private int expandWidth;

    /**
     * Only rises, by one per setTitleAndMessage callback, and feeds the bind count label.
     */
    private int successBindCount = 0;

    /**
     * The full waybill most recently shown by setTitleAndMessage. onBoundMove uses it to decide
     * whether a pickup update belongs to the parcel on screen.
     */
    private String currentDisplayingWaybill;

    private ScanProcessor scanProcessor;

    private SelectPackageTypeWindow selectPackageTypeWindow;

    /**
     * Remembers the last theme applied so refreshHintColor can skip repeated calls with the same
     * type.
     */
    private AppType lastAppType = null;

    public ScanPanelWindow(Context context) {
        super(context);
        // Inflates the layout into this FrameLayout, so every findViewById below searches the
        // inflated children.
        inflate(context, R.layout.window_light_panel, this);

        rootView = findViewById(R.id.light_panel_root);

        panelHintTv = findViewById(R.id.panel_hint_tv);
        panelHintTv.setOnClickListener(this);

        panelTypeBtn = findViewById(R.id.panel_type_btn);
        panelUnBindBtn = findViewById(R.id.panel_unbind_btn);
        panelTypeBtn.setOnClickListener(this);
        panelUnBindBtn.setOnClickListener(this);

        findViewById(R.id.panel_manage_btn).setOnClickListener(this);
        findViewById(R.id.panel_stop_btn).setOnClickListener(this);
        findViewById(R.id.panel_content_layout).setOnClickListener(this);

        screenWidth = XNSizeUtil.getScreenWidth();
        screenHeight = XNSizeUtil.getScreenHeight();

        // Looks up the same view as panelHintTv, so both fields refer to one TextView.
        hintTv = findViewById(R.id.panel_hint_tv);
        rfidTv = findViewById(R.id.panel_rfid_tv);
        waybillTv = findViewById(R.id.panel_waybill_tv);
        bindCountTv = findViewById(R.id.panel_bind_count_tv);
        pickupCodeTv = findViewById(R.id.panel_pick_code_tv);
        panelTypeTv = findViewById(R.id.panel_package_type_tv);

        //初始化取件码
        initPickupCode();

        CloudOcrNewService.handleFirstRequest();

        // The extra 4 px on expandWidth is added after the dp conversion, so it does not scale
        // with density.
        collapseWidth = (int) XNSizeUtil.dp2Pixel(110);
        expandWidth = (int) XNSizeUtil.dp2Pixel(230) + 4;

        //移动手势
        moveDetector = new GestureDetectorCompat(context, new MoveDetector());
        // Long press is turned off so that holding a finger still does not trigger long-press
        // handling before a drag starts.
        moveDetector.setIsLongpressEnabled(false);

        //普通第三方
        if (BizPrefUtils.isOrdinaryThirdCollectPrinterAllowed()) {
            hintTv.setText("");
            rfidTv.setVisibility(GONE);
            bindCountTv.setVisibility(GONE);
            panelTypeBtn.setVisibility(GONE);
            panelUnBindBtn.setVisibility(GONE);
            // In ordinary third-party mode the light and bind views are hidden, so the expanded
            // panel is narrower: at density 2 it is 344 px, which leaves an offset of 124.
            expandWidth = (int) XNSizeUtil.dp2Pixel(170) + 4;
        }

        // Starts collapsed. This runs after the width may have changed above, so the offset uses
        // the final expandWidth.
        rootView.setTranslationX(expandWidth - collapseWidth);

        // Both springs share this bouncy config, so they can overshoot their end values before
        // settling.
        SpringConfig config = SpringConfig.fromBouncinessAndSpeed(10, 16);
        SpringSystem springSystem = SpringSystem.create();

        viewSpring = springSystem.createSpring()
                .setSpringConfig(config);
        viewSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // Overshoot below zero would push the content past its left edge, so it is held at
                // 0. Overshoot above the collapsed offset is not clamped.
                if (spring.getCurrentValue() < 0) {
                    rootView.setTranslationX(0);
                } else {
                    rootView.setTranslationX((float) spring.getCurrentValue());
                }
            }
        });

        windowSpring = springSystem.createSpring()
                .setSpringConfig(config);
        windowSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // Keeps the window from overshooting past screenWidth minus expandWidth.
                // updateViewLayout is called only when x actually changes, which avoids redundant
                // window relayouts on every spring frame.
                int x = wmParams.x;
                int nx = (int) spring.getCurrentValue();
                if (nx > (screenWidth - expandWidth)) {
                    nx = (screenWidth - expandWidth);
                }
                if (nx != x) {
                    wmParams.x = nx;
                    windowManager.updateViewLayout(ScanPanelWindow.this, wmParams);
                }
            }
        });

        scanProcessor = new ScanProcessor(context);
        scanProcessor.setPanelController(new IPanelController() {
            @Override
            public void reset() {
                // Returns the panel to waiting for a light tag. Clearing currentDisplayingWaybill
                // stops later onBoundMove calls from changing the pickup label.
                hintTv.setText("请\n扫\n灯\n条");
                rfidTv.setText("灯:待扫描");
                waybillTv.setText("包:待绑定");
                currentDisplayingWaybill = null;
                updatePickCodeName(PickupCodeProcessor.getInstance().getPickupModel());
            }

            @Override
            public void setTitle(String rfid) {
                if (!TextUtils.isEmpty(rfid)) {
                    // Shows only the last four characters. A non-empty rfid must therefore have at
                    // least four characters, or substring throws.
                    String lastRfid = rfid.substring(rfid.length() - 4);
                    rfidTv.setText(String.format(Locale.CHINA, "灯:**%s", lastRfid));
                }
                waybillTv.setText("包:待绑定");
                currentDisplayingWaybill = null;
                hintTv.setText("请\n扫\n包\n裹");
            }

            @Override
            public void setTitleAndMessage(String title, String message) {
                if (!TextUtils.isEmpty(message)) {
                    // Here message carries the light id and title carries the waybill. Both are
                    // masked to their last four characters, with the same four-character minimum.
                    String lastRfid = message.substring(message.length() - 4);
                    rfidTv.setText(String.format(Locale.CHINA, "灯:**%s", lastRfid));
                }
                if (!TextUtils.isEmpty(title)) {
                    String lastRfid = title.substring(title.length() - 4);
                    waybillTv.setText(String.format(Locale.CHINA, "包:**%s", lastRfid));
                }
                // The full, unmasked title is stored for onBoundMove. The count goes up even when
                // both strings are empty.
                currentDisplayingWaybill = title;
                successBindCount++;
                bindCountTv.setText(String.format(Locale.CHINA, "已绑:%d", successBindCount));
            }

            @Override
            public void setMessageVisible(String message, boolean isFullDisplay) {
                if (TextUtils.isEmpty(message)) {
                    message = "无取件码";
                }
                // Full display shows the message as is; otherwise it gets the pickup prefix. An
                // empty message is replaced by the no-pickup-code text first.
                if (isFullDisplay) {
                    pickupCodeTv.setText(message);
                } else {
                    pickupCodeTv.setText("取:" + message);
                }
            }
        });
    }

    /**
     * Applies the same mode switch as the constructor, but in both directions, so the views and
     * width can be restored when the mode is off. The panel then snaps back to collapsed at the
     * right edge.
     */
    public void onStationChanged() {
        if (BizPrefUtils.isOrdinaryThirdCollectPrinterAllowed()) {
            if (hintTv != null) {
                hintTv.setText("");
            }
            ViewUtils.showHideView(rfidTv, false);
            ViewUtils.showHideView(bindCountTv, false);
            ViewUtils.showHideView(panelTypeBtn, false);
            ViewUtils.showHideView(panelUnBindBtn, false);
            expandWidth = (int) XNSizeUtil.dp2Pixel(170) + 4;
        } else {
            if (hintTv != null) {
                hintTv.setText("请\n扫\n灯\n条");
            }
            ViewUtils.showHideView(rfidTv, true);
            ViewUtils.showHideView(bindCountTv, true);
            ViewUtils.showHideView(panelTypeBtn, true);
            ViewUtils.showHideView(panelUnBindBtn, true);
            expandWidth = (int) XNSizeUtil.dp2Pixel(230) + 4;
        }
        if (rootView != null) {
            rootView.setTranslationX(expandWidth - collapseWidth);
        }
        // Does nothing before showWindow, because the window fields are still null then.
        updateWindManagerLayout();
    }

    private void initPickupCode() {
        PickupModel mPickupModel = PickupCodeProcessor.getInstance().getPickupModel();
        if (mPickupModel != null) {
            //更新显示
            if (pickupCodeTv != null) {
                pickupCodeTv.setText(mPickupModel.getCurrentName());
            }
        }
        // A missing model or mode 0 opens the pickup code dialog. The chosen model updates the
        // label through updatePickCodeName when the user picks one.
        if (mPickupModel == null || mPickupModel.getMode() == 0) {
            //弹出提示框
            PickupCodeProcessor.getInstance().showPickupCodeDialog(getContext(), new PickCodeWindowDialog.OnBackListener() {
                @Override
                public void onPickupSelected(PickupModel pickupModel) {
                    updatePickCodeName(pickupModel);
                }
            });
        }
    }

    private void updatePickCodeName(PickupModel pickupModel) {
        if (pickupModel != null) {
            //更新显示
            if (pickupCodeTv != null) {
                pickupCodeTv.setText(pickupModel.getCurrentName());
            }
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal. A null waybill while nothing is displayed
     * therefore still updates the label.
     */
    public void onBoundMove(String waybillCode, String pickupName) {
        if (TextUtils.equals(waybillCode, currentDisplayingWaybill)) {
            pickupCodeTv.setText("取:" + pickupName);
        }
    }

    public ScanProcessor getScanProcessor() {
        return scanProcessor;
    }

    public void refreshHintColor(AppType appType) {
        // Identity check on the enum; null is a valid value, and it falls back to the default
        // AppType's theme.
        if (lastAppType == appType) {
            return;
        }
        lastAppType = appType;
        if (null == appType) {
            this.hintTv.setBackgroundResource(AppType.JALDEDOR.getThemeDrawable());
        } else {
            this.hintTv.setBackgroundResource(appType.getThemeDrawable());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.panel_stop_btn) {
            // The force-stop shell command runs on the handler's shell thread, off the UI thread.
            // The quick bar window is requested right away, without waiting for the command to
            // finish.
            ThirdPartyHandler.runOnShellThread(() -> {
                String command = "am force-stop com.sunmi.scanner";
                RootShell.exec(command);
            });
            LightWindowManager.getInstance().showWindowOfType(FloatWindowType.QUICK_BAR);
        } else if (v.getId() == R.id.panel_manage_btn) {
            LightWindowManager.getInstance().launchParcelManager();
        } else if (v.getId() == R.id.panel_content_layout
                || v.getId() == R.id.panel_hint_tv) {
            // Toggles by position. The spring starts from the current translation and heads for
            // whichever end is farther. For example, with offset 244, a translation above 122
            // expands to 0 and anything at or below it collapses to 244.
            viewSpring.setCurrentValue(rootView.getTranslationX());
            if (rootView.getTranslationX() > ((expandWidth - collapseWidth) / 2)) {
                viewSpring.setEndValue(0);
            } else {
                viewSpring.setEndValue(expandWidth - collapseWidth);
            }
        } else if (v.getId() == R.id.panel_unbind_btn) {
            scanProcessor.unbind();
        } else if (v.getId() == R.id.panel_type_btn) {
            // Created once and reused. The callback captures panelTypeTv and scanProcessor, so
            // later selections keep updating both.
            if (null == selectPackageTypeWindow) {
                selectPackageTypeWindow = new SelectPackageTypeWindow(getContext());
                selectPackageTypeWindow.setCallback(new SelectPackageTypeWindow.OnBottomItemSelectedCallback() {
                    @Override
                    public void onItemSelected(BottomSelectedModel model, int pos) {
                        // The tag must be a numeric string, or parseInt throws. 1 is shown as
                        // large, 2 as document and any other number as normal. The raw number goes
                        // to the processor unchanged.
                        int packageType = Integer.parseInt(model.getTag());
                        StringBuilder builder = new StringBuilder();
                        builder.append("包裹类型：");
                        if (packageType == 1) {
                            builder.append("大件");
                        } else if (packageType == 2) {
                            builder.append("文件");
                        } else {
                            builder.append("普通");
                        }
                        panelTypeTv.setText(builder);
                        scanProcessor.setPackageType(packageType);
                    }
                });
            }
            // showWindow runs before setData, so the options are supplied after the selection
            // window has been shown.
            selectPackageTypeWindow.showWindow();
            selectPackageTypeWindow.setData(scanProcessor.getPackageTypeOptions());
        }
    }

    @Override
    public void showWindow() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        //设置LayoutParams(全局变量）相关参数
        wmParams = new WindowManager.LayoutParams();
        wmParams.packageName = ContextUtil.getContext().getPackageName();
        // From API 26 applications use TYPE_APPLICATION_OVERLAY, and older versions use
        // TYPE_SYSTEM_ALERT. Both add FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL, so key focus
        // stays with the app below and touches outside the panel reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            wmParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    | WindowManager.LayoutParams.FLAG_SCALED
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        wmParams.format = PixelFormat.RGBA_8888;

        // With START|TOP gravity, x and y are offsets from the top-left corner. Setting x to
        // screenWidth minus expandWidth places the window flush with the right edge, just below
        // the status bar.
        wmParams.gravity = Gravity.START | Gravity.TOP;

        wmParams.width = expandWidth;
        wmParams.height = (int) XNSizeUtil.dp2Pixel(86);

        wmParams.x = screenWidth - expandWidth;
        wmParams.y = XNStatusBarUtils.getStatusBarHeight(getContext());

        windowManager.addView(this, wmParams);
    }

    private void updateWindManagerLayout() {
        if (null == windowManager) {
            return;
        }
        if (null == wmParams) {
            return;
        }
        // Resets size and position together. A window the user has dragged elsewhere returns to
        // the top-right corner with the current expandWidth.
        wmParams.width = expandWidth;
        wmParams.height = (int) XNSizeUtil.dp2Pixel(86);
        wmParams.x = screenWidth - expandWidth;
        wmParams.y = XNStatusBarUtils.getStatusBarHeight(getContext());
        windowManager.updateViewLayout(this, wmParams);
    }

    @Override
    public void dismissWindow() {
        // Needs showWindow to have run first, since windowManager is only set there. Removing the
        // spring listeners stops spring frames from calling into a detached view.
        windowManager.removeView(this);
        viewSpring.removeAllListeners();
        windowSpring.removeAllListeners();
        // The selection window is dismissed only if it was created and is still attached.
        if (selectPackageTypeWindow != null && selectPackageTypeWindow.isAttachedToWindow()) {
            selectPackageTypeWindow.dismissWindow();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // On every down event the start point is recorded and both springs are stopped. This keeps
        // a running snap animation from fighting the new drag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();

                viewSpring.setAtRest();
                windowSpring.setAtRest();
                break;
        }
        // While this returns false, the children keep receiving the events. Once it returns true,
        // the rest of the gesture goes to onTouchEvent.
        return moveDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rx = (int) event.getRawX();
        int ry = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = rx;
                lastY = ry;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = rx - lastX;

                int consumeX = 0;
                int rootViewX = (int) rootView.getTranslationX();
                // When dragging right while already expanded and the window is not at the right
                // edge, the inner slide is skipped. consumeX stays 0 and the whole movement goes
                // to the window.
                if (dx > 0 && rootView.getTranslationX() == 0 && wmParams.x < screenWidth - getWidth()) {
                } else {
                    // Otherwise the inner slide absorbs the movement first, clamped to [0,
                    // offset], and consumeX records how much it took. For example, with offset
                    // 244, translation 200 and dx +60, the slide takes 44 and the window gets 16.
                    rootViewX = rootViewX + dx;
                    if (rootViewX < 0) {
                        consumeX = 0 - (int) rootView.getTranslationX();
                        rootView.setTranslationX(0);
                    } else if (rootViewX > expandWidth - collapseWidth) {
                        //消费所有滚动距离
                        consumeX = expandWidth - collapseWidth - (int) rootView.getTranslationX();
                        rootView.setTranslationX(expandWidth - collapseWidth);
                    } else {
                        //消费所有
                        consumeX = dx;
                        rootView.setTranslationX(rootViewX);
                    }
                }

                // The window gets whatever the inner slide did not take, and x is clamped to [0,
                // screenWidth minus getWidth()]. getWidth() here is the window width, expandWidth
                // once laid out.
                int windowX = dx - consumeX;
                if (wmParams.x + windowX > screenWidth - getWidth()) {
                    wmParams.x = screenWidth - getWidth();
                } else if (wmParams.x + windowX < 0) {
                    wmParams.x = 0;
                } else {
                    wmParams.x = wmParams.x + windowX;
                }

                int dy = ry - lastY;
                // Vertical movement always goes to the window and is clamped to [0, screenHeight
                // minus getHeight()]. There is no inner vertical offset.
                wmParams.y = wmParams.y + dy;
                //判断是否超出屏幕高度
                if (wmParams.y < 0) {
                    wmParams.y = 0;
                } else if (wmParams.y > screenHeight - getHeight()) {
                    wmParams.y = screenHeight - getHeight();
                }
                // Updating the last point on every move makes dx and dy per-event steps, not
                // totals since the down event.
                lastX = rx;
                lastY = ry;
                windowManager.updateViewLayout(this, wmParams);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                viewSpring.setCurrentValue(rootView.getTranslationX());
                // On release, a window left away from the right edge expands its content, and one
                // docked at the edge collapses. In both cases windowSpring then slides the window
                // back to the right edge.
                if (wmParams.x < screenWidth - getWidth()) {
                    viewSpring.setEndValue(0);
                } else {
                    viewSpring.setEndValue(expandWidth - collapseWidth);
                }

                windowSpring.setCurrentValue(wmParams.x);
                windowSpring.setEndValue(screenWidth - getWidth());
                break;
        }
        // Always claims the event, so no touch that reaches this handler passes through to other
        // handlers.
        return true;
    }
}
