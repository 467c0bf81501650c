/*
 * Builds and shows a full-width drop-down PopupWindow that lists folder names under an anchor
 * view, and dims the host Activity's window to alpha 0.6 while it is open. createFolderPopWindow
 * fills a PictureFolderAdapter with the list, shows the window through showPopWindow, and then
 * wires the item-click and dismiss handlers. Dismissing the window calls restoreWindowAlpha, which
 * sets the alpha back to 1. The context is cast to Activity for both alpha changes, so it must be
 * an Activity.
 */
package com.jaldedor.android.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.widget.adapter.PictureFolderAdapter;

import java.util.List;

public class DragDownPopWindow {
    public static transient volatile IpChange $ipChange;

    /**
     * 文件夹popwindow
     * @param parent    弹窗锚定的view
     * @return 创建并已显示的popwindow
     */
    public PopupWindow createFolderPopWindow(final Context context, View parent
            , final List<String> data, final ItemClick listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // When the hook is set, the whole method is handed to it and its result is returned as
            // the window, so nothing below runs.
            return (PopupWindow) ipChange.ipc$dispatch("e86e7690", new Object[]{this, context, parent, data, listener});
        }
        //initView
        View view = LayoutInflater.from(context).inflate(R.layout.down_popwindow_layout, null);
        RecyclerView recyclerView = view.findViewById(R.id.down_pop_rv);
        PictureFolderAdapter adapter = new PictureFolderAdapter();
        recyclerView.setAdapter(adapter);
        // The click handler later indexes this same list by position, so the adapter and the
        // listener see the same entries in the same order.
        adapter.setNewData(data);
        //PopupWindow
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.TabPopAnimTranslate);
        // The background is fully transparent, with all ARGB bits zero, so only the inflated
        // layout is visible.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        //显示popwindow
        showPopWindow(context, parent, popWindow);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("dff51ac1", new Object[]{this, adapter, view, new Integer(position)});
                } else {
                    // Any child click closes the window first. Only clicks on folder_item_tv with
                    // a non-null listener report the position and the name at that index in data.
                    popWindow.dismiss();
                    if (view.getId() == R.id.folder_item_tv && listener != null) {
                        listener.itemClick(position,data.get(position));
                    }
                }
            }
        });

        //消失时恢复透明度
        popWindow.setOnDismissListener(() -> restoreWindowAlpha(context));

        return popWindow;
    }

    /**
     * 恢复窗口透明度
     */
    private static void restoreWindowAlpha(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9e1d6460", new Object[]{context});
        } else {
            // Casts to Activity, so a context that is not an Activity throws ClassCastException
            // here.
            setWindowAlpha((Activity) context, 1f);
        }
    }

    private void showPopWindow(final Context context, View parent, final PopupWindow popWindow) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8cefae10", new Object[]{this, context, parent, popWindow});
        } else if (parent != null && popWindow != null) {
            // On API 24 only, the window is placed at absolute screen coordinates. For example, an
            // anchor at y = 300 with height 100 puts the window's top at y = 399, one pixel over
            // the anchor's bottom edge. Other versions use showAsDropDown with the same -1
            // vertical offset.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] + parent.getHeight() - 1);
            } else {
                popWindow.showAsDropDown(parent, 0, -1);
            }
            //设置窗口透明度
            setWindowAlpha((Activity) context, 0.6f);
        }
    }


    /**
     * 设置窗口透明度
     * @param alpha
     */
    private static void setWindowAlpha(Activity context, float alpha) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cabaf946", new Object[]{context, new Float(alpha)});
        } else {
            Window window = context.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // An alpha of 1 is fully opaque, and 0.6 makes the whole Activity window partly
            // transparent behind the popup.
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    public interface ItemClick{
        /**
         * Receives the clicked position and the folder name at that position in the list passed to
         * createFolderPopWindow.
         */
        void itemClick(int position,String folderName);
    }


}
