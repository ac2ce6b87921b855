/*
 * Keeps an ordered queue of event records in memory and mirrors it to a file in the app's files
 * directory, one JSON text per line. init loads the file, addRecord appends and rewrites it, and
 * uploadNow sends a snapshot of the queue as a gzipped JSON array to the server URL, dropping
 * those records only on HTTP 200. The uploading flag and the object's lock allow one upload in
 * flight while records can still be added. upload runs uploadNow on the shared background pool.
 */
package app.db;

import android.content.Context;
import android.text.TextUtils;

import app.display.cutout.util.Logger2;
import app.http.client.FileUpload;
import app.http.client.HttpClientManager;
import app.net.SettingsStore;
import app.net.TaskExecutor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 事件记录队列: 记录保存在文件中，批量 gzip 后上报，成功后删除 */
public class RecordUploader {
    public static final String TAG = "RecordUploader";
    public static final String FILE_NAME = "stat_records";
    public static RecordUploader instance;
    public File file;
    public ArrayList<String> records = new ArrayList<String>();
    /**
     * Set under the lock while a batch is in flight; a second uploadNow meanwhile returns at once.
     */
    public boolean uploading;

    public static synchronized RecordUploader getInstance() {
        if (instance == null) {
            instance = new RecordUploader();
        }
        return instance;
    }

    /**
     * Until this runs, file is null and save writes nothing; records added before it stay only in
     * memory and are then cleared here.
     */
    public synchronized void init(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
        records.clear();
        if (!file.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0) {
                    records.add(line);
                }
            }
        } catch (IOException e) {
            Logger2.error(TAG, e.toString());
        }
    }

    // 每条记录为 {事件名: 事件数据}
    public synchronized void addRecord(String name, String json) {
        try {
            JSONObject record = new JSONObject();
            // json must parse as a JSON object, otherwise the exception is logged and nothing is
            // queued; each success rewrites the whole file.
            record.put(name, new JSONObject(json));
            records.add(record.toString());
            save();
        } catch (Exception e) {
            Logger2.error(TAG, e.toString());
        }
    }

    public synchronized int getCount() {
        return records.size();
    }

    public void upload() {
        TaskExecutor.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                uploadNow();
            }
        });
    }

    public void uploadNow() {
        String url = SettingsStore.getInstance().getServerUrl();
        ArrayList<String> batch;
        synchronized (this) {
            // Nothing is sent while another upload runs, when the queue is empty, or when no
            // server URL is set.
            if (uploading || records.isEmpty() || TextUtils.isEmpty(url)) {
                return;
            }
            uploading = true;
            // The batch is a copy, so records added during the network call stay queued behind it.
            batch = new ArrayList<String>(records);
        }
        try {
            JSONArray array = new JSONArray();
            for (String record : batch) {
                array.put(new JSONObject(record));
            }
            byte[] body = SettingsStore.getInstance().gzipCompress(array.toString());
            FileUpload result = HttpClientManager.getInstance().postBytesSync(url, body);
            Logger2.log(TAG, batch.size() + " -> " + result.getStatusCode());
            // Any other status, or an exception, keeps the batch for the next upload.
            if (result.getStatusCode() == 200) {
                synchronized (this) {
                    // addRecord only appends, so the first batch.size() entries are the ones sent;
                    // e.g. a batch of 3 with 2 added meanwhile leaves just those 2.
                    records.subList(0, batch.size()).clear();
                    save();
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.toString());
        } finally {
            // Cleared in finally, so a failed send does not block later uploads.
            synchronized (this) {
                uploading = false;
            }
        }
    }

    /**
     * Rewrites the whole file from records; the shown callers hold the lock when they call it.
     */
    public void save() {
        if (file == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(file)) {
            for (String record : records) {
                writer.write(record);
                writer.write('\n');
            }
        } catch (IOException e) {
            Logger2.error(TAG, e.toString());
        }
    }
}
