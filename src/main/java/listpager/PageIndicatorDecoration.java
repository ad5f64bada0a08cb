/*
 * Draws a row of dashes along the bottom of a horizontal RecyclerView, one per item, with the
 * first visible item's dash highlighted. Sizes come from the view's width and are recomputed on
 * each offset and draw pass. When the row is wider than the view, spacing and dash length are
 * shrunk to fit. While a page is part-way scrolled, the highlight slides between two neighbouring
 * dashes and is clipped to their shape through an offscreen bitmap and SRC_IN compositing.
 */
package listpager;

import android.animation.TimeInterpolator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.BitmapUtils;

public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {
    Paint inactivePaint;
    Paint activePaint;

    /**
     * Distance from one dash's start to the next; updateSizes recomputes it and onDrawOver may
     * scale it down.
     */
    float stepSize;
    float dashLength;
    float strokeWidth;
    float startPadding;
    float indicatorHeight;

    int inactiveColor = Color.DKGRAY;
    int activeColor = Color.WHITE;

    /**
     * A linear interpolator passes the scroll offset through unchanged.
     */
    TimeInterpolator interpolator = new LinearInterpolator();

    PageIndicatorDecoration() {
        inactivePaint = new Paint();
        inactivePaint.setStyle(Paint.Style.STROKE);
        inactivePaint.setStrokeCap(Paint.Cap.ROUND);

        // Copies the inactive paint's stroke style and round cap; SRC_IN then keeps the active
        // colour only where the bitmap already has dash pixels.
        activePaint = new Paint(inactivePaint);
        activePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    private void drawIndicator(Canvas c, float startX, float startY, int activePosition, float positionOffsetFactor, int size) {
        float x = startX + (stepSize * activePosition);

        // An offset under 0.01 counts as settled, so the active dash is drawn directly over the
        // inactive one without a bitmap.
        if (Math.abs(positionOffsetFactor) < 0.01f) {
            inactivePaint.setColor(activeColor);
            c.drawLine(x, startY, x + dashLength, startY, inactivePaint);
        } else {
            // While scrolling, the two neighbouring dashes are drawn into a bitmap and the
            // active colour is painted only over their pixels (SRC_IN).
            int strokeRadius = (int) (strokeWidth + 1.5f);

            int diameter = strokeRadius * 2;
            // Worked example for a 1080 px wide view: strokeWidth 10.8 gives strokeRadius
            // (int)12.3 = 12 and diameter 24, and stepSize 86.4 gives intWidth (int)173.3 = 173,
            // enough for the current and next dash.
            int intWidth = (int) (stepSize * 2.0f + 0.5f);
            Bitmap bitmap = Bitmap.createBitmap(intWidth, diameter, Bitmap.Config.ARGB_8888);
            Canvas cl = new Canvas(bitmap);

            inactivePaint.setColor(inactiveColor);
            cl.drawLine(strokeRadius, strokeRadius, strokeRadius + dashLength, strokeRadius, inactivePaint);
            cl.drawLine(stepSize + strokeRadius, strokeRadius, stepSize + strokeRadius + dashLength, strokeRadius, inactivePaint);

            // The highlight moves by offset times stepSize; with stepSize 86.4, an offset of 0.5
            // shifts it 43.2 px toward the next dash.
            float deltaX = positionOffsetFactor * stepSize;
            activePaint.setColor(activeColor);
            cl.drawLine(deltaX + strokeWidth, strokeRadius, deltaX + strokeWidth + dashLength, strokeRadius, activePaint);

            // The bitmap is shifted back by strokeRadius because its first dash starts at
            // strokeRadius, which lines that dash up with x.
            c.drawBitmap(bitmap, x - strokeRadius, startY - strokeRadius, null);
        }
    }

    private void drawInactive(Canvas c, float startX, float startY, int size) {
        float x = startX;
        inactivePaint.setColor(inactiveColor);

        // Draws size dashes, each stepSize further right.
        for (int ii = 0; ii < size; ii++) {
            c.drawLine(x, startY, x + dashLength, startY, inactivePaint);
            x += stepSize;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        parent.setLayerType(RecyclerView.LAYER_TYPE_SOFTWARE, null);
        // getItemOffsets adds no spacing to items; it sets the software layer, fixes a 60 px
        // indicator band and refreshes the sizes.
        this.indicatorHeight = 60.0f;
        updateSizes(parent);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        // Without an adapter or with no items, nothing is drawn.
        if (itemCount == 0) { return; }
        updateSizes(parent);

        float padding = BitmapUtils.dpToPixels(6f, parent.getContext());
        float dotLimit = parent.getWidth() - (2 * padding);
        float itemWidth = itemCount * stepSize;

        // If the row is too wide, stepSize and dashLength are scaled by the same ratio: 20 items
        // at 86.4 px need 1728 px, so in a 1044 px limit the ratio is about 0.604.
        if (itemWidth > dotLimit) {
            float ratio = dotLimit / itemWidth;

            itemWidth *= ratio;
            stepSize *= ratio;
            dashLength *= ratio;
        }

        // The row is centred in the space between the paddings by adding half of the space left
        // over.
        float baseX = padding  + startPadding + ((dotLimit - itemWidth) / 2.0f);
        // Dashes sit on the band's centre line, 30 px above the bottom edge.
        float baseY = parent.getHeight() - indicatorHeight/2.0f;

        drawInactive(c, baseX, baseY, itemCount);

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // Assumes the recycler uses a LinearLayoutManager; the first visible item is treated as
        // the active page.
        int activePosition = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
        if (activePosition == RecyclerView.NO_POSITION) { return; }

        View activeChild = layoutManager.findViewByPosition(activePosition);
        if (activeChild == null) { return; }
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // Fraction of the active child scrolled off the left edge: left -270 with width 1080 gives
        // 0.25, then clamped to 0..1.
        float positionOffset = (float) (left * -1) / width;
        positionOffset = interpolator.getInterpolation(positionOffset);
        if (positionOffset < 0) { positionOffset = 0;}
        else if (positionOffset > 1) { positionOffset = 1; }

        drawIndicator(c, baseX, baseY, activePosition, positionOffset, itemCount);
    }

    /**
     * For a 1080 px width, dashLength is 54, strokeWidth and startPadding are 10.8, and stepSize
     * is 54 + 21.6 + 10.8 = 86.4, where the 21.6 leaves room for the round caps beyond both ends
     * of the dash.
     */
    public void updateSizes(RecyclerView parent) {
        float width = parent.getWidth();

        dashLength = width / 20;
        strokeWidth = dashLength / 5;
        startPadding = strokeWidth;
        stepSize = dashLength + (inactivePaint.getStrokeCap() == Paint.Cap.BUTT ? 0.0f : strokeWidth * 2) + startPadding;

        inactivePaint.setStrokeWidth(strokeWidth);
        activePaint.setStrokeWidth(strokeWidth);
    }
}
