package ad.core.ads.manager;

/**
 * 已绑定到广告的条目（FeedAdManager.onAdBound 的参数）.
 */
public class AdItem {
}
