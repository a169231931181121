package cache;

import android.util.LruCache;

/** A cache that holds at most the given number of entries. */
public class BuildCheck<K, V> extends LruCache<K, V> {
    public BuildCheck(int maxSize) {
        super(maxSize);
    }
}
