// Stands in for the Apollo player SDK's string helper (com.MelvaLor.Apollo.util.StringUtils).
package com.MelvaLor.Apollo.util;

public class StringUtils {
    /** The trimmed text as an int; 0 when empty or not a number. */
    public static int convertToInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
