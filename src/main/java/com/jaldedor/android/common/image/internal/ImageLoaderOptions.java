package com.jaldedor.android.common.image.internal;

import android.support.annotation.DrawableRes;

import com.jaldedor.android.base.XSize;

/**
 * Per-request image display settings, created only through Builder because the constructor is
 * private. A caller chains Builder setters, each returning the same Builder, and then calls build.
 * build passes the builder to the private constructor, which copies the private values through
 * Builder's static getters and reads size directly. The built object keeps public, mutable fields,
 * so its settings can still be changed after build. When Builder's static $ipChange is set, every
 * Builder method forwards its call to ipc$dispatch instead of running its own body.
 */
public class ImageLoaderOptions {
    /**
     * Drawable resource id shown while loading; 0 when the builder never set it.
     */
    public int placeholderRes;
    /**
     * Drawable resource id shown on failure; 0 when unset.
     */
    public int errorRes;
    /**
     * Target size; null unless setSize was called, and the same reference the builder held.
     */
    public XSize size;
    /**
     * Disk and memory cache both default to false, while animate and fade default to true.
     */
    public boolean diskCache;
    public boolean memoryCache;
    public boolean animate;
    public boolean fade;

    /**
     * Reads the builder's private fields through the static getters below, and its public size
     * directly.
     */
    private ImageLoaderOptions(Builder builder) {
        this.placeholderRes = Builder.getPlaceholderRes(builder);
        this.errorRes = Builder.getErrorRes(builder);
        this.size = builder.size;
        this.diskCache = Builder.isDiskCache(builder);
        this.memoryCache = Builder.isMemoryCache(builder);
        this.animate = Builder.isAnimate(builder);
        this.fade = Builder.isFade(builder);
    }

    /**
     * Collects settings through chainable setters; one builder can produce several
     * ImageLoaderOptions through repeated build calls.
     */
    public static class Builder {
        /**
         * Static, so setting it affects every Builder at once; while it is null, each method runs
         * its own body.
         */
        public static volatile transient com.android.alibaba.ip.runtime.IpChange $ipChange;

        /**
         * The ImageLoaderOptions constructor reads the builder's values through these static
         * getters, so a set $ipChange can also replace the values it copies.
         */
        public static int getPlaceholderRes(Builder builder) {
            com.android.alibaba.ip.runtime.IpChange ipChange$$0 = $ipChange;
            if (ipChange$$0 instanceof com.android.alibaba.ip.runtime.IpChange) {
                // The dispatch result is cast to Number and unboxed, so a non-numeric result
                // throws ClassCastException and a null result throws NullPointerException.
                return ((Number) ipChange$$0.ipc$dispatch("700b77c4", new Object[]{builder})).intValue();
            }
            return builder.placeholderRes;
        }

        public static int getErrorRes(Builder builder) {
            com.android.alibaba.ip.runtime.IpChange ipChange$$7 = $ipChange;
            if (ipChange$$7 instanceof com.android.alibaba.ip.runtime.IpChange) {
                return ((Number) ipChange$$7.ipc$dispatch("8a7c70e3", new Object[]{builder})).intValue();
            }
            return builder.errorRes;
        }

        public static boolean isDiskCache(Builder builder) {
            com.android.alibaba.ip.runtime.IpChange ipChange$$5 = $ipChange;
            if (ipChange$$5 instanceof com.android.alibaba.ip.runtime.IpChange) {
                // As with the int getters, the result must be a Boolean; anything else fails at
                // the cast or at unboxing.
                return ((Boolean) ipChange$$5.ipc$dispatch("a4ed6a13", new Object[]{builder})).booleanValue();
            }
            return builder.diskCache;
        }

        public static boolean isMemoryCache(Builder builder) {
            com.android.alibaba.ip.runtime.IpChange ipChange$$6 = $ipChange;
            if (ipChange$$6 instanceof com.android.alibaba.ip.runtime.IpChange) {
                return ((Boolean) ipChange$$6.ipc$dispatch("bf5e6332", new Object[]{builder})).booleanValue();
            }
            return builder.memoryCache;
        }

        public static boolean isAnimate(Builder builder) {
            com.android.alibaba.ip.runtime.IpChange ipChange$$3 = $ipChange;
            if (ipChange$$3 instanceof com.android.alibaba.ip.runtime.IpChange) {
                return ((Boolean) ipChange$$3.ipc$dispatch("d9cf5c51", new Object[]{builder})).booleanValue();
            }
            return builder.animate;
        }

        public static boolean isFade(Builder builder) {
            com.android.alibaba.ip.runtime.IpChange ipChange$$4 = $ipChange;
            if (ipChange$$4 instanceof com.android.alibaba.ip.runtime.IpChange) {
                return ((Boolean) ipChange$$4.ipc$dispatch("f4405570", new Object[]{builder})).booleanValue();
            }
            return builder.fade;
        }

        /**
         * Stays 0 unless setPlaceholderRes is called, and errorRes stays 0 unless setErrorRes is
         * called.
         */
        private int placeholderRes;
        private int errorRes;
        public XSize size;
        /**
         * memoryCache is also false, by Java's default for booleans, so both caches stay off
         * unless enabled.
         */
        private boolean diskCache = false;
        private boolean memoryCache;
        /**
         * Animation and fade start on; setAnimate(false) and setFade(false) turn them off.
         */
        private boolean animate = true;
        private boolean fade = true;

        /**
         * Stores the id without checking it and returns this for chaining, for example new
         * Builder().setPlaceholderRes(a).setErrorRes(b).build().
         */
        public Builder setPlaceholderRes(@DrawableRes int res) {
            com.android.alibaba.ip.runtime.IpChange ipChange$$0 = $ipChange;
            if (ipChange$$0 instanceof com.android.alibaba.ip.runtime.IpChange) {
                // When dispatched, the id goes in boxed as an Integer, and whatever Builder the
                // dispatch returns continues the chain.
                return (Builder) ipChange$$0.ipc$dispatch("cf5a2d44", new Object[]{this, new Integer(res)});
            }
            placeholderRes = res;
            return this;
        }

        public Builder setErrorRes(@DrawableRes int res) {
            com.android.alibaba.ip.runtime.IpChange ipChange$$7 = $ipChange;
            if (ipChange$$7 instanceof com.android.alibaba.ip.runtime.IpChange) {
                return (Builder) ipChange$$7.ipc$dispatch("e9cb2663", new Object[]{this, new Integer(res)});
            }
            errorRes = res;
            return this;
        }

        /**
         * Keeps the given reference rather than a copy, and build passes that same reference on.
         */
        public Builder setSize(XSize size) {
            com.android.alibaba.ip.runtime.IpChange ipChange$$6 = $ipChange;
            if (ipChange$$6 instanceof com.android.alibaba.ip.runtime.IpChange) {
                return (Builder) ipChange$$6.ipc$dispatch("2f620", new Object[]{this, size});
            }
            this.size = size;
            return this;
        }

        public Builder setDiskCache(boolean enable) {
            com.android.alibaba.ip.runtime.IpChange ipChange$$2 = $ipChange;
            if (ipChange$$2 instanceof com.android.alibaba.ip.runtime.IpChange) {
                return (Builder) ipChange$$2.ipc$dispatch("e5411495", new Object[]{this, new Boolean(enable)});
            }
            this.diskCache = enable;
            return this;
        }

        public Builder setMemoryCache(boolean enable) {
            com.android.alibaba.ip.runtime.IpChange ipChange$$3 = $ipChange;
            if (ipChange$$3 instanceof com.android.alibaba.ip.runtime.IpChange) {
                return (Builder) ipChange$$3.ipc$dispatch("ffb20db4", new Object[]{this, new Boolean(enable)});
            }
            this.memoryCache = enable;
            return this;
        }

        public Builder setAnimate(boolean enable) {
            com.android.alibaba.ip.runtime.IpChange ipChange$$4 = $ipChange;
            if (ipChange$$4 instanceof com.android.alibaba.ip.runtime.IpChange) {
                return (Builder) ipChange$$4.ipc$dispatch("1a2306d3", new Object[]{this, new Boolean(enable)});
            }
            this.animate = enable;
            return this;
        }

        public Builder setFade(boolean enable) {
            com.android.alibaba.ip.runtime.IpChange ipChange$$5 = $ipChange;
            if (ipChange$$5 instanceof com.android.alibaba.ip.runtime.IpChange) {
                return (Builder) ipChange$$5.ipc$dispatch("3493fff2", new Object[]{this, new Boolean(enable)});
            }
            this.fade = enable;
            return this;
        }

        /**
         * Each call builds a new object from the builder's current values. Changing the builder
         * afterwards leaves objects already built unchanged, since their fields are copied
         * (size as the same XSize reference).
         */
        public ImageLoaderOptions build() {
            com.android.alibaba.ip.runtime.IpChange ipChange$$2 = $ipChange;
            if (ipChange$$2 instanceof com.android.alibaba.ip.runtime.IpChange) {
                // A dispatched build returns whatever ImageLoaderOptions ipc$dispatch produces, so
                // the result need not be a new object.
                return (ImageLoaderOptions) ipChange$$2.ipc$dispatch("f2478888", new Object[]{this});
            }
            return new ImageLoaderOptions(this);
        }

    }

}
