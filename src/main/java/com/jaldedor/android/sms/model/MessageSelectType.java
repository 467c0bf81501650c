/*
 * Describes one selectable message channel option: an int type code limited by the @MessageType
 * annotation to six constants, a type string, a sub-name, and select, enabled and pay flags.
 * Instances come from the nested Builder: call Builder.messageSelectType(), chain the with*
 * methods in any order, then call build(), which passes the builder to the constructor to copy its
 * fields. After building, select, type, enabled and pay can still be changed through setters, but
 * the sub-name and type code cannot. Every method except the constructor first checks the static
 * $ipChange hook and forwards the call to it when it is set.
 */
package com.jaldedor.android.sms.model;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Keep
public class MessageSelectType {
    /**
     * Static forwarding hook shared by all instances. Because instanceof is false for null, each
     * method runs its own body while this stays unassigned. Being volatile, a value assigned on
     * one thread is seen by later calls on any thread.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The allowed codes are not contiguous, since 5 and 7 are absent, so they must not be treated
     * as an index range from 1 to 6.
     */
    public static final int TYPE_SMS = 1;
    public static final int TYPE_YH = 2;
    public static final int TYPE_ALI_CALL = 3;
    public static final int TYPE_WX = 4;
    public static final int TYPE_INTELLIGENT_CLOUD_CALL = 6;
    public static final int TYPE_GG = 8;
    private String subName;
    /**
     * The annotation has SOURCE retention, so only lint checks it. At runtime any int can be
     * stored here, including the 0 a builder keeps when withMessageTypeValue was never called.
     */
    @MessageType
    private int mMessageTypeValue;
    private boolean select;
    private String type;
    private boolean enabled;
    private boolean isPay;

    public boolean isPay() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's result must be a non-null Boolean. Null would throw NullPointerException
            // on unboxing, and another type would throw ClassCastException.
            return ((Boolean)ipChange.ipc$dispatch("ae6fe8a9", new Object[] { this })).booleanValue();
        }
        return this.isPay;
    }

    public void setPay(boolean pay) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c568d607", new Object[] { this, Boolean.valueOf(pay) });
            return;
        }

        this.isPay = pay;
    }

    /**
     * Copies each of the six builder fields and keeps no reference to the builder, so later with*
     * calls affect only instances built afterwards. There is no hook check here. A null builder
     * throws NullPointerException.
     */
    public MessageSelectType(Builder builder) {
        this.select = builder.select;
        this.type = builder.type;
        this.enabled = builder.enabled;
        this.subName = builder.subName;
        this.mMessageTypeValue = builder.mMessageTypeValue;
        this.isPay = builder.isPay;
    }

    public String getSubName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("857a5964", new Object[] { this });
        }
        return this.subName;
    }

    public int getMessageTypeValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("6c8a7700", new Object[] { this })).intValue();
        }
        return this.mMessageTypeValue;
    }

    public boolean isSelect() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("1ea4d851", new Object[] { this })).booleanValue();
        }
        return this.select;
    }

    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("13e5e549", new Object[] { this });
        }
        return this.type;
    }

    public boolean isEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("56f023c2", new Object[] { this })).booleanValue();
        }
        return this.enabled;
    }

    public void setSelect(boolean select) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7a3e01ef", new Object[] { this, Boolean.valueOf(select) });
            return;
        }

        this.select = select;
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd56044d", new Object[] { this, type });
            return;
        }

        this.type = type;
    }

    public void setEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4bb1a20e", new Object[] { this, Boolean.valueOf(enabled) });
            return;
        }

        this.enabled = enabled;
    }

    /**
     * Restricts annotated ints to the six TYPE_ constants for static checks only. With SOURCE
     * retention the annotation is absent from compiled classes, so it adds no runtime validation.
     */
    @IntDef({TYPE_SMS, TYPE_YH, TYPE_ALI_CALL, TYPE_WX, TYPE_INTELLIGENT_CLOUD_CALL, TYPE_GG})
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface MessageType {
    }

    /**
     * Mutable, chainable collector of field values. Each with* method writes one field and returns
     * this, so one builder can be reused to build several instances with shared settings.
     */
    public static final class Builder {
        public static transient volatile IpChange $ipChange;

        /**
         * Defaults when a with* call is skipped: not selected, enabled, pay false, null strings
         * and a type code of 0.
         */
        private boolean select = false;
        private String type;
        private boolean enabled = true;
        private String subName;
        @MessageType
        private int mMessageTypeValue;
        private boolean isPay;

        /**
         * Static equivalent of new Builder(). When the hook is set it supplies the builder
         * instead, and receives an empty argument array because there is no receiver.
         */
        public static Builder messageSelectType() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("b67c5b50", new Object[] {});
            }


            return new Builder();
        }

        public Builder withSelect(boolean select) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("f87ac829", new Object[] { this, Boolean.valueOf(select) });
            }

            this.select = select;
            return this;
        }

        public Builder withSubName(String subName) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("338e2cbe", new Object[] { this, subName });
            }

            this.subName = subName;
            return this;
        }

        public Builder withType(String type) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("275ba8c3", new Object[] { this, type });
            }

            this.type = type;
            return this;
        }

        public Builder withEnabled(boolean enabled) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("a9b606e2", new Object[] { this, Boolean.valueOf(enabled) });
            }

            this.enabled = enabled;
            return this;
        }

        public Builder withMessageTypeValue(@MessageType int messageTypeValue) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("79e84aae", new Object[] { this,
                    Integer.valueOf(messageTypeValue) });
            }

            mMessageTypeValue = messageTypeValue;
            return this;
        }

        public Builder withPay(boolean isPay) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("c20cfcc9", new Object[] { this, Boolean.valueOf(isPay) });
            }

            this.isPay = isPay;
            return this;
        }

        /**
         * Each call creates a new object from the builder's current state, so two build() calls
         * give two distinct instances with equal field values.
         */
        public MessageSelectType build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MessageSelectType)ipChange.ipc$dispatch("10afb2f6", new Object[] { this });
            }

            return new MessageSelectType(this);
        }
    }
}
