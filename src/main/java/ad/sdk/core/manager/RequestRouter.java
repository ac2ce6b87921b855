/*
 * Static accessor returning the shared instance from AdManager.getAdManager().
 */
package ad.sdk.core.manager;

import ad.manager.AdManager;

/**
 * 请求路由（即 AdManager）.
 */
public final class RequestRouter {

    public static AdManager getInstance() {
        return AdManager.getAdManager();
    }
}
