package com.xiaomi.gamecenter.sdk.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

// Writes the lines handed to it into one log file, on its own thread, until closed.
public class RuntimeLogWriter implements Runnable {
    private static final String END = new String("end");
    private final String path;
    private final String identifier;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();

    public RuntimeLogWriter(String path, String identifier) {
        // the file's own path, as the cleanup lists it, so that it knows the file is still being written
        this.path = new File(path).getAbsolutePath();
        this.identifier = identifier;
    }

    public String getPath() {
        return path;
    }

    public void write(String line) {
        lines.add(line);
    }

    public void close() {
        lines.add(END);
    }

    @Override
    public void run() {
        Writer out = null;
        try {
            out = new FileWriter(path, true);
            out.write(identifier + "\n");
            out.flush();
            for (String line = lines.take(); line != END; line = lines.take()) {
                out.write(line + "\n");
                out.flush();
            }
        } catch (IOException | InterruptedException e) {
            Logger.error(Logger.TAG_PREFIX, Logger.getStackTraceString(e));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
