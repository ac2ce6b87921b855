package app.callback;

public interface GenericConsumer<T> {
    /**
     * Accept a single value of type T.
     */
    void accept(T value);
}
