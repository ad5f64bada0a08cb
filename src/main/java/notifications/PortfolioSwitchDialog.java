/*
 * Shows a dialog that offers to switch a push notification to another account and, when the user
 * confirms, rewrites the notification from that account's switch option and saves the account. The
 * constructor picks one of four message templates and preselects the first account. With more than
 * one account, onCreateView builds a list of account rows that share the selectedAccount and
 * expanded live data with the dialog. Toggling expanded re-filters and re-sorts the rows and
 * animates the list between one row and MAX_VISIBLE_ALTS rows.
 */
package notifications;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import app.account.AccountItem;
import app.notification.Analytics;
import filter.ItemFilter;
import app.feed.ListTypeFactory;
import app.callbacks.ListItem;
import app.links.LinkText;
import app.list.FilterableSection;
import app.list.SectionAdapter;
import app.list.RecyclerController;
import app.list.SectionManager;
import app.model.UserProfile;
import app.resources.StatsTracker;
import app.summary.ItemSummary;

import dialogs.BaseDialog;
import dialogs.DialogController;

import java.util.List;

/**
 * Notification dialog that allows the user to select between alternative accounts to which the
 * notification can be switched.
 */
public class PortfolioSwitchDialog extends BaseDialog {

    /**
     * Caps the expanded height, so six accounts still give a list four rows tall.
     */
    private static final int MAX_VISIBLE_ALTS = 4;

    private final PushNotification notification;
    private final PortfolioCheck portfolioCheck;

    /**
     * Every AccountItem row shares this value, so a row's selection is what onSwitchClick reads.
     * It stays null when there are no accounts, and then switching does nothing.
     */
    private final MutableLiveData<UserProfile> selectedAccount = new MutableLiveData<>();
    /**
     * Every row shares this as well; onCreateView sets it to false before observing it, so the
     * list starts collapsed.
     */
    private final MutableLiveData<Boolean> expanded = new MutableLiveData<>();
    private final List<UserProfile> options;
    private final CharSequence message;
    private ValueAnimator heightAnimator;
    /**
     * Stays null until onCreateView builds the list, and onExpandChanged does nothing while it is
     * null.
     */
    private RecyclerController controller;

    public PortfolioSwitchDialog(PushNotification notification, PortfolioCheck portfolioCheck, List<UserProfile> options) {
        super(R.layout.dialog_notifications_portfolio_switch);
        this.notification = notification;
        this.portfolioCheck = portfolioCheck;

        // Each account needs a switch option in portfolioCheck with the same localId, because
        // onSwitchClick passes that id to apply, which throws when no option matches.
        if (options.size() > 0) {
            ItemSummary summary = ProfileHelper.getInstance().buildSummary();
            UserProfile first = options.get(0);

            // Mixed centres are only reported. The message still uses the first account's centre
            // for all accounts.
            int centreId = first.centreId;
            for (UserProfile option : options) {
                if (option.centreId != centreId) {
                    MallcommApplication.reportIssue("PortfolioNotifications", "Switch options contain multiple target centre ids");
                    break;
                }
            }

            // The template depends on two things: whether there is one choice or several, and
            // whether the target centre equals summary.secondValue.
            if (options.size() == 1) { // single option to switch targets

                // centre or local-only message
                if (first.centreId == summary.secondValue) {
                    message = buildMessage(notification, first, R.string.notifications_portfolio_switch_local_single);
                } else {
                    message = buildMessage(notification, first, R.string.notifications_portfolio_switch_centre_single);
                }

            } else { // alternatives to pick from

                // centre or local-only message
                if (centreId == summary.secondValue) {
                    message = buildMessage(notification, first, R.string.notifications_portfolio_switch_local_multiple);
                } else {
                    message = buildMessage(notification, first, R.string.notifications_portfolio_switch_centre_multiple);
                }
            }

            selectedAccount.setValue(first);

        } else {
            MallcommApplication.reportIssue("PortfolioNotifications", "Switch options contain no accounts");
            // Nothing is preselected, and onCreateView never shows the list because it needs more
            // than one account.
            message = "";
        }
        this.options = options;
    }

    /**
     * Starts from the list's current measured height, so an animation reversed midway carries on
     * from where it stopped.
     */
    private void animateHeight(RecyclerView view, int endHeight) {
        if (heightAnimator != null) heightAnimator.cancel();
        int startHeight = view.getMeasuredHeight();
        heightAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        heightAnimator.addUpdateListener(animation -> applyAnimatedHeight(view, animation));
        heightAnimator.setDuration(250);
        heightAnimator.start();
    }

    /**
     * Fills the template's placeholders from the notification and the account, then applies bold
     * styling to the text between the {{b}} and {{/b}} markers.
     */
    private static CharSequence buildMessage(PushNotification notification, UserProfile account, int template) {
        return LinkText.linkify(MallcommApplication.getStringResource(template)
                .replace("{{notification.title}}", notification.title)
                .replace("{{local.name}}", account.localLabel)
                .replace("{{centre.name}}", account.centreName)
                .replace("{{@notifications_portfolio_local_entity_name}}", MallcommApplication.getStringResource(R.string.notifications_portfolio_local_entity_name)),
                new LinkText.Link(LinkText.SpanStyle.bold(), "{{b}}", "{{/b}}"));
    }

    @Override
    public View onCreateView(Context context, LifecycleOwner owner) {
        final View root = super.onCreateView(context, owner);

        if (options.size() > 1) {
            final RecyclerView list = root.findViewById(R.id.pn_recycler_view);
            if (list != null) {
                list.setVisibility(View.VISIBLE);
                list.setItemAnimator(null);
                list.setHasFixedSize(true);

                // the list starts collapsed to the height of a single row
                int itemHeight = (int) (BitmapUtils.dpToPixels(60F, context) + .5F);
                // Adding 0.5 before the int cast rounds to the nearest pixel, so 157.5 becomes 158
                // rather than 157.
                setViewHeight(list, itemHeight);

                final ListTypeFactory factory = new ListTypeFactory();
                final SectionManager manager = new SectionManager();
                FilterableSection section = manager.addSection();

                for (UserProfile o : options) {
                    // Each row gets both shared live data objects, which is how selection and
                    // expansion pass between the rows and the dialog.
                    ListItem item = factory.toItem(new AccountItem(o, selectedAccount, expanded));
                    section.add(item);
                }

                // when collapsed, only the alert items are shown
                final ItemFilter filter = PortfolioSwitchDialog::isAlertItem;
                // The observer's first value is false. Any callback that arrives before controller
                // is assigned is ignored, which is why the collapsed filter is also applied
                // directly on the adapter below.
                expanded.setValue(false);
                expanded.observe(owner, expandedValue -> {

                    onExpandChanged(section, filter, list, itemHeight, expandedValue);
                });

                controller = new RecyclerController(context, owner, list, factory, manager);

                SectionAdapter adapter = controller.getAdapter();
                adapter.applyFilter(filter);
            }
        }

        return root;
    }

    /**
     * Records the dismissal first; without a dialog controller the dialog stays open.
     */
    public void onDismissClick(View view) {
        Analytics.getInstance().trackDismiss(view.getContext(), notification);
        DialogController controller = getDialogController();
        if (controller != null) controller.dismiss();
    }

    /**
     * apply changes the notification's action, ids and push data to the chosen option's values
     * before the notification is tracked and the account is saved.
     */
    public void onSwitchClick(View button) {
        UserProfile account = selectedAccount.getValue();
        if (account != null) {
            portfolioCheck.apply(notification, account.localId);
            StatsTracker.forNotification(notification).track();
            ProfileHelper.getInstance().saveAccount(account);
        }
    }

    public CharSequence getMessage() {
        return message;
    }

    private void applyAnimatedHeight(RecyclerView view, ValueAnimator animation) {
        setViewHeight(view, (int) animation.getAnimatedValue());
    }

    private void onExpandChanged(FilterableSection section, ItemFilter filter, RecyclerView list, int itemHeight, Boolean expanded) {
        if (controller != null) {

            if (Boolean.TRUE.equals(expanded)) {
                section.filter(null);
            } else {
                // When collapsed, alert-only rows are sorted to the front and only those rows stay
                // visible.
                section.sort(PortfolioSwitchDialog::compareItems);
                section.filter(filter);
            }

            // Expanded with 6 rows, this gives min(4, 6) = 4, so the height is 4 * itemHeight.
            // Collapsed, it is always one row.
            int visibleItems = expanded ? Math.min(MAX_VISIBLE_ALTS, section.size()) : 1;
            int height = itemHeight * visibleItems;
            animateHeight(list, height);
        }
    }

    private static boolean isAlertItem(ListItem item) {
        // A row whose payload is not an AccountItem counts as non-alert, so it is hidden while the
        // list is collapsed.
        AccountItem o = item.payloadAs(AccountItem.class);
        return o != null && o.isAlertOnly();
    }

    /**
     * Alert-only rows come first, and the rest follow LinkText.NATURAL_ORDER on their labels.
     * Pairs where either payload is not an AccountItem compare equal.
     */
    private static int compareItems(ListItem i1, ListItem i2) {
        AccountItem o1 = i1.payloadAs(AccountItem.class);
        AccountItem o2 = i2.payloadAs(AccountItem.class);
        if (o1 != null && o2 != null) {

            // alert items come first, the rest are ordered by label
            if (o1.isAlertOnly()) return -1;
            else if (o2.isAlertOnly()) return 1;
            else return LinkText.NATURAL_ORDER.compare(o1.getLabel(), o2.getLabel());
        }
        return 0;
    }

    /**
     * Setting the layout params again makes the view lay out anew at the new height.
     */
    private void setViewHeight(RecyclerView view, int height) {
        ViewGroup.LayoutParams layout = view.getLayoutParams();
        layout.height = height;
        view.setLayoutParams(layout);
    }
}
