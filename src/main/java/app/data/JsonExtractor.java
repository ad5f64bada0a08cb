/*
 * Copies selected fields out of a JSON object into a new one, where a second JSON object maps each
 * output name to a dot-separated path in the source. The factory builds the name-to-path table
 * once, and extract walks that table for each source object.
 */
package app.data;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Picks named fields out of a JSONObject (eg, content item) into a new JSON object.
 */
public class JsonExtractor {
    private final Map<String, String[]> paths = new HashMap<>();

    private JsonExtractor(final List<String> names, final JSONObject values) {
        // map target field names to source field paths
        for (String name : names) {
            String path = JsonHttpHelper.optStringOrEmpty(values, name);
            if (path.length() > 0) {
                // A path such as "info.title" becomes ["info","title"]; a path of only dots splits
                // to an empty array, which the next check skips.
                String[] levels = path.split("\\.");
                if (levels.length > 0) {
                    paths.put(name, levels);
                }
            }
        }
    }

    public JSONObject extract(final JSONObject source) {
        JSONObject extracted = new JSONObject();
        for (Map.Entry<String, String[]> entry : paths.entrySet()) {
            try {
                String[] levels = entry.getValue();
                JSONObject subObject = source;
                int last = levels.length - 1;
                for (int i = 0; i < last; ++i) {
                    subObject = JsonHttpHelper.optJsonObject(subObject, levels[i]);
                }
                if (subObject != null) {
                    // get throws when the final key is absent, and the catch below skips only that
                    // field while the other fields still run.
                    extracted.putOpt(entry.getKey(), subObject.get(levels[last]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return extracted;
    }

    public static JsonExtractor of(List<String> names, JSONObject values) {
        return new JsonExtractor(names, values);
    }
}
