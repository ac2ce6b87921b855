package app.http.client;

/** HttpClientManager's result type: a FileUpload. */
public class EventDispatcher extends FileUpload {
}
