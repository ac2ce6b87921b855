/*
 * Loads an image whose saved file path is already in the loader's path cache and hands the decoded
 * bitmap back through the main handler. ImageLoader.loadFromDisk queues this task only after
 * finding the url in the path cache. When the executor runs it, the file is checked and decoded,
 * and success is posted as a BitmapDelivery. A missing file or a thrown error goes straight to the
 * callback's onError on the thread running the task.
 */
package image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.display.cutout.util.Logger2;
import app.display.cutout.util.MainHandler;

import app.display.cutout.core.task.Task;
import app.resources.strings.codec.decode.Decoder;
import app.resources.strings.codec.decode.StringDecoder2;

import java.io.File;

public class DiskLoadTask extends Task {
    public final ImageLoader loader;
    public final ImageLoader.LoadCallback callback;

    public final String url;

    public DiskLoadTask(ImageLoader loader, String url, ImageLoader.LoadCallback callback) {
        this.loader = loader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void loadFromFile() {
        boolean exists = new File((String) ImageLoader.getPathCache(loader).get(url)).exists();
        if (exists) {
            String key = Decoder.decode(new byte[]{}, 37);
            try {
                Logger2.log(key, Decoder.decode(new byte[]{}, 195) + ((String) ImageLoader.getPathCache(loader).get(url)));
                Bitmap bitmap = BitmapFactory.decodeFile((String) ImageLoader.getPathCache(loader).get(url));
                Logger2.log(Decoder.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 159) + bitmap.getByteCount() + StringDecoder2.decode(new byte[]{}, 253) + ImageLoader.formatSize((long) bitmap.getByteCount()));
                if (bitmap != null) {
                    // Posting makes onSuccess run on the main handler's thread rather than the
                    // executor's.
                    MainHandler.getHandler().post(new BitmapDelivery(this, bitmap));
                }
            } catch (Throwable th) {
                callback.onError(url, Decoder.decode(new byte[]{}, 88));
                th.printStackTrace();
            }
        } else {
            // The path is cached but the file is gone, so the callback gets an error and nothing
            // is posted.
            callback.onError(url, StringDecoder2.decode(new byte[]{}, 119));
        }
    }
}
