/*
 * Converts camera frames and JPEGs between NV21, I420, RGB and JPEG through the libyuv and
 * TurboJPEG JNI wrappers. The instance methods keep their byte arrays and YuvInfo objects in
 * fields and reallocate only when a needed size changes. The array or YuvInfo a call returns is
 * therefore overwritten by the next call of the same method, and a caller must copy what it keeps.
 * Rotate-and-compress, scaling and JPEG decoding each use their own buffers. The two static
 * methods keep no state, and every method creates and destroys its own TurboJPEG handle per call.
 */
package com.jaldedor.android.operate.utils;

import com.alpha.turbojpeg.TurboJpegJni;
import com.alpha.turbojpeg.bean.ImageBuf;
import com.alpha.turbojpeg.bean.JpegHeader;
import com.alpha.turbojpeg.enums.TJSAMP;
import com.android.alibaba.ip.runtime.IpChange;
import com.libyuv.util.YuvUtil;
import com.jaldedor.android.common.model.ColorsInfo;
import com.jaldedor.android.common.model.YuvInfo;

public class YuvTurboJpegHelper {

    /**
     * When this is set, every method here passes its arguments to it and returns that result
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * I420 copy of the NV21 input for compressNv21ToJpeg, kept between calls and replaced only
     * when width * height * 3 / 2 changes; for example, 640x480 needs 460800 bytes.
     */
    public byte[] nv21ToI420Buffer;
    /**
     * I420 copy of the input for scaleNv21ToYuvInfo, sized like nv21ToI420Buffer but held
     * separately.
     */
    public byte[] scaleSourceBuffer;
    /**
     * Output of the scale step; its length allows for odd scaled sizes.
     */
    public byte[] scaledBuffer;
    /**
     * Rotated I420 frame for the JPEG encoder; a 90 degree turn swaps width and height but keeps
     * the area, so the same size formula applies.
     */
    public byte[] rotatedBuffer;
    /**
     * YUV planes decoded from a JPEG, sized by TurboJPEG from the header rather than by a fixed
     * formula.
     */
    public byte[] decodeBuffer;

    /**
     * Returned by scaleNv21ToYuvInfo and refilled on each call, so an earlier result changes when
     * that method runs again.
     */
    public YuvInfo scaledYuvInfo;

    /**
     * Returned by decodeJpegToYuv and refilled on each call in the same way.
     */
    public YuvInfo decodedYuvInfo;

    /**
     * Keeps the cached array when its length already matches, so a stream of same-size frames
     * allocates only once.
     */
    private byte[] obtainNv21ToI420Buffer(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("26190715", new Object[]{this, new Integer(width), new Integer(height)});
        } else {
            if (nv21ToI420Buffer == null || nv21ToI420Buffer.length != width * height * 3 / 2) {
                nv21ToI420Buffer = new byte[width * height * 3 / 2];
            }
            return nv21ToI420Buffer;
        }
    }

    /**
     * Same reuse rule as obtainNv21ToI420Buffer, for the rotation output.
     */
    private byte[] obtainRotatedBuffer(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("8dfa33f4", new Object[]{this, new Integer(width), new Integer(height)});
        } else {
            if (rotatedBuffer == null || rotatedBuffer.length != width * height * 3 / 2) {
                rotatedBuffer = new byte[width * height * 3 / 2];
            }
            return rotatedBuffer;
        }
    }

    /**
     * Same reuse rule, for the full-size input of the scaler.
     */
    private byte[] obtainScaleSourceBuffer(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("f5db60d3", new Object[]{this, new Integer(width), new Integer(height)});
        } else {
            if (scaleSourceBuffer == null || scaleSourceBuffer.length != width * height * 3 / 2) {
                scaleSourceBuffer = new byte[width * height * 3 / 2];
            }
            return scaleSourceBuffer;
        }
    }

    /**
     * Same reuse rule, but the expected length comes from rounded-up chroma planes.
     */
    private byte[] obtainScaledBuffer(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("5dbc8db2", new Object[]{this, new Integer(width), new Integer(height)});
        } else {
            // A scaled size may be odd (300x225); I420 rounds the U and V planes' halves up, so
            // 300x225 needs 67500 + 2 * 150 * 113 bytes.
            int length = width * height + ((width + 1) / 2) * ((height + 1) / 2) * 2;
            if (scaledBuffer == null || scaledBuffer.length != length) {
                scaledBuffer = new byte[length];
            }
            return scaledBuffer;
        }
    }

    /**
     * Creates the shared YuvInfo only on first use and then overwrites its fields, so the returned
     * object is always scaledYuvInfo itself.
     */
    private YuvInfo obtainScaledYuvInfo(byte[] data, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (YuvInfo) ipChange.ipc$dispatch("dc1daabb", new Object[]{this, data, new Integer(width), new Integer(height)});
        }
        if (scaledYuvInfo == null) {
            scaledYuvInfo = new YuvInfo();
        }
        scaledYuvInfo.data = data;
        scaledYuvInfo.width = width;
        scaledYuvInfo.height = height;
        return scaledYuvInfo;
    }

    /**
     * Takes the long size TurboJPEG reports and narrows it to int for the allocation; the cached
     * array is kept when its length already equals that size.
     */
    private byte[] obtainDecodeBuffer(long length) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("5c115501", new Object[]{this, new Long(length)});
        } else {
            if (decodeBuffer == null || decodeBuffer.length != length) {
                decodeBuffer = new byte[(int) length];
            }
            return decodeBuffer;
        }
    }

    /**
     * Same single-object reuse as obtainScaledYuvInfo, for decode results.
     */
    private YuvInfo obtainDecodedYuvInfo(byte[] data, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (YuvInfo) ipChange.ipc$dispatch("dba744bc", new Object[]{this, data, new Integer(width), new Integer(height)});
        }
        if (decodedYuvInfo == null) {
            decodedYuvInfo = new YuvInfo();
        }
        decodedYuvInfo.data = data;
        decodedYuvInfo.width = width;
        decodedYuvInfo.height = height;
        return decodedYuvInfo;
    }

    /**
     * 将 NV21 格式的 YUV 数据旋转 90 度后压缩为 JPEG 格式。
     *
     * @param nv21     包含 NV21 格式 YUV 数据的字节数组。
     * @param width    图像的宽度。
     * @param height   图像的高度。
     * @param quality  压缩质量，范围从0到100，0表示最低质量，100表示最高质量。
     * @return JPEG 格式的字节数组。
     */
    public byte[] compressNv21ToJpeg(byte[] nv21, int width, int height, int quality) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("8ba9ee49", new Object[]{this, nv21, new Integer(width), new Integer(height), new Integer(quality)});
        }
        // 初始化压缩器
        long compressor = TurboJpegJni.tjInitCompress();
        // 初始化用于保存压缩后图像数据的对象
        ImageBuf imageBuf = new ImageBuf();

        //进行数据转换
        byte[] nv21TurnI420Data = obtainNv21ToI420Buffer(width, height);
        // NV21 keeps a Y plane followed by interleaved V and U; I420 stores U and V as separate
        // planes, which is the layout the rotation and the encoder take.
        YuvUtil.yuvNV21ToI420(nv21, width, height, nv21TurnI420Data);

        // 进行旋转
        byte[] yuvRotate = obtainRotatedBuffer(width, height);
        // After the turn a width x height frame is height x width, for example 640x480 becomes
        // 480x640, which is why the encoder is given height before width.
        YuvUtil.yuvRotateI420(nv21TurnI420Data, width, height, yuvRotate, 90);
        // 使用TurboJpeg压缩器压缩yuv数据为jpeg格式图片
        TurboJpegJni.compressYuvI420ToJpeg(compressor, yuvRotate, height, 1, width, TJSAMP.TJSAMP_420.ordinal(), imageBuf, quality, 0);
        // 销毁压缩器
        TurboJpegJni.tjDestroy(compressor);
        // Returns the JPEG bytes the native encoder stored in imageBuf; the handle is gone by now,
        // but both intermediate buffers stay in fields.
        return imageBuf.buf;
    }

    /**
     * Converts to I420 at full size, then scales each side by the truncated product with scale;
     * the result aliases scaledBuffer and scaledYuvInfo, so it holds only until the next call.
     */
    public YuvInfo scaleNv21ToYuvInfo(byte[] nv21, int width, int height, float scale) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (YuvInfo) ipChange.ipc$dispatch("ff85f2bd", new Object[]{this, nv21, new Integer(width), new Integer(height), new Float(scale)});
        }
        byte[] scaleSourceData = obtainScaleSourceBuffer(width, height);
        YuvUtil.yuvNV21ToI420(nv21, width, height, scaleSourceData);
        // The cast truncates: 640x480 at scale 0.47 gives 300.8 and 225.6, hence 300x225.
        int scaleWidth = (int) (width * scale);
        int scaleHeight = (int) (height * scale);
        byte[] scaleData = obtainScaledBuffer(scaleWidth, scaleHeight);
        YuvUtil.yuvScaleI420(scaleSourceData, width, height, scaleData, scaleWidth, scaleHeight, 0);
        return obtainScaledYuvInfo(scaleData, scaleWidth, scaleHeight);
    }

    /**
     * Reads the header first because the output size depends on its dimensions and subsampling;
     * any exception becomes a null return, and the decompressor is destroyed in every case.
     */
    public YuvInfo decodeJpegToYuv(byte[] jpegData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (YuvInfo) ipChange.ipc$dispatch("f0417a1b", new Object[]{this, jpegData});
        }
        // 初始化解压器
        long decompressor = TurboJpegJni.tjInitDecompress();
        YuvInfo yuvInfo;
        try {
            JpegHeader jepgHeader = new JpegHeader();
            // 获取原始图像的宽高等信息
            TurboJpegJni.tjDecompressJpegInformation(decompressor, jpegData, jepgHeader);
            // 申请存储yuv数据的buffer
            byte[] buf = obtainDecodeBuffer(TurboJpegJni.tjBufSizeYuv(jepgHeader.width, 1, jepgHeader.height, jepgHeader.jepgSubsamp));
            // Decodes into planes laid out for the JPEG's own subsampling, matching how buf was
            // sized; the 1 in both calls is TurboJPEG's row padding, so rows are unpadded.
            TurboJpegJni.decompressJpegToYuv(decompressor, jpegData, buf, jepgHeader.width, 1, jepgHeader.height, 0);
            // Only data, width and height are set, so a reader must know the JPEG's chroma
            // subsampling to read the planes.
            yuvInfo = obtainDecodedYuvInfo(buf, jepgHeader.width, jepgHeader.height);
        } catch (Exception e) {
            yuvInfo = null;
            e.printStackTrace();
        } finally {
            TurboJpegJni.tjDestroy(decompressor);
        }
        return yuvInfo;
    }

    /**
     * Decodes into an RGB buffer that the native call fills, using the header's size. Unlike
     * decodeJpegToYuv there is no catch, so a failure reaches the caller after the finally
     * releases the handle.
     */
    public static ColorsInfo convertJpegToRGB(byte[] jpegByte) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ColorsInfo) ipChange.ipc$dispatch("be5fc5ff", new Object[]{jpegByte});
        }
        long decompressor = TurboJpegJni.tjInitDecompress();
        JpegHeader header = new JpegHeader();
        ImageBuf destBuf = new ImageBuf();
        try {
            // 获取原始图像的宽高等信息
            TurboJpegJni.tjDecompressJpegInformation(decompressor, jpegByte, header);

            TurboJpegJni.tjDecompressJpegToRGB(decompressor, jpegByte, destBuf, header.width, header.height);
        } finally {
            //释放资源
            TurboJpegJni.tjDestroy(decompressor);
        }
        return new ColorsInfo(destBuf.buf, header.width, header.height);
    }

    /**
     * Encodes packed RGB at fixed quality 100 and wraps the JPEG bytes, not pixels, in a
     * ColorsInfo with the given source size.
     */
    public static ColorsInfo convertRGBToJpeg(byte[] rgbBytes, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ColorsInfo) ipChange.ipc$dispatch("5535e139", new Object[]{rgbBytes, new Integer(width), new Integer(height)});
        }
        long compressor = TurboJpegJni.tjInitCompress();
        ImageBuf destBuf = new ImageBuf();
        TurboJpegJni.tjCompressRGBToJpeg(compressor, rgbBytes, width, height, destBuf, 100);
        //释放资源
        TurboJpegJni.tjDestroy(compressor);
        return new ColorsInfo(destBuf.buf, width, height);
    }

}
