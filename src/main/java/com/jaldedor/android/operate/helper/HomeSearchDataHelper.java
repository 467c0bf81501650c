/*
 * Keeps one logistic detail model in a process-wide holder so one screen can set it and another
 * can read it; the value stays until it is replaced or clear is called.
 */
package com.jaldedor.android.operate.helper;

import com.jaldedor.android.operate.model.LogisticDetailModel;

public class HomeSearchDataHelper {
    private static HomeSearchDataHelper instance;

    private LogisticDetailModel logisticDetailModel;

    public static HomeSearchDataHelper getInstance() {
        // Created on the first call; later calls return that same object.
        if (instance == null) {
            instance = new HomeSearchDataHelper();
        }

        return instance;
    }

    private HomeSearchDataHelper() {
    }

    public void setLogisticDetailModel(LogisticDetailModel logisticDetailModel) {
        this.logisticDetailModel = logisticDetailModel;
    }

    public LogisticDetailModel getLogisticDetailModel() {
        return logisticDetailModel;
    }

    public void clear(){
        logisticDetailModel = null;
    }


}
