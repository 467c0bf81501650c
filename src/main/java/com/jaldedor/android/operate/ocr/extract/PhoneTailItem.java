/*
 * Holds a phone number split into prefix, middle and suffix strings.
 */
package com.jaldedor.android.operate.ocr.extract;

public class PhoneTailItem {

    public String prefix;
    public String suffix;
    public String middle;


}
