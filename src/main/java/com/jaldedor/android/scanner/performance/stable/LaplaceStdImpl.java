/*
 * Judges stillness from the native Laplacian standard deviation of each frame. It tracks the
 * relative change between consecutive scores and reports still only when two successive changes
 * both fall below the threshold. The first two frames only fill the history and return false;
 * later frames go through checkStill, which keeps the deque at two entries.
 */
package com.jaldedor.android.scanner.performance.stable;

import com.jaldedor.android.scanner.helper.ScannerLog;

import java.math.BigDecimal;
import java.util.ArrayDeque;

public class LaplaceStdImpl extends AbstractStable{

    private static final String TAG = "LaplaceFilter";

    private int windowSize = 3;

    private ArrayDeque<Float> history = new ArrayDeque<>();

    private float previousScore = 0f;

    private float threshold = 0.15f;

    public LaplaceStdImpl(AbstractStable delegate) {
        super(delegate);
    }

    public void setThreshold(float threshold) {
        // A zero argument is ignored, leaving the previous threshold, which is 0.15 by default.
        if (threshold != 0) {
            this.threshold = threshold;
        }
    }

    @Override
    public boolean processFrame(byte[] data, int width, int height) {
        float std = computeLaplaceStd(data, width, height);
        if (history.size() == 0) {
            history.addFirst(std);
            return false;
        } else if (history.size() < windowSize -1) {
            history.addFirst(std);
            // getLast is the first frame's score, so this seeds previousScore with the change from
            // frame one to frame two.
            previousScore = calcChangeRate(history.getLast(), std);
            return false;
        } else {
            long t = System.currentTimeMillis();
            boolean isStill = checkStill(std);
            ScannerLog.log("laplace静帧判断耗时= " + (System.currentTimeMillis() - t));
            return isStill;
        }
    }

    private boolean checkStill(float std) {
        // Dropping the oldest score before adding the new one keeps two scores, so getLast is the
        // previous frame's score.
        history.pollLast();
        history.addFirst(std);
        float latest = calcChangeRate(history.getLast(), std);
        float previousTemp = previousScore;
        previousScore = latest;
        // A zero rate comes from a zero score or from scores equal to two decimals, and either
        // case yields not still.
        if (previousTemp == 0 || latest == 0) {
            return false;
        }
        return previousTemp < threshold && latest < threshold;
    }

    private float calcChangeRate(float older, float later) {
        if (older == 0 || later == 0) {
            return 0;
        } else {
            // Relative change measured against the unrounded older score. For example, 2.5 then
            // 2.25 gives 0.25 / 2.5 = 0.1, which is below the default 0.15.
            return (float) Math.abs(subtract(roundToTwoDecimals(older), roundToTwoDecimals(later))) * 100 / (older * 100);
        }
    }

    private float computeLaplaceStd(byte[] data, int width, int height) {
        return BlurDetect.getLaplaceStd(data, width, height);
    }

    private static float roundToTwoDecimals(float num) {
        BigDecimal bigDecimal = new BigDecimal(num);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
        return bigDecimal.floatValue();
    }

    public static float subtract(float v1,float v2){
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.subtract(b2).floatValue();
    }


    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public String getName() {
        return "laplace";
    }
}
