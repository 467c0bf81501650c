/*
 * An AppCompatImageView with one extra method, setRoundCorner. It passes a corner radius to a
 * ViewStyleSetter built for this view on API 21 and above and does nothing on older versions.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.IpChange;

public class CornerImageView extends AppCompatImageView {
  public transient static volatile IpChange $ipChange;

  public CornerImageView(Context context) {
    super(context);
  }

  public CornerImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setRoundCorner(float r) {
    IpChange ipChange$setRoundCorner = $ipChange;
    if (ipChange$setRoundCorner instanceof IpChange) {
      ipChange$setRoundCorner.ipc$dispatch("9de23cf8", new Object[] {this, new Float(r)});
      return;
    }
    // r is passed through as given. Below LOLLIPOP no ViewStyleSetter is created, and the view is
    // left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      new ViewStyleSetter(this).setRoundCorners(r);
    }
  }
}
