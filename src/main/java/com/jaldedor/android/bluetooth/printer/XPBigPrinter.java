/*
 * Drives a label printer over a Bluetooth socket by writing GBK-encoded text commands. Each
 * drawing call becomes one command block, with caller coordinates divided by scale, the ratio
 * setPrinterConfig derives from the template width. setPageSize writes the page header that later
 * draw commands follow, and print or printWithCount sends the print command. A static reader
 * thread passes every received byte through the parseFrame state machine and keeps bytes outside
 * valid frames in the rxBuffer ring. Query methods clear rxBuffer, send a command, then poll its
 * text up to five times with 100 ms sleeps, which is why construction starts the reader before the
 * challenge exchange.
 */
package com.jaldedor.android.bluetooth.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.bluetoothprinter.printer.AbsPrinter;
import com.jaldedor.android.bluetoothprinter.printer.PrinterConfig;
import com.jaldedor.android.bluetoothprinter.util.BmpUtil;
import com.jaldedor.android.bluetoothprinter.util.CollectionUtils;
import com.jaldedor.android.bluetoothprinter.util.ImageUtils;
import com.jaldedor.android.bluetoothprinter.util.PlaceholderUtil;
import com.jaldedor.android.bluetoothprinter.util.StringUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class XPBigPrinter extends AbsPrinter implements IXNPrinter {
    /**
     * Each method of XPBigPrinter itself checks this static hook first. When it holds an IpChange,
     * the method hands its arguments to ipc$dispatch and returns that result instead of running
     * the code below the check.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "XPBigPrinter";
    public int alignMode = 0;
    /**
     * Bit mask tested against the style argument of drawText: a style with bit 0 set, such as 1, 3
     * or 5, wraps the text in SETBOLD 2 and SETBOLD 0.
     */
    public int boldFlag = 1;
    /**
     * Style bit for underline: a style containing 4, such as 5 for bold plus underline, adds
     * UNDERLINE ON before the text and UNDERLINE OFF after it.
     */
    public int underlineFlag = 4;
    /**
     * These are the type values the private drawText compares against textAlign. A type equal to
     * textAlign (1) selects font 88 sized directly by the size argument; any other type, such as
     * barcodeAlign (0), takes its font and magnification from size ranges.
     */
    public int barcodeAlign = 0;
    public int textAlign = 1;
    /**
     * setPrinterConfig replaces these six size defaults with titleFontSize, bodyFontSize,
     * smallFontSize, lineSpacing, barcodeHeight and barcodeWidth from the config, in that order.
     * The SF-, SF1- and SF2- text prefixes use them as font sizes without dividing by scale.
     */
    private int labelWidth = 26;
    private int fontWidthLarge = 20;
    private int fontWidthSmall = 12;
    private int fontWidthMedium = 20;
    private int fontWidthXLarge = 38;
    private int fontWidthXXLarge = 50;
    /**
     * Divisor from caller units to printer units, equal to 72 / density after setPrinterConfig;
     * the defaults 1.2 and 60 already agree.
     */
    private float scale = 1.2f;
    private float density = 60;
    /**
     * Set to false by the constructor and again after each getStatus wait; getStatus stops waiting
     * early once it reads true.
     */
    private boolean responded = false;
    private FsmStatus state = FsmStatus.FSM_RCV_HEAD;  // 协议解析状态机
    private int frameLength = 0;  // 数据帧长度
    private int frameIndex = 0;  // 数据帧处理索引
    private int frameType = 0;  // 数据帧类型
    private byte[] frameBuffer = new byte[128];  // 数据帧缓冲区
    /**
     * Ring of received bytes that the frame parser rejected, read whole as text by the query
     * methods. writePos is the next slot and wraps to 0 at 1024.
     */
    private byte[] rxBuffer = new byte[1024];
    private int writePos = 0;
    /**
     * Shared by all instances: creating a printer interrupts the reader started by any earlier
     * instance before starting its own.
     */
    private static MyThread readThread;

    public XPBigPrinter(BluetoothSocket socket) {
        super(socket);
        responded = false;
        // The reader must be running before verifyCertificate, because the challenge exchange
        // reads replies only from rxBuffer and depends on this thread to fill it.
        startReader();
        verifyCertificate();
    }

    // 小端序解析
    public static int bytesToInt(byte[] src) {
        // Reads the first four bytes as a little-endian int, masking each with 0xff so sign
        // extension cannot reach the higher bytes; for example, {0x01, 0x02, 0x00, 0x00} gives
        // 0x0201 = 513. An array shorter than four throws ArrayIndexOutOfBoundsException.
        IpChange $ipChange = XPBigPrinter.$ipChange;
        return (!($ipChange instanceof IpChange) ? ((src[0] & 0xff) | ((src[1] & 0xff) << 8) | ((src[2] & 0xff) << 16) | ((src[3] & 0xff) << 24)) : ((Number) $ipChange.ipc$dispatch("b3e1ce8a", new Object[]{src})).intValue());
    }

    /**
     * Feeds one byte into the frame state machine and returns 0 when the byte was consumed by a
     * frame, or -1 when it was not, which tells the reader to keep it in rxBuffer. A frame is
     * 0xAA, a type byte, a two-byte little-endian length, that many data bytes, then 0xFF. State,
     * frameIndex and frameLength persist between calls, so a frame may span several reads.
     */
    private int parseFrame(byte data) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a8217947", new Object[]{this, new Byte(data)})).intValue();
        }
        switch (state) {
            case FSM_RCV_HEAD:
                if (data == (byte) 0xAA) {
                    state = FsmStatus.FSM_RCV_TYPE;
                } else {
                    // Outside a frame, any byte other than 0xAA is ordinary reply text.
                    return -1;
                }
                break;

            case FSM_RCV_TYPE:
                // frameIndex and frameLength are reset here so the length bytes of each frame
                // accumulate from zero.
                frameType = data;
                state = FsmStatus.FSM_RCV_LEN;
                frameIndex = 0;
                frameLength = 0;
                break;

            case FSM_RCV_LEN:
                // Length bytes arrive low byte first: 0x10 then 0x00 gives 0x10 | (0x00 << 8) =
                // 16.
                frameLength |= ((data & 0xff) << (8 * frameIndex));
                frameIndex = frameIndex + 1;
                if (frameIndex >= 2) {
                    frameIndex = 0;
                    // A length larger than the 128-byte frameBuffer abandons the frame. This
                    // second length byte is returned as -1 and lands in rxBuffer, while the bytes
                    // already consumed are dropped.
                    if (frameLength > frameBuffer.length) {
                        state = FsmStatus.FSM_RCV_HEAD;
                        return -1;
                    }
                    state = FsmStatus.FSM_RCV_DAT;
                }
                break;

            case FSM_RCV_DAT:
                // Keeps frameBuffer from ever being written out of range.
                if (frameIndex >= frameBuffer.length) {
                    state = FsmStatus.FSM_RCV_HEAD;
                    return -1;
                }
                frameBuffer[frameIndex++] = data;
                // After frameLength data bytes, the parser expects the end marker.
                if (frameIndex >= frameLength) {
                    state = FsmStatus.FSM_RCV_END;
                }
                break;

            case FSM_RCV_END:
                // The state returns to HEAD before the end marker is checked, so a wrong end byte
                // still closes the frame, and that byte itself is passed back as -1.
                state = FsmStatus.FSM_RCV_HEAD;
                if (data != (byte) 0xFF) {
                    return -1;
                }
                break;
        }
        return 0;
    }

    /**
     * Replaces the shared reader with a new thread that loops until its own interrupted flag is
     * set, reading through readResponse and sorting each byte through processByte.
     */
    private void startReader() {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5f95772", new Object[]{this});
            return;
        }
        if (readThread != null) {
            readThread.interrupt();
        }
        readThread = new MyThread() {
            public transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 instanceof IpChange) {
                    $ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // The loop tests the MyThread field set by interrupt(), so it ends on the first
                // check after the flag is set, once the current readResponse call has returned.
                while (!this.interrupted) {
                    byte[] response = readResponse(10);
                    // An empty read is skipped, and the loop calls readResponse again.
                    if (!CollectionUtils.isEmpty(response)) {
                        for (byte b : response) {
                            // 不属于数据帧的字节存入接收缓冲区
                            if (processByte(XPBigPrinter.this, b) == -1) {
                                getRxBuffer(XPBigPrinter.this)[nextWritePos(XPBigPrinter.this)] = b;
                                // nextWritePos returns the slot and then advances it; when the
                                // advanced value reaches 1024 it wraps to 0, so older bytes are
                                // overwritten once 1024 bytes arrive between clears.
                                if (getWritePos(XPBigPrinter.this) >= getRxBuffer(XPBigPrinter.this).length) {
                                    setWritePos(XPBigPrinter.this, 0);
                                }
                            }
                        }
                    }
                }
            }
        };
        readThread.start();
    }

    /**
     * True only when a config is set and its templateWidth is 0. The public drawText uses it to
     * choose between the centered smaller sizes and the x, y-placed larger sizes for SF1- and SF2-
     * text.
     */
    private boolean isIdle() {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        return ($ipChange instanceof IpChange) ? ((Boolean) $ipChange.ipc$dispatch("6076ef7", new Object[]{this})).booleanValue() : this.printerConfig != null && this.printerConfig.templateWidth == 0;
    }

    /**
     * Stores the config through the base class first, because isIdle reads it, then derives
     * density and scale from templateWidth and copies the six size values. Template widths 0, 1
     * and 2 give density 40, 60 and 72, and so scale 1.8, 1.2 and 1.0; any other value keeps the
     * previous density. A null config changes nothing here beyond the base call.
     */
    @Override
    public void setPrinterConfig(PrinterConfig config) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f158880e", new Object[]{this, config});
            return;
        }
        super.setPrinterConfig(config);
        if (config != null) {
            switch (config.templateWidth) {
                case 0:
                    this.density = 40;
                    break;
                case 1:
                    this.density = 60;
                    break;
                case 2:
                    this.density = 72;
                    break;
            }
            // Example: density 40 gives 72 / 40 = 1.8, so a caller x of 360 becomes printer x 200
            // in the draw methods.
            this.scale = 72 / this.density;
            this.labelWidth = config.titleFontSize;
            this.fontWidthLarge = config.bodyFontSize;
            this.fontWidthSmall = config.smallFontSize;
            this.fontWidthMedium = config.lineSpacing;
            this.fontWidthXLarge = config.barcodeHeight;
            this.fontWidthXXLarge = config.barcodeWidth;
        }
    }

    /**
     * These static bridges let the anonymous reader thread reach this printer's parser, buffer and
     * write index.
     */
    public static int processByte(XPBigPrinter printer, byte data) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        return (!($ipChange instanceof IpChange) ? printer.parseFrame(data) : ((Number) $ipChange.ipc$dispatch("f8ddd485", new Object[]{printer, new Byte(data)})).intValue());
    }

    /**
     * Returns the assigned position, as the value of the assignment expression.
     */
    public static int setWritePos(XPBigPrinter printer, int pos) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        return (!($ipChange instanceof IpChange) ? printer.writePos = pos : ((Number) $ipChange.ipc$dispatch("f8ddeecc", new Object[]{printer, new Integer(pos)})).intValue());
    }

    public static byte[] getRxBuffer(XPBigPrinter printer) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        return (!($ipChange instanceof IpChange) ? printer.rxBuffer : (byte[]) $ipChange.ipc$dispatch("f8dd7cb3", new Object[]{printer}));
    }

    /**
     * Post-increment: returns the slot to write now and leaves writePos pointing at the next one.
     */
    public static int nextWritePos(XPBigPrinter printer) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        return (!($ipChange instanceof IpChange) ? printer.writePos++ : ((Number) $ipChange.ipc$dispatch("cf6f043c", new Object[]{printer})).intValue());
    }

    public static int getWritePos(XPBigPrinter printer) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        return (!($ipChange instanceof IpChange) ? printer.writePos : ((Number) $ipChange.ipc$dispatch("d0a5571b", new Object[]{printer})).intValue());
    }

    /**
     * Writes the page header with height and width divided by scale; with scale 1.2, a 600 by 480
     * page becomes a height field of 400 and PW 500. Orientation 0 writes PRINT-ORIENT 0, and
     * every other value writes PRINT-ORIENT 1.
     */
    @Override
    public void setPageSize(int width, int height, int orientation) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("2619793b", new Object[]{this, new Integer(width), new Integer(height), new Integer(orientation)});
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("! 0 200 200 " + ((int) (height / this.scale)) + " 1 \r\n");
        stringBuffer.append("PW " + ((int) (width / this.scale)) + "\r\n");
        if (orientation == 0) {
            stringBuffer.append("PRINT-ORIENT 0\r\n");
        } else {
            stringBuffer.append("PRINT-ORIENT 1\r\n");
        }
        write(stringBuffer.toString(), "GBK");
    }

    /**
     * Builds one text block: optional CENTER, bold and underline switches, a SETMAG line, the text
     * command, then the switches turned back off. Coordinates and size arrive already in printer
     * units, because the public drawText does the scaling.
     */
    private void drawText(String text, int x, int y, int type, int size, int style, boolean center, int rotation) {
        int magHeight;
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c16cefc0", new Object[]{this, text, new Integer(x), new Integer(y), new Integer(type), new Integer(size), new Integer(style), new Boolean(center), new Integer(rotation)});
            return;
        }
        String prefix = "";
        String font = "1";
        int magWidth = 8;
        // For the textAlign type, font 88 is magnified by size in both directions. Centered text
        // that contains a letter, or that is longer than 8 characters when density is 40 or less,
        // is forced to fontWidthLarge first.
        if (type == this.textAlign) {
            if (center && (StringUtils.isContainLetter(text) || (this.density <= 40.0f && text.length() > 8))) {
                size = this.fontWidthLarge;
            }
            font = "88";
            magWidth = size;
            magHeight = size;
        } else {
            // Other types map size to a magnification and font by range. For example, size 30
            // passes the first three tests and gets SETMAG 2 2 with font 1, size 40 gets 2 2 with
            // font 0, and anything over 110 falls back to 1 1 with font 0.
            if (size <= 16) {
                magHeight = 1;
                magWidth = 1;
            } else if (size <= 24) {
                magHeight = 1;
                magWidth = 1;
                font = "0";
            } else if (size == 28) {
                magHeight = 8;
                font = "99";
            } else if (size <= 32) {
                magHeight = 2;
                magWidth = 2;
            } else if (size <= 48) {
                magHeight = 2;
                magWidth = 2;
                font = "0";
            } else if (size <= 64) {
                magHeight = 4;
                magWidth = 4;
            } else if (size <= 72) {
                magHeight = 3;
                magWidth = 3;
                font = "0";
            } else if (size <= 110) {
                magHeight = 4;
                magWidth = 4;
                font = "0";
            } else {
                magWidth = 1;
                font = "0";
                magHeight = 1;
            }
        }
        // Rotations other than 90, 180 and 270 leave the plain T command.
        String command = "T";
        if (rotation != 0) {
            if (rotation == 90) {
                command = "T90";
            } else if (rotation == 180) {
                command = "T180";
            } else if (rotation == 270) {
                command = "T270";
            }
        }
        // Centering zeroes the coordinate along the text direction (x for 0 and 180 degrees, y for
        // 90 and 270), and LEFT is written after the block so later commands are not centered.
        if (center) {
            prefix = prefix + "CENTER\r\n";
            if (rotation == 0 || rotation == 180) {
                x = 0;
            } else {
                y = 0;
            }
        }
        if ((this.boldFlag & style) == this.boldFlag) {
            prefix = prefix + "SETBOLD 2\r\n";
        }
        if ((this.underlineFlag & style) == this.underlineFlag) {
            prefix = prefix + "UNDERLINE ON\n";
        }
        String magCommand = prefix + String.format("SETMAG %d %d\r\n", Integer.valueOf(magWidth), Integer.valueOf(magHeight));
        // The text line is command, font, a literal 0, x, y and the text; for example, centered
        // unrotated text AB at y 40 gives T 88 0 0 40 AB.
        String result = magCommand + String.format("%s %s %d %d %d %s\r\n", command, font, 0, Integer.valueOf(x), Integer.valueOf(y), text);
        if (center) {
            result = result + "LEFT\r\n";
        }
        // Bold and underline are switched off after the text so the style does not carry over to
        // the next element.
        if ((this.boldFlag & style) == this.boldFlag) {
            result = result + "SETBOLD 0\r\n";
        }
        if ((style & this.underlineFlag) == this.underlineFlag) {
            result = result + "UNDERLINE OFF\n";
        }
        write(result, "GBK");
    }

    /**
     * Divides x, y and size by scale, then picks font size, type and centering from the text's
     * prefix or placeholder, stripping it before drawing. SF-, SF1- and SF2- use configured sizes
     * that are not scaled. The SL and SC placeholders use their scale number times 8. BC- and
     * plain text use the scaled size with the range table of the barcodeAlign type.
     */
    @Override
    public void drawText(String text, int x, int y, int width, int size, int style, int rotation) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9ae237d2", new Object[]{this, text, new Integer(x), new Integer(y), new Integer(width), new Integer(size), new Integer(style), new Integer(rotation)});
            return;
        }
        int scaledX = (int) (x / this.scale);
        int scaledY = (int) (y / this.scale);
        int scaledSize = (int) (size / this.scale);
        if (text.startsWith("SF-")) {
            // replace removes every occurrence of the marker, not only the leading one: SF-A SF-B
            // prints A B.
            drawText(text.replace("SF-", ""), scaledX, scaledY, this.textAlign, this.labelWidth, style, true, rotation);
        } else if (text.startsWith("SF1-")) {
            String content = text.replace("SF1-", "");
            // With templateWidth 0, SF1- text is centered at fontWidthSmall; otherwise it is
            // placed at x, y with fontWidthMedium.
            if (isIdle()) {
                drawText(content, scaledX, scaledY, this.textAlign, this.fontWidthSmall, style, true, rotation);
            } else {
                drawText(content, scaledX, scaledY, this.textAlign, this.fontWidthMedium, style, false, rotation);
            }
        } else if (text.startsWith("SF2-")) {
            String content2 = text.replace("SF2-", "");
            if (isIdle()) {
                drawText(content2, scaledX, scaledY, this.textAlign, this.fontWidthXLarge, style, true, rotation);
            } else {
                drawText(content2, scaledX, scaledY, this.textAlign, this.fontWidthXXLarge, style, false, rotation);
            }
        } else if (PlaceholderUtil.isContainSLPlaceholder(text)) {
            String sLPlaceholder = PlaceholderUtil.getSLPlaceholder(text);
            // The placeholder's scale text is parsed as an int and multiplied by 8, so 3 gives
            // size 24 for font 88, and a non-numeric scale throws NumberFormatException. SL
            // placeholders are placed at x, y, and SC placeholders are centered.
            drawText(text.replace(sLPlaceholder, ""), scaledX, scaledY, this.textAlign, Integer.parseInt(PlaceholderUtil.getScaleFromSLPlaceHolder(sLPlaceholder)) * 8, style, false, rotation);
        } else if (PlaceholderUtil.isContainSCPlaceholder(text)) {
            String sCPlaceholder = PlaceholderUtil.getSCPlaceholder(text);
            drawText(text.replace(sCPlaceholder, ""), scaledX, scaledY, this.textAlign, Integer.parseInt(PlaceholderUtil.getScaleFromSCPlaceHolder(sCPlaceholder)) * 8, style, true, rotation);
        } else if (text.startsWith("BC-")) {
            // BC- text is centered but sized through the size-range table rather than font 88.
            drawText(text.replace("BC-", ""), scaledX, scaledY, this.barcodeAlign, scaledSize, style, true, rotation);
        } else {
            drawText(text, scaledX, scaledY, this.barcodeAlign, scaledSize, style, false, rotation);
        }
    }

    @Override
    public void drawLine(int type, int startX, int startY, int endX, int endY, int lineWidth) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b020d788", new Object[]{this, new Integer(type), new Integer(startX), new Integer(startY), new Integer(endX), new Integer(endY), new Integer(lineWidth)});
            return;
        }
        write(String.format("LINE %d %d %d %d %d\r\n", Integer.valueOf((int) (startX / this.scale)), Integer.valueOf((int) (startY / this.scale)), Integer.valueOf((int) (endX / this.scale)), Integer.valueOf((int) (endY / this.scale)), Integer.valueOf(lineWidth)), "GBK");
    }

    /**
     * Scales position, height and bar width, then writes one barcode line. Content that is null or
     * empty, as TextUtils.isEmpty reports, writes nothing.
     */
    private void drawBarcode(String content, int x, int y, int height, int barWidth, boolean center, int rotation) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9ae9f221", new Object[]{this, content, new Integer(x), new Integer(y), new Integer(height), new Integer(barWidth), new Boolean(center), new Integer(rotation)});
            return;
        }
        int scaledX = (int) (x / this.scale);
        int scaledY = (int) (y / this.scale);
        int scaledHeight = (int) (height / this.scale);
        int scaledBarWidth = (int) (barWidth / this.scale);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String prefix = "";
        // Rotations of 90 and 270 degrees use the vertical VB command; every other rotation uses
        // B.
        String command = (rotation == 90 || rotation == 270) ? "VB" : "B";
        if (center) {
            if (rotation == 0 || rotation == 180) {
                scaledX = 0;
            } else {
                scaledY = 0;
            }
            prefix = prefix + "CENTER\r\n";
        }
        // The fields are command, the literal 128, bar width, a literal 1, height, x, y and
        // content.
        String result = prefix + String.format("%s %s %d %d %d %d %d %s\r\n", command, "128", Integer.valueOf(scaledBarWidth), 1, Integer.valueOf(scaledHeight), Integer.valueOf(scaledX), Integer.valueOf(scaledY), content);
        if (center) {
            result = result + "LEFT\r\n";
        }
        write(result, "GBK");
    }

    /**
     * A BC- prefix selects centered placement and is stripped; type is not used. Coordinates pass
     * through unscaled because the private overload scales them.
     */
    @Override
    public void drawBarcode(String content, int x, int y, int height, int barWidth, int type, int rotation) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c4321c53", new Object[]{this, content, new Integer(x), new Integer(y), new Integer(height), new Integer(barWidth), new Integer(type), new Integer(rotation)});
        } else if (content.startsWith("BC-")) {
            drawBarcode(content.replace("BC-", ""), x, y, height, barWidth, true, rotation);
        } else {
            drawBarcode(content, x, y, height, barWidth, false, rotation);
        }
    }

    /**
     * Unlike drawLine, this also divides the line width by scale.
     */
    @Override
    public void drawBox(int type, int left, int top, int right, int bottom, int lineWidth) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("45058a49", new Object[]{this, new Integer(type), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(lineWidth)});
        } else {
            write("BOX " + ((int) (left / this.scale)) + " " + ((int) (top / this.scale)) + " " + ((int) (right / this.scale)) + " " + ((int) (bottom / this.scale)) + " " + ((int) (lineWidth / this.scale)) + "\r\n", "GBK");
        }
    }

    /**
     * Because drawLine does not scale its width, the band's thickness is bottom - top in printer
     * units, while its position is scaled.
     */
    public void fillRect(int type, int left, int top, int right, int bottom) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5ae76db", new Object[]{this, new Integer(type), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
        } else {
            // 以线宽为高度的水平线填充矩形
            drawLine(type, left, top, right, top, bottom - top);
        }
    }

    /**
     * Null or empty content writes nothing. Otherwise this writes a QR header with scaled x, y and
     * unit width and a literal 2 after M, then a data line made of the error level letter, A, and
     * the content, then ENDQR.
     */
    @Override
    public void drawQrCode(String content, int x, int y, int unitWidth, int type, int errorLevel, int rotation) {
        String level;
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("16d1e555", new Object[]{this, content, new Integer(x), new Integer(y), new Integer(unitWidth), new Integer(type), new Integer(errorLevel), new Integer(rotation)});
        } else if (!TextUtils.isEmpty(content)) {
            int scaledY = (int) (y / this.scale);
            int scaledUnit = (int) (unitWidth / this.scale);
            // errorLevel 0, 1 and 2 map to L, M and Q, and any other value, negative included,
            // maps to H; level 1 with content abc gives the data line MA,abc.
            switch (errorLevel) {
                case 0:
                    level = "L";
                    break;
                case 1:
                    level = "M";
                    break;
                case 2:
                    level = "Q";
                    break;
                default:
                    level = "H";
                    break;
            }
            String qrCommand = String.format("BARCODE QR %d %d M %d U %d\r\n", Integer.valueOf((int) (x / this.scale)), Integer.valueOf(scaledY), Integer.valueOf(2), Integer.valueOf(scaledUnit)) + String.format("%sA,%s\r\n", level, content);
            write(qrCommand + "ENDQR\r\n", "GBK");
        }
    }

    /**
     * Writes the CG header, the raw image bytes, then CRLF as three separate writes. widthBytes
     * and height must already be in printer units; only x and y are scaled here.
     */
    public void drawCompressed(byte[] data, int widthBytes, int height, int x, int y) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8baa606f", new Object[]{this, data, new Integer(widthBytes), new Integer(height), new Integer(x), new Integer(y)});
            return;
        }
        write("CG " + widthBytes + " " + height + " " + ((int) (x / this.scale)) + " " + ((int) (y / this.scale)) + " ", "GBK");
        write(data);
        write("\r\n", "GBK");
    }

    /**
     * Shrinks the bitmap by scale, packs it with getCompressedBinaryzationBytes and sends it
     * through drawCompressed, which scales x and y, so callers pass unscaled coordinates.
     */
    @Override
    public void drawBitmap(Bitmap bitmap, int x, int y) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("805db9a6", new Object[]{this, bitmap, new Integer(x), new Integer(y)});
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int scaledHeight = (int) (height / this.scale);
        Bitmap resizeImage = ImageUtils.resizeImage(bitmap, (int) (width / this.scale), scaledHeight);
        // Bytes per row round up to whole bytes: a 100-pixel-wide image gives 100 / 8 = 12 with
        // remainder 4, so 13 bytes.
        int widthBytes = resizeImage.getWidth() % 8 == 0 ? resizeImage.getWidth() / 8 : (resizeImage.getWidth() / 8) + 1;
        resizeImage.getHeight();
        byte[] compressedBinaryzationBytes = ImageUtils.getCompressedBinaryzationBytes(resizeImage, true);
        // The height sent is scaledHeight, the same height requested from resizeImage.
        drawCompressed(compressedBinaryzationBytes, widthBytes, scaledHeight, x, y);
    }

    /**
     * Resizes to width by height first, then drawBitmap divides by scale again, so with scale 1.2
     * a 240 by 120 target prints 200 by 100 printer units.
     */
    @Override
    public void drawBitmapRect(Bitmap bitmap, int x, int y, int width, int height) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("dfe44886", new Object[]{this, bitmap, new Integer(x), new Integer(y), new Integer(width), new Integer(height)});
        } else {
            drawBitmap(ImageUtils.resizeImage(bitmap, width, height), x, y);
        }
    }

    /**
     * Sent through write without a charset argument, unlike most commands here.
     */
    public void home() {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
        } else {
            write("HOME\r\n");
        }
    }

    /**
     * Sends PRINT and reports success to printListener as soon as the write returns, without
     * reading any reply; printListener must be set, or the call throws NullPointerException.
     */
    @Override
    public void print() {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        write("PRINT\r\n", "GBK");
        this.printListener.onPrintSuccess();
    }

    /**
     * Sends PRINTID with the task id and logs it; unlike print, it does not call printListener.
     */
    @Override
    public void printWithCount(int taskId) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(taskId)});
            return;
        }
        write("PRINTID " + taskId + "\r\n", "GBK");
        Log.d(TAG, "reportPrintResult: task_id " + taskId);
    }

    /**
     * Sends the report command, waits while responded is false, then sets responded back to false
     * and returns 0 whether or not the wait ended early.
     */
    @Override
    public int getStatus() {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("596b2de", new Object[]{this})).intValue();
        }
        write("MILAVAN_REPORT\r\n");
        int retry = 5;
        // retry counts from 5 down to 1 with a 100 ms sleep each time and stops at 0, so the wait
        // lasts at most about 500 ms. An interrupt only cuts one sleep short and is printed, not
        // propagated.
        while (!this.responded) {
            int remaining = retry - 1;
            if (retry <= 0) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            retry = remaining;
        }
        this.responded = false;
        return 0;
    }

    public String getDeviceInfo() {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("d71944f2", new Object[]{this});
        }
        return "";
    }

    // 与打印机进行两轮挑战-应答认证
    public boolean verifyCertificate() {
        // Sends CERT1 with four challenge bytes as eight hex digits, waits for a bracketed reply
        // [answer,deviceChallenge], and checks the answer against each challenge byte XORed with
        // key. It then sends the device's challenge XORed with key in CERT2 and returns true when
        // the next bracketed reply has no FAIL. Any timeout, short field or non-hex digit returns
        // false.
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("5dd2874", new Object[]{this})).booleanValue();
        }
        int[] key = {0x00, 0x00, 0x00, 0x00};
        int[] challenge = new int[4];
        for (int i = 0; i < 4; i++) {
            challenge[i] = (int) (System.currentTimeMillis() & 255);
        }
        int[] expected = new int[4];
        for (int i = 0; i < 4; i++) {
            expected[i] = challenge[i] ^ key[i];
        }
        // %02x writes each value as two lowercase hex digits; for example, 10 becomes 0a.
        String cert1 = String.format("CERT1 %02x%02x%02x%02x\r\n", Integer.valueOf(challenge[0]), Integer.valueOf(challenge[1]), Integer.valueOf(challenge[2]), Integer.valueOf(challenge[3]));
        // rxBuffer and writePos are cleared before sending so the reply is looked for in fresh
        // data; leftover text containing [ and CRLF would otherwise be taken as the reply.
        Arrays.fill(this.rxBuffer, (byte) 0);
        this.writePos = 0;
        write(cert1, "GBK");
        int retry = 5;
        while (true) {
            int remaining = retry - 1;
            if (retry <= 0) {
                return false;
            }
            // The whole 1024-byte buffer becomes a String, zero bytes included, and is searched
            // again on each poll.
            String response = new String(this.rxBuffer);
            if (response.contains("[") && response.contains("\r\n")) {
                int open = response.indexOf("[");
                int comma = response.indexOf(",", open);
                int close = response.indexOf("]", comma + 1);
                // Each field must be at least 8 characters. A missing comma or closing bracket
                // makes indexOf return -1, which gives a negative field width and also returns
                // false here.
                if (comma - open - 1 < 8 || close - comma - 1 < 8) {
                    return false;
                }
                String answerHex = response.substring(open + 1, comma);
                int[] answer = new int[4];
                for (int j = 0; j < 4; j++) {
                    int value = 0;
                    for (int k = 0; k < 2; k++) {
                        // Each byte is two hex characters: '0'-'9' (48-57) minus 48, 'A'-'F'
                        // (65-70) minus 55, 'a'-'f' (97-102) minus 87, and anything else fails;
                        // for example, 3c gives 3 * 16 + 12 = 60.
                        int digit = answerHex.charAt((j * 2) + k);
                        if (digit >= 48 && digit <= 57) {
                            digit -= 48;
                        } else if (digit >= 65 && digit <= 70) {
                            digit -= 55;
                        } else if (digit < 97 || digit > 102) {
                            return false;
                        } else {
                            digit -= 87;
                        }
                        value = (value << 4) + digit;
                    }
                    answer[j] = value;
                }
                for (int j = 0; j < 4; j++) {
                    // A single mismatched byte rejects the device.
                    if (answer[j] != expected[j]) {
                        return false;
                    }
                }
                String deviceHex = response.substring(comma + 1, close);
                int[] deviceChallenge = new int[4];
                for (int j = 0; j < 4; j++) {
                    int value = 0;
                    for (int k = 0; k < 2; k++) {
                        // Same hex decoding as above, applied to the device's own challenge.
                        int digit = deviceHex.charAt((j * 2) + k);
                        if (digit >= 48 && digit <= 57) {
                            digit -= 48;
                        } else if (digit >= 65 && digit <= 70) {
                            digit -= 55;
                        } else if (digit < 97 || digit > 102) {
                            return false;
                        } else {
                            digit -= 87;
                        }
                        value = (value << 4) + digit;
                    }
                    deviceChallenge[j] = value;
                }
                for (int j = 0; j < 4; j++) {
                    deviceChallenge[j] = deviceChallenge[j] ^ key[j];
                }
                String cert2 = String.format("CERT2 %02x%02x%02x%02x\r\n", Integer.valueOf(deviceChallenge[0]), Integer.valueOf(deviceChallenge[1]), Integer.valueOf(deviceChallenge[2]), Integer.valueOf(deviceChallenge[3]));
                // Cleared again so the CERT2 reply is not confused with the CERT1 reply still in
                // the buffer.
                Arrays.fill(this.rxBuffer, (byte) 0);
                this.writePos = 0;
                write(cert2, "GBK");
                String result = "";
                int retry2 = 5;
                while (true) {
                    int remaining2 = retry2 - 1;
                    if (retry2 <= 0) {
                        return false;
                    }
                    result = new String(this.rxBuffer);
                    if (result.contains("[") && result.contains("\r\n")) {
                        // Once the buffer holds a [ and a CRLF, the result is success unless FAIL
                        // appears anywhere in it.
                        return !result.contains("FAIL");
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    retry2 = remaining2;
                }
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                retry = remaining;
            }
        }
    }

    /**
     * Asks the printer to output Ver= followed by its version variable, then polls rxBuffer for
     * Ver= up to the next CRLF; buffer text Ver=ABC followed by CRLF returns ABC. After five polls
     * without a match, it returns an empty string.
     */
    @Override
    public String getPrinterModel() {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("5d9eff91", new Object[]{this});
        }
        Arrays.fill(this.rxBuffer, (byte) 0);
        this.writePos = 0;
        write("OUT \"Ver=\";_VERSION$\r\n", "GBK");
        String version = "";
        int retry = 5;
        while (true) {
            int remaining = retry - 1;
            if (retry <= 0) {
                return "";
            }
            String response = new String(this.rxBuffer);
            // When Ver= is absent, indexOf gives -1 and start becomes 3, so the contains test has
            // to pass before substring is used.
            int start = response.indexOf("Ver=") + 4;
            if (response.contains("Ver=") && response.indexOf("\r\n", start) >= 0) {
                version = response.substring(start, response.indexOf("\r\n", start));
                Log.d(TAG, "getPrinterVersion: " + version);
                return version;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            retry = remaining;
        }
    }

    /**
     * Stores a monochrome BMP on the printer under the name id.BMP, so id 7 becomes 7.BMP, the
     * same naming that putBitmap and listFiles use. The header gives the exact byte count of the
     * raw data written after it.
     */
    public void downloadBitmap(Bitmap bitmap, int id) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("eb5dd8fd", new Object[]{this, bitmap, new Integer(id)});
            return;
        }
        String fileName = id + ".BMP";
        byte[] monochromeBitmap = BmpUtil.changeToMonochromeBitmap(bitmap, false);
        write("DOWNLOAD F,\"" + fileName + "\"," + monochromeBitmap.length + ",");
        write(monochromeBitmap);
    }

    /**
     * Wraps FILELIST between two OUT markers so the reply can be recognized, then returns the .BMP
     * names listed between FLASH: and CARD:. An empty list can mean a timeout, a missing section
     * or no BMP files.
     */
    public List<String> listFiles() {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("87269236", new Object[]{this});
        }
        List<String> files = new LinkedList<>();
        Arrays.fill(this.rxBuffer, (byte) 0);
        this.writePos = 0;
        write("OUT \"STARTFILES\"\r\nFILELIST\r\nOUT \"ENDFILES\"\r\n", "GBK");
        int retry = 5;
        while (true) {
            int remaining = retry - 1;
            if (retry <= 0) {
                return files;
            }
            String response = new String(this.rxBuffer);
            if (response.contains("STARTFILES") && response.contains("ENDFILES")) {
                int start = response.indexOf("FLASH:") + 6;
                int end = response.indexOf("CARD:", start);
                // start < 6 means FLASH: was not found, since indexOf -1 plus 6 gives 5; end < 0
                // means no CARD: follows it.
                if (start < 6 || end < 0) {
                    return files;
                }
                String[] lines = response.substring(start, end).split("\r\n");
                for (String line : lines) {
                    // Only names ending in upper-case .BMP are kept, matching the names
                    // downloadBitmap writes.
                    if (line.endsWith(".BMP")) {
                        files.add(line);
                    }
                }
                return files;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            retry = remaining;
        }
    }

    /**
     * Places a previously downloaded id.BMP at x and y divided by scale.
     */
    public void putBitmap(int id, int x, int y) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8dfaa61a", new Object[]{this, new Integer(id), new Integer(x), new Integer(y)});
            return;
        }
        write("PUTBMP " + ((int) (x / this.scale)) + "," + ((int) (y / this.scale)) + ",\"" + (id + ".BMP") + "\"\r\n");
    }

    public void drawShape(int type, int x1, int y1, int x2, int y2, int x3, int y3, int lineWidth) {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("2b5775e8", new Object[]{this, new Integer(type), new Integer(x1), new Integer(y1), new Integer(x2), new Integer(y2), new Integer(x3), new Integer(y3), new Integer(lineWidth)});
        }
    }

    /**
     * Without the hook, this and getFirmwareVersion return the four-letter string "null", not a
     * null reference.
     */
    @Override
    public String getModel() {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        return ($ipChange instanceof IpChange) ? (String) $ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this}) : "null";
    }

    @Override
    public String getFirmwareVersion() {
        IpChange $ipChange = XPBigPrinter.$ipChange;
        return ($ipChange instanceof IpChange) ? (String) $ipChange.ipc$dispatch("50938a53", new Object[]{this}) : "null";
    }

    /**
     * States of parseFrame in the order they advance: head marker, type byte, two length bytes,
     * data, end marker, then back to head.
     */
    public enum FsmStatus {
        FSM_RCV_HEAD,
        FSM_RCV_TYPE,
        FSM_RCV_LEN,
        FSM_RCV_DAT,
        FSM_RCV_END;

        public static transient volatile IpChange $ipChange;
    }

    /**
     * Thread with its own interrupted flag, which the reader loop polls; interrupt() sets the flag
     * and then calls Thread.interrupt().
     */
    public class MyThread extends Thread {
        public transient volatile IpChange $ipChange;
        public boolean interrupted = false;

        MyThread() {
        }

        @Override
        public void interrupt() {
            IpChange $ipChange = this.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("363cc96a", new Object[]{this});
                return;
            }
            this.interrupted = true;
            super.interrupt();
        }

        /**
         * Without an override, this calls Thread.run, which does nothing because no Runnable was
         * given; startReader supplies the real loop in an anonymous subclass.
         */
        @Override
        public void run() {
            IpChange $ipChange = this.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }
            super.run();
        }
    }
}
