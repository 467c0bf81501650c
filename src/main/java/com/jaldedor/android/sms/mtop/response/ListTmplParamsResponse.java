/*
 * Holds a list of SMSPlaceholderModel entries in two layers, the response and its Data, with no
 * wrapper in between; callers get the list through getData().getData(). Each accessor checks its
 * own class's static IpChange hook and forwards the call when one is set; otherwise it reads or
 * writes the field.
 */
package com.jaldedor.android.sms.mtop.response;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.sms.model.SMSPlaceholderModel;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class ListTmplParamsResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private Data data;

    /**
     * Narrows BaseOutDo's getData to Data and stays null until setData is called.
     */
    @Override
    public Data getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Data) ipChange.ipc$dispatch("getData.()Lcom/jaldedor/android/sms/mtop/response/ListTmplParamsResponse$Data;", new Object[]{this});
        }
        return data;
    }

    public void setData(Data data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/jaldedor/android/sms/mtop/response/ListTmplParamsResponse$Data;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    /**
     * Always throws: NullPointerException when s is null, otherwise InstantReloadException. Both
     * leave unchecked through rethrow$.
     */
    public static Object ipc$super(ListTmplParamsResponse response, String s, Object... os) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/mtop/response/ListTmplParamsResponse"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Unlike the other Data wrappers in this package, this one holds the list directly, with no
     * result object in between.
     */
    @Keep
    public class Data {
        public static transient volatile IpChange $ipChange;
        /**
         * Null until setData is called. There is no default empty list, so callers must handle
         * null.
         */
        private List<SMSPlaceholderModel> data;

        public Data() {
        }

        public List<SMSPlaceholderModel> getData() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (List) ipChange.ipc$dispatch("getData.()Ljava/util/List;", new Object[]{this});
            }
            return data;
        }

        /**
         * Stores the caller's list reference and returns this, so data.setData(list).getData() is
         * the same list object.
         */
        public Data setData(List<SMSPlaceholderModel> placeholders) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Data) ipChange.ipc$dispatch("setData.(Ljava/util/List;)Lcom/jaldedor/android/sms/mtop/response/ListTmplParamsResponse$Data;", new Object[]{this, placeholders});
            }
            this.data = placeholders;
            return this;
        }
    }
}
