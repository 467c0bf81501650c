/*
 * Holds the data for one profile list row: a profile type code, title and content text, whether to
 * show the right-hand indicator, an icon resource id, whether the row reacts to clicks, and
 * whether a red dot is shown. A row is assembled with the nested Builder, whose with- methods
 * return the builder for chaining. build hands the builder to the model's constructor, which pulls
 * each value out through Builder's static accessors ending in Of. After construction, the model's
 * own setters can change any value. Every method in both classes first checks its class's static
 * $ipChange; when it holds an IpChange, the method returns the result of ipc$dispatch for a fixed
 * key and its arguments and skips its own body.
 */
package com.jaldedor.android.user.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Keep
public class ProfileContentModel {
    /**
     * Static and shared by all instances. ProfileContentModel and Builder each have their own, so
     * one can divert calls while the other still runs its local code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Profile type codes for profileType. withProfileType and setProfileType accept any int
     * without checking it against these.
     */
    public static final int BUSINESS_TYPE_COLLECT_MANAGER = 20;
    public static final int BUSINESS_TYPE_RETURN_REASON = 21;
    public static final int BUSINESS_TYPE_IMPORTANT_CUSTOMER = 22;
    public static final int BUSINESS_TYPE_OPEN_COLLECT_BUSINESS = 23;
    public static final int BUSINESS_TYPE_EXPRESS_DETAINED = 24;
    public static final int BUSINESS_TYPE_PICKUP_SETTING = 25;
    public static final int PRIVACY_TYPE_CONTENT = 26;
    public static final int PRIVACY_TYPE_SERVICE = 27;

    public static final int BUSINESS_TYPE_DATA_AUTH = 29;
    public static final int BUSINESS_TYPE_ZTO_SIGN_OPEN = 30;


    private int profileType;
    private String title;
    private String content;
    private boolean showRight;
    private int iconResourceId;
    private boolean itemCanClick;
    private boolean mIsShowRedDot;

    /**
     * Copies every value the builder holds at this moment, so later changes to the builder do not
     * reach this model. With no IpChange installed, a null builder fails with a
     * NullPointerException inside the first accessor. Example: new
     * Builder().withProfileType(BUSINESS_TYPE_DATA_AUTH).build() gives profileType 29, empty title
     * and content, showRight true, iconResourceId -1, itemCanClick true and no red dot.
     */
    public ProfileContentModel(Builder builder) {
        this.profileType = Builder.profileTypeOf(builder);
        this.title = Builder.titleOf(builder);
        this.content = Builder.contentOf(builder);
        this.showRight = Builder.showRightOf(builder);
        this.iconResourceId = Builder.iconResourceIdOf(builder);
        this.itemCanClick = Builder.itemCanClickOf(builder);
        this.mIsShowRedDot = Builder.showRedDotOf(builder);
    }

    public int getProfileType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("bffced47", new Object[]{this})).intValue();
        }
        return profileType;
    }

    /**
     * Writes the field only when no IpChange is installed. Otherwise the new value goes to
     * ipc$dispatch and the field keeps its old value; the other setters below behave the same way.
     */
    public void setProfileType(int profileType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e39dc53b", new Object[]{this, new Integer(profileType)});
        } else {
            this.profileType = profileType;
        }
    }

    public boolean isItemCanClick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f8673820", new Object[]{this})).booleanValue();
        }
        return itemCanClick;
    }

    public void setItemCanClick(boolean itemCanClick) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b01c2600", new Object[]{this, new Boolean(itemCanClick)});
        } else {
            this.itemCanClick = itemCanClick;
        }
    }

    /**
     * Returns the field as stored, which is null if a caller passed null to withTitle or setTitle.
     */
    public String getTitle() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("b5267f97", new Object[]{this}) : title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public String getContent() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("f1ec9696", new Object[]{this}) : content;
    }

    public void setContent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("52a9c508", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }

    public boolean isShowRight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("fd6c8120", new Object[]{this})).booleanValue();
        }
        return showRight;
    }

    public void setShowRight(boolean showRight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c0070270", new Object[]{this, new Boolean(showRight)});
        } else {
            this.showRight = showRight;
        }
    }

    public int getIconResourceId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("ff391c92", new Object[]{this})).intValue();
        }
        return iconResourceId;
    }

    /**
     * Accepts any int. -1 is what the builder leaves here when withIconResourceId is never called.
     */
    public void setIconResourceId(@DrawableRes int iconResourceId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("362fa9b8", new Object[]{this, new Integer(iconResourceId)});
        } else {
            this.iconResourceId = iconResourceId;
        }
    }

    /**
     * Backed by mIsShowRedDot, which the constructor fills from the builder's showRedDot. That
     * value is false unless withShowRedDot(true) was called.
     */
    public boolean isShowRedDot() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("b262ee2a", new Object[]{this})).booleanValue() : mIsShowRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("866e8336", new Object[]{this, new Boolean(showRedDot)});
        } else {
            this.mIsShowRedDot = showRedDot;
        }
    }

    /**
     * Has no members and is kept only in source, so compiled classes do not carry it.
     */
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProfileType {
    }

    public static class Builder {
        public static transient volatile IpChange $ipChange;

        private int profileType;
        /**
         * These are the defaults a row gets when the matching with- method is not called: empty
         * texts, right indicator shown, icon -1, clickable, and no red dot. profileType stays 0,
         * which is not one of the constants above.
         */
        private String title = "";
        private String content = "";
        private boolean showRight = true;
        private int iconResourceId = -1;
        private boolean itemCanClick = true;
        private boolean showRedDot;


        /**
         * These static accessors read the builder's private fields for the model's constructor.
         * Each takes the builder as an argument rather than reading through this.
         */
        public static int profileTypeOf(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("b34a623f", new Object[]{builder})).intValue();
            }
            return builder.profileType;
        }

        public static String titleOf(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("678849d5", new Object[]{builder}) : builder.title;
        }

        public static String contentOf(Builder builder) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("48019fd6", new Object[]{builder}) : builder.content;
        }

        public static boolean showRightOf(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("2e6d6ded", new Object[]{builder})).booleanValue();
            }
            return builder.showRight;
        }

        public static int iconResourceIdOf(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("acce71bb", new Object[]{builder})).intValue();
            }
            return builder.iconResourceId;
        }

        public static boolean itemCanClickOf(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("2b2f75ab", new Object[]{builder})).booleanValue();
            }
            return builder.itemCanClick;
        }

        public static boolean showRedDotOf(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("a990798a", new Object[]{builder})).booleanValue();
            }
            return builder.showRedDot;
        }

        public Builder withProfileType(int profileType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("54fcaa7f", new Object[]{this, new Integer(profileType)});
            }
            this.profileType = profileType;
            return this;
        }

        /**
         * A null argument replaces the empty default, so getTitle can then return null;
         * withContent works the same way.
         */
        public Builder withTitle(String title) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("f9e72856", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        public Builder withContent(String content) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("da607e57", new Object[]{this, content});
            }
            this.content = content;
            return this;
        }

        public Builder withShowRight(boolean showRight) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b6cc5310", new Object[]{this, new Boolean(showRight)});
            }
            this.showRight = showRight;
            return this;
        }

        public Builder withIconResourceId(int iconResourceId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("d35dae5e", new Object[]{this, new Integer(iconResourceId)});
            }
            this.iconResourceId = iconResourceId;
            return this;
        }

        public Builder withItemCanClick(boolean itemCanClick) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("352d56ef", new Object[]{this, new Boolean(itemCanClick)});
            }
            this.itemCanClick = itemCanClick;
            return this;
        }

        public Builder withShowRedDot(boolean showRedDot) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b38e5ace", new Object[]{this, new Boolean(showRedDot)});
            }
            this.showRedDot = showRedDot;
            return this;
        }

        /**
         * Returns a new model on each call, so repeated builds from one builder give separate
         * objects with equal values.
         */
        public ProfileContentModel build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ProfileContentModel) ipChange.ipc$dispatch("27efbd03", new Object[]{this});
            }
            return new ProfileContentModel(this);
        }
    }
}
