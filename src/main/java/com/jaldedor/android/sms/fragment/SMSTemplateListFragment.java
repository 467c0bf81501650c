/*
 * Shows the SMS templates of one template type, loaded over the network, and lets the user edit or
 * delete each one, or in selection mode pick one and return it to the calling activity. onCreate
 * reads the type, the selection flag and the preselected id from the arguments. initView then
 * wires the RecyclerView, the adapter callbacks and the buttons, and initData shows the loading
 * state before calling requestSmsTemplateListData, whose response stores mXnTemplateModel, toggles
 * the add bar and fills the adapter. Deletion runs from showDeleteConfirmDlg through
 * deleteTemplate into one of two requests, and both successful paths end in deleteTemp, which
 * drops the row locally. updateLoadView is the shared switch between the loading view and the
 * list, and every method first hands its arguments to $ipChange.ipc$dispatch instead of running
 * its own body when that field holds an IpChange.
 */
package com.jaldedor.android.sms.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.dialog.CommonKonwDialog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.adapter.SMSTemplateItemAdapter;
import com.jaldedor.android.sms.data.SmsData;
import com.jaldedor.android.sms.model.XnTemplateModel;
import com.jaldedor.android.sms.mtop.SMSDataManager;
import com.jaldedor.android.sms.mtop.response.DeleteTmplResponse;
import com.jaldedor.android.sms.utils.SmsModuleUtils;
import com.jaldedor.android.sms.utils.SmsSlsUtil;
import com.jaldedor.android.ui.refresh.SwipeToLoadLayout;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SMSTemplateListFragment extends SMSBaseFragment {
    /**
     * While this holds an IpChange, each method of the class forwards its arguments to
     * ipc$dispatch and skips the local body; while it is null, the code below runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Same value as the literal 1 that onError checks to tell a failed list load apart from other
     * requests.
     */
    private static final int GET_TEMP_LIST_WHAT = 1;
    /**
     * Same value as the literal 2 passed to SMSDataManager.deleteTemplates and checked in
     * onHandlerResult.
     */
    private static final int DELETE_TEMP_WHAT = 2;

    /**
     * Found in initView; its bottom margin is changed by controlBottomAddLayoutVisibility so the
     * list ends above the add bar.
     */
    SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private SMSTemplateItemAdapter mAdapter;
    private LoadingView mLoadingView;
    private RelativeLayout mRlAddTempLayout;
    private Button mAddTempBtn;

    /**
     * Kept across openings of the delete dialog, or re-attached from the fragment manager by tag,
     * so one dialog instance is shown and only its content is replaced.
     */
    private CommonBottomDialog mDeleteDialog;
    /**
     * Comes from the "templateCanSelect" argument; it is handed to the adapter and decides whether
     * tapping a row returns that template as the activity result.
     */
    private boolean mTemplateCanSelect;
    /**
     * Preselected template id from the arguments; the adapter receives it before every list fill,
     * and it is passed on to the edit screen.
     */
    private String mSelectTemplateId;

    /**
     * Read from "show_template_type" with a default of -1, but it stays 0 when no arguments were
     * set. It is mapped through SmsModuleUtils.getSmsTemplateTypeByTabType into the operateType
     * sent with every request and editor launch.
     */
    int templateType;
    /**
     * Last successful list response, null until the first load succeeds; the add button reads its
     * popup settings from it.
     */
    XnTemplateModel mXnTemplateModel;

    /**
     * The bundle is attached only when it is non-null; without it onCreate finds no arguments, so
     * templateType stays 0, selection is off and mSelectTemplateId stays null.
     */
    public static SMSTemplateListFragment newInstance(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SMSTemplateListFragment) ipChange.ipc$dispatch("caf6b3ea", new Object[]{bundle});
        } else {
            SMSTemplateListFragment smsTemplateListFragment = new SMSTemplateListFragment();
            if (bundle != null) {
                smsTemplateListFragment.setArguments(bundle);
            }
            return smsTemplateListFragment;
        }
    }

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue() : R.layout.fragment_sms_xn_template_list;
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Each key has its own default: -1 for the type, false for selection, and null when
            // "templateSelectId" is absent.
            this.templateType = arguments.getInt("show_template_type", -1);
            this.mTemplateCanSelect = arguments.getBoolean("templateCanSelect", false);
            this.mSelectTemplateId = arguments.getString("templateSelectId");
        }
    }

    @Override
    public void initView(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1de178", new Object[]{this, bundle});
            return;
        }
        // Dereferences mRootView straight away, so the layout from getLayoutResource must already
        // be inflated before initView runs.
        this.mSwipeToLoadLayout = (SwipeToLoadLayout) this.mRootView.findViewById(R.id.swipeRefreshLayout);
        this.mRecyclerView = (RecyclerView) this.mRootView.findViewById(R.id.recyclerView);
        this.mLoadingView = (LoadingView) this.mRootView.findViewById(R.id.loading_view);
        // Replaces the loading view's empty-state image and text, which appear whenever
        // updateLoadView shows an error or an empty list.
        this.mLoadingView.customNoDataImageAndContent(R.drawable.custom_empty_image, R.string.just_no_record);
        this.mRlAddTempLayout = (RelativeLayout) this.mRootView.findViewById(R.id.rl_add_temp_layout);
        this.mAddTempBtn = (Button) this.mRootView.findViewById(R.id.add_tmp_button);
        // The adapter is built with the selection flag before the listeners below are attached;
        // edit and delete clicks are passed on to editItem and showDeleteConfirmDlg.
        this.mAdapter = new SMSTemplateItemAdapter(this.mTemplateCanSelect);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mAdapter.setOnItemActionListener(new SMSTemplateItemAdapter.OnItemActionListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.jaldedor.android.sms.adapter.SMSTemplateItemAdapter.OnItemActionListener
            public void onEditClick(View view, XnTemplateModel.TemplateListDTO templateListDTO) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("d00a13c0", new Object[]{this, view, templateListDTO});
                } else {
                    SMSTemplateListFragment.this.editItem(view, templateListDTO);
                }
            }

            @Override // com.jaldedor.android.sms.adapter.SMSTemplateItemAdapter.OnItemActionListener
            public void onDeleteClick(View view, XnTemplateModel.TemplateListDTO templateListDTO, String selectedTemplateId) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("959cd8a", new Object[]{this, view, templateListDTO, selectedTemplateId});
                } else {
                    // The selected id passed here comes from the adapter, not from
                    // mSelectTemplateId, and showDeleteConfirmDlg uses it to refuse deleting the
                    // chosen template.
                    SMSTemplateListFragment.this.showDeleteConfirmDlg(templateListDTO, selectedTemplateId);
                }
            }
        });
        // Outside selection mode a row tap does nothing; edits and deletes arrive only through the
        // action listener above.
        this.mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("530518d9", new Object[]{this, baseQuickAdapter, view, new Integer(i)});
                } else if (!SMSTemplateListFragment.this.mTemplateCanSelect) {
                } else {
                    // in selection mode a tap returns the chosen template to the caller
                    XnTemplateModel.TemplateListDTO templateListDTO = (XnTemplateModel.TemplateListDTO) SMSTemplateListFragment.this.mAdapter.getData().get(i);
                    // The caller reads the result under these three keys; -1 is
                    // Activity.RESULT_OK, and finish() closes the activity so the result is
                    // delivered at once.
                    Intent intent = new Intent();
                    intent.putExtra("templateId", templateListDTO.getTemplateId());
                    intent.putExtra("templateName", templateListDTO.getTemplateName());
                    intent.putExtra("templateContent", templateListDTO.getTemplateContent());
                    SMSTemplateListFragment.this.getActivity().setResult(-1, intent);
                    SMSTemplateListFragment.this.getActivity().finish();
                }
            }
        });
        // Must run after the views above are found, because it attaches listeners to mLoadingView,
        // mAddTempBtn and mSwipeToLoadLayout.
        initListener();
    }

    /**
     * A true value shows the add bar (0 is VISIBLE) and gives the list a 64dp bottom margin,
     * converted by XNSizeUtil; false hides the bar (8 is GONE) and resets the margin to 0.
     */
    private void controlBottomAddLayoutVisibility(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("df670eb8", new Object[]{this, new Boolean(visible)});
            return;
        }
        this.mRlAddTempLayout.setVisibility(visible ? 0 : 8);
        ((RelativeLayout.LayoutParams) this.mSwipeToLoadLayout.getLayoutParams()).bottomMargin = XNSizeUtil.getFitPxFromDp(visible ? 64.0f : 0.0f);
    }

    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8876706b", new Object[]{this});
        } else {
            // A tap on the loading view retries the load unless its status is already 111101. The
            // status is set before the request, so repeated taps during a pending retry are
            // ignored.
            this.mLoadingView.setOnClickListener(view -> {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("2f9aaa84", new Object[]{this, view});
                } else if (this.mLoadingView.getStatus() != 111101) {
                    this.mLoadingView.setStatus(111101);
                    requestSmsTemplateListData();
                }
            });
            // ViewUtils.updateInterval returning true drops the click. Otherwise the editor opens
            // directly, or through a warning dialog first when the last list response asks for a
            // popup.
            this.mAddTempBtn.setOnClickListener(view -> {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("d7bcf1ae", new Object[]{this, view});
                } else if (ViewUtils.updateInterval(view, R.id.view_click_tag)) {
                } else {
                    XnTemplateModel xnTemplateModel = this.mXnTemplateModel;
                    if (xnTemplateModel != null && xnTemplateModel.isNeedPopupWindow()) {
                        // Only the right button, labelled "仍要创建", gets a handler. It opens
                        // getPopupUri in a web page when that is non-empty, and otherwise opens
                        // the template editor with "0" as the sixth argument, where the direct
                        // path passes "".
                        CommonDialogHelper.showXNMiddleAlertDialog(getActivity(), "", this.mXnTemplateModel.getPopupTxt(), "取消", "仍要创建", 0, 0, false, false, new XNSelectAlertDialog.SelectListener() {
                            @Override
                            public void onRightSelect() {
                                if (!TextUtils.isEmpty(SMSTemplateListFragment.this.mXnTemplateModel.getPopupUri())) {
                                    WindvaneRouter.launchWebActivity(SMSTemplateListFragment.this.getContext(), SMSTemplateListFragment.this.mXnTemplateModel.getPopupUri());
                                } else {
                                    SmsRouter.launchModifyTemplateActivity(SMSTemplateListFragment.this.getActivity(), SmsModuleUtils.getSmsTemplateTypeByTabType(SMSTemplateListFragment.this.templateType), "", "", "", "0", -1, 2);
                                }
                            }
                        });
                    } else {
                        SmsRouter.launchModifyTemplateActivity(this.getActivity(), SmsModuleUtils.getSmsTemplateTypeByTabType(SMSTemplateListFragment.this.templateType), "", "", "", "", -1, 2);
                    }
                }
            });
            // A pull to refresh reloads the list and shows the indicator; the indicator is hidden
            // after 1000 ms whether or not the response has arrived.
            this.mSwipeToLoadLayout.setOnRefreshListener(() -> {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("ccbfb425", new Object[]{this});
                    return;
                }
                requestSmsTemplateListData();
                this.mSwipeToLoadLayout.setRefreshing(true);
                // hide the refresh indicator again after a second
                this.mSwipeToLoadLayout.postDelayed(() -> SMSTemplateListFragment.this.mSwipeToLoadLayout.setRefreshing(false), 1000);
            });
            // The whole list comes back in one request, so load-more is ended at once without
            // fetching anything.
            this.mSwipeToLoadLayout.setOnLoadMoreListener(() -> {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("cccdcba6", new Object[]{this});
                } else {
                    this.mSwipeToLoadLayout.setLoadingMore(false);
                }
            });
        }
    }

    /**
     * Shows the loading state (status 111101 with a network) before the first request, so the list
     * stays hidden until handleNext decides what to show.
     */
    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        super.initData();
        updateLoadView(true, false);
        requestSmsTemplateListData();
    }

    /**
     * Public entry for reloading from outside, for example after a template was edited; unlike
     * initData it leaves the loading view as it is.
     */
    public void refreshData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("baf67b2c", new Object[]{this});
        } else {
            requestSmsTemplateListData();
        }
    }

    /**
     * Without a network it shows a toast and the loading view and skips the request. A status of
     * 111101 is switched to 30300001 after 1000 ms, with a null check when the delay runs, and any
     * other status is switched at once.
     */
    private void requestSmsTemplateListData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e12f9ef3", new Object[]{this});
            return;
        }
        if (!NetWorkUtils.hasNetWork(getApplicationContext())) {
            XNToast.show(getResources().getString(R.string.network_error_no_network));
            this.mLoadingView.setVisibility(0);
            if (this.mLoadingView.getStatus() == 111101) {
                this.mLoadingView.postDelayed(() -> {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5c82e5f", new Object[]{this});
                        return;
                    }
                    LoadingView loadingView = this.mLoadingView;
                    if (loadingView != null) {
                        loadingView.setStatus(30300001);
                    }
                }, 1000);
            } else {
                this.mLoadingView.setStatus(30300001);
            }
        } else {
            // The request carries the user's union code and the mapped template type; the response
            // is handled by the observer below.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("unionCode", XNUser.getInstance().getUnionCode());
            hashMap.put("operateType", SmsModuleUtils.getSmsTemplateTypeByTabType(this.templateType));
            SmsData.getXnTemplateList(hashMap).subscribe(new NetworkObserver<BaseResponse<XnTemplateModel>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse<XnTemplateModel> baseResponse) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                    } else if (baseResponse != null && baseResponse.isSuccess() && baseResponse.getData() != null) {
                        XnTemplateModel data = baseResponse.getData();
                        if (data == null) {
                            SMSTemplateListFragment.this.updateLoadView(true, true);
                            return;
                        }
                        // The model is stored before the list is checked, so the add button's
                        // popup settings apply even when the list comes back empty.
                        SMSTemplateListFragment.this.mXnTemplateModel = data;
                        List<XnTemplateModel.TemplateListDTO> templateList = data.getTemplateList();
                        // The add bar follows isCanAddTemplate for every successful response,
                        // including an empty one.
                        SMSTemplateListFragment.this.controlBottomAddLayoutVisibility(data.isCanAddTemplate());
                        // An empty or null list is shown as the error state; with a network that
                        // is status 20200001 with the custom empty image.
                        if (templateList == null || templateList.size() <= 0) {
                            SMSTemplateListFragment.this.updateLoadView(true, true);
                            return;
                        }
                        SMSTemplateListFragment.this.updateLoadView(false, false);
                        // The selected id is set before setNewData, so rows are bound with it when
                        // the new data is drawn.
                        SMSTemplateListFragment.this.mAdapter.setSelectedTemplateId(SMSTemplateListFragment.this.mSelectTemplateId);
                        SMSTemplateListFragment.this.mAdapter.setNewData(templateList);
                    } else {
                        SMSTemplateListFragment.this.updateLoadView(true, true);
                    }
                }

                @Override
                public void handleError(Throwable th) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("fb9ad88d", new Object[]{this, th});
                    } else {
                        // Any request error, such as a network failure, shows the same error state
                        // as an empty list.
                        SMSTemplateListFragment.this.updateLoadView(true, true);
                    }
                }
            });
        }
    }

    /**
     * showLoading shows the loading view in place of the list. When showLoading is set, isError picks status 20200001 over
     * 111101. Without a network, both cases use 30300001. When showLoading is false, only visibility
     * changes.
     */
    public void updateLoadView(boolean showLoading, boolean isError) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2b486edb", new Object[]{this, new Boolean(showLoading), new Boolean(isError)});
            return;
        }
        // The loading view and the RecyclerView are shown as opposites: exactly one of them is
        // visible after this call.
        this.mLoadingView.setVisibility(showLoading ? 0 : 8);
        showContents(!showLoading);
        if (showLoading) {
            if (!isError) {
                if (NetWorkUtils.hasNetWork(getApplicationContext())) {
                    this.mLoadingView.setStatus(111101);
                } else {
                    this.mLoadingView.setStatus(30300001);
                }
            } else if (NetWorkUtils.hasNetWork(getApplicationContext())) {
                this.mLoadingView.setStatus(20200001);
            } else {
                this.mLoadingView.setStatus(30300001);
            }
        }
    }

    /**
     * A true value makes the RecyclerView visible (0) and false removes it from layout (8); only
     * updateLoadView calls this.
     */
    private void showContents(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("22971c56", new Object[]{this, new Boolean(show)});
        } else if (show) {
            this.mRecyclerView.setVisibility(0);
        } else {
            this.mRecyclerView.setVisibility(8);
        }
    }

    @Override
    public void onHandlerResult(Object source, int what, Object response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fde90b34", new Object[]{this, source, new Integer(what), response});
        } else if (what == 2 && (response instanceof DeleteTmplResponse)) {
            DeleteTmplResponse deleteTmplResponse = (DeleteTmplResponse) response;
            // deletedId ends as the id of the last successful delete, or 0 if none succeeded. One log
            // entry is sent for the whole batch.
            long deletedId = 0;
            boolean allDeleted = true;
            if (deleteTmplResponse.getData() != null && deleteTmplResponse.getData().getData() != null) {
                List<DeleteTmplResponse.Result> data = deleteTmplResponse.getData().getData();
                int successCount = 0;
                // Each success removes its row. A null or failed entry counts against the total.
                // Example: 3 results with 2 successes gives successCount = 2, so the failure toast shows,
                // yet both rows are removed.
                for (DeleteTmplResponse.Result result : data) {
                    if (result != null && result.isDelTmplSuccess()) {
                        successCount++;
                        deletedId = result.getDelTmplId();
                        deleteTemp(String.valueOf(deletedId));
                    }
                }
                // The success toast needs every entry to have succeeded. An empty result list
                // gives 0 == 0, so it shows success with no row removed.
                if (data.size() == successCount) {
                    XNToast.show(getString(R.string.xn_sms_template_del_success));
                } else {
                    XNToast.show(getString(R.string.xn_sms_template_del_failed));
                    allDeleted = false;
                }
                // The log gets the last deleted id and whether the whole batch succeeded.
                SmsSlsUtil.sendDeleteTempRequestSLSLog(deletedId, allDeleted);
            } else {
                // A missing response body shows only the failure toast; no row is removed and no
                // log is sent.
                XNToast.show(getString(R.string.xn_sms_template_del_failed));
            }
        }
    }

    /**
     * Removes the first row whose id equals templateId and shows the empty state if it was the last one.
     * An unknown id changes nothing. The adapter's own list is edited in place.
     */
    public void deleteTemp(String templateId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1f563970", new Object[]{this, templateId});
        } else if (this.mAdapter == null) {
        } else {
            // getData returns the adapter's own list, so removing from it changes the adapter's
            // data directly; notifyDataSetChanged then redraws it.
            List<XnTemplateModel.TemplateListDTO> data = this.mAdapter.getData();
            int size = data.size();
            boolean removed = false;
            if (size > 0) {
                Iterator<XnTemplateModel.TemplateListDTO> it = data.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    XnTemplateModel.TemplateListDTO next = it.next();
                    // Null rows are skipped. templateId is compared with equals against each row's
                    // id, so the argument must be the same string form as the stored id.
                    if (next != null && next.getTemplateId().equals(templateId)) {
                        data.remove(next);
                        size--;
                        removed = true;
                        break;
                    }
                }
                if (removed) {
                    this.mAdapter.notifyDataSetChanged();
                    // Removing the last row turns the screen into the error/empty state rather
                    // than an empty list.
                    if (size == 0) {
                        updateLoadView(true, true);
                    }
                }
            }
        }
    }

    @Override
    public void onError(Object source, int what, String message, AsynEventException asynEventException) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a112fa12", new Object[]{this, source, new Integer(what), message, asynEventException});
            return;
        }
        if (what == 1) {
            updateLoadView(true, true);
        }
        showToastMTopMessage(asynEventException);
    }

    /**
     * A null DTO is ignored. Otherwise the editor opens with the row's id, name, content and
     * version, plus mSelectTemplateId and the code 2, so an edit keeps the current selection in
     * view.
     */
    public void editItem(View view, XnTemplateModel.TemplateListDTO templateListDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ba16d64", new Object[]{this, view, templateListDTO});
        } else if (templateListDTO == null) {
        } else {
            String templateContent = templateListDTO.getTemplateContent();
            String templateId = templateListDTO.getTemplateId();
            String templateName = templateListDTO.getTemplateName();
            SmsRouter.launchModifyTemplateActivity(getActivity(), SmsModuleUtils.getSmsTemplateTypeByTabType(this.templateType), templateId, templateName, templateContent, this.mSelectTemplateId, templateListDTO.getTemplateVersion(), 2);
        }
    }

    /**
     * The row's source picks the delete path. Source 1 goes through xnDeleteTemplate; source 0
     * sends the id, which must be numeric or Long.parseLong throws, to SMSDataManager with what 2,
     * and the reply arrives in onHandlerResult or onError. Any other source does nothing.
     */
    private void deleteTemplate(XnTemplateModel.TemplateListDTO templateListDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("752c6622", new Object[]{this, templateListDTO});
        } else if (templateListDTO.getSource() == 1) {
            xnDeleteTemplate(templateListDTO);
        } else if (templateListDTO.getSource() != 0) {
        } else {
            List<Long> arrayList = new ArrayList<>();
            arrayList.add(Long.valueOf(Long.parseLong(templateListDTO.getTemplateId())));
            SMSDataManager.instance().deleteTemplates(2, this, arrayList);
        }
    }

    /**
     * Sends the id, template version, union code and mapped type. On success the row is removed
     * locally through deleteTemp instead of reloading the list.
     */
    private void xnDeleteTemplate(final XnTemplateModel.TemplateListDTO templateListDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e0c5d38", new Object[]{this, templateListDTO});
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("unionCode", XNUser.getInstance().getUnionCode());
        hashMap.put("id", templateListDTO.getTemplateId());
        hashMap.put("templateVersion", templateListDTO.getTemplateVersion());
        hashMap.put("operateType", SmsModuleUtils.getSmsTemplateTypeByTabType(this.templateType));
        SmsData.deleteXnTemplate(hashMap).subscribe(new NetworkObserver<BaseResponse<XnTemplateModel.TemplateListDTO>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleNext(BaseResponse<XnTemplateModel.TemplateListDTO> baseResponse) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                } else if (baseResponse == null) {
                    XNToast.show(SMSTemplateListFragment.this.getString(R.string.xn_sms_template_del_failed));
                } else if (baseResponse.isSuccess()) {
                    XNToast.show(SMSTemplateListFragment.this.getString(R.string.xn_sms_template_del_success));
                    SMSTemplateListFragment.this.deleteTemp(templateListDTO.getTemplateId());
                } else {
                    // A failed response shows the server's own error text instead of the generic
                    // failure string.
                    XNToast.show(baseResponse.getErrorMsg());
                }
            }

            @Override
            public void handleError(Throwable th) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("fb9ad88d", new Object[]{this, th});
                } else {
                    XNToast.show(SMSTemplateListFragment.this.getString(R.string.xn_sms_template_del_failed));
                }
            }
        });
    }

    /**
     * A null DTO is ignored. The template the adapter marks as selected gets an informational
     * dialog instead of the delete confirmation.
     */
    private void showDeleteConfirmDlg(final XnTemplateModel.TemplateListDTO templateListDTO, String selectedTemplateId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5239164e", new Object[]{this, templateListDTO, selectedTemplateId});
        } else if (templateListDTO == null) {
        } else {
            // the currently selected template may not be deleted
            if (!TextUtils.isEmpty(selectedTemplateId) && selectedTemplateId.equals(templateListDTO.getTemplateId())) {
                CommonKonwDialog commonKonwDialog = new CommonKonwDialog(getContext());
                commonKonwDialog.show();
                commonKonwDialog.setTitleText("已选中的模板无法删除，请先选择其他模板");
                return;
            }
            // The dialog body is built from the template name through StringUtils.getEmptyParams.
            String emptyParams = StringUtils.getEmptyParams(templateListDTO.getTemplateName());
            FragmentManager fragmentManager = getFragmentManager();
            // A dialog already held by the fragment manager under this tag is reused, so a dialog
            // restored after recreation is not duplicated.
            Fragment findFragmentByTag = fragmentManager.findFragmentByTag("DeleteSmsTemplate.CommonBottomDialog");
            if (findFragmentByTag instanceof CommonBottomDialog) {
                this.mDeleteDialog = (CommonBottomDialog) findFragmentByTag;
            }
            if (this.mDeleteDialog == null) {
                this.mDeleteDialog = new CommonBottomDialog.Builder().setCancelable(true).setTitle("确认删除模板？").setContent(emptyParams).setLeftText("取消").setRightText("确认").build();
            } else {
                this.mDeleteDialog.setContent(emptyParams);
            }
            this.mDeleteDialog.show(fragmentManager, "DeleteSmsTemplate.CommonBottomDialog");
            // The listener is replaced on every opening, so confirming always deletes the row that
            // opened this dialog, not an earlier one.
            this.mDeleteDialog.setListener(new CommonBottomDialog.CommonBottomDialogListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.jaldedor.android.ui.widget.dialog.CommonBottomDialog.CommonBottomDialogListener
                public void onRightClick() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("57a83e9", new Object[]{this});
                    } else {
                        deleteTemplate(templateListDTO);
                    }
                }
            });
        }
    }

    /**
     * Does nothing before initView has set up the views. Otherwise it scrolls the list to the top
     * and shows the refresh indicator.
     */
    public void refreshAddTempData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f80cba0b", new Object[]{this});
        } else if (this.mSwipeToLoadLayout == null) {
        } else {
            this.mRecyclerView.scrollToPosition(0);
            this.mSwipeToLoadLayout.setRefreshing(true);
        }
    }
}
