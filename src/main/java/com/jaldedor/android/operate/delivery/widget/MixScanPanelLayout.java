/*
 * Extends the collection scan panel with a top bar for mixed scanning that shows the current site,
 * the employee and the pickup code. initScanPanelTopView must run first: it puts a new bar into
 * mTopOptionsFragment and stores the callback that later calls use to report confirm, reset,
 * loading, pickup choice and visibility. The update methods take the results of site and employee
 * list loads and of scan-driven site switches, and write them into the bar. Several methods call
 * isListEmpty() so that enabling the chooser, auto-confirming and opening the pickup picker depend
 * on the panel's list being empty. When $ipChange holds an IpChange, each method hands its
 * arguments to ipc$dispatch instead.
 */
package com.jaldedor.android.operate.delivery.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.operate.collection.widget.CollectionScanPanelLayout;
import com.jaldedor.android.operate.delivery.internel.IMixTopOptionCallback;
import com.jaldedor.android.operate.delivery.model.MixSitePersonModel;
import com.jaldedor.android.operate.fragment.CollectPickCodeFragment;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.operate.context.DeliveryMixScanContext;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateDialogue;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.VoiceManager;

public class MixScanPanelLayout extends CollectionScanPanelLayout {

    public static transient volatile IpChange $ipChange;
    /**
     * Set only by initScanPanelTopView; while it is null, the pickup picker never opens and no
     * confirm or reset is reported.
     */
    private IMixTopOptionCallback mTopOptionCallback;
    /**
     * Null until initScanPanelTopView runs; the node, auto-node and employee setters use it
     * without a null check, so they require that call first.
     */
    private MixScanPanelTopView mixScanPanelTopView;

    public MixScanPanelLayout(Context context) {
        super(context);
    }

    public MixScanPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MixScanPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initScanPanelTopView(IMixTopOptionCallback clickCallBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b0195bca", new Object[]{this, clickCallBack});
            return;
        }
        this.mTopOptionCallback = clickCallBack;
        // Clearing the container first means calling init again leaves exactly one top view, and
        // the new callback is the only one in use.
        this.mTopOptionsFragment.removeAllViews();
        this.mixScanPanelTopView = new MixScanPanelTopView(getContext());
        this.mTopOptionsFragment.addView(this.mixScanPanelTopView);
        this.mixScanPanelTopView.setTopOptionClickCallBack(clickCallBack);
    }

    public void updateTopOptionInfo(DeliveryMixScanContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("27c56924", new Object[]{this, context});
        } else if (context != null) {
            // A node code that MixSitePersonModel treats as auto shows only the node name in the
            // auto style and leaves the employee text unchanged. Any other code sets both the node
            // and the employee.
            if (MixSitePersonModel.isAutoSideCode(context.getNodeCode())) {
                setAutoNodeName(context.getNodeName());
            } else {
                setTopNodeName(context.getNodeName());
                setTopEmployeeName(context.getEmployeeName());
            }
            setTopPickupCode(context.getPickupModel());
        }
    }

    public void enableTopChooser() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a0e77c10", new Object[]{this});
        } else if (this.mixScanPanelTopView != null) {
            // The chooser is enabled exactly when the panel's list is empty, and it is
            // re-evaluated each time this is called.
            this.mixScanPanelTopView.enableChooser(isListEmpty());
        }
    }

    public void setAutoNodeName(String nodeName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f77f840f", new Object[]{this, nodeName});
        } else {
            // The name passes through StringUtils.getEmptyParams before display, as in
            // setTopNodeName.
            this.mixScanPanelTopView.setAutoNodeName(StringUtils.getEmptyParams(nodeName));
        }
    }

    public void setTopNodeName(String nodeName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d859b8f1", new Object[]{this, nodeName});
        } else {
            this.mixScanPanelTopView.setNodeName(StringUtils.getEmptyParams(nodeName));
        }
    }

    public void setTopEmployeeName(String employeeName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("58fdc11d", new Object[]{this, employeeName});
        } else {
            // The second argument is false here, while the error path of the employee list update
            // passes true.
            this.mixScanPanelTopView.setEmployeeName(employeeName, false);
        }
    }

    public void setTopPickupCode(PickupModel pickupModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7ebfb1dd", new Object[]{this, pickupModel});
        } else if (this.mixScanPanelTopView != null) {
            this.mixScanPanelTopView.updatePickCode(pickupModel);
        }
    }

    /**
     * resultType selects the case. 0 shows the no-site state with errorMsg, and 1 puts oldSiteName
     * back. Any other value may auto-confirm: for example, with type 2, an empty oldSiteName, the
     * bar still showing its default unselected site text, a callback set and an empty list,
     * onConfirm fires; if any of these fails, nothing happens.
     */
    public void updateDeliverySiteList(String oldSiteName, int resultType, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d2d5ae9a", new Object[]{this, oldSiteName, new Integer(resultType), errorMsg});
        } else if (this.mixScanPanelTopView != null) {
            if (resultType == 0) {
                this.mixScanPanelTopView.updateNoSiteListUi(errorMsg);
            } else if (resultType == 1) {
                this.mixScanPanelTopView.setNodeName(oldSiteName);
            } else {
                String siteName = this.mixScanPanelTopView.getNodeNameText();
                if (TextUtils.isEmpty(oldSiteName) && this.mixScanPanelTopView.isDefaultNoSelectSite(siteName) && this.mTopOptionCallback != null && isListEmpty()) {
                    this.mTopOptionCallback.onConfirm();
                }
            }
        }
    }

    /**
     * It uses the same resultType cases as the site update. 0 shows errorMsg with the flag set to
     * true. 1 restores oldEmployeeName, with the flag taken from
     * OperateCommonUtil.isStationSiteCode(). Any other value calls onReset when the bar still
     * shows the default unselected employee text; unlike the site case, the list does not have to
     * be empty.
     */
    public void updateDeliveryEmployeeList(String oldEmployeeName, int resultType, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("55be7913", new Object[]{this, oldEmployeeName, new Integer(resultType), errorMsg});
        } else if (this.mixScanPanelTopView != null) {
            if (resultType == 0) {
                this.mixScanPanelTopView.setEmployeeName(errorMsg, true);
            } else if (resultType == 1) {
                boolean isSwitchStationMode = OperateCommonUtil.isStationSiteCode();
                this.mixScanPanelTopView.setEmployeeName(oldEmployeeName, isSwitchStationMode);
            } else {
                String employeeName = this.mixScanPanelTopView.getEmployeeNameText();
                if (this.mixScanPanelTopView.isDefaultNoSelectEmployee(employeeName) && this.mTopOptionCallback != null) {
                    this.mTopOptionCallback.onReset();
                }
            }
        }
    }

    /**
     * On success it plays the success voice, shows a toast and writes both names into the bar. On
     * failure it plays the error voice and shows errorMsg only if it is non-empty, and the bar
     * keeps its previous names. The voice manager may be null, in which case nothing is played.
     */
    public void updateScanNodeEmployeeResult(boolean isSwitchSuccess, String errorMsg, String nodeName, String employeeName, VoiceManager voiceManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9f9cb5de", new Object[]{this, new Boolean(isSwitchSuccess), errorMsg, nodeName, employeeName, voiceManager});
        } else if (isSwitchSuccess) {
            if (voiceManager != null) {
                voiceManager.playShelvesCodeSuccess();
            }
            XNToast.show("站点切换成功");
            setTopNodeName(nodeName);
            setTopEmployeeName(employeeName);
        } else {
            if (voiceManager != null) {
                voiceManager.playError();
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                XNToast.show(errorMsg);
            }
        }
    }

    /**
     * Without a callback this does nothing. A null manager reports loading as true and returns, so
     * loading stays on until a later call with a manager turns it off before the pickup fragment
     * opens. The fragment is told whether the list is empty.
     */
    public void showMixScanPickDialog(PickupModel model, String code, final boolean autoChoose, FragmentManager manager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dd01d335", new Object[]{this, model, code, new Boolean(autoChoose), manager});
        } else if (this.mTopOptionCallback == null) {
        } else {
            if (manager == null) {
                this.mTopOptionCallback.onLoadingChanged(true);
                return;
            }
            this.mTopOptionCallback.onLoadingChanged(false);
            OperateDialogue.showNewPickCodeFragment(model, isListEmpty(), code, manager, new CollectPickCodeFragment.OnBackListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPickupModelChosen(PickupModel chosenModel) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("79ce2682", new Object[]{this, chosenModel});
                        return;
                    }
                    // The bar is updated before the callback hears of the choice, so the callback
                    // sees the new code already shown. The choice is then logged through
                    // OperateSlsUtils with a fixed label.
                    MixScanPanelLayout.this.setTopPickupCode(chosenModel);
                    if (MixScanPanelLayout.this.mTopOptionCallback != null) {
                        MixScanPanelLayout.this.mTopOptionCallback.onPickupChosen(chosenModel, autoChoose);
                    }
                    OperateSlsUtils.onSetPickupRules(chosenModel, false, "混扫灯条设置取件码");
                }

                @Override
                public void onFragmentDismiss() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    } else if (MixScanPanelLayout.this.mTopOptionCallback != null) {
                        // The callback receives the autoChoose flag of the call that opened this
                        // fragment, not a value read at dismissal.
                        MixScanPanelLayout.this.mTopOptionCallback.onVisibilityChanged(autoChoose);
                    }
                }
            });
        }
    }

    /**
     * No super-method names are handled, so every call throws InstantReloadException giving the
     * requested name, its hash code and this class path.
     */
    public static Object ipc$super(MixScanPanelLayout layout, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/delivery/widget/MixScanPanelLayout"));
    }
}
