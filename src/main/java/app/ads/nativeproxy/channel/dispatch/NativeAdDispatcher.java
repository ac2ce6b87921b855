package app.ads.nativeproxy.channel.dispatch;

import ad.nativeads.manager.NativeAdManager;

/**
 * 原生广告的分发器（即 ad.nativeads.manager.NativeAdManager）.
 */
public class NativeAdDispatcher extends NativeAdManager {
}
