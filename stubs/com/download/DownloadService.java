// Stand-in for a class of the larger program that only com.seltalor.ClassRegistry names (a keep list).
package com.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
