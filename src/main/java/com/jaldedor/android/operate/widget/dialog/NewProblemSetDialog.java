/*
 * Lets the user pick one problem type from a list in a bottom sheet half the screen tall and
 * reports the pick through NewProblemTypeItemBack. newInstance packs the list and a top-tip flag
 * into the fragment arguments, and init reads them back, wires the clicks and registers on the
 * default EventBus; onDestroyView unregisters it. Tapping a row stores that row's model and marks
 * its code in the adapter, and OK hands the stored model to onConfirm. A
 * ProblemAbnormalRefreshEvent swaps the rows and looks the selection up again by code. Each method
 * defers to the static $ipChange when it holds an IpChange.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.widget.dialog.AbstractBottomDialogFragment;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.NewProblemTypeReasonAdapter;
import com.jaldedor.android.operate.event.ProblemAbnormalRefreshEvent;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewProblemSetDialog extends AbstractBottomDialogFragment {

    /**
     * A null value lets each method run its own body; a non-null IpChange receives every call that
     * reads this field.
     */
    public static transient volatile IpChange $ipChange;

    private RecyclerView recyclerView;
    private NewProblemTypeReasonAdapter adapter;
    private NewProblemTypeItemBack newProblemTypeItemBack;
    //记录选择的异常
    private ProblemTypeAndReasonModel selectedModel;
    /**
     * Read from the arguments in init, and it decides whether the top tip row is shown.
     */
    private Boolean isNeedShowTopView;

    public void setNewProblemTypeItemBack(NewProblemTypeItemBack newProblemTypeItemBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab5e798b", new Object[]{this, newProblemTypeItemBack});
        } else {
            this.newProblemTypeItemBack = newProblemTypeItemBack;
        }
    }

    /**
     * isNeedShowTopView must not be null, because putBoolean unboxes it. The list goes in as a
     * Serializable under "list" and may be null, which leaves the adapter with no rows.
     */
    public static NewProblemSetDialog newInstance(ArrayList<ProblemTypeAndReasonModel> list, Boolean isNeedShowTopView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NewProblemSetDialog) ipChange.ipc$dispatch("bc384aa9", new Object[]{list, isNeedShowTopView});
        }
        NewProblemSetDialog dialog = new NewProblemSetDialog();
        Bundle args = new Bundle();
        args.putSerializable("list",list);
        args.putBoolean("isNeedShowTopView",isNeedShowTopView);
        // Keeping both values in arguments rather than fields lets them survive the fragment being
        // recreated, because init reads them from getArguments.
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("bf537e55", new Object[]{this})).intValue();
        }
        return R.layout.dialog_new_problem_set;
    }

    @Override
    public void init(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce90a9db", new Object[]{this, view});
            return;
        }
        // Paired with the unregister in onDestroyView, so each created view registers once.
        // EventBus throws if the same object is registered twice.
        EventBus.getDefault().register(this);
        recyclerView = view.findViewById(R.id.recycle_view);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView ok = view.findViewById(R.id.tv_ok);
        RelativeLayout topLayout = view.findViewById(R.id.top_tip);
        // getArguments is only non-null when the dialog came from newInstance; constructing it
        // directly would fail here.
        isNeedShowTopView= getArguments().getBoolean("isNeedShowTopView");
        topLayout.setVisibility(isNeedShowTopView?View.VISIBLE : View.GONE);
        topLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }

                // The tip click reports first when a callback exists, then dismisses in either
                // case.
                if (newProblemTypeItemBack!=null)
                    newProblemTypeItemBack.onTipClick();
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewProblemTypeReasonAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("dff51ac1", new Object[]{this, adapter, view, new Integer(position)});
                    return;
                }
                // position indexes the adapter's current data, so the stored model is the very
                // object shown. notifyDataSetChanged rebinds all rows, so the previous highlight
                // is cleared along with the new one being drawn.
                selectedModel = (ProblemTypeAndReasonModel) adapter.getData().get(position);
                NewProblemSetDialog.this.adapter.setSelectedCode(selectedModel.getCode());
                NewProblemSetDialog.this.adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        cancel.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }

                dismiss();
            }
        });
        // Tapping the title closes the dialog just like cancel, with no callback.
        view.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }

                dismiss();
            }
        });
        // Manage reports to the callback but leaves the dialog open.
        view.findViewById(R.id.tv_manager).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }

                if (newProblemTypeItemBack != null) {
                    newProblemTypeItemBack.onManage();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }

                // With nothing selected, a toast appears and the dialog stays open. With a
                // selection, it only confirms and dismisses when a callback is set.
                if (selectedModel == null) {
                    XNToast.show("请选择异常类型");
                } else {
                    if (newProblemTypeItemBack != null) {
                        newProblemTypeItemBack.onConfirm(selectedModel);
                        dismiss();
                    }
                }
            }
        });
        // Unchecked cast of the argument stored by newInstance, done last so every listener above
        // is in place before rows appear.
        ArrayList<ProblemTypeAndReasonModel> problemTypeAndReasons = (ArrayList<ProblemTypeAndReasonModel>) getArguments().getSerializable("list");
        adapter.setNewData(problemTypeAndReasons);
    }


    @Subscribe
    public void onEvent(ProblemAbnormalRefreshEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4abd5152", new Object[]{this, event});
            return;
        }

        // A null list leaves the current rows untouched. The adapter check covers events arriving
        // before init, and a selection whose code is missing from the new list is dropped.
        List<ProblemTypeAndReasonModel> problemTypeAndReasons = event.getProblemTypeAndReasons();
        if (problemTypeAndReasons != null) {
            if (adapter != null) {
                adapter.setNewData(problemTypeAndReasons);
                selectedModel = findByCode(problemTypeAndReasons, selectedModel);
            }
        }
    }

    /**
     * Compares codes through String.valueOf, so a null code matches as "null" and null items are
     * skipped. Example: a selected code of 12 and a new item with code 12 gives back the new item,
     * so a later onConfirm passes the refreshed object. Without a match the method returns null,
     * which clears the selection.
     */
    private ProblemTypeAndReasonModel findByCode(List<ProblemTypeAndReasonModel> list, ProblemTypeAndReasonModel model) {
        if (model == null) return null;
        String code = String.valueOf(model.getCode());
        for (ProblemTypeAndReasonModel item : list) {
            if (item != null && code.equals(String.valueOf(item.getCode()))) return item;
        }
        return null;
    }

    /**
     * 接口回调
     */
    public interface NewProblemTypeItemBack {
        /**
         * onTipClick fires just before the dialog closes, onConfirm receives a non-null selection,
         * and onManage fires while the dialog stays open.
         */
        void onTipClick();
        void onConfirm(ProblemTypeAndReasonModel problemTypeReasonModel);
        void onManage();
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }

        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();

            if (window != null) {
                // The fullscreen flag is applied only when BizPrefUtils.isA25 returns true;
                // otherwise the window keeps its default flags.
                if (BizPrefUtils.isA25()) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // 高度为屏幕高度的一半
                lp.height = (int) (XNSizeUtil.getScreenHeight() * 0.5);
                window.setAttributes(lp);
                window.setWindowAnimations(com.jaldedor.android.common.R.style.DialogBottomAnimation);
            }
        }

    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1b8f9ee7", new Object[]{this});
            return;
        }

        super.onDestroyView();
        // Unregistering here matches the register in init, so no events reach this dialog once its
        // view is gone. A recreated view registers again through init.
        EventBus.getDefault().unregister(this);
    }
}
