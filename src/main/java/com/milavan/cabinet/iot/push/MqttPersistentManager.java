/*
 * Keeps an in-memory list that pairs push actions with MQTTPushObserver instances, held by one
 * eagerly created singleton. addMqttObserver replaces the observer of an action that is already
 * listed or else appends a new pair. removeMqttObserver drops an action's entry. getObserverList
 * hands out the live list itself.
 */
package com.milavan.cabinet.iot.push;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.android.cabinet.daemonlib.bean.MQTTPushObserver;
import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.common.storage.DataKeeper;
import com.milavan.cabinet.iot.common.utils.CommonUtils;
import com.milavan.cabinet.iot.push.entity.PushObserverModel;

import java.util.ArrayList;
import java.util.List;

public class MqttPersistentManager {
    private static final String TAG = "MqttPersistentManager";
    private static final String KEY_SP_OBSERVER_LIST = "key_sp_observer_list";
    public static MqttPersistentManager instance = new MqttPersistentManager();
    private Context mContext;
    private DataKeeper dataKeeper;
    /**
     * Static, but assigned in the private constructor; the single instance is built during class
     * initialization, so the list starts empty.
     */
    private static List<PushObserverModel> pushObserverModelList;

    private MqttPersistentManager() {
        pushObserverModelList = new ArrayList<>();
    }

    public static MqttPersistentManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }


    public void addMqttObserver(String action, MQTTPushObserver observer) {
        // Empty actions and null observers are rejected with a log, and the list is left
        // unchanged.
        if (TextUtils.isEmpty(action) || observer == null) {
            IOTLogUtils.e(TAG, "action and observer can not be null");
            return;
        }
        if (CommonUtils.isEmpty(pushObserverModelList)) {
            pushObserverModelList = new ArrayList<>();
        }
        boolean isExist = false;

        // The scan does not stop at the first match, so every entry with this action gets the new
        // observer; isExist then keeps a second entry from being appended.
        for (int i = 0; i < pushObserverModelList.size(); i++) {
                PushObserverModel pushObserverModel = pushObserverModelList.get(i);
                if (action.equals(pushObserverModel.action)) {
                    pushObserverModel.observer = observer;
                    pushObserverModelList.set(i, pushObserverModel);
                    isExist = true;
                }

        }
        if (!isExist) {
            PushObserverModel pushObserverModel = new PushObserverModel(action, observer);
            pushObserverModelList.add(pushObserverModel);
        }
        IOTLogUtils.d(TAG, "size:" + pushObserverModelList.size());
    }

    public void removeMqttObserver(String action) {
        if (TextUtils.isEmpty(action)) {
            IOTLogUtils.e(TAG, "action can not be null");
            return;
        }
        // -1 means no match, and then the list is left unchanged; only the first matching entry is
        // removed.
        int removeIndex = -1;
            for (int i = 0; i < pushObserverModelList.size(); i++) {
                if (action.equals(pushObserverModelList.get(i).action)) {
                    removeIndex = i;
                    break;
                }
            }

        if (removeIndex != -1) {
            pushObserverModelList.remove(removeIndex);
        }
    }

    public List<PushObserverModel> getObserverList() {
        // Returns the stored list, not a copy, so changes made through the result change the
        // manager's entries.
        return pushObserverModelList;
    }


}
