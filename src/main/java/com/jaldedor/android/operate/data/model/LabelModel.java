/*
 * Groups three strings for a label: the label itself, its text and its type, each with a getter
 * and a setter. No value is checked or derived from another, so any of the three may be null on
 * its own. Every accessor first reads the shared static $ipChange. When it is non-null, the
 * accessor hands the call to ipc$dispatch with its own key, and the field is neither read nor
 * assigned.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class LabelModel extends BaseModel {
    /**
     * Read on every call. Because the field is volatile, a value set by one thread is seen by the
     * next accessor call on any thread.
     */
    public static transient volatile IpChange $ipChange;

    private String label;
    private String labelText;
    /**
     * Kept as free text; this class enforces no set of allowed types.
     */
    private String labelType;

    public String getLabel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("730a5c7b", new Object[]{this});
        }
        return this.label;
    }

    public void setLabel(String label) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9b19c8c3", new Object[]{this, label});
        } else {
            this.label = label;
        }
    }

    public String getLabelText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("8522d44e", new Object[]{this});
        }
        return this.labelText;
    }

    public void setLabelText(String labelText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a1757150", new Object[]{this, labelText});
        } else {
            this.labelText = labelText;
        }
    }

    public String getLabelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("1df4461", new Object[]{this});
        }
        return this.labelType;
    }

    public void setLabelType(String labelType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bc47039d", new Object[]{this, labelType});
        } else {
            this.labelType = labelType;
        }
    }

    /**
     * Throws for every input. The message includes the string's hashCode so that an unmatched name
     * can be traced.
     */
    public static Object ipc$super(LabelModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/data/model/LabelModel"));
    }
}
