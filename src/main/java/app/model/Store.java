/*
 * Parses a store from server JSON, trimming its text fields and defaulting empty ones. parseList
 * keeps only valid stores in an unmodifiable list. accepts filters by exact, case-insensitive tag
 * equality. matches searches the label, subtitle, brand name and tags for free text; hasAnyTag
 * builds on accepts. value() exposes localId as the store's sort or selection key.
 */
package app.model;

import app.links.LinkText;
import app.registration.RegistrationGroup;
import app.util.StringMatcher;
import app.util.Valued;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A store parsed from server JSON; accepts filters by tag, matches by text.
 */
public class Store implements Valued, StringMatcher {

    public final int localId;
    public final int centreId;
    public final String storeName;
    public final String label;
    public final String brandName;
    public final String subtitle;
    public final List<String> storeDomains;
    public final List<String> tags;
    public final String logo;
    public final String logoThumb;
    public final long createdDate;
    public final long modifiedDate;
    public final AppChannel options;
    public final RegistrationGroup registrationGroup;
    
    public Store(JSONObject jo)
    {
        localId = JsonHttpHelper.optIntFromAny(jo, "localid", "local_id", "id");
        centreId = JsonHttpHelper.optIntFromAny(jo, "centreid", "centre_id");
        storeName = JsonHttpHelper.optStringOrEmptyFromAny(jo, "store_name", "name");
        // The label falls back to storeName when store_label is blank after trimming.
        label = LinkText.defaultIfBlank(
                JsonHttpHelper.optTrimmedString(jo, "store_label", ""), storeName);
        brandName = JsonHttpHelper.optTrimmedString(jo, "brand_name", "");
        subtitle = JsonHttpHelper.optTrimmedString(jo, "subtitle", "");
        storeDomains = JsonHttpHelper.optStringList(jo, "store_domains", Collections.emptyList());
        tags = JsonHttpHelper.optStringList(jo, "tags", Collections.emptyList());
        logo = JsonHttpHelper.optTrimmedString(jo, "logo", "");
        logoThumb = JsonHttpHelper.optTrimmedString(jo, "logo_thumb", "");
        createdDate = JsonHttpHelper.optLongParsed(jo, "createddate");
        modifiedDate = JsonHttpHelper.optLongParsed(jo, "modifieddate");
        options = AppChannel.fromJson(jo);
        registrationGroup = new RegistrationGroup(JsonHttpHelper.optJsonObject(jo, "registration_group"));
    }

    /**
     * A null or empty array gives an immutable empty list. Entries that are not objects, and
     * stores failing isValid, are dropped without error.
     */
    public static List<Store> parseList(JSONArray ja) {
        if (ja != null && ja.length() > 0) {
            List<Store> storeList = new ArrayList<>();
            for (int i = 0; i < ja.length(); ++i) {
                JSONObject jo = JsonHttpHelper.optJsonObjectAt(ja, i);
                if (jo != null) {
                    Store store = new Store(jo);
                    if (store.isValid()) {
                        storeList.add(store);
                    }
                }
            }
            return Collections.unmodifiableList(storeList);
        }
        return Collections.emptyList();
    }

    @Override
    public boolean accepts(String filter) {
        // A null filter accepts every store.
        if (filter == null) return true;

        // conditions for inclusion:
        //  - tag list contains the filter (case insensitive)
        for (String tag : tags) {
            // The tag must equal the filter exactly, apart from case. A filter "caf" does not
            // match the tag "Cafe".
            if (filter.equalsIgnoreCase(tag)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean matches(String query) {
        // A null query returns true, matching every store like a null filter.
        if (query == null) return true;
        
        // conditions for exclusion
        // - store label contains the query (case insensitive)
        if (LinkText.containsIgnoreCase(getLabel(), query)) {
            return true;
        }
        // - subtitle contains the query (case insensitive)
        if (LinkText.containsIgnoreCase(subtitle, query)) {
            return true;
        }
        // - brand name contains the query (case insensitive)
        if (LinkText.containsIgnoreCase(brandName, query)) {
            return true;
        }
        // - tag list contains the query (case insensitive)
        if (accepts(query)) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns true as soon as one given tag equals a store tag. An empty list gives false, and a
     * null element gives true because accepts(null) is true.
     */
    public boolean hasAnyTag(List<String> tags) {
        for (String t : tags) {
            if (accepts(t)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public int value() {
        return localId;
    }

    public int getCentreId() {
        return centreId;
    }

    public String getLabel() {
        return label;
    }
    
    /**
     * A store needs a positive local id, a positive centre id and a non-empty name. parseList uses
     * this check to drop everything else.
     */
    public boolean isValid() {
        return localId > 0 && centreId > 0 && storeName.length() > 0;
    }
}
