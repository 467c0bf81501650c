/*
 * A RelativeLayout that inflates a keyboard panel: a bar of text shortcuts above a KeyboardView,
 * with an optional switch button. The constructors run initView, which fills the bar and finds the
 * KeyboardView; bindKeyboard then attaches an XNCustomerKeyboard both as the view's layout and as
 * its key listener, and getCurrentShowingKeyboard reads it back. Tapping a shortcut inserts its
 * text into the target EditText of whichever XNCustomerKeyboard the view shows at that moment. The
 * switch button opens a dialog whose callback calls ISwitchSystemKeyboard.
 */
package com.jaldedor.android.common.widget.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 上面有个convenientBar.
 */

public class XNCustomerKeyboardLayout extends RelativeLayout {
    /**
     * Checked at the start of each method here: when it holds an IpChange, the call goes to
     * ipc$dispatch and the method's own body is skipped.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Found in initView during construction, so bindKeyboard, getCurrentShowingKeyboard and the
     * shortcut clicks use it without a null check.
     */
    private XNCustomerKeyboardView mKeyboardView;
    /**
     * Stays null until setISwitchSystemKeyboard is called; while it is null the switch button
     * shows no dialog.
     */
    private ISwitchSystemKeyboard mISwitchSystemKeyboard;


    public XNCustomerKeyboardLayout(Context context, boolean showSwitchButton) {
        this(context, null, showSwitchButton);
    }

    public XNCustomerKeyboardLayout(Context context, @Nullable AttributeSet attrs, boolean showSwitchButton) {
        this(context, attrs, 0, showSwitchButton);
    }

    /**
     * Every constructor ends here, so initView runs exactly once per instance.
     */
    public XNCustomerKeyboardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean showSwitchButton) {
        super(context, attrs, defStyleAttr);
        initView(context, showSwitchButton);
    }

    /**
     * Field initializers run right after super() and before initView in this constructor's body,
     * so both lists are ready when initView reads them. The switch variant leaves out the last
     * entry, giving six items next to the button.
     */
    private final List<String> topConvenientData = Arrays.asList("YT", "JT", "JD", "SF", "JDV", "DPK", "JDA");
    private final List<String> topConvenientData_Switch = Arrays.asList("YT", "JT", "JD", "SF", "JDV", "DPK");

    public void setISwitchSystemKeyboard(ISwitchSystemKeyboard ISwitchSystemKeyboard) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("750a91f9", new Object[]{this, ISwitchSystemKeyboard});
            return;
        }
        this.mISwitchSystemKeyboard = ISwitchSystemKeyboard;
    }

    private void initView(Context context, boolean showSwitchButton) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("77e662e8", new Object[]{this, context, new Boolean(showSwitchButton)});
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the inflated views are added to this layout and rootView is this
        // layout itself, so the lookups below search its children.
        View rootView = inflater.inflate(R.layout.layout_xn_custome_keyboard_view, this, true);
        RecyclerView recyclerView = rootView.findViewById(R.id.keyboard_top_convenient_bar);

        XnKeyboardConvenientBarAdapter adapter = new XnKeyboardConvenientBarAdapter();
        recyclerView.setAdapter(adapter);

        TextView textView = rootView.findViewById(R.id.keyboard_top_convenient_bar_switch);

        if (showSwitchButton) {
            textView.setVisibility(View.VISIBLE);

            // Shows the dialog only when a listener is set; the lambda passed last is what leads
            // to switchToSystemKeyboard.
            textView.setOnClickListener(new OnClickListener() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }
                    //切换键盘
                    if (mISwitchSystemKeyboard != null) {
                        CommonDialogHelper.showXNMiddleAlertDialog(getContext(),
                                "返回系统输入法后，需卸载APP重装才能切换回来，是否继续？",
                                "", "取消", "确认切换", 0, 0, false, false, () -> switchToSystemKeyboard());
                    }
                }

                private void switchToSystemKeyboard() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                        return;
                    }
                    // Passes the constant 0 as the type.
                    mISwitchSystemKeyboard.onSwitchRequested(0);
                }
            });

            //注意:设置adapter data
            adapter.setNewData(topConvenientData_Switch);
        } else {
            // Without the button, each of the seven items gets an equal share of the screen width
            // by integer division, e.g. 1080 / 7 = 154 px. With the button, textWidth stays 0 and
            // the six items keep their own layout width.
            textView.setVisibility(View.GONE);
            // 按屏幕宽度平分每项宽度
            int textWidth = XNSizeUtil.getScreenWidth() / topConvenientData.size();
            XNLog.i("宽度2" + textWidth);
            adapter.setTextWidth(textWidth);
            adapter.setNewData(topConvenientData);
        }


        mKeyboardView = rootView.findViewById(R.id.keyboard_view);

    }


    public void bindKeyboard(XNCustomerKeyboard keyboard) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a62b65", new Object[]{this, keyboard});
            return;
        }
        // Registers the same object as the drawn layout and as the key listener, so that
        // keyboard's onKey handles its own keys; key previews are turned off, and binding another
        // keyboard replaces both.
        mKeyboardView.setKeyboard(keyboard);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(keyboard);
    }


    public XNCustomerKeyboard getCurrentShowingKeyboard() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (XNCustomerKeyboard)ipChange.ipc$dispatch("a4053020", new Object[]{this});
        }
        // Returns null when nothing is bound yet or when the view holds a plain Keyboard.
        Keyboard keyboard = mKeyboardView.getKeyboard();
        if (keyboard instanceof XNCustomerKeyboard) {
            return (XNCustomerKeyboard) keyboard;
        }
        return null;
    }

    public interface ISwitchSystemKeyboard {
        void onSwitchRequested(int type);
    }

    /**
     * Not static, so item clicks can reach the enclosing layout's mKeyboardView.
     */
    public class XnKeyboardConvenientBarAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public transient static volatile IpChange $ipChange;

        /**
         * 0 means each item keeps its layout width; it is set only when the switch button is
         * hidden.
         */
        private int textWidth;

        public XnKeyboardConvenientBarAdapter() {
            super(R.layout.layout_simple_text);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, String item) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("dcd0e632", new Object[]{this, helper, item});
                return;
            }
            // BaseQuickAdapter calls this for each row it binds, with that row's string.
            bindItemText(helper, item);
        }

        public void setTextWidth(int textWidth) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(textWidth)});
                return;
            }
            this.textWidth = textWidth;
        }

        public void bindItemText(@NonNull BaseViewHolder helper, String item) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("44388bce", new Object[]{this, helper, item});
                return;
            }
            TextView textView = helper.getView(R.id.keyboard_text_view);
            textView.setText(item);
            // Skipped at 0, so the item's width is never forced to zero.
            if (textWidth != 0) {
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                layoutParams.width = textWidth;

                textView.setLayoutParams(layoutParams);
            }

            // A new listener is set on every bind, so a recycled row inserts the item it was last
            // bound to.
            helper.itemView.setOnClickListener(new OnClickListener() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }
                    //向EditText里插入文字
                    Keyboard currentShowingKeyboard = mKeyboardView.getKeyboard();
                    if (currentShowingKeyboard instanceof XNCustomerKeyboard) {
                        EditText targetEt = ((XNCustomerKeyboard) (currentShowingKeyboard)).targetEditText;
                        // 未绑定键盘不触发按键动作
                        if (null != targetEt) {
                            // Unlike onKey, this neither checks focus nor removes a selection,
                            // e.g. "abcd" with 0..2 selected becomes "YTabcd" after tapping YT.
                            int start = targetEt.getSelectionStart();
                            Editable editable = targetEt.getText();
                            editable.insert(start, item);
                        }
                    }
                }
            });

        }
    }


}
