package sdk.ads.core.record;

/**
 * 原生广告数据的记录（即 NativeAdData）.
 */
public interface AdInfoRef extends app.ads.nativeproxy.channel.AdInfo {
}
