/*
 * Cleans up speech-recognition text. filter masks a few words, rewrites fixed phrases and two
 * leading brand words, and strips all whitespace. If 点 remains, it sends the three characters on
 * each side of every 点 through processSpecialNumber. All methods are static and keep no state.
 */
package com.jaldedor.android.common.nls.speech;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SpeechRecognizerUtils {

  public static String filter(String words) {
	if (!TextUtils.isEmpty(words) && (words.contains("今天") || words.contains("昨天") || words.contains("前天")
	  || words.contains("今日") || words.contains("昨日") || words.contains("前日")
	  || words.contains("年") || words.contains("月") || words.contains("日"))) {
	  // Dots become 点 only in text that holds date-like words, so only those dots take part in the
	  // number rewrite below.
	  words = words.replace(".", "点");
	}
	words = words.replace("GT", "JT");

	words = words.replace("杠", "-");
	words = words.replace("操", "*");
	words = words.replace("日你", "**").replace("我日", "**").replace("傻逼", "**");

	words = words
	  .replace("三个0", "000")
	  .replace("三个零", "000")
	  .replace("3个0", "000")
	  .replace("3个零", "000")
	;
	if (words != null && words.startsWith("京东")) {
	  words = words.replace("京东", "JD");
	}
	//特殊处理顺丰
	if (words != null && words.startsWith("顺丰")) {
	  words = words.replace("顺丰", "SF");
	}
	words = words.replaceAll("\\s+", "");
	if (!TextUtils.isEmpty(words) && words.contains("点")) {
	  List<String> list = extractAroundDots(words);
	  for (String s : list) {
		String result = processSpecialNumber(s);
		// replace swaps every occurrence of the slice in the whole string, not just the one next
		// to this 点.
		words = words.replace(s, result);
	  }
	}
	return words;
  }

  /**
   * For each 点, adds the three characters before it (if at least three precede it) and the three
   * after it (if three follow). Example: in 12点105 the 点 is at index 2, so there is no
   * before-slice, and 2+4 <= 6 gives 105.
   */
  public static List<String> extractAroundDots(String input) {
	List<String> result = new ArrayList<>();
	List<Integer> dotIndices = new ArrayList<>();

	int index = input.indexOf("点");
	while (index != -1) {
	  dotIndices.add(index);
	  index = input.indexOf("点", index + 1);
	}

	for (int dotIndex : dotIndices) {
	  if (dotIndex >= 3) {
		result.add(input.substring(dotIndex - 3, dotIndex));
	  }

	  if (dotIndex + 4 <= input.length()) {
		result.add(input.substring(dotIndex + 1, dotIndex + 4));
	  }
	}
	return result;
  }

  /**
   * X10 becomes X*10 (210 gives 20) and 10X becomes 10+X (103 gives 13). Null, other lengths and
   * other shapes come back unchanged.
   */
  public static String processSpecialNumber(String s) {
	if (s != null && s.length() == 3) {
	  Log.d("TestEVENT_ASR_RESULT", "process s: " + s);
	  if (s.startsWith("10", 1) && Character.isDigit(s.charAt(0))) {
		// 处理 X10 格式
		return String.valueOf(Integer.parseInt(s.substring(0, 1)) * 10);
	  } else if (s.startsWith("10") && Character.isDigit(s.charAt(2))) {
		// 处理 10X 格式
		return String.valueOf(Integer.parseInt(s.substring(2, 3)) + 10);
	  }
	}
	return s;  // 返回原值
  }
}
