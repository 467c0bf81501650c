/*
 * Carries no data: parseJson ignores its input and toJsonString returns null.
 */
package com.jaldedor.android.common.db.entity.ext;

public class OutboundExt implements AbstractExt {
    @Override
    public void parseJson(String json) {

    }

    @Override
    public String toJsonString() {
        return null;
    }
}
