/*
 * Loads bitmaps into ImageViews away from the main thread using AsyncTask, with at most one decode
 * running at a time. Each request puts an AsyncDrawable showing a placeholder bitmap into the
 * view; the drawable weakly references its BitmapLoadTask, so a later request for the same view
 * can find that task, skip the load if the data matches, or cancel it otherwise. Tasks pass
 * through SerialExecutor, which hands them one by one to a shared thread pool, and a finished task
 * sets its bitmap only if the view still points to it.
 */
package image.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.util2.AssetLoader;
import app.util2.BitmapDecoder;
import app.util2.BitmapUtils;
import app.util2.ImageUtils;
import crash.CrashReporter;

public class ImageLoader {
    /**
     * Pool size follows the processor count; 4 cores give 5 core threads and 9 maximum threads,
     * with up to 128 waiting runnables and idle extra threads released after 1 second.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = cpuCount * 2 + 1;
    private static final BlockingQueue<Runnable> poolQueue = new LinkedBlockingQueue<>(128);
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + threadNumber.getAndIncrement());
        }
    };
    private static final Executor serialExecutor = new SerialExecutor();
    private static final Executor threadPool;

    static {
        threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, poolQueue, threadFactory);
    }

    private static void executeTask(AsyncTask<Object, Void, Bitmap> bitmapAsyncTask, Object... params) {
            bitmapAsyncTask.executeOnExecutor(serialExecutor, params);
    }

    /**
     * Looks first at the view's drawable and then at its tag; returns null when neither is an
     * AsyncDrawable or when the weakly held task has been collected.
     */
    private static BitmapLoadTask getBitmapTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getTask();
            } else if ((imageView.getTag() != null) && (imageView.getTag() instanceof AsyncDrawable)) {
                return ((AsyncDrawable) imageView.getTag()).getTask();
            }
        }
        return null;
    }

    /**
     * Returns true when the view is already loading equal data, so the caller skips a duplicate
     * request; a task for other data is cancelled with interruption and false is returned.
     */
    private static boolean cancelIfDifferent(Object data, ImageView imageView) {
        BitmapLoadTask loadTask = getBitmapTask(imageView);
        if (loadTask != null) {
            if (loadTask.data.equals(data)) {
                return true;
            }
            loadTask.cancel(true);
        }
        return false;
    }

    public static void loadImageFromPath(Context context, String path, ImageView imageView, Bitmap bitmap, int size) {
        if (!cancelIfDifferent(path, imageView)) {
            BitmapLoadTask task = new BitmapLoadTask(imageView, path);
            AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), bitmap, task);
            // The drawable is set before the task starts, so later requests and onPostExecute can
            // find the task through the view.
            imageView.setImageDrawable(asyncDrawable);
            // The source selector 2, the path and the requested size, in the order doInBackground
            // reads them.
            executeTask(task, 2, path, Integer.valueOf(size));
        }
    }

    public static void loadImageFromUri(Context context, Uri uri, ImageView imageView, Bitmap bitmap, int width, int height, int cornerRadius) {
        if (!cancelIfDifferent(uri, imageView)) {
            BitmapLoadTask task = new BitmapLoadTask(imageView, uri);
            AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), bitmap, task);
            imageView.setImageDrawable(asyncDrawable);
            // Selector 1 with uri, width, height and corner radius; a radius of 0 or less skips
            // rounding.
            executeTask(task, 1, uri, width, height, cornerRadius);
        }
    }

    private static class AsyncDrawable extends BitmapDrawable {
        /**
         * Held weakly so the drawable does not keep a finished or abandoned task alive.
         */
        private final WeakReference<BitmapLoadTask> taskReference;

        AsyncDrawable(Resources res, Bitmap bitmap, BitmapLoadTask bitmapWorkerTask) {
            super(res, bitmap);
            this.taskReference = new WeakReference<>(bitmapWorkerTask);
        }

        BitmapLoadTask getTask() {
            return this.taskReference.get();
        }
    }

    private static class BitmapLoadTask extends AsyncTask<Object, Void, Bitmap> {
        /**
         * Weak so a pending task does not keep a discarded view alive.
         */
        private final WeakReference<ImageView> imageViewReference;
        Object data;

        BitmapLoadTask(ImageView imageView, Object data) {
            imageViewReference = new WeakReference<>(imageView);
            this.data = data;
        }

        // params[0] selects the source: 1 and 3 -> Uri, 2 and 4 -> String path
        @Override
        protected Bitmap doInBackground(Object... params) {
            Bitmap bitmap = null;
            if (isCancelled()) return null;
            // A selector outside 1 to 4 leaves the bitmap null.
            switch ((Integer)params[0]) {
                case 1:
                    bitmap = ImageUtils.decodeSampled((Uri) params[1], (Integer) params[2], (Integer) params[3]);
                    int cornerRadius = (int) params[4];
                    if (bitmap != null && cornerRadius > 0) {
                        bitmap = BitmapUtils.toRoundedCorners(bitmap, cornerRadius);
                    }
                    break;
                case 2:
                    bitmap = AssetLoader.load((String) params[1], (Integer) params[2]);
                    break;
                case 3:
                    bitmap = BitmapDecoder.decodeUri((Uri) params[1], (Boolean) params[2]);
                    break;
                case 4:
                    bitmap = BitmapDecoder.decodeFile((String) params[1]);
                    break;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (isCancelled()) bitmap = null;
            if (imageViewReference.get() != null && bitmap != null) {
                final ImageView imageView = imageViewReference.get();
                BitmapLoadTask task = getBitmapTask(imageView);
                // A view that has since received a newer request keeps that request's result
                // instead of this one.
                if (this == task) imageView.setImageBitmap(bitmap);
            }
        }
    }

    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        Runnable active;

        /**
         * Exceptions are logged and reported rather than thrown, and scheduleNext runs in finally
         * so the queue keeps moving after a failure.
         */
        private void runTask(Runnable runnable) {
            try {
                runnable.run();
            }
            catch (Exception e) {
                e.printStackTrace();
                CrashReporter.report(e);
            }
            finally {
                scheduleNext();
            }
        }

        synchronized void scheduleNext() {
            // active stays non-null while a task runs, which stops execute from starting another;
            // polling an empty queue sets it back to null.
            if ((this.active = this.tasks.poll()) != null) {
                threadPool.execute(this.active);
            }
        }

        public synchronized void execute(final Runnable runnable) {
            // Wrapping each task in runTask ties its completion to the start of the next one.
            this.tasks.offer(() -> runTask(runnable));
            if (this.active == null) {
                scheduleNext();
            }
        }
    }
}
