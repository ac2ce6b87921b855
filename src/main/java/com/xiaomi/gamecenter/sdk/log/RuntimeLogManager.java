/*
 * Keeps named log writers under an app cache directory, routes text to them, and clears or uploads
 * leftover log files. init sets the base directory and must run before startWriting. startWriting
 * creates a file at cacheDir/dir/prefix/<random name><suffix>, registers its writer under the key
 * "dir/prefix" and runs it on a cached thread pool. write and closeWriter look writers up by the
 * same key, so callers pass the prefix as the filename. Each setEnabled call queues a
 * LogCleanupTask, which reads this state through the static accessors.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.utils.MD5;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringUnmasker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RuntimeLogManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private static final RuntimeLogManager instance = new RuntimeLogManager();

    /**
     * Null until init runs; while it is null the file listing returns null, so a cleanup sweep
     * does nothing.
     */
    private String cacheDir;
    /**
     * A cached pool starts a new thread whenever none is idle, so writers, cleanup sweeps and
     * uploads do not wait behind one another.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    public final static String LOG_SUBDIR = StringDecoder.decode(new byte[]{}, 61);

    public static RuntimeLogManager getInstance() {
        return instance;
    }

    /**
     * Concurrent, because cleanup iterates it on a pool thread while callers add and remove
     * writers.
     */
    private Map<String, RuntimeLogWriter> writers = new ConcurrentHashMap<String, RuntimeLogWriter>();
    /**
     * Starts true, so writing works without any call to setEnabled.
     */
    private boolean enabled = true;
    
    private RuntimeLogManager() {
    }

    // Static accessors used by LogCleanupTask.
    public static String getCacheDir(RuntimeLogManager manager) {
        return manager.cacheDir;
    }

    public static List listLogFiles(RuntimeLogManager manager, String path) {
        PatchProxyResult dispatch = PatchProxy.a(new Object[]{manager, path}, null, changeQuickRedirect, true, 779, new Class[]{RuntimeLogManager.class, String.class}, List.class);
        if (dispatch.a) {
            return (List) dispatch.b;
        }
        return manager.listFilesRecursively(path);
    }

    public static boolean getEnabled(RuntimeLogManager manager) {
        return manager.enabled;
    }

    public static Map<String, RuntimeLogWriter> getWriters(RuntimeLogManager manager) {
        return manager.writers;
    }

    public static ExecutorService getExecutor(RuntimeLogManager manager) {
        return manager.executor;
    }

    public void init(Context context) {
        if (PatchProxy.a(new Object[]{context}, this, changeQuickRedirect, false, 768, new Class[]{Context.class}, Void.TYPE).a) {
            return;
        }
        cacheDir = context.getExternalCacheDir() + File.separator + StringUnmasker.unmask(new byte[]{}, 212);
    }

    public void closeWriter(String dir, String filename) {
        if (PatchProxy.a(new Object[]{dir, filename}, this, changeQuickRedirect, false, 772, new Class[]{String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // Uses the same "dir/filename" key as startWriting; an unknown pair makes the call a
        // no-op.
        RuntimeLogWriter writer = getWriter(dir, filename);
        if (null != writer) {
            writer.close();
            writers.remove(writerKey(dir, filename));
        }
    }

    public void startWriting(String dir, String prefix, String identifier) {
        if (PatchProxy.a(new Object[]{dir, prefix, identifier}, this, changeQuickRedirect, false, 770, new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // While disabled, no file or writer is created.
        if (!enabled) {
            return;
        }
        // Example: dir "a" and prefix "b" give a file under cacheDir/a/b and the map key "a/b".
        String path = newLogFilePath(dir, prefix);
        RuntimeLogWriter writer = new RuntimeLogWriter(path, identifier);
        // A second start with the same dir and prefix replaces the map entry, so later writes
        // reach only the newest writer.
        writers.put(writerKey(dir, prefix), writer);
        // The writer runs as a pool task, so it works on its own thread after this method returns.
        executor.execute(writer);
    }
    
    public void setEnabled(boolean enabled) {
        if (PatchProxy.a(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 769, new Class[]{Boolean.TYPE}, Void.TYPE).a) {
            return;
        }
        this.enabled = enabled;
        // Every call queues a sweep, even when the value does not change: off deletes all files
        // under cacheDir, on uploads those that no writer holds.
        executor.execute(new LogCleanupTask(this));
    }

    public void write(String dir, String filename, String content) {
        if (PatchProxy.a(new Object[]{dir, filename, content}, this, changeQuickRedirect, false, 771, new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            return;
        }
        if (!enabled) {
            return;
        }
        // A null or empty dir or filename sends the content to every registered writer.
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(filename)) {
            for (RuntimeLogWriter writer : writers.values()) {
                writer.write(content);
            }
            return;
        }
        RuntimeLogWriter writer = getWriter(dir, filename);
        // Content for a key with no writer is dropped without notice.
        if (null != writer) {
            writer.write(content);
        }
    }

    private RuntimeLogWriter getWriter(String dir, String filename) {
        PatchProxyResult dispatch = PatchProxy.a(new Object[]{dir, filename}, this, changeQuickRedirect, false, 773, new Class[]{String.class, String.class}, RuntimeLogWriter.class);
        if (dispatch.a) {
            return (RuntimeLogWriter) dispatch.b;
        }
        return writers.get(writerKey(dir, filename));
    }

    private String writerKey(String dir, String filename) {
        PatchProxyResult dispatch = PatchProxy.a(new Object[]{dir, filename}, this, changeQuickRedirect, false, 774, new Class[]{String.class, String.class}, String.class);
        return dispatch.a ? (String) dispatch.b : (dir + File.separator + filename);
    }

    private String ensureLogDir(String dir, String subdir) {
        PatchProxyResult dispatch = PatchProxy.a(new Object[]{dir, subdir}, this, changeQuickRedirect, false, 775, new Class[]{String.class, String.class}, String.class);
        if (dispatch.a) {
            return (String) dispatch.b;
        }
        String path = cacheDir + File.separator + dir + File.separator + subdir;
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            // mkdirs also creates missing parents, including cacheDir itself.
            dirFile.mkdirs();
        }
        return path;
    }

    private String newLogFilePath(String dir, String subdir) {
        PatchProxyResult dispatch = PatchProxy.a(new Object[]{dir, subdir}, this, changeQuickRedirect, false, 776, new Class[]{String.class, String.class}, String.class);
        if (dispatch.a) {
            return (String) dispatch.b;
        }
        return ensureLogDir(dir, subdir) + File.separator + newRandomName() + StringUnmasker.unmask(new byte[]{}, 199);
    }
    
    private static String newRandomName() {
        PatchProxyResult dispatch = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 778, new Class[0], String.class);
        // Hashes a new random UUID with MD5.hash, so each log file gets a fresh name.
        return dispatch.a ? (String) dispatch.b : MD5.hash(UUID.randomUUID().toString().getBytes());
    }

    private List<String> listFilesRecursively(String path) {
        PatchProxyResult dispatch = PatchProxy.a(new Object[]{path}, this, changeQuickRedirect, false, 777, new Class[]{String.class}, List.class);
        if (dispatch.a) {
            return (List) dispatch.b;
        }
        // Returns null for an empty path or a non-directory, so callers can tell a missing
        // directory from an empty one.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return null;
        }
        // listFiles returns null on an I/O error, and that case is treated like an empty
        // directory.
        File[] subs = dir.listFiles();
        List<String> list = new ArrayList<String>();
        if (null != subs && subs.length > 0) {
            for (File sub : subs) {
                boolean isDirectory = sub.isDirectory();
                String subpath = sub.getAbsolutePath();
                if (isDirectory) {
                    // Subdirectories are flattened in, so the result holds file paths at any
                    // depth; empty subdirectories add nothing.
                    List<String> subsubs = listFilesRecursively(subpath);
                    if (null != subsubs && subsubs.size() > 0) {
                        list.addAll(subsubs);
                    }
                } else {
                    list.add(subpath);
                }
            }
        }
        return list;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
