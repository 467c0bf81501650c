/*
 * Wraps an Android Bundle and reads typed values from it, returning a caller-supplied default, or
 * null for reference types, instead of failing when a value is absent. Every getter first calls
 * check, so a null bundle, a null key or a missing key returns before the bundle is read. Most
 * scalar getters also accept a String stored under the key and parse it, so text values can still
 * be read as numbers or booleans. getObject turns a stored String into an object through the
 * serialization service obtained from ARouter.
 */
package com.milavan.wireless.sdk.router.extra;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 数据封装传输对象
 */
public class BundleWarp {
    /**
     * Every getter reads from this field. It stays null when built from a null Intent or from an
     * Intent without extras, and then all getters fall back to their default or null.
     */
    private Bundle mBundle;

    /**
     * A null intent leaves mBundle null instead of throwing.
     */
    public BundleWarp(Intent intent) {
        if (null != intent) {
            this.mBundle = intent.getExtras();
        }
    }

    /**
     * Keeps the passed reference. A null bundle is allowed and makes every lookup fall back.
     */
    public BundleWarp(Bundle bundle) {
        this.mBundle = bundle;
    }

    /**
     * Extracting a Object
     *
     * @param key          key
     * @param defaultValue defaultValue
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(@Nullable String key, T defaultValue) {
        T o = null;

        // The serialization service is looked up only when the key is present, and it is fetched
        // from ARouter on each call rather than cached.
        if (check(mBundle, key)) {
            SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
            if (null != serializationService) {
                // Reads the value as a String and parses it into the class of defaultValue when
                // one is given, otherwise into the Type captured by an anonymous TypeWrapper
                // subclass. A stored value that is not a String comes back from getString as null.
                o = serializationService.parseObject(mBundle.getString(key), null != defaultValue ? defaultValue.getClass() : new TypeWrapper<T>() {
                }.getType());
            }
        }

        // A null parse result, a missing service and a missing key all fall back to defaultValue,
        // so this method returns null only when defaultValue is null.
        return null == o ? defaultValue : o;
    }

    /**
     * Extracting a string value
     *
     * @param key          key
     * @param defaultValue defaultValue
     */
    public String getString(@Nullable String key, String defaultValue) {
        // This does no conversion, unlike the numeric getters. Bundle.getString also gives
        // defaultValue when the stored value is null or not a String.
        return check(mBundle, key) ? mBundle.getString(key, defaultValue) : defaultValue;
    }

    /**
     * Extracting a boolean value
     *
     * @param key          key
     * @param defaultValue defaultValue
     */
    public boolean getBoolean(@Nullable String key, boolean defaultValue) {
        // Starting at defaultValue means a key mapped to null, or to a type that is neither String
        // nor Boolean (for example an Integer 1), returns the default unchanged.
        boolean result = defaultValue;

        if (check(mBundle, key)) {
            Object object = mBundle.get(key);
            if (null != object) {
                if (object instanceof String) {
                    try {
                        // Boolean.parseBoolean matches "true" ignoring case and turns every other
                        // string into false. So "TRUE" gives true, while "yes" gives false rather
                        // than defaultValue.
                        result = Boolean.parseBoolean((String) object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The String and Boolean branches exclude each other, so at most one of them
                // assigns result.
                if (object instanceof Boolean) {
                    result = mBundle.getBoolean(key, defaultValue);
                }
            }
        }

        return result;
    }

    /**
     * Extracting a short value
     *
     * @param key          key
     * @param defaultValue defaultValue
     */
    public short getShort(@Nullable String key, short defaultValue) {
        // Same pattern as the other numeric getters: a String is parsed, a value of the exact
        // boxed type is read directly, and anything else keeps defaultValue.
        short result = defaultValue;

        if (check(mBundle, key)) {
            Object object = mBundle.get(key);
            if (null != object) {
                if (object instanceof String) {
                    try {
                        // Unparseable or out-of-range text such as "70000" throws
                        // NumberFormatException. The exception is caught and printed, and
                        // defaultValue is returned.
                        result = Short.parseShort((String) object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Only an exact Short matches. An Integer stored under the key is not converted
                // and yields defaultValue.
                if (object instanceof Short) {
                    result = mBundle.getShort(key, defaultValue);
                }
            }
        }

        return result;
    }

    /**
     * Extracting a int value
     *
     * @param key          key
     * @param defaultValue defaultValue
     */
    public int getInt(@Nullable String key, int defaultValue) {
        int result = defaultValue;

        if (check(mBundle, key)) {
            Object object = mBundle.get(key);
            if (null != object) {
                if (object instanceof String) {
                    try {
                        // For example "42" gives 42. "4x", or " 42" with a leading space, fails to
                        // parse and leaves defaultValue.
                        result = Integer.parseInt((String) object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A Long 5L stored under the key is not an Integer, so this returns defaultValue
                // rather than 5.
                if (object instanceof Integer) {
                    result = mBundle.getInt(key, defaultValue);
                }
            }
        }

        return result;
    }

    /**
     * Extracting a long value
     *
     * @param key          key
     * @param defaultValue defaultValue
     */
    public long getLong(@Nullable String key, long defaultValue) {
        long result = defaultValue;

        if (check(mBundle, key)) {
            Object object = mBundle.get(key);
            if (null != object) {
                if (object instanceof String) {
                    try {
                        // Only decimal integer text parses; "10L" or "1.5" throw and keep
                        // defaultValue.
                        result = Long.parseLong((String) object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // An Integer stored here is not accepted; the value must have been put as a Long.
                if (object instanceof Long) {
                    result = mBundle.getLong(key, defaultValue);
                }
            }
        }

        return result;
    }

    /**
     * Extracting a double value
     *
     * @param key          key
     * @param defaultValue defaultValue
     */
    public double getDouble(@Nullable String key, double defaultValue) {
        double result = defaultValue;

        if (check(mBundle, key)) {
            Object object = mBundle.get(key);
            if (null != object) {
                if (object instanceof String) {
                    try {
                        // Double.parseDouble accepts forms like "1e3", giving 1000.0, and trims
                        // surrounding whitespace, unlike the integer parsers.
                        result = Double.parseDouble((String) object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A Float is not widened here; only a value stored as a Double is read.
                if (object instanceof Double) {
                    result = mBundle.getDouble(key, defaultValue);
                }
            }
        }

        return result;
    }

    /**
     * Extracting a byte value
     *
     * @param key          key
     * @param defaultValue defaultValue
     */
    public byte getByte(@Nullable String key, byte defaultValue) {
        byte result = defaultValue;

        if (check(mBundle, key)) {
            Object object = mBundle.get(key);
            if (null != object) {
                if (object instanceof String) {
                    try {
                        // A byte holds -128 to 127, so "200" throws and defaultValue is returned.
                        result = Byte.parseByte((String) object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (object instanceof Byte) {
                    result = mBundle.getByte(key, defaultValue);
                }
            }
        }

        return result;
    }

    /**
     * Extracting a char value
     *
     * @param key          key
     * @param defaultValue defaultValue
     */
    public char getChar(@Nullable String key, char defaultValue) {
        char result = defaultValue;

        if (check(mBundle, key)) {
            // There is no String conversion here. Bundle.getChar returns defaultValue when the
            // stored value is not a Character, so a String "a" is not read as 'a'.
            result = mBundle.getChar(key, defaultValue);
        }

        return result;
    }

    /**
     * Extracting a float value
     *
     * @param key          key
     * @param defaultValue defaultValue
     */
    public float getFloat(@Nullable String key, float defaultValue) {
        float result = defaultValue;

        if (check(mBundle, key)) {
            Object object = mBundle.get(key);
            if (null != object) {
                if (object instanceof String) {
                    try {
                        // Float.parseFloat rounds to the nearest float, so "0.1" gives 0.1f, not
                        // the double 0.1.
                        result = Float.parseFloat((String) object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (object instanceof Float) {
                    result = mBundle.getFloat(key, defaultValue);
                }
            }
        }

        return result;
    }

    /**
     * Extracting a CharSequence value
     *
     * @param key          key
     * @param defaultValue defaultValue
     */
    public CharSequence getCharSequence(@Nullable String key, CharSequence defaultValue) {
        CharSequence result = defaultValue;

        if (check(mBundle, key)) {
            Object object = mBundle.get(key);
            if (null != object) {
                // A String is returned as is. Other CharSequence types go through
                // Bundle.getCharSequence, and any other type, such as an Integer, keeps
                // defaultValue.
                if (object instanceof String) {
                    result = (String) object;
                } else if (object instanceof CharSequence) {
                    result = mBundle.getCharSequence(key, defaultValue);
                }
            }
        }

        return result;
    }

    /**
     * Extracting a Parcelable value
     *
     * @param key key
     */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getParcelable(@Nullable String key) {
        // The reference-type getters from here on take no default. They return null for a missing
        // key, a null key or a null bundle.
        T result = null;

        if (check(mBundle, key)) {
            result = mBundle.getParcelable(key);
        }

        return result;
    }

    /**
     * Extracting a Parcelable Array value
     *
     * @param key key
     */
    public Parcelable[] getParcelableArray(@Nullable String key) {
        Parcelable[] result = null;

        if (check(mBundle, key)) {
            result = mBundle.getParcelableArray(key);
        }

        return result;
    }

    /**
     * Extracting a Parcelable ArrayList value
     *
     * @param key key
     */
    public <T extends Parcelable> ArrayList<T> getParcelableArrayList(@Nullable String key) {
        ArrayList<T> result = null;

        if (check(mBundle, key)) {
            result = mBundle.getParcelableArrayList(key);
        }

        return result;
    }

    /**
     * Extracting a SparseParcelableArray value
     *
     * @param key key
     */
    @Nullable
    public <T extends Parcelable> SparseArray<T> getSparseParcelableArray(@Nullable String key) {
        SparseArray<T> result = null;
        if (check(mBundle, key)) {
            result = mBundle.getSparseParcelableArray(key);
        }
        return result;
    }

    /**
     * Extracting a Integer ArrayList value
     *
     * @param key key
     */
    public ArrayList<Integer> getIntegerArrayList(@Nullable String key) {
        ArrayList<Integer> result = null;

        if (check(mBundle, key)) {
            // Bundle also returns null when the stored value is not an ArrayList, so a null result
            // does not prove the key is absent.
            result = mBundle.getIntegerArrayList(key);
        }

        return result;
    }

    /**
     * Extracting a String ArrayList value
     *
     * @param key key
     */
    public ArrayList<String> getStringArrayList(@Nullable String key) {
        ArrayList<String> result = null;

        if (check(mBundle, key)) {
            result = mBundle.getStringArrayList(key);
        }

        return result;
    }

    /**
     * Extracting a CharSequence ArrayList value
     *
     * @param key key
     */
    public ArrayList<CharSequence> getCharSequenceArrayList(@Nullable String key) {
        ArrayList<CharSequence> result = null;

        if (check(mBundle, key)) {
            result = mBundle.getCharSequenceArrayList(key);
        }

        return result;
    }

    /**
     * Extracting a Serializable value
     *
     * @param key key
     */
    public Serializable getSerializable(@Nullable String key) {
        Serializable result = null;

        if (check(mBundle, key)) {
            // Bundle returns null when the value under the key is not Serializable. The caller
            // must cast the result to its own type.
            result = mBundle.getSerializable(key);
        }

        return result;
    }

    /**
     * Extracting a byte[] value
     *
     * @param key key
     */
    public byte[] getByteArray(@Nullable String key) {
        byte[] result = null;

        if (check(mBundle, key)) {
            result = mBundle.getByteArray(key);
        }

        return result;
    }

    /**
     * Extracting a short[] value
     *
     * @param key key
     */
    public short[] getShortArray(@Nullable String key) {
        short[] result = null;

        if (check(mBundle, key)) {
            result = mBundle.getShortArray(key);
        }

        return result;
    }

    /**
     * Extracting a char[] value
     *
     * @param key key
     */
    public char[] getCharArray(@Nullable String key) {
        char[] result = null;

        if (check(mBundle, key)) {
            result = mBundle.getCharArray(key);
        }

        return result;
    }

    /**
     * Extracting a float[] value
     *
     * @param key key
     */
    public float[] getFloatArray(@Nullable String key) {
        float[] result = null;

        if (check(mBundle, key)) {
            result = mBundle.getFloatArray(key);
        }

        return result;
    }

    /**
     * Extracting a CharSequence[] value
     *
     * @param key key
     */
    public CharSequence[] getCharSequenceArray(@Nullable String key) {
        CharSequence[] result = null;

        if (check(mBundle, key)) {
            result = mBundle.getCharSequenceArray(key);
        }

        return result;
    }

    /**
     * This check gates every getter. It is false for a null bundle, a null key or a key the bundle
     * lacks. A key present with a null value passes, which is why the getters null-check the
     * fetched object.
     */
    private boolean check(Bundle bundle, @Nullable String key) {
        return null != bundle && null != key && bundle.containsKey(key);
    }
}
