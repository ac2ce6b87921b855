package app.http.client;

/** Callback type of HttpClientManager. */
public class ConfigParser {

    public interface ResponseCallback {
        void onResponse(FileUpload response);
    }
}
