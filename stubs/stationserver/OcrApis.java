// Stands in for the cloud OCR service that the scan pages send a label picture to
// (mtop ...xnwaybill.waybillrecgonize.cn, NewReceiverRecognizeManager). No text-recognition engine is
// served, so this one reads the picture only as far as a served package can: zxing decodes the
// label's 1-D/2-D codes, and a mobile phone in their text (whole, or masked as "139****7777") is the
// receiver read. A masked phone is completed by the station's phone match (its receivers whose phone
// fits, as CollectApis' getPhonesTail); a picture that is no image is answered as low quality. The detail API
// (mtop ...cloudOcr.waybillRecgonizeDetail) answers the same reading as lines and structured receiver phones.
// Also the OCR's phone matching (OperatePhoneAPI), its picture upload token, and the bad cases and
// silently read phones it reports (tables ocr.badCases, ocr.silentPhones).
package stationserver;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import com.alibaba.fastjson.JSONArray;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
public class OcrApis implements StationServer.Part {
    /** a mobile phone in a code's text: 11 digits, or 3 + "****" + 4 */
    private static final Pattern PHONE = Pattern.compile("(?<!\\d)1\\d{2}(?:\\d{4}|\\*{4})\\d{4}(?!\\d)");

    @Override
    public void register() {
        StationServer.mtop("mtop.milavan.station.tpsdisengine.xnwaybill.waybillrecgonize.cn", OcrApis::recognize);
        // the scan OCR of StationOCRService: the same reading, under its own name
        StationServer.mtop("mtop.jaldedor.practice.ocr.cloudOcr.waybillrecgonize", OcrApis::recognize);
        StationServer.mtop("mtop.jaldedor.practice.ocr.cloudOcr.waybillRecgonizeDetail", OcrApis::detail);
        // CloudOcrNewService (its own host, on with isOperateHostOcrSwitch): the detail model itself, and the
        // phone match: that model as cloudOcrResp with the station's receivers whose phone it read
        StationServer.http("/app/ocr/waybillRecognizeDetail", call -> ((Map<?, ?>) detail(call)).get("model"));
        StationServer.http("/app/ocr/phoneMatch", call -> {
            Map<?, ?> model = (Map<?, ?>) ((Map<?, ?>) detail(call)).get("model");
            List<String> patterns = new ArrayList<>();
            for (Object read : (List<?>) ((Map<?, ?>) model.get("structuredInformation")).get("receiverPhoneNum")) {
                patterns.add(String.valueOf(((Map<?, ?>) read).get("value")).replace("*", "\\d"));
            }
            List<Object> receivers = new ArrayList<>();
            for (Object match : patterns.isEmpty() ? new ArrayList<>() : CollectApis.receiversMatching(call.param("entityId"), patterns)) {
                Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) match);
                row.put("trust", true);
                receivers.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cloudOcrResp", model);
            data.put("receiverInfoList", receivers);
            return data;
        });
        // The OSS upload token for the OCR picture (GetOssPolicyRequest): the store's key for the station's scene.
        StationServer.mtop("mtop.milavan.station.tpsdisengine.waybill.getOssAuth.cn", call -> {
            if (call.param("unionCode") == null || call.param("unionCode").isEmpty()) {
                throw new StationServer.Fail("PARAM_ERROR", "站点编码为空");
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("accessKeyId", System.getProperty(OssStore.KEY_ID_PROPERTY));
            model.put("accessKeySecret", System.getProperty(OssStore.KEY_SECRET_PROPERTY));
            model.put("securityToken", call.param("unionCode") + "/" + call.param("scene"));
            model.put("expiration", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new java.util.Date(System.currentTimeMillis() + 3600_000L)));
            return Collections.singletonMap("model", model);
        });
        // OCR phone matching (OperatePhoneAPI): the station's receivers whose phone fits a phone read
        // (whole or masked); by waybill, the courier's receiver of that waybill (代发), none when unknown.
        StationServer.http("/app/customer/app/station/user/phonesMatch", call -> phoneMatches(call.param("unionCode"),
                call.params().getJSONArray("phones"), call.params().getJSONArray("sensitizePhones")));
        StationServer.http("/app/customer/app/station/user/receiverMatch", call -> phoneMatches(call.param("unionCode"),
                Collections.singletonList(call.param("sensitizePhone")), null));
        StationServer.http("/app/practice/app/waybill/getReceiverPhoneByWaybill", call -> {
            Map<String, Object> bill = OperateApis.billByNoOrId(call.param("waybillNo"));
            String cp = call.param("upCpCode");
            if (bill == null) {
                bill = (Map<String, Object>) StationServer.table(CollectApis.COLLECTED).get(call.param("waybillNo"));
            }
            if (bill == null || cp != null && !cp.isEmpty() && !cp.equals(bill.get("customerCode"))) {
                return null;
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("receiverPhone", bill.get("receiverPhone"));
            model.put("receiverName", bill.get("receiverName"));
            model.put("receiverAddress", bill.get("receiverAddress"));
            return model;
        });
        // OCR bad cases (a phone the operator corrected): kept by request id.
        StationServer.http("/app/practiceData/app/ocr/badcase/save", call -> {
            String id = call.param("requestId");
            if (id == null || id.isEmpty() || call.param("waybillNo") == null) {
                throw new StationServer.Fail("PARAM_ERROR", "缺少参数");
            }
            StationServer.table(BAD_CASES).put(id, new LinkedHashMap<>(call.params()));
            return true;
        });
        // Phones read silently on a label: kept by station and waybill.
        StationServer.http("/app/practice/mobile/silent", call -> {
            JSONArray phones = call.params().getJSONArray("phone");
            if (phones == null || phones.isEmpty()) {
                throw new StationServer.Fail("PARAM_ERROR", "手机号为空");
            }
            StationServer.table(SILENT_PHONES).put(call.param("unionCode") + "/" + call.param("waybillNo"), new LinkedHashMap<>(call.params()));
            return true;
        });
    }

    /** OCR bad cases by requestId: the report's fields. */
    public static final String BAD_CASES = "ocr.badCases";
    /** Phones read silently by "unionCode/waybillNo": the report's fields. */
    public static final String SILENT_PHONES = "ocr.silentPhones";

    private static List<Object> phoneMatches(String unionCode, List<?> phones, List<?> masked) {
        List<String> patterns = new ArrayList<>();
        for (List<?> list : java.util.Arrays.asList(phones, masked)) {
            for (Object phone : list == null ? Collections.emptyList() : list) {
                if (phone != null && !String.valueOf(phone).isEmpty()) {
                    patterns.add(String.valueOf(phone).replace("*", "\\d"));
                }
            }
        }
        List<Object> models = new ArrayList<>();
        for (Object match : patterns.isEmpty() ? Collections.emptyList() : CollectApis.receiversMatching(unionCode, patterns)) {
            Map<String, Object> model = new LinkedHashMap<>((Map<String, Object>) match);
            model.remove("id");
            model.put("source", 1);
            models.add(model);
        }
        return models;
    }

    private static Object recognize(StationServer.Call call) {
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("mailNo", call.param("mailNo"));
            List<String> texts = read(call.param("imageByteArray"));
            if (texts == null) {
                model.put("hasQualityInfo", true);
                model.put("lowQualityInfo", "面单图片无法识别，请重拍");
                model.put("voiceBroadCast", "请重拍");
                return Collections.singletonMap("model", model);
            }
            List<Object> receivers = new ArrayList<>();
            for (String text : texts) {
                Matcher phone = PHONE.matcher(text);
                while (phone.find()) {
                    String read = phone.group();
                    if (!read.contains("*")) {
                        receivers.add(receiver(read, "", "3", true));
                        continue;
                    }
                    List<Object> matches = CollectApis.receiversMatching(call.param("unionCode"),
                            Collections.singletonList(read.replace("*", "\\d")));
                    for (Object match : matches) {
                        Map<?, ?> row = (Map<?, ?>) match;
                        receivers.add(receiver((String) row.get("receiverPhone"), (String) row.get("receiverName"),
                                matches.size() == 1 ? "30" : "31", matches.size() == 1));
                    }
                }
            }
            model.put("hasQualityInfo", false);
            model.put("receiverList", receivers);
            return Collections.singletonMap("model", model);
    }

    /**
     * The cloud OCR's detail answer (CloudOcrService, the PDA self-check): the lines read (the codes' texts) as the
     * algorithm's result, one box a line, and the receiver phones among them as structured information.
     */
    private static Object detail(StationServer.Call call) {
        List<String> texts = read(call.param("imageByteArray"));
        List<Object> lines = new ArrayList<>();
        List<Object> phones = new ArrayList<>();
        for (String text : texts == null ? Collections.<String>emptyList() : texts) {
            Map<String, Object> line = new LinkedHashMap<>();
            int top = 40 * lines.size();
            line.put("word", text);
            line.put("prob", 1);
            List<Object> box = new ArrayList<>();
            for (int[] corner : new int[][]{{0, top}, {400, top}, {400, top + 30}, {0, top + 30}}) {
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("x", corner[0]);
                point.put("y", corner[1]);
                box.add(point);
            }
            line.put("position", box);
            lines.add(line);
            Matcher phone = PHONE.matcher(text);
            while (phone.find()) {
                Map<String, Object> read = new LinkedHashMap<>();
                read.put("value", phone.group());
                read.put("confidence", "1");
                read.put("recogScore", "1");
                phones.add(read);
            }
        }
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("mailNo", call.param("mailNo"));
        model.put("extFeature", Collections.singletonMap("algoResult", com.alibaba.fastjson.JSON.toJSONString(lines)));
        model.put("structuredInformation", Collections.singletonMap("receiverPhoneNum", phones));
        return Collections.singletonMap("model", model);
    }

    private static Map<String, Object> receiver(String phone, String name, String inputType, boolean certain) {
        Map<String, Object> receiver = new LinkedHashMap<>();
        receiver.put("id", phone);
        receiver.put("receiverPhone", phone);
        receiver.put("receiverName", name);
        receiver.put("inputType", inputType);
        receiver.put("veryConfidence", certain);
        receiver.put("canEdit", true);
        if ("30".equals(inputType) || "31".equals(inputType)) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("tagCode", "userCenterMatch");
            tag.put("tagDesc", "客户中心");
            receiver.put("recTag", tag);
        }
        return receiver;
    }

    /** The texts of the codes in a Base64 JPEG/PNG picture (empty when it holds none); null when it is no picture. */
    static List<String> read(String base64) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64 == null ? "" : base64)));
        } catch (Exception e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        List<String> texts = new ArrayList<>();
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, hints)) {
                texts.add(result.getText());
            }
        } catch (NotFoundException e) {
            // no code on the label: nothing read
        }
        return texts;
    }
}
