/*
 * Shows device contacts as a checkable list split into phone-number and email tabs, and sends an
 * invite message to the ticked ones by SMS or email. refresh hands the fragment to
 * ContactsLoadTask, and the public numberContacts and emailContacts lists cache contacts per type.
 * refreshList wraps the list for the current tab in a fresh ContactsAdapter, and every display or
 * search change reapplies the shared searchQuery through applyFilter. The done button reads the
 * adapter's selection and builds an SMS or mailto intent from it. Loading starts in onStart when
 * both caches are empty and permission is granted, or from a long pull, which clears everything
 * first.
 */
package invite.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;

import app.fragments.BaseFragment;
import app.invite.ActionType;
import app.tasks.ContactsLoadTask;
import permissions.PermissionUtils;

import java.util.ArrayList;

public class InviteByContactsFragment extends BaseFragment {

    protected SearchView searchView;
    protected LongSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Guards startRefreshing so the spinner is switched on only once per load.
     */
    private boolean refreshing = false;
    private ListView feedList;
    private TextView emptyView;
    private String screenTitle;

    /**
     * Cached per type. When both are empty, nothing has loaded yet, and onStart uses that to
     * decide whether to load.
     */
    public ArrayList<Contact> numberContacts = new ArrayList<>();
    public ArrayList<Contact> emailContacts = new ArrayList<>();

    public enum ContactType {
        NUMBER,
        EMAIL
    }


    /**
     * Current search text, shared by every applyFilter call so that a new adapter gets the same
     * filter. Null shows all contacts.
     */
    private String searchQuery = null;
    /**
     * Set by the tab. Decides which list is shown and whether the done button sends SMS or email.
     */
    private ContactType contactType = ContactType.NUMBER;

    /**
     * Returns false when detached. Otherwise returns the answer of PermissionUtils.requestIfNeeded
     * for READ_CONTACTS, and callers load contacts only when it is true.
     */
    private boolean hasContactsPermission() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            return PermissionUtils.requestIfNeeded(activity, Manifest.permission.READ_CONTACTS, 500);
        }
        return false;
    }

    private void onDoneClicked(View view) {

        ListAdapter adapter = feedList.getAdapter();
        // Nothing is sent while no contacts adapter is set, e.g. after reloadData clears it and
        // has no permission to reload.
        if (!(adapter instanceof ContactsAdapter)) {
            return;
        }
        ArrayList<Contact> selectedContacts = ((ContactsAdapter) adapter).getSelectedContacts();
        if (contactType == ContactType.NUMBER) {
            sendSms(selectedContacts);
        } else {
            sendEmail(selectedContacts);
        }
    }

    private void onSearchClicked(View view) {
        searchView.onActionViewExpanded();
    }

    /**
     * Clears the query and refilters to show everything. Returning false lets SearchView keep its
     * default close handling.
     */
    private boolean onSearchClose() {
        searchQuery = null;
        applyFilter();
        return false;
    }

    private void sendSms(ArrayList<Contact> selectedContacts) {
        String message = getInviteMessage();

        // Addresses are joined with ';'. For example, "111" and "222" give the URI "sms:111;222",
        // and an empty selection gives "sms:".
        StringBuilder numbers = new StringBuilder();
        for (Contact contact : selectedContacts) {
            if (numbers.length() > 0) {
                numbers.append(';');
            }
            numbers.append(contact.address);
        }
        final String destination = numbers.toString();
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + destination));
        sendIntent.putExtra("sms_body", message);
        startActivity(sendIntent);
    }

    private void sendEmail(ArrayList<Contact> selectedContacts) {
        String subject = MallcommApplication.getStringWithAppName(R.string.invite_my_staff_title);
        String text = getInviteMessage();

        StringBuilder addresses = new StringBuilder();
        for (Contact contact : selectedContacts) {
            if (addresses.length() > 0) {
                addresses.append(';');
            }
            addresses.append(contact.address);
        }
        final String address = addresses.toString();

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(
                "mailto:" + Uri.encode(address) +
                        "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(text)));
        // ACTION_SENDTO with a mailto URI limits the chooser to apps handling that scheme.
        startActivity(Intent.createChooser(emailIntent, "Send email via..."));
    }

    private String getInviteMessage() {
        String appName = MallcommApplication.getStringWithAppName(R.string.invite_my_staff_message_prefix);
        // The prefix text and link URL are joined with nothing between them.
        return appName +  MainActivity.getLinkUrl();
    }

    private void showContacts(ArrayList<Contact> contacts) {
        if (feedList != null) {
            // A new adapter wraps the cached list each time. Ticks survive tab switches because
            // they are stored on the Contact objects, not in the adapter.
            ContactsAdapter adapter = new ContactsAdapter(contacts);
            feedList.setAdapter(adapter);

            if (adapter.getCount() == 0) {
                showNoItemsFound();
            } else if (emptyView != null) {
                emptyView.setVisibility(View.INVISIBLE);
            }

            // Reapplies the current search to the new adapter, then ends any refresh spinner.
            applyFilter();
            stopRefreshing();
        }
    }

    private void showNoItemsFound() {
        // getString throws IllegalStateException when the fragment is not attached. The message is
        // then skipped and only logged.
        try {
            showEmptyMessage(getString(R.string.no_items_found));
        } catch (IllegalStateException e) {
            Logger.log("CONTACTS", "I can't get String, because fragment was not attached yet.");
        }
    }

    private void showEmptyMessage(String message) {
        // The empty view is built once, added to the activity's content with the list's layout
        // params, and set as the list's empty view. Later calls only change its text.
        if (emptyView == null) {
            emptyView = new TextView(getContext());
            emptyView.setGravity(Gravity.CENTER);
            final Activity container = getActivity();
            if (container != null) {
                container.addContentView(emptyView, feedList.getLayoutParams());
            }
            if (feedList != null) {
                feedList.setEmptyView(emptyView);
            }
        }
        logDebug("EmptyView is null: "+ (emptyView == null));
        emptyView.setText(message);
    }

    // equals checks if search query has been changed
    private void setupSearchListeners() {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

            public boolean onQueryTextChange(String newText) {
                String searchQueryOnStart = searchQuery;
                // Filters only when the text differs from the stored query, with null handled on
                // both sides. For example, a stored null and a new "" differ, and "" then shows
                // all contacts.
                if (newText == null ? searchQueryOnStart != null : !newText.equals(searchQueryOnStart)) {
                    searchQuery = newText;
                    applyFilter();
                }
                return false;
            }

            public boolean onQueryTextSubmit(String query) {
                // Submitting always refilters, even when the text is unchanged.
                searchQuery = query;
                applyFilter();
                return false;
            }
        });

        searchView.setOnCloseListener(this::onSearchClose);
    }

    public void logDebug(String message) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The empty view lives in the activity's content, not in the fragment's view, so it is
        // hidden here or it would stay on screen after the fragment leaves.
        if (emptyView != null) {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each call builds a new Filter on the current adapter, and filter(null) restores the full
     * list. Does nothing before the list exists or while no contacts adapter is set.
     */
    public void applyFilter() {
        if (feedList != null) {
            ListAdapter adapter = feedList.getAdapter();
            if (adapter instanceof ContactsAdapter) {
                ContactsAdapter contactsAdapter = (ContactsAdapter) adapter;
                Filter filter = contactsAdapter.createFilter();
                filter.filter(searchQuery);
            }
        }
    }

    public void refresh() {
        // The spinner stays on until stopRefreshing, which showContacts calls once a list is
        // shown.
        startRefreshing();
        ContactsLoadTask.loadContacts(this);
    }

    public void refreshList() {
        if (contactType == ContactType.NUMBER) {
            showContacts(numberContacts);
        } else {
            showContacts(emailContacts);
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Clears the list and both caches first, so onStart's empty check triggers a load later if
        // permission is missing now.
        feedList.setAdapter(null);
        numberContacts.clear();
        emailContacts.clear();
        if (hasContactsPermission()) {
            refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both lists empty means nothing has loaded. Otherwise the cached lists are shown again
        // without reloading.
        if (numberContacts.size() == 0 && emailContacts.size() == 0) {
            if (hasContactsPermission()) {
                refresh();
            }
        } else {
            refreshList();
        }
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        if (searchView != null) {
            // Collapses the search field after a state restore.
            searchView.onActionViewCollapsed();
        }
    }

    @Override
    public void startRefreshing() {
        logDebug("start refreshing");
        if (!refreshing) {
            refreshing = true;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void stopRefreshing() {
        logDebug("stop refreshing");
        // The flag is reset unconditionally so that a later startRefreshing can turn the spinner
        // on again.
        refreshing = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FloatingActionButton doneButton;
        View view = inflater.inflate(R.layout.fragment_invite_by_contacts, container, false);
        logDebug("on create view");

        feedList = view.findViewById(R.id.feedList);

        // Get the TabLayout instance from the layout XML
        final TabLayout tabLayout = view.findViewById(R.id.tab_view);
        tabLayout.setVisibility(View.VISIBLE);

        // Tab position 0 is phone and 1 is email, and onTabSelected relies on this order.
        final TabLayout.Tab phoneTab = tabLayout.newTab().setText(MallcommApplication.getStringResource(R.string.phone));
        tabLayout.addTab(phoneTab);

        final TabLayout.Tab emailTab = tabLayout.newTab().setText(MallcommApplication.getStringResource(R.string.email));
        tabLayout.addTab(emailTab);

        tabLayout.setOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // The old adapter is dropped before the other type's list is shown, so no
                        // rows of the previous type remain.
                        feedList.setAdapter(null);
                        if (tab.getPosition() == 0) {
                            contactType = ContactType.NUMBER;
                        } else {
                            contactType = ContactType.EMAIL;
                        }
                        refreshList();
                    }
                });

        // The type is set directly as well as selecting the phone tab, so NUMBER and the phone tab
        // agree from the start.
        contactType = ContactType.NUMBER;
        phoneTab.select();

        doneButton = view.findViewById(R.id.done_button);
        doneButton.setOnClickListener(this::onDoneClicked );
        doneButton.show();

        searchView = view.findViewById(R.id.searchView);
        if (searchView != null) {
            // Tapping the collapsed search view expands it.
            searchView.setOnClickListener(this::onSearchClicked);
        }
        logDebug("is search null: " + (searchView != null));
        setupSearchListeners();

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(
                    new LongSwipeRefreshLayout.RefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Pull refresh is turned off because canPullRefresh returns false, so
                            // a short pull only logs and stops the spinner.
                            if (canPullRefresh()) {
                                refreshContent();
                            } else {
                                Logger.log("CONTACTS", "Someone is trying to use pull down refresh on not refreshable list!");
                                stopRefreshing();
                            }

                        }

                        @Override
                        public void onLongRefresh() {
                            // A long pull is allowed and runs reloadData, which clears and reloads
                            // all contacts.
                            if (canLongRefresh()) {
                                reloadData();
                            } else {
                                Logger.log("CONTACTS", "Someone is trying to use pull down refresh on not refreshable list!");
                                stopRefreshing();
                            }
                        }
                    }
            );
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logDebug("on activity create");
    }

    @Override
    public String getActionKey() {
        return ActionType.INVITE_BY_CONTACTS.keyName();
    }

    @Override
    public String getTitle() {
        // Null until setScreenTitle is called.
        return screenTitle;
    }

    @Override
    public boolean hasSearchBar() {
        return false;
    }

    @Override
    public boolean canLongRefresh() {
        return true;
    }

    @Override
    public boolean canPullRefresh() {
        return false;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }
}
