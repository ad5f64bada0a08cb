/*
 * Image view that, once a click target is set, draws a shared placeholder bitmap, scaled to fit
 * and centred, beneath its own image, and sends taps to that target. The first ACTION_UP is
 * consumed and calls the target while setting a pending flag. Later events go to the base class,
 * and each ACTION_UP also calls the target. clearClickListener resets both flags and the target.
 */
package com.fenvaza.mallcomm.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.mallcommapp.petersoncos.R;

public class MallcommImageView extends AppCompatImageView {
    boolean clickEnabled = false;
    private boolean clickPending = false;

    /**
     * Shared by all instances and decoded on the first draw that has a click target; if decoding
     * returns null, the next draw tries again.
     */
    static Bitmap placeholderBitmap;

    public MallcommImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MallcommImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearClickListener() {
        clickEnabled = false;
        clickPending = false;
        clickListener = null;
    }

    public void setClickTarget(OnClickListener target) {
        clickEnabled = true;
        clickListener = target;
        // Layout and redraw are requested so that onDraw runs with clickEnabled set and paints the
        // placeholder.
        requestLayout();
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (clickEnabled) {
            if (placeholderBitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.grey_cloud, options);

            }
            if (placeholderBitmap != null) {
                int x = 0;
                int y = 0;
                int w = placeholderBitmap.getWidth();
                int h = placeholderBitmap.getHeight();
                Rect src = new Rect(x, y, x + w, y + h);

                int parentW = this.getWidth();
                int parentH = this.getHeight();

                // Fits the bitmap in the view with its aspect ratio kept. For example, a 200x100
                // bitmap in a 300x300 view gives 300x150; in a 300x100 view 150 exceeds 100, so it
                // becomes 200x100. The integer division truncates.
                int newW = this.getWidth();
                int newH = (newW * h / w);
                if (newH > this.getHeight()) {
                    newH = this.getHeight();
                    newW = (newH * w / h);
                }

                Bitmap bitmap = placeholderBitmap;
                // Half of the spare space on each axis centres the image: 300x150 in 300x300 gives
                // left 0 and top 75.
                int spareW = parentW - newW;
                int left = spareW / 2;
                int spareH = parentH - newH;
                int top = spareH / 2;
                Rect dest = new Rect(left, top, newW + left, newH + top);
                Paint paint = new Paint();
                canvas.drawBitmap(bitmap, src, dest, paint);
            }
        }
        // Called last, so the view's own image is painted over the placeholder.
        super.onDraw(canvas);
    }


    private View.OnClickListener clickListener;

    // just for when ClickListener replaced
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener != null) {
            // Once the pending flag is set, each event goes to the base class, so the base
            // handling of the gesture applies as well.
            if (clickPending) {
                // once we get the click double event.. pass it up
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    clickListener.onClick(this);
                }
                return super.onTouchEvent(event);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // the first click
                clickPending = true;
                clickListener.onClick(this);
            }
            // Returning true before the first ACTION_UP keeps the rest of that gesture coming to
            // this view.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
