/*
 * An ImageView that shows a drawable resource with a tint colour. Tinted drawables are shared
 * through a process-wide cache keyed first by resource id and then by tint. The constructor reads
 * the resource, tint and touch padding, then calls applyDrawable, which fetches or creates the
 * cached drawable. The setters call applyDrawable again. onLayout enlarges the touch area once
 * when the padding is positive.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.TouchDelegate;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvaza.mallcomm.Helpers.DrawableHelper;

import app.resources.AttrIdTable;

public class DrawableImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * 0 means no resource was given; it is still passed through the cache and DrawableHelper.
     */
    int drawableRes =0;
    int tint=0;
    /**
     * Used up by the first layout pass and then reset to 0.
     */
    int touchPadding=0;
    //----------------------------------------------------------------------------------------------
    static final private SparseArray< SparseArray<Drawable> > drawableCache=new SparseArray<>();
    //==============================================================================================
    public DrawableImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    //==============================================================================================
    public static void expandTouchArea(final View bigView, final int touchAreaSize) {
        // Nothing happens when the view has no parent.
        final View parent = (View) bigView.getParent();
        if (null != parent) {
            // Posted to the parent so the hit rectangle is read after layout. A parent holds one
            // touch delegate, so this replaces any earlier one. Example: a hit rectangle
            // (10,10)-(58,58) with size 12 becomes (-2,-2)-(70,70) in parent coordinates.
            parent.post(() -> {
                Rect bounds = new Rect();
                bigView.getHitRect(bounds);
                bounds.top -= touchAreaSize;
                bounds.left -= touchAreaSize;
                bounds.right += touchAreaSize;
                bounds.bottom += touchAreaSize;
                parent.setTouchDelegate(new TouchDelegate(bounds, bigView));
            });
        }
    }
    //========================================================================
    void applyDrawable() {
        SparseArray< Drawable> array=drawableCache.get(drawableRes);
        if (array == null) {
            array= new SparseArray<>();
            drawableCache.put(drawableRes,array);
        }
        // Tint 0 is used as a key like any other value.
        Drawable  d=array.get(tint);
        if(d==null) {
            // Created once for each resource and tint pair, then reused from the cache.
            d= DrawableHelper.getDrawable(drawableRes);
            d= DrawableHelper.tint(d,tint);
            array.put(tint,d);
        }
        setImageDrawable(d);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only on the first layout that has positive padding.
        if (touchPadding > 0) {
            expandTouchArea(this, touchPadding);
            touchPadding=0;
        }
    }
    //=====================================================================
    public void setDrawableNormal(int res) {
        // Always reapplies, even for the same resource; setDrawableTint reapplies only when the
        // tint changes.
        drawableRes=res;
        applyDrawable();
    }
    //=====================================================================
    public void setDrawableTint(int tint_colour) {
        if (tint != tint_colour) {
            tint=tint_colour;
            applyDrawable();
        }
    }
    //=====================================================================
    public DrawableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            int[] attrIds = AttrIdTable.drawableImageViewAttrs;
            TypedArray a = context.obtainStyledAttributes(attrs, attrIds);
            drawableRes = a.getResourceId(1, drawableRes);
            tint= a.getColor(2, tint);
            // The dimension is cut to whole pixels.
            touchPadding=(int)a.getDimension(0,0);
            a.recycle();
        }
        // Runs even without attributes, with resource 0 and tint 0.
        applyDrawable();
    }

    public static void applyTint(DrawableImageView view, int tint_colour) {
        view.setDrawableTint(tint_colour);
    }
    //========================================================================
    public int getDrawableTint() {
        return tint;
    }

    //========================================================================
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    //========================================================================
    //========================================================================

}
