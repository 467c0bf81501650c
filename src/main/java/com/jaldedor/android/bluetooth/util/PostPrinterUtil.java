/*
 * Maps Bluetooth printer names and model strings to printer type names registered with the shared
 * PrinterManager, and builds label-printer command bytes. A lazily created singleton holds the
 * built-in model list. The static printerTypeMap holds aliases from an original name to a target
 * type: it is seeded with "CNC" to "SC310" and extended from an IoTOrangeConfigModel. The register
 * methods add names to PrinterManager with ElectronicSheetPrinter, and the match methods search
 * the list first and then the map. Static helpers rewrite command bytes for certain labels and
 * wrap a bitmap in page, CG image and FORM/PRINT commands.
 */
package com.jaldedor.android.bluetooth.util;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.btlibrary.printer.PrinterManager;
import com.milavan.btlibrary.printer.interfaces.IOutPrinter;
import com.jaldedor.android.base.XSize;
import com.jaldedor.android.bluetooth.internal.PrinterLog;
import com.jaldedor.android.bluetooth.printer.ElectronicSheetPrinter;
import com.jaldedor.android.bluetoothprinter.util.ImageUtils;
import com.jaldedor.android.common.model.IoTOrangeConfigModel;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostPrinterUtil {

    public static transient volatile IpChange $ipChange;

    /**
     * Order matters: matching returns the first entry contained in the name. For a name holding
     * "KM-118MBT", the earlier "KM-118MBT" wins over the later "KM-118", so a longer model must
     * come before any shorter model it contains.
     */
    public String[] supportedPrinterModels = {"HDT334",
            "QR-386A",
            "KM-360",
            "KM-300",
            "CS4",
            "SC310",
            "SC319",
            "SC318",
            "BTP-P32",
            "BTP-P33",
            "BTP-UPN80I",
            "SNBC-UPN80I",
            "UPN80I",
            "QR-380A",
            "QR380A",
            "CB-A300",
            "PDD-150BT",
            "QR-588",
            "QR-488",
            "DL-750",
            "KM-202",
            "CB-W300BT",
            "KM-118MBT",
            "KM-188BT",
            "GP-1324D",
            "XP-365B",
            "HM-A300",
            "HM-A318",
            "HM-A320",
            "HM-A330",
            "HM-A350",
            "HM-A360",
            "JLP-352",
            "EXP341",
            "XP-DT108",
            "XP-460B",
            "XP-450B",
            "CS3",
            "ZTO688",
            "UC888-2",
            "IF3",
            "K316",
            "F01",
            "FHD-01",
            "XT423",
            "ZTO588",
            "UC888",
            "UT888",
            "蓝韵达T1",
            "GP-M321",
            "XT4131A",
            "GP-Q80",
            "Printer_",
            "SP201",
            "N41BT",
            "KM-100",
            "KM-108",
            "KM-118",
            "KM-200",
            "KM-218",
            "D45BT",
            "N42",
            "EK100",
            "CC3",
            "BTP-P39",
            "PDD-XN-520",
            "XP1-XY",
            "XP1-KM",
    };

    /**
     * Static and shared by all callers. Keys are name fragments and values are the types they map
     * to. matchPrinterType returns the value, while getDevicePrinterType returns the key itself.
     */
    public static Map<String,String> printerTypeMap;
    /**
     * Created on the first getInstance call, without synchronization.
     */
    private static PostPrinterUtil instance;
    private PostPrinterUtil() {
        printerTypeMap = new HashMap<>();
    }

    public static PostPrinterUtil getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PostPrinterUtil)ipChange.ipc$dispatch("aafa2d6c", new Object[0]);
        }
        //拓展的面单机
        if (instance == null) {
            instance = new PostPrinterUtil();
            // Put after the constructor has assigned a new empty map, so the map starts out with
            // just this entry.
            printerTypeMap.put("CNC", "SC310");
        }
        return instance;
    }

    /**
     * 底层库注册支持的打印机
     */
    public void registerSupportedPrinters() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        // The containment check keeps repeated calls from registering the same name twice.
        for (String model : supportedPrinterModels) {
            if (!PrinterManager.getInstance().getPrintersName().contains(model)) {
                PrinterManager.getInstance().registerPrinter(model, ElectronicSheetPrinter.class);
            }
        }
    }
    /**
     * 拓展面单机注册匹配
     */
    public void registerExpandPrinters(IoTOrangeConfigModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("73777889", new Object[]{this, model});
            return;
        }
        // Each expand entry overwrites any existing mapping for the same originalType. The same
        // pairs are collected into one JSON object and reported through PrinterLog.SLS once per
        // call, and a JSONException from put is printed while the loop continues.
        if(model!=null){
            List<IoTOrangeConfigModel.ExpandPrinterModel> expandPrinters = model.expandPrinters;
            JSONObject jsonObject = new JSONObject();
            for (IoTOrangeConfigModel.ExpandPrinterModel expandPrinter : expandPrinters) {
                printerTypeMap.put(expandPrinter.originalType, expandPrinter.targetType);
                try {
                    jsonObject.put(expandPrinter.originalType,expandPrinter.targetType);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            PrinterLog.SLS.reportExpandPrinter(jsonObject);
        }
        // Registration covers every key in the map, including the "CNC" seed and entries from
        // earlier calls, and it runs even when model is null.
        if(printerTypeMap == null || printerTypeMap.size() == 0) {
            return;
        }
        for (String printer : printerTypeMap.keySet()) {
            if (!PrinterManager.getInstance().getPrintersName().contains(printer)) {
                PrinterManager.getInstance().registerPrinter(printer, ElectronicSheetPrinter.class);
            }
        }
    }

    /**
     * 匹配打印机类型(通过型号)
     */
    public String matchPrinterType(String printerModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("9f352ae", new Object[]{this, printerModel});
        }
        if(printerModel == null) {
            return "";
        }
        // Built-in models win over aliases: a name containing "SC310" returns "SC310" before the
        // map is searched. Through the map, "CNC-1234" contains the key "CNC" and returns its
        // target "SC310".
        for (String model : supportedPrinterModels) {
            if (printerModel.contains(model)) {
                return model;
            }
        }
        if(printerTypeMap == null || printerTypeMap.size() == 0) {
            return "";
        }
        for (String model : printerTypeMap.keySet()) {
            if (printerModel.contains(model)) {
                return printerTypeMap.get(model);
            }
        }
        return "";
    }

    /**
     * 匹配打印机类型(通过蓝牙设备)
     */
    public String getDevicePrinterType(BluetoothDevice device) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("46b3baa", new Object[]{this, device});
        }
        if (device != null && device.getName() != null) {
            String deviceName = device.getName();
            // These four prefixes are checked before the list, so a name starting with one of them
            // returns it even when an earlier list entry also appears in the name. A null device
            // or a null name falls through to "".
            if (deviceName.startsWith("HM-A300")) {
                return "HM-A300";
            } else if (deviceName.startsWith("BTP-P39")) {
                return "BTP-P39";
            } else if (deviceName.startsWith("PDD-XN-520")) {
                return "PDD-XN-520";
            }else if (deviceName.startsWith("CC3")) {
                return "CC3";
            }
            for (String printerModel : supportedPrinterModels) {
                if (deviceName.contains(printerModel))return printerModel;
            }
            if(printerTypeMap == null || printerTypeMap.size() == 0) return "";
            // Unlike matchPrinterType, this returns the matched key rather than its target, so
            // "CNC-1234" gives "CNC".
            for (String printerModel : printerTypeMap.keySet()) {
                if (deviceName.contains(printerModel))return printerModel;
            }
        }

        return "";
    }
    /**
     * 判断打印机Label是否支持
     */
    public boolean isPrinterSupported(String printerLabel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("3dd7e577", new Object[]{this, printerLabel});
        }
        if(!TextUtils.isEmpty(printerLabel)) {
            return true;
        }
        if(printerLabel == null) {
            return false;
        }
        for(String model : supportedPrinterModels) {
            if(printerLabel.contains(model)) {
                return true;
            }
        }
        if(printerTypeMap == null || printerTypeMap.size() == 0) {
            return false;
        }
        for (String model : printerTypeMap.keySet()) {
            if (printerLabel.contains(model)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 预处理指令
     */
    public static byte[] preProcessCmd(String label, byte[] cmd){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[])ipChange.ipc$dispatch("20ec4937", new Object[]{label, cmd});
        }
        // When the label contains neither fragment, the same cmd array is returned.
        byte[] result = cmd;
        if(label != null && label.contains("CNCPC")) {
            // The marker includes the quotes and ",90", so only commands using that font with that
            // trailing value are located.
            String fontMarker="\"TSS24.BF2\",90";
            int index = indexOfBytes(0, fontMarker.getBytes(), cmd);
            result = stripTextSegment(index, cmd);
        }
        if(label != null && label.contains("CC3")) {
            try {
                // Round-trips the bytes through GB2312 so that the replacement works on text:
                // every "T 55 0" becomes "T 0 16". On an encoding exception, result keeps its
                // earlier value.
                result = new String(cmd, "GB2312").replace("T 55 0", "T 0 16").getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return  result;
    }

    private static byte[] stripTextSegment(int index, byte[] cmd) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[])ipChange.ipc$dispatch("9e10277b", new Object[]{index, cmd});
        }
        if(index == -1) {
            return cmd;
        }
        // The TEXT keyword and its coordinates come before the font name, so the search starts up
        // to 30 bytes before the marker. endIndex is the next TEXT after the marker, or failing
        // that the next BAR, and the bytes from textIndex up to endIndex are dropped. For example,
        // with TEXT at 100, the marker at 120 and the next TEXT at 160, bytes 100–159 are removed
        // and the tail moves down by 60.
        int textIndex = indexOfBytes(Math.max(0, index - 30), "TEXT".getBytes(), cmd); //TEXT 前面还有一个坐标
        int endIndex = indexOfBytes(index, "TEXT".getBytes(), cmd);
        if(endIndex == -1) {
            endIndex = indexOfBytes(index, "BAR".getBytes(), cmd);
        }
        // If either boundary is missing, the command is returned untouched rather than cut
        // partway.
        if(textIndex == -1 || endIndex == -1) {
            return cmd;
        }
        byte[] stripped = new byte[cmd.length];
        System.arraycopy(cmd, 0, stripped, 0, textIndex);
        System.arraycopy(cmd, endIndex, stripped, textIndex, cmd.length - endIndex);
        return  stripped;
    }

    /**
     * First start at or after offset where every byte of targetFrag matches, or -1. Starts are
     * tried only below source.length - targetFrag.length: for 10 bytes and a 4-byte fragment, starts 0
     * to 5.
     */
    private static int indexOfBytes(int offset,byte[] targetFrag, byte[] source){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("240b21dc", new Object[]{offset, targetFrag, source})).intValue();
        }
        int index = -1;
        for(int i = offset;i < source.length - targetFrag.length;i++){
            int sum = 0;
            for(int j = 0;j<targetFrag.length;j++){
                if(source[i+j]==targetFrag[j]){
                    sum++;
                }else{
                    break;
                }
            }
            if(sum == targetFrag.length){
                index = i;
                return index;
            }
        }
        return index;
    }

    public static byte[] transformBitmapImage(Bitmap bmp,int stXpoint, int stYpoint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[])ipChange.ipc$dispatch("1fe70df6", new Object[]{bmp, stXpoint, stYpoint});
        }
        stXpoint = (int)(stXpoint / 1.0F);
        stYpoint = (int)(stYpoint / 1.0F);
        bmp = ImageUtils.resizeImage(bmp, (int)(bmp.getWidth() / 1.0F), (int)(bmp.getHeight() / 1.0F));
        // Each row packs 8 pixels per byte, rounded up, so a width of 203 pixels gives 25 full
        // bytes plus 1, which is 26.
        int widthInByte = 0;
        if(bmp.getWidth() % 8 == 0){
            widthInByte = bmp.getWidth() / 8;
        }else{
            widthInByte = bmp.getWidth() / 8 + 1;
        }

        int height = bmp.getHeight();
        byte[] imgBytes = ImageUtils.getCompressedBinaryzationBytes(bmp, true);
        // The header fixes the page height at 1031 and the page width at 599 whatever the image
        // size. The CG line gives bytes per row, the row count and the x/y position, and the image
        // bytes follow it directly.
        String cmdStr = "! 0 200 200 1031 1\r\nPAGE-WIDTH 599\r\nCG " + widthInByte + " " + height + " "
                + stXpoint + " " + stYpoint + " ";
        byte[] headerAndImage = new byte[imgBytes.length + cmdStr.getBytes().length];
        System.arraycopy(cmdStr.getBytes(), 0, headerAndImage, 0, cmdStr.getBytes().length);
        System.arraycopy(imgBytes, 0, headerAndImage, cmdStr.getBytes().length, imgBytes.length);
        // The final array is the header bytes, then the image bytes, then "FORM\r\nPRINT\r\n",
        // copied in that order.
        byte[] result = new byte[headerAndImage.length + "FORM\r\nPRINT\r\n".getBytes().length];
        System.arraycopy(headerAndImage, 0, result, 0, headerAndImage.length);
        System.arraycopy("FORM\r\nPRINT\r\n".getBytes(), 0, result, headerAndImage.length, "FORM\r\nPRINT\r\n".getBytes().length);
        return result;
    }

    public static boolean customPrintBitmapImage(IOutPrinter outPrinter, Bitmap bmp, XSize size,int stXpoint, int stYpoint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("8d8176b7", new Object[]{outPrinter, bmp, size,stXpoint, stYpoint});
        }
        // Unlike transformBitmapImage, the page height and width come from size. The command is
        // sent in four print calls instead of one array: header, CG line, image bytes, then
        // GAP-SENSE, FORM and PRINT.
        int labelWidth = size.getWidth();
        String cmdHeadStr = "! 0 200 200 " + size.getHeight() + " 1\r\nPAGE-WIDTH " + labelWidth + "\r\n";

        stXpoint = (int)(stXpoint / 1.0F);
        stYpoint = (int)(stYpoint / 1.0F);
        bmp = ImageUtils.resizeImage(bmp, (int)(bmp.getWidth() / 1.0F), (int)(bmp.getHeight() / 1.0F));
        int widthInByte = 0;
        if(bmp.getWidth() % 8 == 0){
            widthInByte = bmp.getWidth() / 8;
        }else{
            widthInByte = bmp.getWidth() / 8 + 1;
        }

        int height = bmp.getHeight();
        byte[] imgBytes = ImageUtils.getCompressedBinaryzationBytes(bmp, true);
        String cmdBottomStr = "CG " + widthInByte + " " + height + " "
                + stXpoint + " " + stYpoint + " ";
        // Only an UnsupportedEncodingException returns false. true is returned once all four print
        // calls have returned.
        try {
            byte[] cmdHeadBytes = cmdHeadStr.getBytes("GB2312");
            byte[] cmdBottomBytes = cmdBottomStr.getBytes("GB2312");
            byte[] printCmd = "GAP-SENSE\r\nFORM\r\nPRINT\r\n".getBytes("GB2312");
            outPrinter.print(cmdHeadBytes, 0, cmdHeadBytes.length);
            outPrinter.print(cmdBottomBytes, 0, cmdBottomBytes.length);
            outPrinter.print(imgBytes, 0, imgBytes.length);
            outPrinter.print(printCmd, 0, printCmd.length);
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        return true;
    }
}
