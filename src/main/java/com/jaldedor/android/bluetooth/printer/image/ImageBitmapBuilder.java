/*
 * Renders a printable label image for one of two fixed template sizes: a white bitmap of the
 * template's pixel size is created, a logo is loaded from app assets, and drawLabel paints the
 * logo, an optional Code 128 barcode with its text, today's date and the shelf code onto a copy.
 * The label size lives in two static fields that createTemplateBitmap sets and that drawLabel's
 * position math reads, so createTemplateBitmap must run first, and all builders share those
 * values. Barcode images are built by counting modules with a Code 128 writer, picking a pixel
 * width that is a whole multiple of that count, then rendering with zero margin. Every method
 * first hands its arguments to $ipChange when that field is set and returns whatever it returns.
 */
package com.jaldedor.android.bluetooth.printer.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.jaldedor.android.base.XSize;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.printer.PrinterModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 位图builder
 *
 */
public class ImageBitmapBuilder {
    public static transient volatile IpChange $ipChange;
    /**
     * Pixel inset for the logo, the left edge of the shelf text and the barcode's top edge.
     */
    private static final int margin = 5;
    // 标签宽
    private static int labelWidth;
    // 标签高
    private static int labelHeight;

    /**
     * Dithering white paint, used only when createBlankBitmap draws onto its canvas.
     */
    private final Paint paint = new Paint(Paint.DITHER_FLAG);

    public ImageBitmapBuilder() {
        this.paint.setColor(Color.WHITE);
    }

    /**
     * 创建模板位图
     */
    public Bitmap createTemplateBitmap(PrinterTemplate template, PrinterModel printerModel){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (Bitmap) ipChange.ipc$dispatch("ac7c3a1b", new Object[]{this, template, printerModel});
        }
        // Only the two enlarged templates are supported, with pixel sizes 320x240 for 40x30 and
        // 576x320 for 60x40.
        if(template == PrinterTemplate.ENLARGE_PLUS_40X30) {
            labelWidth = 320;
            labelHeight = 240;
        }
            else if(template == PrinterTemplate.ENLARGE_PLUS_60x40){
            labelWidth = 576;
            labelHeight = 320;
        }
        else {
            // Any other template returns null without touching the static size fields, so they
            // keep the last supported template's values.
            return null;
        }
        Bitmap blankB = createBlankBitmap(labelWidth , labelHeight);
        // The logo is requested at 105x45 and may come back null, in which case drawLabel skips
        // it.
        Bitmap logoB = ImageLoaderCompat.getBitmapSync("file:///android_asset/image/xn_printer_logo.png", new XSize(105, 45));
        Bitmap labelB = drawLabel(template, blankB, logoB, printerModel);
        return  labelB;
    }

    /**
     * 创建白色画布
     */
    private Bitmap createBlankBitmap(int width, int height){

        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (Bitmap) ipChange.ipc$dispatch("5e63c9a6", new Object[]{this, new Integer(width), new Integer(height)});
        }

        // RGB_565 has no alpha channel and uses two bytes per pixel, enough for an opaque
        // black-on-white label.
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // 设置白色背景
        bitmap.eraseColor(Color.WHITE);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), paint);
        return bitmap;
    }

    /**
     * 绘制标签
     * @param backgroundBitmap 背景位图（ 画布）
     * @param logoBitmap logo 图标
     */
    public Bitmap drawLabel(PrinterTemplate template, Bitmap backgroundBitmap, Bitmap logoBitmap, PrinterModel printerModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("640d001b", new Object[]{this, template, backgroundBitmap, logoBitmap, printerModel});
        }
        // Drawing happens on a copy, so a null or recycled background yields null and a valid
        // background is left as it was.
        if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
            return null;
        }

        String barcode = printerModel.getBarcode();
        String shelfCode = printerModel.getShelfCode();

        // The copy must be mutable for a Canvas to draw on it.
        Bitmap bitmap = backgroundBitmap.copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(bitmap);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setARGB(255, 0, 0, 0);
        // The bold font asset is loaded anew on every call and used for all text below.
        textPaint.setTypeface(Typeface.createFromAsset(ContextUtil.getContext().getAssets(), "fonts/AlibabaPuHuiTi-2-85-Bold.ttf"));
        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            canvas.drawBitmap(logoBitmap, margin, margin, null);
            canvas.save();
        }
        int b_height = 0;//条码高度
        boolean isBarcode = false;
        if(!TextUtils.isEmpty(barcode)){
            isBarcode = true;
            Bitmap barcodeBitmap = null;
            float desPs = 0;
            if(template == PrinterTemplate.ENLARGE_PLUS_40X30) {
                // For 40x30 (320x240) this gives target width 168, cap 174 and height 36, and the
                // barcode's right edge sits 33.6 px in from the label's right side.
                barcodeBitmap = getBarcodeWithoutPadding((int)(0.525f * labelWidth), (int)(0.545f * labelWidth), (int)(0.15f * labelHeight), barcode);
                desPs = 0.105f * labelWidth;
            }else{
                // For 60x40 (576x320) this gives target 273, cap 285, height 46 and a right inset
                // of 152.64 px.
                barcodeBitmap = getBarcodeWithoutPadding((int)(0.475f * labelWidth), (int)(0.495f * labelWidth), (int) (0.145f * labelHeight), barcode);
                desPs = 0.265f * labelWidth;
            }
            // A rejected barcode leaves isBarcode true but b_height 0, so only the date position
            // reacts to it.
            if(barcodeBitmap != null && barcodeBitmap.isRecycled() == false){
                int b_width = barcodeBitmap.getWidth();
                b_height = barcodeBitmap.getHeight();

                // 绘制条码
                canvas.drawBitmap(barcodeBitmap, labelWidth - b_width -desPs, margin, null);
                canvas.save();
                canvas.restore();
                // 绘制文字(条形码的下方)
                int  fontSize = template == PrinterTemplate.ENLARGE_PLUS_40X30 ? 15 : 18;
                // Barcode text is wrapped to the barcode's width and centred under it, using the
                // same x, e.g. 320 - 158 - 33.6 = 128.4 for a 158-px barcode on 40x30.
                textPaint.setTextSize(fontSize);
                StaticLayout barcodeLayout = new StaticLayout(barcode, textPaint, b_width, Layout.Alignment.ALIGN_CENTER, 0, 0, true);
                canvas.save();
                // The barcode starts at y = margin, so b_height + 5 puts the text right at its
                // bottom edge on 40x30, while b_height + 10 leaves a 5-px gap on 60x40.
                canvas.translate(labelWidth - b_width - desPs, template == PrinterTemplate.ENLARGE_PLUS_40X30 ? b_height + 5 : b_height + 10);
                barcodeLayout.draw(canvas);
                canvas.restore();
            }
        }
        // 绘制日期文字
        String dateText = currentDateText();
        if(template == PrinterTemplate.ENLARGE_PLUS_40X30) {
            textPaint.setTextSize(20);
            // drawText takes a baseline y: with a barcode it is 0.365 * 240 = 87.6, otherwise a
            // fixed 35; x is 0.605 * 320 = 193.6.
            canvas.drawText(dateText, labelWidth*(0.605f), isBarcode ? 0.365f * labelHeight : 35, textPaint);
            canvas.save();
        }else{
            textPaint.setTextSize(28);
            // 60x40 uses x = 0.535 * 576 = 308.16 and a baseline of 0.335 * 320 = 107.2 when a
            // barcode was drawn.
            canvas.drawText(dateText, labelWidth*(0.535f), isBarcode ? 0.335f * labelHeight : 35, textPaint);
            canvas.save();
        }

        // Set when the shelf code splits at its last hyphen; it makes the code skip the
        // single-block layouts below.
        boolean isSpecial = false;

        // 绘制货架位文字
        if (!TextUtils.isEmpty(shelfCode)&&shelfCode.contains("-")){
            // Splits after the last hyphen, e.g. "A-12-3" gives the small prefix "A-12-" and the
            // large suffix "3"; a code ending in '-' is not split and falls through to the plain
            // layout.
            int index = shelfCode.lastIndexOf("-");
            if (index != shelfCode.length() - 1) {
                isSpecial = true;
                String spec1 = shelfCode.substring(0, index + 1);
                String spec2 = shelfCode.substring(index + 1);
                textPaint.setTextSize(template == PrinterTemplate.ENLARGE_PLUS_40X30 ? 36: 55);
                // The prefix baseline sits at 0.355 of the label height, 85.2 px on 40x30.
                canvas.drawText(spec1, margin, 0.355f * labelHeight, textPaint);
                canvas.save();
                canvas.restore();
                // The suffix block is 295 px wide on 40x30 (0.922 * 320) or 449 px on 60x40 (0.781
                // * 576), and its top sits 0.588 of the height down, e.g. 141.12 px on 40x30.
                int width = (int) (template == PrinterTemplate.ENLARGE_PLUS_40X30 ? 0.922f * labelWidth : 0.781f * labelWidth);
                textPaint.setTextSize(template == PrinterTemplate.ENLARGE_PLUS_40X30 ? 108: 144);
                StaticLayout spec2Layout = new StaticLayout(spec2, textPaint, width, Layout.Alignment.ALIGN_CENTER, 0, 0, true);
                canvas.save();
                canvas.translate(margin, 0.588f * labelHeight);
                spec2Layout.draw(canvas);
                canvas.restore();
            }
        }
        if (!isSpecial) {
            if (template == PrinterTemplate.ENLARGE_PLUS_40X30) {
                if(!TextUtils.isEmpty(shelfCode)){
                    int len = shelfCode.length();
                    // Codes over four characters get a smaller font placed lower: "12345" uses
                    // size 72 with its top at 78, while "1234" uses 108 with its top at 66.
                    float h = len > 4 ? 0.325f * labelHeight : 0.275f * labelHeight;
                    int  fontSize = len > 4 ? 72: 108;
                    textPaint.setTextSize(fontSize);
                    int width = (int) (0.922f * labelWidth);
                    StaticLayout layout = new StaticLayout(shelfCode, textPaint, width, Layout.Alignment.ALIGN_CENTER, 0, 0, true);
                    canvas.save();
                    canvas.translate(margin, h);
                    layout.draw(canvas);
                    canvas.restore();
                }else{
                    textPaint.setTextSize(55);
                    // An empty code is replaced by fixed placeholder text at size 55, with its
                    // layout top at 0.355 * 240 = 85.2.
                    shelfCode = "无取件码";
                    int width = (int) (0.922f * labelWidth);
                    StaticLayout layout = new StaticLayout(shelfCode, textPaint, width, Layout.Alignment.ALIGN_CENTER, 0, 0, true);
                    canvas.save();
                    canvas.translate(margin, 0.355f * labelHeight);
                    layout.draw(canvas);
                    canvas.restore();
                }


            } else {//60x40
                if(!TextUtils.isEmpty(shelfCode)){
                    int len = shelfCode.length();
                    // Same rule as 40x30 with larger fonts: over four characters gives size 108 at
                    // y = 104, otherwise 144 at y = 88.
                    float h = len > 4 ? 0.325f * labelHeight : 0.275f * labelHeight;
                    int  fontSize = len > 4 ? 108: 144;
                    textPaint.setTextSize(fontSize);
                    int width = (int) (0.781f * labelWidth);
                    StaticLayout layout = new StaticLayout(shelfCode, textPaint, width, Layout.Alignment.ALIGN_CENTER, 0, 0, true);
                    canvas.save();
                    canvas.translate(margin, h);
                    layout.draw(canvas);
                    canvas.restore();
                }else{
                    // Placeholder text at size 64, with its top at 0.355 * 320 = 113.6.
                    textPaint.setTextSize(64);
                    shelfCode = "无取件码";
                    int width = (int) (0.781f * labelWidth);
                    StaticLayout layout = new StaticLayout(shelfCode, textPaint, width, Layout.Alignment.ALIGN_CENTER, 0, 0, true);
                    canvas.save();
                    canvas.translate(margin, 0.355f * labelHeight);
                    layout.draw(canvas);
                    canvas.restore();
                }


            }
        }
        return bitmap;
    }

    private static String currentDateText() {

        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("aff6e538", new Object[]{});
        }

        // Month and day come out zero-padded, e.g. 7 March gives "03月07日"; Locale.US fixes the
        // digit style, and the default time zone decides the day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.US);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return simpleDateFormat.format(curDate);
    }

    /**
     * 根据条码信息，生成条形码（BitMap形式）
     */
    public static Bitmap getBarcodeWithoutPadding(int imageMaxWidth, int barmaxWidth, int height, String barcodeContent) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (Bitmap) ipChange.ipc$dispatch("b662f3b1", new Object[]{new Integer(imageMaxWidth), new Integer(barmaxWidth), new Integer(height), barcodeContent});
        }

       // This encode is used only to learn the module count from the array length;
       // MultiFormatWriter encodes the content again for the image.
       Code128Writer writer = new Code128Writer();
       final boolean[] oriCode;
       try {
           oriCode = writer.encode(barcodeContent);
       } catch (IllegalArgumentException e) {
           e.printStackTrace();
           return null;
       }
       int oriWidth = oriCode.length;


       // The max keeps the scale at 1 or more. For example, 79 modules with target 168 and cap 174
       // give a multiplicity of 2.13; ceil gives 3 * 79 = 237, which exceeds 174, so floor gives 2
       // * 79 = 158. With more modules than the target, the width stays at the module count even
       // when it exceeds the cap.
       double multiplicity =  Math.max(imageMaxWidth, oriWidth)/(double)oriWidth;
       int width = (int)Math.ceil(multiplicity) * oriWidth;
       width = width > barmaxWidth ? (int)Math.floor(multiplicity) * oriWidth : width;

       // 逻辑:
       // 1,用原始code的个数* 倍数(计算结果向上取整)，得宽
       // 2,如果宽> 最大宽，则用原始code的个数* 倍数(计算结果向下取整)，得宽
       return createBarcodeBitmapWithHints(barcodeContent, imageMaxWidth, width, height);
    }


    private static Bitmap createBarcodeBitmapWithHints(String contents, int imageMaxWidth, int desiredWidth, int desiredHeight) {

        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (Bitmap) ipChange.ipc$dispatch("2e0f190f", new Object[]{contents, new Integer(imageMaxWidth), new Integer(desiredWidth), new Integer(desiredHeight)});
        }

        if(TextUtils.isEmpty(contents)){
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A zero margin and a width that is a whole multiple of the module count let the writer
        // give every module the same pixel count with no side padding.
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            // The matrix can be wider than requested when the code needs more pixels, and the loop
            // below copies only the requested area.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128,
                    desiredWidth, desiredHeight, hints);

            // Pixels are row-major ARGB: opaque black for set modules, opaque white otherwise.
            int[] pixels = new int[desiredWidth * desiredHeight];
            for (int y = 0; y < desiredHeight; y++) {
                for (int x = 0; x < desiredWidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * desiredWidth + x] = 0xff000000;
                    } else {
                        pixels[y * desiredWidth + x] = 0xffffffff;
                    }
                }
            }
            // This image is ARGB_8888, and drawLabel draws it onto the RGB_565 label canvas.
            Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth, desiredHeight);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成编码图片（BitMap形式），使用ARGB_8888编码
     */
    private static Bitmap createBarcodeBitmap(String content, int width, int height) {

        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (Bitmap) ipChange.ipc$dispatch("5eec20f0", new Object[]{content, new Integer(width), new Integer(height)});
        }

        try {

            MultiFormatWriter mWriter = new MultiFormatWriter();
            // Without hints the writer applies its default margin, and the bitmap takes the
            // matrix's own size, which can exceed width when the code needs more pixels.
            BitMatrix bitMatrix = mWriter.encode(content, BarcodeFormat.CODE_128, width, height); //生成矩阵

            int matrixWidth = bitMatrix.getWidth();
            int matrixHeight = bitMatrix.getHeight();
            int[] pixels = new int[matrixWidth * matrixHeight];
            for (int y = 0; y < matrixHeight; y++) {
                int offset = y * matrixWidth;
                for (int x = 0; x < matrixWidth; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);

            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
