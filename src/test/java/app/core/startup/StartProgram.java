/*
 * Walks the app from its launcher intent through the screens it opens, the way Android would under
 * Robolectric. Each pass builds the activity the current intent names, brings it to resumed, stops
 * the screen before it (and destroys it if it is finishing), then prints the content view tree. It
 * then waits on the main looper for the next started activity. The walk ends after MAX_SCREENS
 * screens, or when no start shows up within WAIT_MS of simulated time.
 */
package app.core.startup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the program under Robolectric as Android would: the Application from the manifest, the launcher
 * Activity brought to resumed, the main looper run, each started screen launched in turn; prints what each
 * screen shows. Run: {@code mvn -q test -Dtest=StartProgram}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    /**
     * Caps the chain so that screens which keep starting each other cannot loop without end; at
     * most five screens are built and printed.
     */
    private static final int MAX_SCREENS = 5;
    /**
     * Simulated main-looper time that nextStarted allows each screen; in 100 ms steps from 0
     * through 10000 inclusive, that is 101 checks.
     */
    private static final long WAIT_MS = 10000;

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName());
        // Null when the package has no launcher activity, and then the loop body never runs.
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        ActivityController<? extends Activity> previous = null;
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            // Robolectric's setup() takes the activity through create, start, postCreate and
            // resume, and makes it visible.
            controller.setup();
            // The new screen is resumed before the old one is stopped, as on a device; the old one
            // is destroyed only if it called finish().
            if (previous != null) {
                previous.stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
            Activity activity = controller.get();
            // Runs whatever the screen posted while starting up, so its views are filled in before
            // they are printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== Screen " + (i + 1) + ": " + activity.getClass().getName() + " (resumed)");
            print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
            intent = nextStarted(activity);
            if (intent != null) {
                System.out.println("-> starts " + intent.getComponent().getClassName());
                // The current screen is paused before the next one is built, since Android pauses
                // the caller before the started activity resumes.
                controller.pause();
            }
            previous = controller;
        }
    }

    // runs the main looper (time included) until the screen starts another one
    private static Intent nextStarted(Activity activity) {
        for (long waited = 0; waited <= WAIT_MS; waited += 100) {
            // A start made through the application context is recorded on the application, not the
            // activity, so both are checked.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(activity.getApplication()).getNextStartedActivity();
            }
            // The loop below loads the class by its component name, so only an intent that names
            // one ends the wait.
            if (intent != null && intent.getComponent() != null) {
                return intent;
            }
            try {
                // Moves the paused main looper's clock forward 100 ms and runs any tasks that come
                // due, such as delayed splash timers.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } catch (RuntimeException e) {
                // on a device the crash handler's main-looper guard logs it and the looper goes on
                System.out.println("!! uncaught on the main thread: " + e);
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }
        return null;
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // An id made at runtime has no entry name, so the lookup throws and the bare
                // number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        // Depth-first walk, with two more spaces of indent at each level.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
