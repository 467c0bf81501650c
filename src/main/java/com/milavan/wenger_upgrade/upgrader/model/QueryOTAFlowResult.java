/*
 * Carries the answer of an OTA flow query: whether an upgrade is needed, the package URL and
 * checksum, the plan and flow identifiers, a retry flag and the install parameters. getData wraps
 * the result in an OTAFlowBean view that has no data fields of its own and reads and writes
 * straight through to this object. Changes made through any view are therefore seen by the result
 * and by every other view. InstallParamsBean is a separate plain holder of install and reminder
 * settings, reached through installParams.
 */
package com.milavan.wenger_upgrade.upgrader.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryOTAFlowResult implements IMTOPDataObject {
    public boolean needUpgrade;
    public String appVersion;
    public String packageUrl;
    public String packageMd5;
    public String flowId;
    public long planId;
    public boolean retry;

    /**
     * Shared by reference with every OTAFlowBean view through getInstallParams and
     * setInstallParams.
     */
    public OTAFlowBean.InstallParamsBean installParams;
    /**
     * Allocates a new view on every call instead of caching one. Two calls give distinct objects
     * that still share this result's state.
     */
    public OTAFlowBean getData() {
        return new OTAFlowBean(this);
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }


    /**
     * Each getter returns the delegate's current field value and each setter assigns it, so
     * nothing is captured at construction time.
     */
    public static class OTAFlowBean {
        /**
         * Must be non-null, since every accessor dereferences it without a check.
         */
        private QueryOTAFlowResult delegate;

        public OTAFlowBean(QueryOTAFlowResult delegate) {
            this.delegate = delegate;
        }

        public String getPackageMd5() {
            return delegate.packageMd5;
        }

        public boolean isNeedUpgrade() {
            return delegate.needUpgrade;
        }

        public String getAppVersion() {
            return delegate.appVersion;
        }

        public String getFlowId() {
            return delegate.flowId;
        }

        public OTAFlowBean.InstallParamsBean getInstallParams() {
            return delegate.installParams;
        }

        public String getPackageUrl() {
            return delegate.packageUrl;
        }

        public long getPlanId() {
            return delegate.planId;
        }

        /**
         * Write-through example: after getData().setPlanId(7), the result's planId field is 7, and
         * a later getData().getPlanId() also returns 7.
         */
        public void setPackageMd5(String packageMd5) {
            delegate.packageMd5 = packageMd5;
        }

        public void setNeedUpgrade(boolean needUpgrade) {
            delegate.needUpgrade = needUpgrade;
        }

        public void setAppVersion(String appVersion) {
            delegate.appVersion = appVersion;
        }

        public void setFlowId(String flowId) {
            delegate.flowId = flowId;
        }

        /**
         * Stores the given reference itself, so later edits to that InstallParamsBean are visible
         * through the result.
         */
        public void setInstallParams(OTAFlowBean.InstallParamsBean installParams) {
            delegate.installParams = installParams;
        }

        public void setPackageUrl(String packageUrl) {
            delegate.packageUrl = packageUrl;
        }

        public void setPlanId(long planId) {
            delegate.planId = planId;
        }

        /**
         * Fields stay at Java defaults (false, 0 or null) until their setters run. The accessors
         * only get and set and do no validation.
         */
        public static class InstallParamsBean {
            private boolean needReboot;
            private String installStrategy;
            private boolean needStartAppAfterUpgrade;
            private boolean keepAliveEnabled;
            /**
             * An int here, unlike the string type codes held in AppDataInfo, so it has to be
             * compared numerically.
             */
            private int appType;
            private String packageName;
            private boolean needSlientDownload;
            private String notifyTitle;
            private String notifiyDes;
            private String releaseNote;
            private int remindCount;
            private String remindRange;


            public boolean isNeedReboot() {
                return needReboot;
            }

            public void setNeedReboot(boolean needReboot) {
                this.needReboot = needReboot;
            }

            public String getInstallStrategy() {
                return installStrategy;
            }

            public void setInstallStrategy(String installStrategy) {
                this.installStrategy = installStrategy;
            }

            public boolean isNeedStartAppAfterUpgrade() {
                return needStartAppAfterUpgrade;
            }

            public void setNeedStartAppAfterUpgrade(boolean needStartAppAfterUpgrade) {
                this.needStartAppAfterUpgrade = needStartAppAfterUpgrade;
            }

            public boolean isKeepAliveEnabled() {
                return keepAliveEnabled;
            }

            public void setKeepAliveEnabled(boolean keepAliveEnabled) {
                this.keepAliveEnabled = keepAliveEnabled;
            }

            public int getAppType() {
                return appType;
            }

            public void setAppType(int appType) {
                this.appType = appType;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public boolean isNeedSlientDownload() {
                return needSlientDownload;
            }

            public void setNeedSlientDownload(boolean needSlientDownload) {
                this.needSlientDownload = needSlientDownload;
            }

            public String getNotifyTitle() {
                return notifyTitle;
            }

            public void setNotifyTitle(String notifyTitle) {
                this.notifyTitle = notifyTitle;
            }

            public String getNotifiyDes() {
                return notifiyDes;
            }

            public void setNotifiyDes(String notifiyDes) {
                this.notifiyDes = notifiyDes;
            }

            public String getReleaseNote() {
                return releaseNote;
            }

            public void setReleaseNote(String releaseNote) {
                this.releaseNote = releaseNote;
            }

            public int getRemindCount() {
                return remindCount;
            }

            public void setRemindCount(int remindCount) {
                this.remindCount = remindCount;
            }

            public String getRemindRange() {
                return remindRange;
            }

            public void setRemindRange(String remindRange) {
                this.remindRange = remindRange;
            }
        }


    }
}
