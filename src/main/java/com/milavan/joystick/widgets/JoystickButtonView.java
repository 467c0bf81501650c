/*
 * Joystick panel view that holds back operation behind a countdown, draws the steering arrow and
 * shows crash-warning layers. tryToStartOperate runs a CountDownTimer whose ticks report a
 * shrinking count to the EventListener and whose finish enters the operate state, starts looping
 * vibration and calls onStartOperate. releaseOperate cancels the timer and vibration, and onIdle
 * clears the arrows and the operate flag. The isFaceToCar flag, toggled by tapping the car image,
 * is shared by the crash-warning images and by the mapping from tapped warning regions to
 * positions, where a tap on a guardian position asks the listener to disable protection.
 */
package com.milavan.joystick.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milavan.joystick.R;
import com.milavan.joystick.entities.CrashWarningEntity;
import com.milavan.joystick.enums.CrashWarningEnum;
import com.milavan.joystick.utils.CrashWarningImageResources;
import com.milavan.joystick.utils.DirectionImageResources;
import com.milavan.joystick.utils.GuardianLogsHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class JoystickButtonView extends FrameLayout {

    /**
     * Timer length and tick interval in milliseconds, as CountDownTimer takes them.
     */
    private static final long PREPARE_PROGRESS_TIME = 1650;
    private static final int PREPARE_COUNTDOWN_INTERVAL = 550;

    private EventListener prepareProgressListener;
    private ImageView imgCarDirection;
    private ImageView imgCarDirectionTop;
    private ImageView imgCarDirectionBottom;

    private CountDownTimer countDownTimer;
    private Vibrator vibrator;

    private LayerImageView crashWarningView;

    /**
     * inPrepareProgress stays true from tryToStartOperate until the timer finishes with a listener
     * set or releaseOperate runs; while it is true, new start requests are ignored.
     */
    private AtomicBoolean inOperate = new AtomicBoolean(false);

    private volatile boolean inPrepareProgress = false;
    private AtomicInteger countDown = new AtomicInteger(0);

    /**
     * isFaceToCar selects the car image, the crash-warning drawables and the region mapping;
     * isDirectionCloseToOperator selects whether the arrow goes in the bottom or the top image.
     */
    private boolean isFaceToCar = false;
    private boolean hasOperated = false;
    private boolean isDirectionLocked = false;
    private boolean isDirectionCloseToOperator = true;

    /**
     * Holds the positions from the latest crashWarning call whose type is GUARDIAN; a stored 0
     * makes a tap on any region count.
     */
    private Set<Integer> guardianPositionsSet = new HashSet<>();

    public JoystickButtonView(Context context) {
        super(context);
        init();
    }

    public JoystickButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JoystickButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public JoystickButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        countDownTimer = new CountDownTimer(PREPARE_PROGRESS_TIME, PREPARE_COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (prepareProgressListener != null) {
                    // countDown is set to 4 at start, so the first tick reports 3, the next 2, and
                    // so on; how many ticks arrive depends on CountDownTimer timing.
                    prepareProgressListener.onPrepareProgress(countDown.decrementAndGet());
                }
            }

            @Override
            public void onFinish() {
                // With no listener set, finish does nothing: the operate state is not entered and
                // inPrepareProgress stays true, so tryToStartOperate is ignored until
                // releaseOperate.
                if (prepareProgressListener != null) {
                    //  开始操作
                    inOperate.set(true);
                    inPrepareProgress = false;
                    hasOperated = true;
                    vibrateNormally();
                    prepareProgressListener.onStartOperate();
                }
            }
        };
    }

    private void vibrateNormally() {
        // Repeat index 0 loops the pattern: wait 100 ms, vibrate 30 ms, and repeat until
        // vibrator.cancel() in releaseOperate or on detach.
        vibrator.vibrate(new long[] {100, 30}, 0);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imgCarDirection = findViewById(R.id.img_car_direction);
        imgCarDirection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image shows the state being switched to before the flag flips: true becomes
                // false and shows the backward image. Existing crash-warning layers are not
                // redrawn; the new side applies from the next crashWarning call.
                if (isFaceToCar) {
                    imgCarDirection.setImageResource(R.mipmap.img_car_backward);
                } else {
                    imgCarDirection.setImageResource(R.mipmap.img_car_forward);
                }
                isFaceToCar = !isFaceToCar;
                GuardianLogsHelper.onDirectionChanged(isFaceToCar);
                if (prepareProgressListener != null) {
                    prepareProgressListener.onCarDirectionChanged(isFaceToCar);
                }
            }
        });
        imgCarDirectionTop = findViewById(R.id.img_car_direction_top);
        imgCarDirectionBottom =  findViewById(R.id.img_car_direction_bottom);

        crashWarningView = findViewById(R.id.img_crash_warning);
        crashWarningView.setTrackClick(true);
        crashWarningView.setOnRegionClickListener(new LayerImageView.OnRegionClickListener() {
            @Override
            public void onRegionClick(int region) {
                // The tapped region is mapped to a position for the current facing before the
                // guardian check.
                int position = mapIndexWithDirection(region);
                onAreaRegionClick(position);
            }
        });
    }

    void onDrawMoveDirection(int steering, int depth) {

        // Unlocked, the sign of depth picks the side: negative puts the arrow in the bottom image.
        // Locked, the side stays, and a depth of 0 is turned into 1 so the lookup still gets a
        // nonzero depth; for example, steering 5 with depth 0 is drawn as depth 1 on the locked
        // side.
        if (!isDirectionLocked) {
            isDirectionCloseToOperator = depth < 0;
        } else {
            // 方向已经锁定，处理方向来回调用
            if (depth == 0) {
                depth = 1;
            }
        }

        // Exactly one of the two images is visible; the other gets the placeholder and INVISIBLE,
        // so it keeps its space.
        if (isDirectionCloseToOperator) {
            imgCarDirectionTop.setImageResource(DirectionImageResources.getPlaceholder());
            imgCarDirectionTop.setVisibility(INVISIBLE);

            imgCarDirectionBottom.setImageResource(DirectionImageResources.getImageBySteering(true, steering, depth));
            imgCarDirectionBottom.setVisibility(VISIBLE);
        } else {
            imgCarDirectionBottom.setImageResource(DirectionImageResources.getPlaceholder());
            imgCarDirectionBottom.setVisibility(INVISIBLE);

            imgCarDirectionTop.setImageResource(DirectionImageResources.getImageBySteering(false, steering, depth));
            imgCarDirectionTop.setVisibility(VISIBLE);
        }
    }

    /**
     * Updates the side choice like onDrawMoveDirection but hides both images, so the next drawn
     * move lands on the side chosen here.
     */
    void onMoveDirectionUnspecified(int steering, int depth) {
        if (!isDirectionLocked) {
            isDirectionCloseToOperator = depth < 0;
        }
        imgCarDirectionTop.setImageResource(DirectionImageResources.getPlaceholder());
        imgCarDirectionTop.setVisibility(INVISIBLE);

        imgCarDirectionBottom.setImageResource(DirectionImageResources.getPlaceholder());
        imgCarDirectionBottom.setVisibility(INVISIBLE);
    }

    public void setEventListener(EventListener listener) {
        this.prepareProgressListener = listener;
    }

    public void tryToStartOperate() {
        if (inPrepareProgress) {
            return;
        }
        inPrepareProgress = true;
        countDown.set(4);
        countDownTimer.start();
    }

    public boolean isInOperate() {
        return inOperate.get();
    }

    public boolean hasOperated() {
        return hasOperated;
    }

    public void lockDirection(boolean isLocked) {
        isDirectionLocked = isLocked;
    }

    public void onIdle() {
        imgCarDirectionTop.setImageDrawable(null);
        imgCarDirectionTop.setVisibility(INVISIBLE);

        imgCarDirectionBottom.setImageDrawable(null);
        imgCarDirectionBottom.setVisibility(INVISIBLE);

        inOperate.set(false);
        // hasOperated is reset only when a listener is present, matching onFinish, which only sets
        // it with a listener.
        if (prepareProgressListener != null) {
            prepareProgressListener.onIdle();
            hasOperated = false;
        }
    }

    public void releaseOperate() {
        // Does not clear inOperate; that happens in onIdle.
        inPrepareProgress = false;
        countDownTimer.cancel();
        vibrator.cancel();
    }


    public void crashWarning(Collection<CrashWarningEntity> warnings) {
        // The set is rebuilt on each call, so guardian positions from earlier warnings no longer
        // react to taps. An empty collection shows a single placeholder layer and leaves the set
        // empty.
        guardianPositionsSet.clear();
        List<Drawable> crashWarningDrawables = new ArrayList<>();
        if (warnings.size() > 0) {
            for (CrashWarningEntity warning : warnings) {
                crashWarningDrawables.add(getResources()
                        .getDrawable(CrashWarningImageResources.getRes(isFaceToCar, warning.position, warning.type)));
                if (warning.type == CrashWarningEnum.GUARDIAN) {
                    guardianPositionsSet.add(warning.position);
                }
            }
        } else {
            crashWarningDrawables.add(getResources().getDrawable(CrashWarningImageResources.placeholder));
        }
        crashWarningView.showAllLayer(crashWarningDrawables.toArray(new Drawable[crashWarningDrawables.size()]));
    }

    private void vibrateCrash() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        vibrator.cancel();
    }

    interface EventListener {
        void onPrepareProgress(int countDown);
        void onStartOperate();
        void onIdle();
        void onCarDirectionChanged(boolean isFaceCar);

        void onDisableGuardianTemporary();
    }

    private void onAreaRegionClick(int position) {
        Log.e("JoystickButtonView", "onAreaRegionClick: " + position);
        if (guardianPositionsSet.contains(position) || guardianPositionsSet.contains(0)) {
            // 禁用车辆保护功能
            if (prepareProgressListener != null) {
                prepareProgressListener.onDisableGuardianTemporary();
            }
        }
    }

    private int mapIndexWithDirection(int index) {
        // Facing the car, regions equal positions. Otherwise 1-4 and 5-8 swap halves, so region 2
        // becomes 6 and region 7 becomes 3; 0 stays 0, and values outside 0-8 also give 0.
        if (isFaceToCar) {
            return index;
        }

        // 1-8转换
        if (index == 0) {
            return 0;
        }

        if (index >= 1 && index <= 4) {
            return index + 4;
        }

        if (index >= 5 && index <= 8) {
            return index - 4;
        }

        return 0;
    }

    public void onPeekTouchEvent(MotionEvent event) {
        crashWarningView.onPeekTouchEvent(event);
    }
}
