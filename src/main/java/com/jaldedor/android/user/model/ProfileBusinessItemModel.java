/*
 * Describes one business entry of a profile screen: a type code from the TYPE_ constants, a string
 * resource id for the title, a drawable resource id for the icon, and an enabled flag. Instances
 * come only from the nested builder, because the constructor is private. The builder collects
 * values through chained with- calls, and build copies them into a new model. Each builder method
 * first checks the builder's static $ipChange; when it holds an IpChange, the method returns
 * whatever ipc$dispatch yields for its key and arguments instead of running its own body.
 */
package com.jaldedor.android.user.model;

import android.annotation.SuppressLint;
import android.support.annotation.BoolRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class ProfileBusinessItemModel {
    /**
     * Type codes for the type field, numbered 0 to 15. Nothing here checks that a value passed to
     * withType is one of them.
     */
    public static final int TYPE_CUSTOMER_CENTER = 0;
    public static final int TYPE_HARDWARE_MANAGE = 1;
    public static final int TYPE_INSTITUTION_INFO = 2;
    public static final int TYPE_BUSINESS_SET = 3;
    public static final int TYPE_PROBLEM_FEEDBACK = 4;
    public static final int TYPE_PRIMARY_SCHOOL = 5;
    public static final int TYPE_DINGDING = 6;
    public static final int TYPE_USE_DIRECTORY = 7;
    public static final int TYPE_SERVICECUSTOMER = 8;
    public static final int TYPE_USE_IM = 9;
    public static final int TYPE_REAL_NAME_PICUP = 10;
    public static final int TYPE_INSURE = 11;

    public static final int TYPE_INVOICE = 12;
    public static final int TYPE_PONIT = 13;
    public static final int TYPE_BILL = 14;
    public static final int TYPE_SURETYMONEY = 15;
    /**
     * build fills this from the builder's titleResId. build never sets title, content or showRight
     * below, so a built model has null title and content and showRight false until a caller
     * assigns those public fields.
     */
    @StringRes
    public int titleResId;
    public String title;
    public String content;
    @DrawableRes
    public int iconResId;
    public boolean showRight;
    @SuppressLint("SupportAnnotationUsage")
    @BoolRes
    public boolean enabled;
    public int type;

    /**
     * Private, so the builder's build is the only way shown here to create an instance.
     */
    private ProfileBusinessItemModel() {
    }

    /**
     * Has no members and is kept only in source, so compiled classes do not carry it.
     */
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProfileBusinessItemType {
    }

    public static final class ProfileBusinessItemModelBuilder {
        /**
         * Static, so one value affects every builder instance at once; when it holds an IpChange,
         * every builder method forwards to it.
         */
        public static transient volatile IpChange $ipChange;

        private int iconResId;
        @StringRes
        private int titleResId;
        private int type;
        private boolean enabled;

        /**
         * A fresh builder holds iconResId 0, titleResId 0, type 0 and enabled false until the
         * with- methods change them.
         */
        public static ProfileBusinessItemModelBuilder aProfileBusinessItemModel() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ProfileBusinessItemModelBuilder) ipChange.ipc$dispatch("79ed7ef6", new Object[0]);
            }
            return new ProfileBusinessItemModelBuilder();
        }

        public ProfileBusinessItemModelBuilder withIconResId(@DrawableRes int iconResId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ProfileBusinessItemModelBuilder) ipChange.ipc$dispatch("5c4144f0", new Object[]{this, new Integer(iconResId)});
            }
            this.iconResId = iconResId;
            return this;
        }

        public ProfileBusinessItemModelBuilder withTitleResId(@StringRes int titleResId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ProfileBusinessItemModelBuilder) ipChange.ipc$dispatch("41eca171", new Object[]{this, new Integer(titleResId)});
            }
            this.titleResId = titleResId;
            return this;
        }

        public ProfileBusinessItemModelBuilder withType(int type) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ProfileBusinessItemModelBuilder) ipChange.ipc$dispatch("2797fdf2", new Object[]{this, new Integer(type)});
            }
            this.type = type;
            return this;
        }

        public ProfileBusinessItemModelBuilder withEnabled(@SuppressLint("SupportAnnotationUsage") @BoolRes boolean enabled) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ProfileBusinessItemModelBuilder) ipChange.ipc$dispatch("133fd1ff", new Object[]{this, new Boolean(enabled)});
            }
            this.enabled = enabled;
            return this;
        }

        /**
         * Each call makes a new model from the values held now, so one builder can be reused.
         * After withType(3).build() and then withType(5).build(), the first model keeps type 3 and
         * the second has type 5.
         */
        public ProfileBusinessItemModel build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ProfileBusinessItemModel) ipChange.ipc$dispatch("a50c8d0d", new Object[]{this});
            }
            ProfileBusinessItemModel profileBusinessItemModel = new ProfileBusinessItemModel();
            profileBusinessItemModel.titleResId = this.titleResId;
            profileBusinessItemModel.iconResId = this.iconResId;
            profileBusinessItemModel.type = this.type;
            profileBusinessItemModel.enabled = this.enabled;
            return profileBusinessItemModel;
        }
    }
}
