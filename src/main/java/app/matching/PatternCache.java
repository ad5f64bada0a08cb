/*
 * Compiles regular expressions on demand and keeps up to n compiled Patterns keyed by their source
 * string, evicting the least recently used.
 */
package app.matching;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {
    private LruMap<String, Pattern> lruMap;

    public PatternCache(int n) {
        lruMap = new LruMap<>(n);
    }

    /**
     * An invalid regex makes Pattern.compile throw PatternSyntaxException, and nothing is cached
     * for it.
     */
    public Pattern getPattern(String pattern) {
        Pattern cached = lruMap.get(pattern);
        // get and put lock separately, so two threads missing on one string may both compile it;
        // the later put replaces the entry.
        if (cached == null) {
            cached = Pattern.compile(pattern);
            lruMap.put(pattern, cached);
        }
        return cached;
    }

    private static class LruMap<K, V> {
        private int capacity;
        private LinkedHashMap<K, V> map;

        public LruMap(int capacity) {
            this.capacity = capacity;
            // Access-ordered map that drops the least recently used entry once it grows past capacity
            map = new LinkedHashMap<K, V>(capacity * 4 / 3 + 1, 0.75F, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<K, V> entry) {
                    // Checked after each insert: with capacity 100, the 101st distinct string
                    // evicts the entry least recently read or written.
                    return size() > LruMap.this.capacity;
                }
            };
        }

        public synchronized void put(K key, V value) {
            map.put(key, value);
        }

        public synchronized V get(K key) {
            return map.get(key);
        }
    }
}
