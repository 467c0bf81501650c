/*
 * Models the reply to the personal search. The response holds an inner Data object, which in turn
 * wraps a CooperateTaskCountModel, so callers reach the counts through getData().getData(). Each
 * accessor first checks its static $ipChange hook and, if the hook is set, returns whatever
 * ipc$dispatch yields.
 */
package com.jaldedor.android.user.model.mtop.response;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.user.cooperation.model.CooperateTaskCountModel;

import mtopsdk.mtop.domain.BaseOutDo;

public class SearchPersonalResponse extends BaseOutDo {

    public static transient volatile IpChange $ipChange;

    @Override
    public Data getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Data) ipChange.ipc$dispatch("8dd6805d", new Object[]{this});
        }
        return data;
    }

    @Keep
    public class Data {

        public static transient volatile IpChange $ipChange;

        private CooperateTaskCountModel data;

        public CooperateTaskCountModel getData() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CooperateTaskCountModel) ipChange.ipc$dispatch("de4cf458", new Object[]{this});
            }
            return data;
        }

        /**
         * Returns this, so calls can be chained. The outer setData, by contrast, returns nothing.
         */
        public Data setData(CooperateTaskCountModel data) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Data) ipChange.ipc$dispatch("12ca7a64", new Object[]{this, data});
            }
            this.data = data;
            return this;
        }
    }

    private Data data;

    public void setData(Data data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b24da9b3", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public static Object ipc$super(SearchPersonalResponse response, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/model/mtop/response/SearchPersonalResponse"));
    }
}
