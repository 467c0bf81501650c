/*
 * Holds timing figures and a login outcome gathered around app start, as plain long, boolean and
 * String fields with one getter and one setter each. No method derives one field from another:
 * useTime, for instance, is only whatever setUseTime was given, so a caller wanting a duration
 * must compute it. Every accessor first reads the static $ipChange field. When it is non-null, the
 * call goes to its ipc$dispatch with a fixed string key and the receiver plus argument, and the
 * field itself is neither read nor written. When it is null, the accessors act as plain field
 * reads and writes.
 */
package com.jaldedor.android.app.data.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class SplashStartModel implements Serializable {

    /**
     * This field is shared by all instances. Being static, it is not part of a serialized
     * instance. Being volatile, a value set on one thread is seen by accessors running on other
     * threads.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * All time fields default to 0 until set. Nothing checks their sign or order, so endTime may
     * hold a value smaller than startTime.
     */
    private long startTime;
    private long agreeTime;
    private long adTime;
    private long loginTime;
    private long endTime;
    private long currentTime;
    private long useTime;
    /**
     * Defaults to false, and loginMsg below defaults to null, until their setters are called.
     */
    private boolean loginStatus;
    private String loginMsg;
    private long loginStartTime;
    private long waitLoginInitTime;

    public void setWaitLoginInitTime(long waitLoginInitTime) {
        // The static field is read once into a local, so the null test and the dispatch use the
        // same value even if another thread changes $ipChange in between.
        IpChange change = $ipChange;
        if (change != null) {
            // The long argument is boxed to a Long in the array. Returning right after the
            // dispatch leaves waitLoginInitTime unchanged.
            change.ipc$dispatch("a74a75ae", new Object[]{this, waitLoginInitTime});
            return;
        }

        this.waitLoginInitTime = waitLoginInitTime;
    }

    public long getWaitLoginInitTime() {
        IpChange change = $ipChange;
        if (change != null) {
            // The dispatched result is accepted as any Number and narrowed with longValue. A null
            // result throws NullPointerException here rather than giving 0.
            return ((Number) change.ipc$dispatch("3552c956", new Object[]{this})).longValue();
        }

        return waitLoginInitTime;
    }

    public long getStartTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("490f0b94", new Object[]{this})).longValue();
        }

        return startTime;
    }

    public void setStartTime(long startTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a0c94730", new Object[]{this, startTime});
            return;
        }

        this.startTime = startTime;
    }

    public long getAgreeTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("eb45cfde", new Object[]{this})).longValue();
        }

        return agreeTime;
    }

    public void setAgreeTime(long agreeTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("456b0c26", new Object[]{this, agreeTime});
            return;
        }

        this.agreeTime = agreeTime;
    }

    public long getAdTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("f0c5fe01", new Object[]{this})).longValue();
        }

        return adTime;
    }

    public void setAdTime(long adTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("be5fadcb", new Object[]{this, adTime});
            return;
        }

        this.adTime = adTime;
    }

    public long getLoginTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a2e3f9b", new Object[]{this})).longValue();
        }

        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("3909409", new Object[]{this, loginTime});
            return;
        }

        this.loginTime = loginTime;
    }

    public long getEndTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("250d18d", new Object[]{this})).longValue();
        }

        return endTime;
    }

    public void setEndTime(long endTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("7e12d357", new Object[]{this, endTime});
            return;
        }

        this.endTime = endTime;
    }

    public void setCurrentTime(long currentTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("8f105f79", new Object[]{this, currentTime});
            return;
        }

        this.currentTime = currentTime;
    }

    public long getCurrentTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("eecf132b", new Object[]{this})).longValue();
        }

        return currentTime;
    }

    /**
     * Returns only the stored value; it is never computed from startTime, endTime or currentTime.
     */
    public long getUseTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("aa4fa239", new Object[]{this})).longValue();
        }

        return useTime;
    }

    public void setUseTime(long useTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d5ee182b", new Object[]{this, useTime});
            return;
        }

        this.useTime = useTime;
    }

    public void setLoginStatus(boolean loginStatus) {
        IpChange change = $ipChange;
        if (change != null) {
            // The boolean is boxed to a Boolean for the argument array.
            change.ipc$dispatch("99463fd4", new Object[]{this, loginStatus});
            return;
        }

        this.loginStatus = loginStatus;
    }

    public String getLoginMsg() {
        IpChange change = $ipChange;
        if (change != null) {
            // The result is cast to String, so a null dispatch result comes back as null, while an
            // object of another type throws ClassCastException.
            return (String) change.ipc$dispatch("9e3382eb", new Object[]{this});
        }

        return loginMsg;
    }

    public void setLoginMsg(String loginMsg) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b31a34eb", new Object[]{this, loginMsg});
            return;
        }

        this.loginMsg = loginMsg;
    }

    public boolean isLoginStatus() {
        IpChange change = $ipChange;
        if (change != null) {
            // The Boolean cast is unboxed on return, so a null dispatch result throws
            // NullPointerException instead of yielding false.
            return (Boolean) change.ipc$dispatch("a4e1d93c", new Object[]{this});
        }

        return loginStatus;
    }

    public void setLoginStartTime(long loginStartTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("e98cbe35", new Object[]{this, loginStartTime});
            return;
        }

        this.loginStartTime = loginStartTime;
    }

    public long getLoginStartTime() {
        IpChange change = $ipChange;
        if (change != null) {
            // Follows the same pattern as the other long getters: the Number from the dispatcher
            // is narrowed with longValue.
            return ((Number) change.ipc$dispatch("5fd90457", new Object[]{this})).longValue();
        }

        return loginStartTime;
    }
}
