/*
 * Shows a list of PanguTabModel entries as checkable bottom-navigation items, loads each item's
 * icon from a URL, and swaps between normal and highlight icons as the selection moves.
 * mNavigationList and the view's Menu are kept in step by position, so list index i describes menu
 * item i. init, addMenu, removeMenu and onlyRemoveMenu change both, while setChecked,
 * traversalMenuItem and getMenuItemView rely on that match. Icon downloads go through Picasso into
 * WeakTarget objects, which set the bitmap, or a fallback drawable, on the MenuItem if it still
 * exists. After each add or remove, shift mode is switched off again and the callback receives the
 * current list size.
 */
package com.jaldedor.android.windvane.pangu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.windvane.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PanguNavigationView extends BottomNavigationView {
    /**
     * Static hook shared by all instances. While it is non-null, each method that opens with this
     * check passes its arguments to ipc$dispatch under a fixed key and returns that result, and
     * its own body does not run.
     */
    public static transient volatile IpChange $ipChange;
    private Context mContext;
    /**
     * Tabs in menu order. setChecked and traversalMenuItem use an index in this list directly as a
     * menu index, so entries must be added and removed together with their menu items.
     */
    private List<PanguTabModel> mNavigationList = new ArrayList<>();
    private NavigationOpCallback mCallback;
    /**
     * Picasso holds a Target only weakly, so this map keeps each pending WeakTarget reachable for
     * as long as its MenuItem key is. A new icon load for the same item replaces the earlier
     * entry.
     */
    private final Map<MenuItem, Target> mIconTargets = new WeakHashMap<>();

    public PanguNavigationView(@NonNull Context context) {
        this(context, null);
    }

    public PanguNavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Shift mode is switched off as soon as the superclass has built its menu view, which
     * disableShiftMode expects to find as child 0.
     */
    public PanguNavigationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableShiftMode();
        mContext = context;
    }

    /**
     * Replaces all tabs with the given list, in order. Each new item's list index becomes both its
     * position and its menu id.
     */
    public void init(@NonNull List<PanguTabModel> items) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("212c6088", new Object[]{this, items});
            return;
        }
        int i = 0;
        if (mNavigationList == null) {
            mNavigationList = new ArrayList<>();
        } else {
            for (i = 0; i < mNavigationList.size(); i++) {
                // Each pass removes whichever item is currently first, looked up by its id, so N
                // stored tabs clear the first N menu items. onlyRemoveMenu leaves the list alone,
                // so the callback receives the old size every time until the clear below. Example:
                // 3 old tabs give three removals, three onMenuRemoved(3) calls and an empty menu.
                onlyRemoveMenu(mNavigationList.get(i), getMenu().getItem(0).getItemId());
            }
            mNavigationList.clear();
        }

        for (i = 0; i < items.size(); i++) {
            // Example: items A and B become menu ids 0 and 1. A repeated entry is skipped by
            // addMenu, so A, A, B gives ids 0 and 2.
            addMenu(items.get(i), i);
        }
    }

    public void setCallback(NavigationOpCallback callback) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3c70cda1", new Object[]{this, callback});
            return;
        }
        mCallback = callback;
    }

    /**
     * Looks the tab up with equals. A tab not in the list is ignored; otherwise the menu item at
     * the same index is checked or unchecked.
     */
    public void setChecked(PanguTabModel item, boolean checked) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("83e2293c", new Object[]{this, item, checked});
            return;
        }
        int index = mNavigationList.indexOf(item);
        if (index >= 0) {
            getMenu().getItem(index).setChecked(checked);
        }
    }

    /**
     * Appends a tab unless an equal one is already present. The position argument becomes the
     * item's menu id, which removeMenu later needs. Every item is added with order Menu.NONE, so
     * it lands at the end of the menu and matches its list index.
     */
    public void addMenu(@NonNull PanguTabModel item, int position) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f7119fe6", new Object[]{this, item, position});
            return;
        }
        if (mNavigationList.contains(item)) {
            return;
        }
        mNavigationList.add(item);
        final MenuItem menuItem = getMenu().add(
                Menu.NONE,
                position,
                Menu.NONE,
                item.getMenuName()
        );
        menuItem.setCheckable(true);
        // The normal icon loads asynchronously, and until it arrives the item has no icon. The
        // fallback is used only if the download fails, and an empty URL skips loading entirely.
        updateMenuItemIcon(item.getNormalIconUrl(), menuItem, mContext.getDrawable(R.drawable.icon_pangu_tab));
        if (mCallback != null) {
            // Reports the list size after the add, e.g. 3 once the third tab is in.
            mCallback.onMenuAdded(mNavigationList.size());
        }
        // Runs again after every add so the item views present at this point get
        // setShifting(false) and the shifting field stays false.
        disableShiftMode();
    }

    /**
     * Marks the tab at position as selected by icon only; checked state is not changed. Example:
     * with 4 tabs and position 2, items 0, 1 and 3 reload their normal URL with the normal
     * fallback, and item 2 loads its highlight URL with the selected fallback. A position outside
     * 0..3 gives all four normal icons. The menu must have at least as many items as the list.
     */
    public void traversalMenuItem(int position) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a051096c", new Object[]{this, position});
            return;
        }
        for (int i = 0; i < mNavigationList.size(); i++) {
            PanguTabModel tabItem = mNavigationList.get(i);
            MenuItem menuItem = getMenu().getItem(i);
            if (i == position) {
                updateMenuItemIcon(tabItem.getHighLightIconUrl(), menuItem, mContext.getDrawable(R.drawable.icon_pangu_tab_slc));
            } else {
                updateMenuItemIcon(tabItem.getNormalIconUrl(), menuItem, mContext.getDrawable(R.drawable.icon_pangu_tab));
            }
        }
    }

    /**
     * Starts one Picasso load per call. An empty or null URL returns without touching the icon or
     * the map.
     */
    private void updateMenuItemIcon(String url, final MenuItem menuItem, Drawable targetFallback) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8a6a2da4", new Object[]{this, url, menuItem, targetFallback});
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WeakTarget target = new WeakTarget(menuItem, targetFallback);
        mIconTargets.put(menuItem, target);
        Picasso.get()
                .load(url)
                .into(target);
    }

    /**
     * Receives one Picasso result for one menu item. It holds the item only through a
     * WeakReference, so a result for an item that has been collected is dropped. Being an inner
     * class, it uses the enclosing view's resources to wrap the bitmap.
     */
    public class WeakTarget implements Target {
        public static transient volatile IpChange $ipChange;
        private final WeakReference<MenuItem> itemRef;
        /**
         * Drawable set when the download fails. The caller chooses the normal or selected style.
         */
        private final Drawable fallbackIcon;

        public WeakTarget(MenuItem item, Drawable fallback) {
            this.itemRef = new WeakReference<>(item);
            this.fallbackIcon = fallback;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("f4755632", new Object[]{this, bitmap, from});
                return;
            }
            MenuItem item = itemRef.get();
            if (item != null) {
                // Wrapping with the view's Resources gives the drawable the display's density.
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                item.setIcon(drawable);
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("81a7a18", new Object[]{this, e, errorDrawable});
                return;
            }
            MenuItem item = itemRef.get();
            if (item != null) {
                XNLog.e("Picasso", "Failed to load image: " + e.getMessage() + " for URL: " + e.getCause());
                // On failure the error is logged and the fallback replaces whatever icon the item
                // had.
                item.setIcon(fallbackIcon);
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("7438dd59", new Object[]{this, placeHolderDrawable});
                return;
            }
        }
    }

    /**
     * Removes the first tab equal to item from the list, and the menu item whose id is position.
     * position must be the id given at add time, which after init is the tab's original list
     * index. A tab not in the list is ignored. The callback receives the size after removal.
     */
    public void removeMenu(@NonNull PanguTabModel item, int position) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23e2ee09", new Object[]{this, item, position});
            return;
        }
        if (!mNavigationList.contains(item)) {
            return;
        }
        mNavigationList.remove(item);
        getMenu().removeItem(position);
        if (mCallback != null) {
            mCallback.onMenuRemoved(mNavigationList.size());
        }
        disableShiftMode();
    }

    /**
     * Works like removeMenu but leaves mNavigationList untouched, so the callback receives the
     * unchanged size. init uses it and clears the list itself afterwards.
     */
    public void onlyRemoveMenu(@NonNull PanguTabModel item, int position) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("242331d5", new Object[]{this, item, position});
            return;
        }
        if (!mNavigationList.contains(item)) {
            return;
        }
        getMenu().removeItem(position);
        if (mCallback != null) {
            mCallback.onMenuRemoved(mNavigationList.size());
        }
        disableShiftMode();
    }

    public PanguTabModel getNavigation(int position) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (PanguTabModel) ipChange.ipc$dispatch("720aecc6", new Object[]{this, position});
        }
        // Throws IndexOutOfBoundsException for a position outside the list, as ArrayList.get does.
        return mNavigationList.get(position);
    }

    public View getMenuItemView(int position) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("26f12cb1", new Object[]{this, position});
        }
        // Maps a list position to its tab and then to that tab's view. An out-of-range position
        // throws in getNavigation rather than returning null.
        return getMenuItemView(getNavigation(position));
    }

    /**
     * Finds the on-screen item view for a tab by its list index among the menu view's children. It
     * returns null for a null or unknown tab, for an index past the children, or when the first
     * child or the item view is not the expected support-library type.
     */
    public View getMenuItemView(PanguTabModel tab) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("53b46d72", new Object[]{this, tab});
        }
        if (tab == null) {
            return null;
        }
        int position = mNavigationList.indexOf(tab);
        View navigationView = null;
        if (getChildCount() > 0) {
            View parent = getChildAt(0);
            if (parent instanceof BottomNavigationMenuView) {
                BottomNavigationMenuView bottomMenuView = (BottomNavigationMenuView) parent;
                int childCount = bottomMenuView.getChildCount();
                if (position >= 0 && position < childCount) {
                    View itemTOview = bottomMenuView.getChildAt(position);
                    if (itemTOview instanceof BottomNavigationItemView) {
                        navigationView = itemTOview;
                    }
                }
            }
        }
        return navigationView;
    }

    public int getNavigationIndex(@NonNull PanguTabModel item) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("83434468", new Object[]{this, item})).intValue();
        }
        int index = -1;
        for (int i=0; i<mNavigationList.size(); i++) {
            PanguTabModel navigation = mNavigationList.get(i);
        }
        return index;
    }

    public int getNavigationSize () {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("9454f825", new Object[]{this})).intValue();
        }
        return mNavigationList.size();
    }

    /**
     * Returns the live list, not a copy. Changes made through it are not mirrored in the menu.
     */
    public List<PanguTabModel> getNavigationList() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("8a10d818", new Object[]{this});
        }
        return mNavigationList;
    }

    /**
     * Turns off the support library's shifting layout. It sets the private mShiftingMode field of
     * the menu view to false, then calls setShifting(false) on each item view and sets each item's
     * checked state again so the item view updates. If the field is missing, the exception is
     * logged before the loop, so the item views are not updated.
     */
    @SuppressLint("RestrictedApi")
    private void disableShiftMode() {
        // Assumes the first child is the menu view; any other type makes this cast throw
        // ClassCastException.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            LogUtils.e("BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            LogUtils.e("BNVHelper", "Unable to change value of shift mode", e);
        }
    }

    /**
     * Fallback for the hook's calls to superclass methods. This class routes none, so it always
     * throws InstantReloadException naming the requested key, its hash and this class.
     */
    public static Object ipc$super(PanguNavigationView view, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/windvane/pangu/PanguNavigationView"));
    }

    /**
     * Notified after menu additions and removals with the tab list size at that moment. After
     * onlyRemoveMenu that size has not yet dropped.
     */
    public interface NavigationOpCallback {
        void onMenuAdded(int count);
        void onMenuRemoved(int count);
    }
}
