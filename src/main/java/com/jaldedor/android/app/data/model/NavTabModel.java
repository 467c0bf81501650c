/*
 * Describes a navigation tab with a code, a display title, a visibility flag and a sort value.
 * Because the constructor is private, instances come from the nested Builder, chained from
 * aNavTabModel() through its setters to build(). build copies the builder's current values into a
 * new model through the Builder's static getters. The model exposes only getters, so no method
 * shown changes its values after it is built. Gson SerializedName annotations fix the JSON key for
 * each field.
 */
package com.jaldedor.android.app.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.annotations.SerializedName;
import com.jaldedor.android.common.data.model.BaseModel;

/**
 * Navigation tab model
 */
public class NavTabModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    @SerializedName("unionCode")
    private String unionCode;

    /**
     * The JSON key is "showName" while the field and getter are called title, so renaming the
     * field leaves the wire format unchanged but editing the annotation does not.
     */
    @SerializedName("showName")
    private String title;

    /**
     * Read from the key "show" into the field shown; the getter is isShown.
     */
    @SerializedName("show")
    private boolean shown;

    @SerializedName("sort")
    private int sort;

    /**
     * Reads each value through the Builder's static getters rather than its fields directly, so
     * when the Builder hook is set, the new model receives whatever that hook returns.
     */
    private NavTabModel(Builder builder) {
        unionCode = Builder.getUnionCode2(builder);
        title = Builder.getTitle2(builder);
        shown = Builder.isShown2(builder);
        sort = Builder.getSort2(builder);
    }

    public String getUnionCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("ddfc8813", new Object[]{this});
        }
        return unionCode;
    }

    public String getTitle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b5267f97", new Object[]{this});
        }
        return title;
    }

    public boolean isShown() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("d57d5b12", new Object[]{this});
        }
        return shown;
    }

    public int getSort() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("ded5b88e", new Object[]{this})).intValue();
        }
        return sort;
    }

    public static Object ipc$super(NavTabModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/app/data/model/NavTabModel"));
    }

    /**
     * The builder fields start as null, null, false and 0, and build applies no check, so a model
     * built with no setter calls has a null code and title, is not shown and sorts as 0.
     */
    public static final class Builder {
        public static transient volatile IpChange $ipChange;
        private String unionCode;
        private String title;
        private boolean shown;
        private int sort;

        /**
         * Static and taking the builder as an argument, so the model's private constructor can
         * read the builder's private fields through a hookable call.
         */
        public static String getUnionCode2(Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("acd62c7f", new Object[]{builder});
            }
            return builder.unionCode;
        }

        public static String getTitle2(Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (String) change.ipc$dispatch("ada4ab00", new Object[]{builder});
            }
            return builder.title;
        }

        public static boolean isShown2(Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Boolean) change.ipc$dispatch("cc280903", new Object[]{builder});
            }
            return builder.shown;
        }

        public static int getSort2(Builder builder) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("d22bd451", new Object[]{builder})).intValue();
            }
            return builder.sort;
        }

        /**
         * Private, so builders are created only through aNavTabModel().
         */
        private Builder() {
        }

        public static Builder aNavTabModel() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Builder) change.ipc$dispatch("ce65b7d6", new Object[0]);
            }
            return new Builder();
        }

        /**
         * Returns this builder, so the setters can be chained in any order; calling a setter twice
         * keeps the last value.
         */
        public Builder setUnionCode(String unionCode) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Builder) change.ipc$dispatch("812c150b", new Object[]{this, unionCode});
            }
            this.unionCode = unionCode;
            return this;
        }

        public Builder setTitle(String title) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Builder) change.ipc$dispatch("81fa938c", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        public Builder setShown(boolean shown) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Builder) change.ipc$dispatch("177acc5", new Object[]{this, new Boolean(shown)});
            }
            this.shown = shown;
            return this;
        }

        public Builder setSort(int sort) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Builder) change.ipc$dispatch("82a313b4", new Object[]{this, new Integer(sort)});
            }
            this.sort = sort;
            return this;
        }

        /**
         * Each call creates a new model from the builder's values at that moment, so one builder
         * can produce several models, and later setter calls do not alter models already built.
         */
        public NavTabModel build() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (NavTabModel) change.ipc$dispatch("b54ef9b8", new Object[]{this});
            }
            return new NavTabModel(this);
        }
    }
}
