/*
 * Singleton that places the float ball in the content FrameLayout of an IInApp activity and drives
 * it from a main-looper handler. View work runs as posted tasks, and the idle behaviour is a
 * message chain. Message 1003, sent 3 s after the ball settles, picks an edge (1009 left, 1010
 * right) when the menu is closed and the ball is NORMAL. The hide then queues 1001 to dim the ball
 * 1 s later. The enabled and paused flags gate whether InitTask is posted; destroy clears all
 * views and pending work. A shake reported to onSensorChanged turns the window back on after the
 * user has hidden it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.base.IInApp;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatWindowUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import app.program.R;

/**
 * 浮标管理：把浮标挂到游戏画面的内容层上，显示、贴边隐藏、菜单、隐藏引导
 */
public class MiFloatManager implements Handler.Callback, MiFloatView.OnFloatListener, SensorEventListener {
    public interface DismissCallback {
        void onDismiss();
    }

    private static final String TAG = Logger.TAG_PREFIX + "MiFloatManager";
    private static final MiFloatManager instance = new MiFloatManager();
    /**
     * Static and shared with the dialog listeners; getFloatView ignores its argument and returns
     * this. It is null before initFloatView and after destroy.
     */
    public static MiFloatView mFloatView;
    // 屏幕尺寸：FloatLayoutListener 写入 screenSize，菜单和重新附加读取 windowBounds，两者是同一个对象
    public final FloatWindowBounds screenSize = new FloatWindowBounds();
    public final FloatWindowBounds windowBounds = screenSize;
    /**
     * Bound to the main looper with this as callback, so every message reaches handleMessage, and
     * every posted task runs, on the UI thread whatever thread sent it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private final FloatWindowController controller = new FloatWindowController(this);
    private Context context;
    private FrameLayout container;
    private View menuView;
    private View menuMaskView;
    private View dialogView;
    private View currentView;
    private SensorManager sensorManager;
    /**
     * Set by showFloatWindow and cleared by hideFloatWindow; destroy leaves it set, so the next
     * attach re-initialises a ball that was on.
     */
    private boolean enabled;
    /**
     * Set by pause and cleared by reset; while set, attach and showFloatWindow post no InitTask.
     */
    private boolean paused;
    private boolean showing;
    private boolean menuShowing;
    /**
     * Set by attach and cleared by destroy; isHideEnabled reports it.
     */
    private boolean attached;

    public static MiFloatManager getInstance() {
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static Handler getHandler(MiFloatManager m) {
        return m.handler;
    }

    public static Context getContext(MiFloatManager m) {
        return m.context;
    }

    public static FrameLayout getContainer(MiFloatManager m) {
        return m.container;
    }

    public static MiFloatView getFloatView(MiFloatManager m) {
        return mFloatView;
    }

    /**
     * Needs mFloatView to be non-null.
     */
    public static MiFloatView.STATUS getFloatState(MiFloatManager m) {
        return mFloatView.status;
    }

    public static View getMenuWindow(MiFloatManager m) {
        return m.menuView;
    }

    public static View getMenuRootView(MiFloatManager m) {
        return m.menuView;
    }

    public static View getMenuLayout(MiFloatManager m) {
        return m.container;
    }

    public static View getMenuMaskView(MiFloatManager m) {
        return m.menuMaskView;
    }

    public static View getDialogView(MiFloatManager m) {
        return m.dialogView;
    }

    public static void setDialogView(MiFloatManager m, View view) {
        m.dialogView = view;
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager manager) {
        m.sensorManager = manager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager m) {
        return m;
    }

    public static void setShowing(MiFloatManager m, boolean showing) {
        m.showing = showing;
    }

    public static boolean isFloatViewShowing(MiFloatManager m) {
        return m.showing;
    }

    public static boolean isFloatViewAdded(MiFloatManager m) {
        return mFloatView != null && mFloatView.getParent() != null;
    }

    public static void setMenuShowing(MiFloatManager m, boolean showing) {
        m.menuShowing = showing;
    }

    public static boolean isMenuShowing(MiFloatManager m) {
        return m.menuShowing;
    }

    public static void setCurrentView(MiFloatManager m, View view) {
        m.currentView = view;
    }

    public static void setAttached(MiFloatManager m, boolean attached) {
        m.attached = attached;
    }

    public static boolean isHideEnabled(MiFloatManager m) {
        return m.attached;
    }

    /**
     * 1001 is the dim step of the idle chain.
     */
    public static void cancelIdleTimer(MiFloatManager m) {
        m.handler.removeMessages(1001);
    }

    public static void refreshFloatView(MiFloatManager m) {
        mFloatView.resetState();
    }

    /**
     * Drops any queued 1011, so a pending touch-down and its re-armed idle timer do not run during
     * the drag.
     */
    public static void prepareDrag(MiFloatManager m) {
        m.handler.removeMessages(1011);
        mFloatView.bringToFront();
    }

    public static void onFloatViewAttached(MiFloatManager m) {
        // Removing first leaves at most one pending 1003, so the 3 s count restarts from this
        // call.
        m.handler.removeMessages(1003);
        m.handler.sendEmptyMessageDelayed(1003, 3000);
    }

    public static void updateScreenInfo(MiFloatManager m, Context context) {
        // screenSize and windowBounds are one object, so readers of windowBounds see these values
        // at once.
        m.screenSize.width = ScreenUtils.getScreenWidth(context);
        m.screenSize.height = ScreenUtils.getScreenHeight(context);
    }

    public static void showMenu(MiFloatManager m) {
        m.handler.post(new ShowFloatViewRunnable(m, mFloatView, m.menuView));
    }

    public static void relayoutMenu(MiFloatManager m) {
        // hideMenu removes the views now, while showMenu only posts, so the menu is added again on
        // a later pass of the loop.
        m.hideMenu();
        showMenu(m);
    }

    public static void showHideGuide(MiFloatManager m) {
        m.handler.post(new SetupFloatViewRunnable(m));
    }

    // 用户确认隐藏浮标：摇一摇可以找回
    public static void hideFloatView(MiFloatManager m) {
        // Clears enabled and queues the hide tasks before the dialog appears; context must be set,
        // as it is after attach.
        m.hideFloatWindow();
        Dialog dialog = new Dialog(m.context);
        dialog.setContentView(R.layout.gc_float_shake_dialog);
        dialog.findViewById(R.id.gc_float_shake_ok).setOnClickListener(new SensorDialogClickListener(m, dialog, null));
        dialog.show();
    }

    // 游戏画面开始：浮标挂到它的内容层上
    public void attach(Activity activity) {
        // Other activities are ignored and leave context and container as they were.
        if (!(activity instanceof IInApp)) {
            return;
        }
        context = activity;
        container = (FrameLayout) activity.findViewById(android.R.id.content);
        attached = true;
        updateScreenInfo(this, activity);
        // If the ball is not yet on, or is paused, nothing is posted now; a later showFloatWindow
        // or attach posts InitTask.
        if (enabled && !paused) {
            handler.post(new InitTask(this));
        }
    }

    // 登录后显示浮标
    public void showFloatWindow() {
        enabled = true;
        // Before the first attach, context is null, so this only records enabled and attach posts
        // the init later.
        if (context != null && !paused) {
            handler.post(new InitTask(this));
        }
    }

    public void hideFloatWindow() {
        enabled = false;
        hide();
    }

    public void initFloatView(Context ctx) {
        // The same context reuses the existing view. A new context removes the old view and
        // rebuilds the ball, its listeners, the menu view and the mask.
        if (mFloatView != null && mFloatView.getContext() == ctx) {
            return;
        }
        ViewUtils.removeFromParent(mFloatView);
        mFloatView = new MiFloatView(ctx);
        mFloatView.setFloatListener(this);
        mFloatView.setFloatStateListener(controller);
        mFloatView.setFloatSizeListener(new FloatLayoutListener(this, ctx));
        // ctx must be an Activity, because of this cast.
        AndroidBug54971Workaround.assistActivity((Activity) ctx, new KeyboardResizeListener(mFloatView));
        menuView = FloatMenuManager.getInstance().createMenuView(ctx);
        menuMaskView = new View(ctx);
        menuMaskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A tap anywhere on the full-size mask closes the menu.
        menuMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });
    }

    public void showFloatView() {
        if (FloatWindowUtils.canShowFloat(context)) {
            // The saved position is read when this is called, not when the task runs.
            handler.post(new FloatShowTask(this, FloatSettings.getPosition(context)));
        }
    }

    public void hide() {
        // Cancelling 1003 stops a queued edge hide. The menu close is posted before FloatHideTask,
        // so both run in that order on the main thread.
        handler.removeMessages(1003);
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideMenu();
            }
        });
        handler.post(new FloatHideTask(this));
    }

    public void hideMenu() {
        ViewUtils.removeFromParent(menuView);
        ViewUtils.removeFromParent(menuMaskView);
        // Callers such as hide run this whether or not the menu is open; the 3 s idle timer is
        // re-armed only when the menu really closed.
        if (menuShowing) {
            menuShowing = false;
            handler.sendEmptyMessageDelayed(1003, 3000);
        }
    }

    public void pause() {
        paused = true;
        // Only the timers stop; tasks already posted still run.
        handler.removeMessages(1001);
        handler.removeMessages(1003);
    }

    public void reset() {
        paused = false;
        // ResetTask is posted before FloatAttachTask, so the reset finishes before the re-attach.
        handler.post(new ResetTask(this, true));
        if (enabled && mFloatView != null && container != null) {
            handler.post(new FloatAttachTask(this));
        }
    }

    public void showPoint() {
        if (mFloatView != null) {
            mFloatView.setPointVisible(true);
        }
    }

    public void hidePoint() {
        if (mFloatView != null) {
            mFloatView.setPointVisible(false);
        }
    }

    // 游戏的画面都关了
    public void destroy() {
        // A null token removes every pending message and runnable of this handler, so nothing
        // queued runs after the views are dropped.
        handler.removeCallbacksAndMessages(null);
        hideMenu();
        ViewUtils.removeFromParent(dialogView);
        ViewUtils.removeFromParent(mFloatView);
        mFloatView = null;
        dialogView = null;
        context = null;
        container = null;
        showing = false;
        attached = false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive with no float view are handled as no-ops; returning true marks them
        // consumed.
        if (mFloatView == null) {
            return true;
        }
        // Trace of an idle ball: 1003 fires 3 s after it settles. With the menu closed and status
        // NORMAL, it sends 1010 if the ball is at the right, else 1009. The ball slides half off
        // that edge, and 1001 follows 1000 ms later to set alpha to 0.5.
        switch (msg.what) {
            case 1000:
                handler.removeMessages(1003);
                break;
            case 1001:
                mFloatView.dim();
                break;
            case 1002:
                // Reattaching is posted as a task instead of running inside message dispatch.
                handler.post(new ReattachViewRunnable(this));
                break;
            case 1003:
                // Skipped while the menu is open or the ball is not NORMAL. hideMenu and
                // onFloatViewAttached arm the timer again.
                if (!menuShowing && mFloatView.status == MiFloatView.STATUS.NORMAL) {
                    handler.sendEmptyMessage(mFloatView.isAtRight() ? 1010 : 1009);
                }
                break;
            case 1008:
                mFloatView.updatePosition();
                break;
            case 1009:
                mFloatView.hideToLeft();
                handler.sendEmptyMessageDelayed(1001, 1000);
                break;
            case 1010:
                mFloatView.hideToRight();
                handler.sendEmptyMessageDelayed(1001, 1000);
                break;
            case 1011:
                // Forwards a touch-down to the controller and starts a fresh 3 s idle countdown.
                controller.onTouchDown();
                handler.sendEmptyMessageDelayed(1003, 3000);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onFloatClick() {
        controller.onClick();
    }

    @Override
    public void onFloatEnabled() {
        // Starts the 3 s idle countdown once the ball is usable again.
        handler.sendEmptyMessageDelayed(1003, 3000);
    }

    // 摇一摇找回隐藏的浮标
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Sums the absolute values of the three axes. The limit is 3 × 9.80665 ≈ 29.4. Readings
        // (0, 0, 9.8) give 9.8 and are ignored, while (20, 10, 5) give 35 and trigger.
        float force = Math.abs(event.values[0]) + Math.abs(event.values[1]) + Math.abs(event.values[2]);
        if (force > 3 * SensorManager.GRAVITY_EARTH) {
            // Unregistered before showing, so one shake turns the window on only once.
            sensorManager.unregisterListener(this);
            showFloatWindow();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
