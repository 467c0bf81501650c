/*
 * Carries a single long count on top of BaseModel; getCount and setCount forward to $ipChange when
 * one is installed and otherwise use the field.
 */
package com.jaldedor.android.sms.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class SmsSavedCountModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    private long count;

    public long getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Unboxed through Number, so any numeric wrapper returned by the dispatch is accepted;
            // a null result throws NullPointerException.
            return ((Number) ipChange.ipc$dispatch("getCount.()J", new Object[]{this})).longValue();
        }
        return count;
    }

    public void setCount(long count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCount.(J)V", new Object[]{this, new Long(count)});
        } else {
            this.count = count;
        }
    }

    /**
     * Never returns: no name is matched, so it throws InstantReloadException naming s, its hash
     * code and this class; a null s fails earlier at s.hashCode().
     */
    public static Object ipc$super(SmsSavedCountModel model, String s, Object... os) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/model/SmsSavedCountModel"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * T erases to Throwable, so the cast does nothing at run time and the exception, checked or
     * not, is thrown unchanged; the RuntimeException return type only lets callers write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
