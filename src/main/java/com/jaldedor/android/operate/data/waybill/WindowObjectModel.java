/*
 * Holds the data for a pop-up window tied to a waybill: a title, lines of text, a list of styled
 * reminder entries, a voice type and voice content, and two intercept flags. Every accessor and
 * check first reads the static $ipChange. When it is set, the call goes to its ipc$dispatch with a
 * string key and an array of the receiver plus the arguments, and the body is skipped. The three
 * voiceType checks compare against different fixed words, so at most one of them is true for a
 * given object. Setters store values as given, lists by reference, with no validation.
 */
package com.jaldedor.android.operate.data.waybill;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

@Keep
public class WindowObjectModel {


    /**
     * Shared by every instance and null by default, so the plain bodies run unless something
     * assigns it. Because it is volatile, a value assigned on one thread is seen by accessors on
     * other threads.
     */
    public static transient volatile IpChange $ipChange;

    private String voiceContent;

    private List<RemindContext> remindContexts;

    /**
     * Independent of intercept below, and neither flag is read by boundScanIsIntercept, which
     * looks only at voiceType.
     */
    private boolean ifIntercept;

    private String windowTitle;

    /**
     * Read by boundScanIsIntercept, isCod and isFreight; a null or empty value makes all three
     * return false.
     */
    private String voiceType;


    private boolean intercept;



    private List<String> windowContexts;

    public String getVoiceContent() {

        IpChange ipChange = $ipChange;

        // When a dispatcher is installed, the call is handed over to it and this method's own code
        // does not run; the same guard opens every method here.
        if (ipChange !=null && ipChange instanceof IpChange) {
            // The dispatcher receives only the receiver, because getters take no arguments.
            return (String) ipChange.ipc$dispatch("d7379bc", new Object[]{this});
        }

        return voiceContent;

    }

    public void setVoiceContent(String voiceContent) {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("319a323a", new Object[]{this, voiceContent});
            return;
        }

        this.voiceContent = voiceContent;

    }

    public List<RemindContext> getRemindContexts() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("95b5e2c1", new Object[]{this});
        }

        return remindContexts;

    }

    public void setRemindContexts(List<RemindContext> remindContexts) {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e79e75c3", new Object[]{this, remindContexts});
            return;
        }

        this.remindContexts = remindContexts;

    }

    public boolean isIfIntercept() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            // The cast unboxes a Boolean, so the dispatched result must be non-null or a
            // NullPointerException follows.
            return (boolean) ipChange.ipc$dispatch("968ffa6", new Object[]{this});
        }

        return ifIntercept;

    }

    public void setIfIntercept(boolean ifIntercept) {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            // The primitive argument is boxed to fit into the Object array passed to the
            // dispatcher.
            ipChange.ipc$dispatch("c5a3e6aa", new Object[]{this, ifIntercept});
            return;
        }

        this.ifIntercept = ifIntercept;

    }

    public String getWindowTitle() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f7e49b27", new Object[]{this});
        }
        
        return windowTitle;

    }

    public void setWindowTitle(String windowTitle) {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1c65f897", new Object[]{this, windowTitle});
            return;
        }

        this.windowTitle = windowTitle;

    }

    public String getVoiceType() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("612043e3", new Object[]{this});
        }

        return voiceType;

    }

    public void setVoiceType(String voiceType) {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4525f45b", new Object[]{this, voiceType});
            return;
        }

        this.voiceType = voiceType;

    }

    public List<String> getWindowContexts() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("460a6cf6", new Object[]{this});
        }

        return windowContexts;

    }

    public void setWindowContexts(List<String> windowContexts) {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("41db322e", new Object[]{this, windowContexts});
            return;
        }

        this.windowContexts = windowContexts;

    }

    public boolean isIntercept() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("52e6cb43", new Object[]{this});
        }
        
        return intercept;

    }

    public void setIntercept(boolean intercept) {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19d5fcad", new Object[]{this, intercept});
            return;
        }

        this.intercept = intercept;

    }

    /**
     * Returns true only when voiceType is exactly "intercept". The comparison is case-sensitive,
     * so "Intercept" gives false.
     */
    public boolean boundScanIsIntercept() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("4b55c4a8", new Object[]{this});
        }
        
        // TextUtils.isEmpty covers both null and "", so equals is never called on a null
        // reference.
        if (!TextUtils.isEmpty(voiceType)) {
            return voiceType.equals("intercept");
        }

        return false;

    }


    /**
     * Returns true only for the exact, case-sensitive voiceType "cod", using the same empty check
     * as the other two voice-type tests.
     */
    public boolean isCod() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("157ad179", new Object[]{this});
        }
        
        if (!TextUtils.isEmpty(voiceType)) {
            return voiceType.equals("cod");
        }

        return false;

    }

    /**
     * Returns true only for the exact, case-sensitive voiceType "freight"; a null voiceType gives
     * false without an exception.
     */
    public boolean isFreight() {

        IpChange ipChange = $ipChange;

        if (ipChange !=null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("e2b56ac4", new Object[]{this});
        }
        
        if (!TextUtils.isEmpty(voiceType)) {
            return voiceType.equals("freight");
        }

        return false;

    }

    /**
     * One reminder entry: a title, its text and two colour strings kept exactly as given, with no
     * parsing or checks. Entries are reached through the outer class's remindContexts list.
     */
    @Keep
    public static class RemindContext {

        /**
         * A separate dispatcher slot from the outer class's, so each class's methods are routed
         * independently.
         */
        public static transient volatile IpChange $ipChange;

        private String title;

        private String context;

        private String fontColor;

        private String bgColor;

        public String getTitle() {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("b5267f97", new Object[]{this});
            }
            
            return title;

        }

        public void setTitle(String title) {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
                return;
            }

            this.title = title;

        }

        public String getContext() {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("d7dc9320", new Object[]{this});
            }
            
            return context;

        }

        public void setContext(String context) {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("2ab959be", new Object[]{this, context});
                return;
            }

            this.context = context;

        }

        public String getFontColor() {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("498c801b", new Object[]{this});
            }
            
            return fontColor;

        }

        public void setFontColor(String fontColor) {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("6a413f23", new Object[]{this, fontColor});
                return;
            }

            this.fontColor = fontColor;

        }

        public String getBgColor() {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("73519e11", new Object[]{this});
            }
            
            return bgColor;

        }

        public void setBgColor(String bgColor) {

            IpChange ipChange = $ipChange;

            if (ipChange !=null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("fde5aced", new Object[]{this, bgColor});
                return;
            }

            this.bgColor = bgColor;

        }

    }

}
