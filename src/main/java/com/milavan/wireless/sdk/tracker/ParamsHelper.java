/*
 * Wraps a string-to-string map with typed put and get methods. The adders turn numbers and
 * booleans into text before storing them. The typed getters read that text back and parse it, and
 * they return the caller's default when the key is missing or, for numeric types, when the text
 * fails to parse.
 */
package com.milavan.wireless.sdk.tracker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Params helper
 */
public class ParamsHelper {

    private Map<String, String> params = new LinkedHashMap<>();

    public ParamsHelper() {
    }

    public ParamsHelper(Map<String, String> params) {
        if (params != null) {
            // The caller's map itself is kept, not copied, so later adds write into it and are
            // visible to its owner.
            this.params = params;
        }
    }

    public ParamsHelper addParam(String key, int value) {
        // Numbers and booleans are stored in their Java string form, for example 42 as "42" and
        // true as "true".
        return addParamInner(key, "" + value);
    }

    public ParamsHelper addParam(String key, long value) {
        return addParamInner(key, "" + value);
    }

    public ParamsHelper addParam(String key, boolean value) {
        return addParamInner(key, "" + value);
    }

    public ParamsHelper addParam(String key, double value) {
        return addParamInner(key, "" + value);
    }

    public ParamsHelper addParam(String key, float value) {
        return addParamInner(key, "" + value);
    }

    public ParamsHelper addParam(String key, String value) {
        return addParamInner(key, value);
    }

    public ParamsHelper addParams(Map<String, String> sourceParams) {
        if (sourceParams != null) {
            params.putAll(sourceParams);
        }
        return this;
    }


    private ParamsHelper addParamInner(String key, String value) {
        // Null keys are dropped silently, but a null value is stored under a non-null key.
        if (key != null) {
            params.put(key, value);
        }
        return this;
    }

    public int getParam(String key, int defValue) {
        int result = defValue;
        try {
            // A missing key yields null, which parseInt rejects. Both a missing key and unparsable
            // text such as "abc" therefore end in the default, while "12" gives 12.
            result = Integer.parseInt(getParam(key, null));
        } catch (Throwable e) {
        }

        return result;
    }

    public long getParam(String key, long defValue) {
        long result = defValue;
        try {
            result = Long.parseLong(getParam(key, null));
        } catch (Throwable e) {
        }

        return result;
    }

    public boolean getParam(String key, boolean defValue) {
        boolean result = defValue;
        try {
            String value = getParam(key, null);
            // Only a missing key returns the default. Any other text parses, so "yes" becomes
            // false.
            if (value != null) {
                result = Boolean.parseBoolean(value);
            }
        } catch (Throwable e) {
        }

        return result;
    }

    public double getParam(String key, double defValue) {
        double result = defValue;
        try {
            result = Double.parseDouble(getParam(key, null));
        } catch (Throwable e) {
        }

        return result;
    }

    public float getParam(String key, float defValue) {
        float result = defValue;
        try {
            result = Float.parseFloat(getParam(key, null));
        } catch (Throwable e) {
        }

        return result;
    }

    /**
     * A key mapped to null returns null rather than the default, because presence is checked with
     * containsKey. A call such as getParam(key, null) resolves to this overload.
     */
    public String getParam(String key, String defValue) {
        String result = defValue;
        if (key == null) {
            return result;
        }

        if (params.containsKey(key)) {
            result = params.get(key);
        }

        return result;
    }

    public Map<String, String> getParams() {
        // Returns the live map, so any edits made to it change this helper.
        return params;
    }
}
