package app.ads.nativeproxy.channel;

import ad.sdk.core.nativead.NativeAdData;

/**
 * 渠道侧的原生广告数据（即 NativeAdData）.
 */
public interface AdInfo extends NativeAdData {
}
