/*
 * Extension record with no fields: parsing ignores its input and serialization returns null.
 */
package com.jaldedor.android.common.db.entity.ext;

public class BatchMessageExt implements AbstractExt{

    @Override
    public void parseJson(String json) {

    }

    @Override
    public String toJsonString() {
        return null;
    }
}
