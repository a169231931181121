/*
 * Tagging each ImageView with its pending Future lets a late result be dropped when the view has
 * since been rebound. A cached key is shown at once; otherwise a job on a two-thread pool waits
 * while paused, builds the thumbnail from the subclass's loadBitmap and posts it to the main
 * thread. Until init runs, memoryCache is null and nothing is cached.
 */
package loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.util2.BitmapUtils;
import crash.CrashReporter;
import imagecache.ImageLoadUtils;
import imagecache.LoaderConfig;

/**
 * Loads bitmaps off the main thread into ImageViews, as square thumbnails of imageSize pixels, and keeps them in a
 * memory cache. Loading waits while the work is paused (the host paused, or a list flinging).
 */
public abstract class BitmapLoader {

    private final Context context;
    private final int imageSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object pauseLock = new Object();
    private ExecutorService executor = Executors.newFixedThreadPool(2);
    private LruCache<String, Bitmap> memoryCache;
    private Drawable placeholder;
    private boolean pauseWork;
    private boolean pauseOnScroll;

    public BitmapLoader(Context context, int imageSize) {
        this.context = context;
        this.imageSize = imageSize;
    }

    protected abstract Bitmap loadBitmap(Object args);

    public void init(FragmentManager fragmentManager, LoaderConfig.LoaderConfigBuilder config) {
        // Cache capacity in kilobytes: a 256 MB heap with ratio 0.1 gives 26214 KB; never less
        // than 1.
        int size = (int) (Runtime.getRuntime().maxMemory() / 1024 * config.cacheRatio);
        memoryCache = new LruCache<String, Bitmap>(Math.max(size, 1)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are measured in kilobytes to match the capacity, and count as at least 1
                // so tiny bitmaps still use up room.
                return Math.max(bitmap.getByteCount() / 1024, 1);
            }
        };
    }

    public void setPlaceholder(int drawableRes) {
        placeholder = ContextCompat.getDrawable(context, drawableRes);
    }

    public void load(String key, Object[] args, ImageView imageView) {
        Bitmap cached = memoryCache == null ? null : memoryCache.get(key);
        if (cached != null) {
            imageView.setTag(key);
            imageView.setImageBitmap(cached);
            return;
        }
        // The tag holds either the key of a shown bitmap or the Future of a pending load; only the
        // latter is cancelled, and a job already running is not interrupted.
        Object previous = imageView.getTag();
        if (previous instanceof Future) {
            ((Future<?>) previous).cancel(false);
        }
        imageView.setImageDrawable(placeholder);
        // A one-slot array lets the job's lambda read its own Future, which exists only after
        // submit returns.
        Future<?>[] task = new Future<?>[1];
        task[0] = executor.submit(() -> {
            waitWhilePaused();
            Bitmap bitmap = null;
            try {
                bitmap = BitmapUtils.createThumbnail(loadBitmap(args), imageSize);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
            Bitmap result = bitmap;
            mainHandler.post(() -> {
                // A failed load, or a view rebound to another load since, drops the result.
                if (result == null || imageView.getTag() != task[0]) return;
                if (memoryCache != null) memoryCache.put(key, result);
                imageView.setImageBitmap(result);
            });
        });
        imageView.setTag(task[0]);
    }

    private void waitWhilePaused() {
        synchronized (pauseLock) {
            while (pauseWork || pauseOnScroll) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    // An interrupt, as from flush or close, ends the wait and the load goes ahead.
                    return;
                }
            }
        }
    }

    public void setPauseWork(boolean pause) {
        synchronized (pauseLock) {
            pauseWork = pause;
            pauseLock.notifyAll();
        }
    }

    public void setPauseOnScroll(boolean pause) {
        ImageLoadUtils.setFlinging(pause);
        synchronized (pauseLock) {
            pauseOnScroll = pause;
            pauseLock.notifyAll();
        }
    }

    /** Drops the loads not yet started: the list binds its visible items again when it is shown. */
    public void flush() {
        // shutdownNow interrupts running jobs and discards the queued ones; a fresh pool takes
        // later loads.
        executor.shutdownNow();
        executor = Executors.newFixedThreadPool(2);
    }

    public void close() {
        executor.shutdownNow();
        if (memoryCache != null) memoryCache.evictAll();
    }
}
