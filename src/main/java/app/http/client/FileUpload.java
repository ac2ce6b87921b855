/*
 * Mutable holder of one HTTP response: status code, reason message, OkHttp headers, body text and
 * raw body bytes, each a public field with a setter and a getter.
 */
package app.http.client;

import okhttp3.Headers;

/** HTTP result: status code, message, headers and body (text or bytes). */
public class FileUpload {
    public int code;
    public String message;
    public Headers headers;
    public String body;
    public byte[] bytes;

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatusCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    /**
     * setText fills bytes, which getBytes reads back; body stays as it was.
     */
    public void setText(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        // Only code and message, e.g. 404 Not Found; headers and body are left out.
        return code + " " + message;
    }
}
