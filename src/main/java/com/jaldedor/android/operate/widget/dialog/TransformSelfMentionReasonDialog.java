/*
 * Shows a bottom-sheet dialog that lists reasons and reports the tapped reason's self-help type to
 * a registered listener. A caller builds it with newInstance, which packs a title and the reason
 * list into the arguments Bundle. onCreateView reads them back to fill the title and the adapter,
 * and onStart pins the window to the bottom at full width. A tap reaches the listener only if
 * setProblemTypeItemBack was called first; otherwise the tap just closes the dialog. Each method
 * first checks the static $ipChange hook and, when it is set, passes its arguments to ipc$dispatch
 * and skips its own body.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.dialog.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.SelfMentionReasonAdapter;
import com.jaldedor.android.operate.model.SelfMentionReasonModel;

import java.util.ArrayList;

public class TransformSelfMentionReasonDialog extends BaseDialogFragment{
    public static final String TAG = "TransformSelfMention";
    private ReasonItemBack reasonItemBack;
    /**
     * When non-null, every method sends its call through this hook with a per-method key instead
     * of running its own code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Arguments go in a Bundle so the system can restore them when it re-creates the fragment; the
     * list is stored as Serializable, so its elements must be serializable too.
     */
    public static TransformSelfMentionReasonDialog newInstance(String title, ArrayList<SelfMentionReasonModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TransformSelfMentionReasonDialog) ipChange.ipc$dispatch("496833e9", new Object[]{title, list});
        }
        TransformSelfMentionReasonDialog dialog = new TransformSelfMentionReasonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("list", list);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // The title bar is removed here because the window feature has to be requested before the
        // dialog's content is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // With a null parent the root's layout params are ignored, which is why onStart sets the
        // window's size itself.
        View view = inflater.inflate(R.layout.bottom_list_dialog_layout, null);

        RecyclerView mRecyclerView = view.findViewById(R.id.bottom_list_recyclerView);

        TextView titleText = view.findViewById(R.id.bottom_list_tv_title);
        ImageView iv_back = view.findViewById(R.id.bottom_list_iv_back);

        SelfMentionReasonAdapter selfMentionReasonAdapter = new SelfMentionReasonAdapter();

        mRecyclerView.setAdapter(selfMentionReasonAdapter);

        // The back icon only closes the dialog and never calls the listener.
        iv_back.setOnClickListener(v -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("71ca307c", new Object[]{this, v});
            } else {
                dismiss();
            }
        });

        titleText.setText(getArguments().getString("title"));
        // These keys match the ones newInstance writes; if the fragment is built without it,
        // getArguments() returns null and this throws.
        ArrayList<SelfMentionReasonModel> reasons = (ArrayList<SelfMentionReasonModel>) getArguments().getSerializable("list");

        selfMentionReasonAdapter.setNewData(reasons);
        // The position indexes the same reasons list given to setNewData, so tapping the third
        // entry passes reasons.get(2).getSelfhelpType().
        selfMentionReasonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("dff51ac1", new Object[]{this, adapter, view, new Integer(position)});
                } else {
                    // The dialog is dismissed before the listener runs, and the null check lets it
                    // close even when no listener is set.
                    dismiss();
                    if (TransformSelfMentionReasonDialog.this.reasonItemBack != null) {
                        TransformSelfMentionReasonDialog.this.reasonItemBack.onReasonSelected(reasons.get(position).getSelfhelpType());
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        // A tap outside the sheet closes it, the same as the back icon.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (window != null) {
            // The transparent background lets the layout's own shape show. BOTTOM gravity,
            // MATCH_PARENT width and WRAP_CONTENT height make it a full-width sheet only as tall
            // as its list.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }
    }

    /**
     * The listener is a plain field, so it is lost when the system re-creates the dialog and must
     * be set again on the new instance.
     */
    public void setProblemTypeItemBack(ReasonItemBack itemBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c6c62171", new Object[]{this, itemBack});
        } else {
            this.reasonItemBack = itemBack;
        }
    }

    // Routes super calls requested by patched code; only onStart is supported.
    public static Object ipc$super(TransformSelfMentionReasonDialog dialog, String name, Object... args)
            throws InstantReloadException {
        // Compares the name's hash with the one supported value; any other name throws, and the
        // message shows both the name and its hash.
        if (name.hashCode() != 2133689546) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/jaldedor/android/operate/widget/dialog/TransformSelfMentionReasonDialog"));
        }
        dialog.super$onStart();
        return null;
    }

    public interface ReasonItemBack {
        void onReasonSelected(String selfhelpType);
    }

    /**
     * Patched code runs in a static method that cannot use super, so this bridge lets it reach
     * BaseDialogFragment.onStart.
     */
    private void super$onStart() {
        super.onStart();
    }
}
