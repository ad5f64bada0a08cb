package app.account;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.model.UserProfile;

/**
 * One account row of the portfolio switch list (item_portfolio_switch_option). The rows share the
 * dialog's selected account and expanded state: collapsed, only the selected row shows; a click
 * expands the list, and a click on an expanded row selects that account and collapses it.
 */
public class AccountItem {

    private final UserProfile account;
    private final MutableLiveData<UserProfile> selectedAccount;
    private final MutableLiveData<Boolean> expanded;
    private final LiveData<Boolean> selected;

    public AccountItem(UserProfile account, MutableLiveData<UserProfile> selectedAccount, MutableLiveData<Boolean> expanded) {
        this.account = account;
        this.selectedAccount = selectedAccount;
        this.expanded = expanded;
        // Identity, not equals: the row counts as selected only when the shared value is this very
        // object, so a reloaded copy of the same account is not selected.
        this.selected = Transformations.map(selectedAccount, value -> value == account);
    }

    public UserProfile getAccount() {
        return account;
    }

    public String getTitle() {
        return account.getInlineLabel();
    }

    public String getLabel() {
        return account.localLabel;
    }

    /**
     * True while the list is expanded: the rows then show their icon, toggle and background.
     */
    public LiveData<Boolean> getExpanded() {
        return expanded;
    }

    public LiveData<Boolean> getSelected() {
        return selected;
    }

    /**
     * The selected account is the one row kept when the list is collapsed.
     */
    public boolean isAlertOnly() {
        // Reads the current value once, unlike getSelected, and compares by identity in the same
        // way.
        return selectedAccount.getValue() == account;
    }

    public void onClick(View view) {
        // A null expanded value counts as collapsed, so the first click expands the list.
        if (Boolean.TRUE.equals(expanded.getValue())) {
            // Selects first, so observers of the collapse already see the new account.
            selectedAccount.setValue(account);
            expanded.setValue(false);
        } else {
            expanded.setValue(true);
        }
    }
}
