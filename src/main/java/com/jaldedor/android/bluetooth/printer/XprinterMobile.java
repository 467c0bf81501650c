/*
 * Drives a label printer over a Bluetooth socket by writing GBK-encoded text commands for page
 * setup, text, lines, boxes, barcodes, QR codes, raster images and printing, dividing layout
 * coordinates and sizes by a scale taken from the configured template width. The constructor
 * starts a static reader thread that feeds every received byte to a frame-parsing state machine.
 * Bytes outside a status frame go into a 1024-byte wrap-around buffer, and complete status frames
 * reach handleStatus through onFrame, which reports task number and error to the print listener.
 * getPrinterModel and isReady2 clear that buffer, send a query, then poll it for the printer's
 * text reply.
 */
package com.jaldedor.android.bluetooth.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jaldedor.android.bluetoothprinter.util.CollectionUtils;
import com.jaldedor.android.bluetoothprinter.util.ImageUtils;
import com.jaldedor.android.bluetoothprinter.printer.AbsPrinter;
import com.jaldedor.android.bluetoothprinter.printer.CommonCommand;
import com.jaldedor.android.bluetoothprinter.printer.PrinterConfig;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IUpdateProgress;
import com.jaldedor.android.bluetoothprinter.util.PlaceholderUtil;
import com.jaldedor.android.common.tlog.XNLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class XprinterMobile extends AbsPrinter implements CertPrinter, IXNPrinter {
    private static final String MODEL = "XP1-XY";

    /**
     * Static, so it is shared by all instances: each new printer signals the previous reader to
     * stop before starting its own, so two readers do not keep competing for the same incoming
     * bytes.
     */
    private static MyThread readerThread;

    /**
     * Bit masks tested with (flag & mask) == mask in printTextLine, so a flag of 5 requests both
     * bold and underline.
     */
    public int flagNone = 0;
    public int flagBold = 1;
    public int flagUnderline = 4;
    /**
     * Selector for printTextLine: textType picks font "88" with a direct magnification, and any
     * other value picks a font and magnification from a size table.
     */
    public int barcodeType = 0;
    public int textType = 1;

    /**
     * These six defaults apply until setPrinterConfig copies the configured values over them.
     */
    private int titleFontSize = 26;//SF 默认字体为26
    private int bodyFontSize = 16;//SF1 默认为16，配置里读不到就设置个默认值
    private int smallFontSize = 12;//SF2 默认为12，配置里读不到就设置个默认值
    private int lineSpacing = 16; //默认16
    private int barcodeHeight = 38; //默认38
    private int barcodeWidth = 50; //默认50

    /**
     * Divisor for all incoming coordinates. It always equals 72 / dpi once a config is set, and
     * the defaults 1.2 and 60 already agree.
     */
    private float scale = 1.2f;
    private float dpi = 60;


    /**
     * Uses the base class to hold the socket, then replaces the shared reader thread with one
     * bound to this instance's parser and buffers.
     */
    public XprinterMobile(BluetoothSocket socket) {
        super(socket);

        if (readerThread != null) {
            readerThread.interrupt();
        }
        readerThread = new MyThread() {
            @Override
            public void run() {
                // Loops until interrupt() sets stopped, so the loop ends even if the read call
                // itself ignores the interrupt.
                while (!stopped) {
                    byte[] bw = readResponse(10);
                    if (!CollectionUtils.isEmpty(bw)) {
                        for (byte res : bw) {
                            // 不属于状态帧的字节放入接收缓冲区
                            if (parse(res) == -1) {
                                synchronized (receiveBuffer) {
                                    // The write index wraps to 0 at 1024, so later bytes overwrite
                                    // the start of the buffer instead of overflowing it. The
                                    // synchronized block keeps this consistent with
                                    // getPrinterModel's clearing and reading.
                                    receiveBuffer[receiveCount++] = res;
                                    if (receiveCount >= receiveBuffer.length) {
                                        receiveCount = 0;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        readerThread.start();

    }

    /**
     * Thread whose interrupt also raises a volatile stop flag checked by the reader loop.
     */
    public class MyThread extends Thread {
        public volatile boolean stopped = false;

        MyThread() {}

        @Override
        public void interrupt() {
            stopped = true;
            super.interrupt();
        }
    }

    /**
     * True when the string has at least one ASCII letter. Null gives false.
     */
    public static boolean isContainLetter(String content) {
        return content != null && content.matches(".*[a-zA-Z]+.*");
    }

    /**
     * Reads b[3] first and shifts it up, so b[0] ends as the lowest byte. For example {0x01, 0x02,
     * 0x00, 0x00} gives 0x0201 = 513. Needs at least four bytes.
     */
    public static int bytesToInt(byte[] b) {
        int mask = 0xff;
        int temp = 0;
        int res = 0;
        // 小端序：b[0] 为最低字节
        for (int i = 3; i >= 0; i--) {
            res <<= 8;
            temp = b[i] & mask;
            res |= temp;
        }
        return res;
    }

    @Override
    public void setPrinterConfig(PrinterConfig config) {
        super.setPrinterConfig(config);
        if (config != null) {
            switch (config.templateWidth) {
                case 0: {
                    dpi = 40;
                }
                break;
                case 1: {
                    dpi = 60;
                }
                break;
                case 2: {
                    dpi = 72;
                }
                break;
            }

            scale = 72 / dpi;

            titleFontSize = config.titleFontSize;
            bodyFontSize = config.bodyFontSize;
            smallFontSize = config.smallFontSize;
            lineSpacing = config.lineSpacing;
            barcodeHeight = config.barcodeHeight;
            barcodeWidth = config.barcodeWidth;
        }
    }

    @Override
    public void setPageSize(int width, int height, int direction) {
        StringBuffer sb = new StringBuffer();
        sb.append("SHIFT 0,0\r\n");
        sb.append("! 0 " + 200 + " " + 200 + " " + (int) (height / scale) + " "
                + 1 + " " + "\r\n");
        sb.append("PW " + (int) (width / scale) + "\r\n");

        if (direction == 0) {
            sb.append("PRINT-ORIENT 0\r\n");
        } else {
            sb.append("PRINT-ORIENT 1\r\n");
        }

        write(sb.toString(), "GBK");
    }

    @Override
    public void drawText(String text, int x, int y, int typeface,
							  int fontSize, int flag, int angle) {
        x = (int) (x / scale);
        y = (int) (y / scale);
        fontSize = (int) (fontSize / scale);

        if (text.startsWith("SF-")) {
            text = text.replace("SF-", "");
            printTextLine(text, x, y, textType, titleFontSize, flag, true, angle);
        } else if (text.startsWith("SF1-")) {
            text = text.replace("SF1-", "");
            if (isDefaultWidth()){
                printTextLine(text, x, y, textType, smallFontSize, flag, true, angle);
            } else {
                printTextLine(text, x, y, textType, lineSpacing, flag, false, angle);
            }
        } else if (text.startsWith("SF2-")) {
            text = text.replace("SF2-", "");
            if (isDefaultWidth()){
                printTextLine(text, x, y, textType, barcodeHeight, flag, true, angle);
            } else {
                printTextLine(text, x, y, textType, barcodeWidth, flag, false, angle);
            }
        } else if (PlaceholderUtil.isContainSLPlaceholder(text)) {
            String slp = PlaceholderUtil.getSLPlaceholder(text);
            text = text.replace(slp, "");
            // Placeholder branches ignore the incoming fontSize and use the placeholder's number
            // times 8, so a scale of 3 gives size 24. A non-numeric scale throws
            // NumberFormatException.
            int scale = Integer.parseInt(PlaceholderUtil.getScaleFromSLPlaceHolder(slp));
            fontSize = scale * 8;
            printTextLine(text, x, y, textType, fontSize, flag, false, angle);
        } else if (PlaceholderUtil.isContainSCPlaceholder(text)) {
            String scp = PlaceholderUtil.getSCPlaceholder(text);
            text = text.replace(scp, "");
            int scale = Integer.parseInt(PlaceholderUtil.getScaleFromSCPlaceHolder(scp));
            fontSize = scale * 8;
            printTextLine(text, x, y, textType, fontSize, flag, true, angle);
        } else if (text.startsWith("BC-")) { //条码转文字
            text = text.replace("BC-", "");
            printTextLine(text, x, y, barcodeType, fontSize, flag, true, angle);
        } else {
            printTextLine(text, x, y, barcodeType, fontSize, flag, false, angle);
        }
    }

    /**
     * True only when a config is set and its templateWidth is 0, which is the 40 dpi layout.
     */
    private boolean isDefaultWidth() {
        if (printerConfig != null) {
            if (printerConfig.templateWidth == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one text command with its prefix and suffix commands. Default font is "1" and default
     * magnification is 8. The magnification is written twice to SETMAG, for both axes.
     */
    private void printTextLine(String text, int x, int y, int textType, int fontSize, int flag, boolean lineCenter, int orientation) {
        String font = "1";
        String pt = "T";
		int template = 8;

        if (textType == this.textType) {
            // Centered text longer than 8 characters at 40 dpi or less uses bodyFontSize as
            // magnification in place of the requested size.
            if (lineCenter && dpi <= 40 && text.length() > 8){
                template = bodyFontSize;
            } else {
                template = fontSize;
            }
            font = "88";
        } else {
            // Bands are checked in order. For example fontSize 20 gives font "0" with SETMAG 1,
            // and 25 to 27 fall to the "<= 32" band with font "1" and magnification 2. Exactly 28
            // sets font "99" and keeps magnification 8.
            if (fontSize <= 16) {
            	template = 1;
            } else if (fontSize <= 24) {
            	template = 1;
                font = "0";
            } else if (fontSize == 28) {
                font = "99";
            } else if (fontSize <= 32) {
            	template = 2;
            } else if (fontSize <= 48) {
            	template = 2;
                font = "0";
            } else if (fontSize <= 64) {
            	template = 4;
            } else if (fontSize <= 72) {
            	template = 2;
                font = "4";
            } else if (fontSize <= 110) {
            	template = 4;
                font = "0";
            } else {
            	template = 1;
                font = "0";
            }
        }

        // A non-zero orientation is appended to the command name, so 90 produces "T90".
        if (orientation != 0) {
            pt = "T" + orientation;
        }

        String prefix = "";

        // When centering, the position along the text's direction is reset to 0: x for 0 and 180
        // degrees, y otherwise. The printer then centers it.
        if (lineCenter) {
            prefix += "CENTER\r\n";

            if (orientation == 0 || orientation == 180){
                x = 0;
            } else {
                y = 0;
            }
        }

        if ((flag & flagBold) == flagBold) {
            prefix += "SETBOLD 2\r\n";
        }
        if ((flag & flagUnderline) == flagUnderline) {
            prefix += "UNDERLINE ON\n";
        }

        prefix += String.format("SETMAG %d %d\r\n", template, template);

        StringBuilder sb = new StringBuilder(prefix).append(
                String.format("%s %s %d %d %d %s\r\n", pt, font, 0, x, y,
                        text));
        // LEFT, SETBOLD 0 and UNDERLINE OFF restore the defaults after this line so later commands
        // are not centered, bold or underlined.
        if (lineCenter) {
            sb.append("LEFT\r\n");
        }
        if ((flag & flagBold) == flagBold) {
            sb.append("SETBOLD 0\r\n");
        }
        if ((flag & flagUnderline) == flagUnderline) {
            sb.append("UNDERLINE OFF\n");
        }
        write(sb.toString(), "GBK");
    }


    @Override
    public void drawLine(int direction, int startX, int startY, int endX,
							 int endY, int width) {

		startX = (int) (startX / scale);
		startY = (int) (startY / scale);
		endX = (int) (endX / scale);
		endY = (int) (endY / scale);

		if (startY == endY && width < 5) {
			width += 2;
		}

		String pt = String.format("LINE %d %d %d %d %d\r\n", startX, startY, endX, endY, width);

		write(pt, "GBK");

    }

    @Override
    public void drawBarcode(String text, int x, int y, int w, int h,
							   int type, int rotate) {
        if (text.startsWith("BC-")) {
            text = text.replace("BC-", "");
            printBarcodeCommand(text, x, y, w, h, type, true, rotate);
        } else {
            printBarcodeCommand(text, x, y, w, h, type, false, rotate);
        }
    }

    private void printBarcodeCommand(String text, int x, int y, int w, int h, int type, boolean lineCenter, int rotate) {
        // Empty or null text sends nothing.
        if (TextUtils.isEmpty(text)) return;

		x = (int) (x / scale);
		y = (int) (y / scale);
		w = (int) (w / scale);
		h = (int) (h / scale);

        String tip = "";
        // Rotations of 90 and 270 use the vertical command, and every other angle uses the
        // horizontal one.
        String pt = (rotate == 90 || rotate == 270) ? "VB" : "B";

        if (lineCenter) {
            if (rotate == 0 || rotate == 180){
                x = 0;
            } else {
                y = 0;
            }

            tip += "CENTER\r\n";
        }

        String sort = "";
        // Type codes 0 to 8 select a symbology constant. Any other code falls back to Code 128.
        switch (type) {
            case 0:
                sort = CommonCommand.code128;
                break;
            case 1:
                sort = CommonCommand.code39;
                break;
            case 2:
                sort = CommonCommand.code93;
                break;
            case 3:
                sort = CommonCommand.codabar;
                break;
            case 4:
                sort = CommonCommand.ean8;
                break;
            case 5:
                sort = CommonCommand.ean13;
                break;
            case 6:
                sort = CommonCommand.upca;
                break;
            case 7:
                sort = CommonCommand.upce;
                break;
            case 8:
                sort = CommonCommand.i2of5;
                break;
            default:
                sort = CommonCommand.code128;
                break;
        }
        // Fields are written in the order symbology, scaled h, 1, scaled w, x, y, then the data.
        pt = String.format("%s %s %d %d %d %d %d %s\r\n", pt, sort, h, 1, w, x, y, text);

        StringBuilder sb = new StringBuilder(tip).append(pt);

        if (lineCenter) {
            sb.append("LEFT\r\n");
        }

        write(sb.toString(), "GBK");
    }

    @Override
    public void drawBox(int direction,  int startX, int startY, int endX, int endY, int width) {

		startX = (int) (startX / scale);
		startY = (int) (startY / scale);
		endX = (int) (endX / scale);
		endY = (int) (endY / scale);
		width = (int) (width / scale);

		String pt = "BOX " + startX + " " + startY + " " + endX + " " + endY + " " + width + "\r\n";
		write(pt, "GBK");
    }

    /**
     * Draws a filled rectangle as one horizontal line whose thickness is the unscaled height endY
     * - startY. drawLine adds 2 when that height is under 5.
     */
    public void drawRect(int orientation, int startX, int startY, int endX, int endY) {
        // 用一条线宽为矩形高度的横线画出矩形
        drawLine(orientation, startX, startY, endX, startY, endY - startY);
    }

    @Override
    public void drawQrCode(String text, int left, int top, int width, int height, int ecc, int length) {
        if (!TextUtils.isEmpty(text)) {
			top = (int) (top / scale);
			width = (int) (width / scale);

			String pt = null;

			String err = "H";  //纠错等级
			// ecc 0 to 3 selects L, M, Q or H. Any other value keeps the default of H.
			switch (ecc) {
				case 0:
					err = "L";
					break;
				case 1:
					err = "M";
					break;
				case 2:
					err = "Q";
					break;
				case 3:
					err = "H";
					break;
			}

			int magnify = 2; //条码放大倍数
			int unitmm = width;  //条码模块的宽度

			pt = String.format("BARCODE QR %d %d M %d U %d\r\n",
					(int) (left / scale), top,
					magnify, unitmm);
			pt += String.format("%sA,%s\r\n",
					err, text);
			pt += "ENDQR\r\n";
			write(pt, "GBK");
		}

    }

    @Override
    public void drawBitmap(Bitmap bitmap, int left, int top) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

		height = (int) (height / scale);
		width = (int) (width / scale);

		Bitmap mBitmap = ImageUtils.resizeImage(bitmap, width, height);

        int w_byte = mBitmap.getWidth() % 8 == 0 ? mBitmap.getWidth() / 8
				: (mBitmap.getWidth() / 8 + 1);

        byte[] bts = ImageUtils.getCompressedBinaryzationBytes(
                mBitmap, true);
        printRaster(bts, w_byte, height,
                left, top);
    }

	/**
	 * width is in bytes per row, not pixels. The text header, the raw bytes and the closing CRLF
	 * must be written in this order as one command.
	 */
	public void printRaster(
            byte[] input, int width, int height,
            int left, int top) {
		left = (int) (left / scale);
		top = (int) (top / scale);
        StringBuilder sb = new StringBuilder();
        sb.append("CG ").append(width).append(" ")
                .append(height).append(" ").append(left)
                .append(" ").append(top).append(" ");
        write(sb.toString(), "GBK");
        write(input);
        write("\r\n", "GBK");
    }


	@Override
	public void drawBitmapRect(Bitmap originalBitmap, int left, int top, int w, int h) {
        Bitmap bitmap = ImageUtils.resizeImage(originalBitmap, w, h);
		drawBitmap(bitmap, left, top);
	}

    public void home() {
        write("HOME\r\n");
    }

    @Override
    public void print() {
        String pt = "PRINT\r\n";
        write(pt, "GBK");

		printListener.onPrintSuccess();

    }

	@Override
	public void printWithCount(int count) {
		String pt = "PRINTID " + count + "\r\n";
		write(pt, "GBK");
		printListener.onPrintSuccess();
	}

	@Override
	public String getPrinterModel() {

		synchronized (receiveBuffer) {
			Arrays.fill(receiveBuffer, (byte) 0);
			receiveCount = 0;
		}

		write("OUT \"Ver=\";_VERSION$\r\n", "GBK");

		int tryCountMax = 5;
		String ret = "";
		while ((tryCountMax--) > 0) {
			synchronized (receiveBuffer) {
				ret = new String(receiveBuffer);
			}
			if (ret.contains("Ver=") && ret.contains("\r\n")) {
				break;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (ret.contains("Ver=") && ret.contains("\r\n")) {
			ret = ret.substring(ret.indexOf("Ver=") + 4
					, ret.indexOf("\r\n", ret.indexOf("Ver=") + 4));
			return ret;
		} else {
			return "";
		}
	}


    @Override
    public void updateFirmware(File updateFile, IUpdateProgress listener) {

        InputStream inputStream = null;
        boolean failed = true;
        try {
            byte[] tem = new byte[1024 * 4];
            long totolSize = updateFile.length();
            long curSize = 0;
            inputStream = new FileInputStream(updateFile);

            int readSize = 0;
            while (true) {
                readSize = inputStream.read(tem);
                if (readSize == -1) {
                    failed = false;
                    break;
                }
                curSize += readSize;
                if (!writeBytes(tem, 0, readSize)) {
                    break;
                }
                listener.onProgress((int) ((100 * curSize) / totolSize));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (failed) {
            listener.onFailure();
        } else {
            listener.onProgress(100);
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isReady2() {
        XNLog.i("XP1-XY", "开始鉴权");
        int[] key = {0x00, 0x00, 0x00, 0x00}; // 鉴权密钥
        int[] client_random = new int[4];
        for (int i = 0; i < 4; i++) {
            client_random[i] = (int) (System.currentTimeMillis() & 0xFFL);
        }
        int[] server_expect = new int[4];
        for (int i = 0; i < 4; i++) {
            server_expect[i] = client_random[i] ^ key[i];
        }
        String pt = String.format("CERT1 %02x%02x%02x%02x\r\n",
                client_random[0], client_random[1], client_random[2], client_random[3]);

        Arrays.fill(receiveBuffer, (byte) 0);
        receiveCount = 0;

        write(pt, "GBK");

        int tryCountMax = 5;
        String ret = "";
        while ((tryCountMax--) > 0) {
            ret = new String(receiveBuffer);
            if (ret.contains("[") && ret.contains("\r\n")) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (ret.contains("[") && ret.contains("\r\n")) {
            // Takes the hex text between "[" and the first comma and decodes two characters per
            // byte, accepting either letter case. Any non-hex character returns false.
            String res_sz = ret.substring(ret.indexOf("[") + 1, ret.indexOf(","));
            int[] a1 = new int[4];
            for (int i = 0; i < 4; i++) {
                int h = 0;
                for (int j = 0; j < 2; j++) {
                    h = h << 4;
                    char c = res_sz.charAt(i * 2 + j);
                    if (c >= '0' && c <= '9') {
                        h += c - '0';
                    } else if (c >= 'A' && c <= 'F') {
                        h = h + 10 + c - 'A';
                    } else if (c >= 'a' && c <= 'f') {
                        h = h + 10 + c - 'a';
                    } else {
                        return false;
                    }
                }
                a1[i] = h;
            }
            boolean auth_res = true;
            for (int i = 0; i < 4; i++) {
                if (a1[i] != server_expect[i]) {
                    auth_res = false;
                    break;
                }
            }

            if (!auth_res) {
                XNLog.e("XP1-XY", "初次鉴权失败");
                return false;
            }

            //算第二次的向量
            String res_sz2 = ret.substring(ret.indexOf(",") + 1, ret.indexOf("]"));
            int[] a2 = new int[4];
            for (int i = 0; i < 4; i++) {
                int h = 0;
                for (int j = 0; j < 2; j++) {
                    h = h << 4;
                    char c = res_sz2.charAt(i * 2 + j);
                    if (c >= '0' && c <= '9') {
                        h += c - '0';
                    } else if (c >= 'A' && c <= 'F') {
                        h = h + 10 + c - 'A';
                    } else if (c >= 'a' && c <= 'f') {
                        h = h + 10 + c - 'a';
                    } else {
                        return false;
                    }
                }
                a2[i] = h;
            }
            for (int i = 0; i < 4; i++) {
                a2[i] ^= key[i];
            }
            String pt2 = String.format("CERT2 %02x%02x%02x%02x\r\n",
                    a2[0], a2[1], a2[2], a2[3]);
            Arrays.fill(receiveBuffer, (byte) 0);
            receiveCount = 0;

            write(pt2, "GBK");
            tryCountMax = 5;
            ret = "";
            while ((tryCountMax--) > 0) {
                ret = new String(receiveBuffer);
                if (ret.contains("[") && ret.contains("\r\n")) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (ret.contains("[") && ret.contains("\r\n")) {
                if (ret.contains("FAIL")) {
                    XNLog.e("XP1-XY", "鉴权失败");
                    return false;
                } else {
                    XNLog.e("XP1-XY", "鉴权成功");
                    return true;
                }
            } else {
                XNLog.e("XP1-XY", "鉴权失败");
                return false;
            }
        } else {
            XNLog.e("XP1-XY", "鉴权失败");
            return false;
        }
    }

    /**
     * 状态数据：第0字节为状态位，第1-4字节为任务号（小端序）。
     * @param data
     */
    private void handleStatus(byte[] data) {
        String errmsg = "";
        int status = 0;
        int responseCode = bytesToInt(new byte[]{data[1], data[2], data[3], data[4]});
        if (data[0] == 0x00) {
            errmsg = "打印成功";
        } else if ((data[0] & 0x01) == 0x01) {
            errmsg = "失败缺纸";
            status = 1;
        } else if ((data[0] & 0x02) == 0x02) {
            errmsg = "失败开盖";
            status = 2;
        }

        if (printListener != null) {
            printListener.onPrintMessage(responseCode, status, errmsg);
        }
    }

    public enum FsmStatus {
        FSM_RCV_HEAD,
        FSM_RCV_TYPE,
        FSM_RCV_LEN,
        FSM_RCV_DAT,
        FSM_RCV_END,
    }

    /**
     * Parser state persists across calls because a frame can span several reads.
     */
    private FsmStatus state = FsmStatus.FSM_RCV_HEAD;
    private int framelen = 0;
    private int bytecnt = 0;
    private int frametype = 0;
    /**
     * Type 2 frames carry command status and go to handleStatus. Type 1 frames are ignored. The
     * whole 128-byte frame buffer is passed, not just framelen bytes.
     */
    public void onFrame(int frametype, byte[] bytes) {
        if (frametype == 1) {
            // 暂时先不处理
        } else if (frametype == 2) {
            // 命令执行的状态
            handleStatus(bytes);
        }
    }

    // 用状态机解析打印机返回的帧：帧头 0xaa、类型、两字节长度、数据、帧尾 0xff
    private int parse(byte b) {
        // Returns -1 for a byte that is not part of a frame, which the reader then keeps as text.
        // This covers any byte seen while waiting for 0xaa and a closing byte that is not 0xff,
        // and the parser returns to waiting for a header in both cases. All other bytes return 0.
        switch (state) {
            case FSM_RCV_HEAD: {
                if (b != (byte) 0xaa) {
                    return -1;
                } else {
                    state = FsmStatus.FSM_RCV_TYPE;
                }
                break;
            }
            case FSM_RCV_TYPE: {
                frametype = b;
                state = FsmStatus.FSM_RCV_LEN;
                bytecnt = 0;
                framelen = 0;
                break;
            }
            case FSM_RCV_LEN: {
                // The two length bytes are little-endian: 0x05 then 0x00 gives 5.
                framelen |= ((b & 0xff) << (bytecnt * 8));
                bytecnt += 1;
                if (bytecnt >= 2) {
                    bytecnt = 0;
                    if (framelen > frameData.length) {
                        // 长度超出帧缓冲区，丢弃该帧并重新等待帧头
                        state = FsmStatus.FSM_RCV_HEAD;
                    } else {
                        state = FsmStatus.FSM_RCV_DAT;
                    }
                }
                break;
            }
            case FSM_RCV_DAT: {
                frameData[bytecnt++] = b;
                if (bytecnt >= framelen) {
                    state = FsmStatus.FSM_RCV_END;
                }
                break;
            }
            case FSM_RCV_END: {
                state = FsmStatus.FSM_RCV_HEAD;
                if (b != (byte) 0xff)
                    return -1;
                else {
                    onFrame(frametype, frameData);
                }
                break;
            }
        }
        return 0;
    }

    /**
     * Holds at most 128 data bytes. Frames that declare a longer length are dropped before any
     * data is stored.
     */
    private byte[] frameData = new byte[128];
    private byte[] receiveBuffer = new byte[1024];
    private int receiveCount = 0;


    public void drawGrid(int orientation, int startX, int startY, int endX, int endY, int width, int outWidth, int outType) {
    }

    @Override
    public String getModel() {
        return "XP1";
    }

    @Override
    public String getFirmwareVersion() {
        return MODEL;
    }

    /**
     * The reader thread calls the one-argument read, not this method.
     */
    @Override
    public String readResponse() {
        return "";
    }


}
