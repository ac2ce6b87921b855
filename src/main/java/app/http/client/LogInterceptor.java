/*
 * Logs each request's URL and description together with the full response text, then returns a
 * rebuilt response so that code after this interceptor can still read the body.
 */
package app.http.client;

import app.codec.StringDecoder;
import app.codec.TextDecoder;
import app.display.cutout.util.AdLog;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class LogInterceptor implements Interceptor {
    public static String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        AdLog.log(TAG, StringDecoder.decode(new byte[]{}, 157) + request.url());
        long t1 = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        long t2 = System.currentTimeMillis();
        MediaType mediaType = response.body().contentType();
        // This consumes the body stream, so a large reply is held in memory in full at this point.
        String content = response.body().string();
        AdLog.log(TAG, TextDecoder.decode(new byte[]{}, 127));
        AdLog.log(TAG, StringDecoder.decode(new byte[]{}, 200));
        AdLog.log(TAG, TextDecoder.decode(new byte[]{}, 75) + request.toString());
        AdLog.log(TAG, StringDecoder.decode(new byte[]{}, 41) + content);
        // The body was consumed above, so the response is rebuilt around the read content.
        Response.Builder newBuilder = response.newBuilder();
        // The new body keeps the original media type, so a caller parsing by content type sees the
        // same value.
        Response clone = newBuilder.body(ResponseBody.create(mediaType, content)).build();
        return clone;
    }
}
