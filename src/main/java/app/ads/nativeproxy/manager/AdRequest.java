/*
 * AdInfo subclass adding only constructors: an empty one, or one passing a parameter map to
 * AdInfo.
 */
package app.ads.nativeproxy.manager;

import java.util.HashMap;

/**
 * 渠道侧的广告请求（即 ad.manager.AdInfo）.
 */
public class AdRequest extends ad.manager.AdInfo {

    public AdRequest() {
    }

    public AdRequest(HashMap<String, String> params) {
        super(params);
    }
}
