/*
 * An ImageView that shows an icon given by name. The name is resolved to a URL by
 * CentreHelper.resolveUrl, and the image is loaded with the icon tint through
 * IconCache.loadIntoView. The name and tint come from XML attributes or from setters, and each
 * real change calls applyIcon again. The static helpers forward to those setters.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.IconCache;

import app.resources.AttrIdTable;

public class IconImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Public, so assigning it directly does not call applyIcon. The XML read can set it to null.
     */
    public String iconName = "";
    /**
     * 0 means no icon is shown.
     */
    public int iconTint = 0;
    //----------------------------------------------------------------------------------------------
    public IconImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    //==============================================================================================
    void applyIcon() {
        // An icon loads only with a non-null name and a non-zero tint; any other case clears the
        // image.
        if (iconName != null && iconTint != 0) {
            IconCache.loadIntoView(CentreHelper.resolveUrl(iconName), this, iconTint);
        } else {
            setImageDrawable(null);
        }
    }
    //=====================================================================
    public void setIconName(String name) {
        // ObjectsCompat.equals handles null, so setting the same name again, including null, does
        // not reload.
        if (!ObjectsCompat.equals(iconName, name)) {
            iconName = name;
            applyIcon();
        }
    }
    //=====================================================================
    public void setIconTint(int tint) {
        if (iconTint != tint) {
            iconTint = tint;
            applyIcon();
        }
    }
    //=====================================================================
    public IconImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            int[] attrIds = AttrIdTable.iconImageViewAttrs;
            TypedArray a = context.obtainStyledAttributes(attrs, attrIds);
            // getString returns null when the attribute is absent, which clears the image.
            iconName = a.getString(0);
            iconTint = a.getColor(1, iconTint);
            a.recycle();
        }
        // Runs even without attributes; the starting tint of 0 then clears the image.
        applyIcon();
    }
    //=====================================================================
    public static void applyIconName(IconImageView view, String name) {
        view.setIconName(name);
    }
    //=====================================================================
    public static void applyIconTint(IconImageView view, int tint) {
        view.setIconTint(tint);
    }
    //===================================================================
    public String getIconName() {
        return iconName;
    }
    //===================================================================
    public int getIconTint() {
        return iconTint;
    }
    //===================================================================
    //========================================================================

}
