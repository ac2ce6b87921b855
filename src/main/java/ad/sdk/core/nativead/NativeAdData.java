/*
 * Interface exposing a loaded ad's AdInfo through getAdInfo and getRequest.
 */
package ad.sdk.core.nativead;

import ad.manager.AdInfo;

/**
 * 已加载的原生广告数据：按广告 id 缓存，取回它所属的广告信息.
 */
public interface NativeAdData {

    AdInfo getAdInfo();

    AdInfo getRequest();
}
