/*
 * A PDA scanner self-check screen that shows one row per check and fills the rows from scanner
 * callbacks. onCreate builds a PdaDeviceScanSetManager, registers this activity for plain barcode
 * callbacks and for image-result bundles, then builds the rows. The rows are kept in itemHolders,
 * keyed by the SCAN_* constants; refreshItems rebuilds them and writes the scanner-settings app
 * name and version for recognised device families. onScanBarCode and onImageResult update the
 * result, image and coordinate rows, and on non-A25 devices the JPEG is sent as base64 to
 * StationOCRService, whose callback fills the OCR row. onDestroy releases the manager.
 */
package com.jaldedor.android.user.activity;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.PackageUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.ocr.extract.AlgoResultExtractor;
import com.jaldedor.android.operate.ocr.extract.Item;
import com.jaldedor.android.operate.ocr.extract.SortKey;
import com.jaldedor.android.operate.ocr.service.StationOCRService;
import com.jaldedor.android.operate.ocr.service.model.PackageInfo;
import com.jaldedor.android.operate.ocr.service.model.Receiver;
import com.jaldedor.android.operate.ocr.util.OcrImageUtil;
import com.jaldedor.android.operate.utils.pda.PdaDeviceScanSetManager;
import com.jaldedor.android.pda.interfaces.IScanResultListener;
import com.jaldedor.android.user.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 自动检测扫码的各项功能
 */
@Route(path = "/user/PdaSelfCheck")
public class PdaSelfCheckActivity extends AppCompatActivity implements
        PdaDeviceScanSetManager.ImageResultListener, IScanResultListener {

    /**
     * Log tag passed to XNLog when an image bundle arrives empty and when algorithm items are
     * filtered.
     */
    private static final String TAG = "PdaSelfCheckActivity";

    private TextView deviceView;
    private TextView brandView;
    private LinearLayout itemContainer;
    private Button resetButton;
    private TextView titleView;

    /**
     * Internal keys into itemHolders, one per check row; they are never shown on screen.
     */
    private static final String IMAGE_KEY = "SCAN_IMAGE";
    private static final String VERSION_KEY = "SCAN_VERSION";
    private static final String RESULT_KEY = "SCAN_RESULT";
    private static final String COORDINATE_KEY = "SCAN_COORDINATE";
    private static final String OCR_KEY = "SCAN_OCR";
    private static final String ALGORITHM_KEY = "SCAN_ALGORITHM";

    private PdaDeviceScanSetManager scanSetManager;
    /**
     * A LinkedHashMap keeps insertion order, so rows appear in the container in the order
     * refreshItems puts them. The callbacks call get() on it without null checks, so they rely on
     * all six keys having been filled.
     */
    private Map<String, ItemHolder> itemHolders = new LinkedHashMap<>();
    /**
     * One OCR service instance is created with the activity and reused for every image result.
     */
    private StationOCRService ocrService = StationOCRService.newInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pda_self_check);
        initToolbar();
        // findViews must run before refreshItems, because refreshItems inflates rows into
        // itemContainer and writes into them.
        scanSetManager = new PdaDeviceScanSetManager(this);
        scanSetManager.registerScanReceiver(this);
        scanSetManager.setImageResultListener(this);
        findViews();
        setupViews();
        refreshItems();
    }

    /**
     * 初始化控件
     */
    private void setupViews() {
        // Build.BRAND and Build.DEVICE are platform constants, so these two labels are set once
        // and the reset button does not change them.
        brandView.setText(Build.BRAND);
        deviceView.setText(Build.DEVICE);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset discards all earlier results by recreating every holder, so icons and
                // texts return to the item layout's defaults.
                itemContainer.removeAllViews();
                refreshItems();
            }
        });
    }

    /**
     * 初始化顶部导航
     */
    private void initToolbar() {
        ImageView mBackImg = findViewById(R.id.iv_left_title_back);
        titleView = findViewById(R.id.tv_title);
        mBackImg.setFocusable(false);

        // The click action routes through closePage, which only finishes the activity and returns
        // to the previous screen.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                closePage((View) o);
            }

            public void closePage(View v) {
                finish();
            }
        }, mBackImg);
        titleView.setText("PDA功能自检");
    }

    /**
     * 刷新所有的Item
     */
    private void refreshItems() {
        // Both the views and the map are cleared first, so repeated calls never leave duplicate
        // rows or holders that point at detached views.
        itemContainer.removeAllViews();
        itemHolders.clear();
        itemHolders.put(VERSION_KEY, ItemHolder.create(itemContainer, "扫描设置"));
        itemHolders.put(RESULT_KEY, ItemHolder.create(itemContainer, "扫描结果"));
        itemHolders.put(IMAGE_KEY, ItemHolder.create(itemContainer, "解码图片"));
        itemHolders.put(COORDINATE_KEY, ItemHolder.create(itemContainer, "条码坐标"));
        itemHolders.put(OCR_KEY, ItemHolder.create(itemContainer, "OCR"));
        itemHolders.put(ALGORITHM_KEY, ItemHolder.create(itemContainer, "算法结果"));

        // ItemHolder.create inflates without attaching, so each row must be added to the container
        // here, in map order.
        for (Map.Entry<String, ItemHolder> entry : itemHolders.entrySet()) {
            itemContainer.addView(entry.getValue().itemView);
        }
        // Only the first matching device family is used; if none matches, the settings row keeps
        // its default text. The text is "appName - version" for the family's scanner-settings
        // package.
        if (BizPrefUtils.isIDataSeriesPDA() || BizPrefUtils.isPDADevices("idata")) {
            String version = PackageUtils.getVersionName(PdaSelfCheckActivity.this, "com.android.auto.iscan");
            String appName = PackageUtils.getAppName(this, "com.android.auto.iscan");
            String scanVersion = appName + " - " + version;
            itemHolders.get(VERSION_KEY).resultView.setText(scanVersion);
        }else if (BizPrefUtils.isPDADevices("norbeto")){
            String version = PackageUtils.getVersionName(PdaSelfCheckActivity.this, "com.norbeto.sxscannersettings");
            String appName = PackageUtils.getAppName(this, "com.norbeto.sxscannersettings");
            String scanVersion = appName + " - " + version;
            itemHolders.get(VERSION_KEY).resultView.setText(scanVersion);
        }else if (BizPrefUtils.isPDADevices("UBX")){
            String version = PackageUtils.getVersionName(PdaSelfCheckActivity.this, "com.android.usettings");
            String appName = PackageUtils.getAppName(this, "com.android.usettings");
            String scanVersion = appName + " - " + version;
            itemHolders.get(VERSION_KEY).resultView.setText(scanVersion);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the release call in case onCreate did not reach the manager's construction.
        if (scanSetManager != null) {
            scanSetManager.destroy();
        }
    }


    @Override
    public void onScanBarCode(String barcode) {
        // Plain barcode callbacks touch only the result row; image, coordinate and OCR rows change
        // only through onImageResult.
        itemHolders.get(RESULT_KEY).resultView.setText(barcode);
        itemHolders.get(RESULT_KEY).iconView.setImageResource(R.drawable.self_check_ok);
    }

    private void findViews() {
        deviceView = findViewById(R.id.pda_device);
        brandView = findViewById(R.id.pda_brand);
        itemContainer = findViewById(R.id.check_item_container);
        resetButton = findViewById(R.id.self_check_reset);
    }

    @Override
    public void onImageResult(Bundle bundle) {
        // An empty or missing bundle leaves every row as it was.
        if (bundle == null || bundle.keySet() == null) {
            XNLog.i(TAG, "bundle data is null");
            return;
        }

        // Read before the key check, so barCode is null when the bundle has no "barcode" entry,
        // and that null is what queryOcr receives.
        String barCode = bundle.getString("barcode");
        Set<String> keys = bundle.keySet();
        if (keys.contains("barcode")) {
            itemHolders.get(RESULT_KEY).iconView.setImageResource(R.drawable.self_check_ok);
            itemHolders.get(RESULT_KEY).resultView.setText(bundle.getString("barcode"));
        } else {
            itemHolders.get(RESULT_KEY).iconView.setImageResource(R.drawable.self_check_wait);
            itemHolders.get(RESULT_KEY).resultView.setText("");
        }
        final TextView binaryDataView = itemHolders.get(IMAGE_KEY).resultView;
        final ImageView imageView = itemHolders.get(IMAGE_KEY).imageView;
        // The "jpegData" entry has two forms: on A25 it is a file path loaded through Picasso with
        // no OCR step; on other devices it is raw JPEG bytes that are decoded here and also sent
        // to OCR. Both branches show the image view and hide the text view.
        if (BizPrefUtils.isA25()) {
            binaryDataView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            if (keys.contains("jpegData")) {
                String jpegFilePath = bundle.getString("jpegData");
                Picasso.get()
                        .load(new File(jpegFilePath))
                        .into(imageView);
                itemHolders.get(IMAGE_KEY).iconView.setImageResource(R.drawable.self_check_ok);
            }
        } else {
            binaryDataView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            if (keys.contains("jpegData")) {
                byte[] jpegData = bundle.getByteArray("jpegData");
                // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, which
                // leaves the image view empty while the icon still turns OK.
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length));
                itemHolders.get(IMAGE_KEY).iconView.setImageResource(R.drawable.self_check_ok);
                String base64Str = OcrImageUtil.jpeg2base64(jpegData);
                queryOcr(barCode, base64Str);
            }
        }

        /* 坐标 */
        if (keys.contains("x1")) {
            itemHolders.get(COORDINATE_KEY).iconView.setImageResource(R.drawable.self_check_ok);
            int x1 = bundle.getInt("x1");
            int y1 = bundle.getInt("y1");
            int x2 = bundle.getInt("x2");
            int y2 = bundle.getInt("y2");
            int x3 = bundle.getInt("x3");
            int y3 = bundle.getInt("y3");
            int x4 = bundle.getInt("x4");
            int y4 = bundle.getInt("y4");
            itemHolders.get(COORDINATE_KEY).resultView.setText(
                    "[" + x1 + "," + y1 + "], [" + x2 + "," + y2 + "], " +
                            "[" + x3 + "," + y3 + "], [" + x4 + "," + y4 + "]");
        } else {
            /* 无坐标信息 */
            itemHolders.get(COORDINATE_KEY).resultView.setText("不支持");
        }
    }

    private void queryOcr(final String barCode, final String imageData) {
        // The callback reads info without looking at success. Null receivers are skipped, and each
        // receiver's mobile is appended in brackets; a null mobile is appended as "[null]". Two
        // receivers with mobiles A and B give "[A] [B] ".
        ocrService.queryPackage(barCode, imageData,
                new StationOCRService.Callback() {
                    @Override
                    public void onResult(boolean success, PackageInfo info, String error, Rect rect) {
                        List<Receiver> receiverList = info.getReceivers();
                        List<String> tmpPhoneList = new ArrayList<>();
                        final StringBuilder phoneSb = new StringBuilder();
                        if (receiverList != null) {
                            for (Receiver receiver : receiverList) {
                                if (receiver == null) {
                                    continue;
                                }
                                String tmpPhone = receiver.getMobile();
                                phoneSb.append("[").
                                       append(tmpPhone).
                                       append("] ");
                                tmpPhoneList.add(tmpPhone);
                            }
                        }
                        // The row turns OK when at least one non-null receiver was seen, whether
                        // or not its mobile is set.
                        if (tmpPhoneList.size() > 0) {
                            itemHolders.get(OCR_KEY).iconView.setImageResource(R.drawable.self_check_ok);
                            itemHolders.get(OCR_KEY).resultView.setText(phoneSb);
                        } else {
                            itemHolders.get(OCR_KEY).iconView.setImageResource(R.drawable.self_check_wait);
                            itemHolders.get(OCR_KEY).resultView.setText("");
                        }
                    }
                });
    }


    @SuppressWarnings("unused")
    private void showAlgorithmResult(PackageInfo info, String base64Str) {
        // Items are extracted from the algorithm result using the base64 image and the mail
        // number; getEmptyParams is applied before trim.
        List<Item> items = AlgoResultExtractor.
                                create(info.getAlgoResult(), base64Str).
                                extract(StringUtils.getEmptyParams(info.getMailNo()).trim()).items;
        List<String> itemPhones = new ArrayList<>();
        // One phone per item, in the extractor's order, so the JSON list lines up with the raw
        // items list below it.
        for (Item item : items) {
            itemPhones.add(item.purePhone);
        }
        if (itemPhones.size() > 0) {
            itemHolders.get(ALGORITHM_KEY).iconView.setImageResource(R.drawable.self_check_ok);
            String receiverPhone;
            receiverPhone = resolveReceiverPhone(items);
            receiverPhone = "收件人手机号：" + receiverPhone;
            String itemPhonesStr = "算法手机号结果:" + JSON.toJSONString(itemPhones);
            String algorithmResultStr = "算法原始结果：" + JSON.toJSONString(items);
            // Three lines: the resolved receiver phone, the JSON array of all item phones, and the
            // full item list as JSON.
            String step = String.format("%s\n%s\n%s", receiverPhone, itemPhonesStr, algorithmResultStr);
            itemHolders.get(ALGORITHM_KEY).resultView.setText(step);
        } else {
            itemHolders.get(ALGORITHM_KEY).iconView.setImageResource(R.drawable.self_check_wait);
            itemHolders.get(ALGORITHM_KEY).resultView.setText("");
        }
    }

    /**
     * Only the first item is examined, so its sortKey alone decides the receiver phone.
     */
    private String resolveReceiverPhone(List<Item> items) {
        // 收件人的号码，获取第一个有效手机号
        if (items == null || items.size() == 0) {
            return "";
        }
        Item item = items.get(0);
        if (item == null) {
            return "";
        }
        // For these two sort keys a fixed filtered label is returned in place of a phone, so that
        // label is what appears after the receiver prefix.
        if (SortKey.UNDEFINED.equals(item.sortKey) || SortKey.SENDER_ANCHOR.equals(item.sortKey)) {
            XNLog.i(TAG, "有算法数据，过滤未排序&寄件人锚点数据");
            return "过滤未排序&寄件人锚点";
        }

        // For these four sort keys the first item's purePhone is taken as the receiver's number.
        if (SortKey.ORDER.equals(item.sortKey)
                || SortKey.REVERSE_ORDER.equals(item.sortKey)
                || SortKey.FONT_SIZE.equals(item.sortKey)
                || SortKey.RECEIVER_ANCHOR.equals(item.sortKey)) {
            return item.purePhone;
        }

        // Any other sortKey, including null, yields an empty phone.
        return "";
    }

    /**
     * Holds the views of one inflated check row; create is the only way to build one, since the
     * constructor is private.
     */
    public static class ItemHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView resultView;
        public ImageView imageView;
        public View itemView;

        private ItemHolder() {
        }

        public static ItemHolder create(ViewGroup parent, String itemName) {
            ItemHolder holder = new ItemHolder();
            // Passing the parent with attachToRoot false gives the row its layout params without
            // attaching it; the caller adds it.
            holder.itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_pda_self_check, parent, false);
            holder.iconView = holder.itemView.findViewById(R.id.check_icon);
            holder.nameView = holder.itemView.findViewById(R.id.check_item_name);
            // Only the name is set here, so the icon, result text and image keep the item layout's
            // defaults until a callback changes them.
            holder.nameView.setText(itemName);
            holder.resultView = holder.itemView.findViewById(R.id.check_item_result);
            holder.imageView = holder.itemView.findViewById(R.id.check_item_image);
            return holder;
        }
    }
}
