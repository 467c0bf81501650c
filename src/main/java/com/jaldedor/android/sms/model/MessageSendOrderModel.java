/*
 * Holds one option of the SMS module's send-order choice: a title, a content text, a selected
 * flag, a clickable flag and an integer priority type, put together through the nested Builder.
 * Callers chain the with* methods and then call build(), which copies the builder's fields into a
 * new model. After that, select, title, content and canClick stay editable, but priorityType can
 * only be read. Every method first reads its class's static $ipChange field. When that field is
 * set, the method hands the call to ipc$dispatch with a JVM-style method descriptor, the receiver
 * and the boxed arguments, and returns that result instead of running its own body.
 */
package com.jaldedor.android.sms.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 短信模块发送顺序Model
 */

@Keep
public class MessageSendOrderModel {
    /**
     * This field is shared by all instances. While it is null, every method below runs its own
     * body. Once it is assigned, each method forwards to it and no longer reads or writes the
     * fields itself.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * These are candidate values for priorityType. The shown code only stores the int and never
     * checks it against these constants, so any int passes through unchanged.
     */
    public static final int PRIORITY_VALUE_NO_SELECT_DEFAULT = -1;
    public static final int PRIORITY_VALUE_BY_ORDER = 0;
    public static final int PRIORITY_VALUE_TOGETHER = 1;
    public static final int PRIORITY_VALUE_BY_CLOUD_ORDER = 2;

    private boolean select;
    private String title;
    private String content;
    private boolean canClick;

    /**
     * Only the constructor sets this, from the builder. There is no setter, so a built model keeps
     * its priority type; only the dispatch path can answer getPriorityType differently.
     */
    private int priorityType;


    /**
     * Copies the five builder fields at construction time, so later with* calls on the same
     * builder do not change this model. A null builder throws NullPointerException on the first
     * field read.
     */
    public MessageSendOrderModel(Builder builder) {
        this.select = builder.select;
        this.title = builder.title;
        this.content = builder.content;
        this.canClick = builder.canClick;
        this.priorityType = builder.priorityType;
    }


    public int getPriorityType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The descriptor "()I" names a no-argument method that returns int. The returned
            // Object is cast to Number and unboxed.
            return ((Number) ipChange.ipc$dispatch("getPriorityType.()I", new Object[]{this})).intValue();
        }
        return priorityType;
    }

    public boolean isCanClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isCanClick.()Z", new Object[]{this})).booleanValue();
        }
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCanClick.(Z)V", new Object[]{this, Boolean.valueOf(canClick)});
            // Returning here keeps the local write below from also running. While dispatch is
            // active, the canClick field keeps its old value.
            return;
        }
        this.canClick = canClick;
    }

    public boolean isSelect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isSelect.()Z", new Object[]{this})).booleanValue();
        }
        return select;
    }

    public void setSelect(boolean select) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSelect.(Z)V", new Object[]{this, Boolean.valueOf(select)});
            return;
        }
        this.select = select;
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getContent.()Ljava/lang/String;", new Object[]{this});
        }
        return content;
    }

    public void setContent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContent.(Ljava/lang/String;)V", new Object[]{this, content});
            return;
        }
        this.content = content;
    }


    /**
     * Mutable holder for the model's values. The defaults are select false, canClick false, title
     * and content null, and priorityType 0. That 0 equals PRIORITY_VALUE_BY_ORDER, not
     * PRIORITY_VALUE_NO_SELECT_DEFAULT (-1), unless withPriorityType is called.
     */
    public static final class Builder {

        /**
         * The builder has its own static dispatch field, separate from the model's, so the two
         * classes are redirected independently.
         */
        public static transient volatile IpChange $ipChange;

        private boolean select = false;
        private String title;
        private String content;
        private boolean canClick = false;

        private int priorityType;


        /**
         * Each with* method returns this, so calls chain, for example new
         * Builder().withTitle(t).withSelect(true).build(). Calling the same method twice keeps the
         * last value.
         */
        public Builder withCanClick(boolean canClick) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("withCanClick.(Z)Lcom/jaldedor/android/sms/model/MessageSendOrderModel$Builder;", new Object[]{this, Boolean.valueOf(canClick)});
            }
            this.canClick = canClick;
            return this;
        }

        public Builder withPriorityType(int priorityType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("withPriorityType.(I)Lcom/jaldedor/android/sms/model/MessageSendOrderModel$Builder;", new Object[]{this, Integer.valueOf(priorityType)});
            }
            this.priorityType = priorityType;
            return this;
        }


        public Builder withSelect(boolean select) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("withSelect.(Z)Lcom/jaldedor/android/sms/model/MessageSendOrderModel$Builder;", new Object[]{this, Boolean.valueOf(select)});
            }
            this.select = select;
            return this;
        }

        public Builder withTitle(String title) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("withTitle.(Ljava/lang/String;)Lcom/jaldedor/android/sms/model/MessageSendOrderModel$Builder;", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        public Builder withContent(String content) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("withContent.(Ljava/lang/String;)Lcom/jaldedor/android/sms/model/MessageSendOrderModel$Builder;", new Object[]{this, content});
            }
            this.content = content;
            return this;
        }

        public MessageSendOrderModel build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (MessageSendOrderModel) ipChange.ipc$dispatch("build.()Lcom/jaldedor/android/sms/model/MessageSendOrderModel;", new Object[]{this});
            }
            // Each call creates a new model, so one builder can produce several independent
            // models.
            return new MessageSendOrderModel(this);
        }
    }
}
