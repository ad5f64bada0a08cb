/*
 * Backs the contact list with checkbox rows and narrows it by search text. The full list is kept
 * as given, while a second list holds what is shown; getView, getCount, getItem and the checkbox
 * handler all index into the shown list. The Filter from createFilter builds a new shown list in
 * performFiltering, which Android runs off the UI thread. publishResults swaps that list in and
 * notifies the list view. Each row is tagged with its position so the checkbox listener marks the
 * matching contact, and getSelectedContacts collects the marked ones.
 */
package invite.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.TextView;

import com.mallcommapp.petersoncos.R;

import java.util.ArrayList;
import java.util.Locale;

public class ContactsAdapter extends BaseAdapter {

    private ArrayList<Contact> contacts;
    /**
     * Shown subset. It starts as a copy of contacts, and after filtering is either the contacts
     * list itself (empty query) or a new list.
     */
    private ArrayList<Contact> filteredContacts;

    ContactsAdapter(ArrayList<Contact> contacts) {
        this.contacts = contacts;
        this.filteredContacts = new ArrayList<>();
        this.filteredContacts.addAll(contacts);
    }

    /**
     * Finds the contact through the row tag, which is its position in the shown list, so positions
     * must match filteredContacts at the time of the click.
     */
    private void onItemChecked(View view, CompoundButton button, boolean checked) {
        if (view.getTag() instanceof Integer) {
            filteredContacts.get((int) view.getTag()).setSelected(checked);
        }
    }

    /**
     * Scans only the shown list. This still finds every selected contact, because the filter
     * always keeps selected contacts and an empty query shows all of them.
     */
    ArrayList<Contact> getSelectedContacts() {
        ArrayList<Contact> selectedContacts = new ArrayList<>();
        for (Contact contact : this.filteredContacts) {
            if (contact.isSelected()) {
                selectedContacts.add(contact);
            }
        }
        return selectedContacts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = null;
        if (inflater != null) {
            rowView = convertView;
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.contact_row, parent, false);
            }
            // The tag is rewritten on each bind because a recycled row can come back at a
            // different position.
            rowView.setTag(position);

            CheckBox checkBox = rowView.findViewById(R.id.checkBox);
            checkBox.setText(filteredContacts.get(position).name);
            checkBox.setChecked(filteredContacts.get(position).selected);
            final View row = rowView;
            // A new listener replaces the one from the recycled row and captures this row, so its
            // current tag is read at click time.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onItemChecked(row, buttonView, isChecked));

            TextView contactTextView = rowView.findViewById(R.id.contactTextView);
            contactTextView.setText(filteredContacts.get(position).address);
        }
        return rowView;
    }

    public Filter createFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null or empty query restores the full list.
                if (constraint != null && constraint.length() > 0) {
                    // The query and both fields are lowercased with the same locale, so matching
                    // ignores case; e.g. "Ann" matches the name "JoAnna".
                    String query = constraint.toString().toLowerCase(Locale.UK);
                    ArrayList<Contact> filteredContacts = new ArrayList<>();
                    for (Contact contact : contacts) {
                        // selected contacts always stay visible
                        if (contact.selected) {
                            filteredContacts.add(contact);
                            continue;
                        }
                        String name = contact.name;
                        String number = contact.address;
                        if (name != null) {
                            name = name.toLowerCase(Locale.UK);
                        }
                        if (number != null) {
                            number = number.toLowerCase(Locale.UK);
                        }
                        // The address is tested first, and else-if adds a contact only once even
                        // when both its name and address match.
                        if (number != null && number.contains(query)) {
                            filteredContacts.add(contact);
                        } else if (name != null && name.contains(query)) {
                            filteredContacts.add(contact);
                        }
                    }
                    filterResults.values = filteredContacts;
                    filterResults.count = filteredContacts.size();
                } else {
                    filterResults.values = contacts;
                    filterResults.count = contacts.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Anything other than an ArrayList, including null results, leaves an empty shown
                // list.
                Object filterValues = (results != null) ? results.values : null;
                if (filterValues instanceof ArrayList) {
                    filteredContacts = (ArrayList)filterValues;
                } else {
                    filteredContacts = new ArrayList<>();
                }
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getCount() {
        return this.filteredContacts.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the shown list, so they change whenever the filter changes.
        return position;
    }
}
