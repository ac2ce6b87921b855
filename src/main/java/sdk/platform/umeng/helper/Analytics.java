/*
 * Adds toEventParams, a static that returns buildBaseParamsWithExtras(params) from
 * app.resources.ids.Analytics as is.
 */
package sdk.platform.umeng.helper;

import java.util.HashMap;
import java.util.Map;

/** 友盟统计工具，即 app.resources.ids.Analytics */
public class Analytics extends app.resources.ids.Analytics {

    public static HashMap<String, Object> toEventParams(Map<String, Object> params) {
        return buildBaseParamsWithExtras(params);
    }
}
