package app.badge;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import com.fenvaza.mallcomm.DataBaseWithORM.Badge;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;

import app.threading.ResultTask;
import app.threading.TaskDispatcher;

import app.invite.ActionType;
import app.invite.MenuConfig;
import app.invite.MenuSection;
import app.invite.NavAction;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BadgeManager
{
    /**
     * Ids of the active account: read from the profile at construction and replaced by `onLogin`.
     * New and loaded `Badge` records are scoped by them.
     */
    private int mallId, tenantId;

    /**
     * Calculators keyed by source kind; cleared when the account changes, and recalculated after
     * server counts are applied.
     */
    private final BadgeSourceCache sources;

    /**
     * Local badge records by category id; mutations and reads in this class synchronize on this
     * array.
     */
    private final SparseArray<Badge> badges;

    /**
     * Server counts by category id, replaced as a whole by `applyServerCounts`; `totalCount` and
     * `putServerCount` synchronize on this map.
     */
    private final HashMap<Integer, Integer> serverCounts;



    public BadgeManager() {
        sources = new BadgeSourceCache();
        badges = new SparseArray<>();
        serverCounts = new HashMap<>();
        ProfileHelper helper = ProfileHelper.getInstance();
        mallId = helper.activeAccount.centreId;
        tenantId = helper.activeAccount.localId;
        Logger.log("BadgeCounts", "Init: " + mallId + ", " + tenantId);
        // Records are loaded only when both ids are positive, so an instance created before login
        // starts with no local badges.
        if (mallId > 0 && tenantId > 0) {
            for (Badge b : Badge.findAll(mallId, tenantId))
                badges.put(b.getId(), b);
        }
    }



    private int localCount(int categoryId) {
        synchronized (badges) {
            Badge badge = badges.get(categoryId);
            return badge != null ? badge.getCount() : 0;
        }
    }

    /**
     * The callback runs first, then the bottom bar reloads on the UI thread. It reloads directly
     * when the caller is already on the main thread, and is posted otherwise. The event is posted
     * even when no activity exists.
     */
    public static void notifyUpdated(Callback done) {
        if (done != null)
            done.onComplete();
        MainActivity activity = MainActivity.getInstance();
        if (activity != null) {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                activity.reloadBottomBar();
            }
            else activity.runOnUiThread(() -> activity.reloadBottomBar());
        }
        EventBus.getDefault().post(new BadgeChangedEvent());
    }

    /**
     * Performs the request on the calling thread. On failure the error is reported and the empty
     * object is applied. `getJSONArray` then throws inside `applyServerCounts`, leaving server
     * counts empty, and listeners are still notified.
     */
    public static void fetchFromServer(Context context, Callback done) {
        JSONObject json = new JSONObject();
        try {
            CentreHelper centre = new CentreHelper(context);
            String url = centre.buildApiUrlDefault("categories/badges/");
            json = JsonHttpHelper.getJson(url);
        }
        catch (Exception ignored) { MallcommApplication.reportError(ignored); }

        // Counts are applied and calculators recalculated before notifying, so listeners read the
        // new values.
        getInstance().applyServerCounts(json);
        notifyUpdated(done);
    }

    /**
     * Removes the record from memory and from storage; does nothing when the category has no local
     * record.
     */
    public void clearBadge(int categoryId) {
        synchronized (badges) {
            Badge badge = badges.get(categoryId);
            if (badge != null) {
                badges.remove(categoryId);
                badge.delete();
            }
        }
    }

    /**
     * `PICKED` with a positive category id reads that id from the calculator that includes hidden
     * categories; `PICKED` without one yields 0. `HOME` and `DASHBOARD` use the total over visible
     * categories, and `DASHBOARD_PLUS` the dashboard total. `MORE_MENU` sums the section badges,
     * skipping null sections, and yields 0 without a menu.
     */
    public int countForNavItem(NavAction action) {
        ActionType type = action.type;
        if (type == ActionType.PICKED) {
            if (action.categoryId > 0) {
                return countForSource(BadgeSourceCache.buttonsSource(true), action.categoryId);
            }
        } else {
            if (type == ActionType.HOME || type == ActionType.DASHBOARD) {
                return sourceTotal(BadgeSourceCache.buttonsSource(false));
            } else if (type == ActionType.DASHBOARD_PLUS) {
                return sourceTotal(BadgeSourceCache.dashboardPlusSource());
            } else if (type == ActionType.MORE_MENU) {
                MenuConfig menuConfig = MoreMenuManager.getInstance().getMenu();
                if (menuConfig != null) {
                    int count = 0;
                    for (int i = 0; i < menuConfig.getSectionCount(); i++) {
                        MenuSection section = menuConfig.getSection(i);
                        if (section != null)
                            count += section.getBadgeCount();
                    }
                    return count;
                }
            }
        }
        return 0;
    }

    public int countForSource(Object source, int categoryId) {
        // When there are neither server nor local counts, returns 0 without creating a calculator,
        // so trees are built only once counts exist.
        if (serverCounts.size() > 0 || badges.size() > 0) {
            BadgeCalculator calculator = sources.getCalculator(source);
            if (calculator != null)
                return calculator.getCount(categoryId);
        }
        return 0;
    }

    /**
     * Example: server count 4 and local count 2 give 6. The lock on the server map is held while
     * `localCount` takes the lock on the badges array.
     */
    public int totalCount(int categoryId) {
        synchronized (serverCounts) {
            Integer serverCount = serverCounts.get(categoryId);
            if (serverCount == null)
                serverCount = 0;
            return serverCount + BadgeManager.getInstance().localCount(categoryId);
        }
    }

    public int sourceTotal(Object source) {
        if (serverCounts.size() > 0 || badges.size() > 0) {
            BadgeCalculator calculator = sources.getCalculator(source);
            if (calculator != null)
                return calculator.getTotal();
        }
        return 0;
    }

    /**
     * A zero count is ignored. The first increment for a category creates its record, and every
     * call saves the record.
     */
    public void increment(int categoryId, int count) {
        if (count != 0) {
            synchronized (badges) {
                Badge badge = badges.get(categoryId);
                if (badge == null) {
                    badge = new Badge(mallId, tenantId, categoryId);
                    badges.put(categoryId, badge);
                }
                badge.add(count);
                badge.save();
                Logger.log("BadgeCounts", "badgeIncrement: " + badge.increment);
            }
        }
    }

    /**
     * Acts only when the account changes. Clearing the calculators makes the next query rebuild
     * them, and server counts stay empty until the next fetch.
     */
    public void onLogin(int mallId, int tenantId) {
        synchronized (badges) {
            if (this.mallId != mallId || this.tenantId != tenantId) {
                Logger.log("BadgeCounts", "onLogin: " + mallId + ", " + tenantId);
                this.mallId = mallId;
                this.tenantId = tenantId;
                badges.clear();
                for (Badge badge : Badge.findAll(mallId, tenantId))
                    badges.put(badge.getId(), badge);
                sources.clearCache();
                serverCounts.clear();
            }
        }
    }

    /**
     * Clears local records in memory and storage; server counts and cached calculators are left as
     * they are.
     */
    public void clearAll() {
        synchronized (badges) {
            badges.clear();
            Badge.deleteAll();
        }
    }

    /**
     * Expects `{"results":[{"id":n,"count":n}, ...]}`. A parse error stops at the failing entry
     * and keeps the entries read before it. Recalculation runs in either case.
     */
    public void applyServerCounts(JSONObject json) {
        serverCounts.clear();
        try {
            JSONArray results = json.getJSONArray("results");
            for (int ri = 0; ri < results.length(); ++ri) {
                JSONObject result = results.getJSONObject(ri);
                putServerCount(result.getInt("id"), result.getInt("count"));
            }
        }
        catch (JSONException ignored) { MallcommApplication.reportError(ignored); }
        refreshSources();
    }

    public void putServerCount(int categoryId, int count) {
        synchronized (serverCounts) {
            serverCounts.put(categoryId, count);
        }
    }



    /**
     * The JVM initializes `Holder` once, on first access, so the instance and its account lookup
     * are created by the first `getInstance` call.
     */
    public static BadgeManager getInstance() {
        return Holder.INSTANCE;
    }

    public static void fetch() {
        fetchFromServer(MallcommApplication.getInstance(), null);
    }

    /**
     * `compute` performs the request and returns an empty object on failure, so `deliver` still
     * applies (empty) counts and notifies. Exceptions thrown during delivery are reported instead
     * of propagated.
     */
    public static void fetchAsync(Context context, Callback done) {
        TaskDispatcher.getInstance().submitResultTask(new ResultTask<JSONObject>() {
            @Override
            public JSONObject compute() {
                try {
                    CentreHelper centre = new CentreHelper(context);
                    String url = centre.buildApiUrlDefault("categories/badges");
                    return JsonHttpHelper.getJson(url);
                }
                catch (Exception ignored) { MallcommApplication.reportError(ignored); }
                return new JSONObject();
            }

            @Override
            public void deliver(JSONObject json) {
                try {
                    getInstance().applyServerCounts(json);
                    notifyUpdated(done);
                }
                catch (Exception ignored) { MallcommApplication.reportError(ignored); }
            }
        });
    }

    // Lazily created singleton holder
    private static class Holder {
        private static final BadgeManager INSTANCE = new BadgeManager();
    }

    /**
     * Drops every calculator, so the next query rebuilds trees from the current category lists.
     */
    public void resetSources() {
        sources.clearCache();
    }

    /**
     * Recomputes the sums of the existing calculators only; their tree shapes are kept.
     */
    public void refreshSources() {
        sources.recalculateAll();
    }

    public interface Callback {
        void onComplete();
    }
}
