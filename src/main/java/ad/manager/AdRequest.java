/*
 * A subclass of AdInfo that adds only constructors. ApiBridge.onAdStatus hands only instances of
 * it to idle slots through handleLoaded.
 */
package ad.manager;

import java.util.HashMap;

/**
 * 按广告单元发起的请求（即 AdInfo）.
 */
public class AdRequest extends AdInfo {

    public AdRequest() {
    }

    public AdRequest(HashMap<String, String> params) {
        super(params);
    }
}
