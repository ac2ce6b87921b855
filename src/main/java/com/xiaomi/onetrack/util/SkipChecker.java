package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.event.AppContext;

// Whether a network job of the tracker is skipped: none runs before the tracker is set up.
public class SkipChecker {
    public static boolean shouldSkip(String job) {
        return AppContext.getContext() == null;
    }
}
