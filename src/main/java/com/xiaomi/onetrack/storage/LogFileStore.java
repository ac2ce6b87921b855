/*
 * Keeps one file per day of encrypted, text-encoded log records under the app's files directory
 * and coordinates their upload. Writes are queued as LogWriteTask jobs that end in appendToFile,
 * which adds one line per record. readLogs turns the current day's file back into JSON, and
 * deleteOldLogs prunes files. The static flags hasData and uploading gate startUpload, which also
 * needs a flag file to be absent before it queues a CacheUploader. The synchronized static methods
 * share the class lock, so appending, reading, pruning and starting an upload never overlap.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.crypto.DeviceInfo2;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.ByteEncoder;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import protection.runtime.core.text.decoder.ConfigParser;
import protection.runtime.core.text.decoder.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LogFileStore {
    private static String fileNamePattern = ConfigParser.decode(new byte[]{}, 104);
    /**
     * SimpleDateFormat is not thread-safe; each use here sits inside a method synchronized on the
     * class.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(ConfigParser.decode(new byte[]{}, 215));
    private static boolean ready = false;
    /**
     * Starts true so the first startUpload can proceed before anything has checked the files.
     * Appends and non-empty reads set it to true; pruning that leaves the directory empty clears
     * it.
     */
    private static volatile boolean hasData = true;
    /**
     * Set just before a CacheUploader is queued and cleared through setUploading; while it is
     * true, canUpload refuses new uploads.
     */
    private static volatile boolean uploading = false;
    private static final String UPLOAD_FLAG_NAME = StringDecoder.decode(new byte[]{}, 130);
    private static final String CLEAN_FLAG_NAME = StringDecoder.decode(new byte[]{}, 60);
    public static final String LOG_FILE_PREFIX = StringDecoder.decode(new byte[]{}, 104);
    public static final String LOG_DIRECTORY_NAME = StringDecoder.decode(new byte[]{}, 55);
    public static final long STATE_WIFI = 1;
    public static final long STATE_MOBILE = 2;
    public static final long STATE_NONE = 0;

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean value) {
        ready = value;
    }

    private static String getLogDirectory() {
        // Resolved from the application context on every call, so that context must exist before
        // any file operation.
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 24);
    }

    public static boolean canUpload() {
        return !uploading && hasData;
    }

    /**
     * Returns at once; the append itself runs later on the TaskExecutor.
     */
    public static void enqueueLog(String tag, String content) {
        TaskExecutor.execute(new LogWriteTask(tag, content));
    }

    public static boolean isFlagFileMissing() {
        return !new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 11)).exists();
    }

    public static void writeLog(String tag, String content) {
        appendToFile(tag, content);
    }

    private static synchronized void appendToFile(String tag, String content) {
        // The file name is the pattern filled with today's formatted date, so records start going
        // to a new file once the date changes.
        File file = new File(getLogDirectory(), String.format(fileNamePattern, dateFormat.format(new Date())));
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            if (!file.exists()) {
                // Missing parent directories are created first, because createNewFile throws an
                // IOException when the parent does not exist.
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject json = new JSONObject();
            json.put(ConfigParser.decode(new byte[]{}, 233), tag);
            json.put(StringDecoder.decode(new byte[]{}, 64), content);
            // Each record is a JSON object of tag and content, encrypted through EventStore,
            // encoded to text and written as one line. readLogs reverses these steps line by line.
            byte[] encrypted = EventStore.encrypt(json.toString());
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(DeviceInfo2.encode(encrypted));
            bufferedWriter.newLine();
            hasData = true;
        } catch (Exception e) {
            Logger2.error(ConfigParser.decode(new byte[]{}, 216), ConfigParser.decode(new byte[]{}, 20) + e.toString());
            e.printStackTrace();
        } finally {
            ByteEncoder.closeQuietly(bufferedWriter);
            ByteEncoder.closeQuietly(fileWriter);
        }
    }

    public static synchronized void startUpload(UploadCallback uploadCallback) {
        // A null callback, an upload already running or hasData being false makes this a no-op;
        // the flag-file check is a further gate.
        if (canUpload() && uploadCallback != null) {
            if (isFlagFileMissing()) {
                // Set under the class lock before queuing, so a concurrent caller cannot start a
                // second uploader.
                uploading = true;
                TaskExecutor.execute(new CacheUploader(uploadCallback));
            }
        }
    }

    public static boolean setUploading(boolean value) {
        uploading = value;
        return value;
    }

    /**
     * true creates the first marker file and removes the second; false does the reverse. An
     * IOException from createNewFile is only logged.
     */
    public static void switchFlagFile(boolean flag) {
        File file = new File(AppContext.getContext().getFilesDir(), ConfigParser.decode(new byte[]{}, 141));
        File otherFile = new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 58));
        try {
            if (flag) {
                file.createNewFile();
                if (otherFile.exists()) {
                    otherFile.delete();
                }
            } else {
                otherFile.createNewFile();
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (IOException e) {
            Logger2.error(ConfigParser.decode(new byte[]{}, 27), ConfigParser.decode(new byte[]{}, 190) + flag + StringDecoder.decode(new byte[]{}, 41), e);
        }
    }

    /**
     * deleteAll true removes every plain file. deleteAll false keeps only the file whose name
     * matches today's, compared case-insensitively. Subdirectories are never deleted, and a
     * missing directory just clears hasData.
     */
    public static synchronized void deleteOldLogs(boolean deleteAll) {
        try {
            File file = new File(getLogDirectory());
            if (!file.exists() || !file.isDirectory()) {
                hasData = false;
                return;
            }
            String todayName = String.format(fileNamePattern, dateFormat.format(new Date()));
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile() && (deleteAll || !files[i].getName().equalsIgnoreCase(todayName))) {
                    files[i].delete();
                }
            }
            // hasData is cleared only if nothing at all remains in the directory; this method
            // never sets it to true.
            if (file.listFiles().length == 0) {
                hasData = false;
            }
        } catch (Exception e) {
            Logger2.error(ConfigParser.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 70) + e.toString());
            e.printStackTrace();
        }
    }

    public static synchronized List<JSONObject> readLogs() {
        List<JSONObject> list = new ArrayList<>();
        File file = new File(getLogDirectory(), String.format(fileNamePattern, dateFormat.format(new Date())));
        if (!file.exists()) {
            // Returns null, not an empty list, when today's file is absent. A line that fails to
            // decode or parse ends the loop, and the records read before it are kept.
            return null;
        }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                list.add(new JSONObject(EventStore.decrypt(DeviceInfo2.decode(line))));
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 35), ConfigParser.decode(new byte[]{}, 114) + e.toString());
            e.printStackTrace();
        } finally {
            ByteEncoder.closeQuietly(bufferedReader);
            ByteEncoder.closeQuietly(fileReader);
        }
        // Keep only the newest 100 entries
        if (list.size() > 100) {
            // For example, 130 records keep indices 30 to 129. subList returns a view backed by
            // the full list.
            list = list.subList(list.size() - 100, list.size());
        }
        if (list.size() > 0) {
            hasData = true;
        }
        return list;
    }
}
