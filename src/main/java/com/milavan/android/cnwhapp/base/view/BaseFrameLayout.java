/*
 * Base for custom frame layouts that inflate their own content and track a view state. init
 * inflates the subclass layout into this view when getContentResourceId is positive, then calls
 * onInit. It runs from the one-argument constructor, or from onFinishInflate for layouts inflated
 * from XML. setViewState stores the new state before passing the previous and new values to
 * onViewStateChanged.
 */
package com.milavan.android.cnwhapp.base.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BaseFrameLayout extends FrameLayout implements IViewState{

    private EnumViewState mViewState;

    public BaseFrameLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init(getContext(), null);
    }

    protected void init(Context context, AttributeSet attrs){

        // A zero or negative id skips inflation, for subclasses that build their children in
        // onInit.
        if(getContentResourceId() > 0){
            LayoutInflater.from(context).inflate(getContentResourceId(), this);
        }

        onInit(context, attrs);
    }

    protected abstract int getContentResourceId();

    protected abstract void onInit(Context context, AttributeSet attrs);

    @Override
    public void setViewState(EnumViewState viewState) {
        EnumViewState lastState = mViewState;
        mViewState = viewState;
        onViewStateChanged(lastState, mViewState);
    }

    protected abstract void onViewStateChanged(EnumViewState lastState, EnumViewState newState);

    @Override
    public EnumViewState getViewState() {
        return mViewState;
    }
}
