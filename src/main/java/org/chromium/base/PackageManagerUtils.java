/*
 * Wraps the application PackageManager's intent lookups, reading the context through
 * ContextUtils2. Each lookup runs inside a CloseableScope that permits disk access and closes
 * before the result is returned. A NullPointerException, including the one raised when no context
 * has been set, or a RuntimeException whose cause is TransactionTooLargeException, is logged and
 * turned into an empty answer; any other RuntimeException is rethrown.
 */
package org.chromium.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.TransactionTooLargeException;

import java.util.Collections;
import java.util.List;

public abstract class PackageManagerUtils {
    static {
        new Intent().setAction(
                Intent.ACTION_VIEW).addCategory(
                Intent.CATEGORY_BROWSABLE).setData(
                Uri.fromParts("http", "", null));
    }

    public static ResolveInfo resolveActivity2(Intent intent) {
        ResolveInfo resolveActivity;
        try {
            try (CloseableScope scope = CloseableScope.allowDiskReads()) {
                // MATCH_DEFAULT_ONLY limits the match to activities that accept CATEGORY_DEFAULT,
                // and the result can still be null when nothing matches.
                resolveActivity = ContextUtils2.getAppContext().getPackageManager()
                        .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            }
        } catch (RuntimeException e) {
            // Only these two failures are swallowed; the TransactionTooLargeException arrives as
            // the cause of a RuntimeException, so the cause is checked rather than the exception
            // itself.
            if (e instanceof NullPointerException
                    || e.getCause() instanceof TransactionTooLargeException) {
                Logger2.error("PackageManagerUtils",
                        "Could not resolve Activity for intent " + intent.toString(), e);
                return null;
            }
            throw e;
        }
        return resolveActivity;
    }

    public static List<ResolveInfo> queryActivities(Intent intent, int flags) {
        List<ResolveInfo> resolveInfo;
        try {
            try (CloseableScope scope = CloseableScope.allowDiskWrites()) {
                resolveInfo = ContextUtils2.getAppContext()
                        .getPackageManager().queryIntentActivities(intent, flags);
            }
        } catch (RuntimeException e) {
            if (e instanceof NullPointerException || e.getCause() instanceof TransactionTooLargeException) {
                Logger2.error("PackageManagerUtils",
                        "Could not resolve Activity for intent " + intent.toString(), e);
                // Returns an empty immutable list rather than null, so callers can iterate the
                // result without a null check.
                return Collections.emptyList();
            }
            throw e;
        }
        return resolveInfo;
    }
}
