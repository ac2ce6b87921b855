package app.monitor.info;

/** Receives the result of a social agent's call; null when there is none. */
public interface InfoConsumer {
    void accept(DeviceInfo2 info);
}
