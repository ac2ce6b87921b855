/*
 * Immutable status record for one download, identified by taskId.
 */
package app.download.work;

import java.io.File;

// A download's state, posted on EventBus by DownloadWorker.
public class DownloadEvent {
    /**
     * The four status codes; the constructor checks neither that status is one of them nor that
     * progress or file fit it.
     */
    public static final int STATUS_START = 0;
    public static final int STATUS_PROGRESS = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILURE = 3;

    public final long taskId;
    public final int status;
    public final int progress;
    public final File file;

    public DownloadEvent(long taskId, int status, int progress, File file) {
        this.taskId = taskId;
        this.status = status;
        this.progress = progress;
        this.file = file;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getStatus() {
        return status;
    }
}
