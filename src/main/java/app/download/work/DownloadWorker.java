/*
 * Runs one download as a WorkManager job. doWork takes the task id from the work's tags, reads the
 * url, target path and the autoRetry and acceptRanges flags from the DownloadManager singleton's
 * maps, then calls download up to TRIES times with autoRetry and once without. Progress goes out
 * as DownloadEvents on the default EventBus: START, PROGRESS from download, then SUCCESS or
 * FAILURE. download streams the response body into the file and throws to abort when the worker is
 * stopped, which doWork counts as a failed try.
 */
package app.download.work;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.display.cutout.util.Logger2;
import app.notification.NotificationHelper;
import app.resources4.AppResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

// Downloads one DownloadManager task, shows its progress in a notification when the task asks for one,
// and posts its DownloadEvents. The keys of the input Data are lost (all one key), so the worker finds
// its task by the tag DownloadManager gives the work: the task id.
public class DownloadWorker extends Worker {
    public static final String TAG = DownloadWorker.class.getSimpleName();
    /**
     * Used only when autoRetry is set; without it there is a single try.
     */
    public static final int TRIES = 3;
    /**
     * Static, so every worker in the process shares one client and its connection pool.
     */
    public static final OkHttpClient client = new OkHttpClient();

    public DownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        // Stays 0 when no tag is an integer; if several are, the last one met in getTags order
        // wins, e.g. tags {DownloadWorker, 42} give 42.
        long taskId = 0;
        for (String tag : getTags()) {
            if (tag.matches("-?\\d+")) {
                taskId = Long.parseLong(tag);
            }
        }
        DownloadManager manager = DownloadManager.getInstance(getApplicationContext());
        DownloadManager.TaskInfo info = manager.tasks.get(taskId);
        String url = DownloadManager.TaskInfo.getUrl(info);
        // paths must hold an entry for taskId: new File(null) throws NullPointerException, which
        // doWork does not catch.
        File file = new File(manager.paths.get(taskId));
        // A task with auto retry has a notification (DownloadManager.removeTask cancels it by url).
        boolean autoRetry = Boolean.TRUE.equals(manager.autoRetry.get(url));
        boolean acceptRanges = Boolean.TRUE.equals(manager.acceptRanges.get(url));
        NotificationHelper notifications = NotificationHelper.getInstance(getApplicationContext());

        EventBus.getDefault().post(new DownloadEvent(taskId, DownloadEvent.STATUS_START, 0, null));
        if (autoRetry) {
            notifications.show(DownloadManager.TaskInfo.getVersion(info), file.getName(), url,
                    AppResources.Dimen.notification_small_icon, NotificationHelper.TYPE_PLAIN);
        }
        // Each retry calls download again, which with acceptRanges resumes from the bytes a failed
        // try already wrote. A stop ends the loop and leads to FAILURE.
        for (int tries = autoRetry ? TRIES : 1; tries > 0 && !isStopped(); tries--) {
            try {
                download(taskId, url, file, acceptRanges, autoRetry ? notifications : null);
                if (autoRetry) {
                    notifications.completeDownload(file, url);
                }
                EventBus.getDefault().post(new DownloadEvent(taskId, DownloadEvent.STATUS_SUCCESS, 100, file));
                return Result.success();
            } catch (Exception e) {
                Logger2.error(TAG, url + " " + e);
            }
        }
        EventBus.getDefault().post(new DownloadEvent(taskId, DownloadEvent.STATUS_FAILURE, 0, file));
        return Result.failure();
    }

    // With acceptRanges, a partly downloaded file is continued from its length.
    public final void download(long taskId, String url, File file, boolean acceptRanges,
            NotificationHelper notifications) throws Exception {
        // A 4096-byte leftover file sends Range: bytes=4096-; without acceptRanges or an existing
        // file, no Range header is sent.
        long offset = acceptRanges && file.exists() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(url);
        if (offset > 0) {
            builder.header("Range", "bytes=" + offset + "-");
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            // Only 206 appends; a plain 200 to a Range request carries the whole body, so the file
            // is rewritten from byte 0.
            boolean append = response.code() == 206;
            long done = append ? offset : 0;
            // contentLength is -1 when unknown. Example: offset 4096 and a 206 of 6144 bytes give
            // total 10240, so after 1024 more bytes progress reads 50.
            long total = response.body().contentLength() + done;
            // Starting at -1 makes the first chunk always post, even at 0%.
            int percent = -1;
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isStopped()) {
                        throw new InterruptedException();
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Long arithmetic keeps done*100 from overflowing on files over about 21 MB;
                    // when total is not above 0, progress stays 0.
                    int now = total > 0 ? (int) (done * 100 / total) : 0;
                    if (now != percent) {
                        percent = now;
                        EventBus.getDefault().post(new DownloadEvent(taskId, DownloadEvent.STATUS_PROGRESS, now, file));
                        if (notifications != null) {
                            notifications.updateProgress(now, url);
                        }
                    }
                }
            }
        }
    }
}
