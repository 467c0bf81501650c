/*
 * Shows a bottom-docked dialog that lists problem types or reasons from a list handed in through
 * newInstance, lets the user narrow it with a search box, and reports the tapped entry.
 * onCreateView reads the bundle arguments and fills the adapter with the full list kept in
 * typeList. It also wires the search view so that each query change calls filter, which swaps the
 * adapter's data for a matching subset. A child click inside a row passes that row's model to the
 * IProblemClickListener and dismisses the dialog. onStart docks the window at the bottom at 61.8%
 * of screen height, and changeDialogHeight can later switch it to full height or back.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ProblemTypeReasonAdapter;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ProblemBottomListDialog extends XNDialogFragment {
    /**
     * These tags are only compared, in initSearchView, against the "typeTag" argument: TYPE_TAG
     * gives the type search hint, and any other value gives the reason hint.
     */
    public static final String REASON_TAG = "ProblemBottomReasonListDialog";
    public static final String REASON_TAG_INPUT = "ProblemInputDialog";
    public static final String TYPE_TAG = "ProblemBottomTypeListDialog";
    private ProblemTypeReasonAdapter adapter;
    private View mRootView;
    private TextView mTvNoDateTips;
    private SearchView.SearchAutoComplete editText;

    /**
     * Must be called before onCreateView runs, since that is the only place the code is handed to
     * the adapter; a later call leaves the shown selection unchanged.
     */
    public void setSelectItemCode(String selectItemCode) {
        this.selectItemCode = selectItemCode;
    }

    private String selectItemCode = "";
    /**
     * Full unfiltered list from the arguments. filter always searches this list, never the
     * adapter's current subset, so deleting characters widens the results again.
     */
    private ArrayList<ProblemTypeAndReasonModel> typeList;

    /**
     * Packs the title, tag and list into the fragment arguments under the keys "title", "typeTag"
     * and "list", which onCreateView and initSearchView read back; the list must be Serializable
     * to go into the Bundle.
     */
    public static ProblemBottomListDialog newInstance(String title, ArrayList<ProblemTypeAndReasonModel> list, String tag) {
        ProblemBottomListDialog dialog = new ProblemBottomListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("typeTag", tag);
        bundle.putSerializable("list", list);
        dialog.setArguments(bundle);
        return dialog;
    }

    private SearchView searchView;
    private IProblemClickListener mIProblemClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.bottom_list_dialog_layout_with_search, null);
        RecyclerView fCRecyclerView = mRootView.findViewById(R.id.bottom_list_recyclerView);
        TextView titleText = mRootView.findViewById(R.id.bottom_list_tv_title);
        ImageView back = mRootView.findViewById(R.id.bottom_list_iv_back);
        adapter = new ProblemTypeReasonAdapter();
        if (!TextUtils.isEmpty(selectItemCode)) {
            adapter.setSelectedCode(selectItemCode);
        }
        fCRecyclerView.setAdapter(adapter);
        back.setOnClickListener(v -> dismiss());
        titleText.setText(getArguments().getString("title"));
        typeList = (ArrayList<ProblemTypeAndReasonModel>) getArguments().getSerializable("list");
        adapter.setNewData(typeList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by position in the adapter's current data, so after
                // filtering it is the filtered entry; the dialog dismisses even when no listener
                // is set or the item is null.
                ProblemTypeAndReasonModel data = (ProblemTypeAndReasonModel) adapter.getItem(position);
                if (mIProblemClickListener != null && data != null) {
                    mIProblemClickListener.itemClickBack(data);
                }
                dismiss();
            }
        });
        // Assigned before initSearchView wires the query listener, so filter can reach the tip
        // view.
        mTvNoDateTips = mRootView.findViewById(R.id.tv_no_data_tips);
        initSearchView(mRootView);
        return mRootView;
    }

    private void initSearchView(View rootView) {
        searchView = rootView.findViewById(R.id.problem_type_searchview);
        editText = searchView.findViewById(R.id.search_src_text);
        editText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.text_third_color));
        editText.setTextSize(13);
        if (TYPE_TAG.equals(getArguments().getString("typeTag"))) {
            editText.setHint("搜索问题件类型");
        } else {
            editText.setHint("搜索问题件原因");
        }
        editText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_main_color));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filter(s);
                return false;
            }
        });
    }

    /**
     * 过滤删选方法
     */
    public void filter(String text) {
        // An empty query restores the full list and hides the no-result tip.
        if (TextUtils.isEmpty(text)) {
            mTvNoDateTips.setVisibility(View.GONE);
            adapter.setNewData(typeList);
        } else {
            List<ProblemTypeAndReasonModel> filteredList = new ArrayList<>();
            for (int i = 0; i < typeList.size(); i++) {
                ProblemTypeAndReasonModel bean = typeList.get(i);
                // Case-sensitive substring test; entries with a null or empty name never match.
                // For example, the query "box" keeps "Broken box" but drops "Box lost".
                if (!TextUtils.isEmpty(bean.getName()) && bean.getName().contains(text)) {
                    filteredList.add(bean);
                }
            }
            // With no matches the tip reads 没有找到 followed by the query in double quotes, for
            // instance 没有找到"abc", and the empty list is still set below so the rows clear.
            if (filteredList.size() == 0) {
                if (mTvNoDateTips != null) {
                    mTvNoDateTips.setTextSize(15);
                    mTvNoDateTips.setText("没有找到" + '"' + text + '"');
                    mTvNoDateTips.setVisibility(View.VISIBLE);
                }

            } else {
                ViewUtils.showHideView(mTvNoDateTips, false);
            }
            adapter.setNewData(filteredList);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height is 61.8% of the screen, truncated: a 2000 px screen gives (int) 1236.0 = 1236
            // px.
            double ratio = 0.618;
            lp.height = (int) (XNSizeUtil.getScreenHeight() * ratio);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }
    }

    public void changeDialogHeight(boolean isScrimFullScreen) {
        // Returns without change when no dialog exists yet, for example before the fragment is
        // shown.
        if (getDialog() == null) {
            return;
        }
        // true stretches the window to MATCH_PARENT height; false restores the same 61.8% bottom
        // layout that onStart sets, re-applying the background, width and animation as well.
        if (isScrimFullScreen) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.setWindowAnimations(R.style.DialogBottomAnimation);
            }
        } else {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                double ratio = 0.618;
                lp.height = (int) (XNSizeUtil.getScreenHeight() * ratio);

                window.setAttributes(lp);
                window.setWindowAnimations(R.style.DialogBottomAnimation);
            }
        }
    }

    /**
     * The listener is read only at click time, so it may be set before or after the view is
     * created, as long as this happens before the tap.
     */
    public void setProblemTypeItemBack(IProblemClickListener listener) {
        this.mIProblemClickListener = listener;
    }

    public interface IProblemClickListener {
        void itemClickBack(ProblemTypeAndReasonModel bean);
    }
}
