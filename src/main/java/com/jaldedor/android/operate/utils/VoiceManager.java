/*
 * Turns app events into audio prompts: each event method either picks a fixed clip file name or
 * passes text on to speech. Clip names go through one of two gates, playAudio or playSound, which
 * differ only in the boolean passed to AudioPlayer.play. Both gates skip playback only when the
 * app is debuggable and the shared preference close_operate_voice is true. Text goes to TtsPlayer:
 * speak and speakMessage use its primary channel, and broadcastDistrict uses its secondary one.
 * Every method except prepare first reads the static $ipChange field; when it holds an object, the
 * call is forwarded to its ipc$dispatch with a string key and the arguments, and the method's own
 * body is skipped.
 */
package com.jaldedor.android.operate.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.audio.AudioPlayer;
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.AppUtils;

/**
 * Instances carry no fields of their own, so any number of them behave the same; all of them share
 * the one static $ipChange.
 */
public class VoiceManager {
    /**
     * Static, though each method reads it through this. When it is null, every method runs its own
     * body. When it is set, every method but prepare hands the call to ipc$dispatch. Each method
     * reads it once into a local, so the null check and the dispatch see the same value even if
     * the field changes in between.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Builds the clip name by appending .mp3, so "success" becomes "success.mp3". It goes through
     * playAudio rather than playSound, so it passes a different flag than playSuccess does for the
     * same clip. A null name yields "null.mp3", because string concatenation writes null as that
     * text.
     */
    public void playByName(String name) {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio(name + ".mp3");
            return;
        }
        // The arguments go in with the instance first and the name after it; the method then
        // returns without playing anything locally.
        ipChange.ipc$dispatch("f3a64c32", new Object[]{this, name});
    }

    /**
     * One of the two playback gates; it passes true as the second argument to AudioPlayer.play,
     * where playSound passes false. playByName and the spoken instruction prompts below reach the
     * player through here.
     */
    public void playAudio(String fileName) {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Plays unless both conditions hold, so a non-debuggable build always plays. A
            // debuggable build is muted only once close_operate_voice is stored as true, and the
            // preference defaults to false. Example: debuggable true with the key unset gives
            // !true || !false, which is true, so the clip plays.
            if (!AppUtils.debuggable(ContextUtil.getContext()) || !SharedPrefUtil.instance().getBoolean("close_operate_voice", false)) {
                AudioPlayer.getInstance().play(fileName, true);
            }
        } else {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, fileName});
        }
    }

    /**
     * Same gate as playAudio but with false as the flag. Being private, it is reached only through
     * this class's event methods, including every courier announcement.
     */
    private void playSound(String fileName) {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!AppUtils.debuggable(ContextUtil.getContext()) || !SharedPrefUtil.instance().getBoolean("close_operate_voice", false)) {
                AudioPlayer.getInstance().play(fileName, false);
            }
        } else {
            ipChange.ipc$dispatch("b0cfe3b8", new Object[]{this, fileName});
        }
    }

    /**
     * The result tones from here through playAgainError (success, hasmore, packages found, error,
     * doubt error, again error) all go through playSound.
     */
    public void playSuccess() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("success.mp3");
        } else {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
        }
    }

    public void playHasMore() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Unlike playByName, the extension is written out here, so these names must already
            // include it.
            playSound("hasmore.mp3");
        } else {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
        }
    }

    public void playScanHasPackages() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("delivery_home_scan_has_packages.mp3");
        } else {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
        }
    }

    public void playError() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("error.mp3");
        } else {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
        }
    }

    public void playDoubtError() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("doubt_error_scan.mp3");
        } else {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
        }
    }

    public void playAgainError() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Plays a different clip from playAgainScan further down, which uses againscan.mp3
            // through playAudio.
            playSound("againerror.mp3");
        } else {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
        }
    }

    /**
     * From here through playSpecialAttention each prompt goes through playAudio, unlike the tones
     * above, which use playSound.
     */
    public void playCheckBill() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("please_check_bill.mp3");
        } else {
            ipChange.ipc$dispatch("5c0f96e", new Object[]{this});
        }
    }

    public void playIntercept() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("intercept.mp3");
        } else {
            ipChange.ipc$dispatch("5cf10ef", new Object[]{this});
        }
    }

    public void playInterceptSuccess() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("intercept_success.mp3");
        } else {
            ipChange.ipc$dispatch("5dd2870", new Object[]{this});
        }
    }

    public void playFreight() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("freight.mp3");
        } else {
            ipChange.ipc$dispatch("5eb3ff1", new Object[]{this});
        }
    }

    public void playCollecting() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("collecting.mp3");
        } else {
            ipChange.ipc$dispatch("5f95772", new Object[]{this});
        }
    }

    /**
     * Plays the same collecting.mp3 clip as playCollecting; the two methods differ only in their
     * dispatch key.
     */
    public void playCollectingTip() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("collecting.mp3");
        } else {
            ipChange.ipc$dispatch("6076ef3", new Object[]{this});
        }
    }

    public void playSpecialAttention() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("special_please_attention.mp3");
        } else {
            ipChange.ipc$dispatch("6158674", new Object[]{this});
        }
    }

    /**
     * Goes back to playSound, as do the five scan-start prompts that follow and playScanPhone.
     */
    public void playDeliveryAllocationError() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("delivery_allocation_error.mp3");
        } else {
            ipChange.ipc$dispatch("6239df5", new Object[]{this});
        }
    }

    /**
     * The next five methods (delivery, village, collect, sign and return scan starts) differ only
     * in clip name and dispatch key.
     */
    public void playInitDeliveryScan() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("init_delivery_scan.mp3");
        } else {
            ipChange.ipc$dispatch("631b576", new Object[]{this});
        }
    }

    public void playVillagePieScan() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("village_pie_scan.mp3");
        } else {
            ipChange.ipc$dispatch("63fccf7", new Object[]{this});
        }
    }

    public void playInitCollectScan() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("init_collect_scan.mp3");
        } else {
            ipChange.ipc$dispatch("64de478", new Object[]{this});
        }
    }

    public void playInitSignScan() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("init_sign_scan.mp3");
        } else {
            ipChange.ipc$dispatch("65bfbf9", new Object[]{this});
        }
    }

    public void playInitReturnScan() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("init_return_scan.mp3");
        } else {
            ipChange.ipc$dispatch("66a137a", new Object[]{this});
        }
    }

    public void playScanPhone() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("scanphone.mp3");
        } else {
            ipChange.ipc$dispatch("6782afb", new Object[]{this});
        }
    }

    /**
     * playScanShelvesCode, playShelvesCodeSuccess and playInputPhone switch back to playAudio.
     */
    public void playScanShelvesCode() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("scan_shelves_code.mp3");
        } else {
            ipChange.ipc$dispatch("686427c", new Object[]{this});
        }
    }

    public void playShelvesCodeSuccess() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The only clip in this class with a .wav extension. The extension is part of the name
            // passed to the player, not added here, so changing the file format means changing
            // this string.
            playAudio("shelvesCodeSuccess.wav");
        } else {
            ipChange.ipc$dispatch("69459fd", new Object[]{this});
        }
    }

    public void playInputPhone() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("inputphone.mp3");
        } else {
            ipChange.ipc$dispatch("6a2717e", new Object[]{this});
        }
    }

    /**
     * playChoiceCustomer and playCheckPhone use playSound, while playChoiceReceiverPhone,
     * playAgainScan and playDidi after them use playAudio.
     */
    public void playChoiceCustomer() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("choice_customer.mp3");
        } else {
            ipChange.ipc$dispatch("6b088ff", new Object[]{this});
        }
    }

    public void playCheckPhone() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("checkphone.mp3");
        } else {
            ipChange.ipc$dispatch("6bea080", new Object[]{this});
        }
    }

    public void playChoiceReceiverPhone() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("choice_receiver_phone.mp3");
        } else {
            ipChange.ipc$dispatch("6ccb801", new Object[]{this});
        }
    }

    public void playAgainScan() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("againscan.mp3");
        } else {
            ipChange.ipc$dispatch("3a97c48", new Object[]{this});
        }
    }

    public void playDidi() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("didi.mp3");
        } else {
            ipChange.ipc$dispatch("3b793c9", new Object[]{this});
        }
    }

    /**
     * The two "new enjoy" prompts and playNewUserVoice go through playSound, like the courier
     * announcements that follow.
     */
    public void playNewEnjoyVoiceInCollect() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("new_enjoy_voice_in_collect.mp3");
        } else {
            ipChange.ipc$dispatch("3c5ab4a", new Object[]{this});
        }
    }

    public void playNewEnjoyVoiceInSign() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("new_enjoy_voice_in_sign.mp3");
        } else {
            ipChange.ipc$dispatch("3d3c2cb", new Object[]{this});
        }
    }

    public void playNewUserVoice() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("new_user_voice.mp3");
        } else {
            ipChange.ipc$dispatch("3e1da4c", new Object[]{this});
        }
    }

    /**
     * Courier announcements from here on play through playSound and are the targets of
     * playByCourierCode. The public ones can also be called directly.
     */
    public void playHtkyCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("htky.mp3");
        } else {
            ipChange.ipc$dispatch("3eff1cd", new Object[]{this});
        }
    }

    /**
     * Also the fallback for playByCourierCode: both the WZKD code and any unmatched code land
     * here.
     */
    public void playOtherCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("qita.mp3");
        } else {
            ipChange.ipc$dispatch("3fe094e", new Object[]{this});
        }
    }

    public void playBnsyCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("bnsy.mp3");
        } else {
            ipChange.ipc$dispatch("40c20cf", new Object[]{this});
        }
    }

    public void playJdCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("jd.mp3");
        } else {
            ipChange.ipc$dispatch("41a3850", new Object[]{this});
        }
    }

    public void playCnsdCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("cnsd.mp3");
        } else {
            ipChange.ipc$dispatch("4284fd1", new Object[]{this});
        }
    }

    public void playSfCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("sf.mp3");
        } else {
            ipChange.ipc$dispatch("4366752", new Object[]{this});
        }
    }

    public void playEmsCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("ems.mp3");
        } else {
            ipChange.ipc$dispatch("4447ed3", new Object[]{this});
        }
    }

    public void playJtCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("jt.mp3");
        } else {
            ipChange.ipc$dispatch("4529654", new Object[]{this});
        }
    }

    /**
     * Private, so it is reachable only through the POSTB case of playByCourierCode.
     */
    private void playYzCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("yz.mp3");
        } else {
            ipChange.ipc$dispatch("ab55252e", new Object[]{this});
        }
    }

    public void playEybCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("eyb.mp3");
        } else {
            ipChange.ipc$dispatch("460add5", new Object[]{this});
        }
    }

    public void playStoCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("sto.mp3");
        } else {
            ipChange.ipc$dispatch("46ec556", new Object[]{this});
        }
    }

    public void playTtkedxCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("ttkedx.mp3");
        } else {
            ipChange.ipc$dispatch("47cdcd7", new Object[]{this});
        }
    }

    public void playYtoCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("yto.mp3");
        } else {
            ipChange.ipc$dispatch("48af458", new Object[]{this});
        }
    }

    /**
     * A generic tone placed among the courier methods. It is not reached from playByCourierCode.
     */
    public void playPromptTone() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("prompt_tone.mp3");
        } else {
            ipChange.ipc$dispatch("4990bd9", new Object[]{this});
        }
    }

    public void playYundaCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("yunda.mp3");
        } else {
            ipChange.ipc$dispatch("4a7235a", new Object[]{this});
        }
    }

    public void playZtoCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("zto.mp3");
        } else {
            ipChange.ipc$dispatch("4b53adb", new Object[]{this});
        }
    }

    /**
     * playRfid and playRfidFirst both use playSound and differ only in clip and dispatch key.
     */
    public void playRfid() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("rfid.mp3");
        } else {
            ipChange.ipc$dispatch("4c3525c", new Object[]{this});
        }
    }

    public void playRfidFirst() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("rfid_first.mp3");
        } else {
            ipChange.ipc$dispatch("4d169dd", new Object[]{this});
        }
    }

    /**
     * Private, so it is reachable only through the DBKD case of playByCourierCode.
     */
    private void playDebangCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("debang.mp3");
        } else {
            ipChange.ipc$dispatch("ab633caf", new Object[]{this});
        }
    }

    /**
     * Private, so it is reachable only through the FW case of playByCourierCode.
     */
    private void playFengwangCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("fengwang.mp3");
        } else {
            ipChange.ipc$dispatch("ab715430", new Object[]{this});
        }
    }

    public void playChaohuigouCourier() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("chaohuigou.mp3");
        } else {
            ipChange.ipc$dispatch("4df815e", new Object[]{this});
        }
    }

    /**
     * The three identity and customer-name prompts from here go through playAudio.
     */
    public void playIdentityCode() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("identity_code.mp3");
        } else {
            ipChange.ipc$dispatch("4ed98df", new Object[]{this});
        }
    }

    public void playScanIdentityCode() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("please_scan_identity_code.mp3");
        } else {
            ipChange.ipc$dispatch("4fbb060", new Object[]{this});
        }
    }

    public void playCheckCustomerName() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("please_check_customer_name.mp3");
        } else {
            ipChange.ipc$dispatch("509c7e1", new Object[]{this});
        }
    }

    /**
     * Goes through playSound. The clip name is camelCase, unlike most names here, and must match
     * the file exactly.
     */
    public void playRepeatPickCode() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playSound("repeatPickCode.mp3");
        } else {
            ipChange.ipc$dispatch("aaf280a7", new Object[]{this});
        }
    }

    // Announces the courier company for the given code; unknown codes fall back to the generic "other" sound.
    public void playByCourierCode(String courierCode) {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null or empty code plays nothing, not even the fallback, because the switch is
            // skipped entirely.
            if (!TextUtils.isEmpty(courierCode)) {
                // Upper-casing makes matching case-insensitive: "sf" or "Sf" both match SF and
                // play sf.mp3. A code with no case, such as "ABC", hits default and plays
                // qita.mp3. Each case returns right after playing, so exactly one clip plays per
                // non-empty code.
                switch (courierCode.toUpperCase()) {
                    case "ZTO":
                        playZtoCourier();
                        return;
                    case "YTO":
                        playYtoCourier();
                        return;
                    case "STO":
                        playStoCourier();
                        return;
                    case "YUNDA":
                        playYundaCourier();
                        return;
                    // The code TTKDEX is handled by the method spelled Ttkedx, which plays
                    // ttkedx.mp3. The case string and the method name are spelled differently, so
                    // changing one does not change the other.
                    case "TTKDEX":
                        playTtkedxCourier();
                        return;
                    case "HTKY":
                        playHtkyCourier();
                        return;
                    // WZKD has no clip of its own and shares the generic one with the default
                    // case.
                    case "WZKD":
                        playOtherCourier();
                        return;
                    case "EMS":
                        playEmsCourier();
                        return;
                    case "SF":
                        playSfCourier();
                        return;
                    case "JT":
                        playJtCourier();
                        return;
                    // ZMKM is announced with the cnsd clip, so the code and the file name do not
                    // share letters.
                    case "ZMKM":
                        playCnsdCourier();
                        return;
                    case "JD":
                        playJdCourier();
                        return;
                    // POSTB is announced with the yz clip.
                    case "POSTB":
                        playYzCourier();
                        return;
                    case "DBKD":
                        playDebangCourier();
                        return;
                    case "FW":
                        playFengwangCourier();
                        return;
                    case "CHG":
                        playChaohuigouCourier();
                        return;
                    case "EYB":
                        playEybCourier();
                        return;
                    case "BNSY":
                        playBnsyCourier();
                        return;
                    // Any code not listed above, including one with extra spaces, falls back to
                    // the generic clip.
                    default:
                        playOtherCourier();
                        return;
                }
            }
        } else {
            // The code is forwarded exactly as given, before any upper-casing or emptiness check.
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, courierCode});
        }
    }

    /**
     * Readies the prompt player before a page's first prompt, so that prompt is not delayed.
     */
    public void prepare() {
        // The returned instance is discarded; the call is made only for whatever getInstance does
        // when first used. Unlike every other method here, it makes no $ipChange check, so it
        // always runs locally.
        AudioPlayer.getInstance();
    }

    /**
     * Null or empty text is dropped without speaking. No debug mute preference is read, so
     * close_operate_voice silences clips but not speech.
     */
    public void speak(String text) {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(text)) {
                // Goes to the same primary channel as speakMessage, so the two can replace each
                // other's speech in whatever way TtsPlayer handles the primary channel.
                TtsPlayer.getInstance().playPrimary(text);
            }
        } else {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, text});
        }
    }

    /**
     * The blocking notice and the four sorter prompts that follow all go through playAudio and
     * differ only in clip name and dispatch key.
     */
    public void playBlockingNotification() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("blocking_notification.mp3");
        } else {
            ipChange.ipc$dispatch("ab009828", new Object[]{this});
        }
    }

    public void playSorterScanPort() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("sorter_scan_port.mp3");
        } else {
            ipChange.ipc$dispatch("ab0eafa9", new Object[]{this});
        }
    }

    public void playSorterScanBag() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("sorter_scan_bag.mp3");
        } else {
            ipChange.ipc$dispatch("ab1cc72a", new Object[]{this});
        }
    }

    public void playSorterScanPackingTag() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("sorter_scan_packing_tag.mp3");
        } else {
            ipChange.ipc$dispatch("ab2adeab", new Object[]{this});
        }
    }

    public void playSorterPageLocked() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            playAudio("sorter_page_locked.mp3");
        } else {
            ipChange.ipc$dispatch("ab38f62c", new Object[]{this});
        }
    }

    /**
     * Same body as speak: the empty check followed by playPrimary. Only the dispatch key differs.
     */
    public void speakMessage(String message) {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(message)) {
                TtsPlayer.getInstance().playPrimary(message);
            }
        } else {
            ipChange.ipc$dispatch("1c6cb136", new Object[]{this, message});
        }
    }

    public void broadcastDistrict(String district) {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The log line is written before the empty check, so a null district is logged as
            // "null" by concatenation and then not spoken.
            XNLog.i("TtsPlayer", "分区播报：" + district);
            if (!TextUtils.isEmpty(district)) {
                // Uses the secondary channel, where speak and speakMessage use the primary one.
                TtsPlayer.getInstance().playSecondary(district);
            }
        } else {
            ipChange.ipc$dispatch("669e4a77", new Object[]{this, district});
        }
    }

    /**
     * Does nothing when no dispatcher is set, because the local branch is empty. It frees nothing,
     * so calling it more than once has no effect, and methods called after it still play.
     */
    public void release() {
        IpChange ipChange = this.$ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
        } else {
            ipChange.ipc$dispatch("ab470dad", new Object[]{this});
        }
    }
}
