/*
 * Runs blocking HTTP requests through HttpURLConnection, and runs the same requests on a shared
 * pool for callers that want a callback. fetch, request and send each supply a method string and
 * pass everything to executeRequest. executeRequest opens the connection with 30-second timeouts,
 * sets the headers, writes an optionally gzipped body, reads the response or error stream in full,
 * and packs the status, body or exception message into an HttpResult. requestAsync and sendAsync
 * go through runAsync and execute to that same method, then choose onFailure or onSuccess from the
 * status code.
 */
package app.net;

import app.display.cutout.util.HashUtil;
import app.display.cutout.util.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecrypter;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class HttpUtil {
    public static int threadCount = 8;
    /**
     * The pool is sized by the literal 8, not by threadCount; tasks beyond eight wait in the
     * pool's unbounded queue until a thread frees.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(8);

    static {
        // Runs once when the class first loads; the result is discarded.
        StringDecoder.decode(new byte[]{}, 116);
    }

    /**
     * On success statusCode and body are set and error stays null. On any exception error holds
     * its message, which may itself be null, and statusCode stays 0.
     */
    public static class HttpResult {
        public String error;
        public String body;
        public int statusCode;
    }

    /**
     * Both methods run on a pool thread, never on the thread that called requestAsync or
     * sendAsync.
     */
    public interface Callback {
        void onFailure(HttpResult httpResult);

        void onSuccess(HttpResult httpResult);
    }

    /**
     * Sends no headers and no body.
     */
    public static HttpResult fetch(String url) {
        return executeRequest(StringDecoder.decode(new byte[]{}, 6), url, null, null, false);
    }

    public static HttpResult request(String url, Map<String, String> headers, String body, boolean compress) {
        return executeRequest(StringDecrypter.decrypt(new byte[]{}, 168), url, headers, body, compress);
    }

    public static HttpResult send(String url, Map<String, String> headers, String body, boolean compress) {
        return executeRequest(StringDecrypter.decrypt(new byte[]{}, 199), url, headers, body, compress);
    }

    public static HttpResult executeRequest(String method, String baseUrl, Map<String, String> headers, String body, boolean compress) {
        String encodedBody;
        HttpResult result = new HttpResult();
        HttpURLConnection connection = null;
        OutputStream outStream = null;
        BufferedOutputStream bufOut = null;
        InputStream inStream = null;
        try {
            URL url = new URL(baseUrl);
            HttpURLConnection connection2 = (HttpURLConnection) url.openConnection();
            connection = connection2;
            connection2.setConnectTimeout(30000);
            connection2.setReadTimeout(30000);
            connection2.setRequestMethod(method);
            // Output is enabled only when method equals this decrypted string.
            if (StringDecrypter.decrypt(new byte[]{}, 203).equals(method)) {
                connection2.setDoOutput(true);
            }
            if (headers != null) {
                for (Map.Entry<String, String> item : headers.entrySet()) {
                    connection2.setRequestProperty(item.getKey(), item.getValue());
                }
            }
            if (body != null) {
                if (compress) {
                    encodedBody = compressToString(body);
                } else {
                    encodedBody = body;
                }
                // Fixed-length mode needs the exact byte count, not the char count, and it must
                // equal the number of bytes written below or the transfer fails.
                connection2.setFixedLengthStreamingMode(encodedBody.getBytes(StringDecrypter.decrypt(new byte[]{}, 226)).length);
                outStream = connection2.getOutputStream();
                bufOut = new BufferedOutputStream(outStream);
                bufOut.write(encodedBody.getBytes(StringDecrypter.decrypt(new byte[]{}, 193)));
                bufOut.flush();
            }
            // Sends the request and blocks until the status line arrives or the 30-second read
            // timeout expires.
            int code = connection2.getResponseCode();
            try {
                // For error statuses getInputStream throws FileNotFoundException, so the error
                // stream is read instead and an error body is still returned. getErrorStream can
                // return null when there is no body; readAllBytes then throws, and the outer catch
                // records the error with statusCode left at 0.
                inStream = connection2.getInputStream();
            } catch (FileNotFoundException e) {
                inStream = null;
                inStream = connection2.getErrorStream();
            }
            byte[] responseBytes = readAllBytes(inStream);
            inStream.close();
            // Cleared after closing so that closeQuietly does not close it again.
            inStream = null;
            String responseBody = new String(responseBytes, StringDecrypter.decrypt(new byte[]{}, 70));
            result.statusCode = code;
            result.body = responseBody;
        } catch (Exception e2) {
            // Catches everything, including a malformed URL, timeouts and write failures.
            result.error = e2.getMessage();
        } finally {
            closeQuietly(bufOut, outStream, inStream, connection);
        }
        return result;
    }

    /**
     * Reads until end of stream, up to 8192 bytes per read; a 20,000-byte response needs at least
     * three reads. The stream is not closed here.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outByteStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (true) {
            int count = inputStream.read(buffer, 0, buffer.length);
            if (count == -1) {
                break;
            }
            outByteStream.write(buffer, 0, count);
        }
        outByteStream.flush();
        byte[] bytes = outByteStream.toByteArray();
        return bytes;
    }

    /**
     * The body is gzipped and then passed through HashUtil.encode, so the result is text that can
     * be sent as a string body. Both getBytes calls use the platform default charset.
     */
    public static String compressToString(String input) throws IOException {
        String compressed;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream(input.getBytes().length);
        GZIPOutputStream gzipOut = new GZIPOutputStream(byteOut);
        gzipOut.write(input.getBytes());
        // close must come before toByteArray because it writes the gzip trailer; even an empty
        // input yields header and trailer bytes.
        gzipOut.close();
        byte[] compressedBytes = byteOut.toByteArray();
        byteOut.close();
        compressed = new String(HashUtil.encode(compressedBytes));
        return compressed;
    }

    public static void requestAsync(String url, Map<String, String> headers, String body, boolean compress, Callback callback) {
        runAsync(StringDecrypter.decrypt(new byte[]{}, 119), url, headers, body, compress, callback);
    }

    public static void sendAsync(String url, Map<String, String> headers, String body, boolean compress, Callback callback) {
        runAsync(StringDecrypter.decrypt(new byte[]{}, 253), url, headers, body, compress, callback);
    }

    /**
     * Returns at once; the request runs later on the executor.
     */
    public static void runAsync(final String method, final String baseUrl, final Map<String, String> headers, final String body, final boolean compress, final Callback callback) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                HttpResult result = HttpUtil.execute(method, baseUrl, headers, body, compress);
                // A status code of 0 means no response was received
                if (result.statusCode == 0) {
                    callback.onFailure(result);
                } else {
                    callback.onSuccess(result);
                }
            }
        };
        // submit stores any exception thrown by a callback in the returned Future, which is
        // discarded here, so such exceptions are never reported.
        executor.submit(task);
    }

    public static HttpResult execute(String method, String baseUrl, Map reqHeaders, String body, boolean compress) {
        return executeRequest(method, baseUrl, reqHeaders, body, compress);
    }

    /**
     * Each close is tried on its own, and a failure is logged without stopping the rest. The
     * buffered wrapper is closed before the stream it wraps, so buffered bytes are flushed first;
     * disconnect comes last.
     */
    public static void closeQuietly(BufferedOutputStream bufOut, OutputStream outStream, InputStream inStream, HttpURLConnection connection) {
        if (bufOut != null) {
            try {
                bufOut.close();
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 86), e.getMessage());
            }
        }
        if (outStream != null) {
            try {
                outStream.close();
            } catch (Exception e2) {
                Logger2.error(StringDecrypter.decrypt(new byte[]{}, 156), e2.getMessage());
            }
        }
        if (inStream != null) {
            try {
                inStream.close();
            } catch (Exception e3) {
                Logger2.error(StringDecrypter.decrypt(new byte[]{}, 46), e3.getMessage());
            }
        }
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e4) {
                Logger2.error(StringDecrypter.decrypt(new byte[]{}, 110), e4.getMessage());
            }
        }
    }
}
