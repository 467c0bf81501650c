/*
 * Drives a label printer over a Bluetooth socket by turning drawing calls into text command lines,
 * gathering them in commandBuffer and sending them in one write. A job calls setPageSize first,
 * which starts a fresh buffer with the page header and records the print mode. It then calls the
 * draw methods, each dividing its coordinates by scale (72 over the dpi chosen in
 * setPrinterConfig) and appending its command, and ends with print or printWithCount, which append
 * the closing lines and write the buffer. Replies are read on background threads, cut into 11-byte
 * frames and passed through dispatchResponse to parseResponse, which reports to printListener and
 * lowers the static pendingJobs count that keeps the response thread alive. Most methods first
 * check the static $ipChange hook and, when it is set, hand their arguments to ipc$dispatch
 * instead of running their own body.
 */
package com.jaldedor.android.bluetooth.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.btlibrary.printer.PrinterManager;
import com.jaldedor.android.bluetoothprinter.util.ImageUtils;
import com.jaldedor.android.bluetooth.util.AppSigning;
import com.jaldedor.android.bluetooth.util.KMUtils;
import com.jaldedor.android.bluetooth.util.PlaceholderUtil;
import com.jaldedor.android.bluetoothprinter.printer.AbsPrinter;
import com.jaldedor.android.bluetoothprinter.printer.CommonCommand;
import com.jaldedor.android.bluetoothprinter.printer.PrinterConfig;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IUpdateProgress;
import com.jaldedor.android.common.tlog.XNLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Set;

/**
 * Every instance shares one reader-thread slot, one job count and one hook, while the buffer,
 * scale, dpi and print mode are kept per instance.
 */
public class KMPrinterMobile extends AbsPrinter implements IXNPrinter {
    /**
     * When this static hook is assigned, each method that checks it passes its receiver and boxed
     * arguments to ipc$dispatch under a fixed key, skips its own body and returns the dispatch
     * result cast to its own type; while it is null the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    // 标签机器型号
    private static final String modelName = "XP1-KM";
    // 缩放比例
    private float scale = 1.2f;
    //分辨率
    private float dpi = 60f;
    /**
     * setPageSize replaces this buffer with the page header, each draw method appends to it
     * through KMUtils.byteMerger, and print() writes it and sets it to null, so setPageSize must
     * come before the next label's draw calls.
     */
    public byte[] commandBuffer;
    private byte[] readBuffer = new byte[1024];
    private boolean paused = false;
    private int offset = 0;
    // 打印结束指令的类型
    private int printMode = 0;
    /**
     * These layout values start with defaults and are overwritten by setPrinterConfig whenever it
     * gets a non-null config.
     */
    private int marginLeft = 26;
    private int marginTop = 20;
    private int lineSpacing = 12;
    private int charSpacing = 20;
    private int labelWidth = 38;
    private int labelHeight = 50;
    /**
     * The class keeps one reader thread: each new instance interrupts the previous one, which sets
     * its stopped flag, and then starts its own.
     */
    private static MyThread readerThread; // 接收打印机数据的子线程
    // 绘制样式：加粗
    public int boldFlag = 1;
    // 绘制样式：下划线
    public int underlineFlag = 4;
    /**
     * Static, so shared by all instances; the response thread keeps running while it is above 0.
     * print() and printWithCount() each add one, a success reply
     * subtracts one, and a failed connection check resets it to 0.
     */
    private static volatile int pendingJobs = 0;

    public KMPrinterMobile(BluetoothSocket bs) {
        super(bs);
        // The old loop checks stopped only between reads, so it ends once the read it is in
        // returns.
        if (readerThread != null) {
            readerThread.interrupt();
        }

        // Inside this anonymous MyThread subclass the name $ipChange resolves to the inherited
        // MyThread instance field, not to the printer's static hook.
        readerThread = new KMPrinterMobile.MyThread() {
            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    Object[] args = new Object[]{this};
                    change.ipc$dispatch("5c510192", args);
                } else {
                    while(!stopped) {
                        // Each pass reads one reply with argument 2 and turns it into hex text; a
                        // null text ends the thread for good, even while stopped is still false.
                        byte[] br = KMPrinterMobile.this.readResponse(2);
                        String hexChar = KMUtils.byteToHexstr(br);
                        if (hexChar == null) {
                            return;
                        }

                        // Only replies whose hex text contains both A5 and FF are split, into
                        // whole 11-byte frames: 22 bytes give two frames, and 25 bytes also give
                        // two, with the last 3 bytes left unparsed.
                        if (hexChar.contains("A5") && hexChar.contains("FF")) {
                            for(int i = 0; i < br.length / 11; ++i) {
                                byte[] b = new byte[11];
                                System.arraycopy(br, i * 11, b, 0, 11);
                                dispatchResponse(KMPrinterMobile.this, b);
                            }
                        }
                    }

                }
            }
        };
        // The reader starts as soon as the socket is handed over, before any label is sent.
        readerThread.start();
    }

    /**
     * Static bridge from the reader threads to the private parseResponse of the given printer; the
     * frame needs at least 10 bytes, since parseResponse reads indexes 1 to 9.
     */
    public static void dispatchResponse(KMPrinterMobile callBack, byte[] delegate) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{callBack, delegate};
            change.ipc$dispatch("27f64b41", args);
        } else {
            callBack.parseResponse(delegate);
        }
    }

    /**
     * Polled by the response thread on every pass; the field is volatile, so changes made under
     * the class lock in print or parseResponse are seen without taking the lock here.
     */
    public static int getPendingJobs() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[0];
            return ((Number)change.ipc$dispatch("5f95765", args)).intValue();
        } else {
            return pendingJobs;
        }
    }

    /*
        该接口主要是初始化指令，指令编写以标签纸的左上角为起始(0,0)，纵向为y轴，横向为x轴。
    */
    @Override
    public void setPageSize(int x, int y, int height) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, new Integer(x), new Integer(y), new Integer(height)};
            change.ipc$dispatch("2619793b", args);
        } else {
            // The height argument becomes printMode, which later picks the closing lines in
            // print() and printWithCount(); y and x become page height and print width divided by
            // scale, so at scale 1.2, y = 600 gives 500 and x = 480 gives 400.
            printMode = height;
            StringBuffer sb = new StringBuffer();
            sb.append("! 0 200 200 " + (int) (y / scale) + " 1" + "\r\n");// 本指令设定标签原点开始打印
            sb.append("PW " + (int) (x / scale) + "\r\n");// 本指令设定打印宽度，即一行的最大宽度
            byte[] commandBeforePrint = KMUtils.strTobytes(sb.toString());
            // Assigning rather than appending drops whatever an earlier label left in the buffer.
            commandBuffer = commandBeforePrint;
        }
    }

    /**
     * After the superclass stores the config, templateWidth 0, 1 or 2 chooses dpi 40, 60 or 72,
     * any other value keeps the current dpi, and scale becomes 72/dpi: 1.8, 1.2 or 1.0. A null
     * config leaves scale and the layout fields as they were.
     */
    @Override
    public void setPrinterConfig(PrinterConfig printerConfig) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, printerConfig};
            change.ipc$dispatch("f158880e", args);
        } else {
            super.setPrinterConfig(printerConfig);
            if (printerConfig != null) {
                switch(printerConfig.templateWidth) {
                    case 0:
                        this.dpi = 40.0F;
                        break;
                    case 1:
                        this.dpi = 60.0F;
                        break;
                    case 2:
                        this.dpi = 72.0F;
                        break;
                    default:
                        break;
                }

                this.scale = 72.0F / this.dpi;
                // Each layout field takes the config field on the same line, whatever the two are
                // called.
                this.marginLeft = printerConfig.titleFontSize;
                this.marginTop = printerConfig.bodyFontSize;
                this.lineSpacing = printerConfig.smallFontSize;
                this.charSpacing = printerConfig.lineSpacing;
                this.labelWidth = printerConfig.barcodeHeight;
                this.labelHeight = printerConfig.barcodeWidth;
            }

        }
    }

    // 绘制文本：按字号换算打印机字体倍率，并处理 SF-/SF1-/SF2-/BC- 前缀及 SL/SC 占位符
    @Override
    public void drawText(String text, int x, int y, int boldsequens, int size, int style, int rotation) {
        // content starts as text and loses each recognized prefix or placeholder below; none of
        // this runs when the hook is set.
        String content = text;
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, text, new Integer(x), new Integer(y), new Integer(boldsequens), new Integer(size), new Integer(style), new Integer(rotation)};
            change.ipc$dispatch("9ae237d2", args);
        } else {
            // The requested size is first mapped: 16 becomes 19, other values up to 28 become 24,
            // 29 to 32 are multiplied by 1.1 (30 gives 33), 40 and 48 both become 67, the rest of
            // 33 to 64 are multiplied by 1.2 (60 gives 72), 65 to 84 by 1.1 (80 gives 88), 85 to
            // 96 by 1.4 (90 gives 126), and larger sizes are kept.
            if (size != 16) {
                if (size <= 28) {
                    size = 24;
                } else if (size > 32) {
                    if (size != 40 && size != 48) {
                        if (size <= 56) {
                            size = (int)((double)size * 1.2);
                        } else if (size <= 64) {
                            size = (int)((double)size * 1.2);
                        } else if (size <= 84) {
                            size = (int)((double)size * 1.1);
                        } else if (size <= 96) {
                            size = (int)((double)size * 1.4);
                        }
                    } else {
                        size = (int)((double)56 * 1.2);
                    }
                } else {
                    size = (int)((double)size * 1.1);
                }
            } else {
                size = (int)((double)size * 1.2);
            }

            boolean centered = false;
            boolean arialFont = false;
            // Prefixes are tested in order and later ones override earlier sizes, so SF- followed
            // by SF1- ends at 72; SF- is tested on the original text, the rest on content, and
            // String.replace removes every occurrence, not only the leading one.
            if (text.startsWith("SF-")) {
                content = text.replace("SF-", "");
                centered = true;
                size = 80;
                arialFont = true;
            }

            if (content.startsWith("SF1-")) {
                content = content.replace("SF1-", "");
                size = 72;
                arialFont = true;
            }

            if (content.startsWith("SF2-")) {
                content = content.replace("SF2-", "");
                size = 176;
                arialFont = true;
            }

            if (content.startsWith("BC-")) {
                content = content.replace("BC-", "");
                centered = true;
            }

            // The SL placeholder is cut out and its scale picks a fixed size: 2 gives 48 at dpi 40
            // and 64 otherwise, 4 gives 100, 5 gives 154, other scales keep the size from above. A
            // non-numeric scale makes Byte.parseByte throw NumberFormatException, and drawText
            // then leaves with nothing appended.
            if (PlaceholderUtil.isContainSLPlaceholder(content)) {
                String placeholder = PlaceholderUtil.getSLPlaceholder(content);
                content = content.replace(placeholder, "");
                placeholder = PlaceholderUtil.getScaleFromSLPlaceHolder(placeholder);
                byte barcodeScale = Byte.parseByte(placeholder);
                switch(barcodeScale) {
                    case 2:
                        if (this.dpi == 40.0F) {
                            size = 48;
                        } else {
                            size = 64;
                        }
                        break;
                    case 4:
                        size = 100;
                        break;
                    case 5:
                        size = 154;
                        break;
                    default:
                        break;
                }

                arialFont = true;
            }

            // An SC placeholder always centers the text in Arial; scale 3 gives 98 when the
            // remaining content has at most 8 characters and 74 when longer, any other scale 120.
            if (PlaceholderUtil.isContainSCPlaceholder(content)) {
                String scPlaceholder = PlaceholderUtil.getSCPlaceholder(content);
                content = content.replace(scPlaceholder, "");
                scPlaceholder = PlaceholderUtil.getScaleFromSCPlaceHolder(scPlaceholder);
                byte scScale = Byte.parseByte(scPlaceholder);
                if (scScale == 3) {
                    size = content.length() <= 8 ? 98 : 74;
                } else {
                    size = 120;
                }

                centered = true;
                arialFont = true;
            }

            // Centered text starts at x = 0 and relies on the CENTER line added below; otherwise x
            // is divided by scale like y, so x = 120 at scale 1.2 becomes 100.
            if (centered) {
                x = 0;
            } else {
                x = (int)((float)x / this.scale);
            }

            y = (int)((float)y / this.scale);
            String fltFontName = "88";
            int fltEachDots;
            // Size 28 selects font 1 at magnification 1; any other size uses font 88 with
            // magnification (size + 3) / 8, at least 1, so 24 gives 3, 67 gives 8 and 19 gives 2.
            // The line height is that magnification times 8.
            if (size == 28) {
                fltEachDots = 1;
                fltFontName = "1";
            } else {
                fltEachDots = size + 3;
                fltEachDots /= 8;
                fltEachDots = Math.max(fltEachDots, 1);
            }

            int lineHeight = fltEachDots * 8;
            String rotationString;
            // Rotation 0 uses the plain T command; any other value is appended to it, so 90 gives
            // T90.
            if (rotation == 0) {
                rotationString = "T";
            } else {
                rotationString = "T" + rotation;
            }

            // Switches are opened as magnify, center, Arial, bold, underline, then the text line,
            // and closed in reverse after it, so none of them stays on for later commands in the
            // same buffer; SETMAG is not reset.
            byte[] cmdBytes = KMUtils.byteMerger(new byte[0], this.buildMagnifyCommand(fltEachDots, fltEachDots));
            if (centered) {
                cmdBytes = KMUtils.byteMerger(cmdBytes, "CENTER\r\n".getBytes());
            }

            if (arialFont) {
                cmdBytes = KMUtils.byteMerger(cmdBytes, "ARIAL ON\r\n".getBytes());
            }

            // style is a bit mask: bit value 1 (boldFlag) adds bold and bit value 4
            // (underlineFlag) adds underline, so style 5 gets both.
            if ((style & this.boldFlag) == this.boldFlag) {
                cmdBytes = KMUtils.byteMerger(cmdBytes, "SETBOLD 2\r\n".getBytes());
            }

            if ((style & this.underlineFlag) == this.underlineFlag) {
                cmdBytes = KMUtils.byteMerger(cmdBytes, "UNDERLINE ON\r\n".getBytes());
            }

            cmdBytes = KMUtils.byteMerger(cmdBytes, this.buildTextCommand(rotationString, fltFontName, String.valueOf(0), x, y, content));
            if ((style & this.boldFlag) == this.boldFlag) {
                cmdBytes = KMUtils.byteMerger(cmdBytes, "SETBOLD 0\r\n".getBytes());
            }

            if ((style & this.underlineFlag) == this.underlineFlag) {
                cmdBytes = KMUtils.byteMerger(cmdBytes, "UNDERLINE OFF\r\n".getBytes());
            }

            if (arialFont) {
                cmdBytes = KMUtils.byteMerger(cmdBytes, "ARIAL OFF\r\n".getBytes());
            }

            if (centered) {
                cmdBytes = KMUtils.byteMerger(cmdBytes, "LEFT\r\n".getBytes());
            }

            // The band width is half the line height per GBK byte of content: line height 24 and
            // content of two ASCII letters plus one Chinese character (4 GBK bytes) give 12 × 4 =
            // 48; if encoding throws, 50 is kept.
            int newLineWidth = 50;

            try {
                int length = content.getBytes("gbk").length;
                newLineWidth = lineHeight / 2 * length;
            } catch (Exception ignored) {
            }

            // boldsequens 1 adds an inverse band starting 2 dots left of x and 1 dot above y,
            // running to x plus that width, lineHeight + 2 dots high.
            if (boldsequens == 1) {
                cmdBytes = KMUtils.byteMerger(cmdBytes, this.buildInverseLineCommand(x - 2, y - 1, x + newLineWidth, y - 1, lineHeight + 2));
            }

            // The finished text block reaches the shared buffer only here.
            commandBuffer = KMUtils.byteMerger(commandBuffer, cmdBytes);
        }
    }

    /**
     * Joins the six values in the given order with single spaces and a CRLF, so drawText's call
     * for rotation 0, font 88, x 100 and y 50 yields T 88 0 100 50 followed by the content.
     */
    public byte[] buildTextCommand(String paramName, String paramArgs, String paramRadius, int paramGreat, int paramX, String paramY) {
        IpChange change = $ipChange;
        Object result;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, paramName, paramArgs, paramRadius, new Integer(paramGreat), new Integer(paramX), paramY};
            result = (byte[])change.ipc$dispatch("7dfe4b6d", args);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(paramName).append(" ");
            sb.append(paramArgs).append(" ");
            sb.append(paramRadius).append(" ");
            sb.append(paramGreat).append(" ");
            sb.append(paramX).append(" ");
            sb.append(paramY).append("\r\n");
            result = KMUtils.strTobytes(sb.toString());
        }

        return (byte[])result;
    }

    /**
     * Writes the values as passed, with no scaling, since drawText has already scaled them; for
     * example IL 98 49 148 49 26.
     */
    public byte[] buildInverseLineCommand(int x1, int y1, int x2, int y2, int lineWidth) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, new Integer(x1), new Integer(y1), new Integer(x2), new Integer(y2), new Integer(lineWidth)};
            return (byte[])change.ipc$dispatch("45051823", args);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("IL ");
            sb.append(x1).append(" ");
            sb.append(y1).append(" ");
            sb.append(x2).append(" ");
            sb.append(y2).append(" ");
            sb.append(lineWidth).append("\r\n");
            byte[] fontcmd = KMUtils.strTobytes(sb.toString());
            return fontcmd;
        }
    }

    /**
     * Horizontal factor first, then vertical, e.g. SETMAG 3 3; drawText passes the same value for
     * both.
     */
    public byte[] buildMagnifyCommand(int x, int y) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, new Integer(x), new Integer(y)};
            return (byte[])change.ipc$dispatch("26190715", args);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("SETMAG ");
            sb.append(x).append(" ");
            sb.append(y);
            sb.append("\r\n");
            byte[] fontcmd = KMUtils.strTobytes(sb.toString());
            return fontcmd;
        }
    }

    @Override
    public void drawLine(int thickness, int posX, int posY, int x, int y, int direction) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, new Integer(thickness), new Integer(posX), new Integer(posY), new Integer(x), new Integer(y), new Integer(direction)};
            change.ipc$dispatch("b020d788", args);
        } else {
            String line = String.format("LINE %d %d %d %d %d\r\n", (int)((float)posX / this.scale), (int)((float)posY / this.scale), (int)((float)x / this.scale), (int)((float)y / this.scale), direction);
            byte[] bline = KMUtils.strTobytes(line);
            commandBuffer = KMUtils.byteMerger(commandBuffer, bline);
        }

    }

    @Override
    public void drawBarcode(String code, int x, int y, int widthScalar, int ratio, int barType, int direction) {
        String content = code;
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, code, new Integer(x), new Integer(y), new Integer(widthScalar), new Integer(ratio), new Integer(barType), new Integer(direction)};
            change.ipc$dispatch("c4321c53", args);
        } else {
            boolean centered = false;
            // A BC- prefix centers the barcode: CENTER goes into the buffer before its command and
            // LEFT after it, with x forced to 0; replace removes every occurrence of BC-.
            if (code.startsWith("BC-")) {
                content = code.replace("BC-", "");
                centered = true;
            }
            if (centered) {
                commandBuffer = KMUtils.byteMerger(commandBuffer, "CENTER\r\n".getBytes());
                x = 0;
            } else {
                x = (int) ((float) x / this.scale);
            }
            // The line is built by KMUtils.crtiBarcode, not this class's static crtiBarcode, with
            // CommonCommand.code128 as type, ratio and widthScalar divided by scale and a fixed 1
            // between them.
            byte[] cmds = KMUtils.crtiBarcode(direction, CommonCommand.code128, (int) ((float) ratio / this.scale), String.valueOf(1), (int) ((float) widthScalar / this.scale), x, (int) ((float) y / this.scale), content);
            commandBuffer = KMUtils.byteMerger(commandBuffer, cmds);
            if (centered) {
                commandBuffer = KMUtils.byteMerger(commandBuffer, "LEFT\r\n".getBytes());
            }
        }
    }

    /**
     * Directions 90 and 270 give VB, any other value B, followed by the remaining values in
     * parameter order with single spaces and a CRLF; nothing is scaled here, and being static it
     * passes the hook no receiver.
     */
    public static byte[] crtiBarcode(int paramGreat, String paramName, int paramMin, String paramDesc, int paramLeft, int paramRight, int paramTop, String paramCode) {
        IpChange change = $ipChange;
        Object result;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{paramGreat, paramName, paramMin, paramDesc, paramLeft, paramRight, paramTop, paramCode};
            result = (byte[])change.ipc$dispatch("4746e873", args);
        } else {
            StringBuffer sb = new StringBuffer();
            if (paramGreat != 90 && paramGreat != 270) {
                sb.append("B").append(" ");
            } else {
                sb.append("VB").append(" ");
            }

            sb.append(paramName).append(" ");
            sb.append(paramMin).append(" ");
            sb.append(paramDesc).append(" ");
            sb.append(paramLeft).append(" ");
            sb.append(paramRight).append(" ");
            sb.append(paramTop).append(" ");
            sb.append(paramCode).append("\r\n");
            result = KMUtils.strTobytes(sb.toString());
        }

        return (byte[])result;
    }

    /**
     * All five values, line width included, are divided by scale: at 1.2, a box from 0,0 to
     * 240,120 with width 2 becomes BOX 0 0 200 100 1.
     */
    @Override
    public void drawBox(int angle, int leftX, int topY, int rightX, int buttomY, int wline) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, new Integer(angle), new Integer(leftX), new Integer(topY), new Integer(rightX), new Integer(buttomY), new Integer(wline)};
            change.ipc$dispatch("45058a49", args);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("BOX").append(" ");
            sb.append((int) ((float) leftX / this.scale)).append(" ");
            sb.append((int) ((float) topY / this.scale)).append(" ");
            sb.append((int) ((float) rightX / this.scale)).append(" ");
            sb.append((int) ((float) buttomY / this.scale)).append(" ");
            sb.append((int) ((float) wline / this.scale)).append("\r\n");
            byte[] bline = KMUtils.strTobytes(sb.toString());
            commandBuffer = KMUtils.byteMerger(commandBuffer, bline);
        }
    }

    @Override
    public void drawQrCode(String content, int size, int x, int y, int rgb, int angle, int spec) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, content, new Integer(size), new Integer(x), new Integer(y), new Integer(rgb), new Integer(angle), new Integer(spec)};
            change.ipc$dispatch("16d1e555", args);
        } else {
            String sss = "";
            x = (int) ((float) x / this.scale);
            y = (int) ((float) y / this.scale);
            // 纠错等级
            String levelStr = "H";
            // The angle argument chooses the error-correction level: 0 gives L, 1 gives M, 2 gives
            // Q, any other value H.
            switch (angle) {
                case 0:
                    levelStr = "L";
                    break;
                case 1:
                    levelStr = "M";
                    break;
                case 2:
                    levelStr = "Q";
                    break;
                default:
                    break;
            }
            // The QR block has three lines: a header with scaled x and y, M 2, and U followed by
            // size over scale; the level letter, A, a comma and the content; then ENDQR. At scale
            // 1.2, size 12 gives U 10, and level M with content ABC gives MA,ABC.
            String cmd = String.format("BARCODE QR %d %d M %d U %d\r\n", x, y, 2, (int) ((float) size / this.scale));
            cmd += String.format("%sA,%s\r\n", levelStr, content);
            cmd += "ENDQR\r\n";
            sss = cmd;
            byte[] bline = KMUtils.strTobytes(sss);
            commandBuffer = KMUtils.byteMerger(commandBuffer, bline);
        }

    }

    @Override
    public void drawBitmap(Bitmap bmp, int x, int y) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, bmp, new Integer(x), new Integer(y)};
            change.ipc$dispatch("805db9a6", args);
        } else {
            int w = bmp.getWidth();
            int h = bmp.getHeight();
            x = (int) ((float) x / this.scale);
            y = (int) ((float) y / this.scale);
            // The image is resized by the same factor as the coordinates, so 240 × 120 at scale
            // 1.2 becomes 200 × 100 before encoding.
            Bitmap resized = ImageUtils.resizeImage(bmp, (int) ((float) w / this.scale), (int) ((float) h / this.scale));

            try {
                // Type 3 selects the compressed CG form and 128 the darkness threshold; if
                // encoding throws, nothing is appended and drawBitmap returns normally.
                byte[] cmds = this.buildBitmapCommand(x, y, 3, resized, 128);
                commandBuffer = KMUtils.byteMerger(commandBuffer, cmds);
            } catch (Exception e) {
                e.getStackTrace();
            }

        }
    }

    /**
     * Each row becomes a run of bits, 1 for a dark pixel, padded with zeros to whole bytes and
     * packed eight per byte, most significant bit first; type 1 frames them as an EG line with
     * text data, 0 as CG with raw bytes, 3 as CG with compressed bytes and their length, and any
     * other type returns an empty array.
     */
    public byte[] buildBitmapCommand(int posX, int posY, int type, Bitmap bmp, int threshold) throws Exception {
        IpChange change = $ipChange;
        Object cmd;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, new Integer(posX), new Integer(posY), new Integer(type), bmp, new Integer(threshold)};
            cmd = (byte[])change.ipc$dispatch("a431cecd", args);
        } else {
            int w = bmp.getWidth();
            int h = bmp.getHeight();
            // blank is the padding bits per row: width 13 leaves 13 % 8 = 5, so blank is 3, and a
            // multiple of 8 gives 0. After padding, w counts bytes per row, 16 / 8 = 2 here, and
            // is the width written in the header.
            int blank = 8 - (w % 8 == 0 ? 8 : w % 8);
            if (blank == 8) {
                blank = 0;
            }

            w += blank;
            w /= 8;
            int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
            bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            StringBuilder sb = new StringBuilder();

            for (int r = 0; r < bmp.getHeight(); ++r) {
                for (int c = 0; c < bmp.getWidth(); ++c) {
                    int color = pixels[r * bmp.getWidth() + c];
                    int red = (color & 16711680) >> 16;
                    int green = (color & '\uff00') >> 8;
                    int blue = color & 255;
                    int alpha = color >> 24 & 255;
                    // A pixel prints only when it is not fully transparent and 0.3 red + 0.59
                    // green + 0.11 blue, truncated, is below threshold: opaque pure red gives 76,
                    // below 128, so it prints, while opaque white gives about 255 and stays blank.
                    int gray = alpha != 0 && (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11) < threshold ? 0 : 255;
                    if (gray == 255) {
                        sb.append("0");
                    } else {
                        sb.append("1");
                    }
                }
                // Padding follows every row, so each row starts on a byte boundary in the packed
                // data.
                for (int b = 0; b < blank; ++b) {
                    sb.append("0");
                }
            }
            String nf = sb.toString();
            // The bit string holds rows times padded width, a multiple of 8, so finaldata has h ×
            // w bytes; a 13-pixel-wide image 2 rows high gives 32 bits and 4 bytes.
            byte[] finaldata = new byte[nf.length() / 8];
            byte p0;
            byte p1;
            for (int i = 0; i < nf.length(); i += 8) {
                // Each byte is built from two 4-bit halves parsed in base 2; a half is at most 15,
                // so parseByte cannot overflow, and the low half is never negative, so the OR
                // keeps both: 10110001 gives 11 << 4 | 1 = 0xB1.
                p0 = Byte.parseByte(nf.substring(i, i + 4), 2);
                p1 = Byte.parseByte(nf.substring(i + 4, i + 8), 2);
                finaldata[i / 8] = (byte) (((byte) (p0 << 4)) | p1);
            }
            cmd = new byte[0];
            String imageWidth;

            // In the EG form the data is turned into text by KMUtils.byteTobyteStr and the whole
            // line is encoded as GBK.
            if (type == 1) {
                imageWidth = String.format("EG %d %d %d %d %s\r\n", w, h, posX, posY, KMUtils.byteTobyteStr(finaldata));
                cmd = imageWidth.getBytes("gbk");
            } else if (type == 0) {//未压缩的图像命令
                imageWidth = String.format("CG %d %d %d %d ", w, h, posX, posY);
                byte[] dataC = imageWidth.getBytes("gbk");
                byte[] images = KMUtils.byteMerger(dataC, finaldata);
                byte[] endC = "\r\n".getBytes("gbk");
                images = KMUtils.byteMerger(images, endC);
                cmd = images;
            } else if (type == 3) {
                imageWidth = String.format("CG %d %d %d %d,", w, h, posX, posY);
                byte[] bs = imageWidth.getBytes("gbk");
                finaldata = KMUtils.compress(finaldata);
                bs = KMUtils.byteMerger(bs, (finaldata.length + ",").getBytes("gbk"));
                bs = KMUtils.byteMerger(bs, finaldata);
                byte[] endC = "\r\n".getBytes("gbk");
                bs = KMUtils.byteMerger(bs, endC);
                cmd = bs;
            }
        }

        return (byte[])cmd;
    }

    /**
     * The image is resized to w × h and drawBitmap then divides both by scale again, so a
     * requested 240 × 120 at scale 1.2 ends as 200 × 100.
     */
    @Override
    public void drawBitmapRect(Bitmap bmp, int x, int y, int w, int h) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, bmp, new Integer(x), new Integer(y), new Integer(w), new Integer(h)};
            change.ipc$dispatch("dfe44886", args);
        } else {
            bmp = ImageUtils.resizeImage(bmp, w, h);
            this.drawBitmap(bmp, x, y);
        }
    }

    /**
     * Unlike the draw methods, this writes FORM straight to the socket instead of adding it to
     * commandBuffer.
     */
    public void beginForm() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this};
            change.ipc$dispatch("57a83e9", args);
        } else {
            write("FORM\r\n");
        }

    }

    @Override
    public void print() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this};
            change.ipc$dispatch("5889b6a", args);
        } else {
            String cmd = "";
            // printMode from setPageSize picks the ending: 1 adds FORM then POPRINT, 2 adds FORM,
            // PR 1 and PRINT, any other value FORM and PRINT.
            switch (printMode) {
                case 1:
                    cmd = "FORM\r\nPOPRINT\r\n";
                    break;

                case 2:
                    cmd = "FORM\r\nPR 1\r\nPRINT\r\n";
                    break;

                default:
                    cmd = "FORM\r\nPRINT\r\n";
                    break;
            }

            byte[] kmCmd = KMUtils.strTobytes(cmd);
            commandBuffer = KMUtils.byteMerger(commandBuffer, kmCmd);
            // The whole label goes out in one write; onPrintSuccess fires right after it, before
            // any reply, and parseResponse fires it again when the printer reports success.
            write(commandBuffer);
            // From here until the next setPageSize the buffer is null.
            commandBuffer = null;
            if (this.printListener != null) {
                printListener.onPrintSuccess();
            }

            // Every print adds a pending job; only the one that raises the count from 0 starts the
            // response thread.
            synchronized (KMPrinterMobile.class) {
                if (pendingJobs == 0) {
                    ++pendingJobs;
                    this.startResponseThread();
                } else {
                    ++pendingJobs;
                }
            }

        }
    }

    @Override
    public void printWithCount(int count) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, new Integer(count)};
            change.ipc$dispatch("a821939b", args);
        } else {
            String cmd = "";
            // The same endings as print(), with PRINTTASK and the count in place of PRINT or
            // POPRINT, so count 3 in mode 0 gives FORM then PRINTTASK 3.
            switch (printMode) {
                case 1:
                    cmd = "FORM\r\nPOPRINTTASK " + count + "\r\n";
                    break;

                case 2:
                    cmd = "FORM\r\nPR 1\r\nPRINTTASK " + count + "\r\n";
                    break;

                default:
                    cmd = "FORM\r\nPRINTTASK " + count + "\r\n";
                    break;
            }

            byte[] kmCmd = KMUtils.strTobytes(cmd);
            commandBuffer = KMUtils.byteMerger(commandBuffer, kmCmd);
            // The buffer is echoed to standard output as GBK text and the loop steps through it in
            // 500-byte slices, the last one shorter (1200 bytes give 500, 500 and 200); any
            // exception here is ignored and the write below still runs.
            try {
                System.out.println(new String(commandBuffer, "gbk"));
                int offset = 0;

                for(int length = 500; offset < commandBuffer.length; offset += length) {
                    if (offset + length > commandBuffer.length) {
                        length = commandBuffer.length - offset;
                    }

                    byte[] bb = new byte[length];
                    System.arraycopy(commandBuffer, offset, bb, 0, length);
                }
            } catch (Exception ignored) {
            }

            // Unlike print(), the buffer keeps its contents after this write.
            write(commandBuffer);
            if (this.printListener != null) {
                this.printListener.onPrintSuccess();
            }

            // Only the job that raises the count from 0 starts a response thread, as in print().
            synchronized (KMPrinterMobile.class) {
                if (pendingJobs == 0) {
                    ++pendingJobs;
                    this.startResponseThread();
                } else {
                    ++pendingJobs;
                }
            }

        }
    }

    /**
     * The loop runs while pendingJobs is above 0 with the same read, A5/FF filter and 11-byte
     * split as the constructor's reader; it ends when success replies bring the count to 0, when
     * isPrinterConnected resets it, or when a read gives null hex text.
     */
    private void startResponseThread() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this};
            change.ipc$dispatch("6076ef3", args);
        } else {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // In this anonymous Runnable, $ipChange is the printer's static hook, and the
                    // dispatch receives the Runnable instead of the loop running.
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        Object[] args = new Object[]{this};
                        change.ipc$dispatch("5c510192", args);
                    } else {
                        while(KMPrinterMobile.getPendingJobs() > 0) {
                            byte[] br = KMPrinterMobile.this.readResponse(2);
                            String hexChar = KMUtils.byteToHexstr(br);
                            if (hexChar == null) {
                                return;
                            }

                            if (hexChar.contains("A5") && hexChar.contains("FF")) {
                                for(int i = 0; i < br.length / 11; ++i) {
                                    byte[] b = new byte[11];
                                    System.arraycopy(br, i * 11, b, 0, 11);
                                    dispatchResponse(KMPrinterMobile.this, b);
                                }
                            }
                        }

                    }
                }
            })).start();
        }
    }

    /**
     * Thread subclass that carries a stopped flag and its own instance hook, separate from the
     * printer's static one.
     */
    public class MyThread extends Thread {
        public transient volatile IpChange $ipChange;
        public volatile boolean stopped = false;

        MyThread() {
        }

        /**
         * stopped is set before the standard interrupt, so a loop that checks only stopped also
         * ends.
         */
        @Override
        public void interrupt() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                Object[] args = new Object[]{this};
                change.ipc$dispatch("363cc96a", args);
            } else {
                this.stopped = true;
                super.interrupt();
            }
        }

        /**
         * For a MyThread built with no Runnable, super.run() does nothing; the constructor's
         * reader overrides this method with its loop.
         */
        @Override
        public void run() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                Object[] args = new Object[]{this};
                change.ipc$dispatch("5c510192", args);
            } else {
                super.run();
            }
        }
    }

    /**
     * True only when the manager has a connected device and some bonded device that reports itself
     * connected has an address contained in that device's address; both calls go through
     * reflection, and any failure, a missing method included, is printed and counts as not
     * connected.
     */
    public boolean isPrinterConnected() {
        if (PrinterManager.getInstance().getConnectedDevice() == null) {
            return false;
        }
        String connectedAddress = PrinterManager.getInstance().getConnectedDevice().getAddress();
        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            Method isConnectedMthod = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
            isConnectedMthod.setAccessible(true);
            Set<BluetoothDevice> bondedDevices = mBtAdapter.getBondedDevices();
            for (BluetoothDevice device : bondedDevices
            ) {
                Method isConnectedMthod2 = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                isConnectedMthod.setAccessible(true);
                if ((boolean) isConnectedMthod2.invoke(device, (Object[]) null)) {
                    if (connectedAddress.contains(device.getAddress())) {
                        return true;
                    }
                }
            }
            // A false result after the search also resets the shared job count to 0, ending the
            // response thread's loop; the early return for no connected device leaves the count
            // alone.
            pendingJobs = 0;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            pendingJobs = 0;
            return false;
        }
    }

    /**
     * Success is the whole status byte equal to 0; each other value is tested as a single bit.
     */
    private static final byte RES_STATUS_SUCCESS = (byte) 0x00;// 成功
    private static final byte RES_STATUS_PAPER_SHORT = (byte) 0x02;// 缺纸
    private static final byte RES_STATUS_OPEN = (byte) 0x01;// 开盖
    private static final byte RES_STATUS_COMMAND_ERROR = (byte) 0x08;// 指令错误
    private static final byte RES_STATUS_POWER_SHORT = (byte) 0x04;// 电量低
    /**
     * As an int this matches the sign-extended status byte: 0x80 is -128 as a byte, and -128 &
     * 0x80 is 0x80.
     */
    private static final int RES_STATUS_OTHER = 0x80;// 其他

    /**
     * Byte 1 of the frame is the status, bytes 2 to 5 the job id, 6 and 7 the time and 8 and 9 the
     * length; each field goes to KMUtils.bytesToInt with its bytes reversed, the two short ones
     * followed by two zero bytes.
     */
    private void parseResponse(byte[] data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, data};
            change.ipc$dispatch("5c19672f", args);
            return;
        }
        int printResult;
        byte status = data[1];
        int printID = KMUtils.bytesToInt(new byte[]{data[5], data[4], data[3], data[2]});
        int printTime = KMUtils.bytesToInt(new byte[]{data[7], data[6], 0, 0});
        int printLength = KMUtils.bytesToInt(new byte[]{data[9], data[8], 0, 0});
        String mess = "";

        // 状态按位判断，优先级依次为：成功、开盖、缺纸、电量低、指令错误、其他
        if (status == RES_STATUS_SUCCESS) {
            // Only a success reply lowers the job count and fires onPrintSuccess; error statuses
            // leave the job counted, so the response thread keeps reading.
            mess += "打印成功,";
            synchronized (KMPrinterMobile.class) {
                --pendingJobs;
            }
            if (this.printListener != null) {
                printListener.onPrintSuccess();
            }
            printResult = 0;
        } else if ((status & RES_STATUS_OPEN) == RES_STATUS_OPEN) {
            // Status 0x03 carries both the open and paper bits; open is tested first, so
            // printResult is 2.
            mess += "开盖,";
            printResult = 2;
        } else if ((status & RES_STATUS_PAPER_SHORT) == RES_STATUS_PAPER_SHORT) {
            mess += "缺纸,";
            printResult = 1;
        } else if ((status & RES_STATUS_POWER_SHORT) == RES_STATUS_POWER_SHORT) {
            mess += "电量低,";
            printResult = 3;
        } else if ((status & RES_STATUS_COMMAND_ERROR) == RES_STATUS_COMMAND_ERROR) {
            mess += "指令错误,";
            printResult = 4;
        } else if ((status & RES_STATUS_OTHER) == RES_STATUS_OTHER) {
            mess += "其他,";
            printResult = 5;
        } else {
            // A nonzero status with none of the tested bits, such as 0x10, gives -1.
            printResult = -1;
        }
        mess += "任务号:" + printID + ",";
        mess += "耗时:" + printTime + ",";
        mess += "长度:" + printLength;
        // The JSON holds printLength, printTime, printResult and printId from this frame, with
        // savedBitmapId fixed at 0; printId and printResult also go as separate arguments.
        if (this.printListener != null) {
            JSONObject resultJson = new JSONObject();
            resultJson.put("printLength", printLength);
            resultJson.put("printTime", printTime);
            resultJson.put("savedBitmapId", 0);
            resultJson.put("printResult", printResult);
            resultJson.put("printId", printID);
            this.printListener.onPrintMessage(printID, printResult, resultJson.toJSONString());
        }
    }

    @Override
    public int getStatus() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this};
            return ((Number)change.ipc$dispatch("596b2de", args)).intValue();
        } else {
            // readResponse(0) runs first and its result is ignored; the query is then written and
            // byte 5 of the next reply returned, so a reply shorter than 6 bytes throws
            // ArrayIndexOutOfBoundsException.
            readResponse(0);
            write(KMUtils.hexStrToBytes("1F1A1B1D00"));
            return readResponse(2)[5];
        }
    }

    /**
     * Runs a two-step challenge with the printer and returns true only if every check passes; any
     * exception is logged and yields false.
     */
    public boolean authenticate() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this};
            return (Boolean)change.ipc$dispatch("5eb3ff5", args);
        } else {
            XNLog.i("XP1-KM", "开始鉴权");
            try {
                //首先生成随机数发给打印机
                byte[] key = KMUtils.intToBytes(new SecureRandom().nextInt());
                // A fresh SecureRandom int, as 4 bytes from KMUtils.intToBytes, fills positions 3
                // to 6 of this 7-byte message after its fixed 3-byte head.
                byte[] writeKey = new byte[]{29, 74, 02, 00, 00, 00, 00};// 固定头部
                System.arraycopy(key, 0, writeKey, 3, 4);
                // The read after this write gets 1 + 1 + 2 + 1 = 5 as its argument, and the reply
                // must be exactly 68 bytes: 4 bytes of printer random data, then 64 bytes of
                // digest text.
                write(writeKey);
                //打印机会返回加密数据，验证打印机是否合法,鉴权失败则会提示
                byte[] res = readResponse(RES_STATUS_OPEN + RES_STATUS_OPEN + 2 + RES_STATUS_OPEN);// 实际响应长度为68
                if (res.length != 68) {
                    return false;
                }
                //本地验证返回数据
                String localData = AppSigning.getSHA256(KMUtils.byteToHexstr(key) + "ZF");
                // The first check passes when those 64 bytes, read as text, equal
                // AppSigning.getSHA256 of the hex form of our random bytes followed by ZF.
                byte[] second = new byte[64];
                System.arraycopy(res, 4, second, 0, 64);// 提取摘要
                String hsmData = new String(second);
                if (!localData.equals(hsmData)) {
                    return false;
                }
                // The printer's own 4 random bytes are answered the same way: their hex form plus
                // ZF is hashed, and the first 64 bytes of the hash text are sent after a 3-byte
                // head, 67 bytes in all; a shorter hash text makes arraycopy throw, giving false.
                byte[] random = new byte[4];
                System.arraycopy(res, 0, random, 0, 4);// 提取随机数
                String enRandomData = AppSigning.getSHA256(KMUtils.byteToHexstr(random) + "ZF");
                byte[] writeData = new byte[67];
                writeData[0] = 29;
                writeData[1] = 74;
                writeData[2] = 03;
                System.arraycopy(enRandomData.getBytes(), 0, writeData, 3, 64);
                write(writeData);
                // 这里打印机发回的数据长度应为1
                byte[] result = readResponse(2);
                if (result.length != 1) {
                    return false;
                }
                if(result[0] != 1){
                    return false;
                }
                return true;
            } catch (Exception e) {
                XNLog.e("XP1-KM", "：鉴权失败");
                return false;
            }
        }
    }

    /*
        升级
     */
    @Override
    public void updateFirmware(File file, IUpdateProgress callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, file, callback};
            change.ipc$dispatch("600f2a93", args);
        } else {
            // The whole file is read into memory and sent in one write, then one reply is read
            // with argument 60; success is reported only when its hex text contains 1F1B1A1D5001,
            // as onProgress(100), with no intermediate progress calls.
            try (InputStream input = new FileInputStream(file)) {
                byte[] buff = KMUtils.toByteArray(input);
                System.out.println("开始发送" + buff.length);
                write(buff);
                byte[] res = readResponse(60);
                String str = KMUtils.byteToHexstr(res);
                System.out.println(str);
                if (str.contains("1F1B1A1D5001")) {
                    System.out.println("升级成功");
                    callback.onProgress(100);
                } else {
                    System.out.println("升级失败");
                    callback.onFailure();
                }
            } catch (Throwable e) {
                // Exceptions, including a missing file, are printed and reported through
                // onFailure.
                e.printStackTrace();
                callback.onFailure();
            }

        }
    }

    public void drawBlock(int left, int top, int right, int bottom, int thickness) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(thickness)};
            change.ipc$dispatch("5ae76db", args);
        }
    }

    public void drawBlockEx(int left, int top, int right, int bottom, int thickness, int color, int style, int rotation) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(thickness), new Integer(color), new Integer(style), new Integer(rotation)};
            change.ipc$dispatch("2b5775e8", args);
        }
    }

    /**
     * Without the hook these getters return fixed values: XP1 for the model, the XP1-KM constant
     * as firmware version, and empty strings for serial number and printer model.
     */
    @Override
    public String getModel() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this};
            return (String)change.ipc$dispatch("ca0dcfb4", args);
        } else {
            return "XP1";
        }
    }

    @Override
    public String getFirmwareVersion() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this};
            return (String)change.ipc$dispatch("50938a53", args);
        } else {
            return modelName;
        }
    }

    public String getSerialNumber() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this};
            return (String)change.ipc$dispatch("d71944f2", args);
        } else {
            return "";
        }
    }

    @Override
    public String getPrinterModel() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            Object[] args = new Object[]{this};
            return (String)change.ipc$dispatch("5d9eff91", args);
        } else {
            return "";
        }
    }
}
