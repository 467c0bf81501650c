/*
 * Builds little-endian byte commands for a label printer and sends them through the write methods
 * inherited from AbsPrinter. Each drawing method (text, barcode, box, line, bitmap) writes a fixed
 * header that starts with 0x1A, an opcode and a version byte, followed by 16-bit positions and
 * sizes sent low byte first. Text commands follow the header with the string in GBK, then a single
 * zero byte from endPrint. print() sends the closing commands, waits for a reply and reports it to
 * printListener. Every method first checks $ipChange; when it is set, the method hands its
 * arguments to ipc$dispatch instead of running its own body.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.bluetoothprinter.util.CollectionUtils;
import com.jaldedor.android.bluetoothprinter.util.ImageUtils;

public class JqPrinter extends AbsPrinter {

    /**
     * When non-null, every method in this class passes this and its arguments to it and returns
     * its result instead of running the local code; being static, one value covers all instances.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Single-bit masks shared by printText's style word and printRasterBitmap's mode word; e.g.
     * FLAG_1 | FLAG_4 is 0x0005.
     */
    private static final int FLAG_1 = 0x0001;

    private static final int FLAG_2 = 0x0002;

    private static final int FLAG_4 = 0x0004;

    private static final int FLAG_8 = 0x0008;

    private static final int FLAG_16 = 0x0010;

    /**
     * 构造函数.
     *
     * @param socket 打印机的socket
     */
    public JqPrinter(BluetoothSocket socket) {
        super(socket);
    }

    /**
     * 设置纸张.
     *
     * @param width  纸张宽度
     * @param height 纸张高度
     * @param style  标签纸样式
     */
    @Override
    public void setLabelSize(int width, int height, int style) {

        // The dispatch check comes first so that a set $ipChange replaces the whole body,
        // including the write.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("2619793b", new Object[] { this, new Integer(width), new Integer(height), new Integer(style) });
            return;
        }
        // 12-byte paper command: bytes 7-8 and 9-10 hold width and height low byte first, so a
        // width of 576 (0x0240) is sent as 0x40, 0x02; bits above 16 are dropped.
        byte[] cmd = new byte[12];
        cmd[0] = 0x1A;
        cmd[1] = 0x5B;              //设置纸张大小
        cmd[2] = (byte)1;           //指令的版本号
        cmd[3] = (byte)0;           //保留, 默认为0
        cmd[4] = (byte)0;           //保留, 默认为0
        cmd[5] = (byte)0;           //保留, 默认为0
        cmd[6] = (byte)0;           //保留, 默认为0
        cmd[7] = (byte)(width);     //纸张宽度
        cmd[8] = (byte)(width >> 8);//纸张宽度
        cmd[9] = (byte)(height);    //纸张高度
        cmd[10] = (byte)(height >> 8);//纸张高度
        // Only style 2 sets the last byte to 1; every other style, including 0 and 1, sends 0.
        cmd[11] = (byte)(style == 2 ? 1 : 0);
        write(cmd);
    }

    /**
     * 打印文字.
     *
     * @param content  打印的文字内容
     * @param x        字符串起始横坐标
     * @param y        字符串起始纵坐标
     * @param type     字符串字体类型
     * @param height   每个文字高度
     * @param flag     样式标志位
     * @param rotation 旋转角度
     */
    @Override
    public void printText(String content, int x, int y, int type, int height, int flag, int rotation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("9ae237d2", new Object[] { this, content, new Integer(x), new Integer(y), new Integer(type), new Integer(height), new Integer(flag), new Integer(rotation) });
            return;
        }
        // The 11-byte header is filled only when both coordinates are non-negative; otherwise
        // nothing is sent, not even the text.
        byte[] cmd = new byte[11];
        // This check runs before the rotation offsets below are subtracted from x and y.
        if (x >= 0 && y >= 0) {
            int m = 0;
            // Caller flag bit 0x01 maps to FLAG_1 and bit 0x04 maps to FLAG_2; other caller bits
            // are dropped. Font type 1 adds FLAG_4.
            if ((flag & 0x01) != 0) {
                m |= FLAG_1;
            }
            if ((flag & 0x04) != 0) {
                m |= FLAG_2;
            }
            if (type == 1) {
                m |= FLAG_4;
            }
            // Rotation sets direction bits in m and shifts the anchor by one text height: 90
            // subtracts height from y, 270 from x, and 180 from both. For example, rotation 180 at
            // (100, 50) with height 24 sends (76, 26). Any other angle is treated as 0.
            switch (rotation) {
                case 90: {
                    m |= 0x30;
                    y -= height;
                    break;
                }
                case 270: {
                    m |= FLAG_16;
                    x -= height;
                    break;
                }
                case 180: {
                    m |= 0x20;
                    x -= height;
                    y -= height;
                    break;
                }
                case 0:
                default: {

                }
            }
            // Both lines OR in zero, so bits 0x0C00 and 0x03C0 stay clear.
            m |= ((0 << 10) & 0x0C00);
            m |= ((0 << 6) & 0x03C0);
            // Opcode 0x54 with version 1, then x, y and height as 16-bit little-endian values,
            // then the style word m low byte first.
            cmd[0] = 0x1A;
            cmd[1] = 0x54; //打印文字命令关键字
            cmd[2] = (byte)0x01;
            cmd[3] = (byte)x;
            cmd[4] = (byte)(x >> 8);
            cmd[5] = (byte)y;
            cmd[6] = (byte)(y >> 8);
            cmd[7] = (byte)height;
            cmd[8] = (byte)(height >> 8);
            cmd[9] = (byte)m;
            cmd[10] = (byte)(m >> 8);
            write(cmd);
            // The text follows the header encoded as GBK; the zero terminator from endPrint is
            // sent only when that write returns true.
            if (write(content, "GBK")) {
                endPrint();
            }
        }
    }

    /**
     * 打印条码.
     *
     * @param type   类型
     * @param x      起始横坐标
     * @param y      起始纵坐标
     * @param angle  角度
     * @param width  宽度
     * @param height 高度
     */
    @Override
    public void printBarcode(int type, int x, int y, int angle, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b020d788", new Object[] { this, new Integer(type), new Integer(x), new Integer(y), new Integer(angle), new Integer(width), new Integer(height) });
            return;
        }
        // 14-byte barcode command with opcode 0x5C: x, y, angle, width and height each take two
        // little-endian bytes. The last byte comes from encodeFlagByte, which gives 0 for type 1
        // and 1 for any other type.
        byte[] cmd = new byte[14];
        cmd[0] = 0x1A;
        cmd[1] = 0x5C;                  //OPCODE
        cmd[2] = (byte)1;               //version
        cmd[3] = (byte)x;
        cmd[4] = (byte)(x>>8);
        cmd[5] = (byte)y;
        cmd[6] = (byte)(y>>8);
        cmd[7] = (byte)angle;
        cmd[8] = (byte)(angle>>8);
        cmd[9] = (byte)width;
        cmd[10] = (byte)(width>>8);
        cmd[11] = (byte)height;
        cmd[12] = (byte)(height>>8);
        cmd[13] = encodeFlagByte(type);
        write(cmd);
    }

    @Override
    public void printTextAt(String content, int x, int y, int style, int width, int flag, int rotation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c4321c53", new Object[] { this, content, new Integer(x), new Integer(y), new Integer(style), new Integer(width), new Integer(flag), new Integer(rotation) });
            return;
        }
        // Null or empty text returns before anything is written.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Passes 73 as the sub-command byte and adds one to width. The angle in degrees is turned
        // into the 0-3 code from rotationCode, so 90 becomes 3.
        printTextCommand(x, y, 73, style, width + 1, rotationCode(rotation), content);
    }

    private void printTextCommand(int x, int y, int cmd, int style, int width, int rotation, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c5822f52", new Object[] { this, new Integer(x), new Integer(y), new Integer(cmd), new Integer(style), new Integer(width), new Integer(rotation), content });
            return;
        }
        // 12-byte header with opcode 0x30 and version 0. Style takes two bytes, but width and
        // rotation take one each, so only the low eight bits of width reach the printer.
        byte[] command = new byte[12];
        command[0] = 0x1a;
        command[1] = 0x30;
        command[2] = (byte)0;
        command[3] = (byte)x;
        command[4] = (byte)(x >> 8);
        command[5] = (byte)y;
        command[6] = (byte)(y >> 8);
        command[7] = (byte)cmd;
        command[8] = (byte)style;
        command[9] = (byte)(style >> 8);
        command[10] = (byte)width;
        command[11] = (byte)rotation;
        write(command);
        // Same text-then-terminator order as printText.
        if (write(content, "GBK")) {
            endPrint();
        }
    }

    @Override
    public void printBox(int type, int x, int y, int width, int height, int angle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("45058a49", new Object[] { this, new Integer(type), new Integer(x), new Integer(y), new Integer(width), new Integer(height), new Integer(angle) });
            return;
        }
        // 14-byte box command with opcode 0x26. Here the angle comes after width and height,
        // whereas printBarcode sends it before them. The last byte again comes from
        // encodeFlagByte.
        byte[] cmd = new byte[14];
        cmd[0] = 0x1A;
        cmd[1] = 0x26;
        cmd[2] = (byte)1;
        cmd[3] = (byte)x;
        cmd[4] = (byte)(x >> 8);
        cmd[5] = (byte)y;
        cmd[6] = (byte)(y >> 8);
        cmd[7] = (byte)width;
        cmd[8] = (byte)(width >> 8);
        cmd[9] = (byte)height;
        cmd[10] = (byte)(height >> 8);
        cmd[11] = (byte)angle;
        cmd[12] = (byte)(angle >> 8);
        cmd[13] = encodeFlagByte(type);
        write(cmd);
    }

    @Override
    public void printLine(int type, int x, int y, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("5ae76db", new Object[] { this, new Integer(type), new Integer(x), new Integer(y), new Integer(width), new Integer(height) });
            return;
        }
        // 12-byte line command with opcode 0x2A and version 0. Width and height take two bytes
        // each, and the final byte is 0 for type 1 and 1 for any other type.
        byte[] cmd = new byte[12];
        cmd[0] = 0x1A;
        cmd[1] = 0x2A;
        cmd[2] = (byte)0;
        cmd[3] = (byte)x;
        cmd[4] = (byte)(x >> 8);
        cmd[5] = (byte)y;
        cmd[6] = (byte)(y >> 8);
        cmd[7] = (byte)width;
        cmd[8] = (byte)(width >> 8);
        cmd[9] = (byte)height;
        cmd[10] = (byte)(height >> 8);
        cmd[11] = encodeFlagByte(type);
        write(cmd);
    }

    @Override
    public void printRegion(int type, int x, int y, int width, int height, int angle, int numberPerRow, int rowHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("2b5775e8", new Object[] { this, new Integer(type), new Integer(x), new Integer(y), new Integer(width), new Integer(height), new Integer(angle), new Integer(numberPerRow), new Integer(rowHeight) });
            return;
        }
        // Sends the same command as printBarcode, with the arguments reordered to match its
        // parameter list.
        printBarcode(type, x, y, angle, width, height);
    }

    @Override
    public void printTextEx(String content, int width, int height, int length, int style, int rotation, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("16d1e555", new Object[] { this, content, new Integer(width), new Integer(height), new Integer(length), new Integer(style), new Integer(rotation), new Integer(type) });
            return;
        }
        // Nothing is written for null or empty text or for a length below 1.
        if (TextUtils.isEmpty(content) || length < 1) {
            return;
        }
        // 11-byte header with opcode 0x31: style and rotation are sent as single raw bytes, width
        // and height as two bytes each, and length as one. The last byte is type run through
        // rotationCode, so a type of 90 gives 3 and any value other than 90, 180 or 270 gives 0.
        byte[] cmd = new byte[11];
        cmd[0] = 0x1a;
        cmd[1] = 0x31;
        cmd[2] = (byte)0;
        cmd[3] = (byte)style;
        cmd[4] = (byte)rotation;
        cmd[5] = (byte)width;
        cmd[6] = (byte)(width >> 8);
        cmd[7] = (byte)height;
        cmd[8] = (byte)(height >> 8);
        cmd[9] = (byte)length;
        cmd[10] = rotationCode(type);
        write(cmd);
        if (write(content, "GBK")) {
            endPrint();
        }
    }

    @Override
    public void printBitmap(Bitmap bitmap, int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("805db9a6", new Object[] { this, bitmap, new Integer(x), new Integer(y) });
            return;
        }
        // ImageUtils turns the bitmap into packed one-bit rows, which are sent at the bitmap's own
        // pixel size with no flip, rotation or scaling. printRasterBitmap's boolean result is not
        // used here.
        byte[] decodeResult = ImageUtils.getCompressedBinaryzationBytes(bitmap, true);
        printRasterBitmap(x, y, bitmap.getWidth(), bitmap.getHeight(), decodeResult, false, 0, 0, 0);
    }

    /**
     * Sends a one-bit raster in bands of at most ten rows. It returns false without writing when a
     * size is negative or when data does not hold exactly one padded row per line.
     */
    private boolean printRasterBitmap(int x, int y, int width, int height, byte[] data, boolean needFlip, int rotation, int linePerRow,
                                      int horizontalScale) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("abebe7c2",
                new Object[] {this, new Integer(x), new Integer(y),
                    new Integer(width), new Integer(height), data,
                    new Boolean(needFlip), new Integer(rotation),
                    new Integer(linePerRow), new Integer(horizontalScale)})).booleanValue();
        }
        if (width < 0 || height < 0) {
            return false;
        }
        // Each row is padded to whole bytes: widths 1-8 give 1 byte, width 9 gives 2, and width
        // 200 gives 25. So a 200 x 30 image needs exactly 750 bytes of data.
        int bytesPerLine = (width - 1) / 8 + 1;
        if (bytesPerLine * height != data.length) {
            return false;
        }
        // mode packs the options into 16 bits, masking after each step: bit 0 is flip, bits 1-2
        // are rotation and bits 8-11 are linePerRow. horizontalScale lands in bits 14-15 because
        // it is shifted by 14 before the 0xF000 mask. For example, needFlip true with rotation 1
        // gives 0x0003.
        int mode;
        mode = 0;
        mode |= (needFlip ? 1 : 0);//FLAG_1: needFlip
        mode &= FLAG_1 | FLAG_2;//mask bit 1,2
        mode |= ((rotation << 1) & (FLAG_2 | FLAG_4));//bit 2,3
        mode &= FLAG_1 | FLAG_2 | FLAG_4 | FLAG_8;//mask bit 4,3
        mode |= ((linePerRow << 8) & 0x0F00);//bit 0x0F00
        mode &= FLAG_1 | FLAG_2 | FLAG_4 | FLAG_8 | 0x0F00;//mask 0x0F00
        mode |= ((horizontalScale << 14) & 0xF000);//bit 0xF000
        mode &= FLAG_1 | FLAG_2 | FLAG_4 | FLAG_8 | 0x0F00 | 0xF000;//mask 0xF000
        int offset = 0;
        // The 13-byte band header keeps opcode 0x21, version, width and mode fixed across bands;
        // only position and band height are rewritten on each pass.
        byte[] cmd = new byte[13];
        cmd[0] = 0x1A;
        cmd[1] = 0x21;
        cmd[2] = (byte)1;
        cmd[7] = (byte)width;
        cmd[8] = (byte)(width >> 8);
        cmd[11] = (byte)mode;
        cmd[12] = (byte)(mode >> 8);
        // 图像按每次最多10行分段发送
        do {
            cmd[3] = (byte)x;
            cmd[4] = (byte)(x >> 8);
            cmd[5] = (byte)y;
            cmd[6] = (byte)(y >> 8);

            // A band is ten rows when more than ten remain, otherwise the remaining count, so a
            // 25-row image goes out as 10, 10 and 5 rows.
            if (height > 10) {
                cmd[9] = (byte)10;
                cmd[10] = (byte)0;
            } else {
                cmd[9] = (byte)height;
                cmd[10] = (byte)(height >> 8);
            }

            write(cmd);
            // The slice passed to write2 starts offset rows into data, which is offset *
            // bytesPerLine bytes.
            write2(data, offset * bytesPerLine, (height > 10 ? 10 : height) * bytesPerLine);

            // Leaves after the last band. A height of 0 with empty data still sends one header
            // announcing zero rows and returns true.
            if (height <= 10) {
                break;
            }

            // The next band's origin moves ten rows along the rotation direction. That step is
            // scaled by linePerRow + 1 for rotations 0 and 2, and by horizontalScale + 1 for
            // rotations 1 and 3. With rotation 0 and linePerRow 0, bands start at y, y+10, y+20.
            // Other rotation values leave the origin unchanged.
            switch (rotation) {
                case 0:
                    y += (linePerRow + 1) * 10;
                    break;
                case 1:
                    x -= (horizontalScale + 1) * 10;
                    break;
                case 2:
                    y -= (linePerRow + 1) * 10;
                    break;
                case 3:
                    x += (horizontalScale + 1) * 10;
                    break;
                default:
                    break;
            }

            // offset counts the rows already sent, and height the rows still left.
            offset += 10;
            height -= 10;
        } while (true);
        return true;
    }


    @Override
    public void printScaledBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dfe44886",
                new Object[] {this, bitmap, new Integer(x), new Integer(y), new Integer(width),
                    new Integer(height)});
            return;
        }
        // Scales the bitmap with filtering to exactly width x height, then prints the new bitmap
        // at (x, y) through printBitmap.
        printBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true), x, y);
    }

    /**
     * 打印，执行后开始打印.
     */
    @Override
    public void print() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("5889b6a", new Object[] { this });
            return;
        }
        // Sends four 3-byte commands in order, reusing one array: 0x1A 0x5D, 0x1A 0x4F and 0x1A
        // 0x0C, each with a zero argument, then 0x10 0x04 0x05, after which a reply is awaited.
        byte[] cmd = { 0x1a, 0x5d, 0 };
        write(cmd);
        cmd[0] = 0x1a;
        cmd[1] = (byte)0x4f;
        cmd[2] = (byte)0;
        write(cmd);
        cmd[0] = 0x1a;
        cmd[1] = (byte)0x0c;
        cmd[2] = (byte)0;
        write(cmd);
        cmd[0] = 0x10;
        cmd[1] = (byte)0x04;
        cmd[2] = (byte)0x05;
        write(cmd);

        // Waits up to ten seconds, polling every 100 ms; a null or empty reply calls neither
        // onSuccess nor onError.
        byte[] status = readResponse(10);
        if (!CollectionUtils.isEmpty(status)) {
            handleStatus(status);
        }
    }

    private void handleStatus(byte[] status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("5c19672f", new Object[] { this, status });
            return;
        }
        // Only the first byte is inspected. Bit 0x10 reports error 1 and takes precedence over bit
        // 0x01, which reports error 2; with neither bit set, onSuccess is called. A status byte of
        // 0x11 gives onError(1).
        if ((status[0] & 0x10) != 0) {
            printListener.onError(1);
            return;
        }
        if ((status[0] & 0x01) != 0) {
            printListener.onError(2);
            return;
        }

        printListener.onSuccess();
    }

    /**
     * 结束打印.
     *
     * @return 成功与否
     */
    public boolean endPrint() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("56c6c6c", new Object[] { this })).booleanValue();
        }
        // A single zero byte that follows each text payload; the method returns true whatever
        // write returns.
        byte[] b = new byte[1];
        b[0] = (byte)0;
        write(b);
        return true;
    }

    private byte encodeFlagByte(int direction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a9d66c26", new Object[] { this, new Integer(direction) })).byteValue();
        }
        // Type 1 maps to 0, and every other value, including 0, maps to 1.
        return (byte)(direction == 1 ? 0 : 1);
    }

    private byte rotationCode(int rotation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("ad401d64", new Object[] { this, new Integer(rotation) })).byteValue();
        }
        // Turns degrees into a 0-3 code that runs the other way round: 90 gives 3 and 270 gives 1.
        // Unknown angles fall back to 0.
        switch (rotation) {
            case 0:
                return 0;
            case 90:
                return 3;
            case 180:
                return 2;
            case 270:
                return 1;
            default:
                return 0;
        }
    }

    // 热修复框架调用父类方法的入口，本类没有可转发的方法
    public static Object ipc$super(JqPrinter printer, String name, Object... args) throws InstantReloadException {
        // Always throws InstantReloadException carrying the requested name and its String hash
        // code, whatever args are passed.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/bluetoothprinter/printer/JqPrinter"));
    }

    @Override
    public void release() {
        // Does nothing of its own; it only forwards to $ipChange when that is set.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("57a83e9", new Object[] { this });
        }
    }

}
