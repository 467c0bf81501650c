/*
 * Holds one permission request's options: which NecessaryPermission to ask for and whether a
 * dialog and a toast should be shown. The config has no setters, so its values come only from
 * Builder.build(). build() copies the builder's three values into a new instance. Every method
 * first checks its class's $ipChange hook and forwards to it when set.
 */
package com.jaldedor.android.common.permission;

import com.android.alibaba.ip.runtime.IpChange;

public class PermissionRequestConfig {
    public static transient volatile IpChange $ipChange;
    /**
     * 申请权限
     */
    private NecessaryPermission permission;
    /**
     * 是否需要弹窗提示
     */
    private boolean needShowDialog;
    /**
     * 是否需要Toast提示
     */
    private boolean needShowToast;

    /**
     * Options never set keep Java defaults in the built config: permission null, both flags false.
     */
    public static final class Builder {
        /**
         * Builder has its own hook, separate from the outer class's, so setting one does not
         * redirect the other's methods.
         */
        public static transient volatile IpChange $ipChange;
        private NecessaryPermission permission;
        private boolean needShowDialog;
        private boolean needShowToast;

        /**
         * Each setter stores its value and returns this, so calls can be chained before build().
         */
        public Builder setPermission(NecessaryPermission permission) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                return (Builder) ipChange.ipc$dispatch("c80c25d3", new Object[]{this, permission});
            }
            this.permission = permission;
            return this;
        }

        public Builder setNeedShowDialog(boolean needShowDialog) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                return (Builder) ipChange.ipc$dispatch("75c8c1a3", new Object[]{this, new Boolean(needShowDialog)});
            }
            this.needShowDialog = needShowDialog;
            return this;
        }

        public Builder setNeedShowToast(boolean needShowToast) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                return (Builder) ipChange.ipc$dispatch("a976ec64", new Object[]{this, new Boolean(needShowToast)});
            }
            this.needShowToast = needShowToast;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so changing and
         * rebuilding the builder leaves configs built earlier unchanged.
         */
        public PermissionRequestConfig build() {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                return (PermissionRequestConfig) ipChange.ipc$dispatch("2d2dd51e", new Object[]{this});
            }
            PermissionRequestConfig requestConfig = new PermissionRequestConfig();
            requestConfig.permission = permission;
            requestConfig.needShowDialog = needShowDialog;
            requestConfig.needShowToast = needShowToast;
            return requestConfig;
        }
    }

    /**
     * Null when setPermission was never called or was given null.
     */
    public NecessaryPermission getPermission() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (NecessaryPermission) ipChange.ipc$dispatch("48b95c2", new Object[]{this});
        }
        return permission;
    }

    public boolean isNeedShowDialog() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("57a83ed", new Object[]{this});
        }
        return needShowDialog;
    }

    /**
     * False unless setNeedShowToast(true) was the last toast setting before build().
     */
    public boolean isNeedShowToast() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("5889b6e", new Object[]{this});
        }
        return needShowToast;
    }

}
