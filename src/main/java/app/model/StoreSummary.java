/*
 * Parses a short store summary: id, trimmed name, domains and channel options. parseList keeps
 * only entries that are JSON objects with a positive id and a non-empty name, in an unmodifiable
 * list. collectNames turns a list of summaries into display lines.
 */
package app.model;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreSummary {

    public final int id;
    public final String name;
    public final String storeName;
    public final List<String> domains;
    public final AppChannel options;
    
    public StoreSummary(JSONObject jo)
    {
        id = JsonHttpHelper.optIntFromAny(jo, "localid", "local_id", "id");
        // name and storeName are both read from store_name, so they hold the same trimmed text.
        name = JsonHttpHelper.optTrimmedString(jo, "store_name", "");
        storeName = JsonHttpHelper.optTrimmedString(jo, "store_name", "");
        domains = JsonHttpHelper.optStringList(
                jo, "store_domains", Collections.emptyList());
        options = AppChannel.fromJson(jo);
    }

    public static List<StoreSummary> parseList(JSONArray jStores) {
        if (jStores != null && jStores.length() > 0) {
            List<StoreSummary> stores = new ArrayList<>();
            for (int i = 0; i < jStores.length(); ++i) {
                JSONObject jo = JsonHttpHelper.optJsonObjectAt(jStores, i);
                if (jo != null) {
                    StoreSummary store = new StoreSummary(jo);
                    if (store.isValid()) {
                        stores.add(store);
                    }
                }
            }
            return Collections.unmodifiableList(stores);
        }
        return Collections.emptyList();
    }

    /**
     * Gives a heading followed by each store name, or only the fallback line when the list is
     * empty. Example: two stores give [what, name1, name2], and none give [where].
     */
    public static List<String> collectNames(List<StoreSummary> stores, String what, String where) {
        List<String> l = new ArrayList<>();
        if (stores.size() > 0) {
            l.add(what);
            for (StoreSummary s : stores) {
                l.add(s.name);
            }
        } else {
            l.add(where);
        }
        return l;
    }
    
    public boolean isValid() {
        return id > 0 && name.length() > 0;
    }
}
