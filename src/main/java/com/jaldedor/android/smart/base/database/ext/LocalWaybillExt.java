/*
 * Holds one extra waybill attribute, collectionApp, and moves it to and from a one-key JSON object
 * and an Android Parcel.
 */
package com.jaldedor.android.smart.base.database.ext;

import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地化运单扩展信息
 */
public class LocalWaybillExt implements AbstractExt {

    /**
     * 揽件应用
     */
    private String collectionApp;

    public String getCollectionApp() {
        return collectionApp;
    }

    public void setCollectionApp(String collectionApp) {
        this.collectionApp = collectionApp;
    }

    @Override
    public void parseJson(String json) {

        // Null, empty or malformed input leaves the field with its previous value, and for
        // malformed input the exception is only printed.
        if (!TextUtils.isEmpty(json)) {
            try {
                final JSONObject jsonObject = new JSONObject(json);
                // If the key is missing, optString returns an empty string, which replaces the old
                // value.
                collectionApp = jsonObject.optString("collectionApp");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toJsonString(){
        // String.valueOf turns a null field into the text null, so it is written as
        // {"collectionApp":"null"}, and parseJson reads that back as the text null.
        return "{\"collectionApp\":" + JSONObject.quote(String.valueOf(collectionApp)) + "}";
    }

    public static final Creator<LocalWaybillExt> CREATOR = new Creator<LocalWaybillExt>() {
        @Override
        public LocalWaybillExt createFromParcel(Parcel in) {
            return new LocalWaybillExt(in);
        }

        @Override
        public LocalWaybillExt[] newArray(int size) {
            return new LocalWaybillExt[size];
        }
    };

    public LocalWaybillExt() {

    }

    public LocalWaybillExt(Parcel in) {
        collectionApp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one string is written, so the constructor and readFromParcel must each read one
        // string at the same position.
        dest.writeString(collectionApp);
    }

    public void readFromParcel(Parcel in) {
        collectionApp = in.readString();
    }
}
