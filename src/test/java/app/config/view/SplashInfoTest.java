package app.config.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.startup.LifecycleBridgeTest;
import app.display.cutout.util.KvStore;
import app.launch.core.main.widget.AutoSizeTextView;
import app.sdk.core.ui.R;

import com.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

// The splash's info block, shown when the config asks for it.
@RunWith(RobolectricTestRunner.class)
public class SplashInfoTest {

    @After
    public void endProcess() {
        LifecycleBridgeTest.resetProcess();
    }

    private LinearLayout showSplashInfo() {
        RemoteConfig.getInstance().setShowSplashInfo(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return splash.findViewById(R.id.splash_info);
    }

    // The cached share config (under the lost key) gives the age badge level and the text its tap shows.
    @Test
    public void cachedShareConfigGivesTheBadgeAndItsMessage() {
        KvStore.getMMKV().putString("", "{\"\":\"2\"}");
        ImageView badge = (ImageView) showSplashInfo().getChildAt(0);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(R.drawable.mode_badge_second, shadowOf(badge.getDrawable()).getCreatedFromResId());

        badge.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("2", message.getText().toString());
    }

    // With the title turned off in the config, the title and its two texts stay hidden once the splash has settled.
    @Test
    public void titleTurnedOffKeepsItsTextsHidden() {
        RemoteConfig.getInstance().setShowSplashTitle(false);
        LinearLayout info = showSplashInfo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (int child = 1; child <= 3; child++) {
            assertEquals(View.GONE, info.getChildAt(child).getVisibility());
        }
    }

    // With a large system font an info line is drawn at the largest size it allows (14dp).
    @Test
    @Config(fontScale = 2f)
    public void infoLineIsDrawnAtMostAtItsLargestSize() {
        RemoteConfig.getInstance().setFirstLineLeft("Licence");
        RemoteConfig.getInstance().setFirstLineRight("2024-0815");
        LinearLayout info = showSplashInfo();
        AutoSizeTextView line = (AutoSizeTextView) info.getChildAt(info.getChildCount() - 1);
        assertEquals("Licence2024-0815", line.getText().toString());
        float density = line.getResources().getDisplayMetrics().density;
        assertEquals(24 * density, line.getTextSize(), 0.5f);

        line.draw(new Canvas(Bitmap.createBitmap(320, 40, Bitmap.Config.ARGB_8888)));
        assertEquals(14 * density, line.getTextSize(), 0.5f);
    }
}
