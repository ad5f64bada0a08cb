/*
 * Shows a generic picker: an AlertDialog with a RecyclerView that lists the given items by their
 * toText label, and a search view that narrows the list as the user types. Filtering compares the
 * query with each label after both pass through LinkText.stripAccents, using
 * LinkText.containsIgnoreCase. A cache keeps each normalised string so it is computed only once.
 * When the query grows, the filter searches the list already shown instead of the full data.
 * Tapping a row goes through the view holder's click listener to the adapter's current item, then
 * to the source's onItemSelected together with the dialog. The dialog has no buttons, so closing
 * it after a choice is up to the source.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.util.ObjectsCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.ListUtils;

import app.binding.DialogOptionsPickerItemBinding;

import app.links.LinkText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchablePickerDialog {

    public interface SearchablePickerSource<T> {
        /**
         * @return Title of the dialog
         */
        CharSequence getTitle();

        /**
         * @return Text to use for the filter
         */
        String toText(T item);

        void onItemSelected(Dialog dialog, T item);
    }

    public static <T> void showSearchablePicker(Context context, List<T> data, SearchablePickerSource<T> source) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_options_picker_searchable, null);

        final TextView title = view.findViewById(R.id.text_title);
        final CharSequence titleText = source.getTitle();
        // getTitle must not return null, and an empty title hides the header view.
        if (titleText.length() > 0) {
            title.setText(titleText);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();

        // Two items count as the same, both by identity and by content, when their toText strings
        // are equal. So DiffUtil treats two items with the same label as one, and treats a changed
        // label as a different item.
        ListAdapter<T, SearchableViewHolder> adapter = new ListAdapter<T, SearchableViewHolder>(new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areContentsTheSame(T oldItem, T newItem) {
                return areItemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(T oldItem, T newItem) {
                return source.toText(oldItem).equals(source.toText(newItem));
            }
        }) {
            // The position comes from the click, so getItem returns the item in the current,
            // possibly filtered list.
            void selectItem(final SearchablePickerSource<T> source, Dialog dialog, int position) {
                T item = getItem(position);
                source.onItemSelected(dialog, item);
            }

            @Override
            public SearchableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each holder gets a callback that closes over source and dialog, and the row's
                // position is looked up only when the row is tapped.
                return new SearchableViewHolder<T>(position -> selectItem(source, dialog, position),
                        DialogOptionsPickerItemBinding.inflate(
                                LayoutInflater.from(parent.getContext()),
                                parent,
                                false
                        ));
            }

            @Override
            public void onBindViewHolder(SearchableViewHolder holder, int position) {
                T item = getItem(position);
                // The row shows the same toText string that the search matches against.
                holder.bindLabel(source.toText(item));
            }
        };

        //setup list
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        SearchView searchView = view.findViewById(R.id.search_view);
        searchView.setOnCloseListener(() -> {
            return onSearchClose();
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Holds the normalised query applied last. It starts as null, so the first non-empty
            // query always searches the full data.
            String previousQuery = null;


            // The cache is keyed by raw text and lives as long as this listener, so each distinct
            // label or query is normalised only once per dialog.
            Map<String, String> normalizedCache = new HashMap<>();

            String normalize(String text) {
                String normal = normalizedCache.get(text);
                if (normal == null) {
                    normal = LinkText.stripAccents(text);
                    normalizedCache.put(text, normal);
                }
                return normal;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                String fixedQuery = normalize(query);

                // A query whose normalised form matches the last one changes nothing, for example
                // the same text arriving first through a change and then through a submit.
                if (ObjectsCompat.equals(previousQuery, fixedQuery)) {
                    return false; //it hasn't changed
                }

                // An empty query restores the full data. A query longer than the last one (for
                // example "co" after "c") filters only the rows currently shown, because those are
                // what the previous query matched. A one-character query, a shorter one, or a
                // longer one with no previous query filters the whole data again; "c" typed first
                // is one such case.
                if (fixedQuery == null || fixedQuery.length() < 1) {
                    adapter.submitList(data);
                } else if (fixedQuery.length() > 1 && previousQuery != null && fixedQuery.length() > previousQuery.length()) {
                    //partial search
                    adapter.submitList(ListUtils.filter2(adapter.getCurrentList(), t -> matchesPrevious(source, fixedQuery, t)));
                } else {
                    //full search
                    adapter.submitList(ListUtils.filter2(data, t -> matchesAll(source, fixedQuery, t)));
                }

                // The query is saved only after the list has been submitted, so the next keystroke
                // is compared with what is actually shown.
                previousQuery = fixedQuery;
                return true;
            }


            // The item's label is normalised through the cache, while the query arrives already
            // normalised, and the match succeeds when the query appears anywhere in the label.
            private boolean matchesPrevious(final SearchablePickerSource<T> source, final String query, T src) {
                final String text = source.toText(src);
                final String chars = normalize(text);
                return LinkText.containsIgnoreCase(chars, query);
            }

            private boolean matchesAll(final SearchablePickerSource<T> source, final String query, T src) {
                final String text = source.toText(src);
                final String chars = normalize(text);
                return LinkText.containsIgnoreCase(chars, query);
            }


            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke runs the same filtering as a submit, so pressing submit after
                // typing usually finds the query unchanged and returns false.
                return onQueryTextSubmit(newText);
            }
        });

        // The full data is shown first, and previousQuery is still null at this point.
        adapter.submitList(data);

        dialog.show();
    }

    /**
     * Keeps the default close behaviour of the search view.
     */
    private static boolean onSearchClose() {
        return false;
    }

    interface ItemClickListener {
        void onPositionClicked(int position);
    }

    static class SearchableViewHolder<T> extends RecyclerView.ViewHolder {
        private DialogOptionsPickerItemBinding binding;

        SearchableViewHolder(final ItemClickListener selectItem, DialogOptionsPickerItemBinding _binding) {
            super(_binding.getRoot());
            this.binding = _binding;

            // The click listener is set once per holder, not on each bind, and it finds the
            // position at tap time, so a recycled holder always selects the item it currently
            // shows.
            _binding.getRoot().setOnClickListener(view -> onItemClick(selectItem, view));
        }

        private void onItemClick(final ItemClickListener selectItem, View view) {
            final int position = getAdapterPosition();
            // The position can be NO_POSITION while the list is being updated or after the row has
            // been removed, and such taps are ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectItem.onPositionClicked(position);
        }

        void bindLabel(String value) {
            binding.mLabelView.setText(value);
        }
    }
}
