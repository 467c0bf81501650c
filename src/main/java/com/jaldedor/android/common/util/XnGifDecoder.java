/*
 * Splits a GIF byte stream into its blocks and turns each image into an Android Bitmap. Each frame
 * is rebuilt as a one-image GIF and handed to BitmapFactory. read() buffers the whole stream,
 * parses the header, then walks the blocks with the shared position cursor. Extension blocks set
 * the pending disposal and delay. Each image block is decoded by decodeFrame, drawn over
 * lastImage, stored in frames with its delay, and then advanceFrame moves the pending state into
 * the last state. Callers then read the results through getFrameCount, getFrame, getFirstFrame and
 * getDelay, while the inner classes copy one block's bytes and expose its fields through bit
 * masks.
 */
package com.jaldedor.android.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class XnGifDecoder {
    /**
     * When this static field holds an IpChange, every method that checks it forwards its arguments
     * to ipc$dispatch and returns that result without running its own body. Instance methods pass
     * this as the first array element; static methods pass only their arguments.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Status values returned by read: 0 after reset, 2 when the stream is null. The format-error
     * path returns the literal 1 directly without storing it in status.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    private static final String TAG = "XnGifDecoder";
    public int status;
    /**
     * Logical screen size from the header. decodeFrame uses it as the canvas size for composited
     * frames and compares it with each image block's size.
     */
    public int width;
    public int height;
    private final XnGifDecoder self = this;

    /**
     * currentImage is the composite just built for the newest frame. lastImage is the composite
     * the next frame is drawn over; advanceFrame copies currentImage into it.
     */
    public Bitmap currentImage;
    public Bitmap lastImage;

    /**
     * pendingDisposal comes from the most recent graphic control extension and applies to the next
     * image. lastDisposal belongs to the frame just stored and is acted on when the following
     * image separator is reached.
     */
    public int pendingDisposal = 0;
    public int lastDisposal = 0;
    /**
     * Delay in milliseconds for the next frame, taken as the extension's delay in hundredths of a
     * second times 10; for example, 5 gives 50 ms. advanceFrame sets it back to 0, so an image
     * with no preceding control extension is stored with delay 0.
     */
    public int delay = 0;
    /**
     * Incremented before decodeFrame runs, so while a frame is being built it equals that frame's
     * index plus one.
     */
    public int frameCount;
    public ArrayList<GifFrame> frames;
    private GifHeader header;
    private ImageBlock imageBlock;
    private GraphicControlExtension graphicControl;
    /**
     * Block markers compared against the byte at the cursor: ';' ends the stream, ',' starts an
     * image descriptor, '!' starts an extension.
     */
    private static final byte TRAILER_BYTE = ';';
    private static final byte IMAGE_SEPARATOR_BYTE = ',';
    private static final byte EXTENSION_INTRODUCER_BYTE = '!';
    /**
     * Extension labels are stored as signed bytes because bytes[] elements are signed: -7 is 0xF9,
     * -1 is 0xFF and -2 is 0xFE.
     */
    private static final byte GRAPHIC_CONTROL_LABEL = -7;
    private static final byte APPLICATION_LABEL = -1;
    private static final byte COMMENT_LABEL = -2;
    private static final byte PLAIN_TEXT_LABEL = 1;
    /**
     * Used by getDelay: any stored delay below 20 ms is reported as 100 ms. For example, 0 or 10
     * become 100, while 20 stays 20.
     */
    private static final int DEFAULT_DELAY = 100;
    private static final int MIN_DELAY = 20;
    /**
     * Offset into the buffered bytes where the next block starts. Each block object reports its
     * own length in blockSize, and read adds that length to move past the block.
     */
    private int position = 0;

    /**
     * Returns -1 when n is outside 0 to frameCount-1. Otherwise it returns the frame's stored
     * delay with the MIN_DELAY floor applied. The result is also left in the delay field.
     */
    public int getDelay(int n) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a821938e", new Object[]{this, new Integer(n)})).intValue();
        }
        this.delay = -1;
        if ((n >= 0) && (n < this.frameCount)) {
            this.delay = this.frames.get(n).delay;
            if (this.delay < this.MIN_DELAY) {
                this.delay = this.DEFAULT_DELAY;
            }
        }
        return this.delay;
    }

    public int getFrameCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
        }
        return this.frameCount;
    }

    public Bitmap getFirstFrame() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("e5c3e7c7", new Object[]{this});
        }
        return getFrame(0);
    }

    /**
     * Returns null when no frame was decoded. Otherwise the index wraps with %, so with 5 frames n
     * = 7 gives frame 2. A negative n keeps its sign under Java's %, so -1 gives -1, and
     * ArrayList.get then throws IndexOutOfBoundsException.
     */
    public Bitmap getFrame(int n) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("82302d18", new Object[]{this, new Integer(n)});
        }
        Bitmap bitmap = null;
        if (this.frameCount <= 0) {
            return null;
        }
        n %= this.frameCount;
        bitmap = this.frames.get(n).image;
        return bitmap;
    }

    /**
     * Parses the whole stream in one pass and fills frames. It returns status, or 1 when the
     * signature is not "GIF". Malformed block structure surfaces as IOException rather than as a
     * status value.
     */
    public int read(InputStream stream)
            throws IOException {
        IpChange ipChange = this.$ipChange;
        if ((ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("e528af1e", new Object[]{this, stream})).intValue();
        }
        // Clears status, frameCount and frames so the results of an earlier read are not mixed in.
        reset();
        if (stream != null) {
            // The stream is read to its end and closed by streamToBytes, so the caller's stream is
            // consumed.
            byte[] bytes = streamToBytes(stream);
            try {
                // The header object's length includes any global color table, so the cursor lands
                // on the first block after it.
                this.header = new GifHeader(bytes, this.position);
                this.position += this.header.headerSize;

                this.width = this.header.getWidth();
                this.height = this.header.getHeight();
                // The signature is checked only after the header has been parsed, so a short
                // non-GIF input can already fail with an index error inside GifHeader.
                if (!this.header.getSignature().equals("GIF")) {
                    return 1;
                } else {
                    // Loops until the trailer byte is at the cursor. If the data ends without a
                    // trailer, an array access runs past the end, and the catch below turns that
                    // into an IOException.
                    while (bytes[this.position] != this.TRAILER_BYTE) {
                        // Image branch: the previous frame's disposal is applied first, then the
                        // new block is parsed and decoded.
                        if (bytes[this.position] == this.IMAGE_SEPARATOR_BYTE) {
                            // Restore to background clears only the area the previous frame
                            // covered; the rest of the composite stays.
                            if (this.lastDisposal == 2 && this.lastImage != null && this.imageBlock != null) {
                                // Clears on a mutable copy, so the bitmap already stored in frames
                                // for the previous frame keeps its pixels. imageBlock still holds
                                // the previous frame's block at this point, because it is replaced
                                // only below, so the clip rectangle is that frame's area.
                                this.lastImage = this.lastImage.copy(Bitmap.Config.ARGB_8888, true);
                                Canvas canvas = new Canvas(this.lastImage);
                                canvas.clipRect(this.imageBlock.getLeft(), this.imageBlock.getTop(),
                                        this.imageBlock.getLeft() + this.imageBlock.getWidth(),
                                        this.imageBlock.getTop() + this.imageBlock.getHeight());
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            }
                            // Parses the image descriptor, optional local color table, LZW code
                            // size and data sub-blocks. blockSize covers all of them.
                            this.imageBlock = new ImageBlock(bytes, this.position);
                            this.position += this.imageBlock.blockSize;

                            this.frameCount += 1;

                            // decodeFrame reads imageBlock, graphicControl and lastImage, so it
                            // must run after the new block is assigned and before advanceFrame
                            // replaces lastImage.
                            this.currentImage = decodeFrame();
                            if (this.lastDisposal > 0) {
                                if (this.lastDisposal == 3) {
                                    int i = this.frameCount - 2;
                                    this.lastImage = (i > 0 ? getFrame(i - 1) : null);
                                }
                            }
                            // The frame keeps the delay set by the most recent control extension
                            // since the last advanceFrame, or 0 if there was none.
                            this.frames.add(new GifFrame(this.currentImage, this.delay));
                            // Must follow the add, so the next image is drawn over this composite
                            // and does not inherit this frame's delay or disposal.
                            advanceFrame();
                        } else {
                            // Only an extension can appear here besides an image or the trailer.
                            // Any other byte ends parsing with an IOException.
                            if (bytes[this.position] != this.EXTENSION_INTRODUCER_BYTE) {
                                throw new IOException();
                            }
                            // The byte after '!' is the label that selects the extension type.
                            if (bytes[(this.position + 1)] == this.GRAPHIC_CONTROL_LABEL) {
                                this.graphicControl = new GraphicControlExtension(bytes, this.position);
                                this.position += this.graphicControl.blockSize;

                                // Disposal 0 is raised to 1, so once a control extension has been
                                // seen pendingDisposal is non-zero.
                                this.pendingDisposal = this.graphicControl.getDisposalMethod();
                                if (this.pendingDisposal == 0) {
                                    this.pendingDisposal = 1;
                                }
                                // For example, delay bytes 0x2C 0x01 give 300 hundredths, which is
                                // 3000 ms.
                                this.delay = (this.graphicControl.getDelayTime() * 10);
                            } else if (bytes[(this.position + 1)] == this.APPLICATION_LABEL) {
                                ApplicationExtension applicationExtension = new ApplicationExtension(bytes, this.position);
                                this.position += applicationExtension.blockSize;
                            } else if (bytes[(this.position + 1)] == this.COMMENT_LABEL) {
                                CommentExtension commentExtension = new CommentExtension(bytes, this.position);
                                this.position += commentExtension.blockSize;
                            } else {
                                // An unrecognized label ends parsing with an IOException, because
                                // the length of an unknown extension is not computed.
                                if (bytes[(this.position + 1)] != this.PLAIN_TEXT_LABEL) {
                                    throw new IOException();
                                }
                                PlainTextExtension plainTextExtension = new PlainTextExtension(bytes, this.position);
                                this.position += plainTextExtension.blockSize;
                            }
                        }
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                throw new IOException(e);
            }
        } else {
            // A null stream parses nothing and reports status 2, with frames left empty by reset.
            this.status = 2;
        }
        return this.status;
    }

    /**
     * Prepares for a new parse by clearing status, the frame count and the frame list.
     */
    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
        } else {
            this.status = 0;
            this.frameCount = 0;
            this.frames = new ArrayList();
        }
    }

    /**
     * Hands the pending disposal and the just-built composite over to the next frame, and clears
     * the pending disposal and delay for the blocks that follow.
     */
    public void advanceFrame() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
        } else {
            this.lastDisposal = this.pendingDisposal;
            this.lastImage = this.currentImage;
            this.pendingDisposal = 0;
            this.delay = 0;
        }
    }

    /**
     * Wraps the current image as a complete one-image GIF: the header with its global color table,
     * then the current control extension if any, the image block, and a trailer byte. It decodes
     * that with BitmapFactory and draws the result over lastImage. Returns null if an IOException
     * occurs, or if decoding fails while there is no lastImage.
     */
    private Bitmap decodeFrame() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("61b3954a", new Object[]{this});
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        Bitmap frameBitmap = null;
        try {
            outputStream.write(this.header.data);

            // graphicControl is not cleared between frames, so the last control extension seen is
            // attached to every later image until another one replaces it.
            if (this.graphicControl != null) {
                // When the image covers less than the full screen, the transparency flag is set so
                // that pixels with the transparent index let the previous composite show through.
                // forceTransparent edits the shared data array, so the flag stays set for later
                // frames that reuse this extension.
                if ((this.width != this.imageBlock.getWidth()) || (this.height != this.imageBlock.getHeight())) {
                    if (this.graphicControl.getTransparentFlag() == 0) {
                        this.graphicControl.forceTransparent();
                    }
                }
                outputStream.write(this.graphicControl.data);
            }
            outputStream.write(this.imageBlock.data);
            // 59 is ';', the trailer byte that ends the assembled GIF.
            outputStream.write(59);
            outputStream.flush();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap decodedBitmap = BitmapFactory.decodeStream(new BufferedInputStream(new ByteArrayInputStream(outputStream.toByteArray())));

            if (decodedBitmap != null) {
                // With no previous composite, as for the first frame, the decoded bitmap is used
                // as is.
                if (this.lastImage == null) {
                    frameBitmap = decodedBitmap;
                } else {
                    // A fresh screen-sized bitmap gets the previous composite first and the new
                    // frame on top, both at the origin. Transparent pixels in the new frame
                    // therefore keep the earlier content.
                    frameBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(frameBitmap);
                    canvas.drawBitmap(this.lastImage, 0.0F, 0.0F, null);
                    canvas.drawBitmap(decodedBitmap, 0.0F, 0.0F, null);
                }
            } else {
                // decoding failed: fall back to the previous image
                frameBitmap = this.lastImage;
            }
        } catch (IOException e) {
            // A write failure is only logged, and frameBitmap stays null.
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return frameBitmap;
    }

    /**
     * Formats value as uppercase hex with exactly length digits, padding with zeros on the left or
     * keeping only the last digits. For example, toHex(5, 2) gives "05", and toHex(0x1FF, 2) gives
     * "FF". A negative value produces eight two's-complement digits before trimming, so toHex(-1,
     * 2) gives "FF".
     */
    public static String toHex(int value, int length) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("6debdb9", new Object[]{new Integer(value), new Integer(length)});
        }
        String str = Integer.toHexString(value).toUpperCase();
        if (str.length() < length) {
            while (str.length() < length) {
                str = "0" + str;
            }
        } else if (str.length() > length) {
            str = str.substring(str.length() - length);
        }
        return str;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes it. A failure on
     * close is only logged, while a failure during reading propagates.
     */
    public static byte[] streamToBytes(InputStream in) throws IOException, OutOfMemoryError {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("90d49901", new Object[]{in});
        }
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int readCount;
        while ((readCount = in.read(buffer)) != -1) {
            outputStream.write(buffer, 0, readCount);
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }

    /**
     * Fixed-length 8-byte control block starting at the '!' introducer. It holds the label, the
     * block size byte, one packed flag byte, a little-endian delay, the transparent color index
     * and a terminator.
     */
    public class GraphicControlExtension {
        public static transient volatile IpChange $ipChange;
        public byte[] data;
        public int blockSize = 8;

        public GraphicControlExtension(byte[] data, int position) {
            byte[] blockData = new byte[this.blockSize];
            // Copies exactly 8 bytes, so the copy throws IndexOutOfBoundsException if fewer than 8
            // bytes remain; read converts that into an IOException.
            System.arraycopy(data, position, blockData, 0, this.blockSize);
            this.data = blockData;
        }

        public int getIntroducer() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
            return this.data[0] & 0xFF;
        }

        public int getLabel() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("57a83dc", new Object[]{this})).intValue();
            }
            return this.data[1] & 0xFF;
        }

        public int getBlockSize() {
            IpChange ipChange = this.$ipChange;
            if ((ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("5889b5d", new Object[]{this})).intValue();
            }
            return this.data[2] & 0xFF;
        }

        public int getReserved() {
            IpChange ipChange = this.$ipChange;
            if ((ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("596b2de", new Object[]{this})).intValue();
            }
            // The byte is sign-extended to int before the & 0xE0, but the mask drops the extended
            // bits, so the result is always 0 to 7.
            return (this.data[3] & 0xE0) >> 5;
        }

        public int getDisposalMethod() {
            IpChange ipChange = this.$ipChange;
            if ((ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("5a4ca5f", new Object[]{this})).intValue();
            }
            // Bits 2 to 4 of the packed byte. For example, packed 0x09 gives (0x09 & 0x1C) >> 2 =
            // 2, and its transparency bit is 1.
            return (this.data[3] & 0x1C) >> 2;
        }

        public int getUserInputFlag() {
            IpChange ipChange = this.$ipChange;
            if ((ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("5b2e1e0", new Object[]{this})).intValue();
            }
            return (this.data[3] & 0x2) >> 1;
        }

        public int getTransparentFlag() {
            IpChange ipChange = this.$ipChange;
            if ((ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("5c0f961", new Object[]{this})).intValue();
            }
            return this.data[3] & 0x1;
        }

        public int getDelayTime() {
            IpChange ipChange = this.$ipChange;
            if ((ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("5cf10e2", new Object[]{this})).intValue();
            }
            // Little-endian 16-bit value in hundredths of a second. For example, bytes 0x2C and
            // 0x01 give 44 + 256 = 300.
            return (this.data[4] & 0xFF) + ((this.data[5] & 0xFF) << 8);
        }

        public int getTransparentColorIndex() {
            IpChange ipChange = this.$ipChange;
            if ((ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("5dd2863", new Object[]{this})).intValue();
            }
            return this.data[6] & 0xFF;
        }

        /**
         * Rebuilds the packed byte from its fields with bit 0 forced on, keeping the existing
         * transparent color index. For example, packed 0x08 gives i = 0x09, which toHex turns into
         * "09" and parseInt turns back into 9. Since i is at most 0xFF, the hex round trip returns
         * i unchanged before the cast to byte.
         */
        public void forceTransparent() {
            IpChange ipChange = this.$ipChange;
            if ((ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("5eb3ff1", new Object[]{this});
                return;
            }
            int i = (getReserved() << 5) | (getDisposalMethod() << 2) | (getUserInputFlag() << 1) | 0x1;
            this.data[3] = ((byte) Integer.parseInt(XnGifDecoder.toHex(i, 2), 16));
        }
    }

    /**
     * A fixed 15-byte prefix (introducer, label, block size byte and 12 bytes of grid and color
     * fields) followed by length-prefixed sub-blocks that end with a zero length byte.
     */
    public class PlainTextExtension {
        public byte[] data;
        public int blockSize = 15;

        public PlainTextExtension(byte[] bytes, int offset) {
            // Reads each sub-block length, skips that many bytes plus the length byte, and stops
            // after the zero terminator, which blockSize also counts.
            int i = bytes[(offset + this.blockSize)] & 0xFF;
            this.blockSize += 1;
            while (i != 0) {
                this.blockSize += i;
                i = bytes[(offset + this.blockSize)] & 0xFF;
                this.blockSize += 1;
            }
            byte[] blockData = new byte[this.blockSize];
            System.arraycopy(bytes, offset, blockData, 0, this.blockSize);
            this.data = blockData;
        }
    }

    /**
     * A two-byte prefix (introducer and label) followed by data sub-blocks.
     */
    public class CommentExtension {
        public byte[] data;
        public int blockSize = 2;

        public CommentExtension(byte[] bytes, int offset) {
            // For example, after the prefix a length of 3, three data bytes and a 0 give blockSize
            // 2 + 1 + 3 + 1 = 7.
            int i = bytes[(offset + this.blockSize)] & 0xFF;
            this.blockSize += 1;
            while (i != 0) {
                this.blockSize += i;
                i = bytes[(offset + this.blockSize)] & 0xFF;
                this.blockSize += 1;
            }
            byte[] blockData = new byte[this.blockSize];
            System.arraycopy(bytes, offset, blockData, 0, this.blockSize);
            this.data = blockData;
        }
    }

    /**
     * A 14-byte prefix: introducer, label, block size byte, an 8-byte identifier and a 3-byte
     * code. Data sub-blocks follow, ending with a zero length byte.
     */
    public class ApplicationExtension {
        public static transient volatile IpChange $ipChange;
        public byte[] data;
        public int blockSize = 14;

        public ApplicationExtension(byte[] bytes, int offset) {
            int i = bytes[(offset + this.blockSize)] & 0xFF;
            this.blockSize += 1;
            while (i != 0) {
                this.blockSize += i;
                i = bytes[(offset + this.blockSize)] & 0xFF;
                this.blockSize += 1;
            }
            byte[] blockData = new byte[this.blockSize];
            System.arraycopy(bytes, offset, blockData, 0, this.blockSize);
            this.data = blockData;
        }

        public int getIntroducer() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
            }
            return this.data[0] & 0xFF;
        }

        public int getLabel() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("57a83dc", new Object[]{this})).intValue();
            }
            return this.data[1] & 0xFF;
        }

        public int getAppBlockSize() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("5889b5d", new Object[]{this})).intValue();
            }
            return this.data[2] & 0xFF;
        }

        public String getAppIdentifier() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("43881515", new Object[]{this});
            }
            // Uses the platform default charset to turn bytes 3 to 10 into a String.
            return new String(this.data, 3, 8);
        }

        public String getAuthCode() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this});
            }
            return new String(this.data, 11, 3);
        }
    }

    public class ImageBlock {
        public static transient volatile IpChange $ipChange;
        public byte[] data;
        public int blockSize;

        public ImageBlock(byte[] bytes, int offset) {
            // ImageBlock structure:
            //
            // Byte               Length           Field
            // 0                  1                Image Separator
            // 1 - 2              2                Left Position
            // 3 - 4              2                Top Position
            // 5 - 6              2                Width
            // 7 - 8              2                Height
            // 9                  1                Packed Flags
            // 10 ...                              Local Color Table (if present), LZW Minimum Code Size, Image Data Sub-blocks
            //
            // Packed Flags:
            //
            // Bit(s)  Description
            // 0 - 2   Size of Local Color Table
            // 3 - 4   Reserved
            // 5       Sort Flag
            // 6       Interlace Flag
            // 7       Local Color Table Flag
            boolean hasLocalColorTable = (bytes[(offset + 9)] & 0x80) != 0;
            // Size exponent n for the local color table, which holds 2^(n+1) entries of 3 bytes
            // each.
            int lbs = bytes[(offset + 9)] & 0x7;
            this.blockSize = 10;
            // For example, packed byte 0x87 has the table flag set and n = 7, so 256 entries times
            // 3 bytes add 768 to give 778.
            if (hasLocalColorTable) this.blockSize = ((int) (this.blockSize + Math.pow(2.0D, lbs + 1) * 3.0D));
            // Counts the single LZW minimum code size byte that comes before the data sub-blocks.
            this.blockSize += 1;


            // Walks the data sub-blocks by their length bytes. The zero terminator is included in
            // blockSize, so read's cursor lands on the byte after the image.
            int i = bytes[(offset + this.blockSize)] & 0xFF;
            this.blockSize += 1;
            while (i != 0) {
                this.blockSize += i;
                i = bytes[(offset + this.blockSize)] & 0xFF;
                this.blockSize += 1;
            }
            byte[] blockData = new byte[this.blockSize];
            System.arraycopy(bytes, offset, blockData, 0, this.blockSize);
            this.data = blockData;
        }

        public int getSeparator() {
            IpChange ipChange = ImageBlock.$ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
            return this.data[0] & 0xFF;
        }

        public int getLeft() {
            IpChange ipChange = ImageBlock.$ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("57a83dc", new Object[]{this})).intValue();
            // Left offset inside the logical screen, little-endian. read uses it with getTop,
            // getWidth and getHeight to clear the area before a restore-to-background.
            return (this.data[1] & 0xFF) + (
                    (this.data[2] & 0xFF) << 8);
        }

        public int getTop() {
            IpChange ipChange = ImageBlock.$ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("5889b5d", new Object[]{this})).intValue();
            return (this.data[3] & 0xFF) + (
                    (this.data[4] & 0xFF) << 8);
        }

        public int getWidth() {
            IpChange ipChange = ImageBlock.$ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("596b2de", new Object[]{this})).intValue();
            return (this.data[5] & 0xFF) + (
                    (this.data[6] & 0xFF) << 8);
        }

        public int getHeight() {
            IpChange ipChange = ImageBlock.$ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("5a4ca5f", new Object[]{this})).intValue();
            return (this.data[7] & 0xFF) + (
                    (this.data[8] & 0xFF) << 8);
        }

        public int hasLocalColorTable() {
            IpChange ipChange = ImageBlock.$ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("5b2e1e0", new Object[]{this})).intValue();
            return (this.data[9] & 0x80) >> 7;
        }

        public int isInterlaced() {
            IpChange ipChange = ImageBlock.$ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("5c0f961", new Object[]{this})).intValue();
            return (this.data[9] & 0x40) >> 6;
        }

        public int getSortFlag() {
            IpChange ipChange = ImageBlock.$ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("5cf10e2", new Object[]{this})).intValue();
            return (this.data[9] & 0x20) >> 5;
        }

        public int getReserved() {
            IpChange ipChange = ImageBlock.$ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("5dd2863", new Object[]{this})).intValue();
            return (this.data[9] & 0x18) >> 3;
        }

        public int getColorTableSizeBits() {
            IpChange ipChange = ImageBlock.$ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("5eb3fe4", new Object[]{this})).intValue();
            return this.data[9] & 0x7;
        }

        /**
         * Returns an empty array when the flag is clear. Otherwise each entry packs three bytes as
         * 0xRRGGBB with no alpha, read from offset 10 onward.
         */
        public int[] getLocalColorTable() {
            IpChange ipChange = ImageBlock.$ipChange;
            int i = 0;
            if ((ipChange instanceof IpChange))
                return (int[]) ipChange.ipc$dispatch("b93197b2", new Object[]{this});
            if (hasLocalColorTable() == 0) {
                return new int[0];
            }
            int j = (int) Math.pow(2.0D, getColorTableSizeBits() + 1);
            int[] colortable = new int[j];
            while (i < colortable.length) {
                int k = i * 3 + 10;
                colortable[i] =
                        ((this.data[k] & 0xFF) << 16) + (
                                (this.data[(k + 1)] & 0xFF) << 8) + (
                                this.data[(k + 2)] & 0xFF
                        );
                i++;
            }
            return colortable;
        }

        /**
         * The code size byte sits right after the local color table, or at offset 10 when there is
         * none, matching the layout the constructor measures.
         */
        public int getLzwMinCodeSize() {
            IpChange ipChange = ImageBlock.$ipChange;
            if ((ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("6076ee6", new Object[]{this})).intValue();
            }
            int index = 10;
            if (hasLocalColorTable() != 0) {
                int size = (int) Math.pow(2.0D, getColorTableSizeBits() + 1);
                index = index + size * 3;
            }
            return this.data[index] & 0xFF;
        }
    }

    /**
     * The 13-byte logical screen descriptor, including the signature and version, plus the global
     * color table when bit 7 of byte 10 is set. decodeFrame puts the whole copy in front of every
     * frame, so each small GIF carries the global palette.
     */
    public class GifHeader {
        public static transient volatile IpChange $ipChange;
        public int headerSize;
        public byte[] data;

        public GifHeader(byte[] bytes, int offset) {
            // For example, packed byte 0xF7 sets the flag with exponent 7, adding 768 bytes to
            // give a header size of 781.
            boolean hasGCT = (bytes[(offset + 10)] & 0x80) != 0;
            int colorTableSizeBits = bytes[(offset + 10)] & 0x7;
            this.headerSize = 13;
            if (hasGCT) {
                this.headerSize = ((int) (this.headerSize + Math.pow(2.0D, colorTableSizeBits + 1) * 3));
            }
            byte[] headerData = new byte[this.headerSize];
            System.arraycopy(bytes, offset, headerData, 0, this.headerSize);
            this.data = headerData;
        }

        public String getSignature() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
            }
            // The first three bytes read as a String with the default charset. read compares them
            // with "GIF".
            return new String(this.data, 0, 3);
        }

        public String getVersion() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
            }
            return new String(this.data, 3, 3);
        }

        public int getWidth() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("5889b5d", new Object[]{this})).intValue();
            return (this.data[6] & 0xFF) + (
                    (this.data[7] & 0xFF) << 8);
        }

        public int getHeight() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("596b2de", new Object[]{this})).intValue();
            return (this.data[8] & 0xFF) + (
                    (this.data[9] & 0xFF) << 8);
        }

        public int hasGlobalColorTable() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("5a4ca5f", new Object[]{this})).intValue();
            return (this.data[10] & 0x80) >> 7;
        }

        public int getColorResolution() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("5b2e1e0", new Object[]{this})).intValue();
            // Bits 4 to 6 of the packed byte.
            return (this.data[10] & 0x70) >> 4;
        }

        public int getSortFlag() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("5c0f961", new Object[]{this})).intValue();
            return (this.data[10] & 0x8) >> 3;
        }

        public int getColorTableSize() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("5cf10e2", new Object[]{this})).intValue();
            return this.data[10] & 0x7;
        }

        public int getBackgroundColorIndex() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("5dd2863", new Object[]{this})).intValue();
            return this.data[11] & 0xFF;
        }

        public int getPixelAspectRatio() {
            IpChange ipChange = $ipChange;
            if ((ipChange instanceof IpChange))
                return ((Number) ipChange.ipc$dispatch("5eb3fe4", new Object[]{this})).intValue();
            return this.data[12] & 0xFF;
        }

        public int[] getGlobalColorTable() {
            IpChange ipChange = $ipChange;
            int i = 0;
            if ((ipChange instanceof IpChange)) {
                return (int[]) ipChange.ipc$dispatch("b93197b2", new Object[]{this});
            }
            if (hasGlobalColorTable() == 0) {
                return new int[0];
            }
            int j = (int) Math.pow(2.0D, getColorTableSize() + 1);
            int[] colortable = new int[j];
            while (i < colortable.length) {
                // Entries start right after the 13 fixed bytes and are packed as 0xRRGGBB, the
                // same way as the local table.
                int k = i * 3 + 13;
                colortable[i] =
                        ((this.data[k] & 0xFF) << 16) + (
                                (this.data[(k + 1)] & 0xFF) << 8) + (
                                this.data[(k + 2)] & 0xFF
                        );
                i++;
            }
            return colortable;
        }

    }


    /**
     * Pairs a composited frame bitmap with the delay in milliseconds recorded by read. The delay
     * is stored raw, and getDelay applies its minimum when reporting it.
     */
    public static class GifFrame {
        public Bitmap image;
        public int delay;

        public GifFrame(Bitmap image, int delay) {
            this.image = image;
            this.delay = delay;
        }
    }
}
