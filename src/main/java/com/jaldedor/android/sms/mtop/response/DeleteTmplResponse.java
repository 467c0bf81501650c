/*
 * Models an mtop response whose payload is a Data wrapping a list of Result entries, each with a
 * template id, a success flag and a failure message. A caller walks getData().getData() and
 * inspects each Result; the list, or any level above it, is null if never set. Each accessor uses
 * its field directly while its class's static $ipChange is null and forwards to ipc$dispatch
 * otherwise. The outer class, Data and Result each keep a separate dispatcher.
 */
package com.jaldedor.android.sms.mtop.response;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class DeleteTmplResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private Data data;

    @Override // mtopsdk.mtop.domain.BaseOutDo
    public Data getData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.data;
        }
        return (Data) ipChange.ipc$dispatch("df756af5", new Object[]{this});
    }

    public void setData(Data newData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = newData;
        } else {
            ipChange.ipc$dispatch("45647359", new Object[]{this, newData});
        }
    }

    // Instant-patch bridge for super calls; no super method is dispatchable here.
    public static Object ipc$super(DeleteTmplResponse response, String name, Object... args) throws InstantReloadException {
        // The computed hash is discarded; the method always throws, reporting the name, its
        // hashCode and this class's path.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/sms/mtop/response/DeleteTmplResponse"));
    }

    @Keep
    public class Data {
        public static transient volatile IpChange $ipChange;
        /**
         * Stored by reference as given, so later changes the caller makes to the list show through
         * getData.
         */
        private List<Result> data;

        public List<Result> getData() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.data;
            }
            // The raw List cast is unchecked: elements are not verified as Result until a caller
            // reads them.
            return (List) ipChange.ipc$dispatch("dbd142c0", new Object[]{this});
        }

        public Data setData(List<Result> list) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.data = list;
                return this;
            }
            return (Data) ipChange.ipc$dispatch("697f418", new Object[]{this, list});
        }
    }

    @Keep
    public class Result {
        public static transient volatile IpChange $ipChange;
        private String delFailedMsg;
        /**
         * A primitive long, so it reads 0 when never set.
         */
        private long delTmplId;
        /**
         * A primitive, so an entry whose flag was never set reads false, the same as a reported
         * failure.
         */
        private boolean delTmplSuccess;

        public boolean isDelTmplSuccess() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.delTmplSuccess;
            }
            // The dispatcher must return a Boolean; null throws NullPointerException on unboxing.
            return ((Boolean) ipChange.ipc$dispatch("efaa1cd8", new Object[]{this})).booleanValue();
        }

        /**
         * Like the other setters in Result, returns this for chaining on the direct path but the
         * dispatcher's result when patched.
         */
        public Result setDelTmplSuccess(boolean success) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.delTmplSuccess = success;
                return this;
            }
            // The flag is boxed for the Object[] argument list.
            return (Result) ipChange.ipc$dispatch("458cfe21", new Object[]{this, new Boolean(success)});
        }

        public long getDelTmplId() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.delTmplId;
            }
            return ((Number) ipChange.ipc$dispatch("51296960", new Object[]{this})).longValue();
        }

        public Result setDelTmplId(long tmplId) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.delTmplId = tmplId;
                return this;
            }
            return (Result) ipChange.ipc$dispatch("ce183e05", new Object[]{this, new Long(tmplId)});
        }

        public String getDelFailedMsg() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.delFailedMsg;
            }
            return (String) ipChange.ipc$dispatch("25c461aa", new Object[]{this});
        }

        public Result setDelFailedMsg(String failedMsg) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.delFailedMsg = failedMsg;
                return this;
            }
            return (Result) ipChange.ipc$dispatch("4bf493dd", new Object[]{this, failedMsg});
        }
    }
}
