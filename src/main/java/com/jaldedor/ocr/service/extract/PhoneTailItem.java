/*
 * Carries one phone-tail finding: the source text, an extension, the desensitized phone, the tail
 * digits and a name. The constants are string labels naming where a four-digit tail came from.
 */
package com.jaldedor.ocr.service.extract;

import com.jaldedor.android.base.util.StringUtils;

public class PhoneTailItem {

    public static final String PHONE_TAIL_FROM_STRUCT_FOUR_NUM = "struct_ocr_four_num";
    public static final String PHONE_TAIL_FROM_DES_FOUR_NUM = "ocr_des_four_num";
    public static final String PHONE_TAIL_FROM_PURE_VIRTUAL_FOUR_NUM = "pure_virtual_four_num";
    public static final String PHONE_TAIL_FROM_SERVER_FOUR_NUM = "server_side_four_num";
    public static final String PHONE_TAIL_FROM_SPECIAL_FOUR_NUM = "extract_special_four_num";
    public String word;
    public String extension;
    public String desensitizedPhone;
    public String phoneTail;
    public String name;
    /**
     * True when extension is non-empty per StringUtils.isEmpty.
     */
    public boolean hasExtension(){
        return !StringUtils.isEmpty(extension);
    }

    @Override
    public String toString() {
        // Only extension, name and word are printed; the phone fields are left out.
        return "分机号:"+extension + " 姓名:"+name+", word='" + word;
    }
}
