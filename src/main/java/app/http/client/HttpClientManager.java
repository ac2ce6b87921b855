/*
 * Sends GET and POST requests through one shared OkHttpClient, either synchronously or
 * asynchronously. Synchronous calls return an EventDispatcher holding the status code, message and
 * body. Asynchronous calls hand the same kind of object to a ConfigParser.ResponseCallback. GET
 * methods build the URL with appendParams, while POST methods build a RequestBody and pass it to
 * executeSync or enqueueRequest. Asynchronous requests carry a tag, so cancelByTag can later
 * cancel matching running or queued calls.
 */
package app.http.client;

import android.net.Uri;
import android.text.TextUtils;

import app.display.cutout.util.Logger2;
import app.strings.Decoder;
import app.strings.StringDecoder2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class HttpClientManager {
    public static String logTag = "HttpClientManager";
    /**
     * Code given to callbacks when a call fails or its request cannot be built; -1 keeps it apart
     * from any HTTP status.
     */
    public static int errorCode = -1;
    /**
     * Created lazily by getInstance; instanceLock guards that creation.
     */
    public static HttpClientManager instance;
    public static ReentrantLock instanceLock = new ReentrantLock();
    /**
     * Every request goes through this client; it stays unset if anything in the constructor's try
     * block throws.
     */
    public OkHttpClient number4;
    /**
     * Supplies the connect, read and write timeouts, in seconds, used when the client is built.
     */
    public LocaleResolver config;

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Proxy.NO_PROXY makes the client connect directly and ignore any system proxy settings.
     */
    public HttpClientManager() {
        try {
            config = new LocaleResolver();
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY);
            number4 = builder.build();
        } catch (Exception e) {

        }
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check, made under
     * the lock, stops a second thread that was waiting on the lock from building another instance.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            instanceLock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            instanceLock.unlock();
        }
        return instance;

    }

    /**
     * The body is stored as raw bytes through setText, whereas getAsyncWithTag decodes it to a
     * String through setBody. If building the request throws, for example on a URL OkHttp rejects,
     * the callback gets errorCode through answerError instead of an exception.
     */
    public void getAsync(String url, Map<String, String> params, final ConfigParser.ResponseCallback callback, String tag) {
        try {
            Request request = new Request.Builder()
                    .url(appendParams(url, params))
                    .tag(tag)
                    .get()
                    .build();
            // A new result is made per request and captured by the anonymous Callback, which fills
            // it on OkHttp's callback thread.
            final EventDispatcher result = new EventDispatcher();
            number4.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger2.log(HttpClientManager.getLogTag(), StringDecoder2.decode(new byte[] {}, 149) + e.toString());
                    // With a null callback the failure is only logged.
                    if (callback != null) {
                        result.setCode(errorCode);
                        result.setMessage(e.getMessage());
                        callback.onResponse(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger2.log(HttpClientManager.getLogTag(), Decoder.decode(new byte[] {}, 86) + response.toString());
                    if (callback != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        // bytes() reads the whole body into memory before the callback runs.
                        result.setText(response.body().bytes());
                        callback.onResponse(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            answerError(callback, e);
        }
    }

    /**
     * Behaves like getAsync, except that the body is decoded to a String and stored with setBody.
     */
    public void getAsyncWithTag(String url, Map<String, String> params, final ConfigParser.ResponseCallback callback, String tag) {
        try {
            Request.Builder builder = new Request.Builder()
                    .url(appendParams(url, params));
            builder.tag(tag);

            Request request = builder
                    .get()
                    .build();
            final EventDispatcher result = new EventDispatcher();
            number4.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger2.log(HttpClientManager.getLogTag(), Decoder.decode(new byte[] {}, 189) + e.toString());
                    if (callback != null) {
                        result.setCode(errorCode);
                        result.setMessage(e.getMessage());
                        callback.onResponse(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger2.log(HttpClientManager.getLogTag(), Decoder.decode(new byte[] {}, 181) + response.toString());
                    if (callback != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setBody(response.body().string());
                        callback.onResponse(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            answerError(callback, e);
        }
    }

    /**
     * No parameters, so the URL is used unchanged and the body is kept as bytes.
     */
    public EventDispatcher get(String url) {
        return getSyncWithParams(url, null);
    }

    /**
     * Same as get, except that the body is stored as a String.
     */
    public EventDispatcher getDefault(String url) {
        return getSyncRaw(url, null);
    }

    /**
     * A null map is treated as empty, which posts an empty form. Entries whose key or value is
     * null or empty are dropped, so {"a":"1","b":""} sends only a.
     */
    public EventDispatcher postForm(String url, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<String, String>();
        }
        FormBody.Builder formBody = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            boolean empty = TextUtils.isEmpty(key);
            if (!empty) {
                boolean empty2 = TextUtils.isEmpty(value);
                if (!empty2) {
                    formBody.add(key, value);
                }
            }
        }
        return executeSync(url, formBody.build());
    }

    /**
     * Building the request sits outside the try, so a bad URL throws to the caller. Any failure
     * during execution is only printed, and the result comes back with its fields unset, so
     * callers must check the code.
     */
    public EventDispatcher getSyncRaw(String url, Map<String, String> params) {
        Request request = new Request.Builder()
                .url(appendParams(url, params))
                .get()
                .build();
        EventDispatcher result = new EventDispatcher();
        try {
            Response response = number4.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same flow as getSyncRaw, except that the body is stored as bytes through setText.
     */
    public EventDispatcher getSyncWithParams(String url, Map<String, String> params) {
        Request request = new Request.Builder()
                .url(appendParams(url, params))
                .get()
                .build();
        EventDispatcher result = new EventDispatcher();
        try {
            Response response = number4.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setText(response.body().bytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * OkHttp encodes the String with the charset of the parsed media type, or UTF-8 if that type
     * names none.
     */
    public EventDispatcher postStringSync(String url, String content) {
        return executeSync(url, RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[] {}, 95)), content));
    }

    public EventDispatcher postTextSync(String url, String content) {
        return executeSync(url, RequestBody.create(MediaType.parse(Decoder.decode(new byte[] {}, 126)), content));
    }

    /**
     * The byte array is sent as is, with no charset conversion.
     */
    public EventDispatcher postBytesSync(String url, byte[] bytes) {
        return executeSync(url, RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[] {}, 188)), bytes));
    }

    /**
     * Async POST; the tag is attached in enqueueRequest, so cancelByTag can match this call.
     */
    public void postStringAsync(String url, String content, ConfigParser.ResponseCallback callback, String tag) {
        enqueueRequest(url, RequestBody.create(MediaType.parse(Decoder.decode(new byte[] {}, 35)), content), callback, tag);
    }

    public void postTextAsync(String url, String content, ConfigParser.ResponseCallback callback, String tag) {
        enqueueRequest(url, RequestBody.create(MediaType.parse(StringDecoder2.decode(new byte[] {}, 124)), content), callback, tag);
    }

    /**
     * A null or empty map returns the URL unchanged. Each key and value is passed through
     * Uri.encode and appended as separator, key, separator, value.
     */
    public final String appendParams(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Only the first entry can take this separator, and only when the URL lacks the
            // checked string. Every later entry, and the first one when the URL already contains
            // that string, goes through the else branch. With two entries and no match, the result
            // reads url, first separator, k1, v1, then the other separator, k2, v2.
            if (first && !url.contains(Decoder.decode(new byte[] {}, 246))) {
                sb.append(StringDecoder2.decode(new byte[] {}, 222));
                sb.append(Uri.encode(entry.getKey()));
                sb.append(Decoder.decode(new byte[] {}, 194));
                sb.append(Uri.encode(entry.getValue()));
                first = false;
            } else {
                sb.append(Decoder.decode(new byte[] {}, 240));
                sb.append(Uri.encode(entry.getKey()));
                sb.append(Decoder.decode(new byte[] {}, 139));
                sb.append(Uri.encode(entry.getValue()));
            }
        }
        return sb.toString();
    }

    /**
     * Logs the URL and body, then POSTs and blocks until the response arrives. A bad URL throws to
     * the caller, because building the request happens outside the try.
     */
    public final EventDispatcher executeSync(String url, RequestBody body) {
        Logger2.log(logTag, StringDecoder2.decode(new byte[] {}, 127) + url + StringDecoder2.decode(new byte[] {}, 242) + body.toString());
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        Request request = builder.build();
        EventDispatcher result = new EventDispatcher();
        try {
            Response response = number4.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());

        } catch (Exception e) {
            // Failures are only logged, so the caller gets a result whose fields were never set.
            Logger2.logError(logTag, e.getMessage());
        }
        return result;
    }

    /**
     * Unlike executeSync, building the request happens inside the try, so a bad URL reaches the
     * callback as errorCode through answerError.
     */
    public final void enqueueRequest(String url, RequestBody body, final ConfigParser.ResponseCallback callback, String tag) {
        Logger2.log(logTag, StringDecoder2.decode(new byte[] {}, 128) + url + StringDecoder2.decode(new byte[] {}, 165) + body.toString());
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(body);
            builder.tag(tag);
            Request request = builder.build();
            final EventDispatcher result = new EventDispatcher();

            number4.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    Logger2.log(HttpClientManager.getLogTag(), Decoder.decode(new byte[] {}, 225) + e.toString());
                    if (callback != null) {
                        result.setCode(errorCode);
                        result.setMessage(e.getMessage());
                        callback.onResponse(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger2.log(HttpClientManager.getLogTag(), Decoder.decode(new byte[] {}, 127) + response.toString());
                    if (callback != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        // string() reads and decodes the whole body before the callback runs.
                        result.setBody(response.body().string());
                        callback.onResponse(result);
                    }
                }
            });
        } catch (Exception e) {
            answerError(callback, e);
        }
    }


    // A request that could not be made is answered with the error code, as a failed call is.
    private static void answerError(ConfigParser.ResponseCallback callback, Exception e) {
        if (callback != null) {
            EventDispatcher result = new EventDispatcher();
            result.setCode(errorCode);
            result.setMessage(e.getMessage());
            callback.onResponse(result);
        }
    }

    /**
     * A null or empty tag does nothing. Calls are matched with equals against each request's tag.
     */
    public void cancelByTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // Running calls and calls still waiting in the dispatcher's queue are kept in separate
            // lists, so both must be scanned. OkHttp reports a cancelled enqueued call through
            // onFailure, so its callback receives errorCode.
            for (Call call : number4.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                    Logger2.log(logTag, Decoder.decode(new byte[] {}, 182) + tag);
                }
            }
            for (Call call2 : number4.dispatcher().queuedCalls()) {
                if (tag.equals(call2.request().tag())) {
                    call2.cancel();
                    Logger2.log(logTag, Decoder.decode(new byte[] {}, 18) + tag);
                }
            }
        }
    }
}
