/*
 * Shared state for QR code writers: a ZXing Writer, encode hints, a default size of 125 by 125 and
 * a PNG output format. encode passes the writer the size and hints, so subclasses must assign
 * writer before calling it.
 */
package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import imaging.ImageFormat;

import java.util.HashMap;

public abstract class QrCodeWriterBase {
    protected final HashMap<EncodeHintType, Object> hints = new HashMap<>();
    protected Writer writer;
    protected int width = 125;
    protected int height = 125;
    protected ImageFormat format = ImageFormat.PNG;

    protected BitMatrix encode(String s) throws WriterException {
        return writer.encode(s, BarcodeFormat.QR_CODE, width, height, hints);
    }
}
