/*
 * Lists the members of one site page by page through a SiteMemberController, and lets the user
 * remove a member or change a member's duty through popup windows. initView reads the node code,
 * site point code and depart id that getInstance stored, builds the duty list, wires the adapter
 * callbacks and loads page 1. member appends each page to the datas list that the adapter shares.
 * Deleting a member or changing a duty opens a loading dialog and sends the row index to the
 * controller. The deleteMember or changeMemberStatus callback then closes the dialog and edits
 * datas at that same index. Methods hand off to $ipChange whenever it is set.
 */
package com.jaldedor.android.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cnloginsdk.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.adapter.SiteMemberAdapter;
import com.jaldedor.android.user.controller.SiteMemberController;
import com.jaldedor.android.user.controller.view.ISiteMemberView;
import com.jaldedor.android.user.model.StationMemberModel;
import com.jaldedor.android.user.widget.RemoveSiteMemberPopWindow;
import com.jaldedor.android.user.widget.SiteInfoWheelPop;

import java.util.ArrayList;
import java.util.List;

@CreateController(SiteMemberController.class)
public class SiteMemberDetailFragment extends AbstractMvpFragment<ISiteMemberView, SiteMemberController> implements
        ISiteMemberView {
    public static transient volatile IpChange $ipChange;
    public RecyclerView recyclerView;
    public TextView siteMemberNoData;
    /**
     * The adapter holds this same list instance, so the adapter positions index straight into it.
     * Any change here must be followed by a notify call.
     */
    private List<StationMemberModel.AppEmployeeInfoDTOListBean> datas;
    private SiteMemberAdapter siteMemberAdapter;
    private SiteInfoWheelPop stringSiteInfoWheelPop;
    private RemoveSiteMemberPopWindow removeSiteMemberPopWindow;
    private String mNodeCode;
    private String mSitePointCode;
    private long departId;
    /**
     * Starts at 1 and is incremented before each load-more request, so the first scroll to the end
     * asks for page 2.
     */
    private int page;
    /**
     * Holds the flag from the latest page response. The load-more listener reads it to decide
     * whether to request another page.
     */
    private boolean isLastPage;
    private List<String> postStr;

    public SiteMemberDetailFragment() {
        datas = new ArrayList();
        postStr = new ArrayList(2);
        page = 1;
        isLastPage = false;
    }

    public static SiteMemberDetailFragment getInstance(String nodecode, String sitePointCode, long departId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SiteMemberDetailFragment) ipChange.ipc$dispatch("adc16ccb", new Object[]{nodecode, sitePointCode, new Long(departId)});
        }
        SiteMemberDetailFragment detailFragment = new SiteMemberDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("node_code", nodecode);
        bundle.putString("site_point_code", sitePointCode);
        bundle.putLong("departId", departId);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    /**
     * The adapter is created in initView, so this must not be called before initView has run.
     */
    public void refreshListState(boolean isEdit) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56eed035", new Object[]{this, new Boolean(isEdit)});
        } else {
            siteMemberAdapter.setEditMode(isEdit);
        }
    }

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.user_fragment_site_member_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1de178", new Object[]{this, savedInstanceState});
            return;
        }
        // Assumes arguments were set, as getInstance does. Without them this line throws.
        mNodeCode = getArguments().getString("node_code");
        mSitePointCode = getArguments().getString("site_point_code");
        departId = getArguments().getLong("departId");
        // The order of these entries matters. Index 0 is sent as duty 39 and any other index as 1,
        // and changeMemberStatus writes postStr.get(postIndex) back as the duty text. Each
        // initView call rebuilds the list with both entries.
        postStr.clear();
        postStr.add("站长");
        postStr.add("快递员");
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.site_member_detail_rv);
        siteMemberNoData = (TextView) mRootView.findViewById(R.id.site_member_no_data);
        // The adapter is given datas itself rather than a copy, which the later in-place edits
        // rely on.
        siteMemberAdapter = new SiteMemberAdapter(datas);
        recyclerView.setAdapter(siteMemberAdapter);
        siteMemberAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("b1ed7532", new Object[]{this, adapter, view, new Integer(position)});
                return;
            }
            int viewId = view.getId();
            // Each position is the adapter row, which is also the index into datas that the popups
            // use.
            if (viewId == R.id.site_member_item_x) {
                showDeleteMemberPop(position);
            } else if (viewId == R.id.site_member_item_post) {
                showSitePostPop(position);
            }
        });
        siteMemberAdapter.setOnLoadMoreListener(() -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("f93a64f7", new Object[]{this});
                return;
            }
            // Before the last page, the page counter is incremented and the next page is
            // requested. Once the last page is reached, the adapter is told that no more data will
            // come.
            if (!isLastPage) {
                getController().loadMembers(departId, mNodeCode, ++page);
            } else {
                siteMemberAdapter.loadMoreEnd(true);
            }
        }, recyclerView);
        getController().loadMembers(departId, mNodeCode, page);
    }

    private void showSitePostPop(final int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cf35fa6f", new Object[]{this, new Integer(index)});
            return;
        }
        // A single popup is created lazily and then reused. It is filled with the duty list again
        // on each show.
        if (stringSiteInfoWheelPop == null) {
            stringSiteInfoWheelPop = new SiteInfoWheelPop(getActivity());
        }
        stringSiteInfoWheelPop.setTitle(5);
        stringSiteInfoWheelPop.initCompanyCenterTypeData(postStr);
        stringSiteInfoWheelPop.showAtLocation(siteMemberNoData, Gravity.BOTTOM, 0, 0);
        stringSiteInfoWheelPop.setDataBack((position, data) -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("5d8245c4", new Object[]{this, new Integer(index), new Integer(position), data});
                return;
            }
            // The popup is dismissed first. Choosing the entry that matches the member's current
            // duty text then sends nothing.
            stringSiteInfoWheelPop.dismiss();
            if (!datas.get(index).getDutyType().equals(postStr.get(position))) {
                showXNLoadingDialog();
                int duty = position == 0 ? 39 : 1;
                // Both the member index and the chosen position are passed through, so
                // changeMemberStatus can update the matching row with the matching text.
                getController().updateMemberDuty(mNodeCode, mSitePointCode, departId, datas.get(index).getEmployeeId(), duty, index, position);
            }
        });
    }

    private void showDeleteMemberPop(final int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c54858d", new Object[]{this, new Integer(index)});
            return;
        }
        if (removeSiteMemberPopWindow == null) {
            removeSiteMemberPopWindow = new RemoveSiteMemberPopWindow(getActivity());
        }
        // The confirm callback captures the index at the moment the popup opens. The employee id
        // is read from datas only when the user confirms.
        removeSiteMemberPopWindow.setSureBack(() -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("2cc2e8ea", new Object[]{this, new Integer(index)});
                return;
            }
            removeSiteMemberPopWindow.dismiss();
            long employeeId = datas.get(index).getEmployeeId();
            showXNLoadingDialog();
            getController().deleteMember2(mNodeCode, mSitePointCode, departId, employeeId, index);
        });
        // The title embeds the member's name from datas at the same index.
        removeSiteMemberPopWindow.setTitle("确定将" + datas.get(index).getEmployeeName() + "从站点中移除？");
        removeSiteMemberPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void member(StationMemberModel stationMemberModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26341732", new Object[]{this, stationMemberModel});
        } else if (stationMemberModel != null) {
            // Assumes the response list is non-null. An empty page appends nothing but can still
            // mark the list as finished.
            isLastPage = stationMemberModel.isLastPage();
            List<StationMemberModel.AppEmployeeInfoDTOListBean> listBeans = stationMemberModel.getAppEmployeeInfoDTOList();
            if (!listBeans.isEmpty()) {
                datas.addAll(listBeans);
                siteMemberAdapter.notifyDataSetChanged();
            }
            // The empty view is decided only on the last page. For example, an empty first page
            // that is also the last shows the no-data text, while a later non-empty last page
            // hides that text if it was visible.
            if (isLastPage) {
                siteMemberAdapter.loadMoreEnd(true);
                if (datas.size() == 0) {
                    siteMemberNoData.setVisibility(View.VISIBLE);
                } else if (siteMemberNoData.getVisibility() == View.VISIBLE) {
                    siteMemberNoData.setVisibility(View.GONE);
                }
            } else {
                // Tells the adapter that this page is done, so that scrolling to the end can fire
                // the load-more listener again.
                siteMemberAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void deleteMember(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5580fe57", new Object[]{this, new Integer(index)});
            return;
        }
        // The dialog opened when the delete was confirmed is closed before the list changes.
        hideXNLoadingDialog();
        ToastUtil.Show2UI(getActivity(), "操作成功");
        // Removes the row at the index that was captured when the delete popup opened.
        datas.remove(index);
        siteMemberAdapter.notifyDataSetChanged();
    }

    @Override
    public void changeMemberStatus(int memberIndex, int postIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4b8f7d23", new Object[]{this, new Integer(memberIndex), new Integer(postIndex)});
            return;
        }
        hideXNLoadingDialog();
        // Writes the chosen entry's text into the member's duty, which is the same text that
        // showSitePostPop compares against.
        datas.get(memberIndex).setDutyType(postStr.get(postIndex));
        siteMemberAdapter.notifyDataSetChanged();
    }

    @Override
    public void toastError(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fe9507f2", new Object[]{this, message});
        } else {
            XNToast.show(message);
        }
    }

    // No super calls are routed for this class, so every lookup fails.
    public static Object ipc$super(SiteMemberDetailFragment fragment, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        // The message carries the requested name, its hash and this class's path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/fragment/SiteMemberDetailFragment"));
    }
}
