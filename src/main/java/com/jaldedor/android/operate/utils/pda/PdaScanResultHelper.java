/*
 * Caches the results of PDA hardware barcode scans, keyed by a normalized barcode, and serves each
 * scan's image in several forms. saveScanResult takes the scanner's Bundle (barcode, time, four
 * corner points, jpegData) and stores a PdaScanResult in a cache created with capacity five. When
 * BizPrefUtils.isA25() holds, jpegData is kept as a file path; otherwise it is kept as raw JPEG
 * bytes. The image getters look the barcode up and branch on the same check, so it must give the
 * same answer when saving and when reading. getImagePath records the folder that clearScanData
 * later deletes along with the cache.
 */
package com.jaldedor.android.operate.utils.pda;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Environment;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.smart.base.LruLinkedHashMap;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BitmapMutableUtils;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.ocr.utils.OcrImageProcessUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PdaScanResultHelper {

    /**
     * When this static hook is non-null, every method here passes its receiver and arguments to
     * ipc$dispatch under a fixed key and returns that result, skipping its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "PdaScanResultHelper";
    private static final int CACHE_SIZE = 5;
    /**
     * Keys are barcodes after normalizeBarcode. Entries are added only by saveScanResult and
     * updateBarcode.
     */
    private LruLinkedHashMap<String, PdaScanResult> resultCache = new LruLinkedHashMap<>(CACHE_SIZE);
    private String source;
    /**
     * Filled lazily by getImagePath from the first image path it finds. clearScanData deletes this
     * folder but does not reset the field.
     */
    private String folderPath;
    private boolean isBlackDevice;
    private boolean isMoByData;
    private boolean isColorModeOpened;

    // pda 连续扫码 只有一张彩色图
    public static String colorImagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "color" + File.separator + "color_image.jpg";

    /**
     * The preference flags and the device check are read once here, so later preference changes do
     * not reach an existing instance.
     */
    public PdaScanResultHelper(String uiSource) {
        this.source = uiSource;
        this.isMoByData = BizPrefUtils.isMoByDataPDA();
        this.isColorModeOpened = BizPrefUtils.isPdaColorModeOpened();
        checkBlackDevice();
    }

    /**
     * A device counts as blacklisted if its Build.DEVICE equals the fixed name, or if it appears
     * in the remote config string. The match uses String.contains, so it is a substring match:
     * device "AB" matches a list "XABY".
     */
    private void checkBlackDevice() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        String deviceName = Build.DEVICE;
        String blackDeviceList = OrangeConfigHelper.getMNNBlackDeviceConfig();
        isBlackDevice = "95XN".equals(deviceName)
                || !TextUtils.isEmpty(blackDeviceList) && blackDeviceList.contains(deviceName);
    }

    /**
     * When the config switch, source support and barcode rule all pass, the decoder is allowed
     * even on a blacklisted device. Otherwise it is allowed only on devices that are not
     * blacklisted.
     */
    public boolean isCnDecoderAllowed(String barcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("f3a64c36", new Object[]{this, barcode});
        }
        if (OrangeConfigHelper.isPdaUseCnAlgorithmSwitch()
                && OperateCommonUtil.isSupportPdaCnDecoder(source)
                && PatternUtils.isBarcodeRule(barcode)) {
            return true;
        }
        return !isBlackDevice;
    }

    /**
     * 校验运单
     */
    public boolean verifyWaybillNo(WaybillResultModel barCodeModel, String manualInputPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("9a494199", new Object[]{this, barCodeModel, manualInputPhone});
        }
        XNLog.i(TAG, "PDA显示扫描手机号弹框，开始云端处理");
        // An empty input fails before anything is logged to SLS.
        if (TextUtils.isEmpty(manualInputPhone)) {
            return false;
        }
        // A null model compares against the empty string.
        String waybillNo = barCodeModel == null ? "" : barCodeModel.getWaybillNo();
        String manualModifyPhone = StringUtils.replaceAllBlank(manualInputPhone);
        OperatePhoneSlsUtil.sendPdaRecognitionPhoneAgainSls(waybillNo, manualModifyPhone, source);
        // The stripped manual input is compared with the waybill number, ignoring case. For
        // example, an input that strips to "sf123" matches the waybill "SF123".
        if (!TextUtils.isEmpty(manualModifyPhone)
                && !manualModifyPhone.equalsIgnoreCase(waybillNo)) {
            XNToast.show("运单号不一致,请检查面单!");
            return false;
        } else if (TextUtils.isEmpty(manualModifyPhone) && OrangeConfigHelper.isPdaReScanBarcodeEmptySwitch()) {
            XNToast.show("运单号没有,请对着条码和手机号再次扫描!");
            return false;
        }
        return true;
    }

    /**
     * 获取红外扫描时间
     */
    public long getBarcodeTime(String barcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("3dd7e567", new Object[]{this, barcode})).longValue();
        }
        PdaScanResult pdaScanResult = getScanResult(barcode);
        // The default is 10 when the barcode is not cached. It is also 10 when the stored time is
        // 0, which saveScanResult writes when the Bundle lacks "time".
        long time = 10;
        if (pdaScanResult != null) {
            time = pdaScanResult.getBarcodeTime();
            if (time == 0) {
                time = 10;
            }
        }
        return time;
    }

    /**
     * 获取红外扫码结果
     */
    public PdaScanResult getScanResult(String barcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PdaScanResult) ipChange.ipc$dispatch("ebc7621c", new Object[]{this, barcode});
        }
        return resultCache.get(barcode);
    }

    /**
     * 更新红外缓存
     */
    public void updateBarcode(String newBarcode, String oldBarcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9378d7c", new Object[]{this, newBarcode, oldBarcode});
            return;
        }
        // The same PdaScanResult ends up under both keys, because the old key is not removed, so
        // it takes two cache slots.
        if (resultCache == null || TextUtils.isEmpty(oldBarcode) || TextUtils.isEmpty(newBarcode)) {
            return;
        }
        PdaScanResult barcodeResult = resultCache.get(oldBarcode);
        if (barcodeResult != null) {
            barcodeResult.setBarcode(newBarcode);
            resultCache.put(newBarcode, barcodeResult);
        }
    }

    public String getImagePath(String barcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f4d254b", new Object[]{this, barcode});
        }
        if (resultCache == null) {
            return "";
        }
        PdaScanResult pdaBarcodeResult = getScanResult(barcode);
        if (pdaBarcodeResult != null) {
            String imagePath = pdaBarcodeResult.getImagePath();
            // Only the first found path sets the folder. Images stored in other folders are not
            // recorded for clearScanData.
            if (TextUtils.isEmpty(folderPath)) {
                folderPath = FileUtil.getFolderName(imagePath);
            }
            return imagePath;
        }
        return "";
    }

    public byte[] getImageData(String barcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("71297667", new Object[]{this, barcode});
        }
        if (resultCache == null) {
            XNLog.i(TAG, "getPdaImageData为空-1");
            return null;
        }
        PdaScanResult result = getScanResult(barcode);
        if (result == null || result.getData() == null) {
            XNLog.i(TAG, "getPdaImageData为空-2");
            return null;
        }
        byte[] data = result.getData();
        if (data != null) {
            XNLog.i(TAG, "getPdaImageData barcode= " + barcode + " hash= " + System.identityHashCode(data));
            return data;
        }
        XNLog.i(TAG, "getPdaImageData为空-3");
        return null;
    }

    public String getImageBase64(String barcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bd890709", new Object[]{this, barcode});
        }
        if (resultCache == null) {
            XNLog.i(TAG, "getImageBase64为空-1");
            return "";
        }
        PdaScanResult result = getScanResult(barcode);
        if (result == null || result.getData() == null) {
            XNLog.i(TAG, "getImageBase64为空-2");
            return "";
        }
        byte[] data = result.getData();
        if (data != null) {
            XNLog.i(TAG, "getImageBase64 barcode= " + barcode + " hash= " + System.identityHashCode(data));
            // The cached JPEG bytes are converted to Base64 on every call. Nothing is cached for
            // the encoded string.
            return OcrImageProcessUtil.jpeg2base64(data);
        }
        XNLog.i(TAG, "getImageBase64为空-3");
        return "";
    }

    public Bitmap getOcrBitmap(String barcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("f1ba8a96", new Object[]{this, barcode});
        }
        Bitmap bitmap;
        // On A25 devices the image is decoded from the stored file path. Otherwise it is decoded
        // from the cached JPEG bytes.
        if (BizPrefUtils.isA25()) {
            String imagePath = getImagePath(barcode);
            if (TextUtils.isEmpty(imagePath)) {
                XNLog.i(TAG, "getPdaOcrBitmap-imagePath is null");
                return null;
            }
            bitmap = BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath());
            if (bitmap == null) {
                XNLog.i(TAG, " A25 getPdaOcrBitmap null");
            }
        } else {
            byte[] imageData = this.getImageData(barcode);
            if (imageData == null) {
                XNLog.i(TAG, "getPdaOcrBitmap null");
                return null;
            }
            bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            if (bitmap == null) {
                XNLog.i(TAG, "getPdaOcrBitmap null");
            }
        }
        return bitmap;
    }

    public byte[] getImageBytes(String barcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("652e2304", new Object[]{this, barcode});
        }
        // On A25 devices the whole file is read into a buffer sized by available(). Other devices
        // return the cached bytes directly.
        if (BizPrefUtils.isA25()) {
            String imagePath = getImagePath(barcode);
            if (TextUtils.isEmpty(imagePath)) {
                XNLog.i(TAG, "getPdaOcrBitmap-imagePath is null");
                return null;
            }

            File file = new File(imagePath);
            FileInputStream fileInputStream = null;
            byte[] buffer = null;
            try {
                fileInputStream = new FileInputStream(file);
                buffer = new byte[fileInputStream.available()];
                // 读满整个缓冲区，直到文件结束
                int offset = 0;
                int count;
                // read may return fewer bytes than asked, so the loop continues until the buffer
                // is full or the stream reports end of file (-1).
                while (offset < buffer.length
                        && (count = fileInputStream.read(buffer, offset, buffer.length - offset)) != -1) {
                    offset += count;
                }
                return buffer;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only after an IOException. buffer is then null if the stream failed to open,
            // or partly filled if reading failed.
            return buffer;
        } else {
            return this.getImageData(barcode);
        }
    }

    public Bitmap getLocalBitmap(String barcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("dcaed718", new Object[]{this, barcode});
        }
        // Sources are tried in order: the A25 file, which never falls through; then the shared
        // MobyData colour image when both flags are set and it decodes; then the cached bytes by a
        // Base64 round trip.
        if (BizPrefUtils.isA25()) {
            String imagePath = getImagePath(barcode);
            if (TextUtils.isEmpty(imagePath)) {
                XNLog.i(TAG, "getPdaScanLocalBitmap-imagePath is null");
                return null;
            }
            Bitmap b25 = BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath());
            if (b25 == null) {
                XNLog.i(TAG, " A25 getPdaScanLocalBitmap null");
            }
            return b25;
        } else if (isMoByData && isColorModeOpened) {
            Bitmap bitmap = this.getMobyDataColorBitmap();
            if (bitmap != null) {
                return bitmap;
            }
        }
        String imageBase64 = getImageBase64(barcode);
        Bitmap bitmap = BitmapMutableUtils.getInstance().decodeBase64Bitmap(imageBase64, false);
        if (bitmap == null) {
            XNLog.i(TAG, "getPdaScanLocalBitmap null");
        }
        return bitmap;
    }

    /**
     * 获取 MobyData 彩色图片
     */
    private Bitmap getMobyDataColorBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("f13cc48", new Object[]{this});
        }
        // The path is one fixed file that does not depend on the barcode. Whatever barcode is
        // asked for, the colour image returned is whichever one is currently on disk.
        File file = new File(colorImagePath);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                XNLog.i(TAG, " MobyDataColorBitmap  null");
            }
            return bitmap;
        }
        return null;
    }

    public void saveScanResult(String barcode, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("17fd7762", new Object[]{this, barcode, bundle});
            return;
        }
        if (bundle == null) {
            return;
        }
        // The explicit argument wins. The Bundle's "barcode" is used only when the argument is
        // empty.
        if (TextUtils.isEmpty(barcode)) {
            barcode = bundle.getString("barcode");
        }
        if (TextUtils.isEmpty(barcode)) {
            XNLog.e(TAG, "返回的barcode为空");
            return;
        }

        XNLog.i(TAG, "来源:" + source + "保存红外结果:" + barcode);

        // The cache key is the normalized form, so "SF123\n" is stored as "SF123". Callers must
        // look it up without the newline.
        String scanResult = normalizeBarcode(barcode);

        PdaScanResult pdaScanResult = new PdaScanResult();
        // Built before the key check, so the points are computed even when nothing is cached.
        Point[] points = parseBarcodePoints(bundle);
        pdaScanResult.setBarcodePoint(points);
        long time = bundle.getLong("time", 0);
        pdaScanResult.setBarcodeTime(time);
        if (!TextUtils.isEmpty(scanResult)) {
            pdaScanResult.setBarcode(scanResult);
            // On A25 devices the entry is cached even if "jpegData" is missing, leaving a null
            // path. Other devices cache the entry only when JPEG bytes are present.
            if (BizPrefUtils.isA25()) {
                String image = bundle.getString("jpegData");
                pdaScanResult.setImagePath(image);
                resultCache.put(scanResult, pdaScanResult);
                XNLog.i(TAG, "imgPath: " + image + " barcode：" + scanResult);
            } else {
                byte[] image = bundle.getByteArray("jpegData");
                if (image != null) {
                    pdaScanResult.setData(image);
                    resultCache.put(scanResult, pdaScanResult);
                    XNLog.i(TAG, "图片大小: " + image.length + " barcode：" + scanResult + " hash：" + System.identityHashCode(image));
                } else {
                    XNLog.i(TAG, "把枪data为空");
                }
            }
        }
    }

    private String normalizeBarcode(String barcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("711ebb64", new Object[]{this, barcode});
        }
        // Only newline, carriage return and plain space characters are removed, so tabs remain.
        // For example, "SF 12\r\n" becomes "SF12".
        if (!TextUtils.isEmpty(barcode)) {
            // 统一替换回车换行空格等
            barcode = barcode.replace("\n", "");
            barcode = barcode.replace("\r", "");
            barcode = barcode.replace(" ", "");
        }
        return barcode;
    }

    public void removeScanResult(String barcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8f64af7b", new Object[]{this, barcode});
            return;
        }
        if (TextUtils.isEmpty(barcode)) {
            return;
        }
        // The path is read before removal because getImagePath looks in the cache. The image file
        // is then deleted from disk.
        if (resultCache.containsKey(barcode)) {
            String imagePath = getImagePath(barcode);
            resultCache.remove(barcode);
            if (!TextUtils.isEmpty(imagePath)) {
                FileUtil.deleteFile(imagePath);
            }
        }
        resultCache.remove(barcode);
    }

    public void clearScanData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        XNLog.i(TAG, "开始清空扫描数据");
        // Deletes the folder remembered by getImagePath. If getImagePath never found a path, the
        // image files stay on disk.
        if (!TextUtils.isEmpty(folderPath)) {
            FileUtil.deleteFile(folderPath);
            XNLog.i(TAG, "删除本地图片");
        }

        if (resultCache != null) {
            resultCache.clear();
            XNLog.i(TAG, "清空扫码结果Map");
        }
    }

    /**
     * Corners come from keys "x1".."y4", and a missing key yields 0. A null Bundle gives an array
     * of four null entries rather than four points.
     */
    private Point[] parseBarcodePoints(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Point[]) ipChange.ipc$dispatch("4142c7d4", new Object[]{this, bundle});
        }
        if (bundle == null) {
            return new Point[4];
        }
        int x1 = bundle.getInt("x1");
        int y1 = bundle.getInt("y1");
        int x2 = bundle.getInt("x2");
        int y2 = bundle.getInt("y2");
        int x3 = bundle.getInt("x3");
        int y3 = bundle.getInt("y3");
        int x4 = bundle.getInt("x4");
        int y4 = bundle.getInt("y4");

        return new Point[]{new Point(x1, y1), new Point(x2, y2), new Point(x3, y3), new Point(x4, y4)};
    }
}
