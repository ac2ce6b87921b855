// Stands in for the native startup-event reporter: it logs each event and keeps it in memory.
package com.report;

import app.display.cutout.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

public class StartupReporter {
    public static final ArrayList<String> events = new ArrayList<>();

    public static void reportStartup(String event, HashMap<String, Object> params) {
        Logger2.log("StartupReporter", event + " " + params);
        events.add(event);
    }

    public static void report(String event, HashMap<String, String> params) {
        Logger2.log("StartupReporter", event + " " + params);
        events.add(event);
    }
}
