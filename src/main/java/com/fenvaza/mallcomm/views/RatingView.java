/*
 * Row of star children for a rating. Each ToggleImageView added as a child gets the drawables and
 * tints read from this layout's XML attributes, a click handler and a place in an ordered list.
 * Tapping the n-th star sets the rating to n, which turns the first n stars on and the rest off.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.resources.AttrIdTable;

import java.util.ArrayList;

public class RatingView extends LinearLayout {
    int normalDrawableRes = 0;
    int toggledDrawableRes = 0;
    int normalTint = 0;
    int toggledTint = 0;

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int rating = 0;
    private ArrayList<ToggleImageView> stars = new ArrayList<>();

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read in the constructor, which runs before inflation adds the children, so the values
        // are set when onViewAdded styles each star.
        if (attrs != null) {
            TypedArray attrArray = context.obtainStyledAttributes(attrs, AttrIdTable.RATING_VIEW);
            normalDrawableRes = attrArray.getResourceId(2, normalDrawableRes);
            toggledDrawableRes = attrArray.getResourceId(0, toggledDrawableRes);
            normalTint = attrArray.getColor(3, normalTint);
            toggledTint = attrArray.getColor(1, toggledTint);
            attrArray.recycle();
        }
    }

    public int getRating() {
        return rating;
    }

    /**
     * The position is 1-based, in order of addition; a view not in the list leaves the rating
     * unchanged.
     */
    public void onClick(View v) {
        int count = 1;
        for (ToggleImageView tiv : stars) {
            if (tiv == v) {
                setRating(count);
                return;
            } else {
                count++;
            }
        }
    }

    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ToggleImageView) {
            ToggleImageView star = (ToggleImageView)child;
            star.setDrawableNormal(normalDrawableRes);
            star.setDrawableToggled(toggledDrawableRes);
            star.setDrawableTint(normalTint);
            star.setDrawableToggledTint(toggledTint);

            star.setOnClickListener(this::onClick);
            // List order is the order of addition, and that order numbers the stars.
            stars.add(star);
        }
    }

    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof ToggleImageView) {
            stars.remove(child);
        }
    }


    /**
     * Clamped above but not below. With 5 stars, setRating(7) stores 5 and turns all stars on;
     * setRating(-1) turns all stars off, while getRating still returns -1.
     */
    public void setRating(int r) {
        rating = r;
        int count = stars.size();
        if (rating > count) {
            rating = count;
        }
        for (int i = 0; i < rating; i++) {
            stars.get(i).setTogged(true);
        }
        for (int i = Math.max(rating, 0); i < count; i++) {
            stars.get(i).setTogged(false);
        }
    }
}
