/*
 * Holds per-store awards state: the user captured at construction, the draft award being composed,
 * and caches of award types, the user's own award count, recent awards and individual awards by
 * id. whenReady gates callers on a one-time config load guarded by a single-permit semaphore. It
 * calls back directly when the context is already loaded; otherwise the callback is posted to the
 * main thread once the load has run. Most navigation methods post fragment display to the main
 * looper, each fragment built from the store's Category. The load*Async methods wrap
 * cache-or-fetch helpers that fall back to the last cached value when a refresh fails.
 */
package app.awards;

import android.os.Handler;
import android.os.Looper;

import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationManager;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import app.api.ApiEndpoints;
import app.awards.data.AwardCount;
import app.awards.data.Recognition;
import app.awards.data.RecognitionDraft;
import app.awards.data.RecognitionType;
import app.awards.ui.ActionButtonItem;
import app.awards2.AwardsOverviewFragment;
import app.awards2.AwardsHistoryFragment;
import app.awards2.GiveAwardFragment;
import app.awards2.GiveAwardStep2Fragment;
import app.awards2.GiveAwardStep3Fragment;
import app.awards2.GiveAwardStep4Fragment;
import app.awards2.ReceivedAwardsFragment;
import app.awards2.ReceivedTeamFragment;
import app.awards2.AwardsHistoryFragment;
import app.invite.ActionType;
import app.invite.Avatar;
import app.model.Category;
import app.model.Person;
import app.util.ValueCallback2;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseStatus;

import app.data.ItemList;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

/**
 * Wraps around Award API calls,
 */
@SuppressWarnings ("WeakerAccess")
public class AwardsContext {
    // This value is not final. It serves as the navigation title and as the prefix of the step
    // fragment tags, so changing it changes both.
    public static String MODULE_KEY = "AWARDS_GIVE";

    /**
     * Cached award types, reloaded when forced
     */
    private ItemList<RecognitionType> awardTypes;
    // Holds the user's own award count, filled by loadRsvpStatus and read by openAllAwards.
    private AwardCount rsvpStatus;
    private final int storeId;

    private ItemList<Recognition> awards;

    private ItemList<Recognition> recentAwards;

    // Draft for the give-award flow. startGiveAward replaces it, the selection accessors read and
    // update it, and loadAwardsFromSelection sends it.
    private RecognitionDraft selection;

    // Has a single permit. Its holder is either checking ready or running the config load, and
    // waitThenCallback blocks on it until that load releases it.
    private final Semaphore lock = new Semaphore(1);
    // loadConfig sets this even when the config request fails. It stays false only if loadConfig
    // throws.
    private boolean ready = false;

    /**
     * Shared sync settings, loaded once
     */
    private final Avatar awardsSync = new Avatar();
    /**
     * Awards cached by id
     */
    private final Map<String, Recognition> awardCache = new HashMap<>();
    private final Person user;

    public AwardsContext(int storeId) {
        this.storeId = storeId;
        this.selection = new RecognitionDraft();

        // The user is read once here, so a later login change is not seen by an existing context.
        user = ProfileHelper.getInstance().getLoginCredentials();

    }

    /**
     * Requires UI thread
     */
    private void showGiveAwardFragment() {
        // The title is set before the Category check, so it changes even when no fragment is
        // shown.
        NavigationManager.getInstance().propagateTitle("AWARDS_GIVE");
        // When the store's Category cannot be found, nothing is shown.
        final Category rsvp = getCurrentRsvp();
        if (rsvp != null) {
            GiveAwardFragment fragment = GiveAwardFragment.newInstance(rsvp);
            NavigationManager.getInstance().getCurrentNavigation().showFragment(fragment);
        }
    }
    /**
     * Requires UI thread
     */
    private void showAwardFragment() {
        final Category rsvp = getCurrentRsvp();
        if (rsvp != null) {
            AwardsOverviewFragment fragment = AwardsOverviewFragment.newInstance(rsvp, null);
            NavigationManager.getInstance().getCurrentNavigation().showFragment(fragment);
        }
    }
    /**
     * Requires UI thread
     */
    private void showAwardsByType() {
        final Category rsvp = getCurrentRsvp();
        if (rsvp != null) {
            GiveAwardStep2Fragment fragment = GiveAwardStep2Fragment.newInstance(rsvp);
            NavigationManager.getInstance().getCurrentNavigation().showFragment(fragment);
        }
    }
    /**
     * Requires UI thread
     */
    private void showAwardHistory() {
        final Category rsvp = getCurrentRsvp();
        if (rsvp != null) {
            GiveAwardStep3Fragment fragment = GiveAwardStep3Fragment.newInstance(rsvp);
            NavigationManager.getInstance().getCurrentNavigation().showFragment(fragment);
        }
    }
    /**
     * Requires UI thread
     */
    private void showTeamSummary() {
        final Category rsvp = getCurrentRsvp();
        if (rsvp != null) {
            GiveAwardStep4Fragment fragment = GiveAwardStep4Fragment.newInstance(rsvp);
            NavigationManager.getInstance().getCurrentNavigation().showFragment(fragment);
        }
    }
    /**
     * Requires UI thread
     */
    private void showSentAwards() {
        NavigationManager.getInstance().propagateTitle("AWARDS_GIVE");
        final Category rsvp = getCurrentRsvp();
        if (rsvp != null) {
            AwardsHistoryFragment fragment = AwardsHistoryFragment.newInstance(rsvp);
            NavigationManager.getInstance().getCurrentNavigation().showFragment(fragment);
        }
    }
    /**
     * Requires UI thread
     */
    private static void showAwardsHome() {
        // Only the title is propagated; no fragment is shown.
        NavigationManager.getInstance().propagateTitle(MODULE_KEY);
    }

    private void notifyCallback(ValueCallback2<AwardsContext> callback) {
        callback.accept(this);
    }
    private void notifyCallbackWaited(ValueCallback2<AwardsContext> callback) {
        callback.accept(this);
    }
    // Runs on a worker thread that was started after whenReady took the permit. A Semaphore permit
    // is not owned by a thread, so releasing it here is valid.
    private void runInitThenCallback(final ValueCallback2<AwardsContext> callback) {
        /*
         * Runs while holding the lock; the lock is released
         * once the callback has been posted
         */
        try {
            loadConfig();
        } catch (Exception e) {
            // The error is reported and swallowed. ready then stays false, so the next whenReady
            // with a free permit retries the load, and the callback still runs.
            MallcommApplication.reportError(e);
        }
        // The callback is posted before the permit is released. Queued waiters therefore post
        // theirs after it.
        new Handler(Looper.getMainLooper()).post(() -> notifyCallback(callback));
        lock.release();

    }

    private void waitThenCallback(final ValueCallback2<AwardsContext> callback) {
        // Blocks until the load in progress releases the permit. If that load threw, ready is
        // still false; only a log line records this, and the callback runs anyway.
        lock.acquireUninterruptibly();
        if (!ready) {
            Logger.log("AwardsContext", "AwardsContext is not setup");
        }
        new Handler(Looper.getMainLooper()).post(() -> notifyCallbackWaited(callback));
        lock.release();
    }


    /**
     * Loads the shared sync settings.
     */
    private void loadConfig() {
        // getResult blocks, which is acceptable because this runs on the worker thread started by
        // whenReady.
        ApiResponse response = ApiEndpoints.AvatarApi.getAvatar(0).getResult();
        if (response.isSuccess()) {
            JSONObject json = response.getResultObject();
            awardsSync.readJson(json);
        }
        ready = true;
    }


    public void handleNavigation(ActionButtonItem.ActionType type) {
        // InviteTeam and the two knowledge-base cases act directly. The other cases delegate to
        // the start and open methods. A type with no case does nothing.
        switch (type) {
            case GiveAnAward:
                startGiveAward();
                break;
            case ViewAllMyAwards:
                openAllAwards();
                break;
            case ViewMyTeamAwards:
                openTeamAwards();
                break;
            case ViewSentHistory:
                openSentHistory();
                break;
            case GoBackToAwards:
                openAwardsHome();
                break;
            case InviteTeam:
                ActionType.INVITE_BY_CONTACTS.performPlain(NavigationManager.getInstance().getCurrentNavigation(), null, 0, 0);
                break;
            case KnowledgeBase:
                AwardsContextRegistry.openAwardsKnowledgeBase();
                break;
            case KnowledgeBaseCrossStore:
                AwardsContextRegistry.openCrossStoreKnowledgeBase();
                break;
        }
    }

    /**
     * Selection methods
     */

    public synchronized void setSelectedType(RecognitionType type) {
        selection.setType(type);
    }
    public synchronized void setSelectedReason(String text) {
        selection.setMessage(text);
    }
    public synchronized void setSelectedUser(Person profile) {
        selection.setProfile(profile);
    }

    public void whenReady(ValueCallback2<AwardsContext> callback) {
        // Example: on the first call the permit is free and ready is false, so a load thread
        // starts while keeping the permit. A second call during the load fails tryAcquire and
        // waits on its own thread.
        if (lock.tryAcquire()) {
            if (this.ready) {
                // When the context is already ready, the callback runs synchronously on the
                // caller's thread instead of being posted.
                callback.accept(this);
                lock.release();
            } else {
                // Ownership of the permit passes to the new thread, which releases it after
                // loading.
                new Thread(() -> runInitThenCallback(callback)).start();
            }
        } else {
            new Thread(() -> waitThenCallback(callback)).start();
        }
    }


    public synchronized void startGiveAward() {
        // A fresh draft discards any earlier type, profile and message before the flow opens.
        selection = new RecognitionDraft();
        new Handler(Looper.getMainLooper()).post(this::showGiveAwardFragment);
    }
    public void openAward() {
        new Handler(Looper.getMainLooper()).post(this::showAwardFragment);
    }
    public synchronized void openAwardTypes() {
        new Handler(Looper.getMainLooper()).post(this::showAwardsByType);
    }
    public synchronized void openAwardHistory() {
        new Handler(Looper.getMainLooper()).post(this::showAwardHistory);
    }
    public synchronized void openTeamSummary() {
        new Handler(Looper.getMainLooper()).post(this::showTeamSummary);
    }
    public synchronized void openSentAwards() {
        new Handler(Looper.getMainLooper()).post(this::showSentAwards);
    }
    public synchronized void openAwardsHome() {
        new Handler(Looper.getMainLooper()).post(AwardsContext::showAwardsHome);
    }

    // Loads the count on a worker thread and shows the fragment on the main thread; nothing
    // appears if either value is missing.
    public synchronized void openAllAwards() {
        // The Category is read on the caller's thread, while the count is loaded on a worker
        // thread.
        final Category rsvp = getCurrentRsvp();
        new Thread(() -> {
            // getResult blocks on the worker thread. With force false, a cached count is reused
            // without a request. The value is null when the fetch failed and nothing was cached,
            // and in that case no fragment appears.
            final AwardCount rsvpStatus = loadRsvpStatusAsync(false).getResult().getValue();
            if (rsvp != null && rsvpStatus != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    ReceivedAwardsFragment fragment = ReceivedAwardsFragment.newInstance(rsvp, rsvpStatus);
                    NavigationManager.getInstance().getCurrentNavigation().showFragment(fragment);
                });
            }
        }).start();
    }

    public synchronized void openTeamAwards() {
        // Unlike the methods that post to the main looper, this shows the fragment directly on the
        // calling thread.
        final Category rsvp = getCurrentRsvp();
        if (rsvp != null) {
            ReceivedTeamFragment fragment = ReceivedTeamFragment.newInstance(rsvp);
            NavigationManager.getInstance().getCurrentNavigation().showFragment(fragment);
        }
    }

    public synchronized void openSentHistory() {
        // Shows the same fragment as showSentAwards, but on the calling thread and without
        // propagating the title.
        final Category rsvp = getCurrentRsvp();
        if (rsvp != null) {
            AwardsHistoryFragment fragment = AwardsHistoryFragment.newInstance(rsvp);
            NavigationManager.getInstance().getCurrentNavigation().showFragment(fragment);
        }
    }


    /**
     * Creates a copy of the shared sync settings under the given name
     */
    public Avatar createAwardsSync(String title) {
        // Copy existing settings
        Avatar base = new Avatar(awardsSync);
        // The name is set only on the copy. Its other settings hold server values only after
        // loadConfig succeeded.
        base.setName(title);
        return base;
    }


    public static String stepFragmentTag(String stepName) {
        // Example: stepFragmentTag("TYPE") gives "AWARDS_GIVE_STEP_TYPE_FRAGMENT".
        return MODULE_KEY + "_STEP_" + stepName + "_FRAGMENT";
    }
    public static String stepFragmentTagWithId(String stepName, Category rsvp) {
        // Appends the Category id after a slash, so tags differ per store; rsvp must be non-null.
        return MODULE_KEY + "_STEP_" + stepName + "_FRAGMENT/" + rsvp.getId();
    }

    @SuppressWarnings("SameParameterValue")
    public AsyncRequest<Recognition> loadAwardAsync(boolean force, String awardId) {
        // Note the argument order: loadAward takes the id first and force second.
        return new AsyncRequest<>(() -> loadAward(awardId, force));
    }


    public synchronized RecognitionDraft getSelection() {
        return selection;
    }
    public synchronized RecognitionType getSelectedType() {
        return selection.getType();
    }
    public synchronized String getSelectedReason() {
        return selection.getMessage();
    }
    public synchronized Person getSelectedUser() {
        return selection.getProfile();
    }

    /**
     * @param force Reloads even when cached
     * @return list of award types
     */
    public AsyncRequest<ItemList<RecognitionType>> loadAwardTypesAsync(boolean force) {
        return new AsyncRequest<>(() -> loadAwardTypes(force));
    }

    public Category getCurrentRsvp() {
        // The lookup runs on every call; the Category is not cached here.
        return CategoryManager.getInstance().findById(getStoreId());
    }

    public int getStoreId() {
        return storeId;
    }
    public Person getUser() {
        return user;
    }


    public AsyncRequest<AwardCount> loadRsvpStatusAsync(boolean force) {
        return new AsyncRequest<>(() -> loadRsvpStatus(force));
    }

    public AsyncRequest<ItemList<Recognition>> loadRecentAwardsAsync(boolean force) {
        return new AsyncRequest<>(() -> loadRecentAwards(force));
    }

    public synchronized boolean isSelectionValid() {
        return selection.hasType();
    }
    public synchronized boolean isSelectionLocked() {
        return selection.hasProfile();
    }
    public synchronized boolean isSelectionEmpty() {
        return selection.isMessageWithinLimit();
    }


    public boolean isCurrentUser(Person profile) {
        // Compares profiles by uuid, not by reference; profile must be non-null.
        return user.getUuid().equals(profile.getUuid());
    }



    public AsyncRequest<Recognition> loadAwardsFromSelection() {
        // The draft is not cleared after sending; only startGiveAward replaces it.
        return AwardsApi.createAward(this, selection);
    }


    /*
     * Wrapper Calls (with caching)
     */
    private ApiResponse loadAward(String awardId, boolean force) {
        // Cache-or-fetch. With a cached award and force false, no request is made. With force true
        // and a failed fetch, the cached award is still returned as Success. With nothing cached,
        // the failure is rebuilt from the response JSON. Unknown is returned only when a fetch
        // succeeds but yields a null value.
        Recognition model = awardCache.get(awardId);
        if (model == null || force) {
            ApiResponse<Recognition> response = AwardsApi.fetchAward(this, awardId).getResult();
            if (response.isSuccess()) {
                model = response.getValue();
                // A successful fetch overwrites any cached award under the same id.
                awardCache.put(awardId, model);
            } else if (model == null) {
                return ApiResponse.fromJson(response.getJsonObject());
            }
        }
        if (model != null) {
            return ResponseStatus.Success.toResponse().setValue(model);
        }
        return ResponseStatus.Unknown.toResponse();
    }
    private ApiResponse loadAwardTypes(boolean force) {
        // Follows the same cache-or-fetch rules as loadAward, with a single cached list.
        if (awardTypes == null || force) {
            ApiResponse<ItemList<RecognitionType>> response = AwardsApi.fetchAwardTypes(this).getResult();
            if (response.isSuccess()) {
                awardTypes = response.getValue();
            } else if (awardTypes == null) {
                return ApiResponse.fromJson(response.getJsonObject());
            }
        }
        if (awardTypes != null) {
            return ResponseStatus.Success.toResponse().setValue(awardTypes);
        }
        return ResponseStatus.Unknown.toResponse();
    }
    private ApiResponse loadRsvpStatus(boolean force) {
        if (rsvpStatus == null || force) {
            // Fetches the count for the user captured by this context, and the rules match
            // loadAward's.
            ApiResponse<AwardCount> response = AwardsApi.fetchOwnAwardCount(this).getResult();
            if (response.isSuccess()) {
                rsvpStatus = response.getValue();
            } else if (rsvpStatus == null) {
                return ApiResponse.fromJson(response.getJsonObject());
            }
        }
        if (rsvpStatus != null) {
            return ResponseStatus.Success.toResponse().setValue(rsvpStatus);
        }
        return ResponseStatus.Unknown.toResponse();
    }
    private ApiResponse loadRecentAwards(boolean force) {
        if (recentAwards == null || force) {
            // Fetches the user's 10 most recent awards. A failed refresh keeps any previously
            // cached list.
            ApiResponse<ItemList<Recognition>> response = AwardsApi.fetchRecentAwardsLimited(this, 10).getResult();
            if (response.isSuccess()) {
                recentAwards = response.getValue();
            } else if (recentAwards == null) {
                return ApiResponse.fromJson(response.getJsonObject());
            }
        }
        if (recentAwards != null) {
            return ResponseStatus.Success.toResponse().setValue(recentAwards);
        }
        return ResponseStatus.Unknown.toResponse();
    }


}
