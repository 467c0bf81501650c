/*
 * Gathers the outcomes of a fixed number of resource tasks and fires its callback once, on the
 * thread that reports last.
 */
package com.milavan.cnalgorithm.manage;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CountDown {


    private final AtomicInteger count;
    private final Callback<Pair<Boolean, List<AlgorithmResource>>> callback;
    private final AtomicBoolean result;
    private final List<AlgorithmResource> executes;

    public CountDown(int executeCount, Callback<Pair<Boolean, List<AlgorithmResource>>> callback) {
        this.count = new AtomicInteger(executeCount);
        this.callback = callback;
        this.result = new AtomicBoolean(true);
        executes = new ArrayList<>(executeCount);
    }

    public void countDown(boolean flag,AlgorithmResource algorithmResource){
        // Any single failure makes the final result false; later successes never reset it.
        if (!flag) result.set(false);
        // Results arrive from several threads, so the list is locked while adding.
        synchronized (executes) { executes.add(algorithmResource); }

        int andDecrement = count.decrementAndGet();

        // Only the call that brings the count to exactly zero fires. For three tasks with one
        // failure, the third report sends (false, all three resources) in completion order.
        if (andDecrement == 0) {

            if (callback != null) {
                callback.callback(new Pair<Boolean, List<AlgorithmResource>>(result.get(), executes));
            }
        }
    }
}
