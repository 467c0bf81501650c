/*
 * Fetches the label advertisement for the current user's union code, keeps it in memory and in
 * preferences, and uses it to choose the 60x40 printer template. loadAdvertisementWithLimit allows
 * one query per union code every half hour and then calls loadAdvertisement. The response handlers
 * of loadAdvertisement clear the loading flag and pass into dispatchResult. dispatchResult records
 * the query time, stores the ad, switches the template to or away from the promotion template, and
 * finally calls the caller's Action. autoUpgradeEnlargePlus and revertToNormalTemplate change the
 * printer template directly and write per-union-code switch flags through PrinterSharePrefUtil.
 */
package com.jaldedor.android.bluetooth.template;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.bluetooth.XNBluetoothPrinter;
import com.jaldedor.android.bluetooth.data.PrinterData;
import com.jaldedor.android.bluetooth.data.model.LabelAdvertisement;
import com.jaldedor.android.bluetooth.internal.PrinterLog;
import com.jaldedor.android.bluetooth.internal.PrinterOrangeHandler;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.util.PrinterSharePrefUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.login.internal.Action;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 打印面单广告图片模板加载器
 *
 */
public class TemplateLoader {
    /**
     * When this is set, each method here except the constructor hands its call to ipc$dispatch
     * with a fixed string key and its arguments, and skips its own body.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * 广告缓存
     */
    private static final String CACHE_KEY = "printer_label_advertisement_cache_key";
    /**
     * Created by getIns on its first call and reused afterwards.
     */
    private static TemplateLoader instance;
    /**
     * Set before the network query and cleared in both response handlers. A second
     * loadAdvertisement made while a query is in flight returns without querying and without
     * calling its Action.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Maps a union code to the time of its last finished query. dispatchResult clears the map
     * before each put, so it holds at most one entry, for the latest union code.
     */
    private final Map<String, Long> lastQueryTimes = new HashMap<>(1);
    //缓存面单广告，单例存储
    private static LabelAdvertisement cachedAdvertisement;

    //需要超过半小时才可触发
    private static final long CACHE_TIMEOUT_MS = 30 * 60 * 1000L;//缓存时间半小时

    /**
     * Private, so instances come only from getIns.
     */
    private TemplateLoader() {
    }

    public static TemplateLoader getIns() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TemplateLoader) ipChange.ipc$dispatch("feed154c", new Object[0]);
        }
        if (instance == null) {
            instance = new TemplateLoader();
        }
        return instance;
    }

    /**
     * Skips the query when the current union code has a result recorded less than CACHE_TIMEOUT_MS
     * (30 × 60 × 1000 = 1,800,000 ms) ago. dispatchResult records the time on failures too, so a
     * failed query also blocks retries for half an hour. No Action is passed, so only the template
     * side effects apply.
     */
    public void loadAdvertisementWithLimit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        XNLog.d("TemplateLoader", "LoadLabelAdvertisementWithLimit start");
        String unionCode = XNUser.getInstance().getUnionCode();
        if (TextUtils.isEmpty(unionCode)) {
            XNLog.e("TemplateLoader", "LoadLabelAdvertisementWithLimit unionCode invalid");
            return;
        }

        // Example: last query at t and now t + 1,000,000 ms gives 1,000,000 < 1,800,000, so it
        // returns. At t + 1,800,000 ms the query runs again. A different union code finds no entry
        // and is not throttled.
        Long time = this.lastQueryTimes.get(unionCode);
        if (time != null && System.currentTimeMillis() - time < CACHE_TIMEOUT_MS) {
            XNLog.e("TemplateLoader", "LoadLabelAdvertisementWithLimit time limited");
            return;
        }

        loadAdvertisement(null);
    }

    /**
     * Starts one network query for the current union code. If the union code is empty or a query
     * is already running, it returns at once and the Action is never called. Otherwise the Action
     * is called later, via dispatchResult, from whichever response handler runs.
     */
    public void loadAdvertisement(Action<LabelAdvertisement> action) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c66df8bc", new Object[]{this, action});
            return;
        }
        String unionCode = XNUser.getInstance().getUnionCode();
        if (TextUtils.isEmpty(unionCode)) {
            XNLog.e("TemplateLoader", "LoadLabelAdvertisement unionCode invalid");
            return;
        }

        if (this.loading.get()) {
            XNLog.e("TemplateLoader", "LoadLabelAdvertisement running");
            return;
        }

        this.loading.set(true);

        XNLog.d("TemplateLoader", "LoadLabelAdvertisement ON");
        PrinterData.queryLabelAdvertisement(unionCode)
                .subscribe(new NetworkObserver<BaseResponse<LabelAdvertisement>>() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<LabelAdvertisement> response) {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 != null && ipChange1 instanceof IpChange) {
                            ipChange1.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        loading.set(false);

                        // A success response stores its data in the static field even when that
                        // data is null. dispatchResult then treats a null ad as no ad and reverts
                        // the template.
                        if (response != null && response.success) {
                            cachedAdvertisement = response.getData();
                            dispatchResult(true, cachedAdvertisement, action);
                        } else {
                            dispatchResult(false, null, action);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 != null && ipChange1 instanceof IpChange) {
                            ipChange1.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                        } else {
                            // Clearing the flag before dispatching lets a new load start,
                            // including one made from inside the Action.
                            loading.set(false);
                            dispatchResult(false, null, action);
                        }
                    }
                });
    }


    /**
     * Runs after every completed query, success or failure. It stamps the query time for the union
     * code that is current now, applies template changes only on success, then reports to the
     * Action. Success with a null ad, or with an ad lacking the norm6040Material style, reverts to
     * the normal 60x40 template.
     */
    private void dispatchResult(boolean isSuccess, LabelAdvertisement advertisement, Action<LabelAdvertisement> action) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ab2631b", new Object[]{this, new Boolean(isSuccess), advertisement, action});
            return;
        }

        String unionCode = XNUser.getInstance().getUnionCode();
        long currentTime = System.currentTimeMillis();

        // Clearing first keeps the map at one entry, so switching union codes drops the throttle
        // of the previous code.
        lastQueryTimes.clear();
        lastQueryTimes.put(unionCode, currentTime);

        if (isSuccess) {
            if (advertisement != null) {

                // Persisting runs before the template checks, and it removes the old ad's QR image
                // when the ad code has changed.
                cacheAdvertisement(advertisement);
                if (hasNorm6040Style(advertisement)) {
                    int centralizedFlag = advertisement.getSwitchFlag();
                    int adType = advertisement.getAdType();
                    advertisement.getAdCode();
                    boolean adSigned = advertisement.isAdSigned();

                    // Only ad type 3 or a signed ad can move the template to PROMOTE60x40. Other
                    // ads that have the style leave the template unchanged.
                    boolean isNeedAutoSwitch = (adType == 3 || adSigned);

                    if (isNeedAutoSwitch) {
                        boolean isAutoSwitched = PrinterSharePrefUtil.isTemplateProtocolAutoSwitched(unionCode);
                        PrinterTemplate curTemplate = XNBluetoothPrinter.getInstance().getTemplate();

                        boolean autoUpgradeEnlargePlus = false;
                        // First case: this union code has not been auto-switched before and the
                        // printer uses NORMAL60x40 or ENLARGE_60x40. Any other current template is
                        // left alone.
                        if (!isAutoSwitched && (curTemplate == PrinterTemplate.NORMAL60x40 || curTemplate == PrinterTemplate.ENLARGE_60x40)) {
                            autoUpgradeEnlargePlus = true;
                        }

                        if (!autoUpgradeEnlargePlus) {
                            // Second case, after an earlier switch: a server switch flag higher
                            // than the stored one forces a new switch. Example: stored 2, server
                            // 3, template NORMAL60x40 switches and stores 3. A later response with
                            // flag 3 fails 3 < 3 and does nothing.
                            int lastSwitchFlag = PrinterSharePrefUtil.getTemplateAutoSwitchFlag();
                            if (lastSwitchFlag < centralizedFlag) {
                                if (curTemplate == PrinterTemplate.NORMAL60x40 || curTemplate == PrinterTemplate.ENLARGE_60x40) {
                                    autoUpgradeEnlargePlus = true;
                                }
                            }
                        }

                        // Stores the protocol flag for this union code and the server flag. The
                        // same flag won't trigger again until revertToNormalTemplate clears the
                        // protocol flag or the server raises its flag.
                        if (autoUpgradeEnlargePlus) {
                            XNBluetoothPrinter.getInstance().setTemplate(PrinterTemplate.PROMOTE60x40);
                            PrinterSharePrefUtil.setTemplateProtocolAutoSwitch(unionCode, true);
                            PrinterSharePrefUtil.setTemplateAutoSwitchFlag(centralizedFlag);

                            String nodeName = XNUser.getInstance().getNodeName();
                            PrinterLog.SLS.uploadPrinterTemplateSwitchEvent(PrinterTemplate.PROMOTE60x40, nodeName, "自动切换");
                        }
                    }
                } else {
                    //还原为普通版
                    revertToNormalTemplate();
                }
            } else {

                //还原为普通版
                revertToNormalTemplate();
            }
        }

        // On success the ad is passed, and it may be null. On failure acceptPair gets two empty
        // strings instead.
        if (action != null) {
            if (isSuccess) {
                action.accept(advertisement);
            } else {
                action.acceptPair("", "");
            }
        }
    }

    /**
     * Replaces the single persisted ad under CACHE_KEY, which is not keyed by union code. When the
     * stored ad has a different ad code, the QR image for the old code under the current union
     * code is deleted first. Equal codes, including two nulls, keep the file.
     */
    private void cacheAdvertisement(LabelAdvertisement advertisement) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1c53485", new Object[]{this, advertisement});
            return;
        }

        if (advertisement == null) {
            return;
        }

        LabelAdvertisement curCache = readCachedAdvertisement();
        if (curCache != null) {
            String adCode = curCache.getAdCode();
            if (!TextUtils.equals(adCode, advertisement.getAdCode())) {
                XNUser user = XNUser.getInstance();
                TemplateUtil.deleteQRFilePath(user.getUnionCode(), adCode);
            }
        }

        BizPrefUtils.saveCache(ContextUtil.getContext(), advertisement, CACHE_KEY);
    }

    /**
     * Reads the ad that cacheAdvertisement stored under CACHE_KEY. Unlike peekAdvertisement, it
     * does not depend on a query having completed in this process.
     */
    public LabelAdvertisement readCachedAdvertisement() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (LabelAdvertisement) ipChange.ipc$dispatch("96a3b9e8", new Object[]{this});
        }

        return BizPrefUtils.getCache(ContextUtil.getContext(), CACHE_KEY, LabelAdvertisement.class);
    }

    /**
     * True only when some style in the list is named exactly norm6040Material. A null ad, a null
     * list or an empty list gives false.
     */
    public boolean hasNorm6040Style(LabelAdvertisement advertisement) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("56464487", new Object[]{this, advertisement})).booleanValue();
        }

        if (advertisement == null) {
            return false;
        }

        List<LabelAdvertisement.AdvertisementStyle> adStyles = advertisement.getAdStyleList();
        if (adStyles == null) {
            return false;
        }

        for (LabelAdvertisement.AdvertisementStyle adStyle : adStyles) {
            if (TextUtils.equals("norm6040Material", adStyle.getAdName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the ad from the last successful response in this process, or null before any. The
     * field is static, so every caller sees the same value.
     */
    public LabelAdvertisement peekAdvertisement() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (LabelAdvertisement) ipChange.ipc$dispatch("1504bdc7", new Object[]{this});
        }

        return cachedAdvertisement;
    }

    /**
     * Returns an empty string, not null, when no ad is held in memory. A held ad whose code is
     * null still returns null.
     */
    public String getCachedAdCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("43881515", new Object[]{this});
        }

        LabelAdvertisement advertisement = cachedAdvertisement;
        if (advertisement != null) {
            return advertisement.getAdCode();
        }

        return "";
    }

    /**
     * Undoes an automatic promotion: only PROMOTE60x40 and PROMOTE_ENLARGE_60x40 go back to
     * NORMAL60x40. Clearing the protocol flag lets a later eligible ad switch again. Any other
     * template is left as is.
     */
    public void revertToNormalTemplate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }

        PrinterTemplate prePrinterTemplate = XNBluetoothPrinter.getInstance().getTemplate();
        if (prePrinterTemplate == PrinterTemplate.PROMOTE60x40 || prePrinterTemplate == PrinterTemplate.PROMOTE_ENLARGE_60x40) {
            PrinterSharePrefUtil.setTemplateProtocolAutoSwitch(XNUser.getInstance().getUnionCode(), false);
            XNBluetoothPrinter.getInstance().setTemplate(PrinterTemplate.NORMAL60x40);

            String nodeName = XNUser.getInstance().getNodeName();
            PrinterLog.SLS.uploadPrinterTemplateSwitchEvent(PrinterTemplate.NORMAL60x40, nodeName, "自动切换");
        }
    }

    /**
     * Moves the printer, once per union code, to the enlarge-plus template of its paper size,
     * gated by two PrinterOrangeHandler switches. Both sizes share one enlarge-plus flag, so after
     * one size has switched the other never auto-switches for that union code. Templates outside
     * the listed 40x30 and 60x40 ones are not touched.
     */
    public void autoUpgradeEnlargePlus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }

        if (!PrinterOrangeHandler.isImagePrintEnable()) {
            return;
        }

        if (!PrinterOrangeHandler.isImagePrintAutoSwitch()) {
            return;
        }

        XNUser user = XNUser.getInstance();
        String unionCode = user.getUnionCode();
        String nodeName = user.getNodeName();

        PrinterTemplate curTemplate = XNBluetoothPrinter.getInstance().getTemplate();

        if (curTemplate == PrinterTemplate.NORMAL40X30 || curTemplate == PrinterTemplate.ENLARGE_40X30) {
            boolean isAutoSwitched = PrinterSharePrefUtil.isTemplateEnlargePlusAutoSwitched(unionCode);
            if (!isAutoSwitched) {
                XNBluetoothPrinter.getInstance().setTemplate(PrinterTemplate.ENLARGE_PLUS_40X30);

                PrinterSharePrefUtil.setTemplateEnlargePlusAutoSwitch(unionCode, true);

                PrinterLog.SLS.uploadPrinterTemplateSwitchEvent(PrinterTemplate.ENLARGE_PLUS_40X30, nodeName, "自动切换");
            }
        } else if (curTemplate == PrinterTemplate.NORMAL60x40|| curTemplate == PrinterTemplate.ENLARGE_60x40||
        curTemplate == PrinterTemplate.PROMOTE60x40|| curTemplate == PrinterTemplate.PROMOTE_ENLARGE_60x40) {
            // All four 60x40 templates, including the two promotion ones, move to
            // ENLARGE_PLUS_60x40.
            boolean isAutoSwitched = PrinterSharePrefUtil.isTemplateEnlargePlusAutoSwitched(unionCode);
            if (!isAutoSwitched) {
                XNBluetoothPrinter.getInstance().setTemplate(PrinterTemplate.ENLARGE_PLUS_60x40);

                PrinterSharePrefUtil.setTemplateEnlargePlusAutoSwitch(unionCode, true);

                PrinterLog.SLS.uploadPrinterTemplateSwitchEvent(PrinterTemplate.ENLARGE_PLUS_60x40, nodeName, "自动切换");
            }
        }
    }
}
