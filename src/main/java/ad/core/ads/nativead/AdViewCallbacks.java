/*
 * Declares two callback types the template hands to the ad source. One is called when the views
 * first exist and carries the binder. The other is called after the views change and carries the
 * container. Both pass the click views and the logo layout params.
 */
package ad.core.ads.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 模板视图交给广告源的回调：视图就绪后注册点击，视图变化后重新注册.
 */
public class AdViewCallbacks {

    public interface ViewReadyCallback {
        void onReady(NativeAdBinder binder, List<View> clickViews, FrameLayout.LayoutParams logoParams);
    }

    public interface ViewChangeCallback {
        void onChange(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams logoParams);
    }
}
