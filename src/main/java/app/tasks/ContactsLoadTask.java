/*
 * Reads the device address book in the background and hands two lists, phone entries and email
 * entries, to an InviteByContactsFragment. It can only be started through loadContacts, because
 * the constructor is private. doInBackground walks every contact, querying its phone numbers when
 * it has any and its email addresses in all cases. onPostExecute then replaces the fragment's
 * lists and asks it to refresh.
 */
package app.tasks;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.fenvaza.mallcomm.Helpers.Logger;

import java.util.ArrayList;
import java.util.HashSet;

import invite.contacts.Contact;
import invite.contacts.InviteByContactsFragment;

public class ContactsLoadTask extends AsyncTask<String, Integer, Boolean> {
    private InviteByContactsFragment host;
    private ArrayList<Contact> phoneContacts = new ArrayList<>();
    private ArrayList<Contact> emailContacts = new ArrayList<>();

    private ContactsLoadTask(InviteByContactsFragment host) {
        this.host = host;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Cursor cur;
        ContentResolver cr = null;
        // A fragment that is no longer attached to an activity yields no resolver, so no query
        // runs and the fragment later receives empty lists.
        FragmentActivity activity = host.getActivity();
        if (activity != null) {
            cr = host.getActivity().getContentResolver();
        }

        if (cr != null) {
            String[] params1 = { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER };
            cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                    params1, null,null,null);
        } else {
            cur = null;
        }

        if (cur != null && (cur.getCount() > 0)) {
            Logger.log("CONTACT", "curCount: " + cur.getCount());
            // The set is shared across all contacts, so the same name and number pair is added
            // once even when it appears under several contact entries.
            HashSet<Pair<String,String>> numbers = new HashSet<>();

            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                // Contacts without a number skip the phone query entirely.
                if (cur.getInt(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                    String[] params2 = { ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER };
                    Cursor pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            params2,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);

                    while (pCur != null && pCur.moveToNext()) {
                        // The normalized number is preferred, and the stored number is used only
                        // when it is null. The chosen string is what the pair check compares, so
                        // entries that differ only in formatting but share a normalized form count
                        // as one.
                        String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
                        if(phoneNo == null) {
                            phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }

                        // Pair equality compares both fields. Example: one number stored twice
                        // under "Ann" yields one entry, while that number under both "Ann" and
                        // "Bob" yields two.
                        Pair<String, String> pair = new Pair<>(name, phoneNo);

                        if (!numbers.contains(pair)) {
                            numbers.add(pair);
                            phoneContacts.add(new Contact(name, phoneNo, InviteByContactsFragment.ContactType.NUMBER));
                        }
                    }

                    if (pCur != null) {
                        pCur.close();
                    }
                }

                // Email rows are fetched for every contact regardless of the phone flag. The null
                // projection returns all columns, and unlike numbers the emails are not
                // deduplicated.
                Cursor emailCur = cr.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        new String[]{id}, null);
                while (emailCur != null && emailCur.moveToNext()) {
                    String email = emailCur.getString(
                            emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                    emailContacts.add(new Contact(name,email, InviteByContactsFragment.ContactType.EMAIL));
                }

                if (emailCur != null) {
                    emailCur.close();
                }
            }

            cur.close();
        }

        // This is always true, so onPostExecute applies the lists even when nothing could be
        // queried.
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (result) {
            host.numberContacts = phoneContacts;
            host.emailContacts = emailContacts;
            host.refreshList();
        }
    }

    public static void loadContacts(InviteByContactsFragment host) {
        ContactsLoadTask loadTask = new ContactsLoadTask(host);
        loadTask.execute();
    }
}
