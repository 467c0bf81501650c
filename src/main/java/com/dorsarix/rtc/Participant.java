/*
 * Holds a display number and a phone number as package-private strings and passes JSON conversion
 * in both directions to JSONUtils; toString returns that JSON text.
 */
package com.dorsarix.rtc;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;

import java.io.Serializable;

import org.json.JSONObject;

public class Participant implements Jsoner, Serializable {
    String showNumber;
    String phoneNumber;

    public Participant() {
    }

    /**
     * Copies both string fields into a new object without calling super.clone, so no
     * CloneNotSupportedException can arise even though Cloneable is not implemented.
     */
    @Override
    public Participant clone() {
        Participant p = new Participant();
        p.showNumber = this.showNumber;
        p.phoneNumber = this.phoneNumber;
        return p;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getShowNumber() {
        return this.showNumber;
    }

    @Override
    public void fromJson(JSONObject json) {
        JSONUtils.fromJson(json, this, null);
    }

    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }

    @Override
    public String toString() {
        return this.toJson().toString();
    }
}
