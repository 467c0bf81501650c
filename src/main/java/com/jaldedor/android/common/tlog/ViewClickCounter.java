/*
 * Turns a view click into a page name and a view description, and passes both to PagePerformance's
 * click counters. The page name comes from the view's Context class: the desc of its PageMeta
 * annotation when there is one, or else the class's simple name. The description is the content
 * description when it is non-empty; otherwise it is the resource entry name of the view's id, or
 * "" when that lookup fails. Both counting methods turn null strings into empty ones before
 * counting.
 */
package com.jaldedor.android.common.tlog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.monitor.page.PagePerformance;
import com.jaldedor.android.router.internal.PageMeta;

public class ViewClickCounter {
    public static transient volatile IpChange $ipChange;

    /**
     * view must be non-null here, because getPageName calls view.getContext() before any null
     * check; only getViewDescription accepts null.
     */
    public static void click(View view) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ceb4263", new Object[]{view});
            return;
        }
        click(getPageName(view), getViewDescription(view));
    }

    public static void click(String pageName, String viewDescription) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("435adfa3", new Object[]{pageName, viewDescription});
            return;
        }
        PagePerformance.countViewClick(pageName == null ? "" : pageName, viewDescription == null ? "" : viewDescription);
    }

    /**
     * Handles nulls the same way as click, but counts through countViewClickMine instead.
     */
    public static void clickMine(String pageName, String viewDescription) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9f60c516", new Object[]{pageName, viewDescription});
            return;
        }
        PagePerformance.countViewClickMine(pageName == null ? "" : pageName, viewDescription == null ? "" : viewDescription);
    }

    public static String getPageName(View view) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("13108645", new Object[]{view});
        }
        Context context = view.getContext();
        if (context == null) {
            // Without a context the result is the four-character text "null", not an empty string.
            return "null";
        }
        // For example, an Activity annotated with PageMeta whose desc() returns "Home" gives
        // "Home", while one without the annotation gives its simple class name.
        PageMeta meta = context.getClass().getAnnotation(PageMeta.class);
        if (meta == null) {
            return context.getClass().getSimpleName();
        }
        return meta.desc();
    }

    public static String getViewDescription(View view) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d2ebabf6", new Object[]{view});
        }

        if (view == null) {
            return "";
        }
        CharSequence description = view.getContentDescription();
        if (!TextUtils.isEmpty(description)) {
            return description.toString();
        } else {
            // The content description takes priority, so the id name is used only when the
            // description is null or empty.
            return getViewResourceName(view);
        }
    }

    private static String getViewResourceName(View view) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f6421276", new Object[]{view});
        }
        String idName = "";
        try {
            // A view without an id, or an id with no resource entry, makes getResourceEntryName
            // throw; the exception is swallowed and idName stays "".
            idName = view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception ignored) {

        }
        return idName;
    }

    public static void checkViewDescription(View view) {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange)
            ipChange.ipc$dispatch("73229a1c", new Object[]{view});
    }
}
