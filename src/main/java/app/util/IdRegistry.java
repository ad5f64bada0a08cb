/*
 * Hands out int ids for JSON values: numeric strings become their own id, and other strings get
 * counter ids remembered per key. observe raises the shared AtomicInteger to the largest numeric
 * id seen, so later next() calls return numbers above it.
 */
package app.util;

import android.os.Build;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Allocates small, unique ids for string keys.
 */
public class IdRegistry {
    
    private final HashMap<String, Integer> idsByKey = new HashMap<>();
    private final AtomicInteger counter = new AtomicInteger();
    
    
    public int readId(JSONObject json, String key) {
        final var string = JsonHttpHelper.optStringOrEmpty(json, key);
        try {
            // Any parse failure, such as a non-numeric or empty string, falls through to a
            // string-keyed id.
            return observe(Integer.parseInt(string));
        }
        catch (Exception e) {
            return idFor(string);
        }
    }
    
    /**
     * Updates the counter if needed, makes sure numeric IDs have precedence.
     * @return the given number
     */
    public int observe(int id) {
        // Zero is taken as no id and replaced by a fresh one.
        if (id == 0) return next();
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            counter.updateAndGet(prev -> max(id, prev));
            return id;
        }
        else {
            // Compare-and-set loop with the same effect as updateAndGet: it retries until the
            // counter is raised to id or is found already larger.
            int prev, next;
            do {
                prev = counter.get();
                next = prev < id ? id : prev;
            }
            while (!counter.compareAndSet(prev, next));
            return id;
        }
    }
    
    private static int max(int a, int b) {
        return b >= a ? b : a;
    }
    
    public int next() {return counter.incrementAndGet();}
    
    public int idFor(String key) {
        // Null or empty keys skip the lookup and always get a fresh id, so two empty keys yield
        // two different ids.
        if (key != null && key.length() > 0 && idsByKey.containsKey(key)) {
            final Integer existing = idsByKey.get(key);
            if (existing != null)
                return existing;
        }
        
        int id = next();
        idsByKey.put(key, id);
        return id;
    }
}
