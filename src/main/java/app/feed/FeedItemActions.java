/*
 * Runs the action behind one menu entry of a content or store record, such as dialling, opening a
 * web page, RSVP, QR code, review, calendar or ordering. Exactly one of the two records is set, by
 * whichever constructor was used, and actions that need a record check for the one they need. The
 * menu entry is mutated in place as RSVP results arrive and republished through a LiveData so
 * bound views redraw. Paths that show the activity's loading indicator hide it again in their
 * result handlers.
 */
package app.feed;

import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.WebViewActivity;

import app.api.ApiEndpoints;
import app.calendar.CalendarEvent;
import app.invite.MenuItem2;
import app.model.ItemReview;
import app.model.ContentItem;
import app.model.StoreDetails;
import app.model2.RsvpStatus;
import app.ordering.OrderingFragmentFactory;
import app.util.Valued;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;

import dialogs.QrCodeDialog;
import dialogs.ReviewDialog;
import dialogs.RsvpDialog;

import org.json.JSONObject;

public class FeedItemActions implements Valued {
    /**
     * Publishes the same viewState instance each time it changes; observers receive the mutated
     * entry rather than a copy.
     */
    private final MutableLiveData<MenuItem2> state = new MutableLiveData<>();
    private final MenuItem2 viewState;
    private final ContentItem feedItem;
    private final StoreDetails pendingItem;

    FeedItemActions(ContentItem item, MenuItem2 action) {
        feedItem = item; pendingItem = null;
        viewState = action;
        state.setValue(action);
    }

    FeedItemActions(StoreDetails item, MenuItem2 action) {
        feedItem = null; pendingItem = item;
        viewState = action;
        state.setValue(action);
    }

    private static void onDialogDismiss(DialogInterface dialog, int which) {
    }

    private static void onDialogConfirm(DialogInterface dialog, int which) {
    }

    /**
     * On success the entry's alt text flag is cleared; the loading indicator, status alert and
     * republish happen either way.
     */
    private void onRsvpCancelled(MainActivity activity, ApiResponse response) {
        if (response.isSuccess())
            viewState.setAltText(false);
        activity.hideLoading();
        response.showStatusAlert(activity);
        notifyStateChanged();
    }

    private void onRsvpConfirmed(MainActivity activity, ApiResponse response) {
        if (response.isSuccess())
            viewState.setAltText(true);
        activity.hideLoading();
        response.showStatusAlert(activity);
        notifyStateChanged();
    }

    /**
     * Applied after the RSVP dialog completes; a failed or empty response leaves the entry
     * untouched. The limit flag is stored through setRsvpAttending, as in handleRsvp.
     */
    private void applyRsvpState(ApiResponse response) {
        if (response.isSuccess() && response.getValue() != null) {
            RsvpStatus rsvpdata = (RsvpStatus) response.getValue();
            viewState.setAltText(rsvpdata.isAttending());
            viewState.setRsvpAttending(rsvpdata.isLimitReached());
            notifyStateChanged();
        }
    }

    /**
     * Re-reads attendance only after the dialog reports success, without showing the loading
     * indicator.
     */
    private void refreshRsvp(ApiResponse response) {
        if (response.isSuccess())
            ApiEndpoints.EventApi.getSingleAttending(feedItem).startAsync(result -> applyRsvpState(result));
    }

    /**
     * Decides from fresh server attendance. If it differs from what the entry shows, the entry is
     * refreshed and nothing else happens, so the next tap acts on current data. Otherwise instant
     * mode acts directly: attending removes the RSVP, a reached limit shows an information alert
     * with the entry title, and any other case adds an RSVP with an empty string. Without instant
     * mode a reached limit for a non-attendee alerts, and any other case opens the RSVP dialog.
     */
    private void handleRsvp(MainActivity activity, ApiResponse response) {
        if (response.isSuccess() && response.getValue() != null) {
            RsvpStatus rsvpdata = (RsvpStatus) response.getValue();

            boolean currentRsvp = rsvpdata.isAttending();
            boolean maxReached = rsvpdata.isLimitReached();

            // E.g. the entry shows attending and not full while the server says not attending: alt
            // text becomes false, observers are told, and the call ends.
            if (currentRsvp != viewState.isAltText() || maxReached != viewState.isRsvpAttending()) {
                viewState.setAltText(currentRsvp);
                viewState.setRsvpAttending(maxReached);
                notifyStateChanged();
                activity.hideLoading();
                return;
            }
            if (MallcommApplication.getBooleanResource(R.bool.rsvp_instant_mode)) {
                if (currentRsvp) {
                    ApiEndpoints.EventApi.RsvpApi.removeRsvp(feedItem)
                            .start((result) -> onRsvpCancelled(activity, result));
                }
                else if (maxReached) {
                    activity.hideLoading();
                    ApiResponse.showAlert(activity, MallcommApplication.getStringResource(R.string.information),
                            viewState.getTitle(), (dialog, which) -> onDialogDismiss(dialog, which));
                } else {
                    ApiEndpoints.EventApi.RsvpApi.addRsvp(feedItem, "")
                            .start((result) -> onRsvpConfirmed(activity, result));
                }
            } else {
                if (maxReached && !currentRsvp) {
                    activity.hideLoading();
                    ApiResponse.showAlert(activity, MallcommApplication.getStringResource(R.string.information),
                            viewState.getTitle(), (dialog, which) -> onDialogConfirm(dialog, which));
                }
                else {
                    activity.hideLoading();
                    RsvpDialog.showRsvpDialog(activity, feedItem, rsvpdata, result -> refreshRsvp(result));
                }
            }
        } else {
            activity.hideLoading();
            response.showStatusAlert(activity);
        }
    }

    /**
     * The QR content comes from the response's qr_code field, empty when missing; loading is
     * hidden on both success and failure.
     */
    private void handleQrCode(MainActivity activity, String title, String period, ApiResponse response) {
        if (response.isSuccess() && response.getResultObject() != null) {
            JSONObject jsonObject = response.getResultObject();
            String location = JsonHttpHelper.optStringOrEmpty(jsonObject, "qr_code");
            QrCodeDialog.show(activity, viewState.colors.getBackground(), viewState.colors.getText(), title, period, location);
        } else {
            response.showStatusAlert(activity);
        }
        activity.hideLoading();
    }

    /**
     * Only a successful response with a value opens the review dialog.
     */
    private static void showReview(MainActivity activity, ApiResponse response) {
        if (response.isSuccess() && response.getValue() != null) {
            ReviewDialog.showStreamReview(activity, (ItemReview) response.getValue());
        }
    }

    /**
     * Does nothing without a current MainActivity; types not listed in the switch are ignored.
     */
    public void performAction() {
        MainActivity activity = MainActivity.getInstance();
        if (activity == null)
            return;
        switch (viewState.getType()) {
            case segue_dial:
                activity.dialNumber(viewState.getValue());
                break;
            case segue_web_action:
                WebViewActivity.startWithUrlAndTitle(activity, viewState.getValue(), viewState.getTitle());
                break;
            case segue_rsvp:
                // Restricted profiles are sent to the home screen instead of loading attendance;
                // store records have no RSVP path.
                if (ProfileHelper.isNotRestrictedForTabs()) {
                    if (feedItem != null) {
                        activity.showLoading();
                        ApiEndpoints.EventApi.getSingleAttending(feedItem)
                                .start((result) -> handleRsvp(activity, result));
                    }
                }
                else {
                    ProfileHelper.openHomeOnStart();
                }
                break;
            case segue_qr_code:
                if (ProfileHelper.isNotRestrictedForProfile()) {
                    AsyncRequest endpoint = null;
                    String title = "", location = "";
                    // The period text comes from the offer window: both ends give "start - end", a
                    // single end puts * in place of the other, and neither leaves it empty. E.g. a
                    // zero start with a set end gives "* - " plus the formatted end.
                    String longFormat = CentreHelper.getDateFormat();
                    if (feedItem != null) {
                        endpoint = ApiEndpoints.QrCodeApi.generateStreamQr(feedItem, viewState);
                        title = feedItem.getDisplayTitle();
                        long from = feedItem.getOfferStartMillis();
                        long to = feedItem.getOfferEndMillis();
                        if (from > 0 && to > 0)
                            location = CentreHelper.formatDate(from, longFormat) + " - " + CentreHelper.formatDate(to, longFormat);
                        else if (from > 0)
                            location = CentreHelper.formatDate(from, longFormat) + " - *";
                        else if (to > 0)
                            location = "* - " + CentreHelper.formatDate(to, longFormat);
                    } else if (pendingItem != null) {
                        // Store records get their title from the store name and no period text.
                        endpoint = ApiEndpoints.QrCodeApi.generateLocalQr(pendingItem, viewState);
                        title = pendingItem.storeName;
                    }
                    // With neither record set, no request is made and loading is never shown.
                    if (endpoint != null) {
                        activity.showLoading();
                        // Copied into fresh locals because title and location are reassigned above
                        // and a lambda may only capture effectively final variables.
                        String finalTitle = title;
                        String finalLocation = location;
                        endpoint.start((result) -> handleQrCode(activity, finalTitle, finalLocation, result));
                    }
                }
                else {
                    ProfileHelper.openHomeOnResume();
                }
                break;
            case segue_stream_review:
                if (feedItem != null) {
                    ApiEndpoints.ReviewApi.getStream(feedItem.id)
                            .start((result) -> showReview(activity, result));
                }
                break;
            case segue_add_to_calendar:
                if (viewState.getData() != null) {
                    CalendarEvent calendar = new CalendarEvent(viewState.getData());
                    calendar.addToCalendar(activity);
                }
                break;
            case segue_product_order:
                if (pendingItem != null) {
                    NavigationTarget navigation = new NavigationTarget();
                    // Opens ordering for the store's local id; content records do nothing here.
                    navigation.showFragment(OrderingFragmentFactory.createFragment(viewState.getTitle(), pendingItem.localId));
                }
                break;
        }
    }

    /**
     * postValue lets network callbacks republish from any thread; the entry reaches observers on
     * the main thread.
     */
    private void notifyStateChanged() {
        state.postValue(viewState);
    }

    /**
     * Keyed by the menu entry's id.
     */
    @Override
    public int value() {
        return viewState.getId();
    }

    public MutableLiveData<MenuItem2> getStateLiveData() {
        return state;
    }
}
