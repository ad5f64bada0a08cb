/*
 * A circular avatar image that shows initials, a remote image, or a spinning placeholder while
 * avatar data is fetched. Until setAvatarData supplies the initials drawable, each onDraw calls
 * refreshWithAnimation. refreshPending limits that to a single GetAvatarTask until
 * clearRefreshPending is called. setAvatarData and setImage both stop the spinner, and setImage
 * uses the initials drawable as its placeholder, so the order of these two calls decides what
 * shows while the image loads.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.ImageLoader;
import com.fenvaza.mallcomm.Helpers.Logger;

import app.invite.Avatar;
import avatar.GetAvatarTask;
import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarView extends CircleImageView {

    InitialsDrawable avatarDrawable;
    /**
     * True from the start of a refresh until clearRefreshPending is called; no further task starts
     * while it is set.
     */
    boolean refreshPending = false;
    /**
     * Guards showLoadingAnimation so that repeated calls do not rebuild the animation.
     */
    boolean loadingAnimating = false;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        Logger.log("AvatarView", "init");
    }

    public void clearRefreshPending() {
        refreshPending = false;
    }

    /**
     * Falls back to the initials drawable, which is null if no avatar data has been set yet.
     */
    public void clearImage() {
        stopLoadingAnimation();
        Logger.log("AvatarView", "clearImage");
        setImageDrawable(avatarDrawable);
    }

    /**
     * Only the first call before clearRefreshPending starts a task; later calls are ignored, with
     * or without animation.
     */
    public void startRefresh(boolean showAnimation) {
        if (!refreshPending) {
            refreshPending = true;
            if (showAnimation) {
                showLoadingAnimation();
            }
            Logger.log("AvatarView", "runRefreshTask");
            GetAvatarTask.start(this);
        }
    }

    public void refreshWithAnimation() {
        startRefresh(true);
    }

    /**
     * Spins the placeholder a full turn around its centre every 500 ms, at constant speed and
     * without end, until stopLoadingAnimation clears it.
     */
    public void showLoadingAnimation() {
        if (!loadingAnimating) {
            loadingAnimating = true;
            Logger.log("AvatarView", "showLoadingAnimation");
            setImageDrawable(getResources().getDrawable(R.drawable.avatar_progress));
            final RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(500);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            setAnimation(rotateAnimation);
        }
    }

    public void stopLoadingAnimation() {
        Logger.log("AvatarView", "stopLoadingAnimation");
        loadingAnimating = false;
        setAnimation(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Logger.log("AvatarView", "onDraw");
        // onDraw runs often, so this check depends on startRefresh ignoring repeat calls while a
        // refresh is pending.
        if (avatarDrawable == null) {
            Logger.log("AvatarView", "mAvatarDrawable==null");
            refreshWithAnimation();
        }
        super.onDraw(canvas);
    }

    public void setAvatarData(Avatar avatar) {
        Logger.log("AvatarView", "setAvatarData");
        stopLoadingAnimation();
        avatarDrawable = new InitialsDrawable(avatar.getName(), avatar.getAvatarColour(), avatar.getAvatarTextColour());
        setImageDrawable(avatarDrawable);
    }

    public void setImage(Uri uri) {
        stopLoadingAnimation();
        Logger.log("AvatarView", "setImage " + uri.toString());
        ImageLoader
                .getInstance()
                .loadUri(uri)
                .placeholder(avatarDrawable)
                .into(this);
    }

    public static void bindAvatarData(AvatarView view, Avatar avatar) {
        if (view == null || avatar == null) {
            return;
        }
        view.setAvatarData(avatar);
    }

    /**
     * An inner, non-static class, so the intrinsic size can read the enclosing AvatarView's layout
     * params and laid-out size.
     */
    public class InitialsDrawable extends Drawable {
        private final String initials;
        private final Paint paint;
        private int backgroundColor;

        public InitialsDrawable(String initials, int backgroundColor, int textColor) {
            this.backgroundColor = backgroundColor;
            this.initials = initials;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setColor(textColor);

            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(48.0f);
        }

        @Override
        public void draw(Canvas canvas) {
            // drawColor fills the whole canvas without using the paint, so setAlpha and
            // setColorFilter affect only the text.
            canvas.drawColor(backgroundColor);
            // Text size is 60% of the canvas height, for example 60 px on a 100 px canvas; the 48
            // set in the constructor is only a starting value.
            int textSize = (int)(canvas.getHeight() * 0.6f);
            int currentTextSize = (int)paint.getTextSize();
            if (currentTextSize != textSize) {
                paint.setTextSize(textSize);
            }
            int x = canvas.getWidth() / 2;
            // Centres the glyphs vertically. Ascent is negative, so with height 100, ascent -45
            // and descent 12, the baseline is 50 - (-33 / 2) = 66.5, truncated to 66.
            int centeredY = (int)((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
            canvas.drawText(initials, x, centeredY, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        /**
         * Intrinsic size is the view's layout size, or its laid-out size when the layout size is
         * MATCH_PARENT or WRAP_CONTENT.
         */
        @Override
        public int getIntrinsicWidth() {
            int width = getLayoutParams().width;
            return width > 0 ? width : getWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            int height = getLayoutParams().height;
            return height > 0 ? height : getHeight();
        }
    }
}
