/*
 * View contract for a site member screen: member data, error toasts, and status changes or
 * deletions addressed by list position.
 */
package com.jaldedor.android.user.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.user.model.StationMemberModel;

/**
 * 网点成员
 */
public interface ISiteMemberView extends MvpView {
    void member(StationMemberModel sm);

    void toastError(String msg);

    void changeMemberStatus(int type, int position);

    void deleteMember(int position);
}
