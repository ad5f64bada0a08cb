/*
 * Renders a category as a tab icon from three parts: a label, an icon image tinted with the
 * style's icon colour, and a background shape drawn into a square bitmap. The style is the
 * category's theme, or a DashboardButton built from the category when it has none. bindView fills
 * a view that has iconText, iconImage and iconShape children, and builds the shape drawable only
 * when the view has none yet. It also sets up badge drawing when the shape sits in a BadgeFrame
 * and badges are enabled.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.badging.BadgeFrame;

import app.badge.BadgeSettings;
import app.model.Category;
import app.model.DashboardButton;

public class TabIconRenderer {
    int badgeId;
    int position;
    String label;
    DashboardButton style;

    public TabIconRenderer(int position, Category category) {
        // The category id is also the badge lookup id handed to BadgeFrame.
        this.badgeId = category.id;
        this.position = position;
        this.label = category.name;
        if (category.theme != null) {
            this.style = category.theme;
        } else {
            this.style = new DashboardButton(category);
        }
    }

    public Drawable createIconDrawable(Context context, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float cx = ((float) canvas.getWidth()) / 2.0f;
        float cy = ((float) canvas.getHeight()) / 2.0f;
        float borderWidth = (float) context.getResources().getDimensionPixelSize(R.dimen.dashboard_button_border);
        // Leaves room for the border on both sides; e.g. size 100 and border 4 gives radius 46.
        float radius = (((float) size) - (borderWidth * 2.0f)) / 2.0f;
        int backgroundColour = this.style.getBackgroundColour();
        // A fully transparent colour skips drawing.
        if (Color.alpha(backgroundColour) > 0) {
            Paint backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(backgroundColour);
            drawShape(context, canvas, cx, cy, radius, 0.0f, backgroundPaint);
        }
        int borderColour = this.style.getBorderColour();
        if (Color.alpha(borderColour) > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColour);
            // A stroke is centred on its path, so the border shape grows by half the border width.
            // With size 100 and border 4, that gives 45.9 + 2 = 47.9, so the stroke's outer edge
            // sits at 49.9, just inside the 50 half-width.
            drawShape(context, canvas, cx, cy, radius - 0.1f, borderWidth / 2.0f, borderPaint);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public void bindView(View view, int size, Object obj) {
        Context context = view.getContext();
        if (size == 0) {
            // With no size given, it uses 350 dp divided by 3 and then by 2 in integers; e.g. at
            // density 2, 700 / 3 = 233 and 233 / 2 = 116 px.
            size = Math.round(BitmapUtils.dpToPixels(350.0f, view.getContext())) / 3 / 2;
        }
        TextView iconText = view.findViewById(R.id.iconText);
        iconText.setText(this.label);
        IconCache.loadIntoView(CentreHelper.resolveUrl(this.style.getIcon()), (AppCompatImageView) view.findViewById(R.id.iconImage), this.style.getIconColour());
        AppCompatImageView iconBack = view.findViewById(R.id.iconShape);
        // A view that already has a shape keeps it, even if this renderer's style or size differs.
        if (iconBack.getDrawable() == null) {
            iconBack.setImageDrawable(createIconDrawable(context, size));
        }
        ViewParent shapeParent = iconBack.getParent();
        if (shapeParent instanceof BadgeFrame) {
            BadgeFrame shapeFrame = (BadgeFrame) shapeParent;
            // Badge colours, lookup and size are set only when badges are enabled; otherwise the
            // frame is left as it was.
            if (BadgeSettings.isEnabled()) {
                shapeFrame.setBackgroundColour(ContextCompat.getColor(context, R.color.colorBadge));
                shapeFrame.setBorderColour(ContextCompat.getColor(context, R.color.colorBadgeBorder));
                shapeFrame.setLookup(obj, this.badgeId);
                shapeFrame.setSize(size);
            }
        }
    }

    public void drawShape(Context context, Canvas canvas, float cx, float cy, float radius, float size, Paint paint) {

        // Here size is an outward offset added to the half-width, not the bitmap size.
        float adjustedRadius = radius + size;


        switch (this.style.getShape()) {
            case Rectangle:
                // Both branches draw the same square, reaching adjustedRadius on each side of the
                // centre.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.drawRect(cx - (adjustedRadius), cy - (adjustedRadius), cx + (adjustedRadius), cy + (adjustedRadius), paint);
                    return;
                }
                canvas.drawRect(new RectF(cx - (adjustedRadius), cy - (adjustedRadius), cx + (adjustedRadius), cy + (adjustedRadius)), paint);
                return;
            case RoundedRectangle:
                // The corner radius grows by the same offset, so the border's corners follow the
                // filled shape.
                float cornerRadius = this.style.getCornerRadius() + size;
                Logger.log("RADIUS", this.style.getCornerRadius() + " - \n" +size + "   -  \n" + cornerRadius);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.drawRoundRect(cx - (adjustedRadius), cy - (adjustedRadius), cx + (adjustedRadius), cy + (adjustedRadius), cornerRadius, cornerRadius, paint);
                    return;
                }
                canvas.drawRoundRect(new RectF(cx - (adjustedRadius), cy - (adjustedRadius), cx + (adjustedRadius), cy + (adjustedRadius)), cornerRadius, cornerRadius, paint);
                return;
            default:
                // Every other shape value draws a circle.
                canvas.drawCircle(cx, cy, adjustedRadius, paint);
        }
    }

    public int getBadgeId() {
        return this.badgeId;
    }
}
