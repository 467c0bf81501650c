/*
 * Keeps one shared instance that shows an app-version prompt in one of two ways: as a dialog
 * fragment on a FragmentActivity, or as a full-screen overlay added through the system
 * WindowManager. showWindow builds an AppVersionView, wires its cancel and confirm callbacks,
 * registers a local broadcast receiver for the TAG action, and adds the view. hideWindow undoes
 * this by unregistering the receiver and removing the view on the view's own message queue. The
 * view field doubles as the "shown" flag, so a second showWindow is ignored until hideWindow's
 * posted removal has cleared it. When $ipChange is set, each method hands its arguments to it and
 * returns without running its own body.
 */
package com.jaldedor.android.thirdparty.collection.window;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.thirdparty.collection.dialog.AppVersionDialog;
import com.jaldedor.android.thirdparty.collection.widget.AppVersionView;

import org.json.JSONObject;

public class AppVersionWindowManager {

    public transient static volatile IpChange $ipChange;

    /**
     * Created lazily in getInstance; volatile so that a thread skipping the lock still sees a
     * fully built object.
     */
    private static volatile AppVersionWindowManager instance;

    /**
     * Used as the local broadcast action that closes the overlay, not as a log tag.
     */
    private final static String TAG = "com.jaldedor.windvane.back";

    private WindowManager.LayoutParams layoutParams;

    private WindowManager windowManager;

    /**
     * Non-null from showWindow until the posted removal in hideWindow has run.
     */
    private AppVersionView view;

    /**
     * Reset to null by hideWindow, so the next showWindow creates and registers a new receiver.
     */
    private BroadcastReceiver receiver;

    private AppVersionWindowManager() {
    }

    public static AppVersionWindowManager getInstance() {

        if ($ipChange != null && $ipChange instanceof IpChange) {

            return (AppVersionWindowManager) $ipChange.ipc$dispatch("8b5aed34", new Object[0]);

        }

        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {

            synchronized (AppVersionWindowManager.class) {

                if (instance == null) {

                    instance = new AppVersionWindowManager();

                }

            }

        }

        return instance;

    }

    /**
     * context must be a FragmentActivity for the cast below, and appVerInfo must be non-null
     * because its text form is stored in the arguments.
     */
    public void showVersionDialog(@NonNull Context context, String manualTitle, JSONObject appVerInfo, String thirdAppSelected) {

        if ($ipChange != null && $ipChange instanceof IpChange) {

            $ipChange.ipc$dispatch("75d5369e", new Object[]{this, context, manualTitle, appVerInfo, thirdAppSelected});

            return;

        }

        AppVersionDialog dialog = new AppVersionDialog();

        Bundle bundle = new Bundle();

        bundle.putString("title", manualTitle);

        bundle.putString("appVerInfo", appVerInfo.toString());

        bundle.putString("thirdAppSelected", thirdAppSelected);

        dialog.setArguments(bundle);

        // The dialog is shown through a new transaction under a fixed tag.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), "custom_dialog_tag");

    }

    public void showWindow(final String manualTitle, final JSONObject appVerInfo, final String thirdAppSelected) {

        if ($ipChange != null && $ipChange instanceof IpChange) {

            $ipChange.ipc$dispatch("e187e796", new Object[]{this, manualTitle, appVerInfo, thirdAppSelected});

            return;

        }

        // A window is already up or still waiting for its posted removal, so repeated calls add
        // nothing.
        if (view != null) {

            return;

        }

        if (receiver == null) {

            receiver = new BroadcastReceiver() {

                @Override

                public void onReceive(Context context, Intent intent) {

                    String action = intent.getAction();

                    // Only the TAG action closes the window; a null, empty or other action is
                    // ignored.
                    if (!TextUtils.isEmpty(action) && action.equals(TAG)) {

                        hideWindow();

                    }

                }

            };

        }

        if (windowManager == null) {

            // Looked up once from ContextUtil's context and reused on later shows.
            windowManager = (WindowManager) ContextUtil.getContext().getSystemService(Context.WINDOW_SERVICE);

        }

        view = new AppVersionView(ContextUtil.getContext());

        view.setTitle(manualTitle);

        view.setCallback(new AppVersionView.Callback() {

            @Override

            public void onCancel() {

                hideWindow();

            }

            @Override

            public void onConfirm() {

                // Confirm passes the same JSON text and selection to whatever activity handles
                // this action, then closes the overlay; NEW_TASK lets startActivity run from a
                // context that is not an activity.
                Intent intent = new Intent("com.jaldedor.version.install");

                intent.putExtra("appVerInfo", appVerInfo.toString());

                intent.putExtra("thirdAppSelected", thirdAppSelected);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                ContextUtil.getContext().startActivity(intent);

                hideWindow();

            }

        });

        // Receiver registration and addView both happen only when a window manager was obtained.
        if (windowManager != null) {

            final IntentFilter intentFilter = new IntentFilter();

            intentFilter.addAction(TAG);

            LocalBroadcastManager.getInstance(ContextUtil.getContext()).registerReceiver(receiver, intentFilter);

            layoutParams = new WindowManager.LayoutParams();

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

            // From API 26 apps place overlays with TYPE_APPLICATION_OVERLAY; older versions use
            // TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

            } else {

                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;

            }

            // NOT_FOCUSABLE leaves key input to the window below, NOT_TOUCH_MODAL lets touches
            // outside the view pass on, and SHOW_WHEN_LOCKED shows it over the lock screen.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |

                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;

            layoutParams.gravity = Gravity.CENTER;

            layoutParams.format = PixelFormat.TRANSPARENT;

            windowManager.addView(view, layoutParams);

        }

    }

    /**

     * 移除窗口

     */

    public void hideWindow() {

        if ($ipChange != null && $ipChange instanceof IpChange) {

            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});

            return;

        }

        // Clearing the field lets the next showWindow create a new receiver.
        if (receiver != null) {

            LocalBroadcastManager.getInstance(ContextUtil.getContext()).unregisterReceiver(receiver);

            receiver = null;

        }

        if (windowManager != null && view != null) {

            // Removal is posted to run on the view's thread. If hideWindow runs twice before it
            // executes, two runnables are queued, and the inner null check turns the second into a
            // no-op.
            view.post(new Runnable() {

                @Override

                public void run() {

                    if (view != null) {

                        windowManager.removeView(view);

                        view = null;

                    }

                }

            });

        }

    }

}
