/*
 * Shows a screen of registration choices and reports the result of adding an employee by name.
 * Most clicks lead straight to a scan activity, a web page or the user service. The new-courier
 * option opens a name dialog, and its callback shows a loading dialog and asks the controller to
 * add the employee. The controller answers through showRegisterSuccess or showRegisterError, which
 * dismiss that loading dialog before showing a success dialog or a toast. setCanLogout has to be
 * called before initView runs, because the flag is read only there.
 */
package com.jaldedor.android.app.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.app.ui.controller.RegisterPostController;
import com.jaldedor.android.app.ui.controller.view.IRegisterPostView;
import com.jaldedor.android.app.util.LinkUrlProvider;
import com.jaldedor.android.app.widget.InputRealNameDialogFragment;
import com.jaldedor.android.app.widget.RegisterSuccessDialogFragment;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.widget.LoadingDialog;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;

@CreateController(RegisterPostController.class)
public class RegisterPostFragment extends AbstractMvpFragment<IRegisterPostView, RegisterPostController> implements IRegisterPostView {

    private View mContinueRegister;
    private View mTvXNBartenderRegister;
    private LoadingDialog mLoading;
    /**
     * Defaults to true, so the logout button is shown and wired unless setCanLogout(false) is
     * called before the view is built.
     */
    private boolean canLogout = true;


    public static RegisterPostFragment newInstance() {
        return new RegisterPostFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.app_fragment_register_post_new;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mRootView.findViewById(R.id.select_register_post_courier).setOnClickListener(v -> {
            UserRouter.launchPersonScanActivity(getActivity());
        });

        mRootView.findViewById(R.id.select_register_new_courier).setOnClickListener(v -> {
            showInputNameDialog();
        });
        // These two views are kept in fields because initListener registers the shared click
        // handler on them once they have been looked up here.
        mContinueRegister = mRootView.findViewById(R.id.select_register_post_boss);
        mTvXNBartenderRegister = mRootView.findViewById(R.id.rl_register_xn_bartender);
        //退出登录按钮
        View logoutBtn = mRootView.findViewById(R.id.logout);

        // Read only once, at view creation, so changing canLogout afterwards does not affect a
        // view that already exists.
        if (canLogout) {
            logoutBtn.setOnClickListener(v -> XNLogin.logout());
        } else {
            logoutBtn.setVisibility(View.GONE);
        }

        mRootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // When hosted in MainActivity, back finishes every activity in ActivityStack and
                // then kills the whole process; in any other host only that activity is finished.
                if (activity instanceof MainActivity) {
                    ActivityStack.finishAll();
                    Process.killProcess(Process.myPid());
                } else {
                    activity.finish();
                }
            }
        });

        mRootView.findViewById(R.id.tv_approval).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindvaneRouter.launchWebActivity(getActivity(), LinkUrlProvider.URL_AUTH_HISTORY);
            }
        });

        // Must run after mContinueRegister and mTvXNBartenderRegister are assigned, otherwise the
        // view array it receives would hold nulls.
        initListener();
    }

    /**
     * 弹出填写姓名对话框
     */
    private void showInputNameDialog() {
        FragmentManager fm = getFragmentManager();
        // Committing a dialog transaction after state is saved throws, so the dialog is silently
        // skipped when there is no manager or state is already saved.
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        InputRealNameDialogFragment inputDialog = null;
        // An existing dialog found by tag is reused, and the isAdded check below keeps the same
        // instance from being shown twice when the option is tapped repeatedly.
        Fragment fragment = fm.findFragmentByTag("InputRealNameDialog");
        if (fragment instanceof InputRealNameDialogFragment) {
            inputDialog = (InputRealNameDialogFragment) fragment;
        }
        if (inputDialog == null) {
            inputDialog = new InputRealNameDialogFragment();
        }
        // The callback is set again each time, so a reused dialog also reports to this fragment's
        // controller.
        inputDialog.setInputNameCallback(new InputRealNameDialogFragment.InputNameCallback() {
            @Override
            public void onNameInput(String name) {
                // With no controller the entered name is dropped and no loading dialog appears.
                // The loading dialog is shown first so that the success or error callback has
                // something to dismiss.
                if (getController() != null) {
                    showLoading();
                    getController().addEmployee(name);
                }
            }
        });
        try {
            if (!inputDialog.isAdded()) {
                inputDialog.show(fm, "InputRealNameDialog");
            }
        } catch (Exception e) {
        }
    }

    private void showLoading() {
        // Created lazily once per fragment and reused; the message is set again on every show.
        if (mLoading == null) {
            mLoading = new LoadingDialog(getActivity());
        }
        mLoading.setMessage("加载中");
        mLoading.show();
    }

    private void initListener() {
        // One handler serves both registered views and dispatches on view id. The bartender row
        // passes 1 to checkRegisterBeeManagement.
        RxViewUtil.setOnClickListener(view -> {
            int id = view.getId();
            if (id == R.id.select_register_post_boss) {
                WindvaneRouter.launchWebActivity(getActivity(), LinkUrlProvider.URL_CREATE_STATION);
            } else if (id == R.id.rl_register_xn_bartender) {
                IUserService service = ServiceFactory.getService(IUserService.class);
                // If the service lookup returns null, the click does nothing.
                if (service != null) {
                    service.checkRegisterBeeManagement(getActivity(), 1);
                }
            } else if (id == R.id.tv_register_xn_partner) {
                IUserService service = ServiceFactory.getService(IUserService.class);
                if (service != null) {
                    service.checkRegisterBeeManagement(getActivity(), 2);
                }
            }
        }, new View[]{mContinueRegister, mTvXNBartenderRegister});
    }


    public void setCanLogout(boolean canLogout) {
        this.canLogout = canLogout;
    }

    @Override
    public void showRegisterSuccess() {
        // The loading dialog exists only if showLoading ran earlier, so it is checked before
        // dismissing.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        showSuccessDialog();
    }

    @Override
    public void showRegisterError(String errorMsg) {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        XNToast.show(errorMsg);
    }

    private void showSuccessDialog() {
        // Uses the same state-saved guard and tag-based reuse as the name dialog.
        FragmentManager fm = getFragmentManager();
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        RegisterSuccessDialogFragment successDialog = null;
        Fragment fragment = fm.findFragmentByTag("RegisterSuccessDialog");
        if (fragment instanceof RegisterSuccessDialogFragment) {
            successDialog = (RegisterSuccessDialogFragment) fragment;
        }
        if (successDialog == null) {
            successDialog = new RegisterSuccessDialogFragment();
        }
        try {
            if (!successDialog.isAdded()) {
                successDialog.show(fm, "RegisterSuccessDialog");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so that a request still in progress does not leave the loading dialog
        // showing after this view is gone.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
