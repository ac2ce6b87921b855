/*
 * Tracks download tasks and hands each one to WorkManager as a unique one-time DownloadWorker
 * request keyed by a hash of its URL. enqueue fills in a default version and records per-URL
 * flags. enqueueWork then works out the destination file, stores the task and its path under the
 * id, and packs the task into the worker's input data. DownloadEvents posted on the default
 * EventBus are routed on the main thread to the listener registered for the event's task id.
 * cancelWork and removeTask stop the tagged work and drop the matching map entries, all of it
 * shared instance state reached through the static singleton.
 */
package app.download.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.display.cutout.util.Logger2;
import app.display.cutout.util.SharedPrefs;
import app.notification.NotificationHelper;
import app.strings.KeyDecoder;
import app.strings.StringDecoder;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadManager {
    /**
     * Set lazily by getInstance; the context passed on the first call is the one kept, and later
     * arguments are ignored.
     */
    public static DownloadManager instance;

    public Context context;
    /**
     * Task id to its TaskInfo, where the id is the narrowed URL hash from enqueueWork.
     */
    public HashMap<Long, TaskInfo> tasks;
    /**
     * Keyed by URL and holding getDirectory(info), as recorded by enqueue.
     */
    public HashMap<String, Boolean> acceptRanges;
    /**
     * Keyed by URL and holding isAcceptRanges(info); removeTask reads it to decide whether to
     * cancel the URL's notification.
     */
    public HashMap<String, Boolean> autoRetry;
    /**
     * Task id to the listener that onMessageEvent forwards events to.
     */
    public HashMap<Long, TaskListener> listeners;
    /**
     * Task id to the absolute destination path chosen in enqueueWork.
     */
    public HashMap<Long, String> paths;

    public DownloadManager(Context context) {
        this.context = context;
        this.tasks = new HashMap<>();
        this.acceptRanges = new HashMap<>();
        this.autoRetry = new HashMap<>();
        this.listeners = new HashMap<>();
        this.paths = new HashMap<>();
        // Registers onMessageEvent; without this no DownloadEvent reaches the listeners.
        EventBus.getDefault().register(this);
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public final void cancelWork(long id) {
        // The tag is the decimal id string, the same tag enqueueWork adds, so every request for
        // this id is cancelled.
        WorkManager.getInstance(this.context).cancelAllWorkByTag(String.valueOf(id));
        if (this.listeners != null && this.listeners.containsKey(id)) {
            this.listeners.remove(id);
        }
    }

    public void addListener(long id, TaskListener listener) {
        this.listeners.put(id, listener);
    }

    public void removeTask(String destUrl) {
        try {
            // Stays 0 when no task has destUrl, so the cancel and removals below then act on id 0.
            long id = 0;
            if (this.tasks != null) {
                for (long key : this.tasks.keySet()) {
                    TaskInfo info = this.tasks.get(key);
                    String url = TaskInfo.getUrl(info);
                    if (!TextUtils.isEmpty(url) && destUrl.equals(url)) {
                        id = key;
                        break;
                    }
                }
            }

            // The notification is cancelled only when the URL was recorded with a true flag; the
            // flag entry itself is removed further down.
            if (this.autoRetry != null && this.autoRetry.containsKey(destUrl) && this.autoRetry.get(destUrl)) {
                NotificationHelper.getInstance(this.context).cancelByKey(destUrl);
            }
            WorkManager.getInstance(this.context).cancelAllWorkByTag(String.valueOf(id));

            if (this.listeners != null && this.listeners.containsKey(id)) {
                this.listeners.remove(id);
            }

            if (this.tasks != null && this.tasks.containsKey(id)) {
                this.tasks.remove(id);
            }
            if (this.acceptRanges != null && this.acceptRanges.containsKey(destUrl)) {
                this.acceptRanges.remove(destUrl);
            }
            if (this.autoRetry != null && this.autoRetry.containsKey(destUrl)) {
                this.autoRetry.remove(destUrl);
            }

        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Prefers the external cache directory, which can be null when shared storage is unavailable,
     * and otherwise falls back to the internal cache; a decoded suffix is then appended by plain
     * string concatenation.
     */
    public final String getDownloadRoot(Context context) {
        String root;
        File extFilesDir = context.getExternalCacheDir();
        if (extFilesDir != null) {
            root = extFilesDir.getPath();
        } else {
            root = context.getCacheDir().getPath();
        }
        return root + StringDecoder.decode(new byte[]{}, 140);
    }

    /**
     * A null info enqueues nothing and returns 0. Otherwise the per-URL flags are recorded first,
     * and an empty version is replaced by the current time in milliseconds, so the worker always
     * receives a non-empty version.
     */
    public long enqueue(TaskInfo info) {
        long taskId = 0L;
        if (info != null) {
            String url = TaskInfo.getUrl(info);
            acceptRanges.put(url, TaskInfo.getDirectory(info));
            autoRetry.put(url, TaskInfo.isAcceptRanges(info));
            String productVersion = TaskInfo.getVersion(info);
            if (TextUtils.isEmpty(productVersion)) {
                productVersion = String.valueOf(System.currentTimeMillis());
                info.setVersion(productVersion);
            }
            taskId = this.enqueueWork(info);
        }
        return taskId;
    }

    /**
     * Called directly, it skips enqueue's null check, flag recording and version default, so info
     * must be non-null with a non-null URL.
     */
    public final long enqueueWork(TaskInfo info) {
        String productVersion = TaskInfo.getVersion(info);
        String directoryPath = TaskInfo.getDirectoryPath(info);
        String url = TaskInfo.getUrl(info);
        // The file name is the URL text after the last occurrence of one decoded marker, taken
        // only when the URL contains another decoded string; otherwise it is empty.
        String fileName = url.contains(StringDecoder.decode(new byte[]{}, 171))
                ? url.substring(url.lastIndexOf(StringDecoder.decode(new byte[]{}, 113)) + 1)
                : "";
        if (fileName.contains(StringDecoder.decode(new byte[]{}, 187))) {
            // replaceAll treats the decoded pattern as a regular expression and deletes every
            // match.
            fileName = fileName.replaceAll(StringDecoder.decode(new byte[]{}, 175), "");
        }

        String msg = (StringDecoder.decode(new byte[]{}, 203) + fileName);
        Logger2.log(StringDecoder.decode(new byte[]{}, 90), msg);

        File destFile;
        // An empty directory falls back to getDownloadRoot.
        if (!TextUtils.isEmpty(directoryPath)) {
            destFile = new File(directoryPath, fileName);
        } else {
            destFile = new File(getDownloadRoot(this.context), fileName);
        }
        // Creates missing parent directories before the worker runs; the mkdirs result is not
        // checked.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        // The task id is the URL hash narrowed to an int
        long taskId = (int) NotificationHelper.getInstance(this.context).computeHash(url.getBytes());
        // Two URLs whose narrowed hashes match share one id, so enqueuing the second cancels the
        // first and replaces its entries. Cancelling first also lets the KEEP policy below accept
        // the new request, since cancelled work no longer holds the unique name.
        if (this.tasks.containsKey(taskId)) {
            cancelWork(taskId);
        }
        this.tasks.put(taskId, info);
        this.paths.put(taskId, destFile.getPath());

        // Worker input carries the URL, destination path, id, both TaskInfo flags, thread count,
        // priority, version and MIME type, each under a decoded key.
        Data data = new Data.Builder().putString(KeyDecoder.decode(new byte[]{}, 92), url).putString(StringDecoder.decode(new byte[]{}, 165), destFile.getPath())
                 .putLong(KeyDecoder.decode(new byte[]{}, 178), taskId).putBoolean(StringDecoder.decode(new byte[]{}, 99), TaskInfo.isAcceptRanges(info))
                .putInt(StringDecoder.decode(new byte[]{}, 53), TaskInfo.getThreadCount(info))
                .putInt(StringDecoder.decode(new byte[]{}, 159), TaskInfo.getPriority(info))
                .putBoolean(StringDecoder.decode(new byte[]{}, 182), TaskInfo.getDirectory(info))
                .putString(StringDecoder.decode(new byte[]{}, 205), productVersion)
                .putString(KeyDecoder.decode(new byte[]{}, 80), TaskInfo.getMimeType(info)).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class).addTag(String.valueOf(taskId)).setInputData(data).build();
        // The id string is both tag and unique work name; with KEEP, a new request is dropped
        // while unfinished work of that name exists, for example work left from an earlier run
        // when tasks has no entry for the id.
        WorkManager.getInstance(this.context).enqueueUniqueWork(String.valueOf(taskId), ExistingWorkPolicy.KEEP, request);

        String task = String.valueOf(taskId);
        // Saves the latest id under a decoded preference key, overwriting the previous value.
        SharedPrefs.putString2(StringDecoder.decode(new byte[]{}, 11), KeyDecoder.decode(new byte[]{}, 26), task);

        return taskId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadEvent event) {
        if (event != null) {
            long id = event.getTaskId();
            TaskListener listener = this.listeners.get(id);
            if (listener != null) {
                listener.onDownloadEvent(event);
            }
        }
    }

    /**
     * Receives the DownloadEvents for one task id, registered through addListener.
     */
    public interface TaskListener {
        void onDownloadEvent(DownloadEvent diffuseResponse);
    }

    /**
     * Builder-style task description whose setters return this for chaining. Defaults are one
     * thread, priority 1, and an empty directory and MIME type; the version starts null and both
     * flags false. setAutoRetry writes version, read back by isAcceptRanges, and setAcceptRanges
     * writes isAutoRetry, read back by getDirectory.
     */
    public static class TaskInfo {
        public String url;
        public String directory;
        public int threadCount;
        public String fileVersion;
        public boolean version;
        public int priority;
        public boolean isAutoRetry;
        public String mimeType;

        public TaskInfo(String url) {
            this.directory = "";
            this.threadCount = 1;
            this.priority = 1;
            this.mimeType = "";
            this.url = url;
        }

        public static boolean isAcceptRanges(TaskInfo value) {
            return value.version;
        }

        public static String getVersion(TaskInfo value) {
            return value.fileVersion;
        }

        public static String getDirectoryPath(TaskInfo value) {
            return value.directory;
        }

        public static int getPriority(TaskInfo value) {
            return value.priority;
        }

        public static boolean getDirectory(TaskInfo value) {
            return value.isAutoRetry;
        }

        public static String getMimeType(TaskInfo value) {
            return value.mimeType;
        }

        public static int getThreadCount(TaskInfo value) {
            return value.threadCount;
        }

        public static String getUrl(TaskInfo value) {
            return value.url;
        }

        public TaskInfo setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        /**
         * enqueue calls this with a timestamp when the version is empty.
         */
        public TaskInfo setVersion(String version) {
            this.fileVersion = version;
            return this;
        }

        public TaskInfo setAutoRetry(boolean autoRetry) {
            this.version = autoRetry;
            return this;
        }

        public TaskInfo setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public TaskInfo setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public TaskInfo setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskInfo setAcceptRanges(boolean acceptRanges) {
            this.isAutoRetry = acceptRanges;
            return this;
        }
    }
}
