/*
 * Shows one station's details in a StationDetailView, with a SiteDetailController doing the
 * loading and calling back through the ISiteDetailView methods. initView reads the node code that
 * getInstance stored in the arguments and requests the detail; stationDetail then fills the view
 * and may also request alarm contacts. onResume reloads the detail or the alarm contacts when the
 * view's flags ask for it, then starts the controller's refresh, which onPause stops. Each method
 * except the super$ bridges and ipc$super first reads the static $ipChange hook and, if it is set,
 * passes its arguments to that hook instead of running its own body.
 */
package com.jaldedor.android.user.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.adapter.inft.TransferAdapter;
import com.jaldedor.android.user.controller.SiteDetailController;
import com.jaldedor.android.user.controller.view.ISiteDetailView;
import com.jaldedor.android.user.model.AlarmContact;
import com.jaldedor.android.user.model.StationDetailModel;
import com.jaldedor.android.user.widget.StationDetailView;

import java.util.List;

@CreateController(SiteDetailController.class)
public class InsDetailFragment extends AbstractMvpFragment<ISiteDetailView, SiteDetailController> implements
        TransferAdapter, ISiteDetailView {
    /**
     * Static hook that all instances share. While it is null, every method that checks it runs its
     * own body.
     */
    public static transient volatile IpChange $ipChange;
    private LinearLayout insDetailContainer;
    private LinearLayout mLlUpdateInfo;
    /**
     * Stays null when the fragment has no arguments. It is passed unchanged to every controller
     * load and refresh call.
     */
    private String insNodeCode;
    private StationDetailView stationDetailNewView;

    /**
     * The argument key here must match the one initView reads back, or the node code arrives as
     * null.
     */
    public static InsDetailFragment getInstance(String stationNodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (InsDetailFragment) ipChange.ipc$dispatch("91dbf31c", new Object[]{stationNodeCode});
        }
        InsDetailFragment insDetailFragment = new InsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stationNodeCode", stationNodeCode);
        insDetailFragment.setArguments(bundle);
        return insDetailFragment;
    }

    @Override
    public void requestTransferInfo(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f9ec7f9", new Object[]{this, code});
        } else {
            getController().loadTransferInfo(code);
        }
    }

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.user_fragment_ins_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1de178", new Object[]{this, savedInstanceState});
            return;
        }
        insDetailContainer = (LinearLayout) mRootView.findViewById(R.id.ins_detail_container);
        stationDetailNewView = (StationDetailView) mRootView.findViewById(R.id.new_station_detail_view);
        // Registers this fragment so that the view can call requestTransferInfo.
        stationDetailNewView.setListener(this);
        mLlUpdateInfo = (LinearLayout) mRootView.findViewById(R.id.ll_update_station_info);
        Bundle bundle = getArguments();
        // Without arguments the detail load below still runs, but with a null node code.
        if (bundle != null) {
            insNodeCode = bundle.getString("stationNodeCode");
        }
        getController().loadStationDetail(insNodeCode);
        // Must run after mLlUpdateInfo is looked up, because that view is passed into the click
        // listener array.
        initListener();
    }

    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8876706b", new Object[]{this});
        } else {
            RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
                // The anonymous listener has its own hook, separate from the fragment's hook.
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(Object object) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("63da96cc", new Object[]{this, object});
                    } else {
                        onClickView((View) object);
                    }
                }

                public void onClickView(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("9501e36a", new Object[]{this, v});
                    } else if (v.getId() == R.id.ll_update_station_info && stationDetailNewView != null) {
                        stationDetailNewView.jumpToUpdateStationInfo("station");
                    }
                }
            }, new View[]{mLlUpdateInfo});
        }
    }

    @Override
    public void stationDetail(StationDetailModel stationDetailModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d3866bb4", new Object[]{this, stationDetailModel});
        } else if (stationDetailModel == null) {
            ViewUtils.showHideView(insDetailContainer, false);
        } else {
            ViewUtils.showHideView(insDetailContainer, true);
            stationDetailNewView.updateStationBaseInfo(stationDetailModel);
            // The same flag drives both the update row and the view's own entry, so the two stay
            // in step.
            boolean showUpdateBtn = stationDetailModel.showUpdateSetView();
            ViewUtils.showHideView(mLlUpdateInfo, showUpdateBtn);
            stationDetailNewView.showUpdateEnterView(showUpdateBtn);
            // The alarm flag set here is read by onResume, which clears it and reloads the
            // contacts. A later resume therefore reloads them again only if stationDetail has set
            // the flag again.
            if (stationDetailModel.getType() == 15 && OrangeConfigHelper.isAlarmSettingEnabled()) {
                stationDetailNewView.setAlarmEnabled(true);
                getController().loadAlarmContacts(insNodeCode);
            }
        }
    }

    @Override
    public void updateStationQrCode(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d1151e6e", new Object[]{this, bitmap});
        } else if (checkViewVisibility(stationDetailNewView)) {
            stationDetailNewView.updateStationQrCode(bitmap);
        }
    }

    @Override
    public void onGetAlarmContacts(List<AlarmContact> alarmContacts) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bee26905", new Object[]{this, alarmContacts});
        } else if (checkViewVisibility(stationDetailNewView)) {
            stationDetailNewView.updateAlarmContacts(alarmContacts);
        }
    }

    @Override
    public void jumpTransferPage(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebaf90f9", new Object[]{this, url});
        } else {
            WindvaneRouter.launchWebActivity(getActivity(), url);
        }
    }

    /**
     * Returns true only for a non-null view whose visibility is exactly VISIBLE.
     */
    private boolean checkViewVisibility(View targetView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("79dca750", new Object[]{this, targetView})).booleanValue();
        }
        if (targetView == null || targetView.getVisibility() != View.VISIBLE) {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        // The flag is cleared before the reload, so each time it is set it triggers exactly one
        // reload.
        if (stationDetailNewView != null && stationDetailNewView.isChangeStationInfo()) {
            stationDetailNewView.setChangeStationInfo(false);
            getController().loadStationDetail(insNodeCode);
        }
        if (stationDetailNewView != null && stationDetailNewView.isAlarmEnabled()) {
            stationDetailNewView.setAlarmEnabled(false);
            getController().loadAlarmContacts(insNodeCode);
        }
        // Runs on every resume. The onPause override stops this refresh.
        getController().startRefresh(insNodeCode);
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }
        super.onPause();
        getController().stopRefresh();
    }

    // Routes super calls requested by a patched method to the matching superclass method.
    public static Object ipc$super(InsDetailFragment fragment, String methodName, Object... args)
            throws InstantReloadException {
        // A name whose hash equals -1512649357 runs super.onResume. A hash of 797441118 runs
        // super.onPause. Any other hash throws, and every branch returns null.
        int hashCode = methodName.hashCode();
        if (hashCode != -1512649357) {
            if (hashCode != 797441118) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/fragment/InsDetailFragment"));
            }
            fragment.super$onPause();
            return null;
        }
        fragment.super$onResume();
        return null;
    }

    /**
     * Private bridges that let the static ipc$super reach the superclass lifecycle methods for a
     * given instance.
     */
    private void super$onPause() {
        super.onPause();
    }

    private void super$onResume() {
        super.onResume();
    }
}
