/*
 * Binds one list item into a generic data-binding layout through numbered binding variables.
 */
package app.callbacks;

import androidx.databinding.ViewDataBinding;

public class BindingItemHolder extends BindingViewHolder<ViewDataBinding>
{
    public BindingItemHolder(final ViewDataBinding binding)
    {
        super(binding);
    }

    @Override
    public BindingItemHolder bind(
        final ItemAdapter adapter, final int position, final ListItem item)
    {
        // Values go in as binding variables by their generated ids. executePendingBindings then
        // applies them at once, so a recycled view shows the new item before it is drawn.
        binding.setLifecycleOwner(adapter.getLifecycleOwner());
        binding.setVariable(10, adapter.getLifecycleOwner());
        binding.setVariable(5, adapter.getFactory());
        binding.setVariable(11, position);
        binding.setVariable(3, item.getPayload());
        binding.executePendingBindings();
        return this;
    }
}
