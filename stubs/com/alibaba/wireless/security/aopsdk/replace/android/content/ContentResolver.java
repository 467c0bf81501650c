// Stand-in for the security guard's privacy-call wrapper of ContentResolver: forwards to Android.
package com.alibaba.wireless.security.aopsdk.replace.android.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class ContentResolver {
    public static Cursor query(android.content.ContentResolver resolver, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static Uri insert(android.content.ContentResolver resolver, Uri uri, ContentValues values) {
        return resolver.insert(uri, values);
    }
}
