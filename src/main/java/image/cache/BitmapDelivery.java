/*
 * Runs on the main handler after a disk load and passes the decoded bitmap to the task's callback,
 * printing anything it throws.
 */
package image.cache;

import android.graphics.Bitmap;

public class BitmapDelivery implements Runnable {
    public final Bitmap bitmap;

    public final DiskLoadTask task;

    public BitmapDelivery(DiskLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            task.callback.onSuccess(task.url, bitmap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
