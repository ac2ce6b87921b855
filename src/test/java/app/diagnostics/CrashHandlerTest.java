/*
 * Installs the crash handler as the default handler and lets a worker thread throw. It then checks
 * that the log messages hold the exception's text and the frame of the throwing Runnable. The
 * cleanup clears the default handler and the singleton so that later tests run without it.
 */
package app.diagnostics;

import static org.junit.Assert.assertTrue;

import app.core.startup.LifecycleBridgeTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @After
    public void uninstall() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Dropping the singleton makes the next getInstance() build a new handler.
        CrashHandler.instance = null;
        LifecycleBridgeTest.resetProcess();
    }

    // The main-loop watch that install() posts re-enters Looper.loop(), which never returns under a
    // test-driven main looper, so this test leaves the main looper alone.
    @Test
    public void uncaughtExceptionOfAThreadIsLoggedByTheHandler() throws Exception {
        CrashHandler.getInstance().install();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalArgumentException("worker failed");
            }
        });
        worker.start();
        // The uncaught handler runs on the dying worker before it ends, so after join its log
        // lines are already recorded.
        worker.join();

        String lines = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            lines += item.msg + "\n";
        }
        assertTrue(lines, lines.contains("java.lang.IllegalArgumentException: worker failed"));
        // CrashHandlerTest$1 is the Java name of the first anonymous class here, which is the
        // Runnable above.
        assertTrue(lines, lines.contains("CrashHandlerTest$1.run"));
    }
}
