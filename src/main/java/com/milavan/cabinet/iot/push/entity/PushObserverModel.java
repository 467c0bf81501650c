/*
 * A Serializable pair of a push action and the MQTTPushObserver registered for it, used as the
 * entry type in MqttPersistentManager's list.
 */
package com.milavan.cabinet.iot.push.entity;

import android.text.TextUtils;

import com.milavan.android.cabinet.daemonlib.bean.MQTTPushObserver;

import java.io.Serializable;

public class PushObserverModel implements Serializable {
    public String action;
    public MQTTPushObserver observer;

    public PushObserverModel() {
    }

    public PushObserverModel(String action, MQTTPushObserver observer) {
        this.action = action;
        this.observer = observer;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public MQTTPushObserver getObserver() {
        return observer;
    }

    public void setObserver(MQTTPushObserver observer) {
        this.observer = observer;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof PushObserverModel) {
            PushObserverModel model = (PushObserverModel) o;
            // Equality depends on the action alone and ignores the observer; a model with an empty
            // action equals nothing, not even itself.
            if (TextUtils.isEmpty(this.action) || TextUtils.isEmpty(model.action)) {
                return false;
            } else {
                return this.action.equals(model.action);
            }
        }
        return false;
    }
}
