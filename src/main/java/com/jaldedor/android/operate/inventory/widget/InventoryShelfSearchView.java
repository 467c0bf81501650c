/*
 * A search bar for shelves that debounces typed text and forwards taps. Text typed into the input
 * field is pushed into an RxJava stream, debounced by 500 ms, and handed to
 * ISearchViewCallback.onSearchKeyword on an io thread. Taps on the scan area and the clear icon
 * are forwarded too. initView inflates the layout, wires the clicks and the text watcher, and then
 * starts the stream. The stream's emitter is stored in mEmitter and shared with the watcher. The
 * host sets the callback and calls dispose when the view is done, which ends the stream.
 */
package com.jaldedor.android.operate.inventory.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.operate.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @description: 货架查找view
 */
public class InventoryShelfSearchView extends ConstraintLayout {
    private static final String TAG = "InventoryShelfSearchView";
    private ImageView mInputClearIv;
    private EditText inputEt;
    private Disposable mDisposable;
    /**
     * Set when the stream is subscribed, which happens on an io thread; it is null before that,
     * and setSearchContentChange drops text changes that arrive earlier.
     */
    private ObservableEmitter<String> mEmitter;
    /**
     * Read at event time, so it can be set after construction; while it is null, clicks on the
     * scan area and debounced keywords are ignored.
     */
    private ISearchViewCallback callback;

    public InventoryShelfSearchView(Context context) {
        this(context, null);
    }

    public InventoryShelfSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InventoryShelfSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setCallback(ISearchViewCallback callback) {
        this.callback = callback;
    }

    private void initView(Context context) {
        final View view = LayoutInflater.from(context)
                                        .inflate(R.layout.layout_inventory_shelf_search, this, true);
        inputEt = (EditText) view.findViewById(R.id.search_input_et);
        mInputClearIv = (ImageView) view.findViewById(R.id.iv_search_clear);
        final LinearLayout scanShelvesLayout = (LinearLayout) view.findViewById(R.id.ll_scan_shelves);
        // One action serves both clickable views and tells them apart by identity, comparing
        // against the local scanShelvesLayout and the clear icon field.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                handleViewClick((View) o);
            }

            public void handleViewClick(View v) {
                if (v == scanShelvesLayout) {
                    if (callback != null) {
                        callback.onScanShelvesClick();
                    }
                } else if (v == mInputClearIv) {
                    Pop.showQuietly(v);
                    // Clearing goes through the text watcher, which hides this icon and emits an
                    // empty keyword, so the callback also receives "" once the debounce passes.
                    inputEt.setText("");
                }
            }
        }, scanShelvesLayout, mInputClearIv);
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    final String text = s.toString();
                    // The clear icon is visible only while the field holds text.
                    mInputClearIv.setVisibility(TextUtils.isEmpty(text) ? GONE
                            : VISIBLE);
                    setSearchContentChange(text);
                }
            }
        });
        // Started after the watcher is attached; until the io thread has run subscribe, emitted
        // text is lost.
        initShelfSearchDisposable();
    }

    /**
     * desc: 设置搜索输入框内容（内容为空时不处理）
     */
    public void updateEditSearchContent(String content) {
        // An empty or null value is ignored, so this cannot clear the field; a non-empty value
        // passes through the text watcher and reaches onSearchKeyword after the debounce, just
        // like typed text.
        if (inputEt == null || TextUtils.isEmpty(content)) {
            return;
        }
        inputEt.setText(content);
    }


    /**
     * desc: 输入内容节流处理
     */
    private void setSearchContentChange(final String text) {
        if (mEmitter == null) {
            return;
        }
        mEmitter.onNext(text);
    }

    /**
     * desc: 输入防抖后回调搜索关键字
     */
    public void initShelfSearchDisposable() {
        // Debounce keeps only the last value of a burst: typing "A1" then "A12" within 500 ms
        // delivers just "A12", 500 ms after the last change. The callback runs inside map on an io
        // scheduler thread, so an implementation must switch to the main thread before touching
        // views. The returned empty string only reaches a no-op consumer on the main thread.
        mDisposable = io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                mEmitter = emitter;
            }
        })
                                             .debounce(500, java.util.concurrent.TimeUnit.MILLISECONDS)
                                             .subscribeOn(Schedulers.io())
                                             .observeOn(Schedulers.io())
                                             .map(new Function<String, String>() {
                                                 @Override
                                                 public String apply(@NonNull String keyword) throws Exception {
                                                     if (callback != null) {
                                                         callback.onSearchKeyword(keyword);
                                                     }
                                                     return "";
                                                 }
                                             }).observeOn(AndroidSchedulers.mainThread())
                                             .subscribe(new Consumer<String>() {
                                                 @Override
                                                 public void accept(String result) throws Exception {
                                                 }
                                             });
    }

    /**
     * Ends the keyword stream; after this, text changes no longer reach onSearchKeyword.
     */
    public void dispose() {
        if (this.mDisposable != null) {
            this.mDisposable.dispose();
        }
    }

    public interface ISearchViewCallback {
        void onScanShelvesClick();

        void onSearchKeyword(String keyword);
    }
}
