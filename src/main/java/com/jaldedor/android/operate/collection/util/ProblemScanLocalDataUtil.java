/*
 * Keeps the state of a problem-parcel scan session: a batch number, a model kept as JSON in shared
 * preferences, and waybill records stored locally through ProblemScanConvertManager. The
 * constructor restores the model. loadLocalWaybills reads the stored waybills on an IO thread,
 * then either takes the first waybill's batch number or asks the server for a new one.
 * requestBatchNo and ensureBatchNo fill the batch number only while it is empty, fall back to a
 * locally generated number, and then enable scanning on the view. Database writes run on the disk
 * IO executor and are tracked in one CompositeDisposable, which disposeAll clears.
 */
package com.jaldedor.android.operate.collection.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.controller.view.IProblemScanView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.CommonDialogConfigInfo;
import com.jaldedor.android.operate.model.ProblemScanLocalModel;
import com.jaldedor.android.operate.model.ProblemScanWaybillModel;
import com.jaldedor.android.operate.operate.domain.manager.ProblemScanConvertManager;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.router.WindvaneRouter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemScanLocalDataUtil {
    private static final String TAG = "ProblemScanLocalDataUtil";
    private static final String PREF_KEY = "problemLocalData";

    /**
     * Null until loaded or ensured; clearBatchNo sets it to "", and TextUtils.isEmpty treats both
     * null and "" as empty, so ensureBatchNo will fill it again.
     */
    private String batchNo;
    /**
     * Collects every scheduled task; disposeAll only clears it, so later operations can still add
     * to it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private BaseController controller;
    /**
     * Null when nothing was saved or after clearLocalData; getLocalModel creates it on demand, and
     * saveLocalData writes it only when it is non-null.
     */
    private ProblemScanLocalModel localModel;
    private IProblemScanView view;

    public ProblemScanLocalDataUtil(BaseController controller) {
        this.controller = controller;
        // The "" default, and the "" that clearLocalData writes, both mean no saved model, so
        // localModel stays null.
        String json = OperateSharePerf.getInstance().getString(PREF_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            localModel = new Gson().fromJson(json, ProblemScanLocalModel.class);
        }
    }

    /**
     * A model created here exists only in memory until saveLocalData persists it.
     */
    public ProblemScanLocalModel getLocalModel() {
        if (localModel == null) {
            localModel = new ProblemScanLocalModel();
        }
        return localModel;
    }

    public void setView(IProblemScanView view) {
        this.view = view;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void clearBatchNo() {
        this.batchNo = "";
    }

    /**
     * 加载本地数据库里面待处理的运单号
     */
    public void loadLocalWaybills() {
        // The Boolean is only a trigger; the database read happens inside map on an IO thread, and
        // the result is delivered on the main thread.
        Disposable disposable = Single.just(true)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new Function<Boolean, List<ProblemScanWaybillModel>>() {
                @Override
                public List<ProblemScanWaybillModel> apply(Boolean aBoolean) throws Exception {
                    // A null result becomes an empty list, so the subscriber always takes the
                    // no-pending-session branch for it.
                    List<ProblemScanWaybillModel> list = ProblemScanConvertManager.getInstance().getProblemScanWaybills();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    return list;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<List<ProblemScanWaybillModel>>() {
                @Override
                public void accept(final List<ProblemScanWaybillModel> waybills) throws Exception {
                    // No stored waybills means a new session: request a batch number and drop the
                    // saved model. requestBatchNo is asynchronous, so the model is cleared before
                    // any server reply arrives.
                    if (waybills == null || waybills.size() == 0) {
                        requestBatchNo();
                        clearLocalData();
                    } else {
                        // The stored records are taken to share one batch, and the first record's
                        // number is reused. No server request is made in this case.
                        String batchNo = waybills.get(0).getBatchNo();
                        if (!StringUtils.isEmpty(batchNo)) {
                            ProblemScanLocalDataUtil.this.batchNo = batchNo;
                        } else {
                            XNLog.i(TAG, "Have Data but BatchNo Empty");
                            // The in-memory list is emptied so the view receives no rows, while
                            // clearAllWaybills deletes the stored rows later on the disk thread.
                            waybills.clear();
                            clearAllWaybills();
                            requestBatchNo();
                        }
                    }
                    if (view != null) {
                        view.loadLocalWaybillList(waybills);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On a read failure a batch number is requested only when a view is attached;
                    // the view then receives null rather than a list.
                    XNLog.e(TAG, "CollectionContentController initDBOperateData failed " + throwable.toString());
                    if (view != null) {
                        requestBatchNo();
                        view.loadLocalWaybillList(null);
                    }
                }
            });
        // Recreates the container defensively before adding the task.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    private void clearLocalData() {
        OperateSharePerf.getInstance().putString(PREF_KEY, "");
        localModel = null;
    }

    /**
     * Without a network it only shows a toast and returns, so batchNo stays unset and scanning is
     * not enabled.
     */
    public void requestBatchNo() {
        //1.当前网络不可以用时，不能领取操作号码
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("unionCode", XNUser.getInstance().getUnionCode());
        map.put("status", "2400");

        // bindUntilDestroy ties the request to the controller's lifetime, so no callback runs
        // after it is destroyed.
        OperateData.getWaybillCreateBatchNo(map)
                .compose(controller.<BaseResponse>bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (view != null && response != null) {
                            String errorMessage = response.getErrorMsg();
                            String errorCode = response.getErrorCode();
                            // For XNP-6044 and XNP-6048 ensureBatchNo is not called, so no batch
                            // number is set and scanning stays disabled unless a later request
                            // succeeds.
                            if ("XNP-6044".equals(errorCode)) {
                                XNToast.show(TextUtils.isEmpty(errorMessage) ? "套餐余量不足" : errorMessage);
                            } else if ("XNP-6048".equals(errorCode)) {
                                parseDialogConfig(response.getData());
                            } else if (response.getData() != null) {
                                // The response data's string form is used directly as the batch
                                // number; an empty string falls through to the generated one.
                                String batchNo = response.getData().toString();
                                ensureBatchNo(batchNo);
                            } else {
                                // Falls back to the current batch number; if that is empty too,
                                // ensureBatchNo generates one.
                                ensureBatchNo(getBatchNo());
                            }
                        } else {
                            // A null response or a missing view also falls back, so a batch number
                            // is still ensured.
                            ensureBatchNo(getBatchNo());
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        ensureBatchNo(getBatchNo());
                    }
                });

    }


    /**
     * Gson turns an untyped JSON object into a LinkedTreeMap and JSON numbers into Double, which
     * is why type is cast to Double. Missing keys stay null, or 0 for type. For example
     * {"type":1,"title":"T"} gives type 1.0 and shows a dialog, while a missing type leaves 0 and
     * shows nothing.
     */
    private void parseDialogConfig(Object data) {
        if (data == null || !(data instanceof LinkedTreeMap)) {
            return;
        }
        LinkedTreeMap map = (LinkedTreeMap) data;
        double type = 0;
        if (map.get("type") != null) {
            type = (Double) map.get("type");
        }
        String title = null;
        if (map.get("title") != null) {
            title = (String) map.get("title");
        }
        String content = null;
        if (map.get("content") != null) {
            content = (String) map.get("content");
        }
        String buttonOne = null;
        if (map.get("buttonOne") != null) {
            buttonOne = (String) map.get("buttonOne");
        }
        String buttonTwo = null;
        if (map.get("buttonTwo") != null) {
            buttonTwo = (String) map.get("buttonTwo");
        }
        String linkTwo = null;
        if (map.get("linkTwo") != null) {
            linkTwo = (String) map.get("linkTwo");
        }

        if (type != 0) {
            CommonDialogConfigInfo info = new CommonDialogConfigInfo();
            info.setTitle(title);
            info.setType(type);
            info.setContent(content);
            info.setButtonOne(buttonOne);
            info.setButtonTwo(buttonTwo);
            info.setLinkTwo(linkTwo);
            showConfigDialog(info);
        }
    }

    private void showConfigDialog(CommonDialogConfigInfo infos) {
        if (view == null) {
            return;
        }
        final Activity activity = view.getFragmentActivity();
        if (null == activity) {
            // Without a host activity the dialog cannot be shown, and nothing is retried.
            return;
        }
        // The right button opens the recharge page. The left button retries requestBatchNo, which
        // can show this dialog again if the server returns XNP-6048 again.
        OperateDialogHelper.showNoMessageDialog(activity, infos, new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onRightSelect() {
                WindvaneRouter.launchWebActivity(activity,Constants.getXnRechargePackageUrl());
            }

            @Override
            public void onLeftSelect() {
                requestBatchNo();
            }
        });
    }

    //确保一定存在一个batchNo，如果batchNo获取失败，则系统分配batchNo
    private void ensureBatchNo(String batchNo) {
        // The replacement number is built from the union code and "2210", so the caller always
        // ends up with a non-empty value.
        if (TextUtils.isEmpty(batchNo)) {
            batchNo = OperateCommonUtil.doBatchNno(XNUser.getInstance().getUnionCode(), "2210");
        }
        // Only the first value is kept: after clearBatchNo, ensureBatchNo("A") stores A and
        // enables scanning, and a later ensureBatchNo("B") does nothing.
        if (TextUtils.isEmpty(this.batchNo)) {
            this.batchNo = batchNo;
            if (view != null) {
                view.onUpdateScanEnableResult(true);
            }
        }
    }

    /**
     * 保存运单到本地数据库
     */
    public void saveWaybill(@NonNull final ProblemScanWaybillModel waybillModel, final int saveType) {
        // getBatchNo is read when the task runs on the disk thread, not when it is scheduled, so a
        // batch number set in between is the one saved.
        Disposable disposable = Schedulers.from(AppExecutors.get().diskIO()).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                ProblemScanConvertManager.getInstance().saveProblemScan(waybillModel, getBatchNo(), saveType, true);
            }
        });
        disposables.add(disposable);
    }

    /**
     * 保存运单到本地数据库
     */
    public void addWaybill(@NonNull final ProblemScanWaybillModel waybillModel) {
        // Waybills without a number are silently skipped.
        if (TextUtils.isEmpty(waybillModel.getWaybillNo())) {
            return;
        }
        XNLog.i(TAG, "开始入库！");
        Disposable disposable = Schedulers.from(AppExecutors.get().diskIO()).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                ProblemScanConvertManager.getInstance().saveProblemScan(waybillModel, getBatchNo(), 0, false);
            }
        });
        disposables.add(disposable);
        // This line runs right after the write is scheduled, before the write itself runs.
        XNLog.i(TAG, "入库成功！");
    }

    public void deleteWaybill(final ProblemScanWaybillModel waybillModel) {
        if (waybillModel == null) {
            return;
        }
        Disposable disposable = Schedulers.from(AppExecutors.get().diskIO()).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                ProblemScanConvertManager.getInstance().removeProblemScan(waybillModel);
            }
        });
        disposables.add(disposable);
    }

    public void updateWaybill(final ProblemScanWaybillModel waybillModel) {
        if (waybillModel == null) {
            return;
        }
        Disposable disposable = Schedulers.from(AppExecutors.get().diskIO()).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Moves the record to whatever batch number is current when the task runs.
                ProblemScanConvertManager.getInstance().updateProblemScanBatch(waybillModel, getBatchNo());
            }
        });
        disposables.add(disposable);
    }

    public void clearAllWaybills() {
        Disposable disposable = Schedulers.from(AppExecutors.get().diskIO()).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                ProblemScanConvertManager.getInstance().clearProblemScans();
            }
        });
        disposables.add(disposable);
    }

    public void disposeAll() {
        if (disposables != null) {
            // clear disposes tasks that have not run yet and leaves the container open for new
            // tasks.
            disposables.clear();
        }
    }

    public void saveLocalData() {
        // With nothing loaded or created, nothing is written, and any earlier saved value stays as
        // it was.
        if (localModel != null) {
            Gson gson = new Gson();
            OperateSharePerf.getInstance().putString(PREF_KEY, gson.toJson(localModel));
        }
    }

    public void reportScan(String waybill, String type) {
        // If a put throws, the exception is ignored and the fields added before it are still
        // logged.
        JSONObject object = new JSONObject();
        try {
            object.put("waybillNo", waybill);
            object.put("batchNum", getBatchNo());
            object.put("scanningType", type);
        } catch (JSONException e) {
            //ignore
        }
        // The scan is sent to the log channel with the current batch number, which may be null
        // before a batch number is set.
        XNLog.sls("problemBarCode","问题件扫码",object);
    }
}
