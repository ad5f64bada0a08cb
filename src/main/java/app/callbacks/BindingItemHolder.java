package app.callbacks;

import androidx.databinding.ViewDataBinding;

public class BindingItemHolder extends BindingViewHolder<ViewDataBinding>
{
    /**
     * Binds generically by passing values through numbered binding variables.
     */
    public BindingItemHolder(final ViewDataBinding binding)
    {
        super(binding);
    }

    @Override
    public BindingItemHolder bind(
        final ItemAdapter adapter, final int position, final ListItem item)
    {
        binding.N(adapter.getLifecycleOwner());
        binding.Q(10, adapter.getLifecycleOwner());
        binding.Q(5, adapter.getFactory());
        // The position is bound as it was at bind time and is not refreshed if the row later
        // moves.
        binding.Q(11, position);
        binding.Q(3, item.getPayload());
        // Applies the pending bindings at once, so the row shows the new values before it is
        // drawn.
        binding.o();
        return this;
    }
}
