/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as a string, or null
 * when a request fails. The public helpers pass into request, which builds a query string with
 * buildQuery; when signing is asked for, buildQuery adds a digest that sign makes from the same
 * map. post writes a raw byte body instead and adds headers from ConfigManager, the current time,
 * NetworkUtil's network type and AppContext's client info. Each call opens its own connection with
 * the timeouts below and closes its streams and disconnects in finally, so calls share only static
 * constants.
 */
package com.xiaomi.onetrack.f;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.ByteEncoder;
import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.internal.decoding.impl.SecondaryStringDecoder;
import stringguard.runtime.internal.decoding.impl.StringDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public class HttpClient {
    /**
     * Both request and post apply these millisecond timeouts to every connection, 10 s to connect
     * and 15 s to read.
     */
    public static final int CONNECT_TIMEOUT_MS = 10000;
    private static String logTag = StringDecoder.decode(new byte[]{}, 89);
    public static final int READ_TIMEOUT_MS = 15000;
    private static final String STRING_I = StringDecoder.decode(new byte[]{}, 236);
    private static final String STRING_J = StringDecoder.decode(new byte[]{}, 203);
    private static final String STRING_K = StringDecoder.decode(new byte[]{}, 86);
    private static final String STRING_L = StringDecoder.decode(new byte[]{}, 85);
    private static final String STRING_M = StringDecoder.decode(new byte[]{}, 108);
    private static final String STRING_N = StringDecoder.decode(new byte[]{}, 79);
    public static final String STRING_C = StringDecoder.decode(new byte[]{}, 8);
    public static final String STRING_D = SecondaryStringDecoder.decode(new byte[]{}, 83);
    public static final String STRING_E = StringDecoder.decode(new byte[]{}, 57);
    public static final String STRING_F = StringDecoder.decode(new byte[]{}, 50);
    public static final String STRING_G = StringDecoder.decode(new byte[]{}, 109);

    private HttpClient() {
    }

    // Sends a request; the encoded params go into the URL or the body depending on the method.
    private static String request(String method, String url, Map<String, String> params, boolean signed) {
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // A null map means there is no query, so the url stays bare and no body is written; an
            // empty map still gives a non-null string, empty or only the signature pair.
            String query = params == null ? null : buildQuery(params, signed);
            // The query is appended after a decoded separator only when method equals this decoded
            // constant and a query exists; otherwise the url is used unchanged.
            String target = SecondaryStringDecoder.decode(new byte[]{}, 179).equals(method) && query != null
                    ? url + StringDecoder.decode(new byte[]{}, 33) + query : url;
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            // Dispatch compares method against decoded constants; if neither branch matches, the
            // connection keeps its default request method and no body is sent.
            if (SecondaryStringDecoder.decode(new byte[]{}, 233).equals(method)) {
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 8));
            } else if (SecondaryStringDecoder.decode(new byte[]{}, 133).equals(method) && query != null) {
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 183));
                connection.setRequestProperty(SecondaryStringDecoder.decode(new byte[]{}, 154),
                        StringDecoder.decode(new byte[]{}, 133));
                // setDoOutput must come before getOutputStream, and this branch runs only with a
                // non-null query, whose bytes use a decoded charset name.
                connection.setDoOutput(true);
                byte[] bytes = query.getBytes(StringDecoder.decode(new byte[]{}, 167));
                outputStream = connection.getOutputStream();
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
            }
            // getResponseCode performs the exchange; for an error status getInputStream throws,
            // which lands in the catch, so only a successful response yields a body.
            int responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            byte[] body = ByteEncoder.toByteArray(inputStream);
            Logger2.debug(logTag, String.format(SecondaryStringDecoder.decode(new byte[]{}, 173), url,
                    Integer.valueOf(responseCode)));
            return new String(body, SecondaryStringDecoder.decode(new byte[]{}, 50));
        } catch (Exception e) {
            // Any exception, such as a malformed URL or an unknown charset, is logged and becomes
            // a null return instead of reaching the caller.
            Logger2.error(logTag, StringDecoder.decode(new byte[]{}, 235), e);
            return null;
        } finally {
            // Cleanup runs on success and on failure, and it is reached with null arguments when
            // the failure came before a stream or the connection existed.
            ByteEncoder.closeQuietly(inputStream);
            ByteEncoder.closeQuietly(outputStream);
            ByteEncoder.disconnect(connection);
        }
    }

    /**
     * The two-argument form always signs the params.
     */
    public static String postFormSigned(String url, Map<String, String> params) throws IOException {
        return postFormSigned(url, params, true);
    }

    public static String postFormSigned(String url, Map<String, String> params, boolean signed) throws IOException {
        return request(StringDecoder.decode(new byte[]{}, 239), url, params, signed);
    }

    /**
     * No params and no signing, so the url is requested as given.
     */
    public static String get(String url) throws IOException {
        return getWithParamsSigned(url, null, false);
    }

    /**
     * Unlike get, this form signs the params by default.
     */
    public static String getWithParams(String url, Map<String, String> params) throws IOException {
        return getWithParamsSigned(url, params, true);
    }

    public static String getWithParamsSigned(String url, Map<String, String> params, boolean signed) throws IOException {
        return request(SecondaryStringDecoder.decode(new byte[]{}, 175), url, params, signed);
    }

    // Hashes the key-sorted pairs (empty keys skipped) followed by a constant suffix.
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // Keys are copied and sorted in natural String order so the digest does not depend on
            // the map's iteration order; for example {b=2, a=1} feeds "a1b2" before the suffix.
            ArrayList keys = new ArrayList(params.keySet());
            Collections.sort(keys);
            Iterator<String> it = keys.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String key = it.next();
                // Empty or null keys are skipped, as in buildQuery; a null value is appended as
                // the text "null", whereas buildQuery puts a decoded default in its place.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                sb.append(key);
                sb.append(params.get(key));
            }
        }
        // With a null or empty map the digest covers only this suffix.
        sb.append(SecondaryStringDecoder.decode(new byte[]{}, 219));
        return HashUtils.hexDigestOfString(sb.toString());
    }

    /**
     * data must be non-null, because its length is read for logging before the try, so a null
     * array throws out of this method instead of returning null.
     */
    public static String post(String url, byte[] data) throws IOException {
        Logger2.debug(logTag, SecondaryStringDecoder.decode(new byte[]{}, 72) + url
                + SecondaryStringDecoder.decode(new byte[]{}, 91) + data.length);
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 133));
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 180),
                    StringDecoder.decode(new byte[]{}, 64));
            // The second entry of the token array is sent as a header and logged below, so
            // getTokens must return at least two entries.
            String headerValue = ConfigManager.getInstance().getTokens()[1];
            connection.setRequestProperty(SecondaryStringDecoder.decode(new byte[]{}, 208), headerValue);
            connection.setRequestProperty(SecondaryStringDecoder.decode(new byte[]{}, 103),
                    Long.toString(System.currentTimeMillis()));
            // The network type is read from the active network at the moment of the call.
            connection.setRequestProperty(SecondaryStringDecoder.decode(new byte[]{}, 206),
                    NetworkUtil.getNetType(AppContext.getContext()).toString());
            connection.setRequestProperty(SecondaryStringDecoder.decode(new byte[]{}, 254), AppContext.getClientInfo());
            connection.setRequestProperty(SecondaryStringDecoder.decode(new byte[]{}, 161),
                    SecondaryStringDecoder.decode(new byte[]{}, 255));
            Logger2.debug(logTag, StringDecoder.decode(new byte[]{}, 51) + headerValue);
            outputStream = connection.getOutputStream();
            outputStream.write(data, 0, data.length);
            outputStream.flush();
            // As in request, an error status makes getInputStream throw, and that path returns
            // null.
            int responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            byte[] body = ByteEncoder.toByteArray(inputStream);
            Logger2.debug(logTag, String.format(SecondaryStringDecoder.decode(new byte[]{}, 104), url,
                    Integer.valueOf(responseCode)));
            return new String(body, StringDecoder.decode(new byte[]{}, 209));
        } catch (IOException e) {
            // Only IOException is caught here, so a runtime exception while building headers
            // reaches the caller, unlike request, which catches every Exception.
            Logger2.error(logTag, String.format(StringDecoder.decode(new byte[]{}, 192), url, e.getMessage()));
            return null;
        } finally {
            ByteEncoder.closeQuietly(inputStream);
            ByteEncoder.closeQuietly(outputStream);
            ByteEncoder.disconnect(connection);
        }
    }

    /**
     * Joins URL-encoded key, decoded separator, value pairs in the map's iteration order. With
     * signed set, it appends the digest of the same map as one more pair under a decoded name. An
     * UnsupportedEncodingException is logged, and the text built so far is returned, so the result
     * can be partial.
     */
    private static String buildQuery(Map<String, String> params, boolean signed) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    // The length check puts a separator only between pairs, never before the first
                    // one.
                    if (sb.length() > 0) {
                        sb.append(StringDecoder.decode(new byte[]{}, 92));
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), SecondaryStringDecoder.decode(new byte[]{}, 116)));
                    sb.append(StringDecoder.decode(new byte[]{}, 11));
                    // A null value is replaced by a decoded default before encoding, since
                    // URLEncoder.encode throws on null.
                    String value = SecondaryStringDecoder.decode(new byte[]{}, 99);
                    if (entry.getValue() != null) {
                        value = entry.getValue();
                    }
                    sb.append(URLEncoder.encode(value, SecondaryStringDecoder.decode(new byte[]{}, 169)));
                }
            }
            if (signed) {
                String signature = sign(params);
                // The pair separator is added only if earlier pairs exist, so with an
                // all-empty-key map the signature pair stands alone.
                if (sb.length() > 0) {
                    sb.append(StringDecoder.decode(new byte[]{}, 171));
                }
                sb.append(URLEncoder.encode(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 253)));
                sb.append(SecondaryStringDecoder.decode(new byte[]{}, 126));
                sb.append(URLEncoder.encode(signature, StringDecoder.decode(new byte[]{}, 176)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(logTag, StringDecoder.decode(new byte[]{}, 21));
        }
        return sb.toString();
    }
}
