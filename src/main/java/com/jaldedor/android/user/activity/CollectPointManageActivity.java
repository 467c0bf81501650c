/*
 * Drives a page that lists, adds and deletes collection points (named people), passing user
 * actions to CollectPointManageController and drawing its results into a RecyclerView. initView
 * builds the list, both dialogs and the tip banner, then asks the controller for the list, which
 * arrives in showCollectPoints. Adding a point queues the typed name in pendingNames, and each
 * showSaveResult or showCollectPointError takes the oldest queued name off again. Deleting asks
 * the controller to delete and updates the shown list at once. pointList is the list shared by the
 * adapter, the delete handler and the save handler.
 */
package com.jaldedor.android.user.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.event.AddSignRefreshEvent;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.HeadAreaDecoration;
import com.jaldedor.android.common.widget.OperateTopTipsView;
import com.jaldedor.android.common.widget.PersonManageDialog;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.adapter.PersonManageAdapter;
import com.jaldedor.android.user.controller.CollectPointManageController;
import com.jaldedor.android.user.controller.view.ICollectPointManageView;
import com.jaldedor.android.user.model.CollectPointManageModel;
import com.jaldedor.android.user.model.CollectPointSaveModel;
import com.jaldedor.android.user.widget.PersonDeleteDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@CreateController(CollectPointManageController.class)
@Route(path = "/user/PersonManage")
@PageMeta(desc = "签收人管理页")
public class CollectPointManageActivity extends AbstractMvpActivity<ICollectPointManageView,
        CollectPointManageController> implements View.OnClickListener, ICollectPointManageView {

    /**
     * When this static field holds a handler, every method here passes its receiver and arguments
     * to ipc$dispatch under a fixed key and returns the handler's result without running its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private ImageView backView;
    private TextView titleView;
    private RecyclerView recyclerView;
    private PersonManageAdapter adapter;
    private TextView addPersonView;
    private PersonDeleteDialog deleteDialog;
    private PersonManageDialog operateDialog;
    /**
     * Replaced by the list from showCollectPoints; rows are added to it or removed from it in
     * place, then handed back to the adapter.
     */
    private List<CollectPointManageModel> pointList;
    private EditText personEditText;
    private String inputName;
    /**
     * FIFO of names whose add request has been sent but not yet answered; it lets each save result
     * or error be matched to the name the user typed.
     */
    private final List<String> pendingNames = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.user_activity_person_manage;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        XNStatusBarUtils.getInstance().applyStatusBarStyle(this);
        backView = findViewById(R.id.iv_person_manage_back);
        recyclerView = findViewById(R.id.rc_person_manage);
        addPersonView = findViewById(R.id.tv_add_person_manage);
        titleView = findViewById(R.id.tv_person_manage_name);
        titleView.setText("签收人管理");
        adapter = new PersonManageAdapter();
        recyclerView.addItemDecoration(new HeadAreaDecoration(this));
        recyclerView.setAdapter(adapter);
        initAddDialog();
        // initAddDialog runs first because it sets pointList to an empty list; the load result
        // then replaces it instead of being overwritten by it.
        getController().loadCollectPoints();
        backView.setOnClickListener(this);
        addPersonView.setOnClickListener(this);
        initTopTips();
    }

    private void bindItemClickListener(List<CollectPointManageModel> pointModelList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d39e1eda", new Object[]{this, pointModelList});
        } else {
            // The lambda keeps the list it was given; showCollectPoints rebinds it on each load,
            // so it uses the same object as pointList.
            adapter.setOnItemChildClickListener((itemAdapter, view, p) -> onItemChildClick(pointModelList, itemAdapter, view, p));
        }
    }

    private void onItemChildClick(List pointModelList, BaseQuickAdapter itemAdapter, View view, int p) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d4db0f95", new Object[]{this, pointModelList, itemAdapter, view, Integer.valueOf(p)});
            return;
        }
        // The delete dialog is created once and reused; the confirm listener is set again on every
        // show, so confirming deletes position p from the latest tap.
        if (deleteDialog == null) {
            deleteDialog = new PersonDeleteDialog(this);
        }
        deleteDialog.show();
        View deleteConfirmView = deleteDialog.getWindow().findViewById(R.id.tv_confirm_delete);
        deleteConfirmView.setOnClickListener(deleteView -> deletePoint(pointModelList, p, deleteView));
    }

    private void deletePoint(List pointModelList, int p, View deleteView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("46f4ebc8", new Object[]{this, pointModelList, Integer.valueOf(p), deleteView});
            return;
        }
        // The controller is only asked to delete when the list has an entry at p. The row leaves
        // pointList and the adapter in any case, without waiting for the controller's reply.
        if (pointModelList != null && pointModelList.size() != 0 && pointModelList.get(p) != null) {
            CollectPointManageModel model = (CollectPointManageModel) pointModelList.get(p);
            getController().deleteCollectPoint(model.getId());
        }
        pointList.remove(p);
        adapter.setNewData(pointList);
        deleteDialog.dismiss();
    }

    private void initAddDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        if (operateDialog == null) {
            operateDialog = new PersonManageDialog(this);
        }
        Window window = operateDialog.getWindow();
        // With no window the method returns before pointList is set or the confirm button gets a
        // listener.
        if (window == null) {
            return;
        }
        pointList = new ArrayList();
        window.findViewById(R.id.tv_confirms).setOnClickListener(view -> onAddConfirm(view));
    }

    private void onAddConfirm(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
            return;
        }
        // The field is cleared right after reading, so the dialog opens empty next time.
        personEditText = operateDialog.findViewById(R.id.et_add_person);
        String inputResult = personEditText.getText().toString();
        personEditText.setText("");
        // Removes every ASCII space, including inner ones: " Li Wei " becomes "LiWei". Tabs and
        // other whitespace are kept.
        String nameText = inputResult.replaceAll(" ", "");
        inputName = nameText;
        // A name that is empty after removing spaces only shows a toast; in both cases the dialog
        // is dismissed.
        if (!"".equals(nameText)) {
            pendingNames.add(nameText);
            getController().addCollectPoint(nameText);
        } else {
            CustomToast.show("签收人不能为空");
        }
        XNLog.d(" mOperateDialog_text:" + nameText);
        operateDialog.dismiss();
    }

    private void initTopTips() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        // The stored flag is true once the user has closed the banner; before that the default
        // false keeps the banner visible.
        boolean showHint = OperateSharePerf.getInstance().getBoolean("sign_list_collector_top_hint", false);
        OperateTopTipsView topTipsView = findViewById(com.jaldedor.android.operate.R.id.operate_top_tips_layout);
        topTipsView.setListener(new OperateTopTipsView.ITopTipsListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onTipsClosed(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("9501e36a", new Object[]{this, view});
                    return;
                }
                topTipsView.setVisibility(View.GONE);
                // Saved, so later openings of the page keep the banner hidden.
                OperateSharePerf.getInstance().putBoolean("sign_list_collector_top_hint", true);
            }
        });
        topTipsView.setVisibility(showHint ? View.GONE : View.VISIBLE);
        topTipsView.updateTopTips(this.getResources().getString(R.string.practical_sign_list_top_tip_title));
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            return;
        }
        // The back icon finishes the page and the add text opens the shared add dialog; other ids
        // are ignored.
        int id = v.getId();
        if (id == R.id.iv_person_manage_back) {
            finish();
        } else if (id == R.id.tv_add_person_manage) {
            operateDialog.show();
        }
    }

    @Override
    public void showSaveResult(CollectPointSaveModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("85c2ae16", new Object[]{this, model});
            return;
        }
        // The row is built locally from the oldest pending confirmed name and the id returned by
        // the save; the list is not reloaded.
        CollectPointManageModel currentSaveModel = new CollectPointManageModel();
        // If "A" then "B" are confirmed, the first save result is named "A" and the second "B".
        // The last typed name is used only when the queue is empty.
        currentSaveModel.setName(pendingNames.isEmpty() ? inputName : pendingNames.remove(0));
        currentSaveModel.setId(model.getId());
        currentSaveModel.setType("2");
        pointList.add(currentSaveModel);
        adapter.setNewData(pointList);
        // One event with count 1 is posted per successful save, so listeners can add one per saved
        // person.
        AddSignRefreshEvent event = new AddSignRefreshEvent();
        event.setCount(1);
        EventBus.getDefault().post(event);
    }

    @Override
    public void showCollectPoints(List<CollectPointManageModel> collectPointModels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7052959", new Object[]{this, collectPointModels});
        } else {
            // The adapter is handed the controller's list itself, so later adds and removes change
            // that same list.
            this.pointList = collectPointModels;
            adapter.setNewData(pointList);
            bindItemClickListener(pointList);
        }
    }

    @Override
    public void showCollectPointError(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, message});
        } else {
            // Any error drops the oldest pending name, keeping later save results matched to the
            // right name.
            if (!pendingNames.isEmpty()) {
                pendingNames.remove(0);
            }
            CustomToast.show(message);
        }
    }

    /**
     * Always throws InstantReloadException, naming the requested string, its hash code and this
     * class.
     */
    public static Object ipc$super(CollectPointManageActivity activity, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/user/activity/CollectPointManageActivity"));
    }
}
