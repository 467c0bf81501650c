/*
 * Builds the label printer templates shown to the view, grouped under a 40*30mm header and a
 * 60*40mm header. loadTemplates first builds from whatever advertisement is at hand, in memory or
 * else cached, so the view gets a list at once. fetchAdvertisement then asks the loader again and
 * rebuilds when it answers. The advertisement field is the shared state: buildTemplateSections
 * reads it to decide whether two advertising 60*40 entries are appended, and isAdSigned and
 * getAdType expose it. The enlarged-plus entries depend on PrinterOrangeHandler.isImagePrintEnable
 * at the time each build runs.
 */
package com.jaldedor.android.bluetooth.template.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.bluetooth.data.model.LabelAdvertisement;
import com.jaldedor.android.bluetooth.internal.PrinterOrangeHandler;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.template.PrinterTemplateModel;
import com.jaldedor.android.bluetooth.template.TemplateLoader;
import com.jaldedor.android.bluetooth.template.TemplateModelSection;
import com.jaldedor.android.bluetooth.template.TemplateStyle;
import com.jaldedor.android.login.internal.Action;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class PrinterTemplateController extends BaseController<IPrinterTemplate> {

    /**
     * Latest advertisement known here. While it is null, no ad entries are built and getAdType
     * returns -1.
     */
    private LabelAdvertisement advertisement;
    private CompositeDisposable disposables = new CompositeDisposable();

    public void loadTemplates() {
        // Prefers the loader's in-memory copy and falls back to the cached one, so the first build
        // can already include ad entries.
        advertisement = TemplateLoader.getIns().peekAdvertisement();
        if (advertisement == null) {
            advertisement = TemplateLoader.getIns().readCachedAdvertisement();
        }
        buildTemplateSections();

        // Runs after the first build, so the view may receive onTemplateReady twice: once now and
        // once when the fetch delivers.
        fetchAdvertisement();
    }

    public void fetchAdvertisement() {

        TemplateLoader.getIns().loadAdvertisement(new Action<LabelAdvertisement>() {
            @Override
            public void acceptPair(String key, String msg) {
            }

            @Override
            public void accept(LabelAdvertisement advertisement) {
                // The fetch can finish after the view has detached, and building would then call
                // onTemplateReady on a null view, so the result is dropped.
                if (getView() == null) {
                    return;
                }
                // Set before rebuilding so that buildTemplateSections sees the fetched
                // advertisement.
                PrinterTemplateController.this.advertisement = advertisement;
                buildTemplateSections();
            }
        });
    }


    /**
     * Rebuilds the whole list on each call and needs an attached view. With image printing on and
     * an eligible advertisement it yields ten entries: a header, three 40*30 models, a header,
     * three 60*40 models and two ad models. With neither, it yields six.
     */
    private void buildTemplateSections() {
        List<TemplateModelSection> sectionList = new ArrayList<>();

        sectionList.add(new TemplateModelSection(true, "40*30mm规格"));
        PrinterTemplateModel norm4030 = new PrinterTemplateModel.Builder().setTemplate(PrinterTemplate.NORMAL40X30)
                .setStyle(TemplateStyle.STANDARD).setTitle("40*30mm，标准版").setChecked2(false).setEnable2(true).build();
        PrinterTemplateModel norm4030enlarge = new PrinterTemplateModel.Builder().setTemplate(PrinterTemplate.ENLARGE_40X30)
                .setStyle(TemplateStyle.ENLARGE).setTitle("40*30mm，放大版").setChecked2(false).setEnable2(true).build();
        sectionList.add(new TemplateModelSection(norm4030));
        sectionList.add(new TemplateModelSection(norm4030enlarge));

        if (PrinterOrangeHandler.isImagePrintEnable()) {
            PrinterTemplateModel norm4030enlargePlus = new PrinterTemplateModel.Builder().setTemplate(PrinterTemplate.ENLARGE_PLUS_40X30)
                    .setStyle(TemplateStyle.ENLARGE_PLUS).setTitle("40*30mm，放大升级版").setChecked2(false).setEnable2(true).build();
            sectionList.add(new TemplateModelSection(norm4030enlargePlus));
        }

        sectionList.add(new TemplateModelSection(true, "60*40mm规格"));
        PrinterTemplateModel norm6040 = new PrinterTemplateModel.Builder().setTemplate(PrinterTemplate.NORMAL60x40)
                .setStyle(TemplateStyle.STANDARD).setTitle("60*40mm，标准版").setChecked2(false).setEnable2(true).build();
        PrinterTemplateModel enlarge6040 = new PrinterTemplateModel.Builder().setTemplate(PrinterTemplate.ENLARGE_60x40)
                .setStyle(TemplateStyle.ENLARGE).setTitle("60*40mm，放大版").setChecked2(false).setEnable2(true).build();
        sectionList.add(new TemplateModelSection(norm6040));
        sectionList.add(new TemplateModelSection(enlarge6040));

        if (PrinterOrangeHandler.isImagePrintEnable()) {
            PrinterTemplateModel enlargePlus6040 = new PrinterTemplateModel.Builder().setTemplate(PrinterTemplate.ENLARGE_PLUS_60x40)
                    .setStyle(TemplateStyle.ENLARGE_PLUS).setTitle("60*40mm，放大升级版").setChecked2(false).setEnable2(true).build();
            sectionList.add(new TemplateModelSection(enlargePlus6040));
        }

        // Ad entries go last, and only when the loader finds the norm 60*40 style in the
        // advertisement.
        if (advertisement != null && TemplateLoader.getIns().hasNorm6040Style(advertisement)) {
            sectionList.addAll(buildAdSections(getAdType()));
        }
        getView().onTemplateReady(sectionList);
    }


    /**
     * Types 1, 2 and 3 each get their own title pair, and any other value, such as 0 or -1, gets
     * the fourth pair. For example, adType 2 yields the titles ending in 收益版 and 收益放大版. Both
     * models also store adType.
     */
    private List<TemplateModelSection> buildAdSections(int adType) {
        PrinterTemplateModel adNorm6040;
        PrinterTemplateModel adEnlarge6040;

        String adTitle, enlargeAdTitle;
        if (adType == 1) {
            adTitle = "60*40mm，广告版";
            enlargeAdTitle = "60*40mm，广告放大版";
        } else if (adType == 2) {
            adTitle = "60*40mm，收益版";
            enlargeAdTitle = "60*40mm，收益放大版";
        } else if (adType == 3) {
            adTitle = "60*40mm，客服版";
            enlargeAdTitle = "60*40mm，客服放大版";
        } else {
            adTitle = "60*40mm，推广版";
            enlargeAdTitle = "60*40mm，推广放大版";
        }
        adNorm6040 = new PrinterTemplateModel.Builder().setTemplate(PrinterTemplate.PROMOTE60x40)
                .setStyle(TemplateStyle.STANDARD).setTitle(adTitle).setChecked2(false).setEnable2(true).setAdType2(adType).build();
        adEnlarge6040 = new PrinterTemplateModel.Builder().setTemplate(PrinterTemplate.PROMOTE_ENLARGE_60x40)
                .setStyle(TemplateStyle.ENLARGE).setTitle(enlargeAdTitle).setChecked2(false).setEnable2(true).setAdType2(adType).build();

        List<TemplateModelSection> adSections = new ArrayList<>();
        adSections.add(new TemplateModelSection(adNorm6040));
        adSections.add(new TemplateModelSection(adEnlarge6040));
        return adSections;
    }

    public boolean isAdSigned() {
        if (advertisement == null) {
            return false;
        }
        return advertisement.isAdSigned();
    }

    /**
     * Returns -1 when no advertisement is known. buildAdSections is only reached with a non-null
     * advertisement, so it receives the advertisement's own value.
     */
    public int getAdType() {
        if (advertisement == null) {
            return -1;
        }
        return advertisement.getAdType();
    }

    @Override
    public void detachView() {
        super.detachView();

        // Null-checked and then nulled, so a second detach does nothing.
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }

    }
}
