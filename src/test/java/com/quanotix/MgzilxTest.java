package com.quanotix;

import static org.junit.Assert.assertEquals;

import app.core.startup.LifecycleBridgeTest;
import app.core.startup.SdkBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MgzilxTest {
    @After
    public void endProcess() {
        mgzilx.setListener(null);
        LifecycleBridgeTest.resetProcess();
    }

    // The engine hands the SDK a log listener; a log line the native side sends then reaches it.
    @Test
    public void nativeLogLineReachesTheListenerTheEngineSet() {
        List<String> lines = new ArrayList<>();
        SdkBridge.getInstance().addAdListener((level, tag, message) -> lines.add(level + " " + tag + " " + message));
        mgzilx.dkcsStWuDtE(4, "ads", "loaded");
        assertEquals(List.of("4 ads loaded"), lines);
    }
}
