/*
 * Keeps a regular-expression string and an on/off flag with defaults, which parse can overwrite
 * from JSON text.
 */
package com.jaldedor.android.common.orange.model;

import android.text.TextUtils;

import com.jaldedor.android.common.data.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class JDRegxModel extends BaseModel {
    private String jdRegx = "JD[A-Z0-9]+-[0-9]{1}-[0-9]{1}-$";

    private boolean isOpen = true;

    public String getJdRegx() {
        return jdRegx;
    }

    public void setJdRegx(String jdRegx) {
        this.jdRegx = jdRegx;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }


    /**
     * Empty input or malformed JSON leaves both fields unchanged. An absent key gives true for
     * isOpen, and a pattern anchored with ^ that allows only digits after JD, which differs from
     * the field's starting value.
     */
    public void parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject box = new JSONObject(data);
                isOpen = box.optBoolean("isOpen",true);
                jdRegx = box.optString("jdRegx","^JD[0-9]+-[0-9]{1}-[0-9]{1}-$");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
