/*
 * Carries a list of SMSTemplateModel entries in three layers: the response, its Data, and a
 * TemplateListResult whose templateList holds the entries. Data.getData skips the middle layer and
 * returns the list directly, giving null when no TemplateListResult has been set. Each accessor
 * that checks the static IpChange forwards to it when one is installed.
 */
package com.jaldedor.android.sms.mtop.response;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.sms.model.SMSTemplateModel;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class ListShowTmplsResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private Data data;

    /**
     * Returns the outer Data wrapper, not the template list; the list is one more getData() call
     * away.
     */
    @Override
    public Data getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Data) ipChange.ipc$dispatch("getData.()Lcom/jaldedor/android/sms/mtop/response/ListShowTmplsResponse$Data;", new Object[]{this});
        }
        return data;
    }

    public void setData(Data data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/jaldedor/android/sms/mtop/response/ListShowTmplsResponse$Data;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public static Object ipc$super(ListShowTmplsResponse response, String s, Object... os) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/mtop/response/ListShowTmplsResponse"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Its single field is public and is read directly by Data.getData, so no IpChange check
     * applies to it.
     */
    @Keep
    public class TemplateListResult {
        public static transient volatile IpChange $ipChange;
        /**
         * Initialised empty, so a new TemplateListResult gives an empty list rather than null.
         */
        public List<SMSTemplateModel> templateList = new ArrayList();

        public TemplateListResult() {
        }
    }

    @Keep
    public class Data {
        public static transient volatile IpChange $ipChange;
        private TemplateListResult data;

        public Data() {
        }

        /**
         * Shares its name with the outer getData but returns a different type. It unwraps
         * TemplateListResult and returns its list reference: null if setData was never called, and
         * an empty list if setData got a new TemplateListResult.
         */
        public List<SMSTemplateModel> getData() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (List) ipChange.ipc$dispatch("getData.()Ljava/util/List;", new Object[]{this});
            }
            if (data != null) {
                return data.templateList;
            }
            return null;
        }

        /**
         * Stores the reference as given. A null argument is accepted and makes getData return null
         * again.
         */
        public void setData(TemplateListResult templateListResult) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setData.(Lcom/jaldedor/android/sms/mtop/response/ListShowTmplsResponse$TemplateListResult;)V", new Object[]{this, templateListResult});
                return;
            }
            this.data = templateListResult;
        }
    }
}
