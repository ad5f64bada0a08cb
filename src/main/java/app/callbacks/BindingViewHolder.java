/*
 * View holder that keeps a data binding and uses its root as the item view.
 */
package app.callbacks;

import androidx.databinding.ViewDataBinding;

public abstract class BindingViewHolder<T extends ViewDataBinding> extends ItemViewHolder
{
    protected final T binding;

    public BindingViewHolder(T binding)
    {
        super(binding.getRoot());
        this.binding = binding;
    }
}
