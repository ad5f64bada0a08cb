/*
 * Holds the category tree for the current profile in a single shared instance. Every tree query
 * reads the root under the instance lock and yields null or an empty list while no root is held.
 * fetch pulls the tree from the API; on success, handleResponse builds a root Category from the
 * returned JSON children, stores the whole tree in the local database and installs it as root. If
 * the fetch fails without an unauthorised status while no root is held, restoreCategories rebuilds
 * the tree from the database rows linked to the profile summary, and CategoryLoadCallback installs
 * it. ensureLoaded runs the same restore and waits on it when no root is held.
 */
package com.fenvaza.mallcomm.api.managers;

import android.util.SparseArray;

import app.api.ApiEndpoints;
import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.Callback;
import apiresponse.ResponseHandler;
import apiresponse.ResponseStatus;
import app.badge.BadgeManager;
import app.badge.BadgeSourceCache;
import app.dashboard.DashboardAction;
import app.dashboard.DashboardItem;
import app.invite.ItemList;
import app.model.Category;
import app.summary.ItemSummary;

import com.j256.ormlite.stmt.QueryBuilder;
import com.fenvaza.mallcomm.DataBaseWithORM.DBCategory;
import com.fenvaza.mallcomm.DataBaseWithORM.DBCategoryAccountConnection;
import com.fenvaza.mallcomm.DataBaseWithORM.DataBaseHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class CategoryManager extends BaseManager {
    private static final String TAG = "CategoryManager";

    /**
     * Top of the category tree. It is null until a fetch or restore sets it, and clearRoot sets it
     * back to null; access goes through the synchronized getRoot, setRoot and initRoot.
     */
    private Category root;
    /**
     * Gates both the log helper and the summary that setRoot logs.
     */
    private static boolean debug;

    private CategoryManager() {
    }

    public static CategoryManager getInstance() {
        return CategoryManagerHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialised on the first
     * getInstance call, and class initialisation runs once, so concurrent first calls still share
     * one manager.
     */
    private static class CategoryManagerHolder {

        private static final CategoryManager INSTANCE = new CategoryManager();
    }

    private synchronized Category getRoot() {
        return root;
    }

    /**
     * Package-private so CategoryLoadCallback can install a restored tree. It always overwrites
     * and accepts null. With debug on, a root holding 12 children logs "SET ROOT [ 12 CHILDREN ]".
     */
    final synchronized void setRoot(Category root) {
        if (debug) {
            String msg = "SET ROOT ";
            if (root != null) {
                if (root.getChildren() != null) {
                    msg += "[ " + root.getChildren().size() + " CHILDREN ]";
                } else {
                    msg += "[NULL CHILDREN]";
                }
            } else {
                msg += "[ Null Root ]";
            }
            log(msg);
        }

        this.root = root;
    }

    /**
     * Only fills an empty root, so a tree installed by another path while the database restore was
     * running is kept rather than replaced by stored data.
     */
    private synchronized void initRoot(Category root) {
        if (this.root == null) {
            this.root = root;
        }
    }

    public synchronized void clearRoot() {
        setRoot(null);
    }

    /**
     * Name matching is delegated to the root's findByName; with no root the result is an empty
     * list.
     */
    public synchronized List<Category> search(String searchTerm) {
        Category root = getRoot();

        return root != null
                ? root.findByName(searchTerm)
                : Collections.emptyList();
    }

    /**
     * Does nothing when a root is already held. Otherwise it starts a database restore and calls
     * getResult on the request so this call waits for that request.
     */
    public synchronized void ensureLoaded() {

        if (getRoot() == null) {
            // The summary's thirdValue and fourthValue pick which stored connection rows belong to
            // this profile (localId and roleId in restoreCategories).
            ItemSummary summary = ProfileHelper.getInstance().buildSummary();
            log("Ensure Loaded - " + summary.toString());

            loadAsync(summary, new Callback<Category>() {
                @Override
                public void onResult(Category result) {

                    initRoot(result);
                }
            }).getResult();
        }
    }

    /**
     * Negative ids are not looked up in the tree but built by PluginType; id 0 and a missing root
     * both give null.
     */
    public synchronized Category findById(int id) {

        if (id < 0) {
            return PluginType.buildItem(id, null);
        }

        Category rtn = null;

        Category root = getRoot();

        if (root != null && id != 0) {

            rtn = root.findById(id);
        }

        return rtn;
    }

    /**
     * Returns the first node the selector accepts, as found by the root's findFirst, or null when
     * nothing matches or no root is held.
     */
    public synchronized Category findCategory(Category.CategoryFilter selector) {
        Category rtn = null;

        Category root = getRoot();

        if (root != null) {

            rtn = root.findFirst(selector);
        }

        return rtn;
    }

    public synchronized List<Category> findCategories(Category.CategoryFilter selector) {
        Category root = getRoot();

        return root != null
                ? root.findAll(selector)
                : Collections.emptyList();
    }

    /**
     * This and listVisibleCategories differ only in the flag passed to getVisibleChildren: true
     * here, false there.
     */
    public synchronized List<Category> listCategories() {
        Category root = getRoot();

        return root != null
                ? root.getVisibleChildren(true)
                : Collections.emptyList();
    }

    public synchronized List<Category> listVisibleCategories() {
        Category root = getRoot();

        return root != null
                ? root.getVisibleChildren(false)
                : Collections.emptyList();
    }

    /**
     * Collects, in dashboard order, the categories behind PickedAction items that are marked
     * category-only. Ids that findById cannot resolve are skipped, and negative ids are built
     * through PluginType rather than looked up. With no dashboard loaded the result is empty.
     */
    public synchronized List<Category> getCategoriesForDashboard() {
        ItemList dashboard = DashboardPlusManager.getInstance().getDashboard();

        if (dashboard != null) {
            List<Category> rtn = new ArrayList<>();

            for (DashboardItem item : dashboard.getItems()) {
                if (item.getAction() instanceof DashboardAction.PickedAction) {

                    DashboardAction.PickedAction action = (DashboardAction.PickedAction) item.getAction();
                    if (action.isCategoryOnly()) {
                        Category category = findById(action.getCategoryId());
                        if (category != null) {
                            rtn.add(category);
                        }
                    }
                }
            }

            return rtn;
        }

        return Collections.emptyList();
    }

    /**
     * Starts an API request for one category and hands the response to checkResponse; the held
     * tree is not changed here.
     */
    public synchronized AsyncRequest<Category> loadById(int id) {

        return ApiEndpoints.CategoryApi.getCategory(id).start(CategoryManager::checkResponse);
    }

    private static void checkResponse(ApiResponse<Category> response) {
        Category category = response.getValue();

    }

    /**
     * Only the category's id is used, so the argument must not be null.
     */
    public synchronized AsyncRequest<Category> loadByCategory(Category category) {

        return loadById(category.getId());
    }

    /**
     * The response value is passed on even when it is null, so callbacks must cope with a missing
     * tree.
     */
    private static void deliver(Callback<Category> callback, ApiResponse<Category> response) {

        Category category = response.getValue();

        if (callback != null) {

            callback.onResult(category);
        }
    }

    /**
     * restoreCategories runs as the request's provider, and its response is then unpacked by
     * deliver into the callback.
     */
    private synchronized AsyncRequest<Category> loadAsync(ItemSummary summary, Callback<Category> callback) {

        return new AsyncRequest<Category>(() -> {
            return restoreCategories(summary);
        }).start(response -> {
            deliver(callback, response);
        });
    }

    /**
     * The request runs asynchronously and its response goes to handleResponse, which decides
     * whether to install the tree, fall back to the database, or just notify.
     */
    public synchronized AsyncRequest<Category> fetch(final ResponseHandler handler) {

        return ApiEndpoints.CategoryApi.getCategories().startAsync(response -> {
            handleResponse(handler, response);
        });
    }

    /**
     * There are three outcomes. Success stores and installs the tree. A non-unauthorised failure
     * with no root hands off to the database restore and returns early. Any other case skips
     * straight to the badge refresh and the handler.
     */
    private void handleResponse(ResponseHandler handler, ApiResponse<Category> response) {

        if (response.isSuccess()) {
            JSONArray children = response.getJsonArray();

            // A successful response without a children array changes nothing stored, but the badge
            // refresh and the handler still run.
            if (children != null) {
                Category category = Category.fromChildren(children);

                ItemSummary summary = ProfileHelper.getInstance().buildSummary();
                log("Store Categories - " + summary.toString());

                // Saving before setRoot keeps a copy keyed to this profile's summary, which a
                // later failed fetch can restore.
                saveTree(summary, category);
                setRoot(category);
            }
        } else if (!response.isUnauthorised() && getRoot() == null) {
            // fall back to the categories stored in the local database
            loadAsync(ProfileHelper.getInstance().buildSummary(), new CategoryLoadCallback(this, handler, response));
            return;
        }

        // Reached after a success or after a failure that did not fall back; the fallback path
        // relies on CategoryLoadCallback to notify instead.
        BadgeManager.fetchAsync(MallcommApplication.getInstance(), () -> {
            refreshCache();
        });

        if (handler != null) {
            handler.handle(response);
        }
    }

    /**
     * Badge sources are reset first, then totals are recomputed for both button sources (flag
     * false and true) and for the dashboard-plus source.
     */
    private static void refreshCache() {
        BadgeManager.getInstance().resetSources();

        BadgeManager.getInstance().sourceTotal(BadgeSourceCache.buttonsSource(false));
        BadgeManager.getInstance().sourceTotal(BadgeSourceCache.buttonsSource(true));
        BadgeManager.getInstance().sourceTotal(BadgeSourceCache.dashboardPlusSource());
    }

    /**
     * Each node is saved in its own request, and saveCategory calls back here for every child, so
     * the whole subtree is written depth-first.
     */
    private synchronized void saveTree(ItemSummary summary, final Category category) {

        new AsyncRequest<Boolean>(() -> {
            return saveCategory(category, summary);
        }).run();
    }

    /**
     * Writes the category row and its connection row for this profile. Children are only reached
     * after both parent rows were saved; any exception is reported and gives an Unknown response.
     */
    private ApiResponse saveCategory(Category category, ItemSummary summary) {
        try {
            new DBCategory(category).save();
            new DBCategoryAccountConnection(category, summary.thirdValue, summary.fourthValue).save();

            List<Category> children = category.getChildren();
            if (children != null) {
                for (Category child : children) {
                    saveTree(summary, child);
                }
            }

            return ResponseStatus.Success.toResponse();
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }

        return ResponseStatus.Unknown.toResponse();
    }

    /**
     * Rebuilds the tree in two passes: first a Category is created for every stored row linked to
     * the profile, then parents are linked to children by stored child ids.
     */
    private static ApiResponse restoreCategories(ItemSummary summary) {
        DataBaseHelper context = DataBaseHelper.getInstance();
        try {
            log("Restore Categories - " + summary.toString());

            // Subquery selecting the category ids of connection rows whose localId and roleId
            // match the summary, ordered by categoryOrder.
            QueryBuilder<DBCategoryAccountConnection, Integer> categoryAccountQueryBuilder = context.getCategoryAccountDao().queryBuilder();
            categoryAccountQueryBuilder.where().eq("localId", summary.thirdValue).and().eq("roleId", summary.fourthValue);
            categoryAccountQueryBuilder.orderBy("categoryOrder", true);
            categoryAccountQueryBuilder.selectColumns("categoryId");

            QueryBuilder<DBCategory, Integer> categoryQueryBuilder = context.getCategoryDao().queryBuilder();
            // Only categories whose id appears in the subquery are fetched, so rows saved for
            // other profiles are ignored.
            categoryQueryBuilder.where().in("id", categoryAccountQueryBuilder);

            log(categoryQueryBuilder.prepareStatementString());

            log("Fetch DBCategory objects");

            List<DBCategory> dbCategories = categoryQueryBuilder.query();
            log("Fetched " + dbCategories.size() + " categories");

            log("Create Category instances");

            SparseArray<Category> categories = new SparseArray<>();

            for (DBCategory dbCategory : dbCategories) {

                // The connection row is needed because categoryOrder and permission_to_view live
                // on it, not on the category row.
                DBCategoryAccountConnection connection = DBCategoryAccountConnection.find(
                        dbCategory.id,
                        summary.thirdValue,
                        summary.fourthValue);

                if (connection != null) {
                    Category category = toCategory(dbCategory, connection);
                    if (category != null) {
                        // Keyed by category id so the linking pass can resolve child ids directly.
                        categories.append(category.id, category);
                    } else {
                        log("Category recombine failed " + dbCategory.id);
                    }
                } else {
                    log("Category connection not found " + dbCategory.id);
                }
            }

            log("Link children");

            // Child ids with no restored category, for example ones not linked to this profile,
            // are skipped, so the rebuilt tree holds only this profile's categories.
            for (DBCategory dbCategory : dbCategories) {

                Category dst = categories.get(dbCategory.id);
                if (dst != null) {

                    List<Integer> childIds = dbCategory.getChildIds();
                    if (childIds.size() > 0) {
                        dst.ensureChildCapacity(childIds.size());
                        for (Integer id : childIds) {
                            Category child = categories.get(id);
                            if (child != null) {
                                dst.addChild(child);
                            }
                        }
                    }
                }
            }

            // The root is the restored category with id 0. Example: rows 0, 5 and 7, where row 0
            // lists children [5, 7], give a root with two children. Without a row 0 the value is
            // null even though the status is Success.
            ApiResponse rsp = ResponseStatus.Success.toResponse();
            rsp.setValue(categories.get(0));

            return rsp;

        } catch (Exception e) {
            MallcommApplication.reportError(e);
        } finally {
            // Runs on both the success and the exception path.
            DataBaseHelper.release();
        }

        return ResponseStatus.Unknown.toResponse();
    }

    /**
     * Returns null unless both arguments are present and refer to the same category id.
     */
    private static Category toCategory(DBCategory category, DBCategoryAccountConnection connection) {

        if (category != null && connection != null && category.id == connection.categoryId) {
            Category rtn = new Category();

            rtn.id = category.id;
            rtn.parentId = category.parent_categoryid;
            rtn.policyId = category.policy_id;
            rtn.name = category.name;
            rtn.setTypeName(category.type);
            rtn.icon = category.icon;
            rtn.colour = category.colour;
            rtn.orderBy = category.orderby;
            rtn.url = category.url;
            rtn.dataJson = category.data_json;
            rtn.alertTitle = category.alert_title;
            rtn.alertMessage = category.alert_message;

            // Stored flags are integers: only 1 reads as true, and any other value, such as 0 or
            // 2, reads as false.
            rtn.approvedUsersOnly = category.approved_users_only == 1;
            rtn.approved2UsersOnly = category.approved2_users_only == 1;
            rtn.hidden = category.hidden == 1;
            rtn.showItemAge = category.show_item_age == 1;

            // categoryOrder is filled from the connection's categoryOrder, the same column the
            // restore query sorts by.
            rtn.categoryOrder = connection.categoryOrder;
            rtn.permissionToView = connection.permission_to_view == 1;

            rtn.parseConfig(category.getConfig());

            return rtn;
        }

        return null;
    }

    /**
     * Only writes when debug is on, so restore tracing costs nothing otherwise.
     */
    private static void log(String s) {
        if (debug) {
            Logger.debug(TAG, s);
        }
    }

}
