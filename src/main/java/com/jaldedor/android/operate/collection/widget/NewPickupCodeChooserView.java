/*
 * Shows the current pickup-code rule as a clickable label plus a running scan count. It keeps the
 * rule in one PickupCodeServices instance, which is created lazily. initPickCodeModel,
 * manualSetPickupCode and resetPickupRuleWithConfig all pass their model through onPickupRuleSet.
 * The first of those calls builds the service and attaches kwScanListener, and later calls only
 * swap the model in. The host's PickupChooserCallback receives chooser requests, scan-finished
 * signals and requests to re-apply the code. Every method except the constructors first checks the
 * static $ipChange; when it is set, the arguments go to ipc$dispatch and the method body is
 * skipped.
 */
package com.jaldedor.android.operate.collection.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.model.PickupModelResp;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.context.CollectionContext;
import com.jaldedor.android.operate.operate.domain.services.PickupCodeServices;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.VoiceManager;

import java.util.List;
import java.util.Locale;

public class NewPickupCodeChooserView extends RelativeLayout {
    public static transient volatile IpChange $ipChange;
    private static final String PICK_CODE_CHECKED = "pick_code_checked";
    /**
     * Mirrors the persisted boolean stored under the same key as PICK_CODE_CHECKED. It is loaded
     * once in init and only ever set to true, by manualSetPickupCode; nothing in this class sets
     * it back to false.
     */
    private boolean isPickCodeChecked;
    /**
     * Only changes which message the label's click handler shows when the callback refuses a
     * change.
     */
    private boolean mIsBoundMove;
    private Context mContext;
    private PickupChooserCallback mChooserCallback;
    private PickupCodeServices mPickupCodeServices;
    private TextView mScanCountTv;
    private TextView mSetCodeTv;
    /**
     * Registered on the service in onPickupRuleSet. Because it calls mChooserCallback without a
     * null check, a callback must be set before the service reports a scan.
     */
    private PickupCodeServices.IKwScanSuccessListener kwScanListener = new PickupCodeServices.IKwScanSuccessListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onCodeSaved(PickupModel pickupModel, boolean saveSuccess) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("bff75c92", new Object[]{this, pickupModel, Boolean.valueOf(saveSuccess)});
                return;
            }
            // A successful save refreshes the label from the model, shows a success toast and logs
            // the rule change.
            if (saveSuccess) {
                NewPickupCodeChooserView.this.setPickupButtonName(pickupModel.getCurrentName());
                CustomToast.showUnifiedToast(NewPickupCodeChooserView.this.getResources().getString(R.string.pickUp_code_set_success));
                OperateSlsUtils.onSetPickupRules(pickupModel, true, "代收入库设置取件码");
            }
            // The scan is finished with keepDialog true whether or not the save succeeded. Only a
            // successful save then asks the host to re-apply the code from "0" synchronously.
            NewPickupCodeChooserView.this.mChooserCallback.onScanFinished(true);
            if (saveSuccess) {
                NewPickupCodeChooserView.this.mChooserCallback.applyPickupCode("0", true, "scanKwSuccessSetting");
            }
        }

        @Override
        public void onScanStateChanged(boolean state) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a821d36c", new Object[]{this, Boolean.valueOf(state)});
            } else {
                // The new state is not inspected; any state change ends the scan and keeps the
                // dialog.
                NewPickupCodeChooserView.this.mChooserCallback.onScanFinished(true);
            }
        }
    };

    /**
     * Implemented by the host screen. A null callback is tolerated by the click handler,
     * updateNextPickCode and handleKwCode, but not by kwScanListener.
     */
    public interface PickupChooserCallback {
        void applyPickupCode(String startValue, boolean sync, String from);

        boolean canChangePickupCode();

        void onScanFinished(boolean keepDialog);

        void openPickupChooser();
    }

    public NewPickupCodeChooserView(Context context) {
        this(context, null);
    }

    public NewPickupCodeChooserView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated before any setter can run.
     */
    public NewPickupCodeChooserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public void setBoundMove(boolean boundMove) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("37b72720", new Object[]{this, Boolean.valueOf(boundMove)});
        } else {
            this.mIsBoundMove = boundMove;
        }
    }

    public void setChooserCallback(PickupChooserCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e2da3379", new Object[]{this, callback});
        } else {
            this.mChooserCallback = callback;
        }
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
            return;
        }
        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // findViewById below can resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.operate_pickup_code_chooser_new_layout, this, true);
        this.mScanCountTv = (TextView) findViewById(R.id.tv_scan_number);
        this.mSetCodeTv = (TextView) findViewById(R.id.tv_setCode);
        this.isPickCodeChecked = OperateSharePerf.getInstance().getBoolean("pick_code_checked", false);
        // The click opens the chooser when the callback allows a change. With no callback, the
        // allow test counts as true, but nothing is opened. When the change is refused, a bound
        // move shows one toast and a phone/waybill or mode-0 rule shows another; otherwise the
        // chooser opens anyway. Example: canChangePickupCode false, mIsBoundMove false, mode 0
        // gives a toast and no chooser.
        RxViewUtil.setOnClickListener(view -> {
            IpChange clickChange = $ipChange;
            if (clickChange instanceof IpChange) {
                clickChange.ipc$dispatch("2485dbd6", new Object[]{this, view});
                return;
            }
            PickupChooserCallback pickupChooserCallback = this.mChooserCallback;
            if (pickupChooserCallback != null ? pickupChooserCallback.canChangePickupCode() : true) {
                PickupChooserCallback pickupChooserCallback2 = this.mChooserCallback;
                if (pickupChooserCallback2 != null) {
                    pickupChooserCallback2.openPickupChooser();
                }
            } else if (this.mIsBoundMove) {
                XNToast.show("请完成本次移库后再改变");
            } else if (isPhoneOrWaybillPickMode()) {
                XNToast.show("请上传或删除运单后修改取件码");
            } else {
                PickupChooserCallback pickupChooserCallback3 = this.mChooserCallback;
                if (pickupChooserCallback3 != null) {
                    pickupChooserCallback3.openPickupChooser();
                }
            }
        }, this.mSetCodeTv);
    }

    /**
     * A count of 0 hides the label. Any other value, negative ones included, shows it; 3 is
     * formatted with Locale.CHINA into the "已扫 3 单" pattern.
     */
    public void updateScanCount(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6cf65b33", new Object[]{this, Integer.valueOf(count)});
        } else if (this.mScanCountTv == null) {
        } else {
            if (count == 0) {
                ViewUtils.showHideView(this.mScanCountTv, false);
                return;
            }
            ViewUtils.showHideView(this.mScanCountTv, true);
            this.mScanCountTv.setText(String.format(Locale.CHINA, "已扫 %d 单", Integer.valueOf(count)));
        }
    }

    /**
     * Only recolours the label; clicks are still handled and checked through the callback.
     */
    public void enableChooser(boolean isEnable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c1dcbf5", new Object[]{this, Boolean.valueOf(isEnable)});
        } else {
            this.mSetCodeTv.setTextColor(getResources().getColor(isEnable ? R.color.app_action_color : R.color.text_second_color));
        }
    }

    public void setPickupButtonName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d423a14c", new Object[]{this, name});
            return;
        }
        TextView textView = this.mSetCodeTv;
        if (textView != null) {
            textView.setText(name);
        }
    }

    public boolean isPickCodeChecked() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("edf8b49a", new Object[]{this})).booleanValue();
        }
        return this.isPickCodeChecked;
    }

    /**
     * Before any other method here that reads mPickupCodeServices directly, call this or
     * manualSetPickupCode or resetPickupRuleWithConfig. A null context is replaced by a fresh
     * CollectionContext.
     */
    public void initPickCodeModel(CollectionContext collectionContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cf68a84d", new Object[]{this, collectionContext});
            return;
        }
        CollectionContext collectionContext2 = collectionContext == null ? new CollectionContext() : collectionContext;
        PickupModel loadCachePickupModel = PickupCodeServices.loadCachePickupModel(false);
        // With no cached model, the rule is built from the context's pick fields. Those fields are
        // then cleared to 0 or "", so they are consumed once. A later call without a cache gets
        // mode 0 and an empty name; for example, a pickupStart of 12 first becomes start code
        // "12".
        if (loadCachePickupModel == null) {
            int pickModel = collectionContext2.getPickModel();
            String pickupName = collectionContext2.getPickupName();
            String ownerCode = collectionContext2.getOwnerCode();
            int pickupStart = collectionContext2.getPickupStart();
            PickupModel pickupModel2 = new PickupModel();
            pickupModel2.setMode(pickModel);
            pickupModel2.setName(pickupName);
            pickupModel2.setOwnerCode(ownerCode);
            pickupModel2.setStartCode("" + pickupStart);
            collectionContext2.setPickModel(0);
            collectionContext2.setPickupName("");
            collectionContext2.setPickupStart(0);
            collectionContext2.setOwnerCode("");
            loadCachePickupModel = pickupModel2;
        }
        onPickupRuleSet(loadCachePickupModel);
        // The label is read back from the service, not from the model passed in.
        setPickupButtonName(this.mPickupCodeServices.getCurrentName());
    }

    /**
     * Shows a toast, installs an empty mode-0 rule and sets the label to a fixed prompt.
     */
    public void resetPickupRuleWithConfig(List<Integer> configPickModes, List<PickupModelResp> configPickupRules, boolean isMoveStore) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("635a379c", new Object[]{this, configPickModes, configPickupRules, Boolean.valueOf(isMoveStore)});
            return;
        }
        XNToast.show("线上未配置,清空本地取件码~");
        onPickupRuleSet(new PickupModel.Builder().mode(0).name("").startCode("").ownerCode("").build());
        setPickupButtonName("请设置取件码");
    }

    public PickupModel getPickupModel() {
        IpChange ipChange = $ipChange;
        // Before any rule is set, each call returns a new mode-0 model that is not stored. Edits
        // made to that model are therefore not kept.
        return ipChange instanceof IpChange ? (PickupModel) ipChange.ipc$dispatch("ccaf2752", new Object[]{this}) : this.mPickupCodeServices == null ? initNonePickMode() : this.mPickupCodeServices.getPickupModel();
    }

    private PickupModel initNonePickMode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (PickupModel) ipChange.ipc$dispatch("5731aadd", new Object[]{this}) : new PickupModel.Builder().mode(0).name("不使用取件码").build();
    }

    /**
     * Marks the rule as checked in memory and in preferences. The label comes from the given
     * model, and it is set before the model reaches the service.
     */
    public void manualSetPickupCode(PickupModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7794b86", new Object[]{this, model});
            return;
        }
        this.isPickCodeChecked = true;
        OperateSharePerf.getInstance().putBoolean("pick_code_checked", true);
        setPickupButtonName(model.getCurrentName());
        onPickupRuleSet(model);
    }

    /**
     * A startCode of 0 is ignored. Otherwise it is written as text, so 25 becomes "25", into the
     * service's model, and the label is refreshed from the service. The service must already
     * exist.
     */
    public void resetStartCode(int startCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7eda9a7c", new Object[]{this, Integer.valueOf(startCode)});
        } else if (startCode == 0) {
        } else {
            getPickupModel().setStartCode("" + startCode);
            setPickupButtonName(this.mPickupCodeServices.getCurrentName());
        }
    }

    /**
     * Acts only for auto-increasing rules. The service advances the start code for this waybill
     * and the label is refreshed. Only when an advance happened and the service asks for a reset
     * does the host re-apply from "0", asynchronously.
     */
    public void updateNextPickCode(WaybillResultModel waybillResultModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c6220fe2", new Object[]{this, waybillResultModel});
        } else if (isAutoIncreaseCode()) {
            boolean isAdded = this.mPickupCodeServices.advanceStartCode(waybillResultModel);
            setPickupButtonName(this.mPickupCodeServices.getCurrentName());
            if (!isAdded || !this.mPickupCodeServices.shouldResetCode() || this.mChooserCallback == null) {
                return;
            }
            this.mChooserCallback.applyPickupCode("0", false, "9999->1 shouldRestCode");
        }
    }

    /**
     * Gives false before any rule is set. Mode 0 counts as a match, in addition to the phone or
     * waybill modes.
     */
    private boolean isPhoneOrWaybillPickMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("7603579e", new Object[]{this})).booleanValue();
        }
        if (this.mPickupCodeServices == null) {
            return false;
        }
        int mode = this.mPickupCodeServices.getMode();
        return mode == 0 || PickupModel.isPhoneOrWaybillEnd(mode);
    }

    public boolean isAutoIncreaseCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ae0ce073", new Object[]{this})).booleanValue();
        }
        return this.mPickupCodeServices != null && this.mPickupCodeServices.isAutoIncrease();
    }

    /**
     * The listener is attached only when the service is created, so swapping models later keeps
     * one registration. The service receives the stored context and a false flag.
     */
    private void onPickupRuleSet(PickupModel pickupModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("895711ac", new Object[]{this, pickupModel});
        } else if (this.mPickupCodeServices == null) {
            this.mPickupCodeServices = new PickupCodeServices(this.mContext, pickupModel, false);
            this.mPickupCodeServices.setScanSuccessListener(this.kwScanListener);
        } else {
            this.mPickupCodeServices.setPickupModel(pickupModel);
        }
    }

    /**
     * Needs a callback and an existing service. Without a callback the scan is dropped silently.
     */
    public void handleKwCode(VoiceManager voiceManager, String code, boolean isFromWaybillDialog) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7f0e89c", new Object[]{this, voiceManager, code, Boolean.valueOf(isFromWaybillDialog)});
        } else if (this.mChooserCallback == null) {
        } else {
            // Drops the first and last character, so "A123B" becomes "123". A code shorter than
            // two characters makes substring throw.
            String dbId = code.substring(1, code.length() - 1);
            // An empty inner part, or one matching the rule's owner code, just finishes the scan.
            // Any other value goes to the service as a scanned code.
            if (!TextUtils.isEmpty(dbId) && !this.mPickupCodeServices.matchesOwnerCode(dbId)) {
                this.mPickupCodeServices.onCodeScanned(voiceManager, dbId, isFromWaybillDialog, false);
            } else {
                this.mChooserCallback.onScanFinished(true);
            }
        }
    }

    // Super-call entry point for the hot-patch runtime; this class forwards no super methods.
    public static Object ipc$super(NewPickupCodeChooserView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/collection/widget/NewPickupCodeChooserView"));
    }
}
