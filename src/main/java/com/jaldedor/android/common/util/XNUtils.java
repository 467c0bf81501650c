/*
 * Static helpers for app code: reading a device id, loading drawables, copying to and reading from
 * the system clipboard, attaching input filters to EditText fields, switching a few network
 * settings, building QR code bitmaps with an optional centred logo, turning a map into JSON, and
 * keeping a per-user domain choice in shared preferences. The methods share no state except the
 * $ipChange field, so they can be called in any order. QR creation runs from createQrCodeWithLogo
 * through createQrCode into addLogo. saveDomain and getDomain share one preference entry that
 * holds a JSON map keyed by login phone.
 */
package com.jaldedor.android.common.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.xstate.XState;

import org.json.JSONException;
import org.json.JSONObject;

public class XNUtils {
    /**
     * When this holds an IpChange, every method here passes its arguments to ipc$dispatch under a
     * fixed key and returns that result instead of running its own body. When it is null, the
     * instanceof test fails and the body below runs.
     */
    public transient static volatile IpChange $ipChange;

    public static String getDeviceId(){
        IpChange ipChange =$ipChange;
        if (ipChange instanceof IpChange){
            return (String) ipChange.ipc$dispatch("79a7d1d2",new Object[0]);
        }
        //设备id
        String deviceId = XState.getValue("INNER", "deviceId");
        // A null or empty stored id is replaced by a fixed placeholder, so callers never get null
        // or empty.
        if(TextUtils.isEmpty(deviceId)){
            deviceId = "no device id";
        }
        return deviceId;
    }

    /**
     * 获取 Drawable 对象
     *
     * @param context
     * @param resourceId
     * @return
     */
    public static Drawable getDrawable(Context context, int resourceId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Drawable) ipChange.ipc$dispatch("e90e44e4", new Object[]{context, new Integer(resourceId)});
        }
        // API 23 and up goes through ContextCompat; older releases fall back to
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getDrawable(context, resourceId);
        }
        return context.getResources().getDrawable(resourceId);
    }


    /**
     * 复制文本到剪切板
     * @param text
     */
    public static void copyTextToClipBoard(Context context,CharSequence text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8e3efecc", new Object[]{context, text});
            return;
        }
        // A null context turns the copy into a silent no-op.
        if (null == context) {
            return;
        }
        ClipboardManager clipManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null label stores the text as a plain-text clip with no label.
        ClipData clip = ClipData.newPlainText(null, text);
        if (null != clipManager){
            // The clip is set through the static replacement ClipboardManager wrapper, with the
            // system manager as its first argument, rather than on the manager itself. Every
            // clipboard read in this class goes through the same wrapper.
            com.alibaba.wireless.security.aopsdk.replace.android.content.ClipboardManager.setPrimaryClip(clipManager, clip);
        }
    }
    /**
     * 获取剪切板第一项的文本内容
     * @param context 上下文引用
     * @return
     */
    public static String getClipContent(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f163a32",new Object[]{context});
        }
        // The context must be non-null, because it is used before any check.
        Object object = context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardManager cmb = (ClipboardManager) object;
        if (null != cmb) {
            // Only the first item is read, and only when the primary clip holds at least one item;
            // the clip is fetched again for the read.
            if (cmb.hasPrimaryClip() && com.alibaba.wireless.security.aopsdk.replace.android.content.ClipboardManager.getPrimaryClip(cmb).getItemCount() > 0) {
                CharSequence addedText = com.alibaba.wireless.security.aopsdk.replace.android.content.ClipboardManager.getPrimaryClip(cmb).getItemAt(0).getText();
                // Items without text, such as a URI or intent clip, give null from getText and end
                // up as the empty string.
                String addedTextString = addedText == null ? "" : addedText.toString();
                if (!TextUtils.isEmpty(addedTextString)) {
                    return addedTextString;
                }
            }
        }
        return "";
    }

    /**
     * 获取剪切板内容
     * @return
     */
    public static String getClipBoardText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4b97f10c",new Object[0]);
        }
        // Unlike getClipContent, the context comes from ContextUtil, so the caller passes none.
        // Each missing piece below ends in the empty string.
        Context context = ContextUtil.getContext();
        if (context == null) return "";
        String text = "";
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) return "";
        if (!clipboardManager.hasPrimaryClip())  return "";
        ClipData clipData = com.alibaba.wireless.security.aopsdk.replace.android.content.ClipboardManager.getPrimaryClip(clipboardManager);
        ClipDescription description = com.alibaba.wireless.security.aopsdk.replace.android.content.ClipboardManager.getPrimaryClipDescription(clipboardManager);
        if (description == null) return "";
        // Only plain-text or HTML clips are read; any other MIME type yields the empty string.
        if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) || description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {
            if (clipData != null && clipData.getItemCount() > 0) {
                // coerceToText turns the first item into text whatever kind of item it is, so
                // toString gets a value. Later items are never read.
                text = clipData.getItemAt(0).coerceToText(context).toString();
                if (!TextUtils.isEmpty(text)) {
                    return text;
                }
            }
        }
        return "";
    }


    /**
     * 清除特殊符号
     * @param editText
     * @param maxLength
     */
    public static void filterSpecialSymbolAndEmoji(EditText editText, int maxLength){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3c7c653", new Object[]{editText, new Integer(maxLength)});
            return;
        }
        // Filters run in array order on each edit. Returning the empty string drops the inserted
        // chunk, while null keeps it. Deletions pass an empty source, so dropping leaves them
        // unchanged. The LengthFilter then caps the field at maxLength.
        InputFilter[] filters = new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    // Only a lone typed space is caught here. A space inside a longer pasted chunk
                    // goes on to the PatternUtils checks instead.
                    if (source.equals(" ")){
                        return "";
                    }
                    if(PatternUtils.isInputSpecialChar(source.toString())
                            || PatternUtils.isInputEmoji(source.toString())){
                        return  "";
                    }
                    return null;
                },
                new InputFilter.LengthFilter(maxLength)
        };
        // setFilters replaces any filters the field already had, so using two of these helpers on
        // one field keeps only the last set.
        editText.setFilters(filters);
    }

    /**
     * 不能输入 emoji
     * @param editText
     * @param maxLength
     */
    public static void filterEmoji(EditText editText, int maxLength){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("29d1bc99", new Object[]{editText, new Integer(maxLength)});
            return;
        }
        InputFilter[] filters = new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    // Only the emoji check applies, so the spaces and symbols that
                    // filterSpecialSymbolAndEmoji removes are kept here.
                    if(PatternUtils.isInputEmoji(source.toString())
                            ){
                        return  "";
                    }
                    return null;
                },
                new InputFilter.LengthFilter(maxLength)
        };
        editText.setFilters(filters);
    }


    /**
     * 不能输入 仅仅只能输入 手机号
     * @param editText
     * @param maxLength
     */
    public static void filterCustomerPhone(EditText editText, int maxLength){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("13862703", new Object[]{editText, new Integer(maxLength)});
            return;
        }
        InputFilter[] filters = new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {

                  // Each inserted chunk, typed or pasted, must match the customer phone pattern on
                  // its own; text already in the field is not part of the check.
                  if(!PatternUtils.isMatchCustomerPhone(source.toString())){
                        return  "";
                    }else{
                      return  null;
                  }
                },
                new InputFilter.LengthFilter(maxLength)
        };
        editText.setFilters(filters);
    }

    /**
     * 降级https
     */
    public static void testGlobalDowngradeHttps(boolean isDowngrade) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7847b662", new Object[]{new Boolean(isDowngrade)});
            return;
        }
        try {
            if (isDowngrade) {
                anetwork.channel.config.NetworkConfigCenter.setSSLEnabled(false);
                anetwork.channel.config.NetworkConfigCenter.setSpdyEnabled(false);
                anetwork.channel.config.NetworkConfigCenter.setHttpsValidationEnabled(false);
            } else {
                anetwork.channel.config.NetworkConfigCenter.setSSLEnabled(true);
                anetwork.channel.config.NetworkConfigCenter.setSpdyEnabled(true);
                anetwork.channel.config.NetworkConfigCenter.setHttpsValidationEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *  创建二维码
     * @param url
     * @param qrCodeWidthAndHeight
     * @param logoBitmap
     * @return
     */
    public static Bitmap createQrCodeWithLogo(String url, int qrCodeWidthAndHeight, int qrCodeWidthAndHeight2, Bitmap logoBitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("2749c960", new Object[]{url, new Integer(qrCodeWidthAndHeight), new Integer(qrCodeWidthAndHeight2), logoBitmap});
        }
        // The logo is drawn only when both the QR bitmap and the logo exist. Otherwise the plain
        // QR bitmap is returned, or null when the url is empty or encoding fails.
        Bitmap bitmap = createQrCode(url, qrCodeWidthAndHeight, qrCodeWidthAndHeight2);
        if (bitmap != null && logoBitmap != null) {
            return addLogo(bitmap, logoBitmap);
        }
        return bitmap;
    }


    /**
     * 创建二维码
     * @param url
     * @param qrCodeWidthAndHeight
     * @param qrCodeWidthAndHeight2
     * @return
     */
    public static Bitmap createQrCode(String url, int qrCodeWidthAndHeight, int qrCodeWidthAndHeight2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a9216259", new Object[]{url, new Integer(qrCodeWidthAndHeight), new Integer(qrCodeWidthAndHeight2)});
        }
        try {
            // A null or empty url gives null without encoding.
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets about 30% of the symbol be lost and still decode, so a centred logo
            // covering part of it can still be read.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // The first size argument is the width and the second is the height, whatever the
            // parameter names say.
            BitMatrix bitMatrix = qrCodeWriter.encode(url,
                    BarcodeFormat.QR_CODE, qrCodeWidthAndHeight,
                    qrCodeWidthAndHeight2, hints);

            // Pixels are row-major with the width as stride. For width 300, module (x=2, y=1)
            // lands at index 1*300+2 = 302, which matches the stride passed to setPixels.
            int[] pixels = new int[qrCodeWidthAndHeight * qrCodeWidthAndHeight2];
            for (int y = 0; y < qrCodeWidthAndHeight2; y++) {
                for (int x = 0; x < qrCodeWidthAndHeight; x++) {
                    // Set modules become opaque black and clear ones opaque white.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * qrCodeWidthAndHeight + x] = 0xff000000;
                    } else {
                        pixels[y * qrCodeWidthAndHeight + x] = 0xffffffff;
                    }

                }
            }

            //创建bitmap
            Bitmap result = Bitmap.createBitmap(qrCodeWidthAndHeight, qrCodeWidthAndHeight2,
                    Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0 , qrCodeWidthAndHeight , 0 , 0 , qrCodeWidthAndHeight , qrCodeWidthAndHeight2);

            return result;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // A WriterException from encode is printed and turns into a null result.
        return null;

    }

    /**
     *  //Logo压缩
     * @param qrBitmap
     * @return
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logo){

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("be3e0906", new Object[]{qrBitmap, logo});
        }

        if (qrBitmap == null) {
            return null;
        }
        // logo大小为二维码整体大小的1/5
        if (logo == null) {
            return qrBitmap;
        }
        int qrCodeWidthAndHeight = qrBitmap.getWidth();
        int qrCodeWidthAndHeight2 =  qrBitmap.getHeight();

        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // A zero-sized QR bitmap gives null, while a zero-sized logo returns the QR bitmap
        // unchanged.
        if(qrCodeWidthAndHeight == 0 || qrCodeWidthAndHeight2 == 0){
            return null;
        }
        if(logoWidth == 0 || logoHeight == 0 ){
            return qrBitmap;
        }

        // This is the scale that makes the logo one fifth of the QR width: a QR 500 wide and a
        // logo 200 wide give 500/5/200 = 0.5. The height uses the same factor, so the logo keeps
        // its aspect ratio.
        float scaleFactor = qrCodeWidthAndHeight * 1.0f / 5 / logoWidth;
        // Drawing into a new bitmap leaves the QR bitmap passed in unmodified.
        Bitmap bitmap = Bitmap.createBitmap(qrCodeWidthAndHeight, qrCodeWidthAndHeight2,   Bitmap.Config.ARGB_8888);
        Canvas canvas = null;
        try {
            canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling about the centre and then drawing the logo centred in unscaled coordinates
            // keeps it centred after scaling. The 200-wide logo drawn at x=150 on a 500-wide
            // canvas ends up spanning 200 to 300, 100 pixels wide in the middle.
            canvas.scale(scaleFactor, scaleFactor, qrCodeWidthAndHeight >> 1, qrCodeWidthAndHeight2 >> 1);
            canvas.drawBitmap(logo, (qrCodeWidthAndHeight - logoWidth) >> 1, (qrCodeWidthAndHeight2 - logoHeight) >> 1, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure discards the composed bitmap and returns null.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }


    /**
     * 将map转化成JSON字符串
     * @param data
     * @return
     */
    @NonNull
    public static String map2String(Map<String, Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("41381ec9", new Object[]{data});
        }
        final JSONObject jsonObject = new JSONObject();
        if (data != null) {
            try {
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    // Each value is stored as its toString and null as the empty string, so types
                    // are lost: {count=3, note=null} becomes {"count":"3","note":""}.
                    jsonObject.put(entry.getKey(), entry.getValue() != null ? entry.getValue().toString() : "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The result is never null: null or empty input gives {}.
        return jsonObject.toString();
    }

    public static void saveDomain(String domain) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c4d4c72", new Object[]{domain});
            return;
        }
        // The preference holds one JSON object that maps each user's login phone to that user's
        // domain.
        String key = SharedPrefUtil.instance().getString("login_choose_status", "");
        XNLog.d("saveDomain:" + key + ",domain:" + domain);
        Gson gson = new Gson();
        // The key comes from XNUser here but from XNLogin in getDomain; both must give the same
        // phone string for a saved domain to be found.
        String userID = XNUser.getInstance().getUserLoginPhone();
        // With nothing stored yet, a fresh one-entry map is written. Otherwise the stored map is
        // parsed, the entry is added or overwritten, and the whole map is written back, so other
        // users' entries are kept.
        if (TextUtils.isEmpty(key)) {
            Map<String, String> map = new HashMap<>();
            map.put(userID, domain);
            SharedPrefUtil.instance().putString("login_choose_status", gson.toJson(map));
        } else {
            Map<String, String> map = gson.fromJson(key, HashMap.class);
            map.put(userID, domain);
            SharedPrefUtil.instance().putString("login_choose_status", gson.toJson(map));
        }
    }

    public static String getDomain() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6fba2f7f", new Object[0]);
        }
        String key = SharedPrefUtil.instance().getString("login_choose_status", "");
        XNLog.d("getDomain:" + key + ",userId:" + XNLogin.getLoginPhone());
        // Returns null when nothing is stored.
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            try {
                Gson gson = new Gson();
                Map<String, String> map = gson.fromJson(key, HashMap.class);
                // Also null when the current phone has no entry or the stored text fails to parse.
                return map.get(XNLogin.getLoginPhone());
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * 计算图片压缩比
     * @param width
     * @param height
     * @return
     */
    public static int calculateSampleSize(int width,int height)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("9ffc7b2b", new Object[]{new Integer(width), new Integer(height)})).intValue();
        }
        float size ;
        if(width < height){
            size = height;
        }else{
            size = width;
        }
        // Takes the longer side in thousands and rounds half up by adding 0.5 before truncation. A
        // 4000x3000 image gives 4.5, which becomes 4; a 2500 side gives 3.0, which becomes 3; any
        // longer side under 500 gives 0.
        float size_kb = size / 1000 + 0.5f;
        return (int) size_kb;

    }
}
