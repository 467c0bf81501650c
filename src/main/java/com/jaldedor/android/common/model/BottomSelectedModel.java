/*
 * Describes one option in a selectable list: a title, a content text, a string tag and a selected
 * flag. The constructor fills the three texts, and selection starts out false. Each accessor first
 * checks the static $ipChange hook and hands the call to it when set; otherwise it reads or writes
 * its field. ipc$super is the fallback for unresolved hook keys and always throws.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class BottomSelectedModel extends BaseModel {

    public static transient volatile IpChange $ipChange;

    /**
     * CharSequence rather than String, so styled text can be stored as it is passed in.
     */
    private CharSequence title;
    private CharSequence content;
    private String tag;

    /**
     * The constructor does not set this, so every new option starts unselected.
     */
    private boolean selected;

    /**
     * Assigns the fields directly without consulting the hook. The tag is stored as given,
     * including null.
     */
    public BottomSelectedModel(CharSequence title, CharSequence content, String tag) {
        this.title = title;
        this.content = content;
        this.tag = tag;
    }

    public boolean isSelected() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("69f9a3f0", new Object[]{this})).booleanValue();
        }

        return selected;
    }

    /**
     * Changes only this option. Nothing here clears the flag on other options, so any
     * single-selection rule must be kept by the caller.
     */
    public void setSelected(boolean selected) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4325830", new Object[]{this, new Boolean(selected)});
            return;
        }

        this.selected = selected;
    }

    public CharSequence getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CharSequence) ipChange.ipc$dispatch("1db95d71", new Object[]{this});
        }

        return title;
    }

    public void setTitle(CharSequence title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70050a41", new Object[]{this, title});
            return;
        }

        this.title = title;
    }

    public CharSequence getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CharSequence) ipChange.ipc$dispatch("a86bf930", new Object[]{this});
        }

        return content;
    }

    public void setContent(CharSequence content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("588e9962", new Object[]{this, content});
            return;
        }

        this.content = content;
    }

    public String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("54a5a515", new Object[]{this});
        }

        return tag;
    }

    public void setTag(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2e9be069", new Object[]{this, tag});
            return;
        }

        this.tag = tag;
    }

    /**
     * Computes the key's hash and then throws InstantReloadException naming the key, the hash and
     * this class path. It never returns.
     */
    public static Object ipc$super(BottomSelectedModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/common/model/BottomSelectedModel"));
    }
}
