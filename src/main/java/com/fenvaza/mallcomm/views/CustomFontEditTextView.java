/*
 * An EditText that applies a font path and an optional text alignment from XML attributes. It then
 * passes its inflated text through MallcommApplication.replaceAppNameInSequence and sets the
 * result back as its text. With no attributes only the text step runs.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import app.resources.AttrIdTable;

import options.ViewOption;

public class CustomFontEditTextView extends androidx.appcompat.widget.AppCompatEditText {
    public CustomFontEditTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    //==============================================================================================
    private void initAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            int[] attr_ids = AttrIdTable.customFontEditTextViewAttrs;
            TypedArray a = context.obtainStyledAttributes(attrs, attr_ids);

            setFontName(a.getString(1));
            // Alignment is applied only when the attribute is present, so the inherited alignment
            // is kept otherwise.
            if (a.hasValue(0)) {
                setAlignment(ViewOption.fromValue(a.getInt(0, 0)));
            }

            a.recycle();
        }

        // Runs even when attrs is null.
        setText(MallcommApplication.replaceAppNameInSequence(super.getText()));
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
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), typeface_path));
            }
        }
    }
    //==============================================================================================
    public void setAlignment(ViewOption align) {
        // align must be non-null; textAlignment() supplies the View alignment constant.
        setTextAlignment(align.textAlignment());
    }
    //==============================================================================================
}
