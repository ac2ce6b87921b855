/*
 * Downloads images over HTTP with OkHttp, saves them as files in an app-private directory, and
 * keeps a url-to-file-path map so later requests decode from disk instead. fetch takes one of
 * three paths: a url with a cached path goes to a DiskLoadTask, a url with a download in flight
 * joins that download's callback set, and any other url starts a new request. The response handler
 * either saves the raw bytes or downsamples and recompresses them before saving. notifySuccess or
 * notifyError then posts to the main handler, informs the waiting callbacks and drops the url's
 * entry.
 */
package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import app.display.cutout.util.HexDigest;
import app.display.cutout.util.Logger2;
import app.display.cutout.util.MainHandler;

import app.registry.SingletonBase;
import app.display.cutout.core.task.TaskExecutor;
import app.resources.strings.codec.decode.Decoder;
import app.resources.strings.codec.decode.StringDecoder2;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader extends SingletonBase {
    /**
     * Each method receives the url that was requested, so one callback object can serve several
     * urls.
     */
    public interface LoadCallback {
        void onSuccess(String url, Bitmap bitmap);
        void onError(String url, String error);
    }

    /**
     * Url to absolute file path, capped at 500 entries with least recently used eviction;
     * saveToDisk is the only writer.
     */
    public LruCache<String, String> pathCache;
    /**
     * A key is present from when fetch registers a new download until its notification runs, which
     * is how repeated fetches of one url share a single request.
     */
    public ConcurrentHashMap<String, Set<LoadCallback>> callbacks;
    /**
     * One client is shared by all downloads.
     */
    public OkHttpClient client;

    public static ImageLoader instance() {
        return SingletonBase.getInstance(ImageLoader.class);
    }

    @Deprecated
    public ImageLoader() {
        callbacks = new ConcurrentHashMap<>();
        pathCache = new LruCache<String, String>(500);
        new LruCache<String, String>(500);
        client = new OkHttpClient();
    }

    public final void removeCallbacks(String url) {
        callbacks.remove(url);
    }

    /**
     * Does nothing when no callback set is registered, for instance after a notification for the
     * url has already run.
     */
    public final void notifySuccess(final String url, final Bitmap bitmap) {
        if (callbacks.containsKey(url)) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<LoadCallback> cbSet = callbacks.get(url);
                    if (cbSet != null && cbSet.size() > 0) {
                        // Every waiting callback gets its own copy; the shared bitmap is recycled afterwards.
                        for (LoadCallback cb : cbSet) {
                            try {
                                // copy may return null when the copy can't be made; that callback
                                // alone gets an error.
                                Bitmap bmpClone = bitmap.copy(bitmap.getConfig(), true);
                                if (bmpClone != null) {
                                    cb.onSuccess(url, bmpClone);
                                } else {
                                    cb.onError(url, StringDecoder2.decode(new byte[]{}, 238));
                                }
                            } catch (Exception e) {
                                // Catching per callback keeps one failing copy or onSuccess from
                                // stopping the rest.
                                cb.onError(url, Decoder.decode(new byte[]{}, 140));
                            }
                        }
                        cbSet.clear();
                        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
                    }
                    // Removing the key lets a later fetch of the same url take a fresh path
                    // instead of joining a finished download.
                    removeCallbacks(url);
                }
            });
        }
    }

    /**
     * Mirrors notifySuccess but passes only the error text, with no try around each callback.
     */
    public final void notifyError(final String url, final String error) {
        if (callbacks.containsKey(url)) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<LoadCallback> cbSet = callbacks.get(url);
                    if (cbSet != null && cbSet.size() > 0) {
                        for (LoadCallback cb : cbSet) {
                            cb.onError(url, error);
                        }
                        cbSet.clear();
                    }
                    removeCallbacks(url);
                }
            });
        }
    }

    public void load(Context context, String url, LoadCallback cb) {
        loadAsync(context, url, 2, cb);
    }

    /**
     * Only the in-memory map is consulted; whether the file still exists is checked later by
     * DiskLoadTask.
     */
    public final boolean isCached(String url) {
        return pathCache.get(url) != null;
    }

    public void loadAsync(Context context, String url, int requestType, LoadCallback cb) {
        fetch(context, url, cb);
    }

    public void fetch(final Context context, final String url, LoadCallback cb) {
        if (isCached(url)) {
            // A cached path means no network request; decoding is left to the executor.
            Logger2.log(Decoder.decode(new byte[]{}, 111), StringDecoder2.decode(new byte[]{}, 219) + url);
            loadFromDisk(url, cb);
        } else if (callbacks.containsKey(url)) {
            // A download for this url is already running; just wait for it.
            Logger2.log(Decoder.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 4) + url);
            Set<LoadCallback> cbSet = callbacks.get(url);
            if (cbSet == null) {
                cbSet = new HashSet<>();
            }
            cbSet.add(cb);
        } else {
            try {
                Callback callback;
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.get();
                requestBuilder.url(url);
                Request request = requestBuilder.build();
                Logger2.log(StringDecoder2.decode(new byte[]{}, 34), StringDecoder2.decode(new byte[]{}, 122) + url);
                // The set is put into the map before the request is enqueued, so a fetch for the
                // same url made before the response arrives lands in the joining branch.
                Set<LoadCallback> cbSet = new HashSet<>();
                cbSet.add(cb);
                callbacks.put(url, cbSet);
                // OkHttp calls these methods on its own background threads, so decoding and file
                // writes below run off the caller's thread.
                callback = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        notifyError(url, StringDecoder2.decode(new byte[]{}, 126) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The whole body is held in memory; it feeds the bounds pass and the
                            // real decode.
                            byte[] barr = response.body().bytes();
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            // With inJustDecodeBounds set, decodeStream only fills outWidth and
                            // outHeight.
                            opts.inJustDecodeBounds = true;
                            ByteArrayInputStream fis = new ByteArrayInputStream(barr);
                            BitmapFactory.decodeStream(fis, null, opts);
                            fis.close();
                            int threshold = 81920;
                            // scale counts whole 80 KB blocks minus one: 50,000 bytes gives 0 - 1
                            // = -1, 200,000 bytes gives 2 - 1 = 1, so a negative scale means under
                            // 80 KB.
                            int scale = (barr.length / threshold) - 1;
                            int maxSize = 262144;
                            // With no side limit the sample keeps pixels near 262,144: a 2000x1500
                            // image gives ceil(sqrt(3,000,000 / 262,144)) = 4.
                            opts.inSampleSize = calculateInSampleSize(opts, -1, maxSize);
                            if (opts.inSampleSize > 1) {
                                // Estimates the size after sampling: 400,000 bytes at sample 2 is
                                // 100,000 bytes, giving 1 - 1 = 0.
                                scale = ((barr.length / (opts.inSampleSize * opts.inSampleSize)) / threshold) - 1;
                            }
                            Logger2.log(Decoder.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 113) + ImageLoader.formatSize(barr.length));
                            if (scale > 1) {
                                Logger2.log(Decoder.decode(new byte[]{}, 93), StringDecoder2.decode(new byte[]{}, 201) + opts.inSampleSize);
                            }
                            // Cleared so the later decode with opts returns pixels instead of
                            // bounds only.
                            opts.inJustDecodeBounds = false;
                            // Small images are stored as downloaded; larger ones are decoded downsampled and recompressed.
                            if (opts.inSampleSize < 2 && scale < 0) {
                                Logger2.log(Decoder.decode(new byte[]{}, 153), StringDecoder2.decode(new byte[]{}, 178));
                                // Saving the raw bytes also records the file path in pathCache.
                                ImageLoader.this.saveToDisk(context, url, barr);
                                // Decodes the saved file as a check; a null result is only logged.
                                Bitmap savedBitmap = BitmapFactory.decodeFile(pathCache.get(url));
                                if (savedBitmap == null) {
                                    Logger2.log(Decoder.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 245));
                                }
                                ByteArrayInputStream streamTmp = new ByteArrayInputStream(barr);
                                // Small images are delivered at full size, decoded from the
                                // in-memory bytes with default options.
                                Bitmap originalBmp = BitmapFactory.decodeStream(streamTmp, null, new BitmapFactory.Options());
                                streamTmp.close();
                                if (originalBmp == null) {
                                    notifyError(url, Decoder.decode(new byte[]{}, 209));
                                } else {
                                    notifySuccess(url, originalBmp);
                                }
                            } else {
                                ByteArrayInputStream streamTmp1 = new ByteArrayInputStream(barr);
                                // Decodes with the computed inSampleSize, so the bitmap is already
                                // downsampled.
                                Bitmap originalBmp = BitmapFactory.decodeStream(streamTmp1, null, opts);
                                streamTmp1.close();
                                if (originalBmp == null) {
                                    notifyError(url, Decoder.decode(new byte[]{}, 209));
                                } else {
                                    Logger2.log(Decoder.decode(new byte[]{}, 42), StringDecoder2.decode(new byte[]{}, 112));
                                    // compressBitmap writes the recompressed data and records its
                                    // path; the callbacks receive originalBmp, the downsampled
                                    // decode.
                                    compressBitmap(context, 90, url, originalBmp);
                                    if (originalBmp == null) {
                                        notifyError(url, Decoder.decode(new byte[]{}, 209));
                                    } else {
                                        notifySuccess(url, originalBmp);
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            // Any throwable while reading or decoding, out-of-memory errors
                            // included, is reported to the waiting callbacks.
                            th.printStackTrace();
                            notifyError(url, StringDecoder2.decode(new byte[]{}, 219) + th.getMessage());
                        }
                    }
                };
                client.newCall(request).enqueue(callback);
            } catch (Throwable th) {
                notifyError(url, Decoder.decode(new byte[]{}, 127) + th.getMessage());
            }
        }
    }

    /**
     * Encodes bmp aiming at about 80 KB, saves the bytes under key through saveToDisk, and returns
     * the bitmap that was last compressed, which is a new one when the PNG path downsampled.
     */
    public final Bitmap compressBitmap(Context context, int quality, String key, Bitmap bmp) {
        Bitmap bitmap1 = bmp;
        int quality2 = quality;
        Bitmap input = bitmap1;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Bitmaps with alpha are kept as PNG, a lossless format where the quality argument has
            // no effect on size.
            if (input.hasAlpha()) {
                Logger2.log(StringDecoder2.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 238));
                input.compress(Bitmap.CompressFormat.PNG, quality2, baos);
                if (baos.toByteArray().length > 81920) {
                    // Too large as PNG: decode again downsampled as RGB_565 and compress that.
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 170), StringDecoder2.decode(new byte[]{}, 165) + humanReadableSize((long) baos.toByteArray().length));
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, opts);
                    // Caps the pixels near 65,536: 1024x768 gives ceil(sqrt(786,432 / 65,536)) =
                    // 4.
                    opts.inSampleSize = calculateInSampleSize(opts, -1, 65536);
                    opts.inJustDecodeBounds = false;
                    // RGB_565 drops the alpha channel and stores 2 bytes per pixel, which shrinks
                    // the decode.
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    input = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, opts);
                    // Resetting discards the oversized PNG so only the new encode is saved.
                    baos.reset();
                    input.compress(Bitmap.CompressFormat.PNG, quality2, baos);
                }
            } else {
                Logger2.log(StringDecoder2.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 156));
                // Lowers the JPEG quality in steps of 5 while the data exceeds 80 KB; a quality of 90 always gets one pass.
                while ((baos.toByteArray().length > 81920 && quality2 > 5) || quality2 == 90) {
                    baos.reset();
                    input.compress(Bitmap.CompressFormat.JPEG, quality2, baos);
                    quality2 -= 5;
                }
            }
            // Writing through saveToDisk also records the path under key.
            saveToDisk(context, key, baos.toByteArray());
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return input;
    }

    public static String formatSize(long sizeBytes) {
        return humanReadableSize(sizeBytes);
    }

    /**
     * Returned as a raw LruCache, so callers such as DiskLoadTask cast the values to String.
     */
    public static LruCache getPathCache(ImageLoader loader) {
        return loader.pathCache;
    }

    public final void loadFromDisk(String url, LoadCallback cb) {
        // Queues a task only when a path is recorded; otherwise onError is called at once on the
        // calling thread.
        if (pathCache != null) {
            String cached = pathCache.get(url);
            if (cached != null) {
                TaskExecutor.getInstance().execute(new DiskLoadTask(this, url, cb));
                return;
            }
        }
        cb.onError(url, StringDecoder2.decode(new byte[]{}, 82));
    }

    public final void saveToDisk(Context context, String url, byte[] barr) {
        // Mode 0 is Context.MODE_PRIVATE, so the directory belongs to this app.
        File dir = context.getDir(StringDecoder2.decode(new byte[]{}, 59), 0);
        // Called before every write, so while pathCache is empty each save first clears files left
        // from earlier runs.
        ensureDirectory(dir);
        try {
            // The file is named by HexDigest.hashString(url) inside the private directory.
            File file = new File(dir.getAbsolutePath(), HexDigest.hashString(url));
            Logger2.log(StringDecoder2.decode(new byte[]{}, 33), Decoder.decode(new byte[]{}, 176) + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(barr);
            Logger2.log(StringDecoder2.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 128) + humanReadableSize(file.length()));
            fos.flush();
            fos.close();
            // The path is recorded only after the write and close succeed; an IOException leaves
            // pathCache unchanged.
            pathCache.put(url, file.getAbsolutePath());
        } catch (IOException e) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 25), StringDecoder2.decode(new byte[]{}, 29) + e.getMessage());
        }
    }

    /**
     * Creates dir when absent; otherwise, with no tracked paths, deletes every file directly
     * inside it.
     */
    public final void ensureDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (pathCache.size() == 0) {
            // Nothing is tracked in memory, so files left on disk are stale.
            File[] filesList = dir.listFiles();
            if (filesList != null && filesList.length > 0) {
                for (File child : filesList) {
                    child.delete();
                }
            }
        }
    }

    /**
     * Examples: 3 becomes 4, 5 becomes 8, 12 becomes 16, 17 becomes 24.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        // Up to 8 round to a power of two, above that to a multiple of 8.
        if (initialSize <= 8) {
            int roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
            return roundedSize;
        }
        int multiple = 8;
        return ((initialSize + 7) / 8) * multiple;
    }

    /**
     * Picks units by powers of 1024: under 1,024 bytes, under 1,048,576 in kilobytes, under
     * 1,073,741,824 in megabytes, otherwise gigabytes, and 0 gets its own fixed text. For example
     * 1,536 bytes is divided by 1,024, giving 1.5 before the formatter applies its pattern and the
     * kilobyte suffix is added.
     */
    public static String humanReadableSize(long bytes) {
        DecimalFormat formatter = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 255));
        return bytes == 0 ? Decoder.decode(new byte[]{}, 207) : bytes >= 1024 ? bytes < 1048576 ? formatter.format(((double) bytes) / 1024.0d) + Decoder.decode(new byte[]{}, 251) : bytes < 1073741824 ? formatter.format(((double) bytes) / 1048576.0d) + Decoder.decode(new byte[]{}, 30) : formatter.format(((double) bytes) / 1.073741824E9d) + StringDecoder2.decode(new byte[]{}, 198) : formatter.format((double) bytes) + Decoder.decode(new byte[]{}, 209);
    }

    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int bitmapMax;
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        // -1 means no pixel limit, so lowerBound is 1; otherwise it is the smallest whole factor
        // that brings width times height under maxNumOfPixels after sampling both sides.
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt((w * h) / ((double) maxNumOfPixels)));
        if (minSideLength == -1) {
            // Without a side limit the upper bound is fixed at 128, so here the result is
            // lowerBound whether or not it exceeds 128.
            bitmapMax = 128;
        } else {
            // With a side limit, the sample is the largest factor that keeps both sides at least
            // minSideLength: 1000x600 with 100 gives min(10, 6) = 6.
            bitmapMax = (int) Math.min(Math.floor(w / ((double) minSideLength)), Math.floor(h / ((double) minSideLength)));
        }
        // When the pixel limit needs more sampling than the side limit allows, the pixel limit
        // wins.
        if (bitmapMax < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        return minSideLength == -1 ? lowerBound : bitmapMax;
    }
}
