/*
 * Removes every asterisk from newly entered text; returning null when there is none accepts the
 * input unchanged.
 */
package com.jaldedor.android.operate.widget.detail;

import android.text.InputFilter;
import android.text.Spanned;

public class SpecialInputFilter implements InputFilter {

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
    //检查输入中是否含有*
    String input = source.subSequence(start, end).toString();
    if (input.contains("*")) {
      return input.replace("*", "");
    }
    return null;
  }
}
