/*
 * Builds a row of single-digit input boxes for a phone number, 11 by default or as many as the
 * inputCount attribute says. Each box is a HelperEditText with an underline view laid over its
 * bottom inside a FrameLayout. The constructor reads sizes, colours and the cursor drawable from
 * styled attributes, then initView creates the boxes and attaches one shared set of listeners. The
 * text watcher advances focus and reports completion, the focus listener updates currentPosition
 * and recolours the underlines, the key listener walks backspace across boxes, and the clipboard
 * listener routes a valid 11-character paste into setPhone. setPhone also accepts '*' and '?' as
 * placeholders that leave a box empty.
 */
package com.jaldedor.android.operate.widget.phoneinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.operate.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class VerifyEditText extends LinearLayout {
    /**
     * Replacement hook: when set, methods pass it the receiver and boxed arguments and skip their
     * own body.
     */
    public static transient volatile IpChange $ipChange;
    // 预定义项
    private final int DEFAULT_INPUT_COUNT = 11;
    /**
     * Fallback sizes in dp, converted by dp2px when an attribute is absent; DEFAULT_TEXT_SIZE is
     * in sp and scaled by scaledDensity instead.
     */
    private final int DEFAULT_LINE_HEIGHT = 1;
    private final int DEFAULT_INPUT_SPACE = 10;
    private final int DEFAULT_LINE_SPACE = 5;
    private final int DEFAULT_TEXT_SIZE = 20;
    /**
     * Boxes in left-to-right order; index i matches underlineList index i and character i of
     * getContent.
     */
    private List<HelperEditText> editTextList;
    private List<View> underlineList;
    private Context context;
    //当前焦点位置
    private int currentPosition = 0;

    // 下划线高度
    private int lineHeight;
    // 下划线亮起时的颜色
    @ColorInt
    private int lineFocusColor = ContextCompat.getColor(getContext(), R.color.log_bg);
    // 下划线的默认颜色
    @ColorInt
    private int lineDefaultColor = ContextCompat.getColor(getContext(), R.color.text_second_color);
    // 输入框与输入框之间的间距
    private int inputSpace;
    // 所有的下划线是否一直保持亮起状态
    private boolean isAllLineLight = false;
    // 输入框的个数
    private int inputCount = DEFAULT_INPUT_COUNT;
    // 输入框数字大小
    private float textSize = DEFAULT_TEXT_SIZE;
    // 下划线距离字的间距
    private int lineSpace;
    //光标
    @DrawableRes
    private int mCursorDrawable = R.drawable.input_phone_cursor_bg;
    // 输入结束的监听
    private inputCompleteListener inputListener;

    /**
     * Clear button whose visibility the text watcher sets on every change, so it must be set
     * before the first edit.
     */
    private ImageView imageView;

    /**
     * 设置图像视图
     *
     * @param imageView 图片视图
     */
    public void setImageView(ImageView imageView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("560d15f", new Object[]{this, imageView});
            return;
        }
        this.imageView = imageView;
    }

    /**
     * 输入验证
     *
     * @param context 上下文
     */
    public VerifyEditText(Context context) {
        this(context, null);
    }

    /**
     * 输入验证
     *
     * @param context 上下文
     * @param attrs   attrs
     */
    public VerifyEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 输入验证
     *
     * @param context  上下文
     * @param attrs    attrs
     * @param defStyle 默认款式
     */
    public VerifyEditText(Context context, @Nullable AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        // Stored before the attribute reads, because dp2px uses this field to compute the default
        // sizes.
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs,
            R.styleable.VerifyEditText);
        if (ta != null) {
            // Any integer is accepted; zero or less makes initView build no boxes.
            inputCount = ta.getInteger(R.styleable.VerifyEditText_inputCount, DEFAULT_INPUT_COUNT);
            // Dimensions come back in pixels and are truncated to int; the defaults are converted
            // from dp, so both paths yield pixels.
            lineHeight = (int) ta.getDimension(R.styleable.VerifyEditText_underlineHeight,
                dp2px(DEFAULT_LINE_HEIGHT));
            inputSpace = (int) ta.getDimension(R.styleable.VerifyEditText_inputSpace,
                dp2px(DEFAULT_INPUT_SPACE));
            lineSpace = (int) ta.getDimension(R.styleable.VerifyEditText_underlineSpace,
                dp2px(DEFAULT_LINE_SPACE));
            // The pixel size is divided back into sp because setTextSize(float) takes sp: with the
            // default 20sp at a scaledDensity of 3, 60px / 3 gives 20.
            textSize = ta.getDimension(R.styleable.VerifyEditText_mTextSize,
                DEFAULT_TEXT_SIZE * context.getResources().getDisplayMetrics().scaledDensity)
                / context.getResources().getDisplayMetrics().scaledDensity;

            lineFocusColor = ta
                .getColor(
                    R.styleable.VerifyEditText_focusColor, ContextCompat.getColor(getContext(), R.color.log_bg));
            lineDefaultColor = ta.getColor(R.styleable.VerifyEditText_defaultColor,
                ContextCompat.getColor(getContext(), R.color.text_second_color));
            // Resource id later written into each box's cursor field by reflection.
            mCursorDrawable = ta.getResourceId(R.styleable.VerifyEditText_cursorDrawable,
                R.drawable.input_phone_cursor_bg);
            ta.recycle();
        }
        // Runs after every attribute is read, since it sizes and colours the boxes from these
        // fields.
        initView();
    }

    private void initView() {
        //如果输入框个数<=0不执行
        if (inputCount <= 0) {
            return;
        }
        // The lists stay null when no boxes are built, which is why getContent, isInputComplete,
        // setPhone and getFocusState check for null.
        editTextList = new ArrayList<>();
        underlineList = new ArrayList<>();

        setOrientation( HORIZONTAL);
        setGravity(Gravity.CENTER);

        for (int i = 0; i < inputCount; i++) {
            // Zero width with weight 1 shares the row's remaining width equally among the boxes
            // once margins are taken out.
            LayoutParams ll = new LayoutParams(0,
                    LayoutParams.WRAP_CONTENT, 1);
            //设置输入框间距，第4个和第8个输入框前的间距*2,其余间距为输入框间距
            if (i == 3 || i == 7) {
                // The doubled gaps before boxes 3 and 7 split 11 boxes into groups of 3, 4 and 4.
                ll.setMargins(inputSpace * 2, 0, 0, 0);
            } else {
                // The first box gets no left margin, so the row starts flush.
                ll.setMargins(i == 0 ? 0 : inputSpace, 0, 0, 0);
            }

            FrameLayout fl = new FrameLayout(context);
            fl.setLayoutParams(ll);

            FrameLayout.LayoutParams bgl = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            HelperEditText editText = new HelperEditText(context);
            // With the background removed, only the separate underline view marks the box.
            editText.setBackground(null);
            // Bottom padding equal to lineSpace keeps the digit that far above the underline drawn
            // at the frame's bottom.
            editText.setPadding(0, 0, 0, lineSpace);//设置输入框内部四边边距
            editText.setMaxLines(1);//最多一行
            editText.setTextSize(textSize);//输入框字体大小
            editText.setTextColor(Color.parseColor("#1E8CFA"));//输入框字体颜色
            editText.getPaint().setFakeBoldText(true); //加粗
            // Caps each box at one character.
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(1)});//过滤器，过滤输入长度为1
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);//数字键盘



            //设置编辑文本的光标位置
            editText.setGravity(Gravity.CENTER);
            try {
                // Writes TextView's private mCursorDrawableRes by reflection to apply the custom
                // cursor; if the field is missing or inaccessible, the exception is printed and
                // the box keeps its current cursor.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(editText, mCursorDrawable);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            editText.setLayoutParams(bgl);

            FrameLayout.LayoutParams vl = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, lineHeight);
            // Pins the underline, lineHeight pixels tall, to the bottom of the frame.
            vl.gravity = Gravity.BOTTOM;
            View underlineView = new View(context);
            underlineView.setBackgroundColor(lineDefaultColor);
            underlineView.setLayoutParams(vl);

            // 左右控件按顺序添加
            fl.addView(editText);
            // Added after the edit text, so it is drawn over the bottom of the box.
            fl.addView(underlineView);
            addView(fl);

            // Both lists are appended in the same order, so their indices stay aligned.
            editTextList.add(editText);
            underlineList.add(underlineView);
        }

        TextWatcher textWatcher = new TextWatcher() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("acba1d0", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("67397830", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("77fdbb29", new Object[]{this, s});
                    return;
                }
                // A non-empty result moves focus one step right of currentPosition and never past
                // the last box; this relies on the focus listener having set currentPosition to
                // the box being edited.
                if (!s.toString().isEmpty() && currentPosition < editTextList.size() - 1) {
                    //当前的坐标+1,并获取这个
                    currentPosition = currentPosition + 1;
                    //当目前坐标Form设置光标
                    editTextList.get(currentPosition).requestFocus();
                }

                // Checked on every change, so the listener fires each time a change leaves every
                // box filled.
                if (isInputComplete() && inputListener != null) {
                    //所有输入框都已填写
                    inputListener.onInputComplete(VerifyEditText.this, getContent());
                }

                // Counts empty boxes; a count equal to the box count means the whole row is empty.
                int count = 0;
                for (int i = 0; i < editTextList.size(); i++) {
                    if (StringUtils.isEmpty(editTextList.get(i).getText().toString())) {
                        count += 1;
                    }
                }     //如果11个输入框都为空，隐藏清空按钮
                // With 11 boxes and one digit typed, count is 10, so the button is shown.
                if(count==editTextList.size()){
                    imageView.setVisibility(INVISIBLE);
                }else{
                    imageView.setVisibility(VISIBLE);
                }
            }
        };

        OnFocusChangeListener focusListener =
                (v, hasFocus) -> {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("7ca5a750", new Object[]{this, v, new Boolean(hasFocus)});
                        return;
                    }
                    int f = 0;
                    for (int i = 0; i < editTextList.size(); i++) {
                        if (editTextList.get(i).isFocused()) {
                            //设置焦点
                            currentPosition = i;
                            // Called inside the scan, once for each focused box found during this
                            // event.
                            if (inputListener != null) {
                                inputListener.onEditFocused();
                            }
                            f++;
                        }
                    }
                    // All underlines share one colour: the focus colour while any box has focus,
                    // and the default once focus leaves the row.
                    int color = f != 0 ? lineFocusColor : lineDefaultColor;

                    for (int i = 0; i < editTextList.size(); i++) {
                        underlineList.get(i).setBackgroundColor(
                                color
                        );
                    }
                };

        OnKeyListener keyListener =
                (v, keyCode, event) -> {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (Boolean) ipChange.ipc$dispatch("ad57f040", new Object[]{this, v, new Integer(keyCode), event});
                    }
                    // 判断如果keyCode==67 则为删除健
                    // 监听该键如果被按下后的触发动作
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // Delete events other than ACTION_DOWN are consumed too, so the box never
                        // handles them itself.
                        if (event.getAction() != KeyEvent.ACTION_DOWN) {
                            // 执行uplift事件则直接返回
                            return true;
                        }
                        // A current box that holds a digit is cleared in place; only an empty box
                        // walks left.
                        if (editTextList.get(currentPosition).getText().toString().isEmpty()) {  //判断当前输入框是为空
                            if (currentPosition <= 0) { //判断是否是第一个输入框 如果是则直接返回
                                return true;
                            }
                            // Walks left to the nearest non-empty box, ending on box 0 if all are
                            // empty: with boxes 0 to 4 filled and focus on empty box 7, i runs 7,
                            // 6, 5, 4 and stops at 4.
                            for (int i = currentPosition; i >= 0; i--) {   //对前一个输入框进行判断,如果内容不为空则让其获取焦点,并清空内容
                                currentPosition = i;
                                if (editTextList.get(i).getText().toString().isEmpty()) {
                                    continue;
                                }
                                break;
                            }
                        }
                        // Focus moves before the clear, so the watcher run by clearing sees an
                        // empty box and does not advance currentPosition.
                        editTextList.get(currentPosition).requestFocus();
                        editTextList.get(currentPosition).getText().clear();
                        return true;
                    }
                    // Returning false leaves every other key to the box's normal handling.
                    return false;
                };




        // HelperEditText reports clipboard text through this callback; only 11 characters that
        // also pass PatternUtils.isMatchMobileRule reach the boxes, and anything else is echoed in
        // a toast.
        HelperEditText.ClipDataListener clipDataListener = new HelperEditText.ClipDataListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClipData(String clipDataText) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f3a64c32", new Object[]{this, clipDataText});
                    return;
                }
                // Null or empty clipboard text is ignored without a toast.
                if (TextUtils.isEmpty(clipDataText)) {
                    return;
                }
                XNLog.i("VerifyEditText", "剪切板内容:" + clipDataText);

                //如果是手机号，直接设置编辑文本
                if (clipDataText.length() == 11 &&
                        PatternUtils.isMatchMobileRule(clipDataText)
                ) {
                    // Fills from box 0 whichever box received the paste.
                    setPhone(clipDataText);
                } else {
                    XNToast.show("手机号格式不正确：" + clipDataText);
                }

            }
        };

        //给单个控件添加监听
        for (HelperEditText editText : editTextList) {
            // All boxes share these four listener instances, so per-row state lives in
            // currentPosition and the lists rather than in each box.
            editText.addTextChangedListener(textWatcher);
            editText.setOnFocusChangeListener(focusListener);
            editText.setOnKeyListener(keyListener);
            editText.setClipDataListener(clipDataListener);
        }
        //默认第一个输入框获取焦点
        editTextList.get(0).requestFocus();
    }

    /**
     * 获取输入完整内容
     *
     * @return {@link String}
     */
    public String getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f1ec9696", new Object[]{this});
        }
        // Returns an empty string when no boxes were built.
        if (editTextList == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Joins the boxes in order, and empty boxes add nothing, so gaps close up: '1', '', '3'
        // gives "13".
        for (HelperEditText e : editTextList) {
            sb.append(e.getText().toString());
        }
        return sb.toString();
    }

    /**
     * 输入内容是否完成
     *
     * @return boolean true表示完成
     */
    public boolean isInputComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("248baa24", new Object[]{this});
        }
        // False when no boxes exist; otherwise true only if every box holds a character.
        if (editTextList == null) {
            return false;
        }
        for (EditText e : editTextList) {
            if (e.getText().toString().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置手机号码
     *
     * @param phone 手机
     */
    public void setPhone(String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18760fbd", new Object[]{this, phone});
            return;
        }
        if (editTextList == null) {
            return;
        }

        // Characters past the box count are never written.
        int count = editTextList.size();


        for (int i = 0; i < count; i++) {

            // Positions past the phone's end, or every position for a null or empty phone, are
            // cleared, so a shorter value erases leftover digits.
            if (StringUtils.isEmpty(phone) || phone.length() <= i) {
                editTextList.get(i).setText("");
                continue;
            }

            // Writes one character per box, with '*' and '?' left blank: "138****5678" fills boxes
            // 0 to 2 and 7 to 10 and blanks boxes 3 to 6.
            String sub = phone.substring(i, i + 1);
            if ("*".equals(sub) || "?".equals(sub)) {
                editTextList.get(i).setText("");
            } else {
                editTextList.get(i).setText(sub);
                // Places the cursor after the single character.
                editTextList.get(i).setSelection(1);
            }


        }

        //设置手机获取焦点,[*电话结尾]
        if (StringUtils.isEmpty(phone)) {
            // Empty input sends focus back to the first box.
            editTextList.get(0).requestFocus();
        } else {

            int size = phone.length();


            // A shorter value focuses the first box after it, e.g. "1381" focuses box 4.
            if (size < editTextList.size()) {
                editTextList.get(size).requestFocus();
            }
            //长度达到11位时,按占位符位置设置焦点
            else {
                // At full or greater length, focus goes to the first placeholder, or to the last
                // box if there is none.
                getFocusState(phone);
            }
        }

    }


    /**
     * 输入手机获取焦点状态切换
     *
     * @param phone 手机号
     */
    public void getFocusState(String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3ffd3e0", new Object[]{this, phone});
            return;
        }
        int positions = 10;

        if (editTextList == null) {
            return;
        }

        if (StringUtils.isEmpty(phone)) {
            editTextList.get(0).requestFocus();
        } else {
            // '*' is searched before '?', so a '*' anywhere wins over an earlier '?':
            // "138?***5678" focuses box 4. The placeholder's index must fall inside the box count.
            if (phone.contains("*")) {
                positions = phone.indexOf("*");
                editTextList.get(positions).requestFocus();
            } else if (phone.contains("?")) {
                positions = phone.indexOf("?");
                editTextList.get(positions).requestFocus();
            } else {
                // With no placeholder, the last box takes focus.
                editTextList.get(editTextList.size() - 1).requestFocus();
            }
        }
    }

    /**
     * 设置输入监听器
     *
     * @param inputListener 输入监听器
     */
    public void setInputListener(inputCompleteListener inputListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b972861", new Object[]{this, inputListener});
            return;
        }
        this.inputListener = inputListener;
    }

    /**
     * 输入结束后的回调
     *
     */
    public interface inputCompleteListener {
        /**
         * 输入结束
         *
         * @param verifyEditText 验证可编辑文本
         * @param content        内容
         */
        void onInputComplete(VerifyEditText verifyEditText, String content);

        /**
         * 编辑焦点
         */
        void onEditFocused();
    }


    /**
     * dp转px
     *
     * @param dp dp像素
     * @return {@link int}
     */
    public int dp2px(int dp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("88b67a61", new Object[]{this, new Integer(dp)})).intValue();
        }
        // Adds 0.5 before truncating to round to the nearest pixel: 5dp at density 2.75 is 13.75,
        // plus 0.5 gives 14.25, truncated to 14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Object ipc$super(VerifyEditText text, String s, Object... os) throws InstantReloadException {
        // Called only for its side effect: a null name fails here with NullPointerException.
        s.hashCode();
        // Always throws, reporting the requested name, its hash code and this class's path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/widget/phoneinput/VerifyEditText"));
    }
}
