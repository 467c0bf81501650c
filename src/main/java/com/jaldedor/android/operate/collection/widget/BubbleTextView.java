/*
 * Wraps a PopupWindow around an inflated bubble layout that shows caller-supplied text. Every
 * constructor chains to the three-argument one, which inflates the layout and sets it as content,
 * so setText works right after construction.
 */
package com.jaldedor.android.operate.collection.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldedor.android.operate.R;

public class BubbleTextView extends PopupWindow {

    private Context context;
    private View root;
    private TextView textView;

    public View getRoot() {
        return root;
    }
    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    private void init() {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied.
        root = LayoutInflater.from(context).inflate(R.layout.bubble_text, null);
        textView = root.findViewById(R.id.bubble_text);
        setContentView(root);
    }

    public void setText(String text){
        textView.setText(text);
    }
}
