/*
 * Turns layout and print calls into raw command bytes for a small Bluetooth label printer, sending
 * them through the inherited write and readResponse methods. Most drawing and printing methods
 * first ask useOldPrinter, which compares the configured firmware version, and if it returns true
 * they pass the same arguments to a HprtSmallPrinterOld. Otherwise coordinates and sizes are
 * divided by the scale factor to get printer dots, and most elements are placed with setRotation
 * and then setCursor before their own command. Status and model queries and firmware upload set
 * idle to false while they talk to the printer, and each waits one second before writing.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.util.Log;

import com.jaldedor.android.bluetoothprinter.ble.listener.PrintListener;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IUpdateProgress;
import com.jaldedor.android.bluetoothprinter.util.CollectionUtils;
import com.jaldedor.android.bluetoothprinter.util.ImageUtils;
import com.jaldedor.android.bluetoothprinter.util.PrinterHelper;
import com.jaldedor.android.bluetoothprinter.util.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Hprt打印机
 *
 */

public class HprtSmallPrinter extends AbsPrinter {
  /**
   * Divisor applied to incoming positions and sizes, for example x = 180 becomes (int) (180 / 1.8)
   * = 100 dots.
   */
  private float scale = 1.8f;
  /**
   * Incremented by print() before each buildCommand call, so the first print builds with sequence
   * 1.
   */
  public int sequence = 0;
  /**
   * Cleared by getStatus, getPrinterModel and sendDataStream while they wait for replies; the
   * first two set it back to true on every exit, and startStatusPolling sets it to true when it
   * starts.
   */
  public boolean idle = true;
  public boolean enabled = true;
  /**
   * Style bit values; printText tests value 1 for bold and value 4 for enlarged in its style
   * argument.
   */
  public int styleNormal = 0;
  public int styleBold = 1;
  public int styleReverse = 2;
  public int styleEnlarged = 4;
  public int reverseOff = 0;
  public int reverseOn = 1;
  /**
   * Built from the same BluetoothSocket in the constructor; it receives the calls whenever
   * useOldPrinter returns true.
   */
  private HprtSmallPrinterOld oldPrinter;

  public HprtSmallPrinter(BluetoothSocket outStream) {
    super(outStream);
    oldPrinter = new HprtSmallPrinterOld(outStream);
  }

  @Override
  public void setPosition(int x, int y, int maxwidth) {
    if (useOldPrinter()) {
      oldPrinter.setRelativeMotion(x, y, maxwidth);
      return;
    }
    // The two offsets go out as low/high byte pairs in dots, for example x = 360 gives 200, which
    // is sent as 0xC8, 0x00.
    float rate = scale;
    write(new byte[] {});

    write(new byte[] {});
    write(toLowHighBytes((int) (x / rate)));//水平方向
    write(toLowHighBytes((int) (y / rate)));//垂直方向

    write(new byte[] {});

    // The logo positions are multiplied by rate so that the division in printStoredBitmap brings
    // them back near the given dots: 231 * 1.8 = 415.8 truncates to 415, and 415 / 1.8 truncates
    // to 230.
    if (printerConfig != null && printerConfig.printLogo) {//是否打印存储的位图
      printStoredBitmap((int) (231 * rate), (int) (7 * rate), 0);
      printStoredBitmap((int) (31 * rate), (int) (255 * rate), 1);
    }
  }

  @Override public void printText(String text, int x, int y, int alignment, int size,
      int style, int direction) {
    if (useOldPrinter()) {
      oldPrinter.printText(text, x, y, alignment, size, style, direction);
      return;
    }
    int rotate = direction;//旋转
    float rate = scale;
    x = (int) (x / rate);
    y = (int) (y / rate);

    // Snaps the requested size to a supported height, for example 10 becomes 16, 20 becomes 24, 30
    // becomes 32 and 50 becomes 48; any size of 100 or more reaches the last branch and becomes
    // 72.
    if (size < 20) {
      size = 16;
    } else if (size < 28) {
      size = 24;
    } else if (size < 40) {
      size = 32;
    } else if (size < 100) {
      size = 48;
    } else if (size > 59) {
      size = 72;
    }

    // Rotation and cursor are sent before the font and text bytes so that the text starts at the
    // converted x and y.
    setRotation(rotate);
    setCursor(x, y);
    // Base value of the ESC ! mode byte: 1 for heights 16 and 32, and 0 for all other heights.
    int fontsize = 1;
    if (size == 16) {
      fontsize = 1;
      write(new byte[] {});
    } else if (size == 32) {
      fontsize = 1;
      write(new byte[] {});
    } else {
      fontsize = 0;
      write(new byte[] {});
    }

    //1Bh 21h nH：选择打印模式，位 3：强调，位 7：放大

    boolean fontStyle = (style & 1) == 1;          //强调字体
    fontsize = fontStyle ? fontsize | 8 : fontsize;//强调字体

    boolean magnify = (style & 4) == 4;                   //放大字体
    fontsize = magnify ? fontsize | 128 : fontsize;       //放大字体
    // For example, height 16 with style 5 gives 1 | 8 | 128 = 0x89.
    byte[] fs = new byte[] { 0x1B, 0x21, (byte) fontsize };
    write(fs);//设置放大模式

    // Any non-zero alignment switches reverse printing on with 1, and zero switches it off.
    write(new byte[] { 0x1D, 0x42, (byte) (alignment != 0 ? 1 : 0) });//特选反白

    if (size == 32 || size == 48) {
      write(new byte[] {});
    } else if (size == 16 || size == 24) {
      write(new byte[] {});
    } else if (size == 72) {
      write(new byte[] {});
    }

    // If getBytes throws, the exception is swallowed and the text is dropped with no error.
    try {
      write(text.getBytes(""));
    } catch (Exception ex) {
    }
  }

  @Override
  public void printGraphic(int mode, int x, int y, int width, int length, int thickness) {
    if (useOldPrinter()) {
      oldPrinter.printGraphicBox(mode, x, y, width, length, thickness);
      return;
    }
    // Each 16-bit field is sent low byte then high byte using % 256 and / 256, for example x = 540
    // becomes 300 dots and is sent as 44, 1.
    float rate = scale;

    x = (int) (x / rate);
    y = (int) (y / rate);
    width = (int) (width / rate);
    length = (int) (length / rate);

    // thickness is not scaled and fills a single byte, so values above 255 wrap.
    byte[] bytes = new byte[] {
        0x1B, 0x1E, 0x70, 0x6C,//单个普通图形
        (byte) thickness,
        (byte) (x % 256), (byte) (x / 256),
        (byte) (y % 256), (byte) (y / 256),
        (byte) (width % 256), (byte) (width / 256),
        (byte) (length % 256), (byte) (length / 256)
    };
    write(bytes);
  }

  @Override
  public void printBarcode(String code, int x, int y, int length, int width, int code_mode,
      int direction) {
    if (useOldPrinter()) {
      oldPrinter.printBarcode(code, x, y, length, width, code_mode, direction);
      return;
    }

    float rate = scale;
    // The height is converted first because the cursor y is moved down by it, for example y = 90
    // and length = 90 give a cursor y of 50 + 50 = 100.
    length = (int) (length / rate);
    //打印条码前 先设置旋转和位置，y 为条码高+y
    setRotation(direction);// 设置旋转
    setCursor((int) (x / rate), (int) (y / rate) + length);
    //条码宽度
    write(new byte[] { 0x1D, 0x77, (byte) (width / rate) });

    //选择条码高度
    write(new byte[] { 0x1D, 0x68, (byte) (length) });

    // code_mode 0 to 8 picks the GS k symbology byte, and each branch sends the type, a one-byte
    // length and then the code bytes in the default charset. Any other mode sends only the width
    // and height settings. In mode 0 the "" + code form turns a null code into the text "null",
    // while the other modes call getBytes on the code itself.
    if (code_mode == 0) {
      write(new byte[] { 0x1D, 0x6B, 0x49, (byte) (("" + code).getBytes().length) });
      write(("" + code).getBytes());
    } else if (code_mode == 1) {
      write(new byte[] { 0x1D, 0x6B, 0x45, (byte) (code.getBytes().length) });
      write(code.getBytes());
    } else if (code_mode == 2) {
      write(new byte[] { 0x1D, 0x6B, 0x48, (byte) (code.getBytes().length) });
      write(code.getBytes());
    } else if (code_mode == 3) {
      write(new byte[] { 0x1D, 0x6B, 0x47, (byte) (code.getBytes().length) });
      write(code.getBytes());
    } else if (code_mode == 4) {
      write(new byte[] { 0x1D, 0x6B, 0x44, (byte) (code.getBytes().length) });
      write(code.getBytes());
    } else if (code_mode == 5) {
      write(new byte[] { 0x1D, 0x6B, 0x43, (byte) (code.getBytes().length) });
      write(code.getBytes());
    } else if (code_mode == 6) {
      write(new byte[] { 0x1D, 0x6B, 0x41, (byte) (code.getBytes().length) });
      write(code.getBytes());
    } else if (code_mode == 7) {
      write(new byte[] { 0x1D, 0x6B, 0x42, (byte) (code.getBytes().length) });
      write(code.getBytes());
    } else if (code_mode == 8) {
      write(new byte[] { 0x1D, 0x6B, 0x46, (byte) (code.getBytes().length) });
      write(code.getBytes());
    }
  }

  @Override
  public void printLabelData(int width, int height, int x, int y, int space, int quantity) {
    if (useOldPrinter()) {
      oldPrinter.drawRect(width, height, x, y, space, quantity);
      return;
    }

    // The command fields take their values from other parameters: height gives the left X, x gives
    // the top Y, y / rate minus height gives the width, space minus x gives the box height, and
    // quantity / rate gives the line width. For example, height = 90 and y = 450 give left 50 and
    // width 250 - 50 = 200.
    float rate = scale;
    height = (int) (height / rate);
    x = (int) (x / rate);
    space = (int) (space / rate);
    int boxWidth = (int) (y / rate) - height;
    int boxHeight = space - x;
    byte[] bytes = {
        0x1E, 0x70, 0x62,//画黑框
        (byte) (int) (quantity / rate),//线宽
        (byte) (height % 256), (byte) (height / 256),//左上角X
        (byte) (x % 256), (byte) (x / 256),//左上角Y
        (byte) (boxWidth % 256), (byte) (boxWidth / 256),//底宽
        (byte) (boxHeight % 256), (byte) (boxHeight / 256),//高度
    };
    Log.d("", "" + bytetohex(bytes));
    write(bytes);
  }

  /**
   * Only logs; it sends nothing to the printer on either firmware path.
   */
  @Override public void printWithCount(int count, int m, int n, int width, int height) {
    Log.d("", "");
  }

  @Override public void drawRectangle(int x, int y, int w, int h, int line_width, int filled,
      int filled_color, int filled_rate) {
    if (useOldPrinter()) {
      oldPrinter.printFrame(x, y, w, h, line_width, filled, filled_color, filled_rate);
      return;
    }
    // The rectangle corners come from y, w, h and line_width, and the one-byte field after the
    // command from filled, each divided by rate and truncated.
    float rate = scale;
    int left = (int) (y / rate);  //左上角x在页面上的位置（单位：dot）
    int top = (int) (w / rate);   //左上角y在页面上的位置（单位：dot）
    int right = (int) (h / rate);  //右下角x在页面上的位置（单位：dot）
    int bottom = (int) (line_width / rate);  //右下角y在页面上的位置（单位：dot）
    byte[] bytes = {
        0x1B, 0x1E,
        (byte) 0x70, (byte) 0x64,//矩形
        (byte) (int) (filled / rate),
        (byte) (left % 256), (byte) (left / 256),
        (byte) (top % 256), (byte) (top / 256),
        (byte) (right % 256), (byte) (right / 256),
        (byte) (bottom % 256), (byte) (bottom / 256)
    };
    write(bytes);
  }

  @Override
  public void printQrCode(String code, int x, int y, int length, int width, int error_level,
      int direction) {
    if (useOldPrinter()) {
      oldPrinter.printQrCode(code, x, y, length, width, error_level, direction);
      return;
    }
    // The last byte of the first command is length / rate, for example length 9 gives 5.
    float rate = scale;
    setRotation(direction);//设置旋转
    setCursor((int) (x / rate), (int) (y / rate));
    // The code is encoded with the platform default charset.
    byte[] bytes = code.getBytes();
    write(new byte[] {
        0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, (byte) (length / rate) //条码粗细
    });
    write(new byte[] {});
    write(new byte[] {});
    write(bytes);
    write(new byte[] {});
  }

  @Override public void printBitmap(Bitmap bitmap, int x, int y) {
    if (useOldPrinter()) {
      oldPrinter.printBitmap(bitmap, x, y);
      return;
    }
    float rate = scale;
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // Shrinking by scale keeps the image at its intended size in dots, for example a 360x180
    // bitmap becomes 200x100.
    bitmap = ImageUtils.resizeImage(bitmap, (int) (width / scale), (int) (height / scale));
    setRotation(0);
    setCursor((int) (x / scale), (int) (y / scale));
    // Rows are packed 8 pixels per byte and rounded up, so 200 pixels take 25 bytes and 201 take
    // 26.
    int widthByte = bitmap.getWidth() % 8 == 0 ? bitmap.getWidth() / 8 : (bitmap.getWidth() / 8 + 1);
    int height1 = bitmap.getHeight();
    byte[] bytes = ImageUtils.getCompressedBinaryzationBytes(bitmap, true);
    // An 8-byte GS v 0 header with mode 0, the width in bytes and the height in dots of the
    // resized bitmap, as low/high pairs, followed by the packed image data.
    byte[] data = new byte[bytes.length + 8];
    data[0] = 0x1D;
    data[1] = 0x76;
    data[2] = 0x30;
    data[3] = 0x00;
    data[4] = (byte) (widthByte % 256);
    data[5] = (byte) (widthByte / 256);
    data[6] = (byte) (height1 % 256);
    data[7] = (byte) (height1 / 256);
    for (int i = 0; i < bytes.length; i++) {
      data[8 + i] = bytes[i];
    }
    write(data);
  }

  @Override
  public void printScaledBitmap(Bitmap bitmap, int x, int y, int xs, int ys) {
    // printBitmap divides by scale again, so the bitmap prints at about xs / 1.8 by ys / 1.8 dots.
    printBitmap(ImageUtils.resizeImage(bitmap, xs, ys), x, y);
  }

  @Override public void print() {
    if (useOldPrinter()) {
      oldPrinter.print();
      return;
    }
    // sequence grows even if the writes that follow fail.
    sequence++;
    byte[] bytes = buildCommand(sequence);
    write(new byte[] {});
    write(bytes);
    // Only the result of the last write decides whether the listener hears success or failure -1;
    // the earlier write results are not checked.
    boolean b = write(new byte[] {});
    if (printListener != null){
      if (b)
        printListener.onPrintSuccess();
      else
        printListener.onPrintFailed(-1);
    }
  }

  @Override public void printWithCount(int count) {
    if (useOldPrinter()) {
      oldPrinter.printWithCount(count);
      return;
    }
    // Same sequence as print(), but it uses the caller's count and leaves sequence unchanged.
    byte[] bytes = buildCommand(count);
    write(new byte[] {});
    write(bytes);
    boolean b = write(new byte[] {});
    if (printListener != null){
      if (b)
        printListener.onPrintSuccess();
      else
        printListener.onPrintFailed(-1);
    }
  }

  @Override public void setPrintListener(PrintListener listener) {
    // A null listener is ignored and any earlier listener is kept; the listener is also handed to
    // the old printer so callbacks arrive on either path.
    if (listener == null) return;
    printListener = listener;
    if (oldPrinter != null)
      oldPrinter.setPrintListener(listener);
    if (!useOldPrinter()) {
      // Each call on newer firmware starts another polling thread.
      startStatusPolling();
    }
  }

  public void startStatusPolling() {
    idle = true;
    // The counter lives in a one-element array because the anonymous thread can capture only
    // effectively final locals yet must decrement it; it allows at most 20 reads.
    final int[] i = { 20 };
    new Thread() {
      @Override public void run() {
        super.run();
        while (i[0] > 0) {
          byte[] response = readResponse(5);
          if (!CollectionUtils.isEmpty(response)) {
            String responseStr = bytetohex(response);
            // The last "CC" marker in the hex text is taken, and index / 3 maps that text position
            // back to a byte index in response.
            int index = responseStr.lastIndexOf("CC");
            if (index != -1) {
              int codeIndex = index / 3;
              // Requires four bytes after the status byte; otherwise polling stops with no
              // callback.
              if (codeIndex + 4 + 1 > (response.length - 1)) {
                break;
              }
              byte status = response[codeIndex + 1];
              // Little-endian 32-bit value from the four bytes after the status byte, for example
              // 01 00 00 00 gives 1.
              int ext = (response[codeIndex + 2] & 255) + ((response[codeIndex + 3] & 255) << 8) + ((response[codeIndex + 4] & 255) << 16) + ((response[codeIndex + 5] & 255) << 24);
              // Runs on the polling thread, not on the caller's thread, and reports at most once
              // per poll.
              printListener.onPrinterStatus(ext, status, "");
              break;
            }
          }
          i[0]--;
        }
      }
    }.start();
  }

  private byte[] toLowHighBytes(int n) {
    // Keeps only the low 16 bits, for example 300 gives {0x2C, 0x01} and 70000 wraps.
    return new byte[] { (byte) (n & 0xff), (byte) (n >> 8 & 0xff) };
  }

  private byte[] buildCommand(int count) {
    return new byte[] {};
  }

  /**
   * ESC $ sets the horizontal position from x; the buffer is then rewritten with 0x1D and the y
   * bytes to form GS $ for the vertical position.
   */
  private void setCursor(int x, int y) {
    byte[] p1 = toLowHighBytes(x);
    byte[] p2 = toLowHighBytes(y);
    byte[] command = new byte[4];
    command[0] = 0x1B;
    command[1] = 0x24;
    command[2] = p1[0];
    command[3] = p1[1];
    write(command);

    command[0] = 0x1D;
    command[2] = p2[0];
    command[3] = p2[1];
    write(command);
  }

  /**
   * Maps 90, 180 and 270 degrees to 1, 2 and 3 in the command's third byte; any other angle sends
   * the command without that change.
   */
  private void setRotation(int rotation) {
    byte[] command = {};
    if (rotation == 90) {
      command[2] = 1;
    } else if (rotation == 180) {
      command[2] = 2;
    } else if (rotation == 270) {
      command[2] = 3;
    }
    write(command);
  }

  /**
   * Renders each byte with String.format and joins the results; the status parsers search this
   * text.
   */
  public static String bytetohex(byte[] data) {
    StringBuilder buf = new StringBuilder(data.length);
    for (byte aData : data) {
      buf.append(String.format("", aData));
    }
    return buf.toString();
  }

  /**
   * 用印表达式存储位图
   *
   * @param x x
   * @param y y
   * @param n n
   */
  public void printStoredBitmap(int x, int y, int n) {
    // Only stored images 0 and 1 are accepted; a larger n returns without sending anything.
    if (n > 1)
      return;
    float rate = scale;
    setRotation(0);
    setCursor((int) (x / rate), (int) (y / rate));
    byte[] bytes = { 0x1D, 0x76, 0x70, (byte) n };
    write(bytes);
  }

  /**
   * 发送升级数据流
   *
   * @param input 数据流
   * @param listener 更新进度回调
   */
  public void sendDataStream(InputStream input, setOnProgress listener) {
    // Both the stream and the listener are required, otherwise it returns with no callback. The
    // whole stream is read into memory and split into packets by Tools, and each packet is written
    // and must be acknowledged before the next one.
    if (input == null || listener == null) return;
    try {
      idle = false;
      Thread.sleep(1000);
      this.write(new byte[] {});
      byte[] bytes = readAllBytes(input);
      //转换为打包后的字节列表
      List<byte[]> lists = Tools.addBytesToList(bytes);
      // An empty packet list ends without any progress or error callback.
      int size = lists.size();

      for (int i = 0; i < size; i++) {
        byte[] packedBytes = Tools.packPerBytes(lists, i);
        try {
          boolean status = write(packedBytes);
          if (!status) {
            listener.onError();
            return;
          }

          boolean flag = true;
          boolean result = false;
          while (flag) {
            byte[] response = readResponse(8);
            // With no reply, the packet is sent once more and the replies are read until an
            // acknowledgement arrives or a read comes back empty.
            if (response == null || response.length == 0) {
              //需要再次读取返回
              status = write(packedBytes);
              if (!status) {
                listener.onError();
                break;
              }

              while (flag) {
                byte[] temp = readResponse(8);
                if (temp == null || temp.length == 0) {
                  flag = false;
                  result = false;
                  break;
                }
                String tmp = bytetohex(temp);
                if (tmp.contains("")) {
                  flag = false;
                  result = true;
                  break;
                }
              }
              // flag is false by now, so control leaves the acknowledgement loop with result
              // already set.
              continue;
            }

            String content = bytetohex(response);
            if (content.contains("")) {
              flag = false;
              result = true;
            }
          }

          if (result) {
            // Percentage of acknowledged packets, for example the 3rd of 8 gives 300 / 8 = 37; the
            // last packet gives 100.
            int progress = ((i + 1) * 100) / size;
            listener.onProgress(progress);
          } else {
            listener.onError();
            return;
          }
        } catch (Exception ex) {
          listener.onError();
          return;
        }
      }
    } catch (Exception e) {
      listener.onError();
    }
  }

  /**
   * 将输入流转换为字节数组
   *
   * @param inputStream 输入流
   * @return 字节数组
   */
  public byte[] readAllBytes(InputStream inputStream) throws IOException {
    // Reads one byte at a time until -1; the input stream is not closed here, so the caller must
    // close it.
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    int b;
    while ((b = inputStream.read()) != -1) {
      outputStream.write(b);
    }
    byte[] data = outputStream.toByteArray();
    outputStream.close();
    return data;
  }

  /**
   * 缩放后打印位图，数据超过 8192 字节时不打印
   *
   * @param bitmap bitmap
   * @param x 目标宽度
   * @param y 目标高度
   * @param n n
   * @return 是否成功
   */
  public boolean printDitheredBitmap(Bitmap bitmap, int x, int y, int n) {
    // Returns false for a null bitmap, an n above 1 or data that is too large. Unlike printBitmap,
    // it sets no rotation or cursor, and x and y are in caller units before scaling.
    if (bitmap == null) return false;
    if (n > 1) return false;
    float rate = scale;
    bitmap = ImageUtils.resizeImage(bitmap, (int) (x / rate), (int) (y / rate));
    byte[] rawData = ImageUtils.getCompressedBinaryzationBytes(bitmap, true);
    if (rawData.length > 8192) return false;
    int widthByte = bitmap.getWidth() % 8 == 0 ?
        bitmap.getWidth() / 8 :
        (bitmap.getWidth() / 8 + 1);
    byte[] bytes = new byte[rawData.length + 8];
    bytes[0] = 0x1D;
    bytes[1] = 0x76;
    bytes[2] = 0x64;
    bytes[3] = (byte) n;
    bytes[4] = (byte) (widthByte % 256);
    bytes[5] = (byte) (widthByte / 256);
    bytes[6] = (byte) (bitmap.getHeight() % 256);
    bytes[7] = (byte) (bitmap.getHeight() / 256);
    for (int i = 0; i < rawData.length; i++) {
      bytes[8 + i] = rawData[i];
    }
    write(bytes);
    return true;
  }

  /**
   * Returns -1 on a failed write, an empty reply, a missing marker after one extra read, a short
   * reply or any exception; otherwise the status byte after the marker picks the code.
   */
  @Override public int getStatus() {
    try {
      idle = false;
      Thread.sleep(1000);

      boolean status = write(new byte[] {});
      if (!status) {
        idle = true;
        return -1;
      }

      byte[] response = readResponse(2);
      if (response == null || response.length == 0) {
        idle = true;
        return -1;
      }

      String content = bytetohex(response);
      int index = content.lastIndexOf("");
      if (index == -1) {
        response = readResponse(2);
        if (response == null || response.length == 0) {
          idle = true;
          return -1;
        }
        content = bytetohex(response);
        index = content.lastIndexOf("");
        if (index == -1) {
          idle = true;
          return -1;
        }
      }

      idle = true;
      int mark = index / 3;
      // Requires at least two bytes after the marker position, although only the first of them is
      // read.
      if (mark + 1 + 1 > response.length - 1) {
        return -1;
      }
      byte detail = response[mark + 1];
      // The bits are tested in a fixed order, so a status byte of 0x06 returns 1 because value 4
      // is checked before value 2.
      if ((detail & 4) == 4) {
        return 1;
      } else if ((detail & 2) == 2) {
        return 2;
      } else if ((detail & 8) == 8) {
        return 3;
      } else if ((detail & 1) == 1) {
        return 4;
      } else {
        return 0;
      }
    } catch (Exception e) {
      idle = true;
      return -1;
    }
  }

  @Override public void reset() {

  }

  @Override public void updateFirmware(File file, final IUpdateProgress updateProgress) {
    // Try-with-resources closes the file after sendDataStream returns; the adapter forwards
    // progress and failure to the optional IUpdateProgress.
    try (InputStream input = new FileInputStream(file)) {
      HprtSmallPrinter.setOnProgress onProgress = new setOnProgress() {
        @Override public void onProgress(int progress) {
          if (updateProgress != null)
            updateProgress.onUpdateProgress(progress);
        }

        @Override public void onError() {
          if (updateProgress != null)
            updateProgress.onUpdateFailed();
        }
      };
      sendDataStream(input, onProgress);
    } catch (Throwable th) {
      // A missing file or any other Throwable is only printed, and onUpdateFailed is not called.
      th.printStackTrace();
    }
  }

  /**
   * Callback contract for sendDataStream: onProgress after each acknowledged packet with a value
   * up to 100, and onError when a write, acknowledgement or read fails.
   */
  public interface setOnProgress {
    void onProgress(int progress);

    void onError();
  }

  public void cutPaper(int mode) {
    // The mode byte is passed through unchanged; there is no firmware check, so the same bytes go
    // out on both paths.
    write(new byte[] { 0x1D, 0x79, (byte) mode });
  }

  @Override
  public String getPrinterModel() {
    // Uses the same query-and-retry pattern as getStatus and returns "" on any failure.
    try {
      idle = false;
      Thread.sleep(1000);
      boolean status = write(new byte[] {});
      if (!status) {
        idle = true;
        return "";
      }

      byte[] response = readResponse(2);
      if (response == null || response.length == 0) {
        idle = true;
        return "";
      }

      String content = bytetohex(response);
      if (!content.startsWith("")) {
        response = readResponse(2);
        if (response == null || response.length == 0) {
          idle = true;
          return "";
        }
        content = bytetohex(response);
        if (!content.startsWith("")) {
          idle = true;
          return "";
        }
      }

      idle = true;
      // The reply is decoded with the default charset, and its first and last characters are
      // removed; a one-character reply makes substring throw, which the catch turns into "".
      String model = new String(response);
      return model.substring(1, model.length() - 1);
    } catch (Exception e) {
      idle = true;
      return "";
    }
  }

  private boolean useOldPrinter() {
    // True only when a config exists and its firmware version compares lower than the reference
    // version; with no config the newer command path is used.
    return printerConfig != null &&
        PrinterHelper.compareVersion(printerConfig.firmwareVersion, "") < 0;
  }
}
