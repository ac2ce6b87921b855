package com.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import app.notification.NotificationHelper;
import app.util.text.codec.strings.StringDecoder;

import java.io.File;

// A click on a download notification opens the downloaded file and removes the notification.
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read under the name NotificationHelper puts the key with.
        String key = intent.getStringExtra(StringDecoder.decode(new byte[] {}, 129));
        NotificationHelper helper = NotificationHelper.getInstance(context);
        File file = helper.getFile(key);
        if (file != null && file.exists()) {
            Intent view = new Intent(Intent.ACTION_VIEW);
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            // A file:// address can't leave the app: the file is handed out through the manifest's FileProvider.
            view.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".files", file),
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(view);
        }
        helper.cancelByKey(key);
    }
}
