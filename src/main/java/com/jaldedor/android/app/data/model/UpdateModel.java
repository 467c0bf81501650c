/*
 * Describes the result of an update check: a hasUpdate string and a nested MainDTO holding the
 * package details. Both classes are Serializable holders with a getter and a setter per field and
 * no logic of their own. Every value, including size and remindCount, is kept as a string, so
 * parsing is left to callers. Each class has its own static $ipChange; when it is non-null, that
 * class's accessors forward to its ipc$dispatch with a fixed key and skip the field. getMain
 * returns the stored MainDTO object itself, so changes made through it are seen by this
 * UpdateModel.
 */
package com.jaldedor.android.app.data.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class UpdateModel implements Serializable {

    public static transient volatile IpChange $ipChange;

    /**
     * A String, not a boolean. This class never interprets it, so how its values are read is up to
     * callers.
     */
    private String hasUpdate;
    /**
     * Null until setMain is called, so code reading getMain().getVersion() must check getMain()
     * for null first.
     */
    private MainDTO main;

    public String getHasUpdate() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("3b0823cc", new Object[]{this});
        }

        return hasUpdate;
    }

    public void setHasUpdate(String hasUpdate) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a83a1192", new Object[]{this, hasUpdate});
            return;
        }

        this.hasUpdate = hasUpdate;
    }

    public MainDTO getMain() {
        IpChange change = $ipChange;
        if (change != null) {
            // The dispatched result is cast to MainDTO, so an object of another type throws
            // ClassCastException here.
            return (MainDTO) change.ipc$dispatch("dd4979bb", new Object[]{this});
        }

        return main;
    }

    public void setMain(MainDTO main) {
        IpChange change = $ipChange;
        if (change != null) {
            // The MainDTO reference is put in the array as is, and the early return leaves main
            // unchanged.
            change.ipc$dispatch("d1f4cad3", new Object[]{this, main});
            return;
        }

        this.main = main;
    }

    /**
     * This class is static nested, so a MainDTO holds no reference to an UpdateModel and can be
     * built or serialized on its own. Its $ipChange is separate from the outer class's field, so
     * setting one does not redirect the other class's accessors.
     */
    public static class MainDTO implements Serializable {

        public static transient volatile IpChange $ipChange;

        private String version;
        private String info;
        /**
         * Stored exactly as given; nothing in this class compares it with downloaded content.
         */
        private String md5;
        private String packageUrl;
        private String channelNum;
        private String etag;
        /**
         * httpsUrl and packageUrl are independent fields, and neither getter falls back to the
         * other when its own value is null.
         */
        private String httpsUrl;
        /**
         * remindCount and size are strings. Converting one, for example with
         * Integer.parseInt(getRemindCount()), is left to the caller and throws
         * NumberFormatException on null or non-digit text.
         */
        private String remindCount;
        private String remindStrategy;
        private String size;

        public String getRemindStrategy() {
            IpChange change = $ipChange;
            if (change != null) {
                // Cast to String, so a null dispatch result passes through as null.
                return (String) change.ipc$dispatch("8b32d32b", new Object[]{this});
            }

            return remindStrategy;
        }

        public void setRemindStrategy(String remindStrategy) {
            IpChange change = $ipChange;
            if (change != null) {
                // Returning right after the dispatch leaves remindStrategy as it was.
                change.ipc$dispatch("ebf3b3ab", new Object[]{this, remindStrategy});
                return;
            }

            this.remindStrategy = remindStrategy;
        }

        public String getSize() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("b58ca6e2", new Object[]{this});
            }

            return size;
        }

        public void setSize(String size) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("908775d4", new Object[]{this, size});
                return;
            }

            this.size = size;
        }

        public String getPackageUrl() {
            IpChange change = $ipChange;
            if (change != null) {
                // Returns packageUrl as stored, with no check that it is a well-formed address.
                return (String) change.ipc$dispatch("2ab7d91a", new Object[]{this});
            }

            return packageUrl;
        }

        public void setPackageUrl(String packageUrl) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("a32cd19c", new Object[]{this, packageUrl});
                return;
            }

            this.packageUrl = packageUrl;
        }

        public String getChannelNum() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("a33e9920", new Object[]{this});
            }

            return channelNum;
        }

        public void setChannelNum(String channelNum) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("3b7e1256", new Object[]{this, channelNum});
                return;
            }

            this.channelNum = channelNum;
        }

        public String getEtag() {
            IpChange change = $ipChange;
            if (change != null) {
                // Like the other getters, this skips the field whenever $ipChange is set, so the
                // value returned may differ from what setEtag stored.
                return (String) change.ipc$dispatch("1d2d124e", new Object[]{this});
            }

            return etag;
        }

        public void setEtag(String etag) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("1cf477e8", new Object[]{this, etag});
                return;
            }

            this.etag = etag;
        }

        public String getHttpsUrl() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("6e81393f", new Object[]{this});
            }

            return httpsUrl;
        }

        public void setHttpsUrl(String httpsUrl) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("ec834917", new Object[]{this, httpsUrl});
                return;
            }

            this.httpsUrl = httpsUrl;
        }

        public String getRemindCount() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("34bb9a5", new Object[]{this});
            }

            return remindCount;
        }

        public void setRemindCount(String remindCount) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("7de2a9d9", new Object[]{this, remindCount});
                return;
            }

            this.remindCount = remindCount;
        }

        public String getVersion() {
            IpChange change = $ipChange;
            if (change != null) {
                // The version string is returned as is; nothing here compares it with the running
                // app's version.
                return (String) change.ipc$dispatch("2a8fef97", new Object[]{this});
            }

            return version;
        }

        public void setVersion(String version) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("2e718c27", new Object[]{this, version});
                return;
            }

            this.version = version;
        }

        public String getInfo() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("ed0ac055", new Object[]{this});
            }

            return info;
        }

        public void setInfo(String info) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("48cc8ac1", new Object[]{this, info});
                return;
            }

            this.info = info;
        }

        public String getMd5() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("91115b1", new Object[]{this});
            }

            return md5;
        }

        public void setMd5(String md5) {
            IpChange change = $ipChange;
            if (change != null) {
                // The new md5 value goes only to the dispatcher, so the field keeps its earlier
                // value.
                change.ipc$dispatch("79e834d", new Object[]{this, md5});
                return;
            }

            this.md5 = md5;
        }
    }
}
