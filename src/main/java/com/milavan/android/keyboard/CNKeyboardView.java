/*
 * A custom on-screen keyboard view that types into a bound EditText, switches between number,
 * letter and symbol layouts, and paints every key itself. The constructor reads the XML
 * attributes, builds the three Keyboard layouts, sets text sizes and registers the key listener.
 * The listener's onKey sends each key code to a handler that edits the Editable at the cursor,
 * plays a click through VoiceManager and notifies the optional listeners. The flags isSymbolMode,
 * isUpper, inputType, enableConfirm and enableSymbol are shared by the handlers, onDraw and
 * getDrawableByKeyCode, so changing one also changes what is drawn. bindEditText provides both the
 * target field and the dialog that showKeyboard opens and hideKeyboard dismisses.
 */
package com.milavan.android.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.milavan.android.keyboard.voice.VoiceManager;
import com.milavan.android.keyboard.voice.VoicePlayAdapter;

import java.util.List;

public class CNKeyboardView extends KeyboardView {
    private static final String TAG = "CNKeyboardView";

    private Window mWindow;
    private View mDecorView;
    private View mContentView;
    private Dialog mDialog;
    private EditText mEditText;
    /**
     * Starts true and flips on each shift-letter press in letter mode. The value before the flip
     * goes to KeyboardUtils.changeKey, and the value after it picks the shift key's label.
     */
    private boolean isUpper = true;
    /**
     * Set by the shift-symbol key and cleared by the shift-letter key. While it is true, onDraw
     * and getDrawableByKeyCode show the symbol key in its grey or disabled look.
     */
    private boolean isSymbolMode = false;
    private Resources mRes;
    private Context mContext;
    /**
     * When false, done presses are ignored and the done key is drawn with its disabled colour and
     * drawable.
     */
    private boolean enableConfirm = true;
    /**
     * Read from XML only for the letter type. setEnableSymbol can change it for any type.
     */
    private boolean enableSymbol = true;
    private boolean mPlayVoice = true;
    private OnConfirmListener onConfirmListener;
    private OnDeleteListener onDeleteListener;
    private OnKeyActionListener onKeyActionListener;
    /**
     * Static, so all instances share it. showKeyboard reads it as the usable screen height in
     * pixels when working out how far to scroll.
     */
    public static int screenContentHeight = -1;
    private KeyboardEditText.Callback callback;
    private boolean isRandomKeys = false;  // 是否要随机密钥
    private int mScrollDistance = 0;  //页面滚动距离，用于页面恢复
  /*
    键盘类型
   */
    public final static int TYPE_NUMBER = 0;  // 数字键盘
    public final static int TYPE_LETTER = 1;  // 字母键盘
  /*
    键盘大小写, 符号切换
   */
    public final static int KEYCODE_SHIFT_LETTER = -99;  //切换大小写按键
    public final static int KEYCODE_SHIFT_SYMBOL = -98;  //切换数字符号按键
    public final static int KEYCODE_DONE_ALIA = -998;     //完成按键的别名，与系统完成键作用相同
    public final static String LABEL_ABC_UPCASE = "ABC";
    public final static String LABEL_ABC_LOWCASE = "abc";
    /**
     * Set from the type attribute or by setKeyboardType. It picks the starting layout, the text
     * sizes and the set of key backgrounds.
     */
    private int inputType = TYPE_NUMBER;
    /**
     * Pixel sizes once initResources has run. onDraw overwrites mKeyTextSize for each key it
     * paints.
     */
    private float mKeyTextSize = 60;
    private float mKeyDoneTextSize = 30;
    public boolean hasInit = false;
    /**
     * Instance used for show and getKeyboardView. getDialog and isShowing are reached statically
     * on KeyboardManager.
     */
    private KeyboardManager keyboardManager = new KeyboardManager();
    // 键盘
    private Keyboard mKeyboard;

    /**
     * All three layouts are built once in initKeyboard, so switching modes only swaps references.
     * setKeyboardType replaces the number or letter instance.
     */
    private Keyboard numberKeyboard;
    private Keyboard letterKeyboard;
    private Keyboard symbolKeyboard;

    //按键事件监听器

    private OnKeyboardActionListener listener = new OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            //主线程调用

            Log.d(TAG, "keyboardView:@" + Integer.toHexString(CNKeyboardView.this.hashCode()));

            // With no EditText bound, every key, including done, delete and cancel, is only
            // forwarded to onKeyActionListener with null text, and nothing else happens.
            if (mEditText == null) {
                if (onKeyActionListener != null) {
                    onKeyActionListener.onKeyAction(primaryCode, null);
                }
                return;
            }
            Editable editable = mEditText.getText();
            // The handlers insert at, or delete just before, the selection start. The selection
            // end is not used.
            int start = mEditText.getSelectionStart();

            // Special codes are tested before the KeyboardUtils classes, and letter or symbol
            // before number. A code that matches none of them is ignored.
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {//隐藏键盘
                hideKeyboard();
            }// 发送完成
            else if (primaryCode == Keyboard.KEYCODE_DONE || primaryCode == KEYCODE_DONE_ALIA) {
                // A disabled confirm key gives no sound and no callback.
                if (!enableConfirm) {
                    return;
                }
                playClick(primaryCode, "done");
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            } else if (primaryCode == KEYCODE_SHIFT_LETTER) {
                handleShiftLetterKey(editable, start, primaryCode);
            } else if (primaryCode == KEYCODE_SHIFT_SYMBOL) { //字母键盘切换到符号键盘
                handleShiftSymbolKey(editable, start, primaryCode);
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
                handleDeleteKey(editable, start, primaryCode);
            } else if (KeyboardUtils.isLetter(primaryCode) || KeyboardUtils.isSymbol(primaryCode)) {// 字母或符号
                handleLetterKey(editable, start, primaryCode);
            } else if (KeyboardUtils.isNumber(primaryCode)) {// 数字
                handleNumberKey(editable, start, primaryCode);
            }
        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {


        }

        @Override
        public void swipeRight() {


        }

        @Override
        public void swipeDown() {


        }

        @Override
        public void swipeUp() {


        }
    };


    /*
     * 处理回退按钮
     */
    private void handleDeleteKey(Editable editable, int start, int primaryCode) {
        // Removes the one character before the cursor. For example, "123" with the cursor at 3
        // deletes range 2..3 and leaves "12". With the cursor at 0 or empty text nothing happens,
        // and there is no sound and no delete callback.
        if (editable != null && editable.length() > 0 && start > 0) {
            editable.delete(start - 1, start);
         /*
         若绑定回退监听器，执行回退回调
        */
            if (onDeleteListener != null) {
                onDeleteListener.onDelete();
            }

            playClick(primaryCode, "delete");
        }
    }

    /*
      处理字母和符号键盘
     */
    private void handleLetterKey(Editable editable, int start, int primaryCode) {
       /*
        符号模式下不处理切换符号事件
       */
        if (isSymbolMode && primaryCode == KEYCODE_SHIFT_SYMBOL) {
            return;
        }

        // The key is looked up in the current layout so that the inserted text is the key's label,
        // which reflects any case change made by changeKey, rather than the raw code.
        Keyboard.Key currentKey = KeyboardUtils.getKeyByKeyCode(mKeyboard, primaryCode);

        boolean isSymbol = KeyboardUtils.isSymbol(primaryCode);
        // Symbol keys pass an empty label to the sound, and letter keys pass their label.
        playClick(primaryCode, isSymbol ? "" : (String) currentKey.label);


        editable.insert(start, currentKey.label);

        if (onKeyActionListener != null) {
            onKeyActionListener.onKeyAction(primaryCode, currentKey.label);
        }
    }

    /*
     * 处理数字键盘
     */
    private void handleNumberKey(Editable editable, int start, int primaryCode) {
        // Number key codes are character codes. For example, 49 becomes '1' and inserts "1".
        char code = (char) primaryCode;

        String keyLabel = Character.toString(code);

        editable.insert(start, keyLabel);

        playClick(primaryCode, keyLabel);

        if (onKeyActionListener != null) {
            onKeyActionListener.onKeyAction(primaryCode, Character.toString(code));
        }
    }

    /*
     * 处理字母键盘大小写转换键
     */
    private void handleShiftLetterKey(Editable editable, int start, int primaryCode) {
        /*
         * 字母模式
         */
        if (!isSymbolMode) {
            // Letter mode: the letter layout is made current and its keys changed for the case
            // held before the toggle. After the flip, the shift key shows "abc" while isUpper is
            // true and "ABC" while it is false. Starting from true, one press calls
            // changeKey(true) and then sets the label to "ABC".
            mKeyboard = letterKeyboard;

            KeyboardUtils.changeKey(isUpper, mKeyboard);

            Keyboard.Key currentKey = KeyboardUtils.getKeyByKeyCode(mKeyboard, primaryCode);

            //isUpper 代表当前是否为大写

            isUpper = !isUpper;
            currentKey.label = isUpper ? LABEL_ABC_LOWCASE : LABEL_ABC_UPCASE;
            //符号模式切换大小写设置为非符号模式，根据输入类型设定
        } else {
            // From symbol mode, the shift key returns to the base layout of the current type
            // without toggling case.
            if (inputType == TYPE_NUMBER) {
                mKeyboard = numberKeyboard;
            } else {
                mKeyboard = letterKeyboard;
            }
            isSymbolMode = false;
        }
        // Installing the layout again makes the view redraw with the changed labels and mode.
        setKeyboard(mKeyboard);
    }

    /**
     * 处理字母键盘数字键盘的切换
     *
     * @param editable
     * @param start
     * @param primaryCode
     */
    private void handleShiftSymbolKey(Editable editable, int start, int primaryCode) {

        // When symbols are disabled the key does nothing, although it is still drawn.
        if (!enableSymbol) {
            return;
        }

        /*
        若当前处于符号模式，不再重复初始化键盘
         */
        if (!isSymbolMode) {
            // Further presses while in symbol mode do nothing. Only the shift-letter key leaves
            // symbol mode.
            isSymbolMode = true;

            mKeyboard = symbolKeyboard;

            setKeyboard(mKeyboard);
        }
    }

    /**
     * Sends the key code and, when voice is on, the lower-cased label to the registered adapter.
     * label must not be null while mPlayVoice is true.
     */
    public void playClick(int keyCode, String label) {
        VoicePlayAdapter playAdapter = VoiceManager.getInstance().getAdapter();
        if (playAdapter != null) {
            playAdapter.playEffect(keyCode, mPlayVoice ? label.toLowerCase() : "");
        }
    }

    /**
     * 初始化自定义属性
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is passed as both the default style attribute and the default style
        // resource. This method must run before initKeyboard and initResources, because both read
        // inputType and isRandomKeys.
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.Keyboard, defStyleAttr, defStyleAttr);
        enableConfirm = a.getBoolean(
                R.styleable.Keyboard_enable_confirm, enableConfirm);

        // inputType changes only when the attribute is present, so the field default TYPE_NUMBER
        // is kept otherwise.
        if (a.hasValue(R.styleable.Keyboard_type)) {
            inputType = a.getInt(R.styleable.Keyboard_type, TYPE_NUMBER);
        }

        if (inputType == TYPE_LETTER) {
            enableSymbol = a.getBoolean(
                    R.styleable.Keyboard_enable_symbol, true);
        }

        if (a.hasValue(R.styleable.Keyboard_random_keys)) {
            isRandomKeys = a.getBoolean(R.styleable.Keyboard_random_keys, false);
        }
        a.recycle();
    }

    /**
     * 绑定编辑框
     *
     * @param editText
     */
    public void bindEditText(EditText editText) {
        mEditText = editText;

        // The dialog is taken from KeyboardManager at bind time, so showKeyboard and hideKeyboard
        // act on the dialog current when this was called.
        mDialog = KeyboardManager.getDialog();
    }

    /**
     * 初始化键盘
     *
     * @param context
     * @param attrs
     */
    private void initKeyboard(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.Keyboard);

        // All three layouts are inflated whatever the type. At construction isSymbolMode is false,
        // so the letter type starts on the letter layout.
        letterKeyboard = new Keyboard(context, R.xml.letter_input_keyboard);

        numberKeyboard = new Keyboard(context, R.xml.number_input_keyboard);
        symbolKeyboard = new Keyboard(context, R.xml.symbol_input_keyboard);

        if (inputType == TYPE_NUMBER) {
            mKeyboard = numberKeyboard;
        } else {
            if (isSymbolMode) {
                mKeyboard = symbolKeyboard;
            } else {
                mKeyboard = letterKeyboard;
            }
        }

        // Only the layout being shown is shuffled.
        if (isRandomKeys) {
            KeyboardUtils.digRandomKey(mKeyboard);
        }
        setKeyboard(mKeyboard);
        setEnabled(true);
        // The key preview popup is turned off.
        setPreviewEnabled(false);
        a.recycle();
    }

    /**
     * 初始化所需资源
     * 键盘分为数字和字母两种，根据键盘的类型初始化所需要的资源
     *
     * @param context
     */
    private void initResources(Context context) {
        // Sizes are rounded to whole pixels by dpToPx. For example, at density 2.0, 48dp becomes
        // 96.5 and then 96.
        mRes = context.getResources();
        if (inputType == TYPE_LETTER) {
            mKeyTextSize = dpToPx(context, 48);
            mKeyDoneTextSize = dpToPx(context, 40);
        } else {
            mKeyTextSize = dpToPx(context, 60);
            mKeyDoneTextSize = dpToPx(context, 40);
        }
    }

    private Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * 设置是否支持发送
     *
     * @param enableConfirm
     */
    public void setEnableConfirm(boolean enableConfirm) {
        // postInvalidate redraws the done key in its new state and may be called from any thread.
        this.enableConfirm = enableConfirm;
        //字母键盘的完成键
        postInvalidate();
    }

    /**
     * 设置是否支持符号
     *
     * @param enableSymbol
     */
    public void setEnableSymbol(boolean enableSymbol) {
        // The redraw updates the symbol key's colour and background.
        this.enableSymbol = enableSymbol;

        //字母键盘的切换符号键
        postInvalidate();
    }

    public void setPlayVoice(boolean playVoice) {
        mPlayVoice = playVoice;
    }

    /**
     * 打开键盘弹出框
     */
    public void showKeyboard() {
        // The callback is told first. Random layouts are reshuffled on every show, and the layout
        // is set again so the new order is drawn.
        if (callback != null) {
            callback.showKeyboard();
        }
        if (isRandomKeys) {   //随机密钥的生成
            KeyboardUtils.digRandomKey(mKeyboard);
        }
        setKeyboard(mKeyboard);
        // Only acts when no keyboard dialog is showing. If the first show reports failure, the
        // manager is asked for a keyboard view with this context and show is tried once more.
        if (!KeyboardManager.isShowing()) {
            if (!keyboardManager.show(mDialog)) {
                keyboardManager.getKeyboardView(mContext);
                keyboardManager.show(mDialog);
            }
            if (mDecorView == null || mContentView == null) {
                return;
            }

            int[] keyboradLocationInWindow = new int[2];

            getLocationOnScreen(keyboradLocationInWindow);

            // The keyboard is assumed to be 240dp tall, converted to pixels.
            float finalKeyboardheight = dpToPx(getContext(), 240);

            int location[] = new int[2];
            mDecorView.getLocationOnScreen(location);

            /*
             * 获取内容显示区高度
             */
            final Rect rect = new Rect();

            mDecorView.getWindowVisibleDisplayFrame(rect);

            // The top of the visible window frame, measured in screen pixels.
            int contentHeight = rect.top;

            // The on-screen y coordinate of this view's bottom edge.
            int relativePosition = keyboradLocationInWindow[1] + getMeasuredHeight();

            /*
             * 键盘此时处于视线内的最大高度
             */
            float maxHeight = screenContentHeight - finalKeyboardheight;

            /*
             * 键盘此时出现的y轴与处于视线内的最大高度的相对位置差值
             */
            int relativeHeight = (int) (relativePosition - contentHeight - (maxHeight));

            /*
             * 需要上滚的高度为该差值
             */
            mScrollDistance = (int) (relativeHeight);

            if (mScrollDistance > 0) {

                // A positive scrollBy moves the content up by that many pixels. A zero or negative
                // difference means no scroll.
                mContentView.scrollBy(0, mScrollDistance);
            }

        }
    }

    /**
     * 关闭小键盘
     */
    public void hideKeyboard() {
        // The dialog is dismissed only if it is showing, but the callback is told every time.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (callback != null) {
            callback.hideKeyboard();
        }
    }

    /**
     * 监听按键事件
     *
     * @param onKeyActionListener
     */
    public void setOnKeyActionListener(OnKeyActionListener onKeyActionListener) {
        this.onKeyActionListener = onKeyActionListener;
    }

    /**
     * 指定键盘类型，重新生成键盘，需要时打乱按键
     *
     * @param type
     */
    public void setKeyboardType(int type, boolean isRandom) {
        // Fresh Keyboard instances replace mKeyboard and the stored keyboard of that type, which
        // the shift-letter key switches back to. isSymbolMode is not
        // reset.
        inputType = type;
        // The random flag is stored, so later showKeyboard calls also reshuffle.
        isRandomKeys = isRandom;
        if (type == TYPE_NUMBER) {
            mKeyboard = numberKeyboard = new Keyboard(mContext, R.xml.number_input_keyboard);
        } else {
            mKeyboard = letterKeyboard = new Keyboard(mContext, R.xml.letter_input_keyboard);
        }

        if (isRandomKeys) {
            KeyboardUtils.digRandomKey(mKeyboard);
        }
        setKeyboard(mKeyboard);

        //重新初始化，如键盘字体大小改变
        initResources(mContext);
        invalidate();
    }

    /**
     * 设置回退回调
     *
     * @param onDeleteListener
     */
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * 设置确定发送回调
     *
     * @param onConfirmListener
     */
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }


    /**
     * 输入框失焦监听
     */
    public void setCallback(KeyboardEditText.Callback callback) {
        this.callback = callback;
    }

    /**
     * 删除按键监听
     */
    public interface OnDeleteListener {
        void onDelete();
    }

    /**
     * 键盘按键监听
     */
    public interface OnKeyActionListener {
        /**
         * currentKey is null when no EditText is bound.
         */
        void onKeyAction(int primaryCode, CharSequence currentKey);
    }

    /**
     * 发送按键监听
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * 输入框失焦隐藏键盘回调
     */
    public interface Callback {
        void showKeyboard();
        void hideKeyboard();
    }

    /**
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public CNKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The calls run in order: attributes first, because initKeyboard and initResources depend
        // on inputType and isRandomKeys. The listener is attached last, once a layout is
        // installed.
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttr(context, attrs, defStyleAttr);
        initKeyboard(context, attrs);
        initResources(context);
        this.setOnKeyboardActionListener(listener);
        mContentView = this;
        hasInit = true;
        Log.d(TAG, "keyboardView:@" + Integer.toHexString(CNKeyboardView.this.hashCode()));
    }

    public CNKeyboardView(Context context, AttributeSet attrs) {
        // The two-argument constructor passes 0 as the style attribute.
        this(context, attrs, 0);
    }

    public static int px2dip(Context ctx, float pxValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest integer. For example, 300px at
        // density 2.0 gives 150.5, which becomes 150.
        return (int) (pxValue / scale + 0.5f);
    }

    private float dpToPx(Context context, int dipValue) {
        // Rounds through an int cast and then widens back to float. For example, 60dp at density
        // 3.0 gives 180.5, which becomes 180.0.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Keys are painted entirely here from mKeyboard and super.onDraw is never called.
        // canvas.save and restore bracket each key so its clip does not leak into the next one.
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        for (Keyboard.Key key : keys) {
            canvas.save();
            // Keys in the top row (y == 0) are drawn starting 1px lower.
            boolean specialCase = key.y == 0;
            int yOffset = specialCase ? 1 : 0;
            // A key with no codes is treated as code -1.
            int targetKeyCode = -1;
            if (key.codes != null && key.codes.length != 0) {
                targetKeyCode = key.codes[0];
            }

            // Keys whose first code is -999 or KEYCODE_DONE_ALIA (-998) get no background, text or
            // icon here. canvas.restore below runs for every key.
            if (targetKeyCode != -999 && targetKeyCode != -998) {
                Rect rect = new Rect(key.x, key.y + yOffset, key.x + key.width, key.y + key.height);
                // Clipping keeps the background and text inside the key's own rectangle.
                canvas.clipRect(rect);
                Drawable drawable = getDrawableByKeyCode(targetKeyCode);
                if (drawable != null) {
                    drawable.setState(key.getCurrentDrawableState());
                    drawable.setBounds(rect);
                    drawable.draw(canvas);
                }
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setTextAlign(Paint.Align.CENTER);
                // In the letter type, digit codes 48 to 57 use 60dp and every other key uses 48dp.
                // The number type always uses 60dp. These values override the ones set by
                // initResources each frame.
                if (inputType == TYPE_LETTER) {
                    //字母键盘使用自定义的大小，数字使用默认大小
                    if (targetKeyCode >= 48 && targetKeyCode <= 57) {
                        mKeyTextSize = dpToPx(mContext, 60);
                    } else {
                        mKeyTextSize = dpToPx(mContext, 48);
                    }
                } else {
                    mKeyTextSize = dpToPx(mContext, 60);
                }
                paint.setTextSize(mKeyTextSize);

                String defaultTextColor = "#333333";
                int textColor = Color.parseColor(defaultTextColor);
                // The done key is white when enabled and translucent white when disabled, and it
                // uses the smaller done text size.
                if (targetKeyCode == Keyboard.KEYCODE_DONE) {
                    if (enableConfirm) {
                        textColor = Color.parseColor("#FFFFFF");
                    } else {
                        textColor = Color.parseColor("#1AFFFFFF");
                    }
                    paint.setTextSize(mKeyDoneTextSize);

                }

                if (targetKeyCode == KEYCODE_SHIFT_SYMBOL) {///符号的颜色
                    // The symbol-switch key turns grey while in symbol mode or when symbols are
                    // disabled, matching its disabled background.
                    if (isSymbolMode || !enableSymbol) {
                        defaultTextColor = "#666666";
                    }
                    textColor = Color.parseColor(defaultTextColor);
                }
                paint.setColor(textColor);
                if (key.label != null) {
                    // Text is centred horizontally, and its baseline sits at top + (height +
                    // textSize - descent) / 2. For example, y 0, offset 1, height 160, size 180
                    // and descent 40 give a baseline of 151.
                    canvas.drawText(key.label.toString(), key.x + (key.width / 2), key.y + yOffset + (key.height + paint.getTextSize() - paint.descent()) / 2.0F, paint);
                } else if (key.icon != null) {
                    // An icon is drawn only when the key has no label, centred at its intrinsic
                    // size.
                    int drawableWidth = key.icon.getIntrinsicWidth();
                    int drawableHeight = key.icon.getIntrinsicHeight();
                    int drawableX = key.x + (key.width - drawableWidth) / 2;
                    int drawableY = key.y + yOffset + (key.height - drawableHeight) / 2;
                    key.icon.setBounds(drawableX, drawableY, drawableWidth + drawableX, drawableHeight + drawableY);
                    key.icon.draw(canvas);
                }
            }
            canvas.restore();
        }
    }

    @Override
    public Keyboard getKeyboard() {
        // Returns the field rather than the superclass's keyboard, so onDraw and the handlers
        // always see the layout last chosen here.
        return mKeyboard;
    }

    private Drawable getDrawableByKeyCode(int keyCode) {
       /*
        * 不同键类型设置不同背景
        */
        Drawable drawable;
        // For the letter type every key gets a drawable. For the number type a code outside the
        // listed classes returns null, and that key is drawn as text only. A new drawable is
        // fetched on each call.
        if (inputType == TYPE_LETTER) {

            if (KeyboardUtils.isDone(keyCode)) {
                //完成键抽象出逻辑
                drawable = enableConfirm ?
                        getDrawable(mContext, R.drawable.letter_keyboard_done_normal) :
                        getDrawable(mContext, R.drawable.letter_keyboard_done_disable);
            } else if (KeyboardUtils.isDelete(keyCode)) {
                drawable = getDrawable(mContext, R.drawable.btn_keyboard_letter_delete_key);
            } else if (keyCode == KEYCODE_SHIFT_SYMBOL) {
                drawable = (isSymbolMode || !enableSymbol) ?
                        getDrawable(mContext, R.drawable.btn_keyboard_letter_key_disable) :
                        getDrawable(mContext, R.drawable.btn_keyboard_letter_key);
            } else {
                drawable = getDrawable(mContext, R.drawable.btn_keyboard_letter_key);
            }
        } else {
            //完成按键状态

            if (KeyboardUtils.isDone(keyCode)) {
                drawable = enableConfirm ?
                        getDrawable(mContext, R.drawable.btn_keyboard_key_confirm) :
                        getDrawable(mContext, R.drawable.btn_keyboard_key_confirm_disable);
            } else if (KeyboardUtils.isZero(keyCode)) {
                drawable = getDrawable(mContext, R.drawable.btn_keyboard_zero_key);
            } else if (KeyboardUtils.isDelete(keyCode)) {
                drawable = getDrawable(mContext, R.drawable.btn_keyboard_key_delete);
            } else if (KeyboardUtils.isLetter(keyCode)) {
                drawable = getDrawable(mContext, R.drawable.btn_keyboard_letter_key);
            } else if (KeyboardUtils.isNumber(keyCode)) {
                drawable = getDrawable(mContext, R.drawable.btn_keyboard_letter_number_key);
            } else {
                drawable = null;
            }
        }

        return drawable;
    }

    public void reset() {

    }

}
