/*
 * Implements IPrinter directly over a BluetoothSocket. String writes are encoded into bytes, and
 * byte writes go to the socket's output stream with a flush after each one. readResponse polls the
 * input stream for whatever bytes have arrived. Both streams are fetched from the socket on first
 * use and cached in fields for later calls. Each write path returns false instead of throwing when
 * data is empty, the encoding is unknown or the stream fails, and write(byte[]) runs through
 * writeAll and writeBytes to writeRange.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IPrinter;
import com.jaldedor.android.bluetoothprinter.util.CollectionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class LocalPrinter implements IPrinter {

    public static transient volatile IpChange $ipChange;

    /**
     * The only source of both streams; this class neither opens nor closes it.
     */
    private BluetoothSocket socket;

    private OutputStream outputStream;

    private InputStream inputStream;

    /**
     * 构造函数.
     *
     * @param socket 连接的socket
     */
    public LocalPrinter(BluetoothSocket socket) {
        this.socket = socket;
    }

    public InputStream getInputStream() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (InputStream)ipChange.ipc$dispatch("13bf636b", new Object[] { this });
        }
        // Lazy fetch: if the socket throws, null is returned and the field stays null, so the next
        // call tries again.
        if (inputStream == null) {
            try {
                inputStream = socket.getInputStream();
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return inputStream;
    }

    private OutputStream getOutputStream() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (OutputStream)ipChange.ipc$dispatch("ebd7c0ff", new Object[] { this });
        }
        // Same lazy caching as getInputStream, but only IOException is caught here.
        if (outputStream == null) {
            try {
                outputStream = socket.getOutputStream();
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return outputStream;
    }

    /**
     * 写入数据.
     *
     * @param msg 消息
     * @return 成功与否
     */
    @Override
    public boolean write(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("fc66d134", new Object[] { this, msg })).booleanValue();
        }
        // A null encoding makes write(String, String) fall back to GB2312.
        return write(msg, null);
    }

    /**
     * 写入数据.
     *
     * @param msg      消息
     * @param encoding 编码
     * @return 成功与否
     */
    @Override
    public boolean write(String msg, String encoding) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("1b6c0efe", new Object[] { this, msg, encoding })).booleanValue();
        }
        // Null or empty text returns false before any encoding is done.
        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        if (msg.length() < 1) {
            return false;
        }
        try {
            // An unsupported encoding name is caught and turned into false.
            return write(msg.getBytes(TextUtils.isEmpty(encoding) ? "GB2312" : encoding));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 读取硬件返回数据.
     *
     * @param timeout 超时秒数
     * @return 返回数据，为null表示超时或读取失败
     */
    @Override
    public byte[] readResponse(int timeout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[])ipChange.ipc$dispatch("c5dd5724", new Object[] { this, new Integer(timeout) });
        }
        // timeout is in seconds and drops by 0.1 after each 100 ms sleep, so 10 allows about 100
        // polls; a timeout of 0 or less returns null at once.
        float statusTimeout = timeout;
        while (statusTimeout > 0) {
            try {
                InputStream stream = getInputStream();
                if (stream != null) {
                    // Returns as soon as any bytes are available, reading only the count that
                    // available() reported at that moment.
                    int available = stream.available();
                    if (available > 0) {
                        byte[] response = new byte[available];
                        getInputStream().read(response);
                        return response;
                    }
                }
                Thread.sleep(100);
                statusTimeout -= 0.1f;
            } catch (Exception ex) {
                break;
            }
        }
        return null;
    }

    /**
     * 写入数据.
     *
     * @param bs 数据内容
     * @return 成功与否
     */
    @Override
    public boolean write(byte[] bs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("10cfa831", new Object[] { this, bs })).booleanValue();
        }
        return writeAll(bs);
    }

    @Override
    public boolean writeBytes(byte[] buff, int offset, int length) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("bb6ab7d3", new Object[] { this, buff, new Integer(offset), new Integer(length) })).booleanValue();
        }
        return writeRange(buff, offset, length);
    }

    private boolean writeRange(byte[] buff, int offset, int length) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("4faf26d4", new Object[] { this, buff, new Integer(offset), new Integer(length) })).booleanValue();
        }
        // Null or empty buffers return false. offset and length are not checked here, so
        // out-of-range values make write throw, which is caught and returns false.
        if (CollectionUtils.isEmpty(buff)) {
            return false;
        }

        try {
            OutputStream os = getOutputStream();
            if (os != null) {
                os.write(buff, offset, length);
                os.flush();
            }
            // Returns true only when a stream existed and both write and flush completed without
            // throwing.
            return os != null;
        } catch (Exception ex) {
        }

        return false;
    }

    /**
     * 写入完整数据.
     *
     * @param buff 数据内容
     * @return 成功与否
     */
    private boolean writeAll(byte[] buff) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("5c196733", new Object[] { this, buff })).booleanValue();
        }
        // Sends the whole array through the public writeBytes, so that method's $ipChange check
        // also applies.
        if (CollectionUtils.isEmpty(buff)) {
            return false;
        }
        return writeBytes(buff, 0, buff.length);
    }

}
