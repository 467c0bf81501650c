/*
 * Defines the fluent contract that Router hands out for one navigation request. The methods that
 * set flags, transitions, extras or the calling Activity or Fragment return an IBuilder, so calls
 * can be chained. The route overloads end the chain and return nothing. Builder forwards these
 * calls to an ARouter Postcard, while NullBuilder accepts and ignores them, so callers need no
 * null check whichever one Router returns.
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

public interface IBuilder {
    /**
     * As Builder shows, setFlag replaces any flags set earlier on the request, while addFlag
     * combines with them.
     */
    IBuilder setFlag(int flag);
    IBuilder addFlag(int flag);
    IBuilder setTransition(int enterAnim, int exitAnim);
    /**
     * Keys and values are nullable across all param methods. Each typed method keeps its value's
     * type, so receivers must read extras with the matching type.
     */
    IBuilder paramObject(@Nullable String key, @Nullable Object value);
    IBuilder paramString(@Nullable String key, @Nullable String value);
    IBuilder paramBoolean(@Nullable String key, boolean value);
    IBuilder paramShort(@Nullable String key, short value);
    IBuilder paramInt(@Nullable String key, int value);
    IBuilder paramLong(@Nullable String key, long value);
    IBuilder paramDouble(@Nullable String key, double value);
    IBuilder paramByte(@Nullable String key, byte value);
    IBuilder paramChar(@Nullable String key, char value);
    IBuilder paramFloat(@Nullable String key, float value);
    IBuilder paramCharSequence(@Nullable String key, @Nullable CharSequence value);
    IBuilder paramParcelable(@Nullable String key, @Nullable Parcelable value);
    IBuilder paramParcelableArray(@Nullable String key, @Nullable Parcelable[] value);
    IBuilder paramParcelableArrayList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> value);
    IBuilder paramSparseParcelableArray(@Nullable String key, @Nullable SparseArray<? extends Parcelable> value);
    IBuilder paramIntegerArrayList(@Nullable String key, @Nullable ArrayList<Integer> value);
    IBuilder paramStringArrayList(@Nullable String key, @Nullable ArrayList<String> value);
    IBuilder paramCharSequenceArrayList(@Nullable String key, @Nullable ArrayList<CharSequence> value);
    IBuilder paramSerializable(@Nullable String key, @Nullable Serializable value);
    IBuilder paramByteArray(@Nullable String key, @Nullable byte[] value);
    IBuilder paramShortArray(@Nullable String key, @Nullable short[] value);
    IBuilder paramCharArray(@Nullable String key, @Nullable char[] value);
    IBuilder paramFloatArray(@Nullable String key, @Nullable float[] value);
    IBuilder paramCharSequenceArray(@Nullable String key, @Nullable CharSequence[] value);
    /**
     * The three caller methods take a request code alongside the Activity, the framework Fragment
     * or the support Fragment.
     */
    IBuilder activity(Activity context, int requestCode);
    IBuilder fragment(Fragment fg, int requestCode);
    IBuilder fragment(android.support.v4.app.Fragment v4Fragment, int requestCode);
    /**
     * The route overloads differ in which caller is passed with the request code and callback.
     * route() takes none of them.
     */
    void route(Activity context, int requestCode, RouteCallback callback);
    void route(Fragment fragment, int requestCode, RouteCallback callback);
    void route(android.support.v4.app.Fragment v4Fragment, int requestCode, RouteCallback callback);
    void route(RouteCallback callback);
    void route();
}
