/*
 * Opens the ticket feedback dialog when the user takes a screenshot or shakes the device. start
 * wires a ScreenShotWatcher to popTicketDialog with type 2 and the image path; startShake and
 * setShakeEnabled manage one shared ShakeWatcher that calls it with type 1 and no path.
 * popTicketDialog then decides from the top Activity whether to show anything and hands off to
 * IUserService. All state sits in static fields, and each method defers to $ipChange when it is
 * set.
 */
package com.jaldedor.android.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.event.ShakeSwitchEvent;
import com.jaldedor.android.common.sensor.ScreenShotWatcher;
import com.jaldedor.android.common.sensor.ShakeWatcher;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 通过截屏或摇一摇弹出工单反馈的服务类
 *
 */
public class GocService {

  public transient static volatile IpChange $ipChange;

  /**
   * Preference key under which setShakeEnabled stores the switch.
   */
  private static final String CREATE_TICKET_WHILE_SHAKE = "createTicketWhileShake";

  /**
   * Created at most once by startShake; after that it is only paused or resumed.
   */
  private static ShakeWatcher shakeWatcher;

  private static ScreenShotWatcher screenShotWatcher;

  /**
   * Simple class names, compared with getSimpleName, of Activities on which popTicketDialog
   * returns without showing a dialog.
   */
  private static final List<String> BLACK_LIST = Arrays.asList("CreateTicketActivity", "PhotoViewerActivity",
      "PictureSelectorActivity");

  /**
   * Screenshot watching starts only on API level 17 and above; on older devices this method does
   * nothing.
   */
  public static void start(Application context) {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      ipChange$.ipc$dispatch("e78dd716",new Object[]{context});
      return;
    }
    // 开始截屏 dialog
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

      screenShotWatcher = new ScreenShotWatcher(context);
      screenShotWatcher.setOnScreenShotListener(path -> {
          IpChange ipChange$1 = $ipChange;
          if(ipChange$1!=null && ipChange$1 instanceof IpChange){
            ipChange$1.ipc$dispatch("708c017",new Object[]{path});
            return;
          }
        popTicketDialog(2, path);
      });

      screenShotWatcher.start();
    }
  }

  /**
   * Does nothing while isShakeEnabled is false; otherwise the first call builds and starts the
   * watcher, and later calls resume it only if it is paused, so repeated calls never start a
   * second watcher.
   */
  public static void startShake() {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      ipChange$.ipc$dispatch("80910a4b",new Object[]{});
      return;
    }
    // 开始摇一摇 dialog
    if (GocService.isShakeEnabled()) {

      if (shakeWatcher == null) {
        ShakeWatcher.ShakeListener shakeListener = () -> {
            IpChange ipChange$1 = $ipChange;
            if(ipChange$1!=null && ipChange$1 instanceof IpChange){
              ipChange$1.ipc$dispatch("4d139a7",new Object[]{});
              return;
            }
          popTicketDialog(1, null);
        };
        shakeWatcher = new ShakeWatcher(shakeListener);
        shakeWatcher.start();
      } else if (shakeWatcher.isPaused()) {
        shakeWatcher.resume();
      }
    }
  }

  /**
   * 弹出工单反馈 dialog
   * @param type 1-摇一摇弹出,2-截屏弹出
   */
  private static void popTicketDialog(final int type, final String path) {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      ipChange$.ipc$dispatch("83ac7821",new Object[]{new Integer(type), path});
      return;
    }
    // Every check must pass before the dialog shows: a top Activity that is not finishing, not
    // named in BLACK_LIST, a BaseActivity that reports itself visible, and an available
    // IUserService. Any failure returns silently.
    Activity activity = ActivityStack.getTopActivity();

    if (activity != null && !activity.isFinishing()) {
      if (BLACK_LIST.contains(activity.getClass().getSimpleName())) {
        return;
      }

      if (activity instanceof BaseActivity) {
        BaseActivity baseActivity = (BaseActivity)activity;
        if (baseActivity.isVisible()) {
          IUserService userService = ServiceFactory.getService(IUserService.class);
          if (userService != null) {
            userService.popTicketDialog(activity, type, path);
          }
        }
      }
    }
  }

  public static void setShakeEnabled(boolean isShakeOn) {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      ipChange$.ipc$dispatch("5a24f270",new Object[]{new Boolean(isShakeOn)});
      return;
    }
    // The switch is stored before the watcher changes; afterwards a ShakeSwitchEvent goes out on
    // the default EventBus to any subscribers.
    SharedPrefUtil.instance().putBoolean(CREATE_TICKET_WHILE_SHAKE, isShakeOn);
    if (isShakeOn) {
      startShake();
    } else {
      // Pausing rather than dropping the watcher lets a later startShake resume the same one; a
      // null watcher means shaking never started, so there is nothing to stop.
      if (shakeWatcher != null) {
        shakeWatcher.pause();
      }
    }
    EventBus.getDefault().post(new ShakeSwitchEvent(isShakeOn));
  }

  /**
   * Without a dispatcher this returns false and does not read the stored preference, so in that
   * case startShake neither creates nor resumes a watcher.
   */
  public static boolean isShakeEnabled() {
    IpChange ipChange$ = $ipChange;
    if(ipChange$!=null && ipChange$ instanceof IpChange){
      return (boolean) ipChange$.ipc$dispatch("dcdb1db0",new Object[]{});
    }
    return false;
  }
}
