/*
 * Draws a count badge on top of a frame layout's children, either as a number in a bordered circle
 * or pill, or as a plain dot. applyBadge or applyStyle take the colours, type and number cap from
 * a Badge2. The count is either set directly or read from BadgeManager on every visible draw, once
 * both a lookup key and an id are set. Every count change goes through setBadgeCount, which
 * notifies the optional listener and invalidates. Hiding the badge, or a NONE type, resets the
 * count to zero on the next draw.
 */
package com.fenvaza.mallcomm.badging;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvaza.mallcomm.Helpers.Logger;

import app.badge.BadgeManager;
import app.invite.Badge2;
import app.invite.BadgeType;

public class BadgeFrame extends FrameLayout
{
	public interface BadgeCountListener
	{
		public void onCountChanged(BadgeFrame which, int prevCount, int newCount);
	}

	/**
	 * Switched by show and hide; while false, dispatchDraw skips the badge and sets the count to
	 * zero.
	 */
	private boolean visible = true;

	private Paint borderPaint = new Paint();
	private Paint textPaint = new Paint();
	private Paint backgroundPaint = new Paint();

	private BadgeType badgeType;

	/**
	 * Scratch rectangle shared by drawDot and drawNumber; drawNumber overwrites it with text
	 * bounds partway through.
	 */
	private Rect clipBounds = new Rect();
	private Object lookupKey = null;
	private Integer lookupId = null;
	private int count = 0;
	/**
	 * Cap on the displayed number; zero or less turns the cap off.
	 */
	private int maxCount = 99;
	private BadgeCountListener countListener;

	public BadgeFrame(Context context)
	{
		super(context);
		badgeType = BadgeType.NUMBER;
		initAttributes(context, null);
	}

	public BadgeFrame(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		badgeType = BadgeType.NUMBER;
		initAttributes(context, attrs);
	}

	public void applyBadge(Badge2 badge)
	{
		applyStyle(badge, badge.isEnabled() ? badge.type : BadgeType.NONE);
	}

	public void applyStyle(Badge2 badge, BadgeType type)
	{
		setBackgroundColour(badge.backgroundColour);
		setTextColour(badge.textColour);
		setBorderColour(badge.textColour);
		maxCount = badge.maxNumber;
		badgeType = type;
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		// Children are drawn first, so the badge sits over them; the count is refreshed from the
		// lookup before each visible draw, and a type other than NUMBER or DOT draws nothing.
		if (visible && badgeType != BadgeType.NONE)
		{
			refreshCount();
			switch (badgeType)
			{
				case NUMBER:
					drawNumber(canvas);
					break;
				case DOT:
					drawDot(canvas);
					break;
			}
		}
		else
			setBadgeCount(0);
	}

	private void drawDot(Canvas canvas)
	{
		if (count <= 0)
			return;

		canvas.getClipBounds(clipBounds);
		int width = clipBounds.width();
		int height = clipBounds.height();

		// The radius is an eighth of the clip height, and the centre sits two radii in from the
		// right and top edges; a 100 by 80 clip gives radius 10 and centre (80, 20).
		float radius = height / 8.f;

		float center_x = width - width / 2.f - radius * 2.f;
		float center_y = -(height - height / 2.f - radius * 2.f);

		canvas.drawCircle(width / 2.f + center_x, height / 2.f + center_y, radius, backgroundPaint);
	}

	private void drawNumber(Canvas canvas)
	{
		if (count <= 0)
			return;

		int displayValue = count;
		// Counts above the cap show as the cap itself, so 150 with the default 99 draws "99".
		if (maxCount > 0 && count > maxCount)
			displayValue = maxCount;

		String displayValueString = String.valueOf(displayValue);

		textPaint.setTextAlign(Align.LEFT);
		canvas.getClipBounds(clipBounds);
		// The top-right corner is read here because clipBounds is reused for the text bounds just
		// below.
		float topRightX = clipBounds.right - 1;
		float topRightY = clipBounds.top + 1;

		textPaint.getTextBounds(displayValueString, 0, displayValueString.length(), clipBounds);
		float textWidth = clipBounds.width();
		float textHeight = clipBounds.height();
		// Negating the text bounds' left and bottom moves the baseline so that the glyph box, not
		// the baseline, lands at the computed position.
		float textOriginX = -clipBounds.left;
		float textOriginY = -clipBounds.bottom;

		final float textRatio = .45f;
		final float textStroke = .12f;
		final float blurOffset = textStroke * .5f;
		final float minPaddingRatio = textRatio + textStroke;

		float paddedWidth;
		float paddedHeight;

		float realX;
		float realY;
		float radius;

		// Two or more digits get a pill whose width grows with the text and whose height is 2.14
		// text heights, so a text height of 10 gives a 21.4-high pill.
		if (displayValue > 9)
		{
			paddedWidth = textWidth + minPaddingRatio * 2 * textHeight;
			paddedHeight = paddedWidth - textWidth + textHeight;

			radius = paddedHeight * .5f;

			float rectLeftX = topRightX - paddedWidth;

			realX = textOriginX + ((paddedWidth - textWidth) * .5f + rectLeftX);
			realY = textOriginY + (topRightY + paddedHeight - (paddedHeight - textHeight) * .5f);

			RectF bgRect = new RectF();
			bgRect.left = rectLeftX;
			bgRect.right = topRightX;
			bgRect.top = topRightY;
			bgRect.bottom = topRightY + paddedHeight;

			bgRect.inset(textStroke * textHeight, textStroke * textHeight); // draw background inside of border

			radius = bgRect.height() * .5f;
			canvas.drawRoundRect(bgRect, radius, radius, backgroundPaint);

			// Expanding by half a stroke centres the border stroke, so its outer edge meets the
			// padded rectangle exactly.
			bgRect.inset(-textStroke * textHeight * .5f, -textStroke * textHeight * .5f);

			radius = bgRect.height() * .5f;
			borderPaint.setStrokeWidth(textStroke * textHeight);
			canvas.drawRoundRect(bgRect, radius, radius, borderPaint);
		}
		else
		{
			// A single digit gets a circle in a square box of 2.14 text heights; with a text
			// height of 10 the fill radius is 9.5, and the border at radius 10.1 with a stroke of
			// 1.2 reaches 10.7, half the box.
			paddedWidth = paddedHeight = (minPaddingRatio * 2 * textHeight) + textHeight;
			radius = textHeight * (textRatio + .5f);

			realX = textOriginX + topRightX - paddedWidth + ((paddedWidth - textWidth) * .5f);
			realY = textOriginY + topRightY + paddedHeight - ((paddedHeight - textHeight) * .5f);

			canvas.drawCircle(topRightX - paddedWidth * .5f, topRightY + paddedHeight * .5f, radius, backgroundPaint);

			borderPaint.setStrokeWidth(textStroke * textHeight);
			canvas.drawCircle(topRightX - paddedWidth * .5f, topRightY + paddedHeight * .5f, radius + blurOffset * textHeight, borderPaint);
		}

		canvas.drawText(displayValueString, realX, realY, textPaint);
	}

	public void hide()
	{
		visible = false;
		invalidate();
	}

	/**
	 * Called from both constructors; it clears the will-not-draw flag that layouts set by default,
	 * sets white text on black, and sets the text size from android:textSize or 18dp.
	 */
	public void initAttributes(Context context, AttributeSet attrs)
	{
		setWillNotDraw(false);
		setTextColour(Color.WHITE);
		setBackgroundColour(Color.BLACK);
		if (attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, new int[]{ android.R.attr.textSize });
			// A missing or zero textSize attribute falls back to 18dp.
			float dimension = a.getDimensionPixelSize(0, 0);
			if (dimension > 0)
				setTextSizePx(dimension);
			else
				setTextSizeDp(18);
			a.recycle();
		}
		else
		{
			setTextSizeDp(18);
		}

		backgroundPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Style.STROKE);
	}

	/**
	 * Applies the BadgeManager count through setBadgeCount, so the listener fires only when the
	 * count changes; it does nothing until both the key and the id are set.
	 */
	public void refreshCount()
	{
		if (lookupKey == null || lookupId == null)
		{
			// need both to lookup
			return;
		}

		int svrCount = BadgeManager.getInstance().countForSource(lookupKey, lookupId);
		setBadgeCount(svrCount);
	}

	/**
	 * Sets the source the badge reads its count from and reads it at once; a null key or id stops
	 * later lookups and leaves the last count in place.
	 */
	public void setLookup(Object key, Integer lookupId)
	{
		lookupKey = key;
		this.lookupId = lookupId;
		Logger.debug("BADGE", this + ", setLookupId: " + lookupId);
		refreshCount();
	}

	public void show()
	{
		visible = true;
		invalidate();
	}

	/**
	 * Applies the style and count only when the count is positive and the badge is enabled;
	 * otherwise it hides, and the count drops to zero on the next draw.
	 */
	public void updateBadge(int count, Badge2 badge)
	{
		if (count > 0 && badge.isEnabled())
		{
			applyBadge(badge);
			setBadgeCount(count);
			show();
		}
		else
		{
			hide();
		}
	}

	public void setBackgroundColour(int backgroundColor)
	{
		backgroundPaint.setColor(backgroundColor);
		invalidate();
	}

	/**
	 * The listener receives the old and new values before the field changes; setting the same
	 * count again does nothing.
	 */
	public void setBadgeCount(int count)
	{
		if (this.count != count)
		{
			if (countListener != null)
			{
				countListener.onCountChanged(this, this.count, count);
			}

			this.count = count;
			Logger.debug("BADGE", this + ", count: " + count);
			invalidate();
		}
	}

	public void setBorderColour(int borderColor)
	{
		borderPaint.setColor(borderColor);
		invalidate();
	}

	/**
	 * Gives the view a square content area of the given pixels plus padding; layout params must
	 * already be set.
	 */
	public void setSize(int pixels)
	{
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.width = getPaddingLeft() + pixels + getPaddingRight();
		layoutParams.height = pixels + getPaddingTop() + getPaddingBottom();
		setLayoutParams(layoutParams);
	}

	public void setTextColour(int textColour)
	{
		textPaint.setColor(textColour);
		invalidate();
	}

	public void setTextSizeDp(float textSize)
	{
		Context context = getContext();
		// Uses system resources when there is no context, so the dp conversion still has a display
		// density.
		Resources r = context == null ? Resources.getSystem() : context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, r.getDisplayMetrics());
		setTextSizePx(px);
	}

	public void setTextSizePx(float textSize)
	{
		// Invalidates only when the size actually changes.
		if (textPaint.getTextSize() != textSize)
		{
			textPaint.setTextSize(textSize);
			invalidate();
		}
	}

	public void setCallback(BadgeCountListener countListener)
	{
		this.countListener = countListener;
	}
}
