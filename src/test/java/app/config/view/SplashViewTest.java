/*
 * Builds the launcher activity under Robolectric with the shipped config and checks its window and
 * content. The window is fullscreen with immersive system UI and draws into the short-edge cutout.
 * The content shows the image for a long screen and the version label from package info, and holds
 * a hidden trigger opened by taps in the top-left corner. ActionRunner.lastHost records which
 * activity the trigger opened on and is cleared after each test along with the process state.
 */
package app.config.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.startup.LifecycleBridgeTest;
import app.debug.trigger.ActionRunner;
import app.sdk.core.ui.R;

import com.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// What the launcher shows with the shipped config: the default device screen is a long one (320x470).
@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {

    @After
    public void endProcess() {
        // Static, so if left set it would fail the next test's first null check.
        ActionRunner.lastHost = null;
        LifecycleBridgeTest.resetProcess();
    }

    @Test
    public void splashIsFullscreenAndDrawsIntoTheCutoutOfALongScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WindowManager.LayoutParams attributes = splash.getWindow().getAttributes();
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                attributes.layoutInDisplayCutoutMode);
        int immersive = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // All three immersive bits must be set; other visibility bits are ignored.
        assertEquals(immersive, splash.getWindow().getDecorView().getSystemUiVisibility() & immersive);
    }

    @Test
    public void splashShowsTheImageForTheScreenTheVersionAndAHiddenTrigger() {
        Application application = RuntimeEnvironment.getApplication();
        // Set before the activity is built so the splash reads 1.2 as it is created.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .versionName = "1.2";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first child of the content frame is the splash's own root view.
        View view = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = view.findViewById(R.id.splash_image);
        assertEquals(R.drawable.splash_long, shadowOf(image.getDrawable()).getCreatedFromResId());
        // the scale mode's meta-data name and values are lost: "" is the first value, centred
        assertEquals(ImageView.ScaleType.FIT_CENTER, image.getScaleType());
        TextView version = view.findViewById(R.id.splash_version);
        assertEquals(View.VISIBLE, version.getVisibility());
        assertEquals("1.2", version.getText().toString());

        // the third tap in the top-left corner opens the hidden tool on the host screen
        for (int tap = 1; tap <= 3; tap++) {
            assertNull(ActionRunner.lastHost);
            // Each tap is a single ACTION_DOWN at (10, 10); the null check before each one shows
            // the first two do not open the tool.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
        assertSame(splash, ActionRunner.lastHost);
    }
}
