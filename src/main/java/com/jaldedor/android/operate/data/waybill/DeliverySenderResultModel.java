/*
 * A waybill result from delivery sending that adds batchNo, operationUnionCode and mobileSrc to
 * the fields of BaseWaybillModel. Getters and setters read and write their field directly unless
 * an IpChange is installed in $ipChange. In that case each forwards the call to ipc$dispatch with
 * the receiver, any argument and a name-and-descriptor string. ipc$super has no cases and throws
 * an InstantReloadException for any name.
 */
package com.jaldedor.android.operate.data.waybill;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DeliverySenderResultModel extends BaseWaybillModel {

    /**
     * Static, so one installed IpChange redirects these accessors for every instance at once;
     * volatile makes a newly installed value visible to all threads.
     */
    public static volatile transient IpChange $ipChange;
    private String operationUnionCode;
    private String batchNo;

    private String mobileSrc;

    public String getBatchNo() {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? batchNo : (String) ipChange.ipc$dispatch("getBatchNo.()Ljava/lang/String;", new Object[]{this});
    }

    public void setBatchNo(String batchNo) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.batchNo = batchNo;
        } else {
            ipChange.ipc$dispatch("setBatchNo.(Ljava/lang/String;)V", new Object[]{this, batchNo});
        }
    }

    public String getOperationUnionCode() {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? operationUnionCode : (String) ipChange.ipc$dispatch("getOperationUnionCode.()Ljava/lang/String;", new Object[]{this});
    }

    public void setOperationUnionCode(String operationUnionCode) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.operationUnionCode = operationUnionCode;
        } else {
            ipChange.ipc$dispatch("setOperationUnionCode.(Ljava/lang/String;)V", new Object[]{this, operationUnionCode});
        }
    }


    public String getMobileSrc() {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? mobileSrc : (String) ipChange.ipc$dispatch("getMobileSrc.()Ljava/lang/String;", new Object[]{this});
    }

    public void setMobileSrc(String mobileSrc) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.mobileSrc = mobileSrc;
        } else {
            ipChange.ipc$dispatch("setMobileSrc.(Ljava/lang/String;)V", new Object[]{this, mobileSrc});
        }
    }

    /**
     * The name is hashed only for the error text. The InstantReloadException is caught by the
     * catch block and thrown again unchanged through rethrow$, so callers see it unwrapped.
     */
    public static Object ipc$super(DeliverySenderResultModel deliverySenderResultModel, String methodName, Object... args) {
        try {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/data/waybill/DeliverySenderResultModel"}));
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
