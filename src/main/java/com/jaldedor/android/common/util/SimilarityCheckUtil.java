/*
 * Scores how alike two strings are as 1 minus their edit distance divided by the longer length.
 * Identical strings give 1.0, and equal-length strings with no matching characters give 0.
 * editDistance fills a Levenshtein table row by row and calls minOfThree to choose between
 * deletion, insertion and substitution.
 */
package com.jaldedor.android.common.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Array;

public class SimilarityCheckUtil {
    public static transient volatile IpChange $ipChange;

    public SimilarityCheckUtil() {
    }

    /**
     * Both arguments must be non-null. "kitten" and "sitting" have distance 3 and a longer length
     * of 7, giving 1 - 3/7 ≈ 0.571; "ABC" and "abc" give 1.0 because letter case is ignored.
     */
    public static float getSimilarityRatio(String first, String second) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("6a48b8bd", new Object[]{first, second})).floatValue();
        } else {
            float longerLength = (float) Math.max(first.length(), second.length());
            // Two empty strings count as identical, which also avoids dividing by zero.
            if (longerLength == 0) {
                return 1.0F;
            }
            return 1.0F - (float) editDistance(first, second) / longerLength;
        }
    }

    private static int editDistance(String first, String second) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d9378d6f", new Object[]{first, second})).intValue();
        } else {
            int firstLength = first.length();
            int secondLength = second.length();
            // An empty string needs one insertion for each character of the other string.
            if (firstLength == 0) {
                return secondLength;
            }
            if (secondLength == 0) {
                return firstLength;
            }
            int[] dimensions = {firstLength + 1, secondLength + 1};
            // Builds an (m+1) by (n+1) table in which cell [i][j] holds the distance between the
            // first i chars of first and the first j chars of second.
            int[][] distances = (int[][]) Array.newInstance(int.class, dimensions);
            // Row 0 and column 0 hold the cost of building each prefix from nothing.
            for (int i = 0; i <= firstLength; i++) {
                distances[i][0] = i;
            }
            for (int j = 0; j <= secondLength; j++) {
                distances[0][j] = j;
            }
            for (int i = 1; i <= firstLength; i++) {
                int previousRow = i - 1;
                char firstChar = first.charAt(previousRow);
                for (int j = 1; j <= secondLength; j++) {
                    int previousColumn = j - 1;
                    char secondChar = second.charAt(previousColumn);
                    // ASCII letters differing only in case count as equal
                    int cost = firstChar != secondChar
                            && !(secondChar >= 'A' && secondChar <= 'Z' && firstChar == secondChar + 32)
                            && !(firstChar >= 'A' && firstChar <= 'Z' && firstChar + 32 == secondChar) ? 1 : 0;
                    // Takes the cheapest of three moves: deleting from first, inserting into
                    // first, or substituting, which costs nothing on a case-insensitive match.
                    distances[i][j] = minOfThree(distances[previousRow][j] + 1, distances[i][previousColumn] + 1,
                            distances[previousRow][previousColumn] + cost);
                }
            }
            return distances[firstLength][secondLength];
        }
    }

    private static int minOfThree(int a, int b, int c) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("2619792e",
                    new Object[]{new Integer(a), new Integer(b), new Integer(c)})).intValue();
        } else {
            int min = Math.min(a, b);
            // Ties go to c; either way the result is the smallest of the three.
            return min >= c ? c : min;
        }
    }
}
