package app.table;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Entries disappear once their keys are no longer strongly reachable elsewhere.
 */
class WeakCache {

    private WeakHashMap cache;

    WeakCache() {
        cache = new WeakHashMap();
    }

    public Map getCache() {
        return cache;
    }

    static WeakHashMap getCacheOf(WeakCache weakcache) {
        return weakcache.cache;
    }
}
