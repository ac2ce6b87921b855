/*
 * Base class for each ad source. It declares abstract operations for init, naming, loading,
 * showing and closing, and adds optional lifecycle hooks that do nothing by default.
 */
package ad.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * 广告源的基类：AdManager 按类名反射创建它（需要无参构造），按 getName() 把广告交给它加载、展示和关闭.
 */
public abstract class AdController {

    public abstract boolean init(Activity activity);

    public abstract String getName();

    public abstract void loadAD(AdInfo adInfo);

    public abstract void openAD(AdInfo adInfo, AdClickListener listener);

    public abstract void closeAD(AdInfo adInfo);

    /**
     * 检查广告：没有在加载中的重新加载.
     */
    public void checkAD(AdInfo adInfo) {
        // Skips ads whose state is STATE_LOADING. That includes ads that already loaded, because
        // AdInfo.onLoadSuccess leaves state unchanged; pending and retry states trigger loadAD.
        if (adInfo.getState() != AdInfo.STATE_LOADING) {
            loadAD(adInfo);
        }
    }

    /**
     * 广告销毁时清理它在广告源中的资源.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        closeAD(adInfo);
    }

    public void loadAdSource(AdParams params) {
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
