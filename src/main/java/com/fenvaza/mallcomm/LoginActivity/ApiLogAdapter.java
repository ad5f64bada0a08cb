/*
 * Shows a list of strings as RecyclerView rows and marks every row whose string equals
 * selectedItem with a visible icon. The constructor copies the given Set into a list, so row order
 * follows the set's iteration order and later changes to the set are not seen. Taps and long taps
 * are passed to the listener together with the string at the row's current adapter position.
 * setSelected moves the mark and rebinds all rows, and removing the selected string reports a
 * click on the first remaining item so the caller can pick a new selection.
 */
package com.fenvaza.mallcomm.LoginActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.mallcommapp.petersoncos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ApiLogAdapter extends RecyclerView.Adapter<ApiLogAdapter.ApiLogViewHolder> {

    /**
     * The long-tap callback also receives the adapter position, which the caller can hand back to
     * removeItem for the removal notification.
     */
    public interface ApiLogListener {
        void onItemClick(String item);
        void onItemLongClick(String item, int position);
    }

    public LayoutInflater inflater;
    public List<String> items;
    public ApiLogListener listener;
    /**
     * Compared with equals in onBindViewHolder, so every row holding an equal string shows the
     * icon; null marks no row.
     */
    public String selectedItem;

    ApiLogAdapter(Context context, Set<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        for (String item: items)
            this.items.add(item);
    }

    @Override
    public ApiLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dev_mode_recycler_view_row, parent, false);
        return new ApiLogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ApiLogViewHolder holder, int position) {
        String item = items.get(position);
        holder.apiText.setText(item);
        // Visibility is set in both branches because a recycled holder keeps whatever state its
        // previous row left. INVISIBLE rather than GONE keeps the icon's space, so the text does
        // not shift between rows.
        if (item.equals(selectedItem))
            holder.iconView.setVisibility(View.VISIBLE);
        else
            holder.iconView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ApiLogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView apiText;
        AppCompatImageView iconView;

        ApiLogViewHolder(View itemView) {
            super(itemView);
            itemView.setOnLongClickListener(this);
            apiText = itemView.findViewById(R.id.apiItems);
            iconView = itemView.findViewById(R.id.iconImageView);
            itemView.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                // getAdapterPosition gives the row's position now, which can differ from its
                // position at bind time after inserts or removals.
                listener.onItemLongClick(getItem(getAdapterPosition()), getAdapterPosition());
                // Returning true consumes the long press so no click follows it. Without a
                // listener, false lets the press fall through to normal handling.
                return true;
            }
            return false;
        }

        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onItemClick(getItem(getAdapterPosition()));

        }
    }

    public void addItem(String item) {
        items.add(item);
        // The new string sits at the last index: after adding to a list of two, size is 3 and
        // index 2 is notified.
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(String item, int position) {
        // The list removes the first equal string by value, while position is used only for the
        // notification, so the caller must pass the position that string actually occupied.
        items.remove(item);
        notifyItemRemoved(position);
        // When the removed string was the selected one, the listener is told the first remaining
        // item was clicked.
        if (selectedItem != null && selectedItem.equals(item)) {
            if (listener != null) {
                listener.onItemClick(items.get(0));
            }
        }
    }

    public void setSelected(String item) {
        selectedItem = item;
        // A full refresh is needed because both the previously marked row and the newly marked row
        // must rebind.
        notifyDataSetChanged();
    }

    String getItem(int id) {
        return items.get(id);
    }

    void setListener(ApiLogListener listener) {
        this.listener = listener;
    }
}
