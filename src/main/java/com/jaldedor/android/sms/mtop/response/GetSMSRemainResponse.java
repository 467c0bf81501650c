/*
 * Models an mtop response whose payload is a Data wrapping a RemainResult, with the smsRemain long
 * read through getData().getData().getSmsRemain(). Each accessor touches its field directly while
 * its class's static $ipChange is null and otherwise forwards to ipc$dispatch. The outer class and
 * both nested classes keep separate dispatchers. Data and RemainResult are declared Serializable.
 */
package com.jaldedor.android.sms.mtop.response;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetSMSRemainResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private Data data;

    @Override // mtopsdk.mtop.domain.BaseOutDo
    public Data getData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.data;
        }
        return (Data) ipChange.ipc$dispatch("56036ae4", new Object[]{this});
    }

    public void setData(Data newData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = newData;
        } else {
            ipChange.ipc$dispatch("60a879c8", new Object[]{this, newData});
        }
    }

    // Instant-patch bridge for super calls; no super method is dispatchable here.
    public static Object ipc$super(GetSMSRemainResponse response, String name, Object... args) throws InstantReloadException {
        // The hash is discarded; every call throws with the name, its hashCode and the class path.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/sms/mtop/response/GetSMSRemainResponse"));
    }

    @Keep
    public class Data implements Serializable {
        /**
         * Static, so it is not part of the serialized form of a Data instance.
         */
        public static transient volatile IpChange $ipChange;
        private RemainResult data;

        public RemainResult getData() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.data;
            }
            return (RemainResult) ipChange.ipc$dispatch("94d61c5", new Object[]{this});
        }

        /**
         * Returns nothing, unlike the fluent setters in the other response classes, so calls
         * cannot be chained.
         */
        public void setData(RemainResult remainResult) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.data = remainResult;
            } else {
                ipChange.ipc$dispatch("275bb569", new Object[]{this, remainResult});
            }
        }
    }

    @Keep
    public class RemainResult implements Serializable {
        public static transient volatile IpChange $ipChange;
        /**
         * Reads 0 when never set, which callers cannot tell apart from a real value of zero.
         */
        private long smsRemain;

        public long getSmsRemain() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.smsRemain;
            }
            // A non-Number dispatcher result throws ClassCastException; null throws
            // NullPointerException on unboxing.
            return ((Number) ipChange.ipc$dispatch("c98e6b6a", new Object[]{this})).longValue();
        }

        public void setSmsRemain(long remain) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.smsRemain = remain;
            } else {
                ipChange.ipc$dispatch("3035e21a", new Object[]{this, new Long(remain)});
            }
        }
    }
}
