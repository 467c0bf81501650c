/*
 * Holds one SMS auto-send setting: an outer object wraps a single nested Config that carries an
 * id, a template text, an integer status and an address. Every accessor on both types first reads
 * its class's static $ipChange. When that holds an IpChange, the call goes to ipc$dispatch with
 * the method name plus its JVM type descriptor, along with the receiver and arguments, and the
 * field is not touched. Only when $ipChange is null do the getters and setters use the field
 * directly. The outer and nested classes each have their own $ipChange, so either can be
 * redirected alone.
 */
package com.jaldedor.android.sms.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class SmsAutoSendModel {
    /**
     * Volatile, so a value stored by another thread is seen by the next accessor call; transient
     * keeps it out of Java serialization.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Null until setConfig runs, so getConfig returns null on a fresh instance.
     */
    private Config   config;

    public Config getConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The cast expects the dispatched implementation to return a Config or null; any other
            // type throws ClassCastException here.
            return (Config) ipChange.ipc$dispatch("getConfig.()Lcom/jaldedor/android/sms/model/SmsAutoSendModel$Config;", new Object[]{this});
        }
        return config;
    }

    public void setConfig(Config config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setConfig.(Lcom/jaldedor/android/sms/model/SmsAutoSendModel$Config;)V", new Object[]{this, config});
        } else {
            this.config = config;
        }
    }

    /**
     * Static nested class, so a Config can be built without an outer SmsAutoSendModel.
     */
    @Keep
    public static class Config {
        public static transient volatile IpChange $ipChange;
        private String id;

        private String templateContent;
        /**
         * Defaults to 0 until set; no values for it are defined in this class.
         */
        private int    status;
        private String address;

        public String getId() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
            }
            return id;
        }

        public void setId(String id) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});
            } else {
                this.id = id;
            }
        }

        public String getTemplateContent() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getTemplateContent.()Ljava/lang/String;", new Object[]{this});
            }
            return templateContent;
        }

        public void setTemplateContent(String templateContent) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setTemplateContent.(Ljava/lang/String;)V", new Object[]{this, templateContent});
            } else {
                this.templateContent = templateContent;
            }
        }

        public int getStatus() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("getStatus.()I", new Object[]{this})).intValue();
            }
            return status;
        }

        public void setStatus(int status) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setStatus.(I)V", new Object[]{this, new Integer(status)});
            } else {
                this.status = status;
            }
        }

        public String getAddress() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getAddress.()Ljava/lang/String;", new Object[]{this});
            }
            return address;
        }

        public void setAddress(String address) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setAddress.(Ljava/lang/String;)V", new Object[]{this, address});
            } else {
                this.address = address;
            }
        }
    }
}
