/*
 * Logs one long multi-byte message through Logger2.d and reassembles what reached logcat under its
 * tag, checking the number of chunks, each chunk's byte size and that joining the chunks gives
 * back the message.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.startup.LifecycleBridgeTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogDispatcherTest {

    @After
    public void endProcess() {
        LifecycleBridgeTest.resetProcess();
    }

    // A message over 4000 bytes reaches logcat in chunks of at most 4000 bytes, none cut inside a character.
    @Test
    public void longMessageIsLoggedInWholeChunks() {
        // U+4E2D takes 3 bytes in UTF-8, so the message is 9000 bytes; with at most 1333 whole
        // characters (3999 bytes) per chunk, 3000 characters split 1333 + 1333 + 334.
        String message = "\u4e2d".repeat(3000);
        app.display.cutout.util.Logger2.d("chunks", message);
        String joined = "";
        int lines = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("chunks")) {
            assertTrue(item.msg.getBytes().length <= 4000);
            joined += item.msg;
            lines++;
        }
        // Joining back to the exact message shows that no text was dropped or repeated where the
        // message was split.
        assertEquals(3, lines);
        assertEquals(message, joined);
    }
}
