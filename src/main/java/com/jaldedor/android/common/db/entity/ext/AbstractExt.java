/*
 * Contract for extension records that read from and write to JSON strings.
 */
package com.jaldedor.android.common.db.entity.ext;

public interface AbstractExt {
    void parseJson(String json);
    String toJsonString();
}
