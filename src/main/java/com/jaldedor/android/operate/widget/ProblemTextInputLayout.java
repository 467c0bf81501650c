/*
 * Builds one labelled input row per bracket description of a ProblemTypeAndReasonModel, then
 * merges the typed values into the model's supplement text to form a reason string. bindReasonData
 * clears old rows, inflates a row per description, keeps each row's EditText in etViews in the
 * same order and gives it a live length counter. getResult splits the supplement on "#" and
 * appends the i-th field's value, wrapped by combo, after the i-th segment. getResult reads model,
 * so bindReasonData must first have been called with a non-null model. When the static $ipChange
 * hook is set, each method hands its arguments to ipc$dispatch and skips its own body.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;

import java.util.ArrayList;
import java.util.List;

public class ProblemTextInputLayout extends LinearLayout {

    public static transient volatile IpChange $ipChange;
    private ProblemTypeAndReasonModel model;
    /**
     * Index i here pairs with segment i of the split supplement in getResult; the list is cleared
     * and refilled on every bind.
     */
    private List<EditText> etViews = new ArrayList<>();
    /**
     * Only drives the counter text and its colour; afterTextChanged does not cut input down to
     * this length.
     */
    private static final int REASON_CONTENT_MAX_NUM = 200;

    public ProblemTextInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Vertical so each inflated row stacks below the previous one.
        setOrientation(VERTICAL);
    }

    /**
     * 如配置的补充说明为：1.每天12点前称重量（单位 KG）#2. 快件尺寸（单位公分）#3.体积（单位立方米）总共3处需要用户填写，则用户填写完毕后，生成的原因为：
     * 1. 每天12点前称重量（单位KG）（10） 2. 快件尺寸（单位公分）（10*20*30）3. 体积（单位立方米）（0.06）
     */
    public String getResult() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4ea3fdc6", new Object[]{this});
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Number of input fields, which caps how many segments receive a value.
        int desc = etViews.size();
        String bracketInput = model.getIssueSupplement();

        // An empty supplement gives an empty result, even when fields exist. A supplement without
        // "#" is a single segment.
        if (!TextUtils.isEmpty(bracketInput)) {
            // String.split drops trailing empty pieces, so "A#B#" yields two segments and "#"
            // yields none, which the next check turns into an empty result; e.g. "A#B#C" with
            // fields "10" and "20" gives A（10）B（20）C.
            String[] strings = bracketInput.split("#");
            if (desc == 0 || strings.length == 0) {
                return stringBuilder.toString();
            }
            for (int i = 0; i < strings.length; i++) {
                stringBuilder.append(strings[i]);
                // Segments past the last field are appended bare, and fields past the last segment
                // are never read.
                if (i < desc) {
                    // 兜底一下，虽然不可能有此情况发生
                    if (etViews.get(i).getText().toString().isEmpty()) {
                        // Any blank field discards the text built so far, so callers get "" rather
                        // than a partial reason.
                        return "";
                    }
                    stringBuilder.append(combo(etViews.get(i).getText().toString()));
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Wraps a value in full-width parentheses, e.g. 10 becomes （10）.
     */
    private String combo(String content) {
        IpChange ipChange = $ipChange;
        return (ipChange != null && ipChange instanceof IpChange)
            ? (String) ipChange.ipc$dispatch("91ca58e1", new Object[]{this, content})
            : "（" + content + "）";
    }

    public void bindReasonData(ProblemTypeAndReasonModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("53890612", new Object[]{this, model});
            return;
        }
        // Old rows and their EditText references go first, so a null model or an empty description
        // list leaves the layout empty.
        removeAllViews();
        etViews.clear();
        if (model == null) {
            return;
        }
        this.model = model;
        List<String> desc = model.getBracketInDesc();
        if (desc == null || desc.size() == 0) {
            return;
        }
        for (int i = 0; i < desc.size(); i++) {
            // Each row is inflated without a parent and attached at the end of the loop.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.problem_text_input_layout, null);
            TextView tvExplaine = view.findViewById(R.id.problem_setting_reason_explain_title);
            EditText etContent = view.findViewById(R.id.problem_setting_reason_content);
            TextView countView = view.findViewById(R.id.problem_setting_reason_count);
            tvExplaine.setText(desc.get(i));
            // A tap on the field makes its cursor visible again.
            etContent.setOnClickListener(v -> {
                IpChange eipChange = $ipChange;
                if (eipChange != null && eipChange instanceof IpChange) {
                    eipChange.ipc$dispatch("937b2f92", new Object[]{etContent, v});
                    return;
                }
                etContent.setCursorVisible(true);
            });
            // Each watcher captures its own row's counter, so typing in one field never updates
            // another field's count.
            etContent.addTextChangedListener(new TextWatcher() {

                // This per-instance hook field shadows the layout's static one, so the watcher
                // methods check only this field.
                private transient /* synthetic */ IpChange $ipChange;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    IpChange cgipChange = $ipChange;
                    if (cgipChange != null && cgipChange instanceof IpChange) {
                        cgipChange.ipc$dispatch("acba1d0",
                                new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(count),
                                        Integer.valueOf(after)});
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    IpChange cgipChange = $ipChange;
                    if (cgipChange != null && cgipChange instanceof IpChange) {
                        cgipChange.ipc$dispatch("67397830",
                                new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(before),
                                        Integer.valueOf(count)});
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    IpChange cgipChange = $ipChange;
                    if (cgipChange != null && cgipChange instanceof IpChange) {
                        cgipChange.ipc$dispatch("77fdbb29", new Object[]{this, s});
                        return;
                    }
                    // Shows the current length against the cap, e.g. 12 characters gives 12/200.
                    countView.setText(s.length() + "/" + REASON_CONTENT_MAX_NUM);
                    // Only a length of exactly 200 switches to the warning colour; 199 or any
                    // other length uses the secondary text colour.
                    if (s.length() == REASON_CONTENT_MAX_NUM) {
                        countView.setTextColor(
                                getResources().getColor(R.color.text_red_warning_color));
                    } else {
                        countView.setTextColor(getResources().getColor(R.color.text_second_color));
                    }
                }
            });

            etViews.add(etContent);
            addView(view);

        }
    }

    /**
     * No superclass method is routed here, so every call throws an InstantReloadException naming
     * the requested string and its hash.
     */
    public static Object ipc$super(ProblemTextInputLayout layout, String s, Object... args)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/widget/ProblemTextInputLayout"));
    }

}
