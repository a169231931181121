package imagecache;

import android.content.Context;

/** How a loading.BitmapLoader keeps its bitmaps: the share of the heap for its memory cache. */
public final class LoaderConfig {

    private LoaderConfig() {
    }

    public static final class LoaderConfigBuilder {
        public final Context context;
        public final String cacheName;
        public float cacheRatio = 0.1f;
        public boolean diskCacheEnabled = true;

        public LoaderConfigBuilder(Context context, String cacheName) {
            this.context = context;
            this.cacheName = cacheName;
        }
    }
}
