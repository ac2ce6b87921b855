package app.core.base.common.plugin.record;

/** Counts the amounts used by the open-ad quota. */
public interface OpenAdRecord {
    void recordUsage(int amount);

    int getCount();
}
