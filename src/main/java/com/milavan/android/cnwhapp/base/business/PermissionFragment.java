/*
 * Business fragment that shows its normal layout only when the Permission from its arguments
 * passes PermissionManager.checkPermission. Otherwise it inflates a no-permission layout and skips
 * the base view setup. The permission comes from KEY_PERMISSION, either as a parcelable Permission
 * or as a code looked up in PermissionManager.
 */
package com.milavan.android.cnwhapp.base.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.android.cnwhapp.base.R;
import com.milavan.middleware.common.permission.Permission;
import com.milavan.middleware.common.permission.PermissionManager;

public abstract class PermissionFragment extends BusinessFragment {
    public static final String KEY_PERMISSION = "key_permission";

    private Permission mPermission;
    private View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments(getArguments());
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey(KEY_PERMISSION)) {
            // A failed read is swallowed and leaves mPermission null, so the code lookup below
            // gets a chance.
            try {
                mPermission = bundle.getParcelable(KEY_PERMISSION);
            } catch (Exception e) {

            }
        }

        // When the key is missing, mPermission stays null, so checkPermission returns false and
        // the no-permission layout is shown.
        if (!bundle.containsKey(KEY_PERMISSION)) {
            return;
        }

        // 参数不是 Permission 对象时，按权限码查找
        if (mPermission == null) {
            mPermission = PermissionManager.getPermissionByCode(bundle.getString(KEY_PERMISSION));
        }
    }

    public View getRootView() {
        return mRootView;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;

        if (checkPermission()) {
            view = inflater.inflate(getLayoutId(), container, false);
        } else {
            int layoutId = getUnPermissionLayoutId();
            // Subclasses return 0 or less to use the shared default no-permission layout.
            if (layoutId <= 0) {
                layoutId = R.layout.layout_no_permision;
            }
            view = inflater.inflate(layoutId, container, false);
        }
        mRootView = view;
        return mRootView;
    }

    protected abstract int getUnPermissionLayoutId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without permission, the base onViewCreated, which closes the keyboard, is skipped; a
        // subclass override still runs its own code after super returns.
        if (!checkPermission()) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public Permission getPermission() {
        return mPermission;
    }

    public boolean checkPermission() {
        if (getPermission() == null) {
            return false;
        }

        return PermissionManager.checkPermission(getPermission());
    }
}
