/*
 * Handles WebView download requests. Each request is logged, an extension is looked up from its
 * MIME type and a file name is cut from its URL. Only when the extension equals one decoded value
 * is the URL queued with the shared DownloadManager, with a listener that shows toasts as the task
 * reports status. All other downloads are only logged.
 */
package app.webview.client;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;

import app.display.cutout.util.Logger2;
import app.download.work.DownloadEvent;
import app.download.work.DownloadManager;
import app.resources4.StringDecoder;
import app.resources4.StringDecoder2;
import app.ui.feedback.ToastHelper;

public class DownloadHandler implements DownloadListener {

    /**
     * Used both to get the DownloadManager instance and for toasts from the anonymous listener,
     * which captures it.
     */
    public Context context;

    public DownloadHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

        Logger2.i(DownloadHandler.class.getSimpleName(), StringDecoder.decode(new byte[]{}, 240) + url +
                StringDecoder.decode(new byte[]{}, 15) + userAgent +
                StringDecoder.decode(new byte[]{}, 142) + contentDisposition +
                StringDecoder2.decode(new byte[]{}, 129) + mimeType +
                StringDecoder2.decode(new byte[]{}, 251) + contentLength);

        // 获取文件扩展名
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(mimeType);
        Logger2.i(DownloadHandler.class.getSimpleName(), StringDecoder.decode(new byte[]{}, 220) + extension);

        // 获取文件名
        String title = StringDecoder2.decode(new byte[]{}, 252);
        int fileNamePosition = url.lastIndexOf('/');
        if (fileNamePosition != -1) {
            title = url.substring(fileNamePosition + 1);
        }

        // The extension is null for an unknown MIME type; the decoded literal is the receiver of
        // equals, so a null extension just fails the check.
        if (StringDecoder.decode(new byte[]{}, 69).equals(extension)) {
            DownloadManager manager = DownloadManager.getInstance(context);
            DownloadManager.TaskInfo task = new DownloadManager.TaskInfo(url);
            // The derived file name is stored on the task through setVersion.
            task.setVersion(title);
            long taskId = manager.enqueue(task);
            DownloadManager.TaskListener listener = new DownloadManager.TaskListener() {
                @Override
                public void onDownloadEvent(DownloadEvent event) {
                    // Only statuses 0 and 2 produce feedback: 0 logs and toasts, 2 only toasts,
                    // and any other status is ignored.
                    switch (event.getStatus()) {
                        case 0:
                            Logger2.i(DownloadHandler.class.getSimpleName(), StringDecoder2.decode(new byte[]{}, 137));
                            ToastHelper.showToast(context, StringDecoder2.decode(new byte[]{}, 178));
                            break;
                        case 2:
                            ToastHelper.showToast(context, StringDecoder.decode(new byte[]{}, 73));
                            break;
                    }
                }
            };
            // The listener is keyed by the id that enqueue returned, so it only hears events for
            // this task.
            manager.addListener(taskId, listener);
        }
    }
}
