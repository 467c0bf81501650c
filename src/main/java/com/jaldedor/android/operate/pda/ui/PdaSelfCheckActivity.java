/*
 * Runs a scanner self-check screen: it builds five check rows, shows the device brand and model,
 * and shows the name and version of the scanner settings app for the detected device family. It
 * then updates the rows from each scan event delivered on the main thread. The event handler sets
 * the barcode row, the decoded image, the barcode corner coordinates and an OCR result. The OCR
 * result is computed on a background executor and posted back to the UI thread. All row updates go
 * through itemHolders, so populateItems must have filled it before any handler runs.
 */
package com.jaldedor.android.operate.pda.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.squareup.picasso.Picasso;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.PackageUtils;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.ocr.model.OcrReceiverItem;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.WaybillImage;
import com.jaldedor.ocr.service.CloudOcrService;
import com.jaldedor.ocr.utils.OcrImageProcessUtil;
import com.jaldedor.ocr.utils.OcrResultUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route path lets the app router open this screen by path instead of by class.
 */
@Route(path = "/operate/PdaSelfCheck")
public class PdaSelfCheckActivity extends AppCompatActivity {

    private static final String TAG = "PdaSelfCheckActivity";
    /**
     * Keys of itemHolders, one per check row; the order in which populateItems inserts them is the
     * order the rows appear.
     */
    private static final String KEY_VERSION = "SCAN_VERSION";
    private static final String KEY_RESULT = "SCAN_RESULT";
    private static final String KEY_IMAGE = "SCAN_IMAGE";
    private static final String KEY_COORDINATE = "SCAN_COORDINATE";
    private static final String KEY_OCR = "SCAN_OCR";

    private TextView deviceView;
    private TextView brandView;
    private TextView titleView;
    private LinearLayout itemContainer;
    private Button resetButton;

    /**
     * A LinkedHashMap keeps insertion order, so the loop in populateItems adds the rows in the
     * order they were put. It is cleared and refilled on every reset, so the holders always match
     * the rows on screen.
     */
    private Map<String, ItemHolder> itemHolders = new LinkedHashMap<>();
    /**
     * A single OCR service is shared by every background recognition; onCreate switches it to
     * structured OCR before any scan can arrive.
     */
    private CloudOcrService ocrService = new CloudOcrService();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findViews must run before bindDeviceInfo, which dereferences brandView, deviceView and
        // resetButton. setupTitleBar assigns titleView on its own.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pda_self_check);

        setupTitleBar();

        findViews();

        bindDeviceInfo();

        // Unregistered in onDestroy. An event posted from another thread is queued on the main
        // thread, so it is handled only after onCreate returns and populateItems has filled
        // itemHolders.
        EventBus.getDefault().register(this);

        ocrService.setUseStructOcr(true);
        populateItems();
    }

    private void bindDeviceInfo() {

        brandView.setText(Build.BRAND);
        deviceView.setText(Build.DEVICE);

        // Reset rebuilds every row from scratch, so all icons and results return to their initial
        // state until the next scan.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemContainer.removeAllViews();
                populateItems();
            }
        });
    }

    private void setupTitleBar() {
        ImageView leftView = (ImageView) findViewById(R.id.iv_left_title_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        leftView.setFocusable(false);
        // The back arrow only closes the screen; the clicked object is cast to View and passed to
        // closeOnClick, which ignores it and calls finish.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                closeOnClick((View) o);
            }

            public void closeOnClick(View v) {
                finish();
            }
        }, leftView);

        titleView.setText("PDA功能自检");
    }

    /**
     * Recreates all five rows with fresh views, replacing both the container's children and the
     * holder map, then fills the settings row for the matching device family. If no family
     * matches, that row keeps its empty result.
     */
    private void populateItems() {

        itemContainer.removeAllViews();
        itemHolders.clear();

        itemHolders.put(KEY_VERSION, ItemHolder.create(itemContainer, "扫描设置"));
        itemHolders.put(KEY_RESULT, ItemHolder.create(itemContainer, "扫描结果"));
        itemHolders.put(KEY_IMAGE, ItemHolder.create(itemContainer, "解码图片"));
        itemHolders.put(KEY_COORDINATE, ItemHolder.create(itemContainer, "条码坐标"));
        itemHolders.put(KEY_OCR, ItemHolder.create(itemContainer, "OCR"));

        for (Map.Entry<String, ItemHolder> entry : itemHolders.entrySet()) {
            itemContainer.addView(entry.getValue().itemView);
        }

        //区分机型
        if (BizPrefUtils.isIDataSeriesPDA() || BizPrefUtils.isPDADevices("idata")) {
            String iDataVersion = PackageUtils.getVersionName(this, "com.android.auto.iscan");
            // The settings row reads "app name - version" for the settings package of the matched
            // device family.
            itemHolders.get(KEY_VERSION).resultView.setText(com.jaldedor.android.base.util.PackageUtils.getAppName(this, "com.android.auto.iscan") + " - " + iDataVersion);
        } else if (BizPrefUtils.isPDADevices("norbeto")) {
            String iDataVersion = PackageUtils.getVersionName(this, "com.norbeto.sxscannersettings");
            itemHolders.get(KEY_VERSION).resultView.setText(com.jaldedor.android.base.util.PackageUtils.getAppName(this, "com.norbeto.sxscannersettings") + " - " + iDataVersion);
        } else if (BizPrefUtils.isPDADevices("UBX")) {
            String iDataVersion = PackageUtils.getVersionName(this, "com.android.usettings");
            itemHolders.get(KEY_VERSION).resultView.setText(com.jaldedor.android.base.util.PackageUtils.getAppName(this, "com.android.usettings") + " - " + iDataVersion);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it may touch views directly. A null event or one arriving while
     * the activity is finishing is dropped. The barcode is set first, and then the extras bundle
     * may overwrite the same result row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PdaScanResultEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        setScanResult(event.barcode);

        Bundle b = event.extras;
        handleScanBundle(b);
    }

    /**
     * A null or empty barcode is ignored, so the previous result stays visible; otherwise the row
     * gets the text and the OK icon.
     */
    public void setScanResult(String scanResult) {
        if (TextUtils.isEmpty(scanResult)) {
            return;
        }
        itemHolders.get(KEY_RESULT).resultView.setText(scanResult);
        itemHolders.get(KEY_RESULT).iconView.setImageResource(R.drawable.self_check_ok);
    }

    private void findViews() {
        deviceView = (TextView) findViewById(R.id.pda_device);
        brandView = (TextView) findViewById(R.id.pda_brand);
        itemContainer = (LinearLayout) findViewById(R.id.check_item_container);
        resetButton = (Button) findViewById(R.id.self_check_reset);
    }

    /**
     * Updates the result, image and coordinate rows from one scan's extras bundle. A null bundle
     * is only logged and leaves every row unchanged.
     */
    public void handleScanBundle(Bundle b) {
        if (b == null || b.keySet() == null) {
            XNLog.i(TAG, "bundle data is null");
            return;
        }

        // Read up front because it is also passed to OCR as the context barcode.
        String barCode = b.getString("barcode");

        //barcode scan result
        if (!b.keySet().contains("barcode")) {
            // With no "barcode" key the result row goes back to the waiting state, even if
            // setScanResult just filled it from the event. A key present with a null value still
            // gets the OK icon.
            itemHolders.get(KEY_RESULT).iconView.setImageResource(R.drawable.self_check_wait);
            itemHolders.get(KEY_RESULT).resultView.setText("");
        } else {
            itemHolders.get(KEY_RESULT).iconView.setImageResource(R.drawable.self_check_ok);
            itemHolders.get(KEY_RESULT).resultView.setText(b.getString("barcode"));
        }

        //jpeg data
        TextView imageView = itemHolders.get(KEY_IMAGE).resultView;
        ImageView content = itemHolders.get(KEY_IMAGE).imageView;
        // On this model "jpegData" is a file path that Picasso loads into the image view
        // asynchronously, and no OCR is run. On other devices it is a JPEG byte array that is
        // decoded, shown and passed to OCR. In both cases the text view is hidden in favour of the
        // image view.
        if (BizPrefUtils.isA25()) {
            imageView.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            if (b.keySet().contains("jpegData")) {
                String jpegPath = b.getString("jpegData");
                Picasso.get().load(new File(jpegPath)).into(content);
                itemHolders.get(KEY_IMAGE).iconView.setImageResource(R.drawable.self_check_ok);
            }
        } else {
            imageView.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            if (b.keySet().contains("jpegData")) {
                byte[] jpegBytes = b.getByteArray("jpegData");
                Bitmap jpegBitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
                content.setImageBitmap(jpegBitmap);
                itemHolders.get(KEY_IMAGE).iconView.setImageResource(R.drawable.self_check_ok);
                recognizeBitmap(barCode, jpegBitmap);
            }
        }

        //parse and show barcode coordinate
        if (b.keySet().contains("x1")) {
            itemHolders.get(KEY_COORDINATE).iconView.setImageResource(R.drawable.self_check_ok);
            String coordinate = "[" + b.getInt("x1") + "," + b.getInt("y1") + "]" + ", " +
                    "[" + b.getInt("x2") + "," + b.getInt("y2") + "]" + ", " +
                    "[" + b.getInt("x3") + "," + b.getInt("y3") + "]" + ", " +
                    "[" + b.getInt("x4") + "," + b.getInt("y4") + "]";
            itemHolders.get(KEY_COORDINATE).resultView.setText(coordinate);
        } else {
            // Without coordinates the row shows the "not supported" text and keeps its icon.
            itemHolders.get(KEY_COORDINATE).resultView.setText("不支持");
        }
    }

    /**
     * Compresses the bitmap on the calling (main) thread. It builds the recognition context from
     * the barcode, an empty string, the user's union code and the compressed bytes with the
     * original bitmap's width and height. Recognition runs on the shared background executor
     * through an RxJava scheduler, and the formatted text is then handed to showOcrResult.
     */
    private void recognizeBitmap(String barCode, Bitmap jpegBitmap) {
        final byte[] img = OcrImageProcessUtil.compressBitmap(jpegBitmap);
        final RecognizeContext context = new RecognizeContext(barCode, "", XNUser.getInstance().getUnionCode(),
                new WaybillImage(img, jpegBitmap.getWidth(), jpegBitmap.getHeight(), WaybillImage.Format.JPEG));
        final Executor exec = AppExecutors.get().backgroundExecutor();
        Schedulers.from(exec).scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Wall-clock milliseconds around the recognize call; they are only used in the log
                // line.
                final long start = System.currentTimeMillis();
                final OcrResult ocrResult = ocrService.recognize(context);
                final long end = System.currentTimeMillis();

                final long timeConsume = end - start;

                // A null OCR result leaves both lists null, so the text ends up empty and the OCR
                // row shows the waiting state.
                final List<OcrReceiverItem> purePhoneList = ocrResult != null ? ocrResult.getPurePhoneList() : null;
                final List<OcrReceiverItem> tempPhoneList = ocrResult != null ? ocrResult.getNormalDesensitizePhoneList() : null;

                final StringBuilder detail = new StringBuilder();
                if (purePhoneList != null) {
                    detail.append("明文:");
                    final List<String> purePhones = OcrResultUtils.transformReceiverToList(purePhoneList);
                    detail.append(purePhones);
                }
                if (tempPhoneList != null) {
                    // The line break is added even when the plain-text list was absent, so a
                    // result with only masked numbers starts with a newline. It is still non-empty
                    // and is shown as OK.
                    detail.append("\n脱敏:");
                    final List<String> vagePhones = OcrResultUtils.transformReceiverToList(tempPhoneList);
                    detail.append(vagePhones);
                }
                final String result = detail.toString();

                XNLog.i(TAG, "decode:" + barCode + " ocr Result:" + result + " time:" + timeConsume);

                showOcrResult(result);
            }
        });
    }

    /**
     * Called from the background thread, so the view update is posted to the UI thread. Empty text
     * resets the OCR row to waiting, and any other text marks it OK.
     */
    private void showOcrResult(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result)) {
                    itemHolders.get(KEY_OCR).iconView.setImageResource(R.drawable.self_check_ok);
                    itemHolders.get(KEY_OCR).resultView.setText(result);
                } else {
                    itemHolders.get(KEY_OCR).iconView.setImageResource(R.drawable.self_check_wait);
                    itemHolders.get(KEY_OCR).resultView.setText("");
                }
            }
        });
    }

    /**
     * Holds the views of one check row. create inflates the row with attachToRoot false, so it
     * uses the container's layout params but is not added. The caller must add itemView itself, as
     * populateItems does.
     */
    public static class ItemHolder {
        public View itemView;
        public ImageView iconView;
        public TextView nameView;
        public TextView resultView;
        public ImageView imageView;

        private ItemHolder() {}

        public static ItemHolder create(ViewGroup container, String name) {
            ItemHolder holder = new ItemHolder();
            holder.itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_pda_self_check, container, false);

            holder.iconView = (ImageView) holder.itemView.findViewById(R.id.check_icon);
            holder.nameView = (TextView) holder.itemView.findViewById(R.id.check_item_name);
            holder.nameView.setText(name);
            holder.resultView = (TextView) holder.itemView.findViewById(R.id.check_item_result);
            holder.imageView =  holder.itemView.findViewById(R.id.check_item_image);
            return holder;
        }

    }


}
