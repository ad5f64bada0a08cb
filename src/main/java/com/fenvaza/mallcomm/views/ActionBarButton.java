/*
 * A toolbar button that inflates a layout holding a text view and an image view, and shows one of
 * them depending on the ButtonData it is given. ActionBarView builds the data, calls setData to
 * show a button and calls hide to remove it. Both paths set visibility through
 * ActionBarView.setVisibilityAnimated. The data set last is kept so that a long press can toast
 * its title.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mallcommapp.petersoncos.R;

import app.resources.AttrIdTable;

public class ActionBarButton extends FrameLayout {

    private DrawableImageView imageView;
    private TextView textView;
    private ButtonData data;

    public ActionBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void hide() {
        ActionBarView.setVisibilityAnimated(this, GONE);
        forceLayout();
    }

    /**
     * The layout can be swapped through attribute index 0 of actionBarButtonAttrs; with no attrs
     * or no such attribute, custom_action_bar_button is used. Whatever layout is used must contain
     * button_text_view and button_image_view, because both are looked up right after inflating
     * into this frame.
     */
    public void init(Context context, AttributeSet attrs) {
        int layoutId = R.layout.custom_action_bar_button;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIdTable.actionBarButtonAttrs);
            layoutId = a.getResourceId(0, R.layout.custom_action_bar_button);
            a.recycle();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(layoutId, this, true);

        textView = findViewById(R.id.button_text_view);
        imageView = findViewById(R.id.button_image_view);
        setOnLongClickListener(this::showDescriptionToast);
    }

    public void setColours(int textColour, int iconColour) {
        textView.setTextColor(textColour);
        imageView.setDrawableTint(iconColour);
    }

    /**
     * The title always goes on both views, so it is read out and toasted even when only the icon
     * shows. A Drawable takes precedence over a resource id. For example, title "Share" with
     * iconResId 0 and no Drawable shows only the text. The click listener is replaced on every
     * call.
     */
    public void setData(ButtonData data) {
        this.data = data;
        textView.setText(data.title);
        imageView.setContentDescription(data.title);

        if (data.iconDrawable != null) {
            textView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(data.iconDrawable);
        } else if (data.iconResId != 0) {
            textView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            imageView.setDrawableNormal(data.iconResId);
        } else {
            imageView.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
        }

        ActionBarView.setVisibilityAnimated(this, VISIBLE);
        setOnClickListener(data.clickListener);
        forceLayout();
    }

    /**
     * Returning the toast's result consumes the long press only when the title is non-empty.
     */
    private boolean showDescriptionToast(View view) {
        return ActionBarView.showToast(this, data.title);
    }

    /**
     * The fields are package-private and read directly by ActionBarButton and ActionBarView. An
     * iconResId of 0 and a null iconDrawable both mean no icon.
     */
    public static class ButtonData {
        CharSequence title;
        int iconResId;
        Drawable iconDrawable = null;
        View.OnClickListener clickListener;

        public ButtonData(CharSequence title, View.OnClickListener listener) {
            this.title = title;
            this.clickListener = listener;
        }

        public ButtonData(CharSequence title, int iconResId, View.OnClickListener listener) {
            this(title, listener);
            this.iconResId = iconResId;
        }

        public ButtonData(CharSequence title, Drawable iconDrawable, View.OnClickListener listener) {
            this(title, listener);
            this.iconDrawable = iconDrawable;
        }

        @Override
        public String toString() {
            // Used in ActionBarView's log messages.
            return "{ " + title + " }";
        }
    }

    public String getText() {
        return textView.getText().toString();
    }
}
