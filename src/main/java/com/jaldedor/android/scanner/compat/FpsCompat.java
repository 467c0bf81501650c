/*
 * Returns true when Build.BRAND exactly equals one of six listed strings. The comparison is
 * case-sensitive, which is why android appears in both lower-case and capitalised form.
 */
package com.jaldedor.android.scanner.compat;

import android.os.Build;

public class FpsCompat {

    public static boolean isBlack(){
        if("android".equals(Build.BRAND)||"Android".equals(Build.BRAND)
                ||"norbeto".equals(Build.BRAND)||"sunmi".equals(Build.BRAND)
                ||"urovo".equals(Build.BRAND)||"iwrist".equals(Build.BRAND)){
            return true;
        }
        return false;
    }
}
