package app.http.client;

import java.util.HashMap;
import java.util.Map;

/** OkHttp client options: timeouts in seconds and extra headers. */
public class RequestOptions {
    public long connectTimeout = 10;
    public long readTimeout = 10;
    public long writeTimeout = 10;
    public HashMap<String, Object> headerMap = new HashMap<String, Object>();

    public Map<String, Object> headers() {
        return headerMap;
    }
}
