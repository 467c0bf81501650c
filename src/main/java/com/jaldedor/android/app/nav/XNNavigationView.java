/*
 * Extends the support-library bottom navigation view so tabs can be added and removed at runtime
 * from XNNavigation modules. It keeps a parallel list whose order matches the menu. addMenu
 * inserts into both the list and the menu by ascending uniqueId, because the id doubles as the
 * menu order. removeMenu deletes from both, and each change reports the new count to the optional
 * callback. Position lookups such as setChecked and getMenuItemView rely on the list and the
 * rendered item views staying in the same order. Shifting is switched off through reflection after
 * construction and after every add or remove.
 */
package com.jaldedor.android.app.nav;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.jaldedor.android.base.util.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class XNNavigationView extends BottomNavigationView {

    public XNNavigationView(Context context) {
        this(context, null);
    }

    public XNNavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XNNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableShiftMode();
    }

    /**
     * Optional; when it is null, add and remove simply skip the notification.
     */
    private NavigationOpCallback mCallback;

    /**
     * 已添加的模块列表，顺序与菜单一致
     */
    private List<XNNavigation> mNavigationList = new ArrayList<>();

    /**
     * 初始化方法
     *
     * @param navigationlist 非空，待插入的列表
     */
    public void init(@NonNull List<XNNavigation> navigationlist) {
        if (mNavigationList == null) {
            mNavigationList = new ArrayList<>();
        } else {
            mNavigationList.clear();
        }

        // Each module is added with an empty title, so addMenu falls back to its string resource.
        // The order of the argument does not matter, because addMenu places each module by
        // uniqueId.
        for (int i = 0; i < navigationlist.size(); i++) {
            addMenu(navigationlist.get(i), "");
        }
    }

    /**
     * 设置视图变更回调
     *
     * @param callback 回调对象
     */
    public void setCallback(NavigationOpCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 设置已选中
     *
     * @param navigation 待设置模块
     * @param isChecked 是否选中
     */
    public void setChecked(XNNavigation navigation, boolean isChecked) {
        // The position in the module list is used as the menu index, which works because both are
        // ordered by uniqueId. A module that was never added is ignored.
        int index = mNavigationList.indexOf(navigation);
        if (index < 0) {
            return;
        }
        Menu menu = getMenu();
        MenuItem item = menu.getItem(index);
        item.setChecked(isChecked);
    }

    /**
     * 添加模块
     *
     * @param navigation 目标模块，非空
     * @param title 目标模块标题
     */
    public void addMenu(@NonNull XNNavigation navigation, String title) {
        // Duplicates are ignored, so calling again with a different title does not rename an
        // existing tab.
        if (mNavigationList.contains(navigation)) {
            return;
        }
        int insetIndex = getNavigationInsetIndex(navigation);
        if (insetIndex < 0 || insetIndex > mNavigationList.size()) {
            // 位置无效时插入到第1位，列表为空则插入到第0位
            insetIndex = mNavigationList.size() >= 1 ? 1 : 0;
        }
        // The list and the menu must stay in step: this list position and the menu order value
        // below both follow ascending uniqueId.
        mNavigationList.add(insetIndex, navigation);
        Menu menu = getMenu();

        MenuItem resetItem;
        // The uniqueId serves as both item id and order value, so the menu sorts the new item
        // among the existing ones. For example, adding id 4 to ids 1, 3 and 5 places it third.
        if (TextUtils.isEmpty(title)) {
            // 没有设置标题，使用字符串资源
            resetItem = menu.add(0, navigation.getUniqueId(), navigation.getUniqueId(), navigation.getNameRes());
        } else {
            // 使用传入的标题
            resetItem = menu.add(0, navigation.getUniqueId(), navigation.getUniqueId(), title);
        }
        // Making the item checkable lets setChecked and the view mark this tab as selected.
        resetItem.setCheckable(true);
        resetItem.setIcon(navigation.getDrawableRes());

        if (mCallback != null) {
            mCallback.onItemAdded(mNavigationList.size());
        }

        // Reapplied after each change so that item views made for the updated menu also have
        // shifting off.
        disableShiftMode();
    }

    public void removeMenu(@NonNull XNNavigation navigation) {
        if (!mNavigationList.contains(navigation)) {
            return;
        }
        // Removed from the list by equality and from the menu by uniqueId, which keeps the two in
        // the same order.
        mNavigationList.remove(navigation);
        getMenu().removeItem(navigation.getUniqueId());
        if (mCallback != null) {
            mCallback.onItemRemoved(mNavigationList.size());
        }

        disableShiftMode();
    }

    /**
     * Searches only the modules that were added, and returns null when the id is absent.
     */
    public XNNavigation getNavigation(int uniqueId) {
        for (XNNavigation nav : mNavigationList) {
            if (uniqueId == nav.getUniqueId()) {
                return nav;
            }
        }
        return null;
    }

    public View getMenuItemView(int uniqueId) {
        return getMenuItemView(getNavigation(uniqueId));
    }

    public View getMenuItemView(XNNavigation navigation) {
        if (navigation == null) {
            return null;
        }
        int index = mNavigationList.indexOf(navigation);
        // Assumes the first child is the menu view and that its children follow the list order.
        // For example, the module at list index 2 maps to the third item view. Returns null when
        // the index is out of range or any type check fails.
        if (getChildCount() > 0) {
            View childView = getChildAt(0);
            if (childView instanceof BottomNavigationMenuView) {
                BottomNavigationMenuView menuView = (BottomNavigationMenuView) childView;
                int viewCount = menuView.getChildCount();
                if (index >= 0 && index < viewCount) {
                    View viewItem = menuView.getChildAt(index);
                    if (viewItem instanceof BottomNavigationItemView) {
                        return viewItem;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Counts the leading modules whose uniqueId is smaller, which gives a position from 0 to size
     * that keeps the list sorted. For example, with ids 1, 3 and 5, a new id 4 stops at 5 and
     * returns 2, while a new id 6 returns 3.
     */
    private int getNavigationInsetIndex(@NonNull XNNavigation navigation) {
        // 根据uniqueId计算插入位置
        int uniqueId = navigation.getUniqueId();
        int insetIndex = 0;
        for (XNNavigation nav : mNavigationList) {
            if (nav.getUniqueId() >= uniqueId) {
                break;
            }
            insetIndex++;
        }
        return insetIndex;
    }

    /**
     * Matches by uniqueId rather than by equality, and returns -1 when the module is absent.
     */
    public int getNavigationIndex(@NonNull XNNavigation navigation) {
        int index = -1;
        for (int i = 0; i < mNavigationList.size(); i++) {
            XNNavigation item = mNavigationList.get(i);
            if (navigation.getUniqueId() == item.getUniqueId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    public int getNavigationSize() {
        return mNavigationList.size();
    }

    /**
     * Returns the live list, so changes made outside would put it out of step with the menu.
     */
    public List<XNNavigation> getNavigationList() {
        return mNavigationList;
    }

    /**
     * 管理导航栏变化的回调
     */
    public interface NavigationOpCallback {

        /**
         * 回调事件，当添加后
         *
         * @param afterSize 添加后的菜单个数
         */
        void onItemAdded(int afterSize);

        /**
         * 回调事件，当删除后
         *
         * @param afterSize 删除后的菜单个数
         */
        void onItemRemoved(int afterSize);
    }

    /**
     * 去除BottomNavigationView中的移动效果
     */
    @SuppressLint("RestrictedApi")
    private void disableShiftMode() {
        // The first child is cast directly, so any other view there would throw
        // ClassCastException, and that exception is not caught.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) getChildAt(0);

        try {
            // Sets the menu view's private shifting flag to false for the whole menu. If the field
            // does not exist, the error is logged and the tabs keep their default behaviour.
            Field shiftMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftMode.setAccessible(true);
            shiftMode.setBoolean(menuView, false);
            shiftMode.setAccessible(false);

            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);

                // Each item view also has its own shifting flag. Setting its checked state again
                // makes the item refresh with the new mode.
                item.setShifting(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }

        } catch (NoSuchFieldException e) {
            // Failures are only logged, so the view keeps working with the library's default
            // shifting.
            LogUtils.e("BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            LogUtils.e("BNVHelper", "Unable to change value of shift mode", e);
        }
    }

}
