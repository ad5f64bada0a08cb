/*
 * Shows either a QR code built from a text payload or a PNG decoded from base64, set as an
 * anti-aliased background. dispatchDraw starts a build whenever the size or the data changed. The
 * build runs on a background thread and posts its bitmap back to the UI thread. The generating
 * flag is set when a thread starts and cleared on the UI thread when it finishes or fails; while
 * it is set, new builds and the data setters are ignored.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import net.glxn.qrgen.android.QRCode;

public class QRCodeView extends AppCompatImageView {
    /**
     * An empty string means unset; the setters ignore null.
     */
    public String qrData = "";
    public String qrPngData = "";

    public QRCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean generating = false;
    /**
     * Key of the last build dispatchDraw started, in the form size|text|png.
     */
    private String generatedFor = null;
    /**
     * size is the side in pixels of the square QR bitmap and does not affect the PNG path; a call
     * made while a build runs is dropped.
     */
    public void generateQr(final int size) {
        if (!generating) {
            generating = true;
            new Thread() {
                private void applyQrBitmap(Bitmap bitmap) {
                    try {
                        setBackgroundDrawable((new QRCodeView.AntiAliasBitmapDrawable(bitmap)));
                    } catch (Exception error) {
                        MallcommApplication.reportError(error);
                    }
                    // Cleared once the bitmap is applied; a failed generation or PNG decode clears
                    // it as well.
                    generating = false;
                }

                private void applyPngBitmap(Bitmap bitmap) {
                    try {
                        setBackgroundDrawable((new QRCodeView.AntiAliasBitmapDrawable(bitmap)));
                    } catch (Exception error) {
                        MallcommApplication.reportError(error);
                    }
                    generating = false;
                }

                    @Override
                public void run() {
                    try {
                        // The text payload wins when both payloads are set.
                        if (qrData.length() > 0) {
                            QRCode writer = QRCode.from(qrData);
                            Bitmap bitmap = writer.withSize(size, size).bitmap();
                            // The view may only be changed on the UI thread, so the bitmap is
                            // handed over with post.
                            post(() -> applyQrBitmap(bitmap));
                        } else if (qrPngData.length() > 0) {
                            Bitmap bitmap = BitmapUtils.decodeBase64Bitmap(qrPngData);
                            if (bitmap != null) {
                                post(() -> applyPngBitmap(bitmap));
                            } else {
                                // A PNG that decodes to null changes no background, but the flag
                                // is still cleared so later builds can run.
                                post(() -> generating = false);
                            }
                        } else {
                            post(() -> generating = false);
                        }
                    } catch (Exception error) {
                        MallcommApplication.reportError(error);
                        post(() -> generating = false);
                    }
                }
            }.start();
        }
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Rebuilt once idle, using the larger side of the view as its square size, only when the
        // size or the data changed since the last build (each build redraws the view).
        int dimens = getWidth() < getHeight() ? getHeight() : getWidth();
        String key = dimens + "|" + qrData + "|" + qrPngData;
        // The key is recorded before the build starts, so further draws with the same size and
        // data start nothing. A draw that finds a build running records nothing, so a later draw
        // picks up the change.
        if (!generating && (qrData.length() > 0 || qrPngData.length() > 0) && !key.equals(generatedFor)) {
            generatedFor = key;
            generateQr(dimens);
        }
    }

    public void setQRCodeData(String qrCodeData) {
        // A value passed while a build runs is dropped, not kept for later.
        if (!generating) {
            if (qrCodeData != null) {
                qrData = qrCodeData;
            }
        }
    }
    public void setQRCodePNG(String pngData) {
        if (!generating) {
            if (pngData != null) {
                qrPngData = pngData;
            }
        }
    }

    /**
     * Turns on bitmap filtering only for its own draw and then restores the canvas's previous
     * filter, so the QR bitmap is smoothed when scaled without changing other drawing on that
     * canvas.
     */
    private static class AntiAliasBitmapDrawable extends BitmapDrawable {

        private static final DrawFilter antiAliasFilter =
                new PaintFlagsDrawFilter(Paint.FILTER_BITMAP_FLAG, 0);

        public AntiAliasBitmapDrawable(Bitmap b) {
            super(b);
        }

        @Override
        public void draw(Canvas canvas) {
            DrawFilter previousFilter = canvas.getDrawFilter();
            canvas.setDrawFilter(antiAliasFilter);
            super.draw(canvas);
            canvas.setDrawFilter(previousFilter);
        }
    }
}
