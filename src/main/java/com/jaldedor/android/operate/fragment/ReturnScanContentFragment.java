/*
 * Runs a return-scan screen: each scanned or typed waybill number goes to ReturnScanController
 * together with the chosen return reason. The result code then decides which sound plays, which
 * dialog or toast appears, and whether the item is saved into the list. Saved items go to the top
 * of the BounceScanAdapter list, while mCount and mTotalAmount hold the counted total and the
 * latest amount that the count and amount rows show. Scanning is paused with setScanEnabled(false)
 * while a dialog waits for an answer, and resumed when the user picks an option or dismisses it,
 * or when a save finishes. Each method apart from ipc$super and the super$ helpers first checks
 * the static $ipChange hook; when the hook is set, the method forwards its arguments to
 * ipc$dispatch and skips its own body.
 */
package com.jaldedor.android.operate.fragment;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.db.entity.ReturnEntity;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.BounceScanAdapter;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.controller.ReturnScanController;
import com.jaldedor.android.operate.controller.view.IBounceScan;
import com.jaldedor.android.operate.data.waybill.WindowObjectModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.ReturnRejectSecondDialog;
import com.jaldedor.android.operate.widget.dialog.ScanErrorBottomDialog;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.operate.widget.dialog.view.IncrementCallback;
import com.jaldedor.android.operate.widget.scanpanel.view.ReturnTopOptionsView;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;

import java.util.List;
import java.util.Locale;

/**
 * Ties this fragment to ReturnScanController, which every getController() call below reaches;
 * results come back through the overridden IBounceScan callbacks.
 */
@CreateController(ReturnScanController.class)
public class ReturnScanContentFragment extends ScanRelatedFragment<IBounceScan, ReturnScanController>
		implements IBounceScan {

	/**
	 * Checked at the top of each method; when non-null, the call goes to ipc$dispatch with a fixed
	 * key and the arguments, and the body is not run. Each anonymous class below declares its own
	 * field of the same name.
	 */
	public static transient volatile IpChange $ipChange;

	private RecyclerView mScanRecycleView;
	private BounceScanAdapter mAdapter;
	/**
	 * Counted returns shown in the count row and passed to requestRejectSign and saveReturn. It is
	 * set from the loaded list size, rises in saveData only when the model reports isCountAddUp,
	 * and drops on each delete callback.
	 */
	private int mCount = 0;
	private ScanErrorBottomDialog mScanErrorDialog;
	private ReturnRejectSecondDialog mRejectDialog;
	/**
	 * Last code given to onGetBarCode. The error toast shows it, and the forced-action and
	 * increment dialogs resend it with a PASS or INTERCEPT choice.
	 */
	private String mWayBillNo;
	private TextView mTvNoDataTips;
	private RelativeLayout mScanCountLayout;
	private TextView mTvNumberDes;
	private TextView mScanNumberTv;
	private LinearLayout mLlAmountLayout;
	private TextView mAmountNumberTv;
	private TextView mAmountTv;
	private LinearLayout mScanContentLayout;
	/**
	 * Hidden whenever the list is empty, through updateScanListContent and hideCompleteView.
	 */
	public LinearLayout mCompleteView;
	private ReturnTopOptionsView mTopOptionsView;
	/**
	 * Extra choice passed into the next requestRejectSign. Dialog buttons set it to "PASS" or
	 * "INTERCEPT" only around one onGetBarCode call and reset it to null afterwards; every save
	 * path also clears it.
	 */
	private String mInterceptOperate;
	/**
	 * Latest total amount as text, taken from the first loaded entity or from
	 * model.getRejectTotalAmount() on each save.
	 */
	private String mTotalAmount;

	@Override
	public View getContentView(@NonNull LayoutInflater inflater) {
		IpChange change = $ipChange;
		if (change != null) {
			return (View) change.ipc$dispatch("8f06fbf5", new Object[]{this, inflater});
		}
		// With a null parent the layout is inflated unattached, so its root layout params are not
		// applied here.
		View view = inflater.inflate(R.layout.fragment_return_scan_content, null);
		mTopOptionsView = view.findViewById(R.id.top_options_view);
		mTvNoDataTips = view.findViewById(R.id.tv_no_data_tips);
		mScanContentLayout = view.findViewById(R.id.ll_scan_content_layout);
		mScanCountLayout = view.findViewById(R.id.rl_scan_count_layout);
		mTvNumberDes = view.findViewById(R.id.tv_number_des);
		mScanNumberTv = view.findViewById(R.id.tv_scan_number);
		mLlAmountLayout = view.findViewById(R.id.ll_amount_layout);
		mAmountNumberTv = view.findViewById(R.id.tv_amount_number);
		mAmountTv = view.findViewById(R.id.tv_amount);
		mTvNumberDes.setText(getResources().getString(R.string.practical_return_scan_desc));
		mAmountTv.setText(getResources().getString(R.string.practical_return_scan_total_amount));
		mCompleteView = view.findViewById(R.id.complete_view);
		TextView tvComplete = view.findViewById(R.id.tv_complete);
		mScanRecycleView = view.findViewById(R.id.recycler_view);
		mAdapter = new BounceScanAdapter();
		mScanRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// 设置adapter
		mScanRecycleView.setAdapter(mAdapter);
		// A delete tap on a row passes the row's entity and adapter position on to the
		// confirmation dialog.
		mAdapter.setDeleteListener(new BounceScanAdapter.onDeleteItemListener() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void onDeleteItem(ReturnEntity item, int position) {
				IpChange change = $ipChange;
				if (change != null) {
					change.ipc$dispatch("965b5217", new Object[]{this, item, position});
					return;
				}
				showDeleteDialog(item, position);
			}
		});
		// prepare() is only called when a voice manager is present.
		if (getVoiceManager() != null) {
			getVoiceManager().prepare();
		}

		// Both setup calls rely on the views looked up above, so they must come after the
		// findViewById calls.
		initTopOptionsView();
		initTopSheetIndicator(view);
		// The complete button pauses scanning and submits the batch only when the list has rows;
		// the button itself is hidden while the list is empty.
		RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void onClick(Object object) {
				IpChange change = $ipChange;
				if (change != null) {
					change.ipc$dispatch("63da96cc", new Object[]{this, object});
					return;
				}
				handleClick((View) object);
			}

			public void handleClick(View v) {
				IpChange change = $ipChange;
				if (change != null) {
					change.ipc$dispatch("9501e36a", new Object[]{this, v});
					return;
				}
				setScanEnabled(false);
				if (getListSize() > 0) {
					getController().submitReturnBatch(getActivity());
				}
			}
		}, tvComplete);
		return view;
	}


	/**
	 * Confirms the deletion of the row at mPosition. It does nothing when mPosition is not below
	 * the list size or the entity is null. Scanning stays paused while the dialog is open: the
	 * left button resumes scanning, and the right button hands the entity and position to
	 * deleteWaybill.
	 */
	public void showDeleteDialog(ReturnEntity returnEntity, int mPosition) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("f8a98f28", new Object[]{this, returnEntity, mPosition});
			return;
		}
		if (getListSize() > mPosition) {
			if (returnEntity == null) {
				return;
			}
			setScanEnabled(false);

			OperateDialogHelper.showDeleteWaybillDialog(this, returnEntity.getWaybillNo(), returnEntity.getCustomerCode(), new CommonBottomDialog.CommonBottomDialogListener() {
				public static transient volatile IpChange $ipChange;

				@Override
				public void onLeftClick() {
					IpChange change = $ipChange;
					if (change != null) {
						change.ipc$dispatch("56c6c68", new Object[]{this});
						return;
					}
					setScanEnabled(true);
				}

				@Override
				public void onRightClick() {
					IpChange change = $ipChange;
					if (change != null) {
						change.ipc$dispatch("57a83e9", new Object[]{this});
						return;
					}
					getController().deleteWaybill(returnEntity, mPosition);
				}
			});
		}
	}

	/**
	 * Wires the reason picker. Its dialogs use this fragment's child FragmentManager, the active
	 * flag goes straight into setScanEnabled, and the picked code and name are stored through
	 * setRejectState.
	 */
	private void initTopOptionsView() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("25fdd085", new Object[]{this});
			return;
		}
		mTopOptionsView.setTopOptionClickCallBack(new ReturnTopOptionsView.ITopOptionClickCallBack() {
			public static transient volatile IpChange $ipChange;

			@Override
			public FragmentManager getFragmentManager() {
				IpChange change = $ipChange;
				if (change != null) {
					return (FragmentManager) change.ipc$dispatch("a85a65df", new Object[]{this});
				}
				return getChildFragmentManager();
			}

			@Override
			public void setReasonDialogActive(boolean active) {
				IpChange change = $ipChange;
				if (change != null) {
					change.ipc$dispatch("a821d36c", new Object[]{this, active});
					return;
				}
				setScanEnabled(active);
			}

			@Override
			public void onReasonSelected(String reasonCode, String reasonName) {
				IpChange change = $ipChange;
				if (change != null) {
					change.ipc$dispatch("d9378d7c", new Object[]{this, reasonCode, reasonName});
					return;
				}
				getController().setRejectState(reasonCode, reasonName);
			}
		});
	}

	/**
	 * In PDA mode the pull indicator is hidden but keeps its listener; a tap toggles the scan
	 * panel.
	 */
	private void initTopSheetIndicator(View view) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("2f883056", new Object[]{this, view});
			return;
		}
		ImageView ivTopIndicator = view.findViewById(R.id.iv_pull_indicator);
		if (isPdaModeScanFlag) {
			ViewUtils.showHideView(ivTopIndicator, false);
		}
		ivTopIndicator.setOnClickListener(v -> {
			IpChange clickChange = $ipChange;
			if (clickChange != null) {
				clickChange.ipc$dispatch("be38847f", new Object[]{this, v});
				return;
			}
			// 切换扫码面板状态
			switchPanelState();
		});
	}

	@Override
	public void onInputBtnClick() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("9ba367de", new Object[]{this});
			return;
		}
		// Applies the same reason check as onGetBarCode, so manual input cannot start without a
		// reason. The non-forced error path shows a toast and re-enables scanning.
		if (TextUtils.isEmpty(getController().getRejectReason())) {
			showScanErrorDialog(false, "", getResources().getString(R.string.text_choose_return_reason));
			getVoiceManager().playError();
			return;
		}
		showInputDialogAct();
	}


	@Override
	public void initData() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("f1ae4861", new Object[]{this});
			return;
		}
		// Saved returns come back through onOperateDBList. A new batch number is requested only
		// when none is stored under "key_return_save_batchNo".
		super.initData();
		// 初始化已保存的数据列表
		getController().loadDbReturns();
		final String batchNo = OperateSharePerf.getInstance().getString("key_return_save_batchNo", "");
		if (TextUtils.isEmpty(batchNo)) {
			getController().requestBatchNo();
		}
		// Outside PDA mode the count row starts hidden until the panel is expanded.
		if (!isPdaModeScanFlag) {
			showScanCountLayout(false);
		}
	}


	@Override
	public void onGetBarCode(String barCode) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("acb01d7a", new Object[]{this, barCode});
			return;
		}
		// The code is stored before the reason check so that the error toast can still name the
		// scanned number.
		mWayBillNo = barCode;
		if (TextUtils.isEmpty(getController().getRejectReason())) {
			getVoiceManager().playError();
			showScanErrorDialog(false, "", getResources().getString(R.string.text_choose_return_reason));
			return;
		}
		// Sends the code with the current intercept choice (null unless a dialog button set it),
		// the latest total and the count.
		getController().requestRejectSign(barCode, mInterceptOperate, mTotalAmount, mCount);
	}

	@Override
	public void onPanelStateChanged(int state) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("87daeb74", new Object[]{this, state});
			return;
		}
		// The base class handles the state first. Here only collapsed and expanded states change
		// the count row.
		super.onPanelStateChanged(state);

		// Only the collapsed and expanded states change the count row; any other state leaves it
		// as it is.
		if (state == BottomSheetBehavior.STATE_COLLAPSED) {
			showScanCountLayout(false);
		} else if (state == BottomSheetBehavior.STATE_EXPANDED) {
			showScanCountLayout(true);
		}

	}

	//更新扫描列表和数量
	@Override
	public void onOperateDBList(final List<ReturnEntity> entityList) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("2b72c219", new Object[]{this, entityList});
			return;
		}
		// A null or empty list leaves the count, total and adapter as they are, but the empty and
		// non-empty views are still refreshed below. For example, three loaded entities set mCount
		// to 3.
		if (entityList != null && entityList.size() > 0) {
			mCount = entityList.size();
			//获取当前的总金额
			mTotalAmount = entityList.get(0).getTotalAmount();
			mAdapter.addData(entityList);
		}
		updateScanListContent();

		String rejectReason = getController().getRejectReason();
		if (!TextUtils.isEmpty(rejectReason)) {
			mTopOptionsView.setReasonText(rejectReason);
		} else {
			// With no stored reason, the reason chooser opens at once, so a reason exists before
			// the first scan.
			mTopOptionsView.showChangeReturnTypeDialog();
		}
	}

	private void refreshExtraPeekHeight() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("a4641f3e", new Object[]{this});
			return;
		}
		// Items present add 120dp, converted by dp2Pixel and truncated to int, to the panel's peek
		// height; an empty list removes it.
		if (mAdapter.getItemCount() > 0) {
			setExtraPeekHeight((int) XNSizeUtil.dp2Pixel(120f));
		} else {
			setExtraPeekHeight(0);
		}
	}


	@Override
	public void onWayBillServiceResult(WaybillResultModel model, String code, String errMsg) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("7f0cbb05", new Object[]{this, model, code, errMsg});
			return;
		}
		// A null model only plays the error tone and shows a toast with the code and message. No
		// stats are recorded and nothing is saved.
		if (model == null) {
			getVoiceManager().playError();
			showScanErrorDialog(false, code, errMsg);
			return;
		}
		// Runs for every non-null model before branching on the code.
		setDiffAsyncCheckBarCodeTime();

		// "40" closes any forced-action dialog still open, saves the item and plays the success
		// tone.
		if ("40".equalsIgnoreCase(code)) {
			closeScanErrorDialog();
			saveData(model);
			mInterceptOperate = null;
			//语音提示成功
			getVoiceManager().playSuccess();
		} else if ("XNP-5042".equalsIgnoreCase(code)) {
			//是否已确认过不再弹出二次确认
			boolean isShowTwoRejectDialog = OperateSharePerf.getInstance().getBoolean("reject_second", false);
			// Once "reject_second" is true this code saves directly, like "40". Until then
			// scanning pauses and the second confirmation dialog decides.
			if (isShowTwoRejectDialog) {
				closeScanErrorDialog();
				saveData(model);
				mInterceptOperate = null;
				//语音提示成功
				getVoiceManager().playSuccess();
			} else {
				//拒收二次确认弹框
				setScanEnabled(false);
				getVoiceManager().playError();
				showRejectSecondDialog(errMsg, model);
			}
		} else if ("XNP-5004".equalsIgnoreCase(code)) {
			//XNP-5004 播放警告
			setScanEnabled(false);
			// Nothing is saved here. The forced-action dialog stays open until the user chooses,
			// and the choice resends the code.
			getVoiceManager().playIntercept();
			showScanErrorDialog(true, code, errMsg);
		} else if ("11".equalsIgnoreCase(code)) {
			// "11" and "12" save the item first, then play their own tone and show the message, so
			// the item is kept despite the toast.
			saveData(model);
			mInterceptOperate = null;
			//11 播放提示
			getVoiceManager().playPromptTone();
			showScanErrorDialog(false, code, errMsg);
		} else if ("12".equalsIgnoreCase(code)) {
			saveData(model);
			mInterceptOperate = null;
			//12 播放请注意
			getVoiceManager().playSpecialAttention();
			showScanErrorDialog(false, code, errMsg);
		} else if ("XNP-5019".equalsIgnoreCase(code)) {
			// "XNP-5019", "XNP-5001" and any unmatched code are not saved; only the scan result is
			// recorded against the model's waybill number.
			getVoiceManager().playAgainError();
			showScanErrorDialog(false, code, errMsg);
			setResultEndTimeAndCommitTime(model.getWaybillNo());
		} else if ("XNP-5072".equals(code)) {
			// Unlike the other branches, this code is compared case-sensitively.
			handleIncrement(model, errMsg);
		} else if ("XNP-5134".equalsIgnoreCase(code) || "XNP-5135".equalsIgnoreCase(code)) {
			// The message is spoken and toasted only when non-empty; the item is saved either way.
			if (!TextUtils.isEmpty(errMsg)) {
				TtsPlayer.getInstance().playPrimary(errMsg);
				XNToast.show(errMsg);
			}
			closeScanErrorDialog();
			saveData(model);
			mInterceptOperate = null;
		} else if ("XNP-5001".equalsIgnoreCase(code)) {
			getVoiceManager().playCheckBill();
			showScanErrorDialog(false, code, errMsg);
			setResultEndTimeAndCommitTime(model.getWaybillNo());
		} else {
			getVoiceManager().playError();
			showScanErrorDialog(false, code, errMsg);
			setResultEndTimeAndCommitTime(model.getWaybillNo());
		}
	}

	/**
	 * 处理增值附加服务返回值
	 */
	private void handleIncrement(WaybillResultModel model, String errMsg) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("3f5f100f", new Object[]{this, model, errMsg});
			return;
		}
		// A null model or a missing window object only re-enables scanning.
		if (model == null) {
			setScanEnabled(true);
			return;
		}
		// Logs the increment bill under a fixed scan-type label along with the waybill number and
		// message.
		OperateSlsUtils.countIncrementBill("退件扫描", model.getWaybillNo(), errMsg);
		WindowObjectModel windowObjectModel = model.getWindowObjectVO();
		if (windowObjectModel == null) {
			setScanEnabled(true);
			return;
		}
		String voiceContent = windowObjectModel.getVoiceContent();
		// An empty voice content falls back to a fixed default prompt.
		if (TextUtils.isEmpty(voiceContent)) {
			voiceContent = "特殊件，请注意";
		}
		TtsPlayer.getInstance().playPrimary(voiceContent);
		// The dialog appears only when both intercept flags are true. Otherwise the item is saved
		// straight away with the success tone.
		if (windowObjectModel.isIfIntercept() && windowObjectModel.isIntercept()) {
			//弹框预警
			OperateDialogHelper.showIncrementDialog(this, windowObjectModel.getWindowTitle(), "强制出库", "确认拦截", windowObjectModel.getRemindContexts(), new IncrementCallback() {
				public static transient volatile IpChange $ipChange;

				@Override
				public void onIncrease() {
					IpChange change = $ipChange;
					if (change != null) {
						change.ipc$dispatch("56c6c68", new Object[]{this});
						return;
					}
					// requestRejectSign receives "PASS" as an argument during this call, so
					// resetting to null afterwards does not change the request that was sent.
					mInterceptOperate = "PASS";
					onGetBarCode(mWayBillNo);
					mInterceptOperate = null;
				}

				@Override
				public void onDecrease() {
					IpChange change = $ipChange;
					if (change != null) {
						change.ipc$dispatch("57a83e9", new Object[]{this});
						return;
					}
					// Same as onIncrease, but resends with "INTERCEPT".
					mInterceptOperate = "INTERCEPT";
					onGetBarCode(mWayBillNo);
					mInterceptOperate = null;
				}

				@Override
				public void onReset() {
					IpChange change = $ipChange;
					if (change != null) {
						change.ipc$dispatch("5889b6a", new Object[]{this});
						return;
					}
					// Closing without a choice only resumes scanning; nothing is saved.
					setScanEnabled(true);
				}
			});
		} else {
			getVoiceManager().playSuccess();
			saveData(model);
			setScanEnabled(true);
		}
	}

	private void saveData(WaybillResultModel model) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("3e97dce5", new Object[]{this, model});
			return;
		}
		// saveReturn receives the count from before this item is added. The new entity goes to the
		// top and the list scrolls to it.
		final ReturnEntity entity = getController().saveReturn(model, mCount);
		mAdapter.addData(0, entity);
		mScanRecycleView.scrollToPosition(0);

		// Only models that report isCountAddUp raise the count. For example, with mCount 3, saving
		// one such model and one other gives 4 while the list shows 5 rows.
		if (model.isCountAddUp()) {
			mCount++;
		}

		//获取最新的总金额
		mTotalAmount = model.getRejectTotalAmount();
		//更新扫描数量
		updateScanListContent();

		getController().uploadActivityPhoto(getActivity(), model);
		//提交扫描时间
		setResultEndTimeAndCommitTime(model.getWaybillNo());
		// Ends every save by resuming scanning, which the dialog and increment paths rely on.
		setScanEnabled(true);
	}

	private void updateScanListContent() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("2544453c", new Object[]{this});
			return;
		}
		// An empty list shows the no-data tip and hides the content and complete button; any rows
		// reverse this. Count and peek height are refreshed in both cases.
		if (mAdapter.getItemCount() == 0) {
			ViewUtils.showHideView(mTvNoDataTips, true);
			ViewUtils.showHideView(mScanContentLayout, false);
			ViewUtils.showHideView(mCompleteView, false);
		} else {
			ViewUtils.showHideView(mTvNoDataTips, false);
			ViewUtils.showHideView(mScanContentLayout, true);
			ViewUtils.showHideView(mCompleteView, true);
		}
		updateScanNumber();
		refreshExtraPeekHeight();
	}


	public void showScanCountLayout(boolean isShow) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("5983b4ee", new Object[]{this, isShow});
			return;
		}
		// An empty list always hides the count row, whatever isShow says.
		if (mAdapter.getItemCount() == 0) {
			mScanCountLayout.setVisibility(View.GONE);
		} else {
			mScanCountLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Created once and reused; the config and callback are set again on each showing.
	 */
	private NewInputScanDialog mNewInputScanDialog;

	private void showInputDialogAct() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("9534ffe4", new Object[]{this});
			return;
		}

		if (mNewInputScanDialog == null) {
			mNewInputScanDialog = new NewInputScanDialog(getActivity());
		}
		mNewInputScanDialog.bindConfig(OperateCommonInputDialogConfig.createOnlyInputWaybillConfig());
		mNewInputScanDialog.show();
		// Scanning stays paused while the dialog is open, until onConfirm with null params,
		// onDismiss, or the scan path re-enables it.
		setScanEnabled(false);

		mNewInputScanDialog.setCallBack(new NewInputScanDialog.InputCallBack() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void onConfirm(CollectionPhoneParams params) {
				IpChange change = $ipChange;
				if (change != null) {
					change.ipc$dispatch("c825ff48", new Object[]{this, params});
					return;
				}
				if (params == null) {
					setScanEnabled(true);
					return;
				}
				// The field is cleared so that the next opening starts empty.
				mNewInputScanDialog.clearBillNo();
				String billNo = params.getWaybillNo();
				OperateSlsUtils.manualInputBill(billNo, "", "退件出库手动输入", true);
				// A typed number goes through the same path as a hardware scan, including the
				// reason check.
				onGetBarCode(billNo);
			}

			@Override
			public void onDismiss() {
				IpChange change = $ipChange;
				if (change != null) {
					change.ipc$dispatch("56c6c68", new Object[]{this});
					return;
				}
				setScanEnabled(true);
			}
		});
	}

	private void showOperateErrorToast(String waybillNo, String errMsg, int duration) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("17178ee2", new Object[]{this, waybillNo, errMsg, duration});
			return;
		}
		// Draws the waybill number and message as a top toast; showScanErrorDialog passes 0 as the
		// duration.
		CustomToast.showNewTopToast(waybillNo, errMsg, duration);
	}

	/**
	 * When isOpt is true, the reused dialog shows the forced action with pass and intercept
	 * buttons, and scanning stays paused. When false, only a toast is shown and scanning resumes.
	 */
	private void showScanErrorDialog(boolean isOpt, String errCode, String msg) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("20d4f48b", new Object[]{this, isOpt, errCode, msg});
			return;
		}
		if (mScanErrorDialog == null) {
			mScanErrorDialog = new ScanErrorBottomDialog(getActivity());
		}

		if (isOpt) {
			mScanErrorDialog.showForcedAction(5, errCode, msg, mWayBillNo);
			mScanErrorDialog.show();
			// The listener is replaced on each showing. Both buttons resend mWayBillNo with the
			// chosen value, which is cleared right after the call.
			mScanErrorDialog.setClickListener(new ScanErrorBottomDialog.IScanErrorClickListener() {
				public static transient volatile IpChange $ipChange;

				@Override
				public void onPass() {
					IpChange change = $ipChange;
					if (change != null) {
						change.ipc$dispatch("56c6c68", new Object[]{this});
						return;
					}
					mInterceptOperate = "PASS";
					onGetBarCode(mWayBillNo);
					mInterceptOperate = null;
				}

				@Override
				public void onIntercept() {
					IpChange change = $ipChange;
					if (change != null) {
						change.ipc$dispatch("57a83e9", new Object[]{this});
						return;
					}
					mInterceptOperate = "INTERCEPT";
					onGetBarCode(mWayBillNo);
					mInterceptOperate = null;
				}
			});
		} else {
			//toast提示运单号和错误信息
			showOperateErrorToast(mWayBillNo, msg, 0);
			setScanEnabled(true);

		}
	}

	private void showRejectSecondDialog(String errMsg, WaybillResultModel model) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("417e890a", new Object[]{this, errMsg, model});
			return;
		}
		// Reused across results, with the message text set each time. Both buttons save the model
		// given to this call.
		if (mRejectDialog == null) {
			mRejectDialog = new ReturnRejectSecondDialog(getActivity());
		}
		mRejectDialog.setTypeText(errMsg);
		mRejectDialog.show();
		mRejectDialog.setClickListener(new ReturnRejectSecondDialog.IScanErrorClickListener() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void onPass() {
				IpChange change = $ipChange;
				if (change != null) {
					change.ipc$dispatch("56c6c68", new Object[]{this});
					return;
				}
				saveData(model);
				mInterceptOperate = null;
			}

			@Override
			public void onIntercept() {
				IpChange change = $ipChange;
				if (change != null) {
					change.ipc$dispatch("57a83e9", new Object[]{this});
					return;
				}
				//记录后不再弹出二次确认，保存数据
				OperateSharePerf.getInstance().putBoolean("reject_second", true);
				saveData(model);
				mInterceptOperate = null;
			}
		});
	}

	private void closeScanErrorDialog() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("1c1560a2", new Object[]{this});
			return;
		}
		// Does nothing when the dialog was never created or is already closed.
		if (mScanErrorDialog != null && mScanErrorDialog.isShowing()) {
			mScanErrorDialog.dismiss();
		}

	}

	private void updateScanNumber() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("960c6ed6", new Object[]{this});
			return;
		}
		// The amount row is shown only for a non-empty total other than "0". For example, "12.50"
		// is shown, while "0" or "" leaves the row as it was.
		if (!StringUtils.isEmpty(mTotalAmount) && !"0".equals(mTotalAmount)) {
			mAmountNumberTv.setText(mTotalAmount);
			ViewUtils.showHideView(mLlAmountLayout, true);

		}
		// Locale.CHINA is fixed for formatting, so the count is printed the same way on every
		// device locale.
		mScanNumberTv.setText(String.format(Locale.CHINA, "%d", mCount));

		FragmentActivity activity = getActivity();
		// A PDA host also gets the count, for its own display.
		if (activity instanceof BasePdaActivity) {
			BasePdaActivity pdaActivity = (BasePdaActivity) activity;
			pdaActivity.setScanNumber(mCount);
		}
	}

	private void setDiffAsyncCheckBarCodeTime() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("c0aa6641", new Object[]{this});
			return;
		}
		FragmentActivity activity = getActivity();
		// A BaseScanActivity host commits its scan stats, a BasePdaActivity host starts them, and
		// any other host gets nothing.
		if (activity instanceof BaseScanActivity) {
			BaseScanActivity scanActivity = (BaseScanActivity) activity;
			scanActivity.commitScanStat();
		} else if (activity instanceof BasePdaActivity) {
			BasePdaActivity pdaActivity = (BasePdaActivity) activity;
			pdaActivity.startScanStat();
		}
	}

	/**
	 * 设置扫描结束时的时间并且提交
	 */
	private void setResultEndTimeAndCommitTime(String waybillNo) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("168fa343", new Object[]{this, waybillNo});
			return;
		}
		FragmentActivity activity = getActivity();
		// Each host type closes its timing and records the result with an empty second argument;
		// other hosts are skipped.
		if (activity instanceof BaseScanActivity) {
			BaseScanActivity scanActivity = (BaseScanActivity) activity;
			scanActivity.resetScanStat();
			scanActivity.recordScanResult(waybillNo, "");
		} else {
			if (activity instanceof BasePdaActivity) {
				BasePdaActivity pdaActivity = (BasePdaActivity) activity;
				pdaActivity.stopScanStat();
				pdaActivity.recordScanResult(waybillNo, "");
			}
		}
	}
	public void showBackSelectDialog() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("7745ed8f", new Object[]{this});
			return;
		}
		// Scanning pauses first and is resumed only if the activity is missing or the user stays.
		setScanEnabled(false);
		//对话框回退键事件
		boolean isEmpty = getListSize() == 0;
		if (getActivity() == null) {
			setScanEnabled(true);
			return;
		}
		// An empty list exits at once. Otherwise the left choice logs the unfinished batch with
		// its number before finishing, and the right choice resumes scanning.
		if (isEmpty) {
			getActivity().finish();
		} else {
			OperateDialogHelper.showBackSelectDialog(getActivity(), new XNSelectAlertDialog.SelectListener() {
				public static transient volatile IpChange $ipChange;

				@Override
				public void onLeftSelect() {
					IpChange change = $ipChange;
					if (change != null) {
						change.ipc$dispatch("56c6c68", new Object[]{this});
						return;
					}
					OperateSlsUtils.finishNoUploadBatch(getController().getBatchNo(), "returnScan");
					getActivity().finish();
				}

				@Override
				public void onRightSelect() {
					IpChange change = $ipChange;
					if (change != null) {
						change.ipc$dispatch("f523d6e0", new Object[]{this});
						return;
					}
					setScanEnabled(true);
				}
			});
		}
	}

	public int getListSize() {
		IpChange change = $ipChange;
		if (change != null) {
			return ((Number) change.ipc$dispatch("d3f5a52f", new Object[]{this})).intValue();
		}
		// Returns the adapter's row count, or 0 before getContentView has created the adapter.
		if (mAdapter != null) {
			List<ReturnEntity> entityList = mAdapter.getData();
			return entityList.size();
		}
		return 0;
	}

	@Override
	public void onDestroy() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("a6532022", new Object[]{this});
			return;
		}
		super.onDestroy();
		// Closes the error dialog if it is still showing when the fragment is destroyed.
		closeScanErrorDialog();
	}

	@Override
	public void deleteSuccess(ReturnEntity entity) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("59a8faa3", new Object[]{this, entity});
			return;
		}
		if (mAdapter != null) {
			// The entity is removed from the adapter data and the whole list is redrawn. The
			// controller then drops the entity, the count falls by one, and the complete view is
			// hidden once the list is empty.
			mAdapter.getData().remove(entity);
			//更新列表
			mAdapter.notifyDataSetChanged();
			getController().removeEntity(entity);
			mCount--;
			updateScanNumber();
			hideCompleteView();
		}
	}

	@Override
	public void deleteUploadRemind(ReturnEntity entity) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("1cb199bc", new Object[]{this, entity});
			return;
		}
		if (mAdapter != null) {
			// Performs the same removal and count update as deleteSuccess.
			mAdapter.getData().remove(entity);
			//更新列表
			mAdapter.notifyDataSetChanged();
			getController().removeEntity(entity);
			mCount--;
			updateScanNumber();
			hideCompleteView();
		}
	}

	public void hideCompleteView() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("d368e67", new Object[]{this});
			return;
		}
		// Acts only when the list is empty, hiding both the count row and the complete view.
		if (getListSize() == 0) {
			showScanCountLayout(false);
			ViewUtils.showHideView(mCompleteView, false);

		}
	}

	@Override
	public void requestResultOperate(String text) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("e236f4e9", new Object[]{this, text});
			return;
		}
		// Resumes scanning and shows the given text as a toast.
		setScanEnabled(true);
		XNToast.show(text);
	}

	// 热修复运行时通过签名哈希调用父类方法
	public static Object ipc$super(ReturnScanContentFragment fragment, String methodSignature, Object... args)
			throws InstantReloadException {
		// Matches String.hashCode of the signature against the three super$ helpers below. Any
		// other signature throws InstantReloadException, which names the signature and its hash.
		int hashCode = methodSignature.hashCode();
		if (hashCode == -2015696012) {
			// The single argument arrives boxed and is unboxed through Number.
			fragment.super$onPanelStateChanged(((Number) args[0]).intValue());
			return null;
		}
		if (hashCode == -1504501726) {
			fragment.super$onDestroy();
			return null;
		}
		if (hashCode == -240236447) {
			fragment.super$initData();
			return null;
		}
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
				methodSignature, Integer.valueOf(methodSignature.hashCode()),
				"com/jaldedor/android/operate/fragment/ReturnScanContentFragment"));
	}

	/**
	 * A static method cannot call super on an instance, so these private helpers give ipc$super a
	 * way to reach the superclass versions.
	 */
	private void super$initData() {
		super.initData();
	}

	private void super$onDestroy() {
		super.onDestroy();
	}

	private void super$onPanelStateChanged(int state) {
		super.onPanelStateChanged(state);
	}
}
