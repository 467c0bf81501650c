/*
 * Shows a floating progress panel for an upload task, and when the task ends lets the user close
 * it or jump to a web page. The constructor calls initView, which binds every view field and wires
 * the click handlers. After that, setFinishState and updateStatUi change those views from any
 * thread by posting the work to the UI thread through ThirdPartyHandler. The window's size and
 * placement come from the overrides of the base window hooks. Each method first checks the static
 * $ipChange hook; when it is set, the method forwards its arguments to ipc$dispatch and skips its
 * own body.
 */
package com.jaldedor.android.thirdparty.collection.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.thirdparty.collection.R;
import com.jaldedor.android.thirdparty.collection.enums.TaskAppType;
import com.jaldedor.android.thirdparty.collection.handler.ThirdPartyHandler;
import com.jaldedor.android.thirdparty.collection.model.TaskStat;
import com.jaldedor.android.thirdparty.collection.shell.RootShell;
import com.jaldedor.android.thirdparty.collection.widget.TaskStatLayout;
import com.jaldedor.android.thirdparty.collection.widget.XnSeekBar;

import java.util.HashMap;
import java.util.Map;

public class TaskStatDialog extends BaseWindowDialog {

    /**
     * Static replacement hook shared by all instances. The instanceof test is false for null, so
     * while the hook is unset every method runs its own body without a separate null check.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The view fields below are assigned only in initView, which the constructor runs, so the
     * update methods use them without null checks.
     */
    private ImageView statImg;
    private TextView statTv;
    private XnSeekBar taskTotalProgress;
    private TextView totalWaybillCountTv;
    private TextView totalSuccessCountTv;
    private TextView totalFailCountTv;
    /**
     * Each per-app row receives the TaskStat whose app mark equals the matching TaskAppType mark
     * in updateStatUi.
     */
    private TaskStatLayout tuxiLayout;
    private TaskStatLayout duoduoLayout;
    private TaskStatLayout yundaLayout;
    private TaskStatLayout mamaLayout;
    /**
     * setFinishState always sets this layer and the temporary quit button to opposite
     * visibilities.
     */
    private View finishedLayer;
    private TextView tempQuitBtn;

    public TaskStatDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    @Override
    public void showWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cdf5c754", new Object[]{this});
            return;
        }
        super.showWindow();
    }

    @Override public int getWindowLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("ad92ce2a", new Object[]{this})).intValue();
        }
        return R.layout.window_task_process;
    }

    @Override public int getWindowHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("f20b1da7", new Object[]{this})).intValue();
        }
        // Multiplying and then dividing by 3 gives back the base height in integer math; for
        // example, 900 * 3 / 3 = 900.
        return super.getWindowHeight() * 3 / 3;
    }

    @Override public void postInitWindowParams(WindowManager.LayoutParams wmParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57d34573", new Object[]{this, wmParams});
            return;
        }
        // The panel is ten pixels narrower than getWindowWidth, sits ten pixels below the top edge
        // and is anchored top-right.
        wmParams.width = getWindowWidth() - 10;
        wmParams.y = 10;
        wmParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // Plain assignment replaces any flags set before this hook. NOT_FOCUSABLE leaves key focus
        // with the app underneath, and NOT_TOUCH_MODAL lets touches outside the panel reach that
        // app.
        wmParams.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    @Override public int getWindowWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("5ca3e2fa", new Object[]{this})).intValue();
        }
        return super.getWindowWidth() * 3 / 3;
    }

    /**
     * Looks up every widget by id and wires the three buttons; the two quit buttons do nothing
     * except close the window.
     */
    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
        } else {
            statImg = (ImageView)findViewById(R.id.task_stat_logo);
            statTv = (TextView)findViewById(R.id.task_stat_tv);
            taskTotalProgress = (XnSeekBar)findViewById(R.id.task_total_progress);
            totalWaybillCountTv = (TextView)findViewById(R.id.task_total_waybill_count);
            totalSuccessCountTv = (TextView)findViewById(R.id.task_total_success_count);
            totalFailCountTv = (TextView)findViewById(R.id.task_total_error_count);
            tuxiLayout = (TaskStatLayout)findViewById(R.id.task_tuxi_stat);
            duoduoLayout = (TaskStatLayout)findViewById(R.id.task_duoduo_stat);
            yundaLayout = (TaskStatLayout)findViewById(R.id.task_yunda_stat);
            mamaLayout = (TaskStatLayout)findViewById(R.id.task_mama_stat);
            finishedLayer = findViewById(R.id.task_finished_layer);

            // 设置点击事件
            tempQuitBtn = (TextView)findViewById(R.id.task_temp_quit_btn);
            tempQuitBtn.setOnClickListener(view -> {
                IpChange ipc = $ipChange;
                if (ipc instanceof IpChange) {
                    ipc.ipc$dispatch("6e6fcfb1", new Object[]{this, view});
                    return;
                }
                dismissWindow();
            });

            findViewById(R.id.task_finished_quit_btn).setOnClickListener(view -> {
                IpChange ipc = $ipChange;
                if (ipc instanceof IpChange) {
                    ipc.ipc$dispatch("169216db", new Object[]{this, view});
                    return;
                }
                dismissWindow();
            });

            // The window is dismissed on the click thread first. The activity launch is then
            // queued on the shell thread, using a URL built from the server base plus a fixed page
            // path and query.
            findViewById(R.id.task_finished_goto_xn).setOnClickListener(view -> {
                IpChange ipc = $ipChange;
                if (ipc instanceof IpChange) {
                    ipc.ipc$dispatch("e953499", new Object[]{this, view});
                    return;
                }
                dismissWindow();
                ThirdPartyHandler.runOnShellThread(() -> {
                    IpChange ipc1 = $ipChange;
                    if (ipc1 instanceof IpChange) {
                        ipc1.ipc$dispatch("66740fa6", new Object[0]);
                        return;
                    }
                    String wvUrl = XNHttpServer.XN_SERVER_WEB_HTTP_BASIC
                        + "sample-web/xn-mix-scan/index.html?fullScreen=YES&concatShow=false";
                    Map<String, String> params = new HashMap<>();
                    params.put("windvane_url", wvUrl);
                    params.put("windvane_from", "thirdCollect");
                    // The component string names the target activity; the map carries the page URL
                    // under windvane_url and the caller tag under windvane_from.
                    RootShell.launchActivity(
                        "com.jaldedor.andriod.xnapp/com.jaldedor.android.windvane.ui.WvWebActivity",
                        params);
                });
            });
        }

    }

    /**
     * Can be called from any thread because the view changes are posted to the UI thread. True
     * shows the success icon, the done text and the finished layer, and hides the temporary quit
     * button; false restores the in-progress look.
     */
    public void setFinishState(boolean finish) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("401e36b1", new Object[]{this, new Boolean(finish)});
            return;
        }
        ThirdPartyHandler.runOnUiThread(() -> {
            IpChange ipc = $ipChange;
            if (ipc instanceof IpChange) {
                ipc.ipc$dispatch("93e3dc61", new Object[]{this, new Boolean(finish)});
                return;
            }
            if (finish) {
                statImg.setImageResource(R.drawable.task_success);
                statTv.setText("回传完成");
                finishedLayer.setVisibility(View.VISIBLE);
                tempQuitBtn.setVisibility(View.GONE);
            } else {
                statImg.setImageResource(R.drawable.task_time);
                statTv.setText("回传中，勿动");
                finishedLayer.setVisibility(View.GONE);
                tempQuitBtn.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * The whole batch runs in one UI-thread task in argument order. When two stats share an app
     * mark, the later one's numbers stay on screen.
     */
    public void updateStatUi(TaskStat... taskStats) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5559211d", new Object[]{this, taskStats});
            return;
        }
        ThirdPartyHandler.runOnUiThread(() -> {
            IpChange ipc = $ipChange;
            if (ipc instanceof IpChange) {
                ipc.ipc$dispatch("9cb61f64", new Object[]{this, taskStats});
                return;
            }
            for (TaskStat stat : taskStats) {
                // A single TaskStat binds to the private one-stat overload, which is more specific
                // than varargs, so this call does not recurse into the public method.
                updateStatUi(stat);
            }
        });
    }

    /**
     * Its only caller is the posted runnable above, so it always runs on the UI thread.
     */
    private void updateStatUi(TaskStat taskStat) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("381fb2a2", new Object[]{this, taskStat});
        } else {
            // 无应用标识时为总体统计
            if (TextUtils.isEmpty(taskStat.getAppMark())) {
                // The fail count is drawn red only when it is positive; for example, 3 failures
                // give "#FF4D4D", while 0 keeps the same dark blue as the other counts.
                String topErrorColor = taskStat.getFailCount() > 0 ? "#FF4D4D" : "#0E254D";
                totalWaybillCountTv.setText(
                    Html.fromHtml("共 <font color='#0E254D'>" + taskStat.getTotalCount() + "</font> 单"));
                totalSuccessCountTv.setText(Html.fromHtml(
                    "已回传 <font color='#0E254D'>" + taskStat.getSuccessCount() + "</font> 单"));
                totalFailCountTv.setText(Html.fromHtml(
                    "异常 <font color='" + topErrorColor + "'>" + taskStat.getFailCount() + "</font> 单"));
                taskTotalProgress.setProgress(taskStat.getProgress());
            } else if (TextUtils.equals(taskStat.getAppMark(), TaskAppType.TUXI.getAppMark())) {
                tuxiLayout.updateStat(taskStat);
            } else if (TextUtils.equals(taskStat.getAppMark(), TaskAppType.DUODUO.getAppMark())) {
                duoduoLayout.updateStat(taskStat);
            } else if (TextUtils.equals(taskStat.getAppMark(), TaskAppType.YUNDA.getAppMark())) {
                yundaLayout.updateStat(taskStat);
            } else if (TextUtils.equals(taskStat.getAppMark(), TaskAppType.MAMA.getAppMark())) {
                mamaLayout.updateStat(taskStat);
            }
        }
    }

    /**
     * Lets the hook reach the superclass versions: the name's hash code selects one of three
     * super$ helpers. Int results are boxed as Integer, the void call returns null, and any other
     * hash throws InstantReloadException carrying the name and hash.
     */
    public static Object ipc$super(TaskStatDialog dialog, String name, Object... args) throws InstantReloadException {
        int hashCode = name.hashCode();
        if (hashCode != -839530668) {
            if (hashCode != -234152537) {
                if (hashCode != 1554244346) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/jaldedor/android/thirdparty/collection/dialog/TaskStatDialog"));
                }
                int windowWidth = dialog.super$getWindowWidth();
                return new Integer(windowWidth);
            }
            int windowHeight = dialog.super$getWindowHeight();
            return new Integer(windowHeight);
        }
        dialog.super$showWindow();
        return null;
    }

    /**
     * These bridges exist because the static ipc$super cannot use super itself, but it can call
     * these private instance methods.
     */
    private int super$getWindowWidth() {
        return super.getWindowWidth();
    }

    private int super$getWindowHeight() {
        return super.getWindowHeight();
    }

    private void super$showWindow() {
        super.showWindow();
    }
}
