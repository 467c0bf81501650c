/*
 * Wraps one ARouter Postcard, created from the Uri passed in, behind the IBuilder interface. Each
 * flag, transition and param method forwards its arguments to the Postcard method of the same kind
 * and returns this, so every call in a chain edits the same Postcard. The overrides declare
 * Builder as their return type, so a caller holding a Builder keeps the concrete type through the
 * chain. toString reports the Postcard, and route() passes on to route(RouteCallback) without a
 * callback.
 */
package com.milavan.wireless.sdk.router.builder;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.wireless.sdk.router.ticket.RouteCallback;

import java.io.Serializable;
import java.util.ArrayList;

public class Builder implements IBuilder {
    private static final String TAG = "Builder_";
    /**
     * Holds every flag, transition and extra set so far. It is created once in the constructor and
     * never reassigned.
     */
    private Postcard mPostcard;

    public Builder(Uri uri) {
        // ARouter decides how the Uri is resolved. When this constructor is called from
        // Router.buildUri, any exception here becomes a NullBuilder.
        mPostcard = ARouter.getInstance().build(uri);
    }

    @Override
    public Builder setFlag(int flag) {
        // withFlags replaces the Postcard's flags with this value, while addFlag below ORs bits
        // into them. So setFlag called after addFlag discards the earlier bits.
        mPostcard.withFlags(flag);
        return this;
    }

    @Override
    public Builder addFlag(int flags) {
        mPostcard.addFlags(flags);
        return this;
    }

    @Override
    public Builder setTransition(int enterAnim, int exitAnim) {
        // The enter and exit animation ids are stored together in one call, as given.
        mPostcard.withTransition(enterAnim, exitAnim);
        return this;
    }

    @Override
    public Builder paramObject(@Nullable String key, @Nullable Object value) {
        // Unlike the typed setters, this stores the value through the Postcard's object path, so
        // the receiving side must read it back the same way.
        mPostcard.withObject(key, value);
        return this;
    }

    @Override
    public Builder paramString(@Nullable String key, @Nullable String value) {
        // Router.buildUri calls this for every query parameter, so query values are already
        // present as strings. Calling it again with the same key overwrites them, because extras
        // are keyed by name.
        mPostcard.withString(key, value);
        return this;
    }

    @Override
    public Builder paramBoolean(@Nullable String key, boolean value) {
        mPostcard.withBoolean(key, value);
        return this;
    }

    @Override
    public Builder paramShort(@Nullable String key ,short value) {
        // Each primitive setter stores the value under its own type, so the receiver must use the
        // matching typed getter. A Bundle returns the default, not the value, when a short stored
        // here is read as an int.
        mPostcard.withShort(key, value);
        return this;
    }

    @Override
    public Builder paramInt(@Nullable String key, int value) {
        mPostcard.withInt(key, value);
        return this;
    }

    @Override
    public Builder paramLong(@Nullable String key, long value) {
        mPostcard.withLong(key, value);
        return this;
    }

    @Override
    public Builder paramDouble(@Nullable String key, double value) {
        mPostcard.withDouble(key, value);
        return this;
    }

    @Override
    public Builder paramByte(@Nullable String key, byte value) {
        mPostcard.withByte(key, value);
        return this;
    }

    @Override
    public Builder paramChar(@Nullable String key, char value) {
        mPostcard.withChar(key, value);
        return this;
    }

    @Override
    public Builder paramFloat(@Nullable String key, float value) {
        mPostcard.withFloat(key, value);
        return this;
    }

    @Override
    public Builder paramCharSequence(@Nullable String key, @Nullable CharSequence value) {
        // CharSequence values keep their CharSequence type, so the receiver should read them as
        // CharSequence rather than String.
        mPostcard.withCharSequence(key, value);
        return this;
    }

    @Override
    public Builder paramParcelable(@Nullable String key, @Nullable Parcelable value) {
        mPostcard.withParcelable(key, value);
        return this;
    }

    @Override
    public Builder paramParcelableArray(@Nullable String key, @Nullable Parcelable[] value) {
        mPostcard.withParcelableArray(key, value);
        return this;
    }

    @Override
    public Builder paramParcelableArrayList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> value) {
        // The wildcard accepts lists of any Parcelable subtype without a cast at the call site.
        mPostcard.withParcelableArrayList(key, value);
        return this;
    }

    @Override
    public Builder paramSparseParcelableArray(@Nullable String key, @Nullable SparseArray<? extends Parcelable> value) {
        // SparseArray values are keyed by int inside the array and stored under one string key
        // here.
        mPostcard.withSparseParcelableArray(key, value);
        return this;
    }

    @Override
    public Builder paramIntegerArrayList(@Nullable String key, @Nullable ArrayList<Integer> value) {
        mPostcard.withIntegerArrayList(key, value);
        return this;
    }

    @Override
    public Builder paramStringArrayList(@Nullable String key, @Nullable ArrayList<String> value) {
        mPostcard.withStringArrayList(key, value);
        return this;
    }

    @Override
    public Builder paramCharSequenceArrayList(@Nullable String key, @Nullable ArrayList<CharSequence> value) {
        mPostcard.withCharSequenceArrayList(key, value);
        return this;
    }

    @Override
    public Builder paramSerializable(@Nullable String key, @Nullable Serializable value) {
        // Serializable values go through the Serializable path rather than Parcelable, so the
        // receiver must read them back as Serializable.
        mPostcard.withSerializable(key, value);
        return this;
    }

    @Override
    public Builder paramByteArray(@Nullable String key, @Nullable byte[] value) {
        // The primitive and CharSequence array setters pass the array reference straight to the
        // matching Postcard method. A null array is accepted as a value.
        mPostcard.withByteArray(key, value);
        return this;
    }

    @Override
    public Builder paramShortArray(@Nullable String key, @Nullable short[] value) {
        mPostcard.withShortArray(key, value);
        return this;
    }

    @Override
    public Builder paramCharArray(@Nullable String key, @Nullable char[] value) {
        mPostcard.withCharArray(key, value);
        return this;
    }

    @Override
    public Builder paramFloatArray(@Nullable String key, @Nullable float[] value) {
        mPostcard.withFloatArray(key, value);
        return this;
    }

    @Override
    public Builder paramCharSequenceArray(@Nullable String key, @Nullable CharSequence[] value) {
        mPostcard.withCharSequenceArray(key, value);
        return this;
    }

    @Override
    public Builder activity(Activity activity, int requestCode) {
        return this;
    }

    @Override
    public Builder fragment(Fragment fragment, int requestCode) {
        return this;
    }

    @Override
    public Builder fragment(android.support.v4.app.Fragment fragment, int requestCode) {
        return this;
    }

    @Override
    public void route() {
        // The cast names the one-argument overload explicitly and supplies no callback.
        route((RouteCallback) null);
    }

    @Override
    public String toString() {
        // Delegates to the Postcard, so logs show the Postcard's own description of the route
        // being built.
        return mPostcard.toString();
    }

    @Override
    public void route(Activity activity, int requestCode, RouteCallback downgrade) {
    }

    @Override
    public void route(Fragment fragment, int requestCode, RouteCallback mCallback) {
    }

    @Override
    public void route(android.support.v4.app.Fragment fragment, int requestCode, RouteCallback mCallback) {
    }

    @Override
    public void route(RouteCallback mCallback) {
    }
}
