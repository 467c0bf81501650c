/*
 * Holds seven fixed lists of device model names and answers whether a given model string appears
 * in any of them.
 */
package com.jaldedor.android.common.device;

import java.util.Arrays;
import java.util.List;

public class PdaDevice {

    /**
     * These are fixed-size views from Arrays.asList, and entries with dots or spaces such as "M9."
     * and "M7 (H)" only match those exact strings.
     */
    private static List<String> standardModels = Arrays.asList(
            "i6310", "M9.", "DT50", "I6310B", "M7(H)", "M7 (H)", "M7 (M)", "i6310A", "i6310HB", "M7Pro", "M7(M)", "M9", "i6310T", "i6310C", "M9C", "i6200S", "i9000S", "IWRIST i9", "M7", "i6200"
    );

    private static List<String> cruiseModels = Arrays.asList("IWRIST i9", "IWRIST i7", "DPK3A", "CRUISE", "IWRIST i11", "HHT7AG", "Neolix 1-C-G", "Neolix 1-C-T", "Neolix X9-JD", "F20", "NLS-NFT10", "SD55", "IWRIST i8", "K7");

    private static List<String> evrovelModels = Arrays.asList(
            "EVROVEL_X9S", "EVROVEL_X9", "EVROVEL_G2", "BA1", "BA1PRO", "L2", "L2K", "L2s_8766WB", "L2s-pdd-1"
    );

    private static List<String> nlsNft10Models = Arrays.asList("NLS-NFT10");

    private static List<String> ft10Models = Arrays.asList("FT10", "NLS-NFT10", "NFT10", "BA1PRO");

    private static List<String> autoidModels = Arrays.asList("CRUISE", "AUTOID Q7", "AUTOID Q9", "CRUISE1",
            "IWRIST i9", "CRUISE Ge", "HHT7BGN", "HHT7BG", "Neolix X9-JD", "BL-770E", "D310C", "BL-770S", "HHT7B", "Neolix 1-C-G", "i6200s", "Mate40", "PDT-90F");

    private static List<String> kSeriesModels = Arrays.asList("K2", "K7", "K211", "K9", "570", "H703", "W571", "H702");

    /**
     * Matching is exact and case-sensitive through List.contains, so "i6200S" and "i6200s" match
     * through different lists while "m7" matches none, and a null model returns false because no
     * list holds null. Several names appear in more than one list, such as "NLS-NFT10" in three,
     * which does not change the result.
     */
    public static boolean isExternalPdaDevice(String model) {
        return standardModels.contains(model) 
        	|| cruiseModels.contains(model) 
        	|| evrovelModels.contains(model)
                || nlsNft10Models.contains(model)
                || ft10Models.contains(model)
                || autoidModels.contains(model)
        	|| kSeriesModels.contains(model);
    }

}
