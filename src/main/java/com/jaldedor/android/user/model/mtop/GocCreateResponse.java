/*
 * Models the reply to the ticket-creation call as a BaseOutDo subclass. Its private data field
 * holds an inner Data object that carries the new ticketId, and each accessor defers to
 * ipc$dispatch whenever a static $ipChange hook is set.
 */
package com.jaldedor.android.user.model.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class GocCreateResponse extends BaseOutDo {

    public static transient volatile IpChange $ipChange;

    @Override
    public Object getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Object) ipChange.ipc$dispatch("4ca84d6b", new Object[]{this});
        }
        // Reads the data field declared in this class and returns it as Object. A caller must cast
        // the result to GocCreateResponse.Data to reach getTicketId.
        return this.data;
    }

    public static Object ipc$super(GocCreateResponse response, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/model/mtop/GocCreateResponse"));
    }

    /**
     * A non-static inner class, so each Data instance is bound to an enclosing GocCreateResponse.
     * Its own $ipChange hook is separate from the outer class's hook.
     */
    public class Data {

        public static transient volatile IpChange $ipChange;
        //工单号
        private String ticketId;

        public String getTicketId() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
            }
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("f3a64c32", new Object[]{this, ticketId});
                return;
            }
            this.ticketId = ticketId;
        }
    }

    private Data data;
}
