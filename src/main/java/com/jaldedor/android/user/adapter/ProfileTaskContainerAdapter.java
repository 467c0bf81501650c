/*
 * Binds the task rows of the profile page from ProfileTaskModel.TaskItem and opens a task's web
 * page when its complete button is tapped. Each row shows a title plus labels driven by string
 * fields: a level of "1", a positive points value, a future end time turned into a countdown, and
 * a status of "8". openTaskPage chooses between a default task page built on XNHttpServer's web
 * base and the item's own page address.
 */
package com.jaldedor.android.user.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.model.ProfileTaskModel;

public class ProfileTaskContainerAdapter extends XNBaseAdapter {

    public ProfileTaskContainerAdapter() {
        super(R.layout.layout_profile_task_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        ProfileTaskModel.TaskItem taskItem = (ProfileTaskModel.TaskItem) item;
        bindItem((XNBaseViewHolder) helper, taskItem);
    }

    public void bindItem(@NonNull XNBaseViewHolder helper, ProfileTaskModel.TaskItem taskItem) {
        TextView title = helper.getView(R.id.task_title);
        TextView complete = helper.getView(R.id.task_status);
        TextView integral = helper.getView(R.id.task_integral);
        TextView overTime = helper.getView(R.id.task_over_time);
        TextView back = helper.getView(R.id.task_back);
        // The lambda captures this row's item, so each bind replaces the click target that a
        // recycled holder had for its previous row.
        helper.getView(R.id.task_complete).setOnClickListener(v -> openTaskPage(taskItem, v));
        title.setText(taskItem.getTitle());

        if (!TextUtils.isEmpty(taskItem.getLevel()) && taskItem.getLevel().equals("1")) {
            complete.setVisibility(View.VISIBLE);
        } else {
            complete.setVisibility(View.GONE);
        }

        // The points label shows only for a non-empty value above zero; for example, "5" is shown
        // as +5 followed by the points text.
        if (!TextUtils.isEmpty(taskItem.getIntegralValue()) && Integer.parseInt(taskItem.getIntegralValue()) > 0) {
            integral.setVisibility(View.VISIBLE);
            integral.setText(String.format("+%s积分", taskItem.getIntegralValue()));
        } else {
            integral.setVisibility(View.GONE);
        }

        String time = taskItem.getEndTime();
        if (!TextUtils.isEmpty(time)) {
            // The end time is parsed with the yyyy/MM/dd HH:mm:ss pattern, and the remaining
            // milliseconds decide the text; an end time at or before now hides the label.
            long ms = DateTransformUtil.getFormatTimeMills(time, "yyyy/MM/dd HH:mm:ss");
            long millis = ms - System.currentTimeMillis();
            if (millis > 0) {
                overTime.setVisibility(View.VISIBLE);
                // Whole hours from integer division decide the wording. For example, 50 hours
                // gives hour 50 and then day 2, 5 hours shows the hour count, and 90 minutes gives
                // hour 1, which falls through to the expiring-soon text.
                long hour = millis / (1000 * 3600);
                if (hour >= 24) {
                    long day = hour / 24;
                    overTime.setText(String.format("%s天后过期", day));
                } else if (hour > 1) {
                    overTime.setText(hour + "小时后过期");
                } else {
                    overTime.setText("即将过期");
                }
            } else {
                overTime.setVisibility(View.GONE);
            }
        } else {
            overTime.setVisibility(View.GONE);
        }

        // Only a status of exactly "8" shows the back label; an empty or any other status hides
        // it.
        if (!TextUtils.isEmpty(taskItem.getStatus()) && taskItem.getStatus().equals("8")) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }


    }

    /**
     * An empty otherPage falls back to the default task page with the item id in its query.
     * Otherwise any ${id} placeholder is replaced with the item id and written back into the
     * model, so later clicks reuse the resolved address.
     */
    private void openTaskPage(ProfileTaskModel.TaskItem taskItem, View view) {
        if (TextUtils.isEmpty(taskItem.getOtherPage())) {
            WindvaneRouter.launchWebActivity(mContext, XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-task/index.html?id=" + taskItem.getId() + "&fullScreen=YES#/");
        } else {
            if (taskItem.getOtherPage().contains("${id}")) {
                taskItem.setOtherPage(taskItem.getOtherPage().replace("${id}", taskItem.getId()));
            }
            WindvaneRouter.launchWebActivity(mContext, taskItem.getOtherPage());
        }
    }

}
