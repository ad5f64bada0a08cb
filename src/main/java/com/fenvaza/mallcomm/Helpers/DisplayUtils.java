package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.imagesize.Dimensions;
import app.imagesize.MaxSizeRule;
import imageupload.CompressOptions;
import imageupload.CompressedImage;
import imageupload.ImageFormat;
import imageupload.UploadSettings;
import imageupload.UploadUtils;

/**
 * Prepares a picked image for upload: scaled down to the settings' maximum size and encoded in
 * the settings' format and quality.
 */
public class DisplayUtils {

    /**
     * The result carries the encoded bytes, their mime type and the size of the source image.
     * An image over the limit whose rule says error, or an unreadable image, throws.
     */
    public static CompressedImage processImage(Context context, Uri uri, UploadSettings settings) throws IOException {
        CompressOptions options = settings.getCompressOptions();

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + uri);
        }
        Dimensions source = new Dimensions(bounds.outWidth, bounds.outHeight);

        MaxSizeRule maxSize = options.getResizer();
        int width = source.width;
        int height = source.height;
        if (maxSize != null && maxSize.width > 0 && maxSize.height > 0 && maxSize.exceeds(source)) {
            if (maxSize.action == MaxSizeRule.OverflowAction.error) {
                throw new IOException("Image is larger than " + maxSize.width + "x" + maxSize.height);
            }
            double scale = Math.min((double) maxSize.width / width, (double) maxSize.height / height);
            width = Math.max(1, (int) Math.round(width * scale));
            height = Math.max(1, (int) Math.round(height * scale));
        }

        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (source.width / (decode.inSampleSize * 2) >= width && source.height / (decode.inSampleSize * 2) >= height) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, decode);
        }
        if (bitmap == null) {
            throw new IOException("Could not decode image: " + uri);
        }
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }

        Bitmap.CompressFormat format = options.getCompressFormat();
        if (format == null) {
            ImageFormat.ImageFormatEntry sourceEntry = ImageFormat.ImageFormatEntry.fromMimeType(UploadUtils.getMimeType(context, uri));
            format = sourceEntry != null && sourceEntry.compressFormat != null ? sourceEntry.compressFormat : Bitmap.CompressFormat.JPEG;
        }
        ImageFormat.ImageFormatEntry entry = ImageFormat.ImageFormatEntry.fromCompressFormat(format);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, options.getQuality(), out);
        bitmap.recycle();

        return new CompressedImage(out.toByteArray(), entry != null ? entry.mimeType : "image/jpeg", source);
    }
}
