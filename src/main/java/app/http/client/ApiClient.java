/*
 * Sends HTTP GET and POST requests through a single OkHttp client built from a RequestOptions
 * object, and wraps each reply's status code, headers and body text in a FileUpload result. Both
 * request paths, getWithParams and executePost, take their headers from buildHeaders, and every
 * call passes through LogInterceptor. The synchronous methods block the calling thread. Each async
 * variant runs its synchronous counterpart on TaskExecutor's executor and passes the result to the
 * callback on the UI thread. Every POST method ends in executePost and differs only in how it
 * builds the request body.
 */
package app.http.client;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.codec.StringDecoder;
import app.codec.TextDecoder;
import app.display.cutout.util.UiThreadRunner;
import app.resources4.TaskExecutor;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ApiClient {

    /**
     * Public and not final; configureClient replaces it from config, so timeout changes in config
     * take effect only after configureClient is called again.
     */
    public OkHttpClient httpClient;
    public RequestOptions config;

    /**
     * Starts from a fresh RequestOptions, so the client uses whatever timeouts and headers that
     * class defaults to.
     */
    public ApiClient() {
        this.config = new RequestOptions();
        configureClient();
    }

    public ApiClient(RequestOptions config) {
        this.config = config;
        configureClient();
    }

    /**
     * Timeouts are read as seconds. NO_PROXY makes OkHttp ignore any system proxy setting. The
     * interceptor is added as an application interceptor, so it runs once per call rather than
     * once per redirect or retry.
     */
    public final void configureClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(config.readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
        builder.proxy(Proxy.NO_PROXY);
        builder.addInterceptor(new LogInterceptor());

        this.httpClient = builder.build();
    }

    /**
     * Config headers are read on every request, so header edits apply at the next call without
     * rebuilding the client. Headers.Builder.add keeps duplicates, so a configured header with the
     * same name as the decoded extra header is sent twice.
     */
    public Headers buildHeaders() {
        Headers.Builder builder = new Headers.Builder();
        for (String key : config.headers().keySet()) {
            builder.add(key, (String) config.headers().get(key));
        }
        builder.add(StringDecoder.decode(new byte[]{}, 129), TextDecoder.decode(new byte[]{}, 200));
        return builder.build();
    }

    /**
     * With null params the url comes back unchanged, and an empty map gives an equal copy. Each
     * key and value goes through Uri.encode, so a value of a b is sent as a%20b.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (params == null) return url;
        StringBuilder sb = new StringBuilder(url);
        boolean firstParam = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (firstParam) {
                String symbol = StringDecoder.decode(new byte[]{}, 60);
                // If the url already contains the first-parameter separator, firstParam stays true
                // and every entry, including the first, uses the other separator.
                if (!url.contains(symbol)) {
                    sb.append(symbol).append(Uri.encode(entry.getKey())).append(TextDecoder.decode(new byte[]{}, 97)).append(Uri.encode(entry.getValue()));
                    firstParam = false;
                    continue;
                }
            }
            sb.append(StringDecoder.decode(new byte[]{}, 254)).append(Uri.encode(entry.getKey())).append(TextDecoder.decode(new byte[]{}, 252)).append(Uri.encode(entry.getValue()));
        }
        return sb.toString();
    }


    // Async methods

    public void getAsync(String url, ResponseCallback callback) {
        // The blocking request runs off the UI thread; only the callback is posted back to it.
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final FileUpload result = get(url);
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still lets the request run, but its result is simply
                        // discarded.
                        if (callback != null) callback.onResponse(result);
                    }
                });
            }
        });
    }

    public void getWithParamsAsync(String url, Map<String, String> params, ResponseCallback callback) {
        // Parameters are applied once here. getAsync then calls get, which passes null params, so
        // the URL is not extended twice.
        getAsync(appendParams(url, params), callback);
    }

    public void postStringAsync(String url, String body, ResponseCallback callback) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final FileUpload result = postString(url, body);
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onResponse(result);
                    }
                });
            }
        });
    }

    public void postFormAsync(String url, Map<String, String> params, ResponseCallback callback) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final FileUpload result = postForm(url, params);
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onResponse(result);
                    }
                });
            }
        });
    }

    public void postJsonStringAsync(String url, String body, ResponseCallback callback) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final FileUpload result = postJsonString(url, body);
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onResponse(result);
                    }
                });
            }
        });
    }

    public void postJsonAsync(String url, Map<String, String> params, ResponseCallback callback) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final FileUpload result = postMapAsJson(url, params);
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onResponse(result);
                    }
                });
            }
        });
    }

    // Synchronous methods

    public FileUpload get(String url) {
        return getWithParams(url, null);
    }

    public FileUpload getWithParams(String url, Map<String, String> params) {
        Request.Builder requestBuilder = new Request.Builder();

        String fullUrl = appendParams(url, params);
        requestBuilder.url(fullUrl);
        requestBuilder.headers(buildHeaders());
        requestBuilder.get();

        Request request = requestBuilder.build();
        FileUpload result = new FileUpload();

        try {
            Response response = httpClient.newCall(request).execute();
            result.setCode(response.code());
            result.setHeaders(response.headers());
            // string() reads the whole body into memory. If anything here throws, the trace is
            // printed and result is returned with only the fields set before the failure.
            result.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * OkHttp encodes the String using the charset named in the decoded media type, or UTF-8 if
     * none is named.
     */
    public FileUpload postString(String url, String body) {
        RequestBody requestBody = RequestBody.create(
                MediaType.parse(StringDecoder.decode(new byte[]{}, 228)), body);
        return executePost(url, requestBody);
    }

    /**
     * Shared by every POST method. It logs the url together with the RequestBody object's toString
     * form before sending.
     */
    public final FileUpload executePost(String url, RequestBody body) {
        Log.i(TextDecoder.decode(new byte[]{}, 70),
                TextDecoder.decode(new byte[]{}, 203) + url + StringDecoder.decode(new byte[]{}, 206) + body.toString());

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.headers(buildHeaders());
        builder.post(body);

        Request request = builder.build();
        FileUpload result = new FileUpload();

        try {
            Response response = httpClient.newCall(request).execute();
            result.setCode(response.code());
            result.setHeaders(response.headers());
            // If the call fails, the exception is dropped without printing, so the caller can only
            // tell from the result's unset fields.
            result.setBody(response.body().string());
        } catch (Exception e) {
        }
        return result;
    }

    public FileUpload postForm(String url, Map<String, String> params) {
        // A null map becomes an empty form, so the POST is still sent with no fields.
        if (params == null) params = new HashMap<>();

        FormBody.Builder formBuilder = new FormBody.Builder();
        Map<String, String> entries = params;

        for (Map.Entry<String, String> entry : entries.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            // Entries whose key or value is null or empty are left out. For example, {a=1, b=""}
            // sends only a=1.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                formBuilder.add(key, val);
            }
        }

        FormBody formBody = formBuilder.build();
        return executePost(url, formBody);
    }

    public FileUpload postBytes(String url, String bytes) {
        // getBytes() uses the platform default charset to turn the String into raw bytes.
        RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, 161)), bytes.getBytes());
        return executePost(url, body);
    }

    public FileUpload postJsonString(String url, String json) {
        RequestBody body = RequestBody.create(MediaType.parse(TextDecoder.decode(new byte[]{}, 27)), json);
        return executePost(url, body);
    }

    public FileUpload postMapAsJson(String url, Map<String, String> params) {
        // Every map entry becomes a JSON string member before the body goes through
        // postJsonString.
        String json = new JSONObject(params).toString();
        return postJsonString(url, json);
    }

    /**
     * Narrows the inherited callback type to one that receives a FileUpload.
     */
    public interface ResponseCallback extends ConfigParser.ResponseCallback {
        void onResponse(FileUpload response);
    }

    /**
     * Returns the live object, not a copy; timeout edits made through it need configureClient to
     * take effect.
     */
    public RequestOptions getConfig() {
        return config;
    }
}
