package app.table;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Entries disappear once their keys are no longer strongly reachable elsewhere.
 */
class WeakCache {

    private WeakHashMap cache;

    private WeakCache() {
        cache = new WeakHashMap();
    }

    /** A new empty cache, for the class that owns it. */
    static WeakCache create() {
        return new WeakCache();
    }

    public Map getCache() {
        return cache;
    }

    static WeakHashMap getCacheOf(WeakCache weakcache) {
        return weakcache.cache;
    }
}
