/*
 * Models an mtop response whose payload is a Data wrapping a list of SMSBuyRecordModel records,
 * reached through getData().getData(). Accessors use the fields directly while their class's
 * static $ipChange is null and forward to ipc$dispatch otherwise. The outer class and Data each
 * keep their own dispatcher.
 */
package com.jaldedor.android.sms.mtop.response;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.sms.model.SMSBuyRecordModel;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class ListBuyHistoryResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private Data data;

    @Override // mtopsdk.mtop.domain.BaseOutDo
    public Data getData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.data;
        }
        return (Data) ipChange.ipc$dispatch("33ea6e61", new Object[]{this});
    }

    public void setData(Data newData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = newData;
        } else {
            ipChange.ipc$dispatch("3c9a4845", new Object[]{this, newData});
        }
    }

    // Instant-patch bridge for super calls; no super method is dispatchable here.
    public static Object ipc$super(ListBuyHistoryResponse response, String name, Object... args)
            throws InstantReloadException {
        // The hash is unused; the method always throws.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/sms/mtop/response/ListBuyHistoryResponse"));
    }

    @Keep
    public class Data {
        public static transient volatile IpChange $ipChange;
        /**
         * Public, so code that reads or writes it directly skips the accessors and any installed
         * dispatcher.
         */
        public List<SMSBuyRecordModel> data;

        public List<SMSBuyRecordModel> getData() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.data;
            }
            // Unchecked cast: elements are not verified as SMSBuyRecordModel here.
            return (List) ipChange.ipc$dispatch("dbd142c0", new Object[]{this});
        }

        public void setData(List<SMSBuyRecordModel> list) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The list is kept by reference, not copied.
                this.data = list;
            } else {
                ipChange.ipc$dispatch("28ddf4a4", new Object[]{this, list});
            }
        }
    }
}
