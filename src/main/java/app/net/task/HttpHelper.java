/*
 * buildQuery writes the map as key=value pairs joined by &, sorted by key through a TreeMap copy;
 * sign runs HmacSHA1 keyed with the UTF-8 key over the UTF-8 query and returns HashUtils' hex form
 * of the digest.
 */
package app.net.task;

import com.xiaomi.onetrack.crypto.HashUtils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/** Builds a sorted form query and signs it with a key. */
public class HttpHelper {

    public static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Only values are URL-encoded and a null value becomes empty: {b: x y, a: null} gives
            // a=&b=x+y.
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue()));
        }
        return sb.toString();
    }

    public static String sign(Map<String, String> params, String key) throws Exception {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
        mac.init(new javax.crypto.spec.SecretKeySpec((key == null ? "" : key).getBytes("UTF-8"), "HmacSHA1"));
        return HashUtils.toHexString(mac.doFinal(buildQuery(params).getBytes("UTF-8")), true);
    }
}
