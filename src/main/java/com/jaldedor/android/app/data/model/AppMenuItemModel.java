/*
 * Describes one menu entry: its id, display text, icon, code, target URL and permission id, plus
 * an int count and an int sequence. Instances of it fill the menu lists held by the menu map model
 * and the home menu model.
 */
package com.jaldedor.android.app.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class AppMenuItemModel extends BaseModel {

    /**
     * Java serialization uses this fixed value as the class version if the class is serializable,
     * and changing it makes instances serialized earlier fail to load.
     */
    private static final long serialVersionUID = -1424170606807159390L;

    /**
     * These are primitive ints, so count and sequence read 0 when never set, while the Long fields
     * read null.
     */
    private int count;
    private int sequence;
    private Long id;
    private String text;
    private String mobileIcon;
    private String menuCode;
    private String redirectUrl;
    private Long permissionId;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMobileIcon() {
        return mobileIcon;
    }

    public void setMobileIcon(String mobileIcon) {
        this.mobileIcon = mobileIcon;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public Long getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(Long permissionId) {
        this.permissionId = permissionId;
    }

    /**
     * Only id, text, mobileIcon, menuCode and permissionId appear in the output, so count,
     * sequence and redirectUrl are left out.
     */
    @Override
    public String toString() {
        return "AppMenuItemModel{" +
                "id=" + id +
                ", text='" + text + '\'' +
                ", mobileIcon='" + mobileIcon + '\'' +
                ", menuCode='" + menuCode + '\'' +
                ", permissionId=" + permissionId +
                '}';
    }
}
