/*
 * Holds one home menu entry: its id, permission id, count, label, menu code, redirect URL, local
 * icon resource, remote icon URL, and visible and marked flags. The nested Builder gathers values
 * through chained setters, and build copies all of them into a new MenuModel. After build, only
 * count and marked can change, through their setters. Each accessor first checks the static
 * $ipChange hook and, when it is set, returns the hook's result instead of touching the field.
 */
package com.jaldedor.android.app.ui.home.provider;

import android.support.annotation.DrawableRes;

import com.android.alibaba.ip.runtime.IpChange;

public class MenuModel {

    public static transient volatile IpChange $ipChange;
    /**
     * Boxed, so it stays null when the builder was never given an id; the same holds for
     * permissionId.
     */
    private Long id;
    private Long permissionId;
    /**
     * Defaults to 0 and, unlike most fields, can be updated after build through setCount.
     */
    private int count;
    /**
     * Drawable resource id that MenuProvider picks from the redirect URL; it stays 0 when no route
     * matched, and then only mobileIcon can supply an image.
     */
    @DrawableRes
    private int iconRes;
    private String text;
    private String menuCode;
    private String redirectUrl;
    /**
     * Starts true; MenuProvider.fetchTarget drops any model whose flag is false, so only visible
     * models reach its result list.
     */
    private boolean visible = true;
    /**
     * Starts false; together with count, it is the only state the setters can change after build.
     */
    private boolean marked = false;
    /**
     * MenuProvider sets this only to a value that begins with http; otherwise it stays null.
     */
    private String mobileIcon;

    public Long getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("b158060c", new Object[]{this});
        }

        return id;
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
        }

        return count;
    }

    public String getText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("bd025a76", new Object[]{this});
        }

        return text;
    }

    public String getMenuCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("43881515", new Object[]{this});
        }

        return menuCode;
    }

    public String getRedirectUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }

        return redirectUrl;
    }

    public Long getPermissionId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("4fdf5f88", new Object[]{this});
        }

        return permissionId;
    }

    /**
     * MenuProvider.fetchTarget reads this to decide which built models to keep.
     */
    public boolean isVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("5c0f972", new Object[]{this});
        }

        return visible;
    }

    public boolean isMarked() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("5cf10f3", new Object[]{this});
        }

        return marked;
    }

    /**
     * Changes this instance in place; the builder that made it and other models built from that
     * builder are unaffected.
     */
    public void setMarked(boolean marked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(marked)});
        } else {
            this.marked = marked;
        }
    }

    public int getIconRes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("5dd2863", new Object[]{this})).intValue();
        }

        return iconRes;
    }

    public String getMobileIcon() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("6aaa74cf", new Object[]{this});
        }

        return mobileIcon;
    }

    /**
     * Replaces the stored count with no bounds check, so zero or negative values are kept as
     * given.
     */
    public void setCount(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(count)});
        } else {
            this.count = count;
        }
    }

    /**
     * Each setter returns this so calls can be chained, and a setter called twice keeps the last
     * value. Fields never set keep their defaults: visible true, marked false, count and iconRes
     * 0, and the reference fields null.
     */
    public static final class Builder {

        /**
         * Separate from the outer class's hook; when set, each builder method returns whatever the
         * hook returns instead of this.
         */
        public static transient volatile IpChange $ipChange;
        private Long id;
        private Long permissionId;
        private String text;
        @DrawableRes
        private int iconRes;
        private String menuCode;
        private String redirectUrl;
        private boolean visible = true;
        private boolean marked = false;
        private String mobileIcon;
        private int count;

        public Builder setId(Long id) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("f557de0b", new Object[]{this, id});
            }

            this.id = id;
            return this;
        }

        public Builder setCount(int count) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("96043ff", new Object[]{this, new Integer(count)});
            }

            this.count = count;
            return this;
        }

        public Builder setText(String text) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("ae4ac1d6", new Object[]{this, text});
            }

            this.text = text;
            return this;
        }

        public Builder setIconRes(@DrawableRes int iconRes) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("87c147de", new Object[]{this, new Integer(iconRes)});
            }

            this.iconRes = iconRes;
            return this;
        }

        public Builder setMenuCode(String menuCode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("8ec417d7", new Object[]{this, menuCode});
            }

            this.menuCode = menuCode;
            return this;
        }

        public Builder setRedirectUrl(String redirectUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("6f3d6dd8", new Object[]{this, redirectUrl});
            }

            this.redirectUrl = redirectUrl;
            return this;
        }

        public Builder setPermissionId(Long permissionId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("fc80c04c", new Object[]{this, permissionId});
            }

            this.permissionId = permissionId;
            return this;
        }

        public Builder setVisible(boolean visible) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("6b2fec90", new Object[]{this, new Boolean(visible)});
            }

            this.visible = visible;
            return this;
        }

        public Builder setMobileIcon(String mobileIcon) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("4fb6c3d9", new Object[]{this, mobileIcon});
            }

            this.mobileIcon = mobileIcon;
            return this;
        }

        public Builder setMarked(boolean marked) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("e990f06f", new Object[]{this, new Boolean(marked)});
            }

            this.marked = marked;
            return this;
        }

        /**
         * Each call creates a new MenuModel from the current values, so one builder can produce
         * several independent models, and later setter calls leave models already built unchanged.
         */
        public MenuModel build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (MenuModel) ipChange.ipc$dispatch("3044d683", new Object[]{this});
            }

            // The builder can assign the private fields directly because it is nested inside
            // MenuModel.
            MenuModel obj = new MenuModel();
            obj.redirectUrl = redirectUrl;
            obj.iconRes = iconRes;
            obj.permissionId = permissionId;
            obj.menuCode = menuCode;
            obj.id = id;
            obj.text = text;
            obj.visible = visible;
            obj.marked = marked;
            obj.mobileIcon = mobileIcon;
            obj.count = count;
            return obj;
        }
    }
}
