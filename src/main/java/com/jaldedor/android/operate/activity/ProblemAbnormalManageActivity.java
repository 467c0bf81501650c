/*
 * Lets the user view, add and delete abnormal-parcel reason types kept by the controller. initView
 * wires the list, prepares the add dialog and asks the controller for the reasons, which come back
 * through showAbnormalProblems and replace both the field list and the adapter's data. Item taps
 * index into that same list to pick the reason to delete after a confirm dialog, and the add
 * dialog's confirm button sends a trimmed name to the controller. Controller messages arrive as
 * toasts via showAbnormalMessage.
 */
package com.jaldedor.android.operate.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.PersonManageDialog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ProblemAbnormalManageAdapter;
import com.jaldedor.android.operate.controller.ProblemAbnormalManageController;
import com.jaldedor.android.operate.controller.view.IProblemAbnormalManageView;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.ArrayList;
import java.util.List;

@PageMeta(desc = "异常件类型管理页")
@Route(path = "/operate/ProblemAbnormalManage")
@CreateController(ProblemAbnormalManageController.class)
public class ProblemAbnormalManageActivity extends AbstractMvpActivity<IProblemAbnormalManageView, ProblemAbnormalManageController> implements View.OnClickListener, IProblemAbnormalManageView {
    private ImageView backButton;
    private RecyclerView recyclerView;
    private TextView addButton;
    private TextView titleView;

    private PersonManageDialog addDialog;
    private EditText personNameInput;
    private ProblemAbnormalManageAdapter adapter;
    private String inputName;

    /**
     * Starts empty in showAddDialog and is replaced by each list the controller delivers; item
     * positions index into it.
     */
    private List<ProblemTypeAndReasonModel> problemTypes;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_problem_abnormal_manage;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        backButton = findViewById(R.id.iv_person_manage_back);
        recyclerView = findViewById(R.id.rc_person_manage);
        addButton = findViewById(R.id.tv_add_person_manage);
        titleView = findViewById(R.id.tv_person_manage_name);
        titleView.setText("异常件类型管理");

        adapter = new ProblemAbnormalManageAdapter();
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        recyclerView.setAdapter(adapter);
        // Creates the add dialog now, so the add button in onClick always has a dialog to show.
        showAddDialog();
        // The controller replies through showAbnormalProblems or showAbnormalMessage.
        getController().loadAbnormalReasons(false);

        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position matches this list because showAbnormalProblems gives the adapter the very
        // same list object.
        showDeleteDialog(problemTypes.get(position));
    }

    public void showDeleteDialog(ProblemTypeAndReasonModel problemTypeAndReasonModel) {
        XNSelectAlertDialog dialog = XNSelectAlertDialog.Builder
                .createDialog()
                .setLeftText("取消")
                .setRightText("确定")
                .setContent((CharSequence) "")
                .setTitle2("确定删除？")
                .build();
        dialog.setSelectListener(new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onRightSelect() {
                // The model's id is a string and must parse as a long; a non-numeric id throws
                // NumberFormatException.
                getController().deleteReason(Long.parseLong(problemTypeAndReasonModel.getId()));
            }
        });
        dialog.show(getSupportFragmentManager(), "showDeleteDialog");
    }

    private void showAddDialog() {
        if (addDialog == null) {
            addDialog = new PersonManageDialog(this);
        }

        addDialog.showAddTypeInput();

        Window window = addDialog.getWindow();
        if (window == null) {
            return;
        }
        // The list is reset only when the dialog has a window; the confirm listener is attached in
        // the same case.
        problemTypes = new ArrayList<>();
        window.findViewById(R.id.tv_confirms).setOnClickListener(v -> onAddConfirmClick(v));
    }

    private void onAddConfirmClick(View view){
        personNameInput = addDialog.findViewById(R.id.et_add_person);
        String name = personNameInput.getText().toString();
        // The field is cleared before validation, so the next time the dialog opens it is empty.
        personNameInput.setText("");
        // Only ASCII spaces are removed: "  a b " becomes "ab", and an all-space entry becomes
        // empty and gets the toast.
        inputName = name.replaceAll(" ", "");
        if (!"".equals(inputName)) {
            getController().saveReason(inputName);
        } else {
            CustomToast.show("不能为空");
        }
        // The dialog closes whether or not a name was sent.
        addDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_person_manage_back) {
            finish();
        } else if (viewId == R.id.tv_add_person_manage) {
            addDialog.show();
        }
    }

    @Override
    public void showAbnormalProblems(List<ProblemTypeAndReasonModel> list) {
        // Keeping the adapter's list in this field keeps delete positions in step with what is
        // shown.
        problemTypes = list;
        adapter.setNewData(problemTypes);
    }

    @Override
    public void showAbnormalMessage(String message) {
        CustomToast.show(message);
    }
}
