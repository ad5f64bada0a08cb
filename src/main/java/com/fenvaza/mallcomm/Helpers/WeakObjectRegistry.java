package com.fenvaza.mallcomm.Helpers;

import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Passes objects that cannot go into a Bundle (a Category, a window Message) between screens. Only
 * weak references are held, so an object nobody else keeps is gone.
 */
public class WeakObjectRegistry {

    private static final WeakObjectRegistry instance = new WeakObjectRegistry();

    /**
     * Collected objects leave their entry in the map and read back as null. Only store with a null
     * object removes a key.
     */
    private final Map<String, WeakReference<Object>> objects = new HashMap<>();

    public static WeakObjectRegistry getInstance() {
        return instance;
    }

    /**
     * Synchronized because callers on different threads share one HashMap.
     */
    public synchronized void store(Object object, String key) {
        if (object == null) {
            objects.remove(key);
        } else {
            objects.put(key, new WeakReference<>(object));
        }
    }

    public synchronized Object retrieve(String key) {
        WeakReference<Object> ref = objects.get(key);
        return ref != null ? ref.get() : null;
    }

    /**
     * Stores the object under a fresh id and puts that id into the bundle under the key. A null
     * object puts nothing.
     */
    public void putInBundle(Object object, Bundle bundle, String key) {
        if (object != null && bundle != null) {
            // The random suffix makes each put unique, so two screens passing the same key never
            // overwrite each other's object.
            String id = key + ":" + UUID.randomUUID();
            store(object, id);
            bundle.putString(key, id);
        }
    }

    public Object getFromBundle(Bundle bundle, String key) {
        if (bundle != null) {
            String id = bundle.getString(key);
            if (id != null) {
                // Null when the id was never stored or the object has already been collected;
                // callers must handle both.
                return retrieve(id);
            }
        }
        return null;
    }
}
