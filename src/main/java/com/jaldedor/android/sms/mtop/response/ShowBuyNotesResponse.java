/*
 * Models an mtop response whose payload is a Data wrapping a Result with a showNotes flag plus a
 * title and content. A caller reads getData().getData() and can check isShowNotes before using the
 * text. Nothing here ties the strings to the flag, so either string may be null whatever the flag
 * says. Each accessor uses its field while its class's static $ipChange is null and forwards to
 * ipc$dispatch otherwise. The outer class, Data and Result keep separate dispatchers.
 */
package com.jaldedor.android.sms.mtop.response;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ShowBuyNotesResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private Data data;

    @Override // mtopsdk.mtop.domain.BaseOutDo
    public Data getData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.data;
        }
        // The dispatcher's result is cast to Data, so a patch returning another type throws
        // ClassCastException.
        return (Data) ipChange.ipc$dispatch("f0614aad", new Object[]{this});
    }

    public void setData(Data newData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = newData;
        } else {
            ipChange.ipc$dispatch("db0d8b51", new Object[]{this, newData});
        }
    }

    // Instant-patch bridge for super calls; no super method is dispatchable here.
    public static Object ipc$super(ShowBuyNotesResponse response, String name, Object... args) throws InstantReloadException {
        // The hash is discarded; every call throws, naming the method, its hashCode and this
        // class's path.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/sms/mtop/response/ShowBuyNotesResponse"));
    }

    @Keep
    public class Data {
        public static transient volatile IpChange $ipChange;
        private Result data;

        public Result getData() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.data;
            }
            return (Result) ipChange.ipc$dispatch("489fb99a", new Object[]{this});
        }

        /**
         * Void, unlike the Result setters, so it cannot start a chain.
         */
        public void setData(Result result) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.data = result;
            } else {
                ipChange.ipc$dispatch("f929a93e", new Object[]{this, result});
            }
        }
    }

    @Keep
    public class Result {
        public static transient volatile IpChange $ipChange;
        private String content;
        /**
         * A primitive, so it reads false when never set.
         */
        private boolean showNotes;
        private String title;

        public boolean isShowNotes() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.showNotes;
            }
            // A null dispatcher result throws NullPointerException on unboxing, and a non-Boolean
            // one throws ClassCastException.
            return ((Boolean) ipChange.ipc$dispatch("c6263345", new Object[]{this})).booleanValue();
        }

        /**
         * Returns this on the direct path, so setShowNotes, setTitle and setContent can be
         * chained; when patched, it returns the dispatcher's result instead.
         */
        public Result setShowNotes(boolean show) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.showNotes = show;
                return this;
            }
            // The flag is boxed for the Object[] argument list.
            return (Result) ipChange.ipc$dispatch("3a8019d6", new Object[]{this, new Boolean(show)});
        }

        public String getTitle() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.title;
            }
            return (String) ipChange.ipc$dispatch("b5267f97", new Object[]{this});
        }

        public Result setTitle(String newTitle) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.title = newTitle;
                return this;
            }
            return (Result) ipChange.ipc$dispatch("c9140d1a", new Object[]{this, newTitle});
        }

        public String getContent() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.content;
            }
            return (String) ipChange.ipc$dispatch("f1ec9696", new Object[]{this});
        }

        public Result setContent(String newContent) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.content = newContent;
                return this;
            }
            return (Result) ipChange.ipc$dispatch("9c025559", new Object[]{this, newContent});
        }
    }
}
