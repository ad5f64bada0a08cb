package adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.adapters.ViewBindingAdapter;

/** View binding adapters of the generated bindings: hands on to the library's ViewBindingAdapter. */
public class ViewBindingAdapters {

    /**
     * Sets the background drawable; a null drawable clears the background.
     */
    public static void setBackground(View view, Drawable drawable) {
        ViewBindingAdapter.setBackground(view, drawable);
    }
}
