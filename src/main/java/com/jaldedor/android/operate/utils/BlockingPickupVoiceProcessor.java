/*
 * Turns incoming pickup messages into speech. registerVoicePreProcessor hooks a pre-processor into
 * MessageCenter under the argument 1; for each message it raises app volume, checks a stored
 * switch, and reads blockingCount and pickupCode from the message's JSON extInfo. More than two
 * tasks are announced as a count in Chinese numerals, and otherwise each semicolon-separated
 * pickup code is spoken after its digits are turned into Chinese characters and its letters are
 * spaced apart. If there are no codes, the count is spoken only when a second stored switch allows
 * it. The announcement is handed to this instance's VoiceManager.
 */
package com.jaldedor.android.operate.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.message.MessageBody;
import com.jaldedor.android.common.message.MessageCenter;
import com.jaldedor.android.common.message.PreProcessor;
import com.jaldedor.android.common.tlog.XNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockingPickupVoiceProcessor {
    private static final String TAG = "BlockingPickupVoiceProc";

    /**
     * One VoiceManager per processor; the anonymous pre-processor reaches it through the static
     * getVoiceManager.
     */
    private VoiceManager voiceManager = new VoiceManager();
    /**
     * Indexed by digit value; chineseDigits is used for 0 to 9, while shortDigits serves tens and
     * units inside two-digit numbers.
     */
    private String[] chineseDigits = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    public final String[] shortDigits = new String[]{"", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public void registerVoicePreProcessor(final Context context) {
        MessageCenter.registerPreProcessor(1, new PreProcessor() {
            @Override
            public void preProcess(MessageBody messageBody) {
                // Volume is set to 70 on every message, even when speech is switched off below.
                OperateCommonUtil.setAppAudioVolume(context, 70);

                //设置了开关时，才会播报
                boolean openBlockingVoice = SharedPrefUtil.instance().getBoolean("openBlockingVoice", true);
                XNLog.i(TAG, "openBlockingVoice= " + openBlockingVoice + " 消息内容= " + messageBody.toString());
                if (openBlockingVoice) {
                    String extInfo = messageBody.getExtInfo();
                    try {
                        JSONObject jsonObject = null;
                        jsonObject = new JSONObject(extInfo);
                        String pickupCode = jsonObject.optString("pickupCode");
                        // getString throws JSONException when blockingCount is absent, so the
                        // catch below ends the message with nothing spoken, while a missing
                        // pickupCode just becomes an empty string.
                        String blockingCount = jsonObject.getString("blockingCount");
                        if (!TextUtils.isEmpty(blockingCount)) {
                            int totalCount = Integer.parseInt(blockingCount);
                            // Example: blockingCount "5" speaks "您有五个待取件任务"; "2" with pickupCode
                            // "A1;B2" speaks each code instead.
                            if (totalCount > 2) {
                                XNLog.i(TAG, "收到封闭式取件消息,取件码个数大于2");
                                getVoiceManager(BlockingPickupVoiceProcessor.this).speak("   您有" + numberToChinese(totalCount) + "个待取件任务");
                            } else if (!TextUtils.isEmpty(pickupCode)) {
                                // Example: "a1-2" becomes "a一杠二" after replaceDigits, then "A 一杠二"
                                // after spaceLetters.
                                String[] pickupCodeArr = pickupCode.split(";");
                                if (pickupCodeArr.length > 0) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("   您有取件任务  ");
                                    for (String pickupCodeTmp : pickupCodeArr) {
                                        pickupCodeTmp = replaceDigits(pickupCodeTmp);
                                        pickupCodeTmp = spaceLetters(pickupCodeTmp);
                                        sb.append("取件码").append(pickupCodeTmp).append(" ");
                                    }
                                    XNLog.i(TAG, "收到封闭式取件消息，取件码个数小于等于2 " + pickupCode);
                                    getVoiceManager(BlockingPickupVoiceProcessor.this).speak(sb.toString());
                                }
                            } else if (getPickupTaskSoundEnabled()) {
                                getVoiceManager(BlockingPickupVoiceProcessor.this).speak("   您有" + numberToChinese(totalCount) + "个待取件任务");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Reads a separate switch from the one read in preProcess; it too is on when the key is
     * missing.
     */
    public static boolean getPickupTaskSoundEnabled() {
        return SharedPrefUtil.instance().getBoolean("createPickupTaskMessageSoundSWITCH", true);
    }

    /**
     * Example: 7 gives "七", 10 gives "十", 15 gives "十五", 20 gives "二十", 47 gives "四十七"; 100 and
     * above, and negatives, fall to the last branch and come back as Arabic digits such as "100".
     */
    public String numberToChinese(int number) {
        if (number >= 0 && number < 10) {
            // In this range number % 10 is the number itself.
            int temp = number % 10;//个位
            return this.chineseDigits[temp];
        } else {
            StringBuilder value = new StringBuilder();
            if (number >= 10 && number < 100) {
                int temp = number / 10;//十位
                if (temp == 1) {
                    value.append("十");
                } else {
                    value.append(this.shortDigits[temp]).append("十");
                }
                // A zero units digit adds nothing, so 30 reads "三十" rather than "三十零".
                temp = number % 10;//个位
                if (temp != 0) {
                    value.append(this.shortDigits[temp]);
                }
                return value.toString();
            } else {
                value.append(number);
                return value.toString();
            }
        }
    }

    /**
     * 数字和横杠转中文
     */
    private String replaceDigits(String pickupCode) {
        // Each replacement yields only Chinese characters, so the order of the calls does not
        // change the result.
        return pickupCode
                .replace("-", "杠")
                .replace("0", "零")
                .replace("1", "一")
                .replace("2", "二")
                .replace("3", "三")
                .replace("4", "四")
                .replace("5", "五")
                .replace("6", "六")
                .replace("7", "七")
                .replace("8", "八")
                .replace("9", "九");
    }

    /**
     * 以空格隔开字母
     */
    private String spaceLetters(String pickupCode) {
        // Upper-casing first lets lowercase letters be spaced too; all 26 letters get a trailing
        // space, and since each replacement adds no other Latin letter, no letter is processed
        // twice.
        String finalNo = pickupCode.toUpperCase();
        finalNo = finalNo.replaceAll("G", "G ");
        finalNo = finalNo.replaceAll("A", "A ");
        finalNo = finalNo.replaceAll("H", "H ");
        finalNo = finalNo.replaceAll("B", "B ");
        finalNo = finalNo.replaceAll("I", "I ");
        finalNo = finalNo.replaceAll("C", "C ");
        finalNo = finalNo.replaceAll("J", "J ");
        finalNo = finalNo.replaceAll("D", "D ");
        finalNo = finalNo.replaceAll("K", "K ");
        finalNo = finalNo.replaceAll("E", "E ");
        finalNo = finalNo.replaceAll("L", "L ");
        finalNo = finalNo.replaceAll("F", "F ");
        finalNo = finalNo.replaceAll("M", "M ");
        finalNo = finalNo.replaceAll("T", "T ");
        finalNo = finalNo.replaceAll("N", "N ");
        finalNo = finalNo.replaceAll("U", "U ");
        finalNo = finalNo.replaceAll("O", "O ");
        finalNo = finalNo.replaceAll("V", "V ");
        finalNo = finalNo.replaceAll("P", "P ");
        // W alone is replaced by a spoken Chinese form instead of the letter itself.
        finalNo = finalNo.replaceAll("W", "达不溜 ");
        finalNo = finalNo.replaceAll("Q", "Q ");
        finalNo = finalNo.replaceAll("X", "X ");
        finalNo = finalNo.replaceAll("R", "R ");
        finalNo = finalNo.replaceAll("Y", "Y ");
        finalNo = finalNo.replaceAll("S", "S ");
        finalNo = finalNo.replaceAll("Z", "Z ");
        return finalNo;
    }

    /**
     * Static so the anonymous pre-processor can reach the instance's field through the outer
     * instance it captures.
     */
    public static VoiceManager getVoiceManager(BlockingPickupVoiceProcessor processor) {
        return processor.voiceManager;
    }

}
