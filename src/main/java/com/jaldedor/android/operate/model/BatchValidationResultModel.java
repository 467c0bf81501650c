/*
 * Holds the result of a batch unbind validation: a status, a total count, three per-route counts,
 * a message and an error code. getProcessedCount adds the three route counts, and every other
 * accessor reads or writes one field. All methods defer to the static $ipChange hook through
 * ipc$dispatch when it is set.
 */
package com.jaldedor.android.operate.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class BatchValidationResultModel extends BaseModel {

    public static transient volatile IpChange $ipChange;

    private String status; //{fail:解绑结果(异常/插板/关注客户)-失败，success:解绑结果-成功}
    /**
     * Set independently of the three counts below; nothing here keeps it equal to or above their
     * sum.
     */
    private int totalCount;
    private int allowInboundCount; //(不走业务流程直接批量解绑),
    private int specialPackageCount; //(多一步插板解绑），
    private int filteredFocusCustomerCount; //(多一步关注客户过滤解绑),
    private String message;
    private String errorCode;

    /**
     * Sums the three route counts; with allowInbound 5, specialPackage 2 and filteredFocusCustomer
     * 1 the result is 8, whatever totalCount holds. The addition is plain int arithmetic, so
     * values near Integer.MAX_VALUE wrap to negative.
     */
    public int getProcessedCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's Number result is unboxed, so a null result throws NullPointerException.
            return ((Number) ipChange.ipc$dispatch("35f3c451", new Object[]{this})).intValue();
        }
        // Computed on every call rather than stored, so it always reflects the latest setter
        // values.
        return allowInboundCount + specialPackageCount + filteredFocusCustomerCount;
    }

    /**
     * Returned as stored with no normalisation, so callers comparing it with fail or success must
     * match the case exactly.
     */
    public String getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("71829d11", new Object[]{this});
        }
        return status;
    }

    public void setStatus(String status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e7af285", new Object[]{this, status});
        } else {
            this.status = status;
        }
    }

    public int getTotalCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("6ffb341b", new Object[]{this})).intValue();
        }
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Boxed because ipc$dispatch takes an Object array whose first element is the
            // receiver.
            ipChange.ipc$dispatch("c6425d4f", new Object[]{this, new Integer(totalCount)});
        } else {
            this.totalCount = totalCount;
        }
    }

    public int getAllowInboundCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("8bae1a43", new Object[]{this})).intValue();
        }
        return allowInboundCount;
    }

    /**
     * No setter clamps negatives, so a negative count lowers getProcessedCount.
     */
    public void setAllowInboundCount(int allowInboundCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1c593ebf", new Object[]{this, new Integer(allowInboundCount)});
        } else {
            this.allowInboundCount = allowInboundCount;
        }
    }

    public int getSpecialPackageCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f70b6b06", new Object[]{this})).intValue();
        }
        return specialPackageCount;
    }

    public void setSpecialPackageCount(int specialPackageCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9a2f335c", new Object[]{this, new Integer(specialPackageCount)});
        } else {
            this.specialPackageCount = specialPackageCount;
        }
    }

    public int getFilteredFocusCustomerCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("91d871c0", new Object[]{this})).intValue();
        }
        return filteredFocusCustomerCount;
    }

    public void setFilteredFocusCustomerCount(int filteredFocusCustomerCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("86b36c4a", new Object[]{this, new Integer(filteredFocusCustomerCount)});
        } else {
            this.filteredFocusCustomerCount = filteredFocusCustomerCount;
        }
    }

    public String getMessage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c8c32fc8", new Object[]{this});
        }
        return message;
    }

    public void setMessage(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56a65216", new Object[]{this, message});
        } else {
            this.message = message;
        }
    }

    /**
     * errorCode and message are set independently, so either may be null even when status is fail.
     */
    public String getErrorCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f72feefa", new Object[]{this});
        }
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("710bac24", new Object[]{this, errorCode});
        } else {
            this.errorCode = errorCode;
        }
    }

    /**
     * Always throws InstantReloadException with the method name, its hash code and this class's
     * path, so no call reaches BaseModel through it.
     */
    public static Object ipc$super(BatchValidationResultModel model, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/jaldedor/android/operate/model/BatchValidationResultModel"));
    }
}
