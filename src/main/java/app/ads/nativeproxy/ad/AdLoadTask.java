/*
 * Loader contract whose load reports success or failure through Callback; loaded starts false.
 */
package app.ads.nativeproxy.ad;

import ad.manager.AdParams;

public abstract class AdLoadTask {
    public interface Callback {
        void onLoaded();

        void onFailed();
    }

    public boolean loaded = false;

    public abstract void load(AdParams params, AdLoadTask.Callback callback);
}
