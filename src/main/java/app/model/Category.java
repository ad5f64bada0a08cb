/*
 * Holds one node of a category tree built from JSON, together with its list settings and share
 * rules. fromJson builds a node, drops it when isValid fails, and recurses into "children" through
 * addChildren, which links each child to its parent and numbers it. findFirst and findAll walk the
 * tree depth-first with a CategoryFilter, and findById and findByName are built on them. The
 * content type is derived lazily from typeName and cached. The list config can be replaced by the
 * feed type of a Mallcomm-feeds category while it is being parsed.
 */
package app.model;

import android.graphics.Color;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fragments.BaseFragment;

import app.links.LinkText;

import apiresponse.ApiResponse;

import app.util.Valued;

public class Category implements Valued
{
	public int id;
	public int parentId;
	public int policyId;
	public String name = "";
	/**
	 * typeName and contentTypeCache are kept in step: setTypeName clears the cache so that
	 * getContentType derives it again, and setContentType sets both.
	 */
	private String typeName;
	private PluginType contentTypeCache;
	public String icon;
	public int colour;
	public int categoryOrder;
	public String orderBy;
	public String url;
	public String dataJson;
	public String alertTitle;
	public String alertMessage;
	public boolean permissionToView;
	public boolean approvedUsersOnly;
	public boolean approved2UsersOnly;
	public boolean hidden;
	public boolean showItemAge;
	public DashboardButton theme;
	public QuickShareConfig quickShare;

	public Category parent;

	/**
	 * Null until children are parsed or added; getChildren returns it as is, while
	 * getVisibleChildren and getChildIds return an empty list in that case.
	 */
	private List<Category> children = null;
	/**
	 * Starts as the shared empty ListConfig; getConfig swaps in a private instance on first use,
	 * so edits never reach the shared one.
	 */
	private ListConfig config = ListConfig.getEmpty();

	public Category()
	{
	}

	/**
	 * childOrder starts at this node's categoryOrder and rises per child, so siblings get orders
	 * categoryOrder, categoryOrder+1, ...; e.g. an order-0 parent gives its three children 0, 1, 2.
	 * Invalid children are skipped and failures reported without stopping the loop.
	 */
	private void addChildren(JSONArray children)
	{
		if (children != null) {
			int childCount = children.length();
			this.children = new ArrayList<>(childCount);
			int childOrder = this.categoryOrder;
			for (int i = 0; i < childCount; i++) {
				try {
					Category child = Category.fromJson(children.getJSONObject(i));
					if (child != null) {
						child.parent = this;
						child.categoryOrder = childOrder++;
						this.children.add(child);
					}
				} catch (Exception e) {
					MallcommApplication.reportError(e);
				}
			}
		}
	}

	/**
	 * Builds a nameless root whose categoryOrder is 0, so top-level children get orders 0, 1, 2…;
	 * the root itself fails isValid because it has no name or type.
	 */
	public static Category fromChildren(JSONArray children)
	{
		Category category = new Category();
		category.addChildren(children);
		return category;
	}

	/**
	 * Returns null when "id" is absent or the parsed node fails isValid, for example {"id":5} with
	 * no name; its parsed children are dropped along with it.
	 */
	public static Category fromJson(JSONObject json)
	{
		if (json != null && json.has("id")) {
			Category category = new Category(json);
			if (category.isValid()) {
				return category;
			}
		}
		return null;
	}

	public ListConfig getConfig()
	{
		// Identity comparison with the shared sentinel, so a config parsed from real JSON is kept
		// as it is.
		if (this.config == ListConfig.getEmpty()) {
			this.config = new ListConfig();
		}
		return this.config;
	}

	public void setContentType(PluginType contentType)
	{
		this.contentTypeCache = contentType;
		this.typeName = contentType.toString();
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
		this.contentTypeCache = null;
	}

	/**
	 * Unlike addChildren, this leaves the child's categoryOrder untouched.
	 */
	public void addChild(Category child)
	{
		if (children == null) {
			children = new ArrayList<>();
		}
		children.add(child);
		child.parent = this;
	}

	/**
	 * Only allocates when no list exists yet; an existing list is not resized.
	 */
	public void ensureChildCapacity(int capacity)
	{
		if (children == null) {
			children = new ArrayList<>(capacity);
		}
	}

	/**
	 * Pre-order, depth-first: this node is tested before its children, and the children in list
	 * order, so the first match in that order wins.
	 */
	public Category findFirst(CategoryFilter filter)
	{
		if (filter.matches(this)) {
			return this;
		}
		if (children != null) {
			for (Category child : children) {
				Category childMatch = child.findFirst(filter);
				if (childMatch != null) {
					return childMatch;
				}
			}
		}
		return null;
	}

	/**
	 * Same traversal order as findFirst, but it collects every match, including this node.
	 */
	public List<Category> findAll(CategoryFilter filter)
	{
		List<Category> resultList = new ArrayList<>();
		if (filter.matches(this)) {
			resultList.add(this);
		}
		if (children != null) {
			for (Category child : children) {
				resultList.addAll(child.findAll(filter));
			}
		}
		return resultList;
	}

	// Convenience methods
	public boolean isRss() { return getContentType() == PluginType.segue_rss; }
	public String getName() { return name; }
	public int getPolicyId() { return policyId; }
	public QuickShareConfig getQuickShare() { return quickShare; }
	public PluginType getContentType()
	{
		if (contentTypeCache == null) {
			contentTypeCache = PluginType.fromRoute(typeName);
		}
		return contentTypeCache;
	}
	public String getTypeName() { return typeName; }
	public boolean hasName() { return name.length() > 0; }
	public boolean hasPolicy() { return policyId > 0; }

	/**
	 * Builds a new list on each call; passing true returns all children, hidden ones included.
	 */
	public List<Category> getVisibleChildren(boolean ignoreHidden)
	{
		if (children != null &&	children.size() > 0) {
			List<Category> result = new ArrayList<>(children.size());
			for (Category child : children) {
				if (!child.hidden || ignoreHidden) {
					result.add(child);
				}
			}
			return result;
		}
		return Collections.emptyList();
	}

	public List<Category> getChildren()
	{
		return children;
	}

	public List<Integer> getChildIds()
	{
		if (children != null && children.size() > 0) {
			List<Integer> result = new ArrayList<>(children.size());
			for (Category child : children) {
				result.add(child.id);
			}
			return result;
		}
		return Collections.emptyList();
	}

	public String getNameIfValid()
	{
		return isValid() ? name : null;
	}

	public String getTitle(BaseFragment fragment)
	{
		// A valid home-list category returns the literal "$LOGO$" marker instead of its name when
		// the host activity shows a logo title; an invalid category gives null.
		return isValid() ? (getContentType().isHomeList() && fragment.getHostActivity().showsLogoTitle() ? "$LOGO$" : name) : null;
	}

	public String getTitleOr(ContentItem item)
	{
		return isValid() ? name : item.getDisplayTitle();
	}

	/**
	 * Id 0 is never valid; a negative id passes only for app-section content types, so id -3 with
	 * any other type fails.
	 */
	public boolean isValid()
	{
		return LinkText.hasText(name) && LinkText.hasText(typeName) && (id > 0 || (id < 0 && getContentType().isAppSection()));
	}

	@Override
	public int value()
	{
		return id;
	}

	public int getId()
	{
		return id;
	}

	public CategoryView getConfigView()
	{
		// Returns the field directly, so before getConfig or a parse this is the shared empty
		// config.
		return config;
	}

	public Category(int id)
	{
		this.id = id;
	}

	public Category(JSONObject json)
	{
		if (json != null) {
			// The first key of each pair wins, and the second is read only as its default; the
			// same rule applies to the policy id.
			id = JsonHttpHelper.optIntOrDefault(json, "id", 0);
			parentId = JsonHttpHelper.optIntOrDefault(json, "parent_category_id", JsonHttpHelper.optIntOrDefault(json, "parent_categoryid", 0));
			policyId = JsonHttpHelper.optIntOrDefault(json, "policyid", JsonHttpHelper.optIntOrDefault(json, "policy_id", 0));
			name = JsonHttpHelper.optStringOrEmpty(json, "name");
			typeName = JsonHttpHelper.optStringOrEmpty(json, "type");
			icon = JsonHttpHelper.optStringOrEmpty(json, "icon");
			colour = JsonHttpHelper.optColorOrDefault(json, "colour", Color.BLACK);
			orderBy = JsonHttpHelper.optStringOrEmpty(json, "orderby");
			url = JsonHttpHelper.optStringOrEmpty(json, "url");
			dataJson = JsonHttpHelper.optStringOrEmpty(json, "data_json");
			alertTitle = JsonHttpHelper.optStringOrEmpty(json, "alert_title");
			alertMessage = JsonHttpHelper.optStringOrEmpty(json, "alert_message");
			permissionToView = JsonHttpHelper.optFlag(json, "permission_to_view");
			approvedUsersOnly = JsonHttpHelper.optFlag(json, "approved_users_only");
			approved2UsersOnly = JsonHttpHelper.optFlag(json, "approved2_users_only");
			hidden = JsonHttpHelper.optFlag(json, "hidden");
			showItemAge = JsonHttpHelper.optFlag(json, "show_item_age");

			// The config must be parsed before the type check, because for Mallcomm feeds a
			// supported feed's segue type replaces the route type read from "type"; without a
			// supported feed, the route type stays.
			config = ListConfig.parse(JsonHttpHelper.optJsonObject(json, "config"));
			if (getContentType().isMallcommFeeds()) {
				PluginType listType = config.getContentType();
				if (listType != null) {
					setContentType(listType);
				}
			}
			if (JsonHttpHelper.optJsonObject(json, "theme") != null) {
				theme = new DashboardButton(this, JsonHttpHelper.optJsonObject(json, "theme"));
			}

			JSONArray quickShareConfig = JsonHttpHelper.optJsonArray(json, "quickshare_config");
			if (quickShareConfig != null) {
				quickShare = new QuickShareConfig(quickShareConfig);
			}

			// categoryOrder is never read from JSON, so it is still 0 here and the children are
			// numbered 0, 1, 2…; when this node becomes a child, its parent changes only this
			// node's order and not its children's.
			addChildren(JsonHttpHelper.optJsonArray(json, "children"));
		}
	}

	public Category(ApiResponse<Category> response)
	{
		// A failed response passes null, which leaves id 0 and an empty name, so the result fails
		// isValid.
		this(response.isSuccess() ? response.getResultObject() : null);
	}

	public interface CategoryFilter
	{
		boolean matches(Category category);
	}

	private static boolean matchesId(int category_id, Category category)
	{
		return category.id == category_id;
	}

	public Category findById(final int category_id)
	{
		return findFirst(category -> matchesId(category_id, category));
	}

	private static boolean matchesName(String category_name, Category category)
	{
		return LinkText.containsIgnoreCase(category.name, category_name);
	}

	public List<Category> findByName(final String category_name)
	{
		return findAll(category -> matchesName(category_name, category));
	}

	/**
	 * Replaces the config outright; null or empty JSON installs the shared empty config.
	 */
	public ListConfig parseConfig(JSONObject json)
	{
		config = ListConfig.parse(json);
		return config;
	}

	public interface CategoryView
	{
		List<String> getCategories();
		String getLoyaltyCentre();
		boolean isDetailsPageSwiping();
		String getRawJson();
		boolean isRefinePopupMenu();
		FeedConfig getFeed();
		int getListLimit();
		boolean isEnabled();
	}
}
