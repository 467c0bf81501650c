/*
 * Shows a bottom-anchored dialog with a three-column keypad of the twelve DIAL_PAD_KEYS. Key taps
 * append to mDialInputContent and copy it into mTvDailContent, and the delete icon drops the last
 * character. A text watcher on that view hands a five-character entry ending in "#" to the
 * listener's dialNumber. onStart sizes and places the window, and onDismiss reports
 * onDialDismissed to the listener. The tap and delete handlers set both the field and the view, so
 * the watcher and delete see the same string.
 */
package com.jaldedor.android.alicall.widget.dial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.alicall.R;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

import java.util.Arrays;

public class DialChoiceFragment extends XNDialogFragment {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "DialChoiceFragment";
    /**
     * In a three-column grid this order gives keypad rows 1-3, 4-6 and 7-9, then *, 0, #.
     */
    private static final String[] DIAL_PAD_KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"};
    /**
     * Optional and set through setListener; each callback is skipped while it is null.
     */
    private IDialChoiceListener listener;
    private DialChoiceAdapter mAdapter;
    /**
     * Starts empty and grows by one key per tap; the shown text is always rewritten from it.
     */
    private String mDialInputContent = "";
    private RecyclerView mRecyclerView;
    private TextView mTvDailContent;

    public void setListener(IDialChoiceListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("36de2cc", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Has to run before the dialog gets its content, which DialogFragment sets after
        // onCreateView returns.
        getDialog().requestWindowFeature(1);
        View view = inflater.inflate(R.layout.layout_dialpad_view, null);
        this.mTvDailContent = (TextView) view.findViewById(R.id.tv_dial_content);
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Three columns with twelve keys give four rows.
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.mAdapter = new DialChoiceAdapter();
        this.mAdapter.setNewData(Arrays.asList(DIAL_PAD_KEYS));
        this.mRecyclerView.setAdapter(this.mAdapter);
        // Fires on every setText from the tap and delete handlers, so it sees each intermediate
        // entry.
        this.mTvDailContent.addTextChangedListener(new TextWatcher() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("acba1d0", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("67397830", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("77fdbb29", new Object[]{this, s});
                } else if (s != null) {
                    String content = s.toString().trim();
                    // Only exactly five trimmed characters are checked: "1234#" goes to
                    // dialNumber, "12345" shows a toast asking for the extension to end with "#",
                    // and four or six characters do nothing. Because each tap adds one character,
                    // the check runs as the fifth key is pressed, and later taps are ignored by
                    // it.
                    if (content.length() == 5) {
                        if (content.endsWith("#")) {
                            if (DialChoiceFragment.this.listener != null) {
                                DialChoiceFragment.this.listener.dialNumber(content);
                                return;
                            }
                            return;
                        }
                        XNToast.show("输入分机号#号结束");
                    }
                }
            }
        });
        this.mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("530518d9", new Object[]{this, adapter, itemView, new Integer(position)});
                    return;
                }
                // The item is the key's label string; empty labels are skipped, though none in
                // DIAL_PAD_KEYS is empty.
                String action = (String) adapter.getItem(position);
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                // For example "12" plus a tap on "#" gives "12#", and the setText then triggers
                // the watcher.
                DialChoiceFragment.this.mDialInputContent = DialChoiceFragment.this.mDialInputContent + action;
                DialChoiceFragment.this.mTvDailContent.setText(DialChoiceFragment.this.mDialInputContent);
            }
        });
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Stops deletion on an empty entry, where substring(0, -1) would throw.
                if (TextUtils.isEmpty(DialChoiceFragment.this.mDialInputContent)) {
                    return;
                }
                // Works on the view's trimmed text, which matches the field since no key has
                // spaces; "123#" becomes "123". Both field and view are updated so the next tap
                // appends to the shortened string.
                String newContent = DialChoiceFragment.this.mTvDailContent.getText().toString().trim();
                String inputContent = newContent.substring(0, newContent.length() - 1);
                DialChoiceFragment.this.mDialInputContent = inputContent;
                DialChoiceFragment.this.mTvDailContent.setText(inputContent);
            }
        });
        view.findViewById(R.id.tv_hide_dial).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                } else {
                    // Dismissing also runs onDismiss, which notifies the listener.
                    DialChoiceFragment.this.dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            super.onDismiss(dialog);
            if (this.listener != null) {
                this.listener.onDialDismissed();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            super.onStart();
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setDimAmount(0.0f);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                window.setWindowAnimations(R.style.DialogBottomAnimation);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
    }

    /**
     * Routes a method name by its hash: one hash runs super.onStart, another runs super.onDismiss
     * with args[0] as the DialogInterface, and any other throws InstantReloadException.
     */
    public static Object ipc$super(DialChoiceFragment fragment, String name, Object... args) throws InstantReloadException {
        int hashCode = name.hashCode();
        if (hashCode != 2089880052) {
            if (hashCode != 2133689546) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/alicall/widget/dial/DialChoiceFragment"));
            }
            fragment.super$onStart();
            return null;
        }
        fragment.super$onDismiss((DialogInterface) args[0]);
        return null;
    }

    /**
     * Gives the hook a way to call the superclass method, which it cannot reach from outside the
     * subclass.
     */
    private void super$onStart() {
        super.onStart();
    }

    private void super$onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
