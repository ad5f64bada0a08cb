/*
 * Chooses between two backgrounds in the constructor by API level. From Lollipop on it uses a
 * plain oval with 4dp elevation. Below that it uses a ShadowOval drawn in a software layer with a
 * shadow layer and a radial gradient, and adds shadowRadius of padding and measured size on every
 * side. The fill colour lives on the background's paint, set by the constructor and later by
 * setBackgroundColor.
 */
package com.fenvaza.mallcomm.views.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

/**
 * Circular image view that passes its animation start and end callbacks on to a listener
 * and draws its own shadow on platforms without elevation support.
 */
@SuppressWarnings("unused")
class ShadowCircleImageView extends AppCompatImageView {

    private Animation.AnimationListener animationListener;
    /**
     * 3.5dp converted to whole pixels; at density 2 this is 7. ShadowOval reads and writes the
     * same field.
     */
    int shadowRadius;

    ShadowCircleImageView(Context context, int color) {
        super(context);
        final float density = getContext().getResources().getDisplayMetrics().density;
        // At density 2 the shadow is offset 3px down (1.75 × 2 = 3.5, truncated) and 0px sideways.
        final int shadowYOffset = (int) (1.75f * density);
        final int shadowXOffset = (int) (0f * density);
        shadowRadius = (int) (3.5f * density);

        ShapeDrawable circle;
        if (supportsShadow()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4f * density);
        } else {
            ShadowOval oval = new ShadowOval(shadowRadius);
            circle = new ShapeDrawable(oval);
            // A software layer is used because hardware acceleration does not draw shadow layers
            // on shapes on the older platforms that take this branch.
            ViewCompat.setLayerType(this, View.LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset,
                    0x1E000000);

            // Allow the shadow to be drawn outside of the circle
            final int padding = shadowRadius;
            setPadding(padding, padding, padding, padding);
        }

        circle.getPaint().setColor(color);

        ViewCompat.setBackground(this, circle);
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            // Passes on the view's current animation, which may be null if none is set.
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!supportsShadow()) {
            // If we don't support shadows then we need to allow room for shadow on all edges
            setMeasuredDimension(getMeasuredWidth() + (shadowRadius * 2),
                    getMeasuredHeight() + (shadowRadius * 2));
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolours the oval on its paint instead of replacing the background, so the shadow shape
        // survives. It does nothing if the background is not a ShapeDrawable.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    private boolean supportsShadow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private class ShadowOval extends OvalShape {

        private RadialGradient gradient;
        private Paint shadowPaint = new Paint();

        ShadowOval(int shadowRadius) {
            // Writes the enclosing view's field, with the same value the constructor already
            // stored.
            ShadowCircleImageView.this.shadowRadius = shadowRadius;
            // rect() is still empty before the first resize, so this starts with a radius of 0 and
            // onResize rebuilds the gradient with the real width.
            final int radius = (int) rect().width();
            updateGradient(radius);
        }

        private void updateGradient(int radius) {
            // Integer division happens first, so a radius of 41 gives a centre of 20.
            float ct = radius / 2;
            gradient = new RadialGradient(ct, ct, shadowRadius,
                    new int[]{0x3D000000, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);

            shadowPaint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = ShadowCircleImageView.this.getWidth();
            final int viewHeight = ShadowCircleImageView.this.getHeight();
            // The gradient disc fills the whole width, then the coloured circle is drawn smaller
            // by shadowRadius so a ring of shadow shows around it. With a width of 54 and a
            // shadowRadius of 7, the radii are 27 and 20.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, shadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth / 2) - shadowRadius, paint);
        }

        @Override
        protected void onResize(float width, float height) {
            super.onResize(width, height);
            updateGradient((int) width);
        }
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }
}
