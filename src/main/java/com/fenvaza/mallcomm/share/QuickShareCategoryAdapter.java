/*
 * Binds categories into grid buttons through data binding tied to the given lifecycle owner, and
 * reports taps to the listener. Each item's icon and badge are drawn by a TabIconRenderer.
 * Renderers are cached in a sparse array so a rebind can reuse one instead of building a new one.
 */
package com.fenvaza.mallcomm.share;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.TabIconRenderer;

import java.util.List;

import app.badge.BadgeSourceCache;
import app.binding.BaseContentBinding;
import app.model.Category;

public class QuickShareCategoryAdapter extends RecyclerView.Adapter<QuickShareCategoryAdapter.CategoryViewHolder> {
    private final LayoutInflater inflater;
    private LifecycleOwner lifecycleOwner;
    private OnCategorySelectedListener listener;
    private List<Category> categories;
    /**
     * Renderers are looked up by category id but stored under the renderer's badge id.
     */
    private SparseArray<TabIconRenderer> holders;

    interface OnCategorySelectedListener {
        void onCategorySelected(Category category);
    }

    QuickShareCategoryAdapter(Context context,
                              LifecycleOwner lifecycleOwner,
                              List<Category> categories,
                              OnCategorySelectedListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
        this.categories = categories;

        this.holders = new SparseArray<>();
    }

    @Override
    public int getItemCount() {
        // The list is not copied. The item count reads the caller's list directly, so it must be
        // non-null.
        return categories.size();
    }

    @Override
    public QuickShareCategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseContentBinding binding = DataBindingUtil.inflate(inflater, R.layout.quick_share_category_button, viewGroup, false);
        binding.setLifecycleOwner(lifecycleOwner);
        return new CategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder categoryViewHolder, final int position) {
        categoryViewHolder.bind(position);
    }

    // Inner Class

    class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        BaseContentBinding binding;

        CategoryViewHolder(BaseContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(int position) {
            View view = binding.getRoot();
            Category category = categories.get(position);
            binding.setVariable(2, category);

            // A renderer is built only when none is cached for this category id. It is created
            // with the current position and category.
            TabIconRenderer holder = holders.get(category.id);
            if (holder == null) {
                holder = new TabIconRenderer(position, categories.get(position));
                holders.put(holder.getBadgeId(), holder);
            }
            // The renderer is rebound to the item's root view on every bind, so a recycled view
            // shows the current category.
            holder.bindView(view, 0, BadgeSourceCache.buttonsSource(true));

            // The holder itself is the click listener. It is set again on each bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the category held by the binding rather than re-reading the list by
            // position.
            listener.onCategorySelected(binding.getViewModel());
        }
    }
}
