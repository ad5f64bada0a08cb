/*
 * Abstract binding with no view fields of its own that keeps a KnowledgeBaseItem and an
 * ItemViewFactory as protected state for a subclass to bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.KnowledgeBaseItem;
import app.callbacks.ItemViewFactory;

public abstract class ContentBinding extends ViewDataBinding {
    protected KnowledgeBaseItem mItem;
    protected ItemViewFactory mHandler;

    protected ContentBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
