package com.jaldedor.android.bluetoothprinter;

import android.util.Xml;

import com.google.zxing.EncodeHintType;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.jaldedor.android.bluetoothprinter.printer.command.DrawImageCommand;
import com.jaldedor.android.bluetoothprinter.printer.command.IPrintCommand;
import com.jaldedor.android.bluetoothprinter.printer.command.SetPageCommand;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the native library xn-parse-xml-lib behind ParseXml (absent here): parses a label
 * template (page, layouts in mm holding text, barcode, qrcode or image) into print commands at 8
 * dots per mm, and measures Code 128 and QR widths with zxing. ParseXml is instrumented and this
 * shadow registered in robolectric.properties, so the start and the tests both use it.
 */
@Implements(ParseXml.class)
public class ShadowParseXml {
    private static final int DOTS_PER_MM = 8;

    /** Dots a Code 128 barcode of that content takes with bars {@code size} dots wide; 0 if it can't be encoded. */
    @Implementation
    protected static int getBarcodeWidth(String content, int size) {
        try {
            return new Code128Writer().encode(content).length * Math.max(size, 1);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Dots a QR code of that content takes with modules {@code size} dots wide; 0 if it can't be encoded. */
    @Implementation
    protected static int getQrcodeWidth(String content, int size) {
        try {
            int modules = Encoder.encode(content, ErrorCorrectionLevel.M,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8")).getMatrix().getWidth();
            return modules * Math.max(size, 1);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The label's commands in document order; empty for a malformed template. */
    @Implementation
    protected static List<IPrintCommand> parse(String xml, int width, int height) {
        List<IPrintCommand> commands = new ArrayList<>();
        if (xml == null) {
            return commands;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int[] box = new int[4];
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("page".equals(tag)) {
                    commands.add(new SetPageCommand(dots(parser, "width"), dots(parser, "height"), 0));
                } else if ("layout".equals(tag)) {
                    box = new int[]{dots(parser, "left"), dots(parser, "top"), dots(parser, "width"), dots(parser, "height")};
                } else if ("image".equals(tag)) {
                    commands.add(new DrawImageCommand(parser.getAttributeValue(null, "src"), box[0], box[1], box[2], box[3]));
                } else if ("text".equals(tag) || "barcode".equals(tag) || "qrcode".equals(tag)) {
                    String size = parser.getAttributeValue(null, "size");
                    String bold = parser.getAttributeValue(null, "bold");
                    String content = parser.nextText().trim();
                    commands.add(new Element(tag, content, box, size == null ? 0 : Integer.parseInt(size), "true".equals(bold)));
                }
            }
        } catch (Exception e) {
            commands.clear();
        }
        return commands;
    }

    private static int dots(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? 0 : Math.round(Float.parseFloat(value) * DOTS_PER_MM);
    }

    /** A text, barcode or QR element placed in its layout box. */
    private static final class Element implements IPrintCommand {
        private static final int[] MARK_SIZES = {24, 24, 32, 48, 64, 72};
        private final String kind;
        private final String content;
        private final int[] box;
        private final int size;
        private final boolean bold;

        Element(String kind, String content, int[] box, int size, boolean bold) {
            this.kind = kind;
            this.content = content;
            this.box = box;
            this.size = size;
            this.bold = bold;
        }

        @Override
        public void execute(com.jaldedor.android.bluetoothprinter.printer.interfaces.IOutPrinter printer) {
            if ("barcode".equals(kind)) {
                // Bar width 2 unless the box is too narrow for it; height fills the box.
                int bar = getBarcodeWidth(content, 2) <= box[2] ? 2 : 1;
                printer.drawBarcode(content, box[0], box[1], box[3], bar, 0, 0);
            } else if ("qrcode".equals(kind)) {
                int modules = Math.max(getQrcodeWidth(content, 1), 1);
                printer.drawQrCode(content, box[0], box[1], Math.max(Math.min(box[2], box[3]) / modules, 1), 0, 1, 0);
            } else {
                // A leading "SC<n>-" (one line) or "SL<n>-" (a line of a split code) marks the shelf-code size step
                // the parsers chose by length.
                String text = content;
                int textSize = size > 0 ? size : 24;
                if (text.length() > 4 && (text.startsWith("SC") || text.startsWith("SL")) && Character.isDigit(text.charAt(2)) && text.charAt(3) == '-') {
                    textSize = MARK_SIZES[Math.min(text.charAt(2) - '0', MARK_SIZES.length - 1)];
                    text = text.substring(4);
                }
                printer.drawText(text, box[0], box[1], 0, textSize, bold ? 1 : 0, 0);
            }
        }
    }
}
