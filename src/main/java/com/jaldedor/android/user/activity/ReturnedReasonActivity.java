/*
 * Manages a list of return reasons: the activity asks its controller to load, save or delete
 * reasons, and the IReturnReasonView callbacks update the local reasons list and the adapter to
 * match. New reasons are typed into a reusable input dialog, and deletes go through a reusable
 * confirm dialog that is tied to the clicked position. A shared dataChanged flag records whether
 * anything was added or removed, and leaving the screen then posts a refresh event on EventBus.
 * The soft keyboard is opened and hidden around the add dialog and the pause and resume lifecycle.
 */
package com.jaldedor.android.user.activity;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.event.AddSignRefreshEvent;
import com.jaldedor.android.common.net.model.ReturnReasonModel;
import com.jaldedor.android.common.service.IOperateService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.HeadAreaDecoration;
import com.jaldedor.android.common.widget.PersonManageDialog;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.controller.ReturnReasonController;
import com.jaldedor.android.user.controller.view.IReturnReasonView;
import com.jaldedor.android.user.widget.PersonDeleteDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@CreateController(value = ReturnReasonController.class)
@Route(path = "/user/ReturnReason")
@PageMeta(desc = "退件原因页面")
public class ReturnedReasonActivity extends AbstractMvpActivity<IReturnReasonView, ReturnReasonController> implements IReturnReasonView {

    /**
     * Forwards to the private showAddReasonDialog of the given instance; the add button's click
     * handler uses it.
     */
    public static void openAddReasonDialog(ReturnedReasonActivity activity) {
        activity.showAddReasonDialog();
    }

    /**
     * The add dialog is created on first use and then reused; onResume and onDestroy check whether
     * it is still showing.
     */
    private PersonManageDialog manageDialog;
    public RecyclerView recyclerView;
    public TextView nameView;
    public TextView addPersonView;
    private EditText addPersonInput;
    private ImageView backButton;
    private ReturnedReasonAdapter adapter;
    private PersonDeleteDialog deleteDialog;
    /**
     * Holds the rows in display order, and the callbacks index into it by adapter position, so it
     * must stay in step with the adapter's rows.
     */
    private List<ReturnReasonModel> reasons = new ArrayList<>();
    /**
     * Set by every add or delete; onBackPressed reads it to decide whether to post a refresh
     * event.
     */
    private boolean dataChanged = false;

    @Override
    public int getLayoutResource() {
        return R.layout.user_activity_returned_reason;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setupStatusBar(this);
        recyclerView = (RecyclerView) findViewById(R.id.rc_returned_reason);
        recyclerView.addItemDecoration(new HeadAreaDecoration(this));
        nameView = (TextView) findViewById(R.id.tv_returned_reason_name);
        addPersonView = (TextView) findViewById(R.id.tv_add_person_manage);
        backButton = (ImageView) findViewById(R.id.iv_returned_reason_back);
        nameView.setText("退件原因管理");
        adapter = new ReturnedReasonAdapter();
        recyclerView.setAdapter(adapter);
        bindListeners();
        // The adapter stays empty until showReasonList delivers the loaded reasons.
        getController().loadReasons();
    }

    @Override
    public void showReasonCount(int position) {
        // Removes the row at position after a delete; the reason text is read before removal so it
        // can be compared with the one held by the operate service.
        String rejectReason = reasons.get(position).getRejectReason();
        IOperateService operateService = ServiceFactory.getService(IOperateService.class);
        if (operateService != null) {
            // If the deleted reason is the one the service currently holds, it is cleared and a
            // refresh event with count 1 is posted.
            if (!StringUtils.isEmpty(operateService.getRejectReason()) && operateService.getRejectReason().equals(rejectReason)) {
                operateService.setRejectReason("");
                postRefreshEvent(1);
            }
        }
        reasons.remove(position);
        adapter.notifyItemRemoved(position);
        // Only the last row hides its divider, so when the removed row was the last one the new
        // last row is rebound; with three rows, deleting position 2 leaves size 2, and row 1 is
        // redrawn without its line.
        if (position > 0 && position == reasons.size()) {
            adapter.notifyItemChanged(position - 1);
        }
        dataChanged = true;
    }

    @Override
    public void showReasonDetail(ReturnReasonModel model) {
        // A full refresh rebinds every row, which also restores the divider on the row that was
        // last before this append.
        reasons.add(model);
        adapter.notifyDataSetChanged();
        dataChanged = true;
    }

    @Override
    public void showReasonError(String msg) {
        XNToast.show(msg);
    }

    private void bindListeners() {
        backButton.setOnClickListener(backClicker);
        ReasonViewClicker clicker = new ReasonViewClicker();
        clicker.setMinInterval(300L);
        addPersonView.setOnClickListener(clicker);
        // Child clicks come only from the delete icon, and bindItem registers that icon only for
        // rows with a nonzero id.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The delete dialog is built once; its confirm listener is replaced on every show so
            // it captures the position just clicked.
            if (deleteDialog == null) {
                deleteDialog = new PersonDeleteDialog(this);
                deleteDialog.setContentText(getResources().getString(R.string.delete_dialog_content_text));
            }
            deleteDialog.show();
            Window window = deleteDialog.getWindow();
            if (null == window) {
                return;
            }
            window.findViewById(R.id.tv_confirm_delete).setOnClickListener(v -> confirmDelete(position, v));
        });
    }

    private void confirmDelete(int position, View v) {
        // Asks the controller to delete by id and passes the position along; the dialog closes
        // whether or not a request was made.
        if (reasons != null && reasons.size() != 0 && reasons.get(position) != null) {
            getController().deleteReason(position, reasons.get(position).getId());
        }
        deleteDialog.dismiss();
    }

    /**
     * The back icon listener has a 300 ms minimum interval; the listener returned by
     * setMinInterval is what is stored here.
     */
    public ViewClickListener backClicker = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (R.id.iv_returned_reason_back == v.getId()) {
                ReturnedReasonActivity.this.onBackPressed();
            }
        }
    }.setMinInterval(300L);

    private void showAddReasonDialog() {
        // The dialog and its dismiss listener, which hides the soft keyboard, are set up only
        // once.
        if (null == manageDialog) {
            manageDialog = new PersonManageDialog(this);
            manageDialog.showAddTypeInput();
            manageDialog.setDialogTitle("新增退件原因");
            manageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (DeviceUtils.isShowKeyboard(ReturnedReasonActivity.this)) {
                        DeviceUtils.hideKeyboard(ReturnedReasonActivity.this);
                    }
                }
            });
        }
        Window window = manageDialog.getWindow();
        if (null != window) {
            // The confirm listener is bound again each time the dialog opens.
            window.findViewById(R.id.tv_confirms).setOnClickListener(this::onAddReasonConfirm);
        }
        // 弹显示窗口
        manageDialog.show();

        // The keyboard is requested 300 ms after the dialog is shown.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.showKeyboard(getApplicationContext());
            }
        }, 300);

    }


    private void onAddReasonConfirm(View v) {
        addPersonInput = (EditText) manageDialog.findViewById(R.id.et_add_person);
        addPersonInput.setFocusable(true);
        addPersonInput.setFocusableInTouchMode(true);
        addPersonInput.requestFocus();
        // The text is read and then cleared, so the next opening of the reused dialog starts
        // empty.
        String person = addPersonInput.getText().toString();
        addPersonInput.setText("");

        // Only space characters are stripped, including those inside the text: "a b " becomes
        // "ab", while text made only of spaces becomes empty and is rejected with a toast.
        String reason = person.replaceAll(" ", "");
        if (!"".equals(reason)) {
            getController().saveReason(reason);
        } else {
            CustomToast.show("退件原因不能为空");
        }
        // The dialog closes on both paths.
        manageDialog.dismiss();
    }

    @Override
    public void showReasonList(List<ReturnReasonModel> reasonList) {
        // Replaces the rows instead of appending, so a repeated load does not duplicate them.
        if (!reasons.isEmpty()) {
            reasons.clear();
        }

        reasons.addAll(reasonList);
        adapter.setNewData(reasons);
    }

    public class ReasonViewClicker extends ViewClickListener {
        /**
         * The constructor is private, so only this activity creates the clicker, and bindListeners
         * sets its 300 ms interval.
         */
        private ReasonViewClicker() {
        }

        @Override
        public void onViewClick(View v) {
            if (R.id.tv_add_person_manage == v.getId()) {
                openAddReasonDialog(ReturnedReasonActivity.this);
            }
        }
    }

    /**
     * Binds each reason row: its text, its delete icon and the divider line below it.
     */
    public static class ReturnedReasonAdapter extends XNBaseAdapter {
        public ReturnedReasonAdapter() {
            super(R.layout.layout_item_person_manege);
        }

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            bindItem((XNBaseViewHolder) holder, (ReturnReasonModel) item);
        }

        public void bindItem(XNBaseViewHolder holder, ReturnReasonModel model) {
            if (model != null) {
                ImageView view = (ImageView) holder.getView(R.id.line_view);
                holder.setText(R.id.tv_site_name, model.getRejectReason());
                View deleteView = holder.getView(R.id.iv_person_delete);
                // Rows with id 0 show no delete icon and get no click listener; INVISIBLE keeps
                // the icon's space in the layout.
                if (model.getId() != 0L) {
                    deleteView.setVisibility(View.VISIBLE);
                    holder.addOnClickListener(R.id.iv_person_delete);
                } else {
                    deleteView.setVisibility(View.INVISIBLE);
                }
                int pos = holder.getAdapterPosition();
                // The divider is hidden only on the last row, which is why deletes and appends
                // rebind nearby rows.
                if (pos == getItemCount() - 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the activity resumes while the add dialog is open, the keyboard is requested again
        // after 300 ms.
        if (manageDialog != null && manageDialog.isShowing()) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceUtils.showKeyboard(getApplicationContext());
                }
            }, 300);
        }
    }

    @Override
    public void onBackPressed() {
        // A count of 2 marks that the list changed during this visit; it is posted before the
        // activity finishes.
        if (dataChanged) {
            postRefreshEvent(2);
        }
        super.onBackPressed();
    }

    /**
     * Posts on the default EventBus; count 1 is used when the service's current reason was deleted
     * and count 2 when leaving after changes.
     */
    public void postRefreshEvent(int count) {
        AddSignRefreshEvent refreshEvent = new AddSignRefreshEvent();
        refreshEvent.setCount(count);
        EventBus.getDefault().post(refreshEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the activity pauses; onResume may open it again if the
        // add dialog is still showing.
        if (DeviceUtils.isShowKeyboard(ReturnedReasonActivity.this)) {
            DeviceUtils.hideKeyboard(ReturnedReasonActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        // Open dialogs are dismissed before the activity is destroyed, so their windows are not
        // left attached to it.
        if (manageDialog != null && manageDialog.isShowing()) {
            manageDialog.dismiss();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        super.onDestroy();
    }
}
