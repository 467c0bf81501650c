/*
 * Implements IBuilder by ignoring every call. Each chaining method returns this same instance, and
 * each route overload returns without acting. Router.buildUri returns a NullBuilder when creating
 * a Builder or copying query parameters throws, so a caller can still chain params and call route
 * without checking for null. It has no fields, so nothing carries over between calls, and one
 * instance can be reused freely.
 */
package com.milavan.wireless.sdk.router.builder;

import android.app.Activity;
import android.app.Fragment;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.milavan.wireless.sdk.router.ticket.RouteCallback;

import java.io.Serializable;
import java.util.ArrayList;

public class NullBuilder implements IBuilder {
    /**
     * Returns the declared IBuilder type rather than NullBuilder, unlike Builder's overrides, so
     * chains continue through the interface. Flags are not kept.
     */
    @Override
    public IBuilder setFlag(int flag) {
        return this;
    }

    @Override
    public IBuilder addFlag(int flag) {
        return this;
    }

    @Override
    public IBuilder setTransition(int enterAnim, int exitAnim) {
        // The animation ids are ignored, so no transition is recorded.
        return this;
    }

    @Override
    public IBuilder paramObject(@Nullable String key, @Nullable Object value) {
        // The key and value are dropped, so no extra is recorded and nothing reaches a
        // destination. The same holds for every param method in this class.
        return this;
    }

    @Override
    public IBuilder paramString(@Nullable String key, @Nullable String value) {
        return this;
    }

    @Override
    public IBuilder paramBoolean(@Nullable String key, boolean value) {
        return this;
    }

    @Override
    public IBuilder paramShort(@Nullable String key, short value) {
        return this;
    }

    @Override
    public IBuilder paramInt(@Nullable String key, int value) {
        // Primitive values are discarded just like objects, so the type of the value makes no
        // difference here.
        return this;
    }

    @Override
    public IBuilder paramLong(@Nullable String key, long value) {
        return this;
    }

    @Override
    public IBuilder paramDouble(@Nullable String key, double value) {
        return this;
    }

    @Override
    public IBuilder paramByte(@Nullable String key, byte value) {
        return this;
    }

    @Override
    public IBuilder paramChar(@Nullable String key, char value) {
        return this;
    }

    @Override
    public IBuilder paramFloat(@Nullable String key, float value) {
        return this;
    }

    @Override
    public IBuilder paramCharSequence(@Nullable String key, @Nullable CharSequence value) {
        return this;
    }

    @Override
    public IBuilder paramParcelable(@Nullable String key, @Nullable Parcelable value) {
        return this;
    }

    @Override
    public IBuilder paramParcelableArray(@Nullable String key, @Nullable Parcelable[] value) {
        return this;
    }

    /**
     * The list reference is not kept, so changing the list after this call has no effect on
     * anything here.
     */
    @Override
    public IBuilder paramParcelableArrayList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> value) {
        return this;
    }

    @Override
    public IBuilder paramSparseParcelableArray(@Nullable String key, @Nullable SparseArray<? extends Parcelable> value) {
        return this;
    }

    @Override
    public IBuilder paramIntegerArrayList(@Nullable String key, @Nullable ArrayList<Integer> value) {
        return this;
    }

    @Override
    public IBuilder paramStringArrayList(@Nullable String key, @Nullable ArrayList<String> value) {
        return this;
    }

    @Override
    public IBuilder paramCharSequenceArrayList(@Nullable String key, @Nullable ArrayList<CharSequence> value) {
        return this;
    }

    @Override
    public IBuilder paramSerializable(@Nullable String key, @Nullable Serializable value) {
        return this;
    }

    @Override
    public IBuilder paramByteArray(@Nullable String key, @Nullable byte[] value) {
        return this;
    }

    @Override
    public IBuilder paramShortArray(@Nullable String key, @Nullable short[] value) {
        return this;
    }

    @Override
    public IBuilder paramCharArray(@Nullable String key, @Nullable char[] value) {
        return this;
    }

    @Override
    public IBuilder paramFloatArray(@Nullable String key, @Nullable float[] value) {
        return this;
    }

    @Override
    public IBuilder paramCharSequenceArray(@Nullable String key, @Nullable CharSequence[] value) {
        return this;
    }

    @Override
    public IBuilder activity(Activity activity, int requestCode) {
        // The caller and request code are not kept, so a later route call has nothing to start
        // from.
        return this;
    }

    @Override
    public IBuilder fragment(Fragment fragment, int requestCode) {
        // Neither Fragment overload stores its argument. Both return this instance.
        return this;
    }

    @Override
    public IBuilder fragment(android.support.v4.app.Fragment v4Fragment, int requestCode) {
        return this;
    }

    /**
     * No navigation happens here or in the other route overloads, and no callback is invoked. Code
     * that waits on a callback will not hear back from a NullBuilder.
     */
    @Override
    public void route() {

    }

    @Override
    public void route(Activity context, int requestCode, RouteCallback callback) {

    }

    @Override
    public void route(Fragment fragment, int requestCode, RouteCallback callback) {

    }

    @Override
    public void route(android.support.v4.app.Fragment v4Fragment, int requestCode, RouteCallback callback) {

    }

    @Override
    public void route(RouteCallback callback) {

    }

    /**
     * Not part of IBuilder, so it can be reached only through a NullBuilder reference. The ticket
     * is ignored, and this instance is returned so calls can be chained.
     */
    public IBuilder setTicket(String ticket) {
        return this;
    }
}
