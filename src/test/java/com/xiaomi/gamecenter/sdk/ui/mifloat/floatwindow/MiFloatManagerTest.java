/*
 * Robolectric tests of the floating ball that the SDK puts on the game screen after a login, and
 * of its layout listener. The login test drives the ball through its life: it attaches to the
 * activity's content view, slides to the left edge after a wait, comes back on a tap, opens the
 * menu on a second tap, saves its place when dragged, and is removed when the activity pauses.
 * Touches are sent straight to the ball's dispatchTouchEvent, and the main looper is idled so that
 * posted work runs before each check.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.core.startup.LifecycleBridgeTest;

import com.game.GameActivity;
import com.xiaomi.gamecenter.sdk.GameTestSupport;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MiFloatManagerTest {
    @After
    public void tearDown() {
        // Runs after both tests, also the width test, which never calls startPlatform.
        GameTestSupport.stopPlatform();
    }

    /**
     * Builds a single-pointer event whose down time and event time are both now, with no offset,
     * so its raw coordinates equal x and y. It goes through the view's normal touch path and is
     * recycled afterwards, because obtained events come from a pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void ballShowsOnTheGameScreenAfterLoginAndHidesToTheEdge() throws Exception {
        ActivityController<GameActivity> screen = GameTestSupport.startPlatform();
        GameActivity game = screen.get();
        // The account is put on the connection singleton before miLogin runs; the login callback
        // only records that an answer came.
        SDKConnection.getInstance().account = new MiAccountInfo("7", "s");
        // One-element array, so the lambda can write the flag from outside.
        final boolean[] done = new boolean[1];
        MiCommplatform.getInstance().miLogin(game, (code, info) -> done[0] = true);
        // All three must hold: the login answered, the ball exists, and the ball is attached to a
        // parent.
        GameTestSupport.await(() -> done[0] && MiFloatManager.mFloatView != null
                && MiFloatManager.mFloatView.getParent() != null);
        MiFloatView ball = MiFloatManager.mFloatView;
        assertSame(game.findViewById(android.R.id.content), ball.getParent());

        // Four seconds of main-looper time let the delayed hide run; a negative X means the ball
        // sits partly past the left edge.
        LifecycleBridgeTest.idleMainLooper(Duration.ofSeconds(4));
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball.status);
        assertTrue(ball.getPositionX() < 0);

        // a touch brings it back from the edge; a click opens the menu
        touch(ball, MotionEvent.ACTION_DOWN, 5, ball.getPositionY() + 5);
        touch(ball, MotionEvent.ACTION_UP, 5, ball.getPositionY() + 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ball.getPositionX());
        float x = ball.getPositionX() + 5;
        float y = ball.getPositionY() + 5;
        touch(ball, MotionEvent.ACTION_DOWN, x, y);
        touch(ball, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MiFloatManager.getMenuWindow(MiFloatManager.getInstance()).getParent());

        // dragging moves it and keeps the place
        MiFloatManager.getInstance().hideMenu();
        touch(ball, MotionEvent.ACTION_DOWN, x, y);
        touch(ball, MotionEvent.ACTION_MOVE, x + 100, y + 50);
        touch(ball, MotionEvent.ACTION_UP, x + 100, y + 50);
        // The drag moves down by 50, so the saved Y is positionY + 50. For example, positionY 200
        // gives y 205, and the expected value is 205 - 5 + 50 = 250. X is not checked.
        assertEquals((int) y - 5 + 50, FloatSettings.getPosition(game).getY());

        // the screen goes: the ball goes with it
        screen.pause();
        // Pausing must detach the ball as well as mark it not showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MiFloatManager.isFloatViewShowing(MiFloatManager.getInstance()));
        assertEquals(null, ball.getParent());
    }

    // a width change with no game screen attached takes the screen's width
    @Test
    public void widthChangeWithoutAGameScreenTakesTheScreenWidth() {
        MiFloatManager manager = MiFloatManager.getInstance();
        manager.destroy();
        // Width is zeroed first, so the check below sees a value that onWidthChanged wrote and not
        // one left over.
        manager.screenSize.width = 0;
        // Built on the application context, with no game activity; the 100 passed in is not the
        // width that gets stored.
        new FloatLayoutListener(manager, RuntimeEnvironment.getApplication()).onWidthChanged(100);
        assertEquals(ScreenUtils.getScreenWidth(RuntimeEnvironment.getApplication()), manager.screenSize.width);
    }
}
