/*
 * One shared loader. displayImage answers a memory-cache hit on the spot; otherwise it queues a
 * job on a worker thread. The job reads the disk cache or downloads, decodes, caches the bitmap
 * and posts the result to deliver on the main thread. The pending map ties each view to the key it
 * asked for last, and deliver drops any result whose key no longer matches.
 */
package com.telbevio.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs into ImageViews off the main thread. Decoded bitmaps are kept in a memory
 * cache (an eighth of the heap), downloaded files in the app's cache folder "images". Results and
 * the listener calls come on the main thread; when a view was given another URL meanwhile, the
 * older result is dropped.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    private final LruCache<String, Bitmap> memoryCache;
    /**
     * Three worker threads, so at most three images load or decode at once; further jobs wait in
     * the executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let a view that is no longer used be collected even while its job is still
     * running.
     */
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

    private ImageLoader() {
        // The limit is in kilobytes, an eighth of the heap: a 64 MB heap gives 65536 / 8 = 8192
        // KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes are in kilobytes to match the limit, so a 100x100 ARGB_8888 bitmap (40000
                // bytes) counts as 39.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(final String url, final ImageView view, final DisplayOptions options,
            final ImageLoadingListener listener) {
        // The requested size is part of the key, so one URL shown at two sizes makes two memory
        // entries.
        final String key = url + "#" + options.width + "x" + options.height;
        // Recorded before any result can arrive; a later call for the same view overwrites it, and
        // deliver then drops this result.
        pending.put(view, key);
        Bitmap cached = options.cacheInMemory ? memoryCache.get(key) : null;
        if (cached != null) {
            // A memory hit is delivered at once on the calling thread, and no job is queued.
            deliver(key, url, view, cached, listener);
            return;
        }
        final File cacheDir = new File(view.getContext().getCacheDir(), "images");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // An IOException from disk or network leaves the bitmap null, which deliver
                    // reports as a failure; bytes that don't decode end the same way.
                    bitmap = decode(load(url, options.cacheOnDisk ? cacheDir : null), options);
                } catch (IOException e) {
                    Log.w("ZRImageLoader", "cannot load " + url + ": " + e);
                }
                if (bitmap != null && options.cacheInMemory) {
                    memoryCache.put(key, bitmap);
                }
                final Bitmap result = bitmap;
                // The view and listener are touched only on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(key, url, view, result, listener);
                    }
                });
            }
        });
    }

    /**
     * Main thread. A null bitmap is a failure.
     */
    private void deliver(String key, String url, ImageView view, Bitmap bitmap, ImageLoadingListener listener) {
        // The result is stale or already delivered: the view now wants another key, or none at
        // all.
        if (!key.equals(pending.get(view))) {
            return;
        }
        // Removed so that a second result for the same key and view finds no match and is not
        // applied twice.
        pending.remove(view);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            if (listener != null) {
                listener.onLoadingComplete(url, view, bitmap);
            }
        } else if (listener != null) {
            listener.onLoadingFailed(url, view);
        }
    }

    /**
     * The bytes of the image, from the disk cache when there (cacheDir not null) or else from the
     * network, then stored there.
     */
    private static byte[] load(String url, File cacheDir) throws IOException {
        // The file name is the MD5 hex of the URL alone, so every size of one URL shares one file
        // and only decodes it differently.
        File file = cacheDir != null ? new File(cacheDir, md5(url)) : null;
        if (file != null && file.isFile()) {
            return readAll(new FileInputStream(file));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        byte[] data;
        try {
            // Any status other than 200 is thrown as an IOException; the connection is
            // disconnected in both cases.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            data = readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
        // The folder is made on first use; if it can't be made, the bytes are still returned, just
        // not stored.
        if (file != null && (cacheDir.isDirectory() || cacheDir.mkdirs())) {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        }
        return data;
    }

    /**
     * Null when the bytes are no image.
     */
    private static Bitmap decode(byte[] data, DisplayOptions options) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // Only MEMORY_SAVING changes decoding: it asks for 16-bit pixels and, when a target size
        // is given, a power-of-two subsample.
        if (options.cacheMode == CacheMode.MEMORY_SAVING) {
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            if (options.width > 0 && options.height > 0) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
                int sample = 1;
                // The sample doubles while the next halving still covers the target in both
                // directions. For 1000x800 with a 200x200 target it goes 1, 2, 4 and stops because
                // 1000/8 = 125 < 200, so the result is 250x200.
                while (bounds.outWidth / (sample * 2) >= options.width
                        && bounds.outHeight / (sample * 2) >= options.height) {
                    sample *= 2;
                }
                decodeOptions.inSampleSize = sample;
            }
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
    }

    /**
     * The stream is closed even when copying fails.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            SdkUtils.copyStream(in, out);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            // Two hex digits per byte, so the name is always 32 characters.
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // These fallbacks only satisfy the checked exceptions; every Java platform must
            // provide MD5 and UTF-8.
            return String.valueOf(text.hashCode());
        } catch (IOException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
