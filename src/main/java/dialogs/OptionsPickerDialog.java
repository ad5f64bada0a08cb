/*
 * Shows an AlertDialog listing the options from an OptionsPickerSource. An optional search field
 * filters that list by each item's label. Tapping a row passes the dialog and the tapped item to
 * the source, and the source decides whether to close; the only built-in way out is the close
 * button. The search field appears only when it is requested and there are more than six options.
 * In that case the field's clear and magnifier icons, looked up by framework id, get handlers that
 * clear the query or focus the text field and open the keyboard. OptionItem pairs an id with the
 * label that the list shows.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.Objects;

public class OptionsPickerDialog {

    /**
     * Interface for a component setting the options to display in the picker, and handling the selection
     */
    public interface OptionsPickerSource {
        CharSequence getTitle();

        /**
         * Items to show in the picker
         */
        OptionItem[] getOptions();

        /**
         * Callback when the user has chosen
         *
         * @param item The item the user has chosen (selected)
         */
        void onOptionChosen(final DialogInterface dialogInterface, OptionItem item);
    }

    public static void showOptionsPicker(final Context context, final OptionsPickerSource source, boolean enableSearch) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_options_picker, null);
        final SearchView searchView = view.findViewById(R.id.search_view);
        final ListView listView = view.findViewById(R.id.list_view);

        final TextView title = view.findViewById(R.id.text_title);
        CharSequence text = source.getTitle();
        // getTitle must not return null. An empty title hides the header view instead of showing a
        // blank line.
        if (text.length() > 0) {
            title.setText(text);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(R.string.action_close_dialog, (dialog2, which) -> {
                    dialog2.dismiss();
                }).create();

        // ArrayAdapter shows each item's toString, which is its label, in text_item. Its built-in
        // filter matches the lowercased query against the start of the label or of any
        // space-separated word in it, so "sh" matches both "Shoe Store" and "Big Shop".
        final ArrayAdapter<OptionItem> adapter = new ArrayAdapter<>(context,
                R.layout.dialog_options_picker_item, R.id.text_item, source.getOptions());

        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener((adapterView, view1, i, l) -> {
            // Position i counts rows in the adapter's current, possibly filtered list, so this
            // returns the row that was tapped, not the i-th entry of getOptions.
            OptionItem optionItem = adapter.getItem(i);
            Objects.requireNonNull(optionItem);
            // The picker does not dismiss itself here; the source gets the dialog so it can close
            // it once it has handled the choice.
            source.onOptionChosen(dialog, optionItem);
        });

        // The count is taken before any filtering. For example, seven options with search enabled
        // show the field, while six options, or enableSearch false, hide it.
        if (!enableSearch || adapter.getCount() <= 6) {
            searchView.setVisibility(View.GONE);
        } else {
            // The field stays expanded as a text box instead of collapsing to a magnifier icon.
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // An empty query passes null to the filter, which restores the full list of
                    // options.
                    adapter.getFilter().filter(TextUtils.isEmpty(newText) ? null : newText);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting only drops focus, because the filter already follows each
                    // keystroke through onQueryTextChange.
                    searchView.clearFocus();
                    return true;
                }
            });
            searchView.setOnCloseListener(() -> {
                searchView.clearFocus();
                // Returning false lets the SearchView carry out its default close handling after
                // focus is cleared.
                return false;
            });

            try {
                //override onclick to clear the field
                int crossImageId = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
                View cross = searchView.findViewById(crossImageId);
                cross.setOnClickListener(view2 -> clearSearch(searchView, view2));
            } catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }

            try {
                int searchImageId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
                int textFieldId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                View row = searchView.findViewById(searchImageId);
                View editText = searchView.findViewById(textFieldId);
                // The magnifier icon is made clickable so that tapping it focuses the text field.
                row.setClickable(true);
                row.setOnClickListener(view2 -> focusSearchField(editText, view2));
            } catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }

            // Drops any focus the expanded field took during setup, so the field gains focus only
            // when the user taps it.
            searchView.clearFocus();
        }

        dialog.show();
    }

    private static void clearSearch(SearchView v, View view) {
        // Submitting the empty query runs onQueryTextChange with empty text, which resets the
        // filter to show every option.
        v.setQuery("", true);
        v.clearFocus();
    }

    private static void focusSearchField(View v, View view) {
        // show the keyboard after a short delay
        v.postDelayed(() -> showKeyboard(v), 100);
    }


    private static void showKeyboard(final View view) {
        // Focus is requested first because showSoftInput opens the keyboard for the given view;
        // flag 0 asks for no special behaviour.
        view.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * Option box item.
     */
    public static class OptionItem {

        private final int itemId;
        private final String label;

        public OptionItem(int id, String label) {
            this.itemId = id;
            this.label = label;
        }

        public int getItemId() {
            return itemId;
        }

        @Override
        public String toString() {
            // The label is the text both shown in the row and matched by the search filter; the id
            // is not displayed.
            return label;
        }
    }
}
