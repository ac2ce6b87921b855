/*
 * Both static methods return the same AdManager.getAdManager() instance; the class holds no state
 * of its own.
 */
package ad.manager;

/**
 * 请求路由（即 AdManager）.
 */
public final class RequestRouter {

    public static AdManager getInstance() {
        return AdManager.getAdManager();
    }

    public static AdManager getRouter() {
        return AdManager.getAdManager();
    }
}
