/*
 * Inflates a task card into this layout, wires its "all tasks" button to open a web page, and
 * shows a list of task items with a pending count badge. The constructor runs initView, which
 * looks up the views and attaches a new ProfileTaskContainerAdapter. After that, setList switches
 * between the list and the empty view and shows or hides the count. Each public method first
 * checks the static $ipChange hook; if one is set, the call goes to it and the method's own body
 * is skipped.
 */
package com.jaldedor.android.user.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.adapter.ProfileTaskContainerAdapter;
import com.jaldedor.android.user.model.ProfileTaskModel;

import java.util.List;

public class ProfileTaskContainerView extends LinearLayout {

    public static transient volatile IpChange $ipChange;

    /**
     * Builds the task-list web address by appending a fixed path and hash route to
     * XNHttpServer.XN_SERVER_WEB_HTTP_BASIC, with no separator inserted between the two.
     */
    public static String getTodoTaskUrl() {
        IpChange $ipChange = ProfileTaskContainerView.$ipChange;
        if ($ipChange instanceof IpChange){
            return (String) $ipChange.ipc$dispatch("71c8826b", new Object[0]);}
        return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-task/index.html#/list";
    }

    /**
     * 待办任务数量
     */
    private TextView mCountTv;
    /**
     * 任务列表
     */
    private RecyclerView mRecyclerView;
    /**
     * 任务列表适配器
     */
    private ProfileTaskContainerAdapter mAdapter;
    /**
     * 空
     */
    private TextView mEmpty;

    public ProfileTaskContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initView runs here, so all four view fields are assigned before any outside caller can
        // reach setList.
        initView(context);
    }

    /**
     * 初始化控件
     */

    public void initView(Context context) {
        IpChange $ipChange = ProfileTaskContainerView.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }
        // Passing this as the root attaches the inflated layout to this view and returns this
        // container, so the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_profile_task_container, this);
        view.findViewById(R.id.profile_all_task).setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange $ipChange1 = $ipChange;
                if ($ipChange1 instanceof IpChange) {
                    $ipChange1.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                // Opens the task page in a web activity with the context given to initView, which
                // the listener captures.
                WindvaneRouter.launchWebActivity(context, getTodoTaskUrl());
            }
        });
        mEmpty = view.findViewById(R.id.task_empty);
        mCountTv = view.findViewById(R.id.profile_task_count_tv);
        mRecyclerView = view.findViewById(R.id.profile_task_list);
        // Each initView call creates a fresh adapter, and setList passes data to it through
        // setNewData.
        mAdapter = new ProfileTaskContainerAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 设置任务列表数据
     */

    public void setList(List<ProfileTaskModel.TaskItem> taskItems, int count) {
        IpChange $ipChange = ProfileTaskContainerView.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a62b326b", new Object[]{this, taskItems, new Integer(count)});
            return;
        }

        // A null list and an empty list are handled the same way: the list is hidden and the empty
        // view is shown. The adapter keeps whatever data it held before.
        if(taskItems == null || taskItems.size() == 0){
            mRecyclerView.setVisibility(GONE);
            mEmpty.setVisibility(VISIBLE);
        } else {
            mEmpty.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
            mAdapter.setNewData(taskItems);
        }
        // Only positive counts are shown. For example, 3 shows "3", while 0 or a negative value
        // hides the badge. The count is separate from taskItems.size().
        if(count > 0){
            mCountTv.setText(""+count);
            mCountTv.setVisibility(VISIBLE);
        } else {
            mCountTv.setVisibility(GONE);
        }
    }

    /** Hot-patch entry for super calls; this class exposes none. */
    public static Object ipc$super(ProfileTaskContainerView view, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        // No method name is routed, so every call ends in an exception that reports the name and
        // its hash.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/jaldedor/android/user/widget/ProfileTaskContainerView"));
    }
}
