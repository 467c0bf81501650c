/*
 * Shows a test screen that takes each scanned waybill barcode, fetches the camera frame for it,
 * rotates it to a JPEG bitmap and, if enabled, rejects blurry frames. It then runs the LsdDetect
 * detector on a scaled copy, draws each reported rectangle and its corner points into the ROI
 * image view, and passes the upper-cased waybill number to recognizeWaybill. Button handlers
 * change shared fields (blur flag, detect range, model) that later scans read. setDetecting turns
 * scanning off while a frame is processed; onPhoneRecognized or an early return turns it back on.
 */
package com.jaldedor.android.operate.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.iot.LsdDetect;
import com.alipay.iot.LsdDetectResult;
import com.alipay.iot.LsdRectResult;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.model.YuvInfo;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.controller.TestScanController;
import com.jaldedor.android.operate.ocr.util.OcrImageUtil;
import com.jaldedor.android.operate.ocr.util.OcrYuvManager;
import com.jaldedor.android.operate.utils.BlurDetectUtil;
import com.jaldedor.android.operate.utils.YuvTurboJpegUtil;
import com.jaldedor.android.scanner.result.DecodeResult;

/**
 * OCR test page
 */
@CreateController(TestScanController.class)
@Route(path = "/operate/OcrTest")
public class OcrTestActivity extends BaseScanActivity<MvpView, TestScanController> implements MvpView {

    //手机训练模型
    private static final int autoModel =1;
    //驿站PDA模型
    private static final int stationPdaModel = 2;
    //驿站优化模型
    private static final int fastPdaModel = 3;
    //通用OCR模型
    private static final int normalModel = 4;

    /**
     * Holds one of the four model constants above; the model buttons overwrite it, and it starts
     * on the optimised station model.
     */
    private int model = fastPdaModel;

    private ImageView rotateImage;
    private ImageView roiImage;
    private TextView barcodeText;
    private TextView phoneText;

    /**
     * Created and given its range once in setupDetector; each detection then calls init, process,
     * getResult and release on it, and onDestroy releases it again.
     */
    private LsdDetect detector;
    //是否开启清晰度检测
    private boolean blurCheckEnabled = false;
    /**
     * Factor passed both to setDetectRange and to the bitmap scaling in detectBarcodes; any value
     * of 1 or more skips the scaling step.
     */
    private float scale = 0.5f;
    /**
     * Second argument to setDetectRange; each tap of the barcode button adds 5 with no upper
     * bound, so it goes 20, 25, 30 and so on.
     */
    private int detectRange = 20;
    private OcrYuvManager yuvManager = new OcrYuvManager();

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        // The base class must set up first, because findViews and the button setup look up views
        // from the content layout.
        super.onCreateProcess(savedInstanceState);
        findViews();
        setupModelButtons();
        setupDetector();
    }

    private void setupDetector() {
        detector = new LsdDetect();
        detector.setDetectRange(scale, detectRange);

        Button blurDetectButton = findViewById(R.id.btn_blur_detect);
        Button barcodeButton = findViewById(R.id.btn_barcode_detect);

        // One listener serves both buttons; handleClick tells them apart by comparing the clicked
        // view's identity with the captured buttons.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                handleClick((View) o);
            }

            public void handleClick(View v) {
                if (v == blurDetectButton) {
                    XNToast.show("开始检测图片模糊");
                    // The flag is only ever set to true, so once enabled every later scan runs the
                    // blur check.
                    blurCheckEnabled = true;
                } else if (v == barcodeButton) {
                    detectRange += 5;
                    // The new range is pushed to the detector at once, so the next detection uses
                    // it without recreating the detector.
                    detector.setDetectRange(scale, detectRange);
                }
            }
        }, blurDetectButton, barcodeButton);
    }

    private void setupModelButtons() {
        Button autoModelButton = findViewById(R.id.btn_auto_model);
        Button stationPdaModelButton = findViewById(R.id.btn_station_pda_model);
        Button fastPdaModelButton = findViewById(R.id.btn_fast_pda_model);
        Button normalModelButton = findViewById(R.id.btn_normal_model);

        // The four model buttons share one listener; a click on any other view leaves model
        // unchanged.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                handleClick((View) o);
            }

            public void handleClick(View v) {
                if (v == autoModelButton) {
                    XNToast.show("切换手机训练模型");
                    model = autoModel;
                } else if (v == stationPdaModelButton) {
                    XNToast.show("切换驿站PDA模型");
                    model = stationPdaModel;
                } else if (v == fastPdaModelButton) {
                    XNToast.show("切换驿站优化模型");
                    model = fastPdaModel;
                }else if (v == normalModelButton) {
                    XNToast.show("切换通用OCR模型");
                    model = normalModel;
                }
            }
        }, autoModelButton, stationPdaModelButton, fastPdaModelButton, normalModelButton);
    }

    @Override
    public String getOperateCode() {
        return "ocrTest";
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_ocr_test;
    }

    private void detectBarcodes(DecodeResult.Frame frame, Bitmap bitmap) {
        long start_time = System.currentTimeMillis();
        Log.e("LsdDetect", "+++++开始检测+结果+++++");
        // The detector is sized from the raw frame dimensions, not from the rotated and scaled
        // bitmap it is then fed.
        detector.init(frame.width, frame.height);

        if (scale < 1) {
            bitmap = OcrImageUtil.scaleBitmap(bitmap, scale);
        }
        // The scaled bitmap is round-tripped through JPEG to get I420 YUV data, which is what
        // process accepts.
        byte[] jpegData = OcrImageUtil.compressBitmap(bitmap, 0);
        YuvInfo yuv = YuvTurboJpegUtil.convertJpegToYuvI420(jpegData);
        // On a failed conversion the detector is still released so each init is matched by a
        // release.
        if (yuv == null) {
            detector.release();
            return;
        }
        //正式检测
        detector.process(yuv.data, yuv.width, yuv.height);
        LsdDetectResult result = detector.getResult();
        // Release happens right after reading the result; the result is then only read, never
        // passed back to the detector.
        detector.release();

        if (result == null) {
            Log.e("LsdDetect", "LSDResult java is NULL");
            return;
        }

        Log.e("LsdDetect", "LSDResult: " + result.toString());
        Log.e("LsdDetect", "+++++结束检测+结果 耗时： +++++" + (System.currentTimeMillis() - start_time) + " 条码个数：" + result.getBarcodeNum());

        // A zero count still falls through to drawResults, which shows the plain bitmap if the
        // rect array is non-empty.
        if (result.getBarcodeNum() == 0) {
            Toast.makeText(OcrTestActivity.this, "没有检测到条码~", Toast.LENGTH_SHORT).show();
        }
        //根据条码数量循环绘制调试信息
        drawResults(bitmap, result.getBarcodeNum(), result.getLsdRectResult());
    }

    /**
     * draw debug barcode info.
     */
    private void drawResults(Bitmap bitmap, int mLsdBarcodeNum, LsdRectResult[] mLsdRect) {
        //无效结果处理
        if (mLsdRect == null || mLsdRect.length == 0) {
            // With no rects nothing is drawn, and the ROI view keeps whatever it showed before.
            Toast.makeText(OcrTestActivity.this, "无有效数据", Toast.LENGTH_SHORT).show();
            return;
        }

        Bitmap bmp = null;
        // Iterates by the reported count rather than the array length, so it relies on the count
        // being no larger than the array.
        for (int i = 0; i < mLsdBarcodeNum; i++) {
            LsdRectResult lsdRect = mLsdRect[i];
            if (lsdRect == null) {
                continue;
            }

            // Each drawRect returns a new bitmap copied from its input, so feeding the previous
            // result back makes all rectangles accumulate on one image.
            if (bmp == null) {
                bmp = drawRect(bitmap, lsdRect);
            } else {
                bmp = drawRect(bmp, lsdRect);
            }
        }
        // Only reached when every entry was null; the undecorated bitmap is shown instead.
        if (bmp == null) {
            bmp = bitmap;
        }
        roiImage.setImageBitmap(bmp);
    }

    private Bitmap drawRect(Bitmap bitmap, LsdRectResult lsdRect) {
        if(lsdRect == null){
            return bitmap;
        }

        int xoffset = lsdRect.getX();
        int yoffset = lsdRect.getY();
        int rectW = lsdRect.getW();
        int rectH = lsdRect.getH();
        PointF[] pointF = lsdRect.getPointF();
        float degree = lsdRect.getDegree();

        Log.e("LsdDetect", "Detect Barcode:XY = " + xoffset + "," + yoffset +
                " rectH = " + rectH + " rectW = " + rectW);
        int viewWidth = bitmap.getWidth();
        int viewHeight = bitmap.getHeight();
        int[] color = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        // The copy is made in RGB_565 at the input size, so any alpha in the source is dropped.
        Bitmap bmp = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        // 常规条码四个点
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        Paint rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(4);
        rectPaint.setColor(Color.GREEN);
        // Example: x=100, y=50, w=200, h=80 gives corners (100,50), (300,50), (100,130),
        // (300,130).
        Point[] rectPoints = new Point[]{
                new Point(xoffset, yoffset),
                new Point(xoffset + rectW, yoffset),
                new Point(xoffset, yoffset + rectH),
                new Point(xoffset + rectW, yoffset + rectH)
        };
        Path path = new Path();
        // The path visits 0, 1, 3, 2 and back to 0, which traces the outline; going 0, 1, 2, 3
        // would cross the box diagonally.
        path.moveTo(rectPoints[0].x, rectPoints[0].y);
        path.lineTo(rectPoints[1].x, rectPoints[1].y);
        path.lineTo(rectPoints[3].x, rectPoints[3].y);
        path.lineTo(rectPoints[2].x, rectPoints[2].y);
        path.lineTo(rectPoints[0].x, rectPoints[0].y);
        canvas.drawPath(path, rectPaint);

        //绘制四个点 以及文字
        Paint pointPaint = new Paint();
        pointPaint.setColor(Color.RED);
        pointPaint.setTextSize(30);

        if (pointF != null) {
            // Assumes pointF holds at least four points; index j picks both the dot color and the
            // label text.
            for (int j = 0; j < 4; j++) {
                paint.setColor(color[j]);
                canvas.drawCircle(pointF[j].x, pointF[j].y, 10, paint);
                canvas.drawText("" + j, pointF[j].x, pointF[j].y, pointPaint);
            }
            // The angle label is placed 20 px right of and above the rectangle's top-left corner,
            // so it may fall off-image when y is under 20.
            canvas.drawText("角度" + degree, xoffset + 20, yoffset - 20, pointPaint);
        }
        return bmp;
    }

    @Override
    public void handleWaybillScan(String barcode) {
        Log.e("OcrTest", "get barcode: " + barcode);
        // Turns scanning off and OCR on; onPhoneRecognized, or an early return below, turns scanning back on.
        setDetecting(true);
        barcodeText.setText(String.format("Barcode: %s", barcode));

        // Without a frame or its data there is nothing to process, so scanning is re-enabled and
        // the scan is dropped.
        DecodeResult.Frame frame = getFrame(barcode);
        if (frame == null || frame.data == null) {
            setDetecting(false);
            return;
        }
        long t = System.currentTimeMillis();
        byte[] rotate = yuvManager.rotateYuv(frame.data, frame.width, frame.height);
        Log.i("rotate yuv", "cost " + (System.currentTimeMillis() - t) + " ms");

        // 旋转后宽高互换
        byte[] jpegData = OcrImageUtil.yuv2jpeg(rotate, frame.height, frame.width, 100);

        boolean isBlur;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
        if (blurCheckEnabled) {
            // The blur test reads the unrotated frame data, not the rotated bitmap.
            isBlur = BlurDetectUtil.isInputBlur(frame.data, frame.width, frame.height, 1);
            Log.e("BlurDetectUtil", "开始模糊检测：" + isBlur);
            if (isBlur) {
                // A blurry frame is still shown so the tester can see what was rejected.
                roiImage.setImageBitmap(bitmap);
                XNToast.show("图片模糊");
                setDetecting(false);
                return;
            }
        }

        // Barcode drawing runs synchronously before the waybill is handed on for phone
        // recognition.
        detectBarcodes(frame, bitmap);
        com.jaldedor.android.operate.model.WaybillResultModel waybillModel = new com.jaldedor.android.operate.model.WaybillResultModel();
        // The waybill number is trimmed and upper-cased, so "ab12 " becomes "AB12".
        waybillModel.setWaybillNo(barcode.trim().toUpperCase());
        recognizeWaybill(waybillModel);
    }

    /**
     * Completes a scan started in handleWaybillScan: shows the phone and its ROI crop, replacing
     * any barcode drawing, then re-enables scanning.
     */
    public void onPhoneRecognized(String deliverNo, String phone, Bitmap roiImage) {
        Log.e("OcrTest", "get phone: " + phone);
        phoneText.setText(String.format("Phone: %s", phone));
        this.roiImage.setImageBitmap(roiImage);
        setDetecting(false);
    }

    @Override
    public void onExitScan() {
        super.onExitScan();
        finish();
    }

    /**
     * Turning detection off only re-enables scanning; it does not hide the OCR hint shown when
     * detection started.
     */
    private void setDetecting(boolean isDetecting) {
        if (isDetecting) {
            setScanEnabled(false);
            setOcrHintVisible(true);
        } else {
            setScanEnabled(true);
        }
    }

    private void findViews() {
        rotateImage = findViewById(R.id.rotate_image);
        roiImage = findViewById(R.id.test_roi_image);
        barcodeText = findViewById(R.id.test_barcode);
        phoneText = findViewById(R.id.test_phone);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check covers a destroy before setupDetector has run.
        if (detector != null) {
            detector.release();
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return "Test";
    }
}
