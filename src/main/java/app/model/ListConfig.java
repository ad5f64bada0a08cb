/*
 * Holds a category's list settings parsed from its "config" JSON and exposes them through
 * Category.CategoryView. parse copies only the keys that are present onto a fresh instance whose
 * field defaults stand in for the rest, keeps the raw text, and builds the feed and display maps
 * from the same top-level object. For null or empty input it returns one shared EMPTY instance
 * instead of null, so callers that change a config must first replace the shared one, as
 * Category.getConfig does.
 */
package app.model;

import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import app.data.ContentType;

import app.invite.MapHash;

public class ListConfig implements Category.CategoryView
{
	public List<String> categories = Collections.emptyList();
	/**
	 * Shared sentinel; Category compares against it by identity, so nothing should be written to
	 * it.
	 */
	private static final ListConfig EMPTY = new ListConfig();

	public String rawJson;
	public int listLimit = 0;
	/**
	 * The default depends on the app type; "list_refine_popup_menu" overrides it only when that
	 * key is present.
	 */
	public boolean refinePopupMenu = AppTypeHelper.isAppTypeR();
	public boolean detailsPageSwiping = true;
	public String loyaltyCentre;
	public MapHash display;
	public FeedConfig feed;
	public boolean enabled = true;

	public static ListConfig parse(JSONObject json)
	{
		if (json != null && json.length() > 0) {
			ListConfig config = new ListConfig();
			config.rawJson = json.toString();
			// Only the first of the three keys present is read, in this order; for example, when
			// "list_categories" exists, "item_list_categories" is ignored.
			if (json.has("list_categories")) {
				config.categories = JsonHttpHelper.optStringList(json, "list_categories", config.categories);
			} else if (json.has("store_list_categories")) {
				config.categories = JsonHttpHelper.optStringList(json, "store_list_categories", config.categories);
			} else if (json.has("item_list_categories")) {
				config.categories = JsonHttpHelper.optStringList(json, "item_list_categories", config.categories);
			}
			if (json.has("list_limit")) {
				config.listLimit =  JsonHttpHelper.optIntOrDefault(json, "list_limit", 0);
			}
			if (json.has("list_refine_popup_menu")) {
				config.refinePopupMenu = JsonHttpHelper.optBooleanOrDefault(json, "list_refine_popup_menu", config.refinePopupMenu);
			}
			if (json.has("list_details_page_swiping")) {
				config.detailsPageSwiping = JsonHttpHelper.optBooleanOrDefault(json, "list_details_page_swiping", true);
			}
			if (json.has("segue_centre_loyalty")) {
				config.loyaltyCentre = JsonHttpHelper.optStringOrEmpty(json, "segue_centre_loyalty");
			}

			// The display map and the feed are both read from the whole config object, not from a
			// sub-object.
			config.display = MapHash.fromJson(json);

			config.feed = FeedConfig.parse(json);

			return config;
		}
		// Null or {} returns the shared empty config; its rawJson is null, which getRawJson
		// reports as "".
		return getEmpty(); // shared empty config instead of null
	}

	public PluginType getContentType()
	{
		// Null when there is no feed or its content type is unsupported; otherwise the segue type
		// derived from the feed's view type, which Category uses to override its route type.
		return ((feed == null || feed.getContentType() == ContentType.unsupported) ? null : feed.getSegueType());
	}

	public static ListConfig getEmpty()
	{
		return EMPTY;
	}

	@Override
	public List<String> getCategories()
	{
		return this.categories;
	}

	@Override
	public String getLoyaltyCentre() { return this.loyaltyCentre; }

	@Override
	public boolean isDetailsPageSwiping() { return detailsPageSwiping; }

	@Override
	public String getRawJson()
	{
		return this.rawJson == null ? "" : this.rawJson;
	}

	@Override
	public boolean isRefinePopupMenu() { return this.refinePopupMenu; }

	@Override
	public FeedConfig getFeed() { return this.feed; }

	@Override
	public int getListLimit() { return this.listLimit; }

	/**
	 * Whether details pages swipe across the list's items: off when the config turns swiping off
	 * or the category disables it (favourites).
	 */
	@Override
	public boolean isEnabled() { return this.enabled && this.detailsPageSwiping; }
}
