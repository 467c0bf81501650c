/*
 * Wraps SMS send records in three layers: the response holds Data, Data holds RecordResultData,
 * and RecordResultData carries a total count and a list of SMSSendDetailModel entries. Data's two
 * read methods reach through the inner object and fall back to null or 0 when it is missing, so
 * callers need no null check on that layer. Accessors that check a static IpChange hand the call
 * to it when one is set, and otherwise use the plain field.
 */
package com.jaldedor.android.sms.mtop.response;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.sms.model.SMSSendDetailModel;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class ListSMSSendRecordResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private Data data;

    /**
     * Covariant override of BaseOutDo's getData; it stays null until setData runs.
     */
    @Override
    public Data getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Data) ipChange.ipc$dispatch("getData.()Lcom/jaldedor/android/sms/mtop/response/ListSMSSendRecordResponse$Data;", new Object[]{this});
        }
        return data;
    }

    public void setData(Data data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/jaldedor/android/sms/mtop/response/ListSMSSendRecordResponse$Data;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public static Object ipc$super(ListSMSSendRecordResponse response, String s, Object... os) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/mtop/response/ListSMSSendRecordResponse"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Its fields are public with no accessors, so reads and writes here never pass through the
     * IpChange check, even though the class declares a hook.
     */
    @Keep
    public class RecordResultData {
        public static transient volatile IpChange $ipChange;
        /**
         * Defaults to 0. It is stored apart from recordList and never checked against recordList's
         * size.
         */
        public int totalCount;
        /**
         * Starts as an empty ArrayList, so a new instance yields an empty list rather than null.
         * The field only becomes null if someone assigns null to it.
         */
        public List<SMSSendDetailModel> recordList = new ArrayList();

        public RecordResultData() {
        }
    }

    @Keep
    public class Data {
        public static transient volatile IpChange $ipChange;
        private RecordResultData data;

        public Data() {
        }

        /**
         * Returns the inner list itself, not a copy, or null when no RecordResultData was set. An
         * empty list therefore means one was set that held no entries.
         */
        public List<SMSSendDetailModel> getRecordList() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (List) ipChange.ipc$dispatch("getRecordList.()Ljava/util/List;", new Object[]{this});
            }
            RecordResultData recordResultData = this.data;
            if (recordResultData != null) {
                return recordResultData.recordList;
            }
            return null;
        }

        /**
         * With no inner data this returns 0, the same result as an inner object whose totalCount
         * is 0, so a 0 alone does not show which case applies.
         */
        public int getListTotalCount() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("getListTotalCount.()I", new Object[]{this})).intValue();
            }
            RecordResultData recordResultData = this.data;
            if (recordResultData != null) {
                return recordResultData.totalCount;
            }
            return 0;
        }

        /**
         * Returns void, unlike the chaining setters in the sibling responses. Passing null makes
         * both getters fall back to null and 0 again.
         */
        public void setData(RecordResultData recordResultData) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setData.(Lcom/jaldedor/android/sms/mtop/response/ListSMSSendRecordResponse$RecordResultData;)V", new Object[]{this, recordResultData});
                return;
            }
            this.data = recordResultData;
        }
    }
}
