/*
 * Holds a final code, message, url and author, plus a timestamp in milliseconds since the epoch
 * that is set at construction but stays writable. toJson writes all five.
 */
package ad.manager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次请求的结果或错误：错误码、说明、链接和来源，交给监听方并写进日志.
 */
public class FeedbackRecord {

    public final String code;
    public final String message;
    public final String url;
    public final String author;
    public long timestamp;

    public FeedbackRecord(String code, String message, String url, String author) {
        this.code = code;
        this.message = message;
        this.url = url;
        this.author = author;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * getSource and getAuthor return the same author field.
     */
    public String getSource() {
        return author;
    }

    public String getAuthor() {
        return author;
    }

    public String getUrl() {
        return url;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("message", message);
            object.put("url", url);
            object.put("author", author);
            object.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
