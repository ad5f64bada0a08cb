/*
 * A TextView configured from XML: underline, font path, visibility rules and alignment, after
 * which its text is passed through replaceAppNameInSequence. In gone-if-empty mode a TextWatcher
 * hides the view when its text is empty, and optionally also hides a view found by id through its
 * parent. onAttachedToWindow replays the watcher so the first state is correct once a parent
 * exists. Font selection also adjusts caps and line spacing for some app types. The static helpers
 * forward to the instance setters.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import app.resources.AttrIdTable;

import options.ViewOption;

public class CustomFontTextView extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * Null until setupGoneIfEmpty runs; when set, onAttachedToWindow replays it.
     */
    TextWatcher goneIfEmptyWatcher;
    //==============================================================================================
    public CustomFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    //==============================================================================================
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int[] attr_ids = AttrIdTable.customFontTextViewAttrs;
            TypedArray a = context.obtainStyledAttributes(attrs, attr_ids);

            // Set underline
            if (a.getBoolean(4, false)) {
                // This attribute can only add the underline; it never clears an existing one.
                setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            setFontName(a.getString(1));

            // Gone stuff
            if (!a.getBoolean(5, true)) {
                setVisibility(View.GONE);
            } else if (a.getBoolean(2, false)) {
                // Without attribute 3 the id is 0, so only the view itself is hidden.
                setupGoneIfEmpty(a.getResourceId(3, 0));
            }

            if (a.hasValue(0)) {
                setAlignment(ViewOption.fromValue(a.getInt(0, 0)));
            }

            a.recycle();
        }
        // When the watcher is installed this setText already fires it. The parent may still be
        // null at that point, so the parent lookup is retried on later changes.
        setText(MallcommApplication.replaceAppNameInSequence(super.getText()));
    }
    //==============================================================================================
    private void setUnderlineText(Boolean underline) {
        // A null value is treated as false. The flags change only when the current underline state
        // differs.
        if (underline == null) underline = false;
        if ((((getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0) != underline)) {
            if (underline) setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            else setPaintFlags(getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }
    //==============================================================================================
    private void setupGoneIfEmpty(@IdRes int hide_parents_id) {
        // At most one watcher is installed, so a later call with a different id has no effect.
        if (goneIfEmptyWatcher == null) {
            goneIfEmptyWatcher = new TextWatcher() {
                ViewParent parentView = null;
                View hiddenParentView = null;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Null or empty text gives GONE; any other text gives VISIBLE.
                    int visibility = (s != null && s.length() > 0) ? View.VISIBLE : View.GONE;
                    // Show/hide field itself
                    setVisibility(visibility);

                    // The parent and target are looked up once, on the first change after a parent
                    // exists. A target that is not found is not looked up again.
                    if (parentView == null) {
                        parentView = getParent();
                        // findViewById on the parent searches the parent and all its descendants,
                        // so the id may name the parent itself or any view inside it.
                        hiddenParentView = (hide_parents_id != 0) && (parentView instanceof ViewGroup) ? ((ViewGroup)parentView).findViewById(hide_parents_id) : null;
                    }
                    if (hiddenParentView != null) {
                        hiddenParentView.setVisibility(visibility);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            addTextChangedListener(goneIfEmptyWatcher);
        }
    }
    //==============================================================================================
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (goneIfEmptyWatcher != null) {
            // Only the text argument is read, so zero counts are enough to recompute visibility.
            goneIfEmptyWatcher.onTextChanged(getText(), 0, 0, 0);
        }
    }
    //==============================================================================================
    public void setFontName(String typeface_path) {
        if (typeface_path == null || typeface_path.length() == 0) {
            // Remove custom font
            setTypeface(null, Typeface.NORMAL);
        } else {
            // Apply custom font
            Typeface typeface = AppTypeHelper.loadTypeface(getContext(), typeface_path);
            if (typeface != null) {
                setTypeface(typeface);

                // App type 16 resets caps and spacing to their defaults before the per-font
                // changes. App type 80 uses a 1.375 line spacing multiplier. Other app types keep
                // their current spacing. A failed load changes nothing.
                if (AppTypeHelper.isAppType16()) {
                    setAllCaps(false);
                    setLineSpacing(0, 1f);
                    if (typeface_path.contains("Battlebridge-Bold")) {
                        setAllCaps(true);
                    } else if (typeface_path.contains("English1766-Regular")) {
                        setLineSpacing(0, 1.4f);
                    }
                } else
                if (AppTypeHelper.isAppType80()) {
                    setLineSpacing(0, 1.375f);
                }
            }
        }
    }
    //==============================================================================================
    public static void applyFontName(CustomFontTextView view, String typeface_path) {
        view.setFontName(typeface_path);
    }
    //==============================================================================================
    public static void applyUnderline(CustomFontTextView view, Boolean underline) {
        // Gives outside callers access to the private setter; null removes the underline.
        view.setUnderlineText(underline);
    }
    //==============================================================================================
    public void setAlignment(ViewOption align) {
        // align must be non-null; textAlignment() supplies the View alignment constant.
        setTextAlignment(align.textAlignment());
    }
    //==============================================================================================
}
