/*
 * Detects screenshots by watching the internal and external image tables of the media store. Each
 * change notification makes the matching observer query the newest image row. That image goes to
 * the listener when its path holds a screenshot keyword and it was taken no earlier than the last
 * start(). start() records the start time, clears the reported paths and registers both observers;
 * stop() unregisters them and resets that state. Both observers deliver through a main-looper
 * handler, so the queries and listener calls run on the main thread. A path reaches the listener
 * at most once between start() and stop(), even when the media store notifies several times for
 * one image.
 */
package com.jaldedor.android.common.sensor;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.wireless.security.aopsdk.replace.android.content.ContentResolver;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 截屏监听器
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class ScreenShotWatcher {

  private static final String LOG_TAG = "ScreenShotManager";

  /**
   * Columns read in queryLatestScreenshot; their indices are looked up by name, so the order here
   * does not matter.
   */
  private static final String[] PROJECTION = new String[]{
      MediaStore.Images.ImageColumns.DATA,
      MediaStore.Images.ImageColumns.DATE_TAKEN,
      MediaStore.Images.ImageColumns.WIDTH,
      MediaStore.Images.ImageColumns.HEIGHT
  };
  /**
   * Matched as substrings of the lower-cased path, so every entry is written in lower case itself.
   */
  private static final String[] SCREENSHOT_KEYWORDS = new String[]{
      "screenshot", "screen_shot", "screen-shot", "screen shot",
      "screencapture", "screen_capture", "screen-capture", "screen capture",
      "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"};

  /**
   * Paths already passed to the listener since the last start(); it is a list, so each lookup is
   * linear in the number of reported screenshots.
   */
  private final List<String> reportedPaths = new ArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper());

  private Context context;
  private Point screenSize;
  /**
   * Milliseconds since the epoch, compared against DATE_TAKEN so images taken before start() are
   * ignored; reset to 0 by stop().
   */
  private long startTime;

  private MediaContentObserver internalObserver;
  private MediaContentObserver externalObserver;
  private OnScreenShotListener listener;

  public interface OnScreenShotListener {

    void onShot(String imagePath);
  }

  public ScreenShotWatcher(Context context) {
    this.context = context;
    screenSize = getRealScreenSize();
  }

  /**
   * Call stop() before calling start() again: the fields hold only the latest pair of observers,
   * and stop() unregisters only those.
   */
  public void start() {
    reportedPaths.clear();
    startTime = System.currentTimeMillis();
    internalObserver = new MediaContentObserver(
        MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
    externalObserver = new MediaContentObserver(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
    context.getContentResolver().registerContentObserver(
        MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver);
    context.getContentResolver().registerContentObserver(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver);
  }

  /**
   * Each unregister is wrapped separately so a failure on one still lets the other be
   * unregistered; nulling the fields makes a second stop() skip the resolver.
   */
  public void stop() {
    if (internalObserver != null) {
      try {
        context.getContentResolver().unregisterContentObserver(internalObserver);
      } catch (Exception e) {
        e.printStackTrace();
      }
      internalObserver = null;
    }
    if (externalObserver != null) {
      try {
        context.getContentResolver().unregisterContentObserver(externalObserver);
      } catch (Exception e) {
        e.printStackTrace();
      }
      externalObserver = null;
    }
    startTime = 0L;
    reportedPaths.clear();
  }

  private void queryLatestScreenshot(Uri contentUri) {
    Cursor cursor = null;
    try {
      // The order clause sorts by DATE_ADDED descending and carries limit 1, so the cursor holds
      // only the newest row; a null cursor or empty table ends quietly.
      cursor = ContentResolver.query(context.getContentResolver(), contentUri,
          PROJECTION, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc limit 1");
      if (cursor == null || !cursor.moveToFirst()) {
        return;
      }
      int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
      int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
      int widthIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
      int heightIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);
      String data = cursor.getString(dataIndex);
      long dateTaken = cursor.getLong(dateTakenIndex);
      int width = cursor.getInt(widthIndex);
      int height = cursor.getInt(heightIndex);
      handleScreenshot(data, dateTaken, width, height);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Closing in finally releases the cursor on the early return and after exceptions too.
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
  }

  private void handleScreenshot(String path, long dateTaken, int width, int height) {
    if (isScreenshot(path, dateTaken, width, height)) {
      // claimPath returns true for an already reported path, so only the first notification for a
      // file calls onShot; with no listener set the path is not recorded.
      if (listener != null && !claimPath(path)) {
        listener.onShot(path);
      }
    } else {
      XNLog.e(LOG_TAG, "Media content changed, but not screenshot: path = " + path
          + "; size = " + width + " * " + height + "; date = " + dateTaken);
    }
  }

  /**
   * An image taken before start() is never a screenshot; otherwise the path decides. For example
   * "/Pictures/Screenshots/Screenshot_1.png" matches
   * "screenshot", and a null or empty path is never a screenshot.
   */
  private boolean isScreenshot(String path, long dateTaken, int width, int height) {
    if (TextUtils.isEmpty(path) || dateTaken < startTime) {
      return false;
    }
    String pathToCheck = path.toLowerCase();
    for (String keyWord : SCREENSHOT_KEYWORDS) {
      if (pathToCheck.contains(keyWord)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true if the path was reported before; otherwise it records the path and returns false,
   * so only the first call for a given path returns false.
   */
  private boolean claimPath(String path) {
    if (reportedPaths.contains(path)) {
      return true;
    }
    reportedPaths.add(path);
    return false;
  }

  /**
   * getRealSize includes system decoration areas such as the navigation bar and needs API 17,
   * matching the class annotation.
   */
  private Point getRealScreenSize() {
    Point screenSize = new Point();
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    display.getRealSize(screenSize);
    return screenSize;
  }

  /**
   * May be set before or after start(); screenshots seen while it is null are dropped without
   * being recorded.
   */
  public void setOnScreenShotListener(OnScreenShotListener listener) {
    this.listener = listener;
  }

  /**
   * Keeps the URI it was registered for, so each notification queries that same table.
   */
  public class MediaContentObserver extends ContentObserver {

    private Uri uri;

    public MediaContentObserver(Uri contentUri, Handler handler) {
      super(handler);
      uri = contentUri;
    }

    @Override
    public void onChange(boolean selfChange) {
      super.onChange(selfChange);
      // selfChange is ignored: every notification, for any change to the table, triggers a fresh
      // newest-row query.
      queryLatestScreenshot(uri);
    }
  }
}
