/*
 * A plain View whose visibility is taken from an XML attribute and mapped to a View visibility
 * constant through ViewOption. When there are no attributes, the view keeps its default
 * visibility.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.resources.AttrIdTable;

import options.ViewOption;

public class CustomVisibilityView extends View {

    //=================================================================
    public CustomVisibilityView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    //====================================================================
    private void initAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            int[] attrIds = AttrIdTable.customVisibilityViewAttrs;
            TypedArray a = context.obtainStyledAttributes(attrs, attrIds);

            // A missing attribute passes 0 to fromValue, so the result depends on what ViewOption
            // maps 0 to.
            setViewVisibility(ViewOption.fromValue(a.getInt(0, 0)));

            a.recycle();
        }
    }
    //====================================================================
    public void setViewVisibility(ViewOption viewVisibility) {
        // viewVisibility must be non-null; visibility() supplies the View constant.
        this.setVisibility(viewVisibility.visibility());
    }
    //====================================================================
}
