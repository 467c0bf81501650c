/*
 * Models an mtop response whose payload nests three levels: the response holds a Data, which holds
 * a BuyParams with alipayRequestContent, appExpireTime and financeOrderId. Callers reach the
 * parameters through getData().getData(), and either level is null if it was never set. Each
 * accessor reads its class's static $ipChange. While that is null the field is read or written
 * directly; otherwise the call goes to ipc$dispatch with a key string and an argument array led by
 * this. The outer class and both nested classes each keep their own $ipChange, so installing one
 * does not reroute the others.
 */
package com.jaldedor.android.sms.mtop.response;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class BuySMSPkgResponse extends BaseOutDo {
    /**
     * Static and volatile, so one installed dispatcher reroutes every instance at once. Each
     * method copies it into a local first so the null test and the dispatch use the same
     * reference.
     */
    public static transient volatile IpChange $ipChange;
    private Data data;

    /**
     * Overrides the base getter with the narrower Data type. When patched, whatever ipc$dispatch
     * returns is cast to Data, so a result of another type throws ClassCastException here.
     */
    @Override // mtopsdk.mtop.domain.BaseOutDo
    public Data getData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.data;
        }
        return (Data) ipChange.ipc$dispatch("7d3a9220", new Object[]{this});
    }

    public void setData(Data newData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = newData;
        } else {
            ipChange.ipc$dispatch("56363c36", new Object[]{this, newData});
        }
    }

    // Instant-patch bridge for super calls; no super method is dispatchable here.
    public static Object ipc$super(BuySMSPkgResponse response, String name, Object... args) throws InstantReloadException {
        // The hash is computed and discarded; every call ends in the exception below, whose
        // message carries the requested name, its hashCode and this class's path.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/sms/mtop/response/BuySMSPkgResponse"));
    }

    /**
     * A non-static inner class, so constructing one in code needs an enclosing BuySMSPkgResponse
     * instance.
     */
    @Keep
    public class Data {
        public static transient volatile IpChange $ipChange;
        private BuyParams data;

        public BuyParams getData() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.data;
            }
            return (BuyParams) ipChange.ipc$dispatch("8959db20", new Object[]{this});
        }

        /**
         * Returns this for chaining only on the direct path; when patched, the caller gets back
         * whatever the dispatcher returns.
         */
        public Data setData(BuyParams buyParams) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.data = buyParams;
                return this;
            }
            return (Data) ipChange.ipc$dispatch("14aeb53d", new Object[]{this, buyParams});
        }
    }

    @Keep
    public class BuyParams {
        public static transient volatile IpChange $ipChange;
        private String alipayRequestContent;
        private long appExpireTime;
        private String financeOrderId;

        public long getAppExpireTime() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.appExpireTime;
            }
            // The dispatcher hands back a boxed value: a non-Number throws ClassCastException, and
            // null throws NullPointerException on unboxing.
            return ((Number) ipChange.ipc$dispatch("d0c37ad2", new Object[]{this})).longValue();
        }

        public void setAppExpireTime(long expireTime) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.appExpireTime = expireTime;
            } else {
                // The long is boxed so it fits the Object[] argument list.
                ipChange.ipc$dispatch("ded7d9b2", new Object[]{this, new Long(expireTime)});
            }
        }

        public String getAlipayRequestContent() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.alipayRequestContent;
            }
            return (String) ipChange.ipc$dispatch("c3e3ccef", new Object[]{this});
        }

        public void setAlipayRequestContent(String requestContent) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.alipayRequestContent = requestContent;
            } else {
                ipChange.ipc$dispatch("9cdf7967", new Object[]{this, requestContent});
            }
        }

        public String getFinanceOrderId() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.financeOrderId;
            }
            return (String) ipChange.ipc$dispatch("5a9d6b54", new Object[]{this});
        }

        public void setFinanceOrderId(String orderId) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.financeOrderId = orderId;
            } else {
                ipChange.ipc$dispatch("9dc20a2", new Object[]{this, orderId});
            }
        }
    }
}
