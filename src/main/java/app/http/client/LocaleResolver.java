package app.http.client;

/** HttpClientManager's client options: a RequestOptions. */
public class LocaleResolver extends RequestOptions {
}
